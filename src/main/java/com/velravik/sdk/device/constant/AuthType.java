package com.velravik.sdk.device.constant;

/**
 * How the user passed to SdkManager.setUser authenticates with the device servers.
 */
public enum AuthType {
    NORMAL(0);

    private final int value;

    AuthType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
