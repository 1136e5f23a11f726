/*
 * Wraps the login answer in the shared result type. createBy, which the constructor runs after
 * super, is empty, so this result holds no fields of its own.
 */
package com.velravik.sdk.platform.result.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;

/**
 * Success of UserLogin; the session is saved by AccountService.
 */
public class UserLoginResult extends PlatformApiResult<UserLoginResponse> {

    public UserLoginResult(UserLoginResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserLoginResponse response) {
    }
}
