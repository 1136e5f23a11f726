package com.velravik.player.content;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Identifies what a player window shows: a device, a channel set, a cloud or SD record, or a local
 * file. getUniqueId returns the wrapped value (String, int[] or int[][]).
 */
public abstract class UniqueId implements Serializable {
    private final Object mValue;

    UniqueId(Object value) {
        mValue = value;
    }

    public Object getUniqueId() {
        return mValue;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + Arrays.deepToString(new Object[]{mValue});
    }

    public static class DeviceId extends UniqueId {
        public DeviceId(String deviceId) {
            super(deviceId);
        }
    }

    public static class ChannelNumber extends UniqueId {
        public ChannelNumber(int[] channels) {
            super(channels);
        }
    }

    public static class MultiChannelNumber extends UniqueId {
        public MultiChannelNumber(int[][] matrix) {
            super(matrix);
        }
    }

    public static class CloudId extends UniqueId {
        public CloudId(String cloudId) {
            super(cloudId);
        }
    }

    public static class SdId extends UniqueId {
        public SdId(String sdId) {
            super(sdId);
        }
    }

    public static class LocalRecordId extends UniqueId {
        public LocalRecordId(String localId) {
            super(localId);
        }
    }
}
