/*
 * Holds a user's profile fixed at construction: the constructor sets user name, alias, sign and
 * photo url, and with private fields and only getters nothing in this class changes them
 * afterwards.
 */
package com.velravik.sdk.platform.entity.user;

/**
 * A platform user's public profile.
 */
public class UserInfo {
    private String userName;
    private String alias;
    private String sign;
    private String photoUrl;

    public UserInfo(String userName, String alias, String sign, String photoUrl) {
        this.userName = userName;
        this.alias = alias;
        this.sign = sign;
        this.photoUrl = photoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getAlias() {
        return alias;
    }

    public String getSign() {
        return sign;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
