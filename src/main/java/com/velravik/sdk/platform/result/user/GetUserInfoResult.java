/*
 * Wraps a user info response in a UserInfo. When that info belongs to the account held in
 * UserCache, it writes the alias, sign and photo URL back into the cache; the constructor runs
 * createBy immediately, so the cache update happens at construction.
 */
package com.velravik.sdk.platform.result.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.user.UserInfo;
import com.velravik.sdk.platform.response.user.UserInfoResponse;

public class GetUserInfoResult extends PlatformApiResult<UserInfoResponse> {
    private UserInfo userInfo;

    public GetUserInfoResult(UserInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserInfoResponse response) {
        UserInfoResponse.Body body = response.body;
        if (body != null) {
            userInfo = new UserInfo(body.user_name, body.like_name, body.sign_text, body.photo_url);

            User tempUser = UserCache.getCache().getUser();
            // The cache is synced only when the account names match, so loading another user's
            // profile leaves the cached user unchanged; TextUtils.equals also treats two nulls as
            // equal.
            if (TextUtils.equals(tempUser.getUserAccountName(), userInfo.getUserName())) {
                tempUser.setAlias(userInfo.getAlias());
                tempUser.setSign(userInfo.getSign());
                tempUser.setPhotoUrl(userInfo.getPhotoUrl());
                UserCache.getCache().updateUser(tempUser);
            }
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
