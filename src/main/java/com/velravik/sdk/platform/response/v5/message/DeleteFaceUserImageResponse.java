package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DeleteUserFaceImageRequestV5;

/**
 * Answer to HQfrsDelUserFace: the code with its message and trace id.
 */
public class DeleteFaceUserImageResponse extends BaseResponse {
    public String code_msg;
    public String trace_id;

    @Override
    public Class<DeleteUserFaceImageRequestV5> getRelateRequestClass() {
        return DeleteUserFaceImageRequestV5.class;
    }
}
