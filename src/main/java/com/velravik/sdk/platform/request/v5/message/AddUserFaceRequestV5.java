/*
 * Builds an "HQfrsAddFaceUser" request that links a face image id, a face image URL and a user
 * name.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AddUserFaceRequestV5 extends V5BaseRequest {
    public AddUserFaceRequestV5(int requestId, String face_image_id, String face_url, String face_user_name) {
        super("HQfrsAddFaceUser", requestId);
        this.body.face_image_id = face_image_id;
        this.body.face_url = face_url;
        this.body.face_user_name = face_user_name;
    }

    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        // Accepts every combination of arguments, nulls included.
        return true;
    }

    /**
     * The fields are package-private, so only code in this package can read or set them directly.
     */
    public class Body{
        String face_image_id;
        String face_url;
        String face_user_name;
    }
}
