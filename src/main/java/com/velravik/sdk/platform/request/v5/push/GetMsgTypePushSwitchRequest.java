/*
 * Builds a GetMsgTypePushSwitch command with the given request id, carrying only the device id in
 * its nested body object.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetMsgTypePushSwitchRequest extends V5BaseRequest {
    Body body = new Body();

    public GetMsgTypePushSwitchRequest(int request_id, String device_id) {
        super("GetMsgTypePushSwitch", request_id);
        body.device_id = device_id;
    }

    class Body {
        String device_id;
    }
}
