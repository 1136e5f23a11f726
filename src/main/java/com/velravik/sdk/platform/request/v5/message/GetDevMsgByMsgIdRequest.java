/*
 * Builds a "GetDevMsgByMsgId" request for chosen messages of one device; the id array is stored by
 * reference, not copied.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDevMsgByMsgIdRequest extends V5BaseRequest{
    public GetDevMsgByMsgIdRequest(int requestId, String deviceId, String[] msgId) {
        super("GetDevMsgByMsgId", requestId);
        // Replaces the Body made by the private field initializer, which has already run by this
        // point.
        body = new Body();
        body.device_id = deviceId;
        body.msg_ids = msgId;
    }
    private Body body = new Body();
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        public String device_id;
        public String[] msg_ids;
    }

}
