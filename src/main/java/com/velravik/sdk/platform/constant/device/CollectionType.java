package com.velravik.sdk.platform.constant.device;

/**
 * Whether the user marked a device as a favourite (is_like).
 */
public enum CollectionType {
    NOT_COLLECTED(0),
    COLLECTED(1);

    private int type;

    CollectionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Unknown values give NOT_COLLECTED.
     */
    public static CollectionType getCollectionType(int type) {
        for (CollectionType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return NOT_COLLECTED;
    }
}
