package com.velravik.sdk.cloud.v5;

/**
 * JSON body of the direct client token call: the user's token and the API version.
 */
public class ClientTokenRequest {
    String user_token;
    int version;

    public ClientTokenRequest(String userToken, int version) {
        this.user_token = userToken;
        this.version = version;
    }
}
