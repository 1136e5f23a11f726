/*
 * Builds a GetSpeedMeasurerInfo request for a list of device ids.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Speed-measurement servers of the given devices.
 */
public class GetSpeedMeasurerInfoRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetSpeedMeasurerInfoRequest(int requestId, List<String> deviceIds) {
        super("GetSpeedMeasurerInfo", requestId);
        // The list is kept by reference and body is public, so both stay open to change after
        // construction.
        body.device_ids = deviceIds;
    }

    public static class Body {
        public List<String> device_ids;
    }
}
