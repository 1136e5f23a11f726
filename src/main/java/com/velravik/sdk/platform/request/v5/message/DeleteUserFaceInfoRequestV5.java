/*
 * Builds an "HQfrsDelFaceUser" request that holds one user name and a list of face user ids. The
 * constructor stores both arguments unchanged, and verifyParameters accepts any values.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteUserFaceInfoRequestV5 extends V5BaseRequest {


    public DeleteUserFaceInfoRequestV5(int requestId, String face_user_name, List<String> face_user_ids) {
        super("HQfrsDelFaceUser", requestId);
        this.body.face_user_ids = face_user_ids;
        this.body.face_user_name = face_user_name;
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
