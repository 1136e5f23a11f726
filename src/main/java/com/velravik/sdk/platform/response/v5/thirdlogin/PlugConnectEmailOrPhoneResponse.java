/*
 * Returns the linked account's session in body. It holds an access token and user id, two account
 * flags, the user name, an access and secret key pair and the int ddp_cipher_suite. The reply is
 * linked to PlugConnectEmailOrPhoneRequest.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.PlugConnectEmailOrPhoneRequest;

/**
 * The session of the vendor account now linked to the host account.
 */
public class PlugConnectEmailOrPhoneResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<PlugConnectEmailOrPhoneRequest> getRelateRequestClass() {
        return PlugConnectEmailOrPhoneRequest.class;
    }

    public static class Body {
        public String access_token;
        public String user_id;
        /**
         * is_perfect and is_terminal are int flags, not booleans.
         */
        public int is_perfect;
        public int is_terminal;
        public String user_name;
        public String access_key;
        public String secret_key;
        public int ddp_cipher_suite;
    }
}
