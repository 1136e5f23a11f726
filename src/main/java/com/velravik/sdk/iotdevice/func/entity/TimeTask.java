package com.velravik.sdk.iotdevice.func.entity;

import java.util.Arrays;

/**
 * A time task as an iot device keeps it: a 5-byte record (enabled flag, weekday mask, hour, minute,
 * action or value) that is read from and written back to the device unchanged.
 */
public abstract class TimeTask {
    public static final int BYTE_LENGTH = 5;

    private byte[] data = new byte[BYTE_LENGTH];

    public void parseBytesToTask(byte[] bytes) {
        data = Arrays.copyOf(bytes, BYTE_LENGTH);
    }

    public byte[] parseTaskToBytes() {
        return Arrays.copyOf(data, BYTE_LENGTH);
    }
}
