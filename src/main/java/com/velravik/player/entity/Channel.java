package com.velravik.player.entity;

/**
 * One channel of a multi-channel device, as shown by a Channel-type player.
 */
public class Channel {
    private int channel;

    public Channel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
