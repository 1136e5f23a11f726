/*
 * Holds a user's profile as read from the server reply; body carries four profile strings under
 * their reply names.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * A user's public profile.
 */
public class UserInfoResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String user_name;
        public String like_name;
        public String sign_text;
        public String photo_url;
    }
}
