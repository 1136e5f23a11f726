/*
 * Sends a list of face image ids under "HQfrsDelUserFace". The caller's list is stored by
 * reference, so edits made after construction change the request.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteUserFaceImageRequestV5 extends V5BaseRequest {


    public DeleteUserFaceImageRequestV5(int requestId, List<String> face_image_ids) {
        super("HQfrsDelUserFace", requestId);
        this.body.face_image_ids = face_image_ids;
    }

    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        List<String> face_image_ids;
    }
}
