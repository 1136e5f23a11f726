/*
 * Holds one Body with the panorama image URL and its MD5, which a caller can compare with the hash
 * of the downloaded image; paired with GetDevicePanoramaRequest.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaRequest;

/**
 * Where the panorama image is and its MD5.
 */
public class GetDevicePanoramaResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<GetDevicePanoramaRequest> getRelateRequestClass() {
        return GetDevicePanoramaRequest.class;
    }

    public static class Body {
        public String image_url;
        public String image_md5;
    }
}
