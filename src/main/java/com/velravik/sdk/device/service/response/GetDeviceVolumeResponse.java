/*
 * Has a getter only. The getter name getSoundVolume differs from the field name sound_volume.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Speaker volume.
 */
public class GetDeviceVolumeResponse extends BaseCmdResponse {
    int sound_volume;

    public int getSoundVolume() {
        return sound_volume;
    }
}
