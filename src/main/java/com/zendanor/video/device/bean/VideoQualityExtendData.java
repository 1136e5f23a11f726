package com.zendanor.video.device.bean;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * The video quality last set on a cached device.
 */
public class VideoQualityExtendData extends DeviceExtendData {
    private int quality;

    public VideoQualityExtendData(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
