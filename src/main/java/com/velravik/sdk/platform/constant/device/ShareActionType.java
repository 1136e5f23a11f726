package com.velravik.sdk.platform.constant.device;

/**
 * Share action of UserDeviceShare: share a device or take the share back.
 */
public enum ShareActionType {
    SHARE(1),
    CANCEL_SHARE(2);

    private int type;

    ShareActionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
