/*
 * Builds the UploadDevicePositionSnap request: the constructor copies a device id, preset point
 * id, image digest and Base64 image into a public Body that the V5BaseRequest base sends under
 * that command name.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Uploads the snapshot of a preset point (JPEG, Base64) with its MD5.
 */
public class UploadDevicePositionSnapRequest extends V5BaseRequest {

    public Body body = new Body();

    public UploadDevicePositionSnapRequest(int requestId, String deviceId, String pointId, String imageMd5, String imageData) {
        super("UploadDevicePositionSnap", requestId);
        body.device_id = deviceId;
        body.point_id = pointId;
        // The digest is stored exactly as passed; nothing here computes it from image_data or
        // checks that the two match.
        body.image_md5 = imageMd5;
        body.image_data = imageData;
    }

    public static class Body {
        public String device_id;
        public String point_id;
        public String image_md5;
        public String image_data;
    }
}
