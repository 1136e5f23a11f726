/*
 * Returns one Body per asked face user id, pairing face_user_id with face_user_name so a caller
 * can label ids from other face replies. It is linked to QueryUserFaceInfosRequestV5.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.QueryUserFaceInfosRequestV5;

import java.util.List;

/**
 * Answer to HQfrsFaceUserInfo: the name of each asked face user id.
 */
public class QueryUserFaceInfosResponse extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<QueryUserFaceInfosRequestV5> getRelateRequestClass() {
        return QueryUserFaceInfosRequestV5.class;
    }

    public class Body {
        public String face_user_id;
        public String face_user_name;
    }
}
