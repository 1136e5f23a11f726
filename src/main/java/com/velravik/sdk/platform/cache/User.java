/*
 * Plain holder of one account's credentials, profile fields and login state. Every field is set
 * and read through its own accessor with no checks, so null strings and zero values pass through
 * unchanged.
 */
package com.velravik.sdk.platform.cache;

/**
 * The signed-in platform account, kept by UserCache and stored by UserDao in the table "user".
 */
public class User {

    private int id;
    private String userAccountName;
    private String password;
    private String userId;
    private String token;
    /**
     * False until setLogin(true) is called.
     */
    private boolean login;
    /**
     * Plain long with no unit fixed by this class; it is 0 until setLastLoginTime is called.
     */
    private long lastLoginTime;
    private boolean is_perfect;
    private String alias;
    private String sign;
    private String photoUrl;

    public String getUserAccountName() {
        return userAccountName;
    }

    /**
     * Reads the same userAccountName field as getUserAccountName, so the two getters always agree.
     */
    public String getAccountName() {
        return userAccountName;
    }

    public void setUserAccountName(String userAccountName) {
        this.userAccountName = userAccountName;
    }

    public String getUserPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the userId field exactly as stored; no decoding happens here, so whatever setUserId
     * was given comes back.
     */
    public String getUserDecryptId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * Reads the boolean is_perfect, which is false until setIs_perfect(true) is called.
     */
    public boolean getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(boolean is_perfect) {
        this.is_perfect = is_perfect;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
