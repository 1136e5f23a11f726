/*
 * Builds a V5 RemoveCloudVideo request that names a device and a time range.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: 删除云存储录像
 */
public class RemoveCloudVideoRequest extends V5BaseRequest {

    public RemoveCloudVideoRequest(int request_id, String device_id, long start_time, long end_time) {
        super("RemoveCloudVideo", request_id);
        body.device_id = device_id;
        body.start_time = start_time;
        body.end_time = end_time;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private Body body = new Body();

    class Body {
        public String device_id;
        public long start_time;
        public long end_time;
    }
}
