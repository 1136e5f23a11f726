/*
 * Lists, per device, its current gallery id and a list of earlier ones, and pairs itself with
 * GetDeviceGalleryIdRequest through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetDeviceGalleryIdRequest;

import java.util.List;

/**
 * The current and previous gallery ids of each device.
 */
public class GetDeviceGalleryIdResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<GetDeviceGalleryIdRequest> getRelateRequestClass() {
        return GetDeviceGalleryIdRequest.class;
    }

    public static class Body {
        public String device_id;
        public String gallery_id;
        /**
         * Earlier ids come as a separate list, so a device can have several past ids alongside its
         * current one.
         */
        public List<String> prev_gallery_ids;
    }
}
