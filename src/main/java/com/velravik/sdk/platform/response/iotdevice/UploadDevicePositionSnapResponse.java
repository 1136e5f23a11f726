/*
 * Holds one Body whose image_url gives where the platform stores the uploaded snapshot, and pairs
 * itself with UploadDevicePositionSnapRequest through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePositionSnapRequest;

/**
 * Where the platform keeps the uploaded snapshot.
 */
public class UploadDevicePositionSnapResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<UploadDevicePositionSnapRequest> getRelateRequestClass() {
        return UploadDevicePositionSnapRequest.class;
    }

    public static class Body {
        public String image_url;
    }
}
