/*
 * Holds the decoded reply to a ProduceAccessTokenRequest. The shared status fields come from
 * BaseResponse, the reply payload sits in the nested Body, and getRelateRequestClass ties this
 * type back to its request class.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.ProduceAccessTokenRequest;

public class ProduceAccessTokenResponse extends BaseResponse {

    /**
     * Stays null until something assigns it, and toString then prints "body=null".
     */
    public Body body;

    @Override
    public String toString() {
        // Prints code, count and request_id, which are inherited from BaseResponse, after the
        // nested body.
        return "ProduceAccessTokenResponse{" +
                "body=" + body +
                ", code=" + code +
                ", count=" + count +
                ", request_id=" + request_id +
                '}';
    }

    /**
     * Plain public fields with no checks; when a field is never set, an int field reads 0 and a
     * String field reads null.
     */
    public class Body {
        public String access_token;
        public String user_id;
        public int is_perfect;
        public int is_terminal;
        public int user_type;
        public String phone_code;
        public String user_name;
        public String trd_cloud_token;
        public String access_key;
        public String secret_key;
        public int ddp_cipher_suite;

        @Override
        public String toString() {
            return "Body{" +
                    "access_token='" + access_token + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", is_perfect=" + is_perfect +
                    ", is_terminal=" + is_terminal +
                    ", user_type=" + user_type +
                    ", phone_code='" + phone_code + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", trd_cloud_token='" + trd_cloud_token + '\'' +
                    ", access_key='" + access_key + '\'' +
                    ", secret_key='" + secret_key + '\'' +
                    ", ddp_cipher_suite=" + ddp_cipher_suite +
                    '}';
        }
    }

    /**
     * Reports ProduceAccessTokenRequest as the request class this response pairs with.
     */
    @Override
    public Class<ProduceAccessTokenRequest> getRelateRequestClass() {
        return ProduceAccessTokenRequest.class;
    }
}
