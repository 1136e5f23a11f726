/*
 * Copies the login fields from a connect-by-email-or-phone response body into the result: token,
 * user id, name, two int flags, access and secret keys, and the cipher suite number. createBy runs
 * once from the constructor. Getters cover the first five, while the two keys and the cipher suite
 * are public fields read directly.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;

public class PlugConnectEmailOrPhoneResult extends PlatformApiResult<PlugConnectEmailOrPhoneResponse> {

    private String accessToken;
    private String userId;
    private int isPerfect;
    private int is_terminal;
    private String user_name;
    public String access_key;

    public String secret_key;
    public int ddp_cipher_suite;

    public PlugConnectEmailOrPhoneResult(PlugConnectEmailOrPhoneResponse plugConnectEmailOrPhoneResponse) {
        super(plugConnectEmailOrPhoneResponse);
        createBy(plugConnectEmailOrPhoneResponse);
    }

    @Override
    public void createBy(PlugConnectEmailOrPhoneResponse response) {
        // Both the response and its body must be non-null; if either is missing, the constructor
        // throws NullPointerException.
        this.accessToken = response.body.access_token;
        this.user_name = response.body.user_name;
        this.userId = response.body.user_id;
        this.is_terminal = response.body.is_terminal;
        this.isPerfect = response.body.is_perfect;
        this.access_key = response.body.access_key;
        this.secret_key = response.body.secret_key;
        this.ddp_cipher_suite = response.body.ddp_cipher_suite;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public int getIs_terminal() {
        return is_terminal;
    }

    public String getUser_name() {
        return user_name;
    }
}
