package com.velravik.sdk.cloud.entity;

/**
 * The audio and video codecs a device's cloud records are stored with.
 */
public class CloudEncodeInfo {
    private String devId;
    private int audioCodec;
    private int videoCodec;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getAudioCodec() {
        return audioCodec;
    }

    public void setAudioCodec(int audioCodec) {
        this.audioCodec = audioCodec;
    }

    public int getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(int videoCodec) {
        this.videoCodec = videoCodec;
    }
}
