/*
 * Builds a GetSubDeviceList request naming one hub device.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * The sub-devices of a hub.
 */
public class GetSubDeviceListRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetSubDeviceListRequest(int requestId, String hubDeviceId) {
        super("GetSubDeviceList", requestId);
        // The hub id goes into the field hub_id; no sub-device id is sent.
        body.hub_id = hubDeviceId;
    }

    public static class Body {
        public String hub_id;
    }
}
