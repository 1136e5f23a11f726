/*
 * Reads the panorama image's URL and MD5 from the answer, with createBy run by the constructor
 * after super.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaResponse;

/**
 * Where a camera's panorama image is and its MD5; empty strings when none is kept.
 */
public class GetDevicePanoramaResult extends PlatformApiResult<GetDevicePanoramaResponse> {
    /**
     * Both fields start empty and createBy replaces null with an empty string, so the getters
     * never return null, even when the body is missing.
     */
    private String imageUrl = "";
    private String imageMd5 = "";

    public GetDevicePanoramaResult(GetDevicePanoramaResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevicePanoramaResponse response) {
        if (response.body != null) {
            // A body with only image_url gives that URL and an empty MD5.
            imageUrl = response.body.image_url == null ? "" : response.body.image_url;
            imageMd5 = response.body.image_md5 == null ? "" : response.body.image_md5;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageMd5() {
        return imageMd5;
    }
}
