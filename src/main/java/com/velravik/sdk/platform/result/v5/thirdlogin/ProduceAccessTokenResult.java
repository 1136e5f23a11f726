/*
 * Holds the fields of an access token response body: token, user id, user name, user type, phone
 * code, a cloud token, two int flags, access and secret keys, and the cipher suite number. The
 * constructor passes the response to the base result and then calls createBy to copy them. The
 * getters read them back, and setAccess_key can overwrite the copied access key.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;

public class ProduceAccessTokenResult extends PlatformApiResult<ProduceAccessTokenResponse> {

    private String accessToken;
    private String userId;
    private int isPerfect;
    private int is_terminal;
    private int user_type;
    private String phone_code;
    private String user_name;
    private String trd_cloud_token;
    /**
     * These three fields are public, so callers can read or change them directly as well as
     * through getAccess_key and getSecret_key.
     */
    public String access_key;
    public String secret_key;
    public int ddp_cipher_suite;

    public ProduceAccessTokenResult(ProduceAccessTokenResponse produceAccessTokenResponse) {
        super(produceAccessTokenResponse);
        createBy(produceAccessTokenResponse);
    }

    @Override
    public void createBy(ProduceAccessTokenResponse response) {

        // A null body leaves every field at its default, null for strings and 0 for ints, so
        // callers see 0 flags rather than an error; a null response itself still throws here.
        if (response.body != null) {
            this.accessToken = response.body.access_token;
            this.userId = response.body.user_id;
            this.isPerfect = response.body.is_perfect;
            this.is_terminal = response.body.is_terminal;
            this.user_type = response.body.user_type;
            this.phone_code = response.body.phone_code;
            this.user_name = response.body.user_name;
            this.trd_cloud_token = response.body.trd_cloud_token;
            this.access_key = response.body.access_key;
            this.secret_key = response.body.secret_key;
            this.ddp_cipher_suite = response.body.ddp_cipher_suite;

        }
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

    public int getUser_type() {
        return user_type;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTrd_cloud_token() {
        return trd_cloud_token;
    }

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getSecret_key() {
        return secret_key;
    }
}
