package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DeleteUserFaceInfoRequestV5;

/**
 * Answer to HQfrsDelFaceUser: the code with its message and trace id.
 */
public class DeleteFaceUserResponse extends BaseResponse {
    public String code_msg;
    public String trace_id;

    @Override
    public Class<DeleteUserFaceInfoRequestV5> getRelateRequestClass() {
        return DeleteUserFaceInfoRequestV5.class;
    }
}
