/*
 * Hands out the device cloud token and the user cloud token for the current user, reusing a cached
 * token until ten seconds before it expires. Both getters run the same check under one lock: the
 * first call records the user ID, a changed user ID clears both cached tokens, and a missing or
 * nearly expired token triggers a fresh request. The private fetch helpers return Observables that
 * store the first token of the reply, but only if the user has not changed since the request was
 * built.
 */
package com.velravik.sdk.cloud.token;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.result.cloud.GetUserCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserDeviceCloudTokenResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 云令牌获取与缓存
 *
 */
public class VelravikCloudToken {

    /**
     * The cached state below is static, yet the constructor is private and newInstance makes at
     * most one instance, so the instance lock guards it.
     */
    private static VelravikCloudToken util;

    private VelravikCloudToken() {

    }

    /**
     * Synchronized so that two first calls cannot each create an instance, which would give each
     * its own lock.
     */
    public synchronized static VelravikCloudToken newInstance() {
        if (util == null) {
            util = new VelravikCloudToken();
        }
        return util;
    }

    //缓存的UserId
    private static String cacheUserID = null;
    //缓存的DeviceCloudToken
    private static UserCloudToken cacheDeviceCloudToken = null;
    //缓存的UserCloudToken
    private static UserCloudToken cacheUserCloudToken = null;

    /**
     * Both names refer to one lock, because the device and user token checks share the cached
     * user ID and tokens. The lock serialises every check-and-return and cache update.
     */
    private Object devCloudTokenLock = new Object();
    private Object userCloudTokenLock = devCloudTokenLock;

    /**
     * 获取DeviceCloudToken令牌,未过期时使用缓存
     */
    public Observable<UserCloudToken> getDeviceCloudToken() {
        // The lock covers only the cache check and building the Observable; the reply is handled
        // later in flatMap, which takes the lock again to store the token.
        synchronized (devCloudTokenLock) {
            User user = UserCache.getCache().getUser();
            if (cacheUserID == null) {
                cacheUserID = user.getUserDecryptId();
                return doUserDeviceCloudToken();
            } else {
                if (TextUtils.equals(cacheUserID, user.getUserDecryptId())) { //当用户ID与之前相同
                    if (cacheDeviceCloudToken != null) {
                        // Expiry is in seconds, with ten seconds of margin: for an expiry of 1000,
                        // a clock of 989 seconds gives 999 and returns the cached token, while 990
                        // gives 1000 and fetches a new one.
                        if ((System.currentTimeMillis() / 1000) + 10 >= cacheDeviceCloudToken.getCloudExpireTime()) {
                            return doUserDeviceCloudToken();
                        } else {
                            return Observable.just(cacheDeviceCloudToken);
                        }
                    } else {
                        return doUserDeviceCloudToken();
                    }
                } else {
                    cacheUserID = user.getUserDecryptId();
                    //用户已切换,清除旧用户的令牌缓存
                    cacheDeviceCloudToken = null;
                    cacheUserCloudToken = null;
                    return doUserDeviceCloudToken();
                }
            }
        }
    }

    private Observable<UserCloudToken> doUserDeviceCloudToken() {
        // Captured now so the reply can be matched against the user it was requested for.
        final String requestUserID = cacheUserID;
        return Velravik.get().getCloudService().getUserDeviceCloudToken(0)
                .flatMap(new Func1<GetUserDeviceCloudTokenResult, Observable<UserCloudToken>>() {
                    @Override
                    public Observable<UserCloudToken> call(GetUserDeviceCloudTokenResult getUserDeviceCloudTokenResult) {
                        List<UserCloudToken> list = getUserDeviceCloudTokenResult.getUserCloudTokenList();
                        if (list != null && list.size() > 0) {
                            synchronized (devCloudTokenLock) {
                                // If another user signed in while the request was out, the token
                                // is still returned to this subscriber but not cached for the new
                                // user.
                                if (TextUtils.equals(requestUserID, cacheUserID)) {
                                    cacheDeviceCloudToken = list.get(0);
                                }
                            }
                            // Only the first token in the list is used; an empty or null list
                            // becomes an error Observable instead.
                            return Observable.just(list.get(0));
                        } else
                            return Observable.error(new Exception("没有下载文件权限,请检查是否拥有文件下载权限!"));
                    }
                });
    }

    /**
     * 获取UserCloudToken令牌,未过期时使用缓存
     */
    public Observable<UserCloudToken> getUserCloudToken() throws Exception {
        // Same flow as getDeviceCloudToken, on the same lock, but reads and refreshes the user
        // token; a user change here also clears the device token.
        synchronized (userCloudTokenLock) {
            User user = UserCache.getCache().getUser();
            if (cacheUserID == null) {
                cacheUserID = user.getUserDecryptId();
                return doUserCloudToken();
            } else {
                if (TextUtils.equals(cacheUserID, user.getUserDecryptId())) { //当用户ID与之前相同
                    if (cacheUserCloudToken != null) {
                        if ((System.currentTimeMillis() / 1000) + 10 >= cacheUserCloudToken.getCloudExpireTime()) {
                            return doUserCloudToken();
                        } else {
                            return Observable.just(cacheUserCloudToken);
                        }
                    } else {
                        return doUserCloudToken();
                    }
                } else {
                    cacheUserID = user.getUserDecryptId();
                    //用户已切换,清除旧用户的令牌缓存
                    cacheDeviceCloudToken = null;
                    cacheUserCloudToken = null;
                    return doUserCloudToken();
                }
            }
        }
    }

    /**
     * Mirrors doUserDeviceCloudToken with the user token request, including the user ID check
     * before caching.
     */
    private Observable<UserCloudToken> doUserCloudToken() throws Exception {
        final String requestUserID = cacheUserID;
        return Velravik.get().getCloudService().getUserCloudToken(1)
                .flatMap(new Func1<GetUserCloudTokenResult, Observable<UserCloudToken>>() {
                    @Override
                    public Observable<UserCloudToken> call(GetUserCloudTokenResult getUserCloudTokenResult) {
                        List<UserCloudToken> list = getUserCloudTokenResult.getUserCloudTokenList();
                        if (list != null && list.size() > 0) {
                            synchronized (userCloudTokenLock) {
                                if (TextUtils.equals(requestUserID, cacheUserID)) {
                                    cacheUserCloudToken = list.get(0);
                                }
                            }
                            return Observable.just(list.get(0));
                        } else
                            return Observable.error(new Exception("没有下载文件权限,请检查是否拥有文件下载权限!"));
                    }
                });
    }


}
