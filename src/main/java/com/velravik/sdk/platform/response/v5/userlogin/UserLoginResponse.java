/*
 * Response of the login call, paired with UserLoginRequest through getRelateRequestClass. Its body
 * reuses the Body shape of PlugConnectEmailOrPhoneResponse rather than declaring a type of its
 * own.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;

/**
 * The session of the logged-in account.
 */
public class UserLoginResponse extends BaseResponse {

    /**
     * Because the type is shared, any change to PlugConnectEmailOrPhoneResponse.Body also changes
     * what a login response holds.
     */
    public PlugConnectEmailOrPhoneResponse.Body body;

    @Override
    public Class<UserLoginRequest> getRelateRequestClass() {
        return UserLoginRequest.class;
    }
}
