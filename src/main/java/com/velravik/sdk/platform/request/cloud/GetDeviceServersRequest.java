/*
 * Puts a list of device ids into a GetDeviceServers request, with no paging.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * REST接口: Cloud servers that keep the devices' recordings.
 */
public class GetDeviceServersRequest extends V5BaseRequest {

    public GetDeviceServersRequest(int request_id, List<String> deviceIds) {
        super("GetDeviceServers", request_id);
        // Keeps the caller's list reference itself, so later edits to that list are seen here.
        body.device_ids = deviceIds;
    }

    private Body body = new Body();

    class Body {
        List<String> device_ids;
    }
}
