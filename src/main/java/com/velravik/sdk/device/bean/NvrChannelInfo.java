package com.velravik.sdk.device.bean;

/**
 * Settings of one recorder channel.
 */
public class NvrChannelInfo {
    String channel_name;

    /**
     * True when the info cannot be sent.
     */
    public boolean checkNull() {
        return channel_name == null;
    }
}
