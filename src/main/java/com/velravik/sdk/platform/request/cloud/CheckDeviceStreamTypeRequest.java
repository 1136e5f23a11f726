/*
 * Wraps a list of device ids as device_ids in the call's body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * REST接口: Stream type of devices' cloud recordings.
 */
public class CheckDeviceStreamTypeRequest extends V5BaseRequest {

    public CheckDeviceStreamTypeRequest(int request_id, List<String> devIds) {
        super("CheckDeviceStreamType", request_id);
        // The list is stored by reference, not copied, so later changes by the caller show in
        // body.
        body.device_ids = devIds;
    }

    private Body body = new Body();

    class Body {
        List<String> device_ids;
    }
}
