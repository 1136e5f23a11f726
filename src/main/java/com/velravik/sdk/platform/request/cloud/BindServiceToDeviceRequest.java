/*
 * Maps the constructor arguments one to one onto the inner Body, turning the action enum into its
 * number.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ActionState;

/**
 * REST接口: Binds or unbinds a bought cloud service to a device channel.
 */
public class BindServiceToDeviceRequest extends V5BaseRequest {

    public BindServiceToDeviceRequest(int request_id, ActionState action, String deviceId,
            int channel, String id) {
        super("BindServiceToDevice", request_id);
        body.action = action.getNum();
        body.device_id = deviceId;
        body.chan_no = channel;
        body.id = id;
    }

    /**
     * This initializer runs right after super() and before the constructor's assignments, so body
     * is already non-null when they fill it.
     */
    private Body body = new Body();

    class Body {
        int action;
        String device_id;
        int chan_no;
        String id;
    }
}
