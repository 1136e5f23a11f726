/*
 * Holds a body whose face_users list gives one name per entry; no request class is declared for
 * it.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * The face user names of the account.
 */
public class GetFaceNamesResponse extends BaseResponse {
    public Body body;

    public class Body {
        public List<FaceUser> face_users;
    }

    public class FaceUser {
        public String face_user_name;
    }
}
