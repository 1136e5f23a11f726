package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.UpdateUserFaceInfoRequestV5;

/**
 * Answer to HQfrsUpdateFaceUser: the code with its message and trace id.
 */
public class UpdateUserFaceInfoResponse extends BaseResponse {
    public String code_msg;
    public String trace_id;

    @Override
    public Class<UpdateUserFaceInfoRequestV5> getRelateRequestClass() {
        return UpdateUserFaceInfoRequestV5.class;
    }
}
