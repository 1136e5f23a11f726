/*
 * Builds a SetDeviceVisitPoint request pairing one device id with a list of VisitPoint entries.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.util.List;

/**
 * Replaces the preset (visit) points the platform keeps for a camera.
 */
public class SetDeviceVisitPointRequest extends V5BaseRequest {

    public Body body = new Body();

    public SetDeviceVisitPointRequest(int requestId, String deviceId, List<VisitPoint> visitPoints) {
        super("SetDeviceVisitPoint", requestId);
        body.device_id = deviceId;
        // The VisitPoint list is kept by reference, so changes the caller makes afterwards appear
        // in this body.
        body.points = visitPoints;
    }

    public static class Body {
        public String device_id;
        public List<VisitPoint> points;
    }
}
