/*
 * Builds an UploadDevicePanorama request from a device id, an MD5 string and image data, all
 * stored as given.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Uploads a camera's panorama image (JPEG, Base64) with its MD5.
 */
public class UploadDevicePanoramaRequest extends V5BaseRequest {

    public Body body = new Body();

    /**
     * Nothing here computes the MD5 or encodes the image; both arrive ready-made as Strings.
     */
    public UploadDevicePanoramaRequest(int requestId, String deviceId, String imageMd5, String imageData) {
        super("UploadDevicePanorama", requestId);
        body.device_id = deviceId;
        body.image_md5 = imageMd5;
        body.image_data = imageData;
    }

    public static class Body {
        public String device_id;
        public String image_md5;
        public String image_data;
    }
}
