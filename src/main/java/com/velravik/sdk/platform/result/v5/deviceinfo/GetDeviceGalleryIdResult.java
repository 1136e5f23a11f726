/*
 * Keeps the raw gallery id response in the public response field, but only when its body is
 * non-null and non-empty; otherwise the field stays null, so callers can test it for null to
 * detect an empty result.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetDeviceGalleryIdResponse;

public class GetDeviceGalleryIdResult extends PlatformApiResult<GetDeviceGalleryIdResponse> {
    public GetDeviceGalleryIdResponse response;

    public GetDeviceGalleryIdResult(GetDeviceGalleryIdResponse response) {
        super(response);
        createBy(response);
    }


    @Override
    public void createBy(GetDeviceGalleryIdResponse resonpse) {
        if (resonpse.body == null || resonpse.body.isEmpty()) {
            return;
        }

        response = resonpse;
    }

    @Override
    public String toString() {
        // Prints the held response through its own toString, or the text null when the body was
        // absent or empty.
        return "GetDeviceGalleryIdResult{" +
                "response=" + response +
                '}';
    }
}
