/*
 * Holds a channel number and the sound volume to set on it, with accessors and a readable
 * toString.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetDeviceVolumeRequest extends BaseCmdRequest {
    int ch_no;
    /**
     * Any int is stored; no range is enforced here.
     */
    int sound_volume;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getSound_volume() {
        return sound_volume;
    }

    public void setSound_volume(int sound_volume) {
        this.sound_volume = sound_volume;
    }

    @Override
    public String toString() {
        return "SetDeviceVolumeRequest{" +
                "ch_no=" + ch_no +
                ", sound_volume=" + sound_volume +
                '}';
    }
}
