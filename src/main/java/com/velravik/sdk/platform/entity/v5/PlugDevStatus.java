package com.velravik.sdk.platform.entity.v5;

/**
 * Binding state of a plug device towards the current account (band_status).
 */
public enum PlugDevStatus {
    /**
     * Bound to this account.
     */
    ISMY(1),
    /**
     * Bound to another account.
     */
    ISOTHER(2),
    /**
     * Bound to another account that holds a cloud service for it.
     */
    ISOTHER_HAS_CLOUD(3),
    /**
     * Bound to a vendor account that may be this user's: the accounts can be linked.
     */
    MAYBEMY(4),
    /**
     * Shared to this account.
     */
    SHARE(5);

    private int type;

    PlugDevStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Unknown values give null.
     */
    public static PlugDevStatus getPlugDevStatu(int type) {
        for (PlugDevStatus status : values()) {
            if (status.type == type) {
                return status;
            }
        }
        return null;
    }
}
