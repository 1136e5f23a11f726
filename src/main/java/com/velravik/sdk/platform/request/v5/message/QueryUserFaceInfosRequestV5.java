/*
 * Carries a list of face user ids under "HQfrsFaceUserInfo". The list is stored by reference, and
 * verifyParameters accepts any value, null included.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class QueryUserFaceInfosRequestV5 extends V5BaseRequest {
    public QueryUserFaceInfosRequestV5(int requestId, List<String> userFaceIds) {
        super("HQfrsFaceUserInfo", requestId);
        this.body.face_user_ids = userFaceIds;
    }

    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        List<String> face_user_ids;
    }
}
