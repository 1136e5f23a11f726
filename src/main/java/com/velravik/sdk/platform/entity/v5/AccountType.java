package com.velravik.sdk.platform.entity.v5;

/**
 * Kind of third-party account a platform token is produced for (account_type).
 */
public enum AccountType {
    WECHAT(1),
    QQ(2),
    FACEBOOK(3),
    GOOGLE(4),
    HUAWEI(7);

    private int type;

    AccountType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Unknown values give null.
     */
    public static AccountType getAccoutType(int type) {
        for (AccountType accountType : values()) {
            if (accountType.type == type) {
                return accountType;
            }
        }
        return null;
    }
}
