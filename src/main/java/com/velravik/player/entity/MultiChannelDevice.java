package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

/**
 * A split DVR/NVR device and the channel matrix its window shows, row by row.
 */
public class MultiChannelDevice {
    private Device device;
    private int[][] matrix;

    public MultiChannelDevice(Device device, int[][] matrix) {
        this.device = device;
        this.matrix = matrix;
    }

    public Device getDevice() {
        return device;
    }

    public int[][] getMatrix() {
        return matrix;
    }
}
