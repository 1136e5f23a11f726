/*
 * Nests three levels. body holds face_users, each FaceUser groups entries under one
 * face_user_name, and each FaceAbs gives a face user id, a face image id and a face URL.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbxIdsRequest;

import java.util.List;

/**
 * Answer to HQfrsGetDevMsgIdxAbs: the face users seen in alarm snapshots, by name.
 */
public class GetDevMsgAbxIdsResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<GetDevMsgAbxIdsRequest> getRelateRequestClass() {
        return GetDevMsgAbxIdsRequest.class;
    }

    public class Body {
        public List<FaceUser> face_users;
    }

    public class FaceUser {
        public String face_user_name;
        /**
         * A list, so one name can map to several face user ids and images.
         */
        public List<FaceAbs> face_user_abs;
    }

    public class FaceAbs {
        public String face_user_id;
        public String face_image_id;
        public String face_url;
    }
}
