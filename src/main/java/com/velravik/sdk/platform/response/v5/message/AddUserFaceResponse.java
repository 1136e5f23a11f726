package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.AddUserFaceRequestV5;

/**
 * Answer to HQfrsAddFaceUser: the code with its message and trace id.
 */
public class AddUserFaceResponse extends BaseResponse {
    public String code_msg;
    public String trace_id;

    @Override
    public Class<AddUserFaceRequestV5> getRelateRequestClass() {
        return AddUserFaceRequestV5.class;
    }
}
