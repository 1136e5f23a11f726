package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.UploadUserFaceImgRequest;

/**
 * Answer to HQfrsImportFaceImage: the stored face image, and the face user it was matched to if any.
 */
public class UploadUserFaceImgResponse extends BaseResponse {
    public String code_msg;
    public String trace_id;
    public Body body;

    @Override
    public Class<UploadUserFaceImgRequest> getRelateRequestClass() {
        return UploadUserFaceImgRequest.class;
    }

    public class Body {
        public String face_image_id;
        public String face_url;
        public String face_user_id;
        public String face_user_name;
    }
}
