/*
 * Builds a GetProductConfig request whose body carries the caller's list of device ids under
 * device_ids.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Product config (features, audio format...) of the given devices.
 */
public class GetProductConfigRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetProductConfigRequest(int requestId, List<String> deviceIds) {
        super("GetProductConfig", requestId);
        // The caller's list is kept by reference, so changes made to it before sending alter the
        // ids that are sent.
        body.device_ids = deviceIds;
    }

    public static class Body {
        public List<String> device_ids;
    }
}
