package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Whether the given devices exist, who added them and whether they are online.
 */
public class DeviceCheckIsAddRequest extends V5BaseRequest {

    public Body body = new Body();

    public DeviceCheckIsAddRequest(int requestId, List<String> deviceIds, int page, int pageSize) {
        super("DeviceCheckIsAdd", requestId, page, pageSize);
        body.device_ids = deviceIds;
    }

    public static class Body {
        public List<String> device_ids;
    }
}
