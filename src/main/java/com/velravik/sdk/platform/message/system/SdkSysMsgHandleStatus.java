package com.velravik.sdk.platform.message.system;

/**
 * How the user handled a system message that asks for an answer (e.g. a share invitation).
 */
public enum SdkSysMsgHandleStatus {
    UNHANDLED(0), AGREED(1), REFUSED(2), TIMEOUT(3);

    private final int status;

    SdkSysMsgHandleStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Null for a code that is not listed.
     */
    public static SdkSysMsgHandleStatus status(int status) {
        for (SdkSysMsgHandleStatus s : values()) {
            if (s.status == status) {
                return s;
            }
        }
        return null;
    }
}
