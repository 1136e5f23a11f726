package com.velravik.sdk.platform.constant.user;

/**
 * Kind of account name used to log in.
 */
public enum UserType {
    PHONE(1),
    EMAIL(2);

    private int type;

    UserType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
