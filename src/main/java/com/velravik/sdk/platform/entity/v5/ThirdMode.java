package com.velravik.sdk.platform.entity.v5;

/**
 * What third_token_or_code carries when a platform token is produced: an access token or an
 * authorization code.
 */
public enum ThirdMode {
    TOKEN(1),
    CODE(2);

    private int type;

    ThirdMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
