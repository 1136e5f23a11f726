package com.velravik.sdk.platform.constant.iotdevice;

/**
 * Kind of custom data kept on the platform for an iot device.
 */
public enum PropertyType {
    EXTEND_DATA(1);

    private int type;

    PropertyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
