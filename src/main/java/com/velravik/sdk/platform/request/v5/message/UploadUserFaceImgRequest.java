/*
 * Builds an "HQfrsImportFaceImage" request that carries a face image as a base64 string together
 * with its image type.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UploadUserFaceImgRequest extends V5BaseRequest {

    // imageType also serves as the request id
    public UploadUserFaceImgRequest(String image64, int imageType) {
        // With imageType 2, both the request id and image_type are 2, so uploads of the same type
        // share one request id.
        super("HQfrsImportFaceImage", imageType);
        this.body.image_base64 = image64;
        this.body.image_type = imageType;
    }

    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        String image_base64;
        int image_type;
    }
}
