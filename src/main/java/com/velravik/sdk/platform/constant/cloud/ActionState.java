package com.velravik.sdk.platform.constant.cloud;

/**
 * Bind or unbind a cloud service to a device channel.
 */
public enum ActionState {
    BIND(1), UNBIND(2);

    private final int num;

    ActionState(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
