/*
 * Nests three levels. Each Body names a face user, its face_users list holds the ids under that
 * name, and each id's faces list holds that id's images.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetUserFaceListRequestV5;

import java.util.List;

/**
 * Answer to HQfrsListFaceUsers: the face user names, each with its face user ids and their
 * images.
 */
public class GetUserFaceListResponse extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<GetUserFaceListRequestV5> getRelateRequestClass() {
        return GetUserFaceListRequestV5.class;
    }

    public class Body {
        public String face_user_name;
        public List<FaceUser> face_users;
    }

    public class FaceUser {
        public String face_user_id;
        public List<Face> faces;
    }

    /**
     * Each Face carries both face_url and image_url beside its face_image_id, so one image entry
     * yields two URLs.
     */
    public class Face {
        public String face_image_id;
        public String face_url;
        public String image_url;
    }
}
