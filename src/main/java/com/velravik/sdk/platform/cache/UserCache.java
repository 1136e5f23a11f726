/*
 * Keeps the current session's state in memory in one lazily created instance: the logged-in user,
 * the auto-renewal flags and the latest client token response. The user and token accessors are
 * synchronized on the instance, but the auto-pay flags are plain fields with no locking. saveUser
 * overwrites the login fields, updateUser merges profile data for a matching account, and release
 * drops the user.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.cloud.v5.ClientTokenResponse;

public class UserCache {

    /**
     * volatile makes the double-checked creation in getCache hand other threads a fully built
     * instance.
     */
    private static volatile UserCache mCache;

    private User mUser;

    private boolean mAutoPay = false;
    /**
     * Starts true, so hasSetAutoPay reports true until setHasSetAutoPay(false) is called.
     */
    private boolean mHasSetAutoPay = true; // 是否在本次登录过程设置过自动续费状态

    private ClientTokenResponse mClientTokenResponse;

    private UserCache() {
    }

    public static UserCache getCache() {
        if (mCache == null) {
            synchronized (UserCache.class) {
                if (mCache == null) {
                    mCache = new UserCache();
                }
            }
        }
        return mCache;
    }

    public boolean isAutoPay() {
        return mAutoPay;
    }

    public void setAutoPay(boolean autoPay) {
        mAutoPay = autoPay;
    }

    public void setHasSetAutoPay(boolean flag) {
        this.mHasSetAutoPay = flag;
    }

    /**
     * @return 是否在本次登录过程设置过自动续费状态
     */
    public boolean hasSetAutoPay() {
        return mHasSetAutoPay;
    }

    public synchronized ClientTokenResponse getClientTokenResponse() {
        return mClientTokenResponse;
    }

    public synchronized void setClientTokenResponse(ClientTokenResponse mClientTokenResponse) {
        this.mClientTokenResponse = mClientTokenResponse;
    }

    /**
     * Reuses an existing User object, so references taken earlier from getUser see the new values;
     * the login time comes from the current clock, not from a parameter.
     */
    public synchronized void saveUser(String token, String userName, String passWord, String userId,
                                      boolean isLogin, boolean is_perfect) {
        if (mUser == null) {
            mUser = new User();
        }
        mUser.setToken(token);
        mUser.setUserAccountName(userName);
        mUser.setPassword(passWord);
        mUser.setUserId(userId);
        mUser.setLogin(isLogin);
        mUser.setLastLoginTime(System.currentTimeMillis());
        mUser.setIs_perfect(is_perfect);
    }

    public synchronized void updateUser(User user) {
        if (mUser == null) {
            mUser = new User();
        }
        // Merges only when the account names are equal; any other user is ignored and the cache
        // stays unchanged.
        if (mUser.getUserAccountName().equals(user.getUserAccountName())) {
            mUser.setPhotoUrl(user.getPhotoUrl());
            mUser.setSign(user.getSign());
            mUser.setAlias(user.getAlias());
            mUser.setLogin(user.isLogin());
            mUser.setLastLoginTime(user.getLastLoginTime());
            mUser.setPassword(user.getUserPassword());
            mUser.setUserId(user.getUserDecryptId());
            mUser.setToken(user.getUserToken());
            mUser.setIs_perfect(user.getIs_perfect());
        }
    }

    /**
     * Never returns null: before any save, or after release, it creates an empty User.
     */
    public synchronized User getUser() {
        if (mUser == null)
            mUser = new User();
        return mUser;
    }

    public synchronized void release() {
        mUser = null;
    }
}
