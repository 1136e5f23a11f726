package com.velravik.sdk.platform.constant.device;

/**
 * Power state of a switch or socket channel.
 */
public enum PowerStatus {
    OFF(0),
    ON(1);

    private int status;

    PowerStatus(int status) {
        this.status = status;
    }

    public int intValue() {
        return status;
    }
}
