package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.UpdateUserFaceFuncStatusRequestV5;

/**
 * Answer to HQfrsUpdateFaceRStatus: the code with its message and trace id.
 */
public class UpdateUserFaceFuncStatusResponse extends BaseResponse {
    public String code_msg;
    public String trace_id;

    @Override
    public Class<UpdateUserFaceFuncStatusRequestV5> getRelateRequestClass() {
        return UpdateUserFaceFuncStatusRequestV5.class;
    }
}
