/*
 * Answer to GetDeviceServersRequest listing a server, port and path for each device;
 * getRelateRequestClass links it to that request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetDeviceServersRequest;

import java.util.List;

/**
 * One server per device.
 */
public class GetDeviceServersResponse extends BaseResponse {

    public List<Body> body;

    /**
     * Server, port and path are separate fields.
     */
    public class Body {
        public String device_id;
        public String server;
        public int port;
        public String path;
    }

    @Override
    public Class<GetDeviceServersRequest> getRelateRequestClass() {
        return GetDeviceServersRequest.class;
    }
}
