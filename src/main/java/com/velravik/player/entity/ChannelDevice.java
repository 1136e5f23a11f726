package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * A DVR/NVR device with the channels to play on one window.
 */
public class ChannelDevice {
    private Device device;
    private List<Channel> channels;

    public ChannelDevice(Device device, int[] channels) {
        this.device = device;
        this.channels = makeChannelList(new ArrayList<Channel>(), channels);
    }

    /**
     * Appends one Channel per number to the given list and returns it.
     */
    @SuppressWarnings("unchecked")
    public static List<Channel> makeChannelList(List list, int[] channels) {
        for (int channel : channels) {
            list.add(new Channel(channel));
        }
        return list;
    }

    public Device getDevice() {
        return device;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
