/*
 * Builds an "HQfrsUpdateFaceUser" request that pairs a list of face user ids with one user name.
 * Both are stored unchanged, and verifyParameters accepts any values.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class UpdateUserFaceInfoRequestV5 extends V5BaseRequest {
    public UpdateUserFaceInfoRequestV5(int requestId, List<String> userFaceIds, String userFaceName) {
        super("HQfrsUpdateFaceUser", requestId);
        this.body.face_user_ids = userFaceIds;
        this.body.face_user_name = userFaceName;
    }


    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        List<String> face_user_ids;
        String face_user_name;
    }
}
