/*
 * Builds an IsCloudServicePaused request for one device channel on top of the V3 base request.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class IsCloudServicePausedRequest extends V3BaseRequest {
    public IsCloudServicePausedRequest(int requestId, String deviceId, int chanNo) {
        super("IsCloudServicePaused", requestId);
        // body is already set by its field initializer, which runs before this constructor body.
        this.body.device_id = deviceId;
        this.body.chan_no = chanNo;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        public String device_id;
        public int chan_no;
    }

    public Body body = new Body();
}
