package com.velravik.sdk.device.bean;

/**
 * Which channels of a recorder NvrGetChannelsRequest asks for.
 */
public enum NvrChannelType {
    ALL(0);

    private final int num;

    NvrChannelType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
