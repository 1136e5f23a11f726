package com.velravik.sdk.platform.message.system;

/**
 * Type of a v5 system message: 1 share, 2 to 5 cloud payment notices, 8 cloud service expiry.
 */
public enum SdkSysMsgType {
    SHARE(1), PAY_TRIAL(2), PAY_SUCCESS(3), PAY_RENEW(4), PAY_FAILED(5), CLOUD_EXPIRE(8);

    private final int type;

    SdkSysMsgType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Null for a code that is not listed.
     */
    public static SdkSysMsgType type(int type) {
        for (SdkSysMsgType t : values()) {
            if (t.type == type) {
                return t;
            }
        }
        return null;
    }
}
