/*
 * Builds a V5 StopCloudService request with the same device and cloud id fields as the resume
 * request.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class StopCloudServiceRequest extends V5BaseRequest {
    public StopCloudServiceRequest(int request_id, String device_id, String cloud_id) {
        super("StopCloudService",request_id);
        // Null ids are stored as given, since neither this constructor nor verifyParameters checks
        // them.
        body.device_id = device_id;
        body.cloud_id = cloud_id;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private Body body = new Body();

    class Body {
        public String device_id;
        public String cloud_id;
    }

}
