/*
 * Wraps the panorama upload answer in the shared result type. The constructor runs createBy after
 * super, and createBy reads nothing from the answer.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaResponse;

/**
 * Success of UploadDevicePanorama.
 */
public class UploadDevicePanoramaResult extends PlatformApiResult<UploadDevicePanoramaResponse> {

    public UploadDevicePanoramaResult(UploadDevicePanoramaResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UploadDevicePanoramaResponse response) {
    }
}
