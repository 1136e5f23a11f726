/*
 * Builds a V5 ResumeCloudService request that identifies a device and a cloud service id.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ResumeCloudServiceRequest extends V5BaseRequest {
    public ResumeCloudServiceRequest(int request_id, String device_id, String cloud_id) {
        super("ResumeCloudService",request_id);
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
