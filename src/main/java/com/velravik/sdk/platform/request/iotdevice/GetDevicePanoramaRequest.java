/*
 * Builds a GetDevicePanorama request that carries only a device id.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * The panorama image the platform keeps for a camera.
 */
public class GetDevicePanoramaRequest extends V5BaseRequest {

    /**
     * Public and mutable, so the device id may be changed after construction.
     */
    public Body body = new Body();

    public GetDevicePanoramaRequest(int requestId, String deviceId) {
        super("GetDevicePanorama", requestId);
        body.device_id = deviceId;
    }

    public static class Body {
        public String device_id;
    }
}
