package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * The preset (visit) points the platform keeps for a camera.
 */
public class GetDeviceVisitPointRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDeviceVisitPointRequest(int requestId, String deviceId) {
        super("GetDeviceVisitPoint", requestId);
        body.device_id = deviceId;
    }

    public static class Body {
        public String device_id;
    }
}
