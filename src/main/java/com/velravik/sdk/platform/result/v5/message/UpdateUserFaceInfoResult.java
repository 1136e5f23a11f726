/*
 * Copies code_msg and trace_id from the face info update response during construction, and exposes
 * them through public fields and getters.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.UpdateUserFaceInfoResponse;

public class UpdateUserFaceInfoResult extends PlatformApiResult<UpdateUserFaceInfoResponse> {

    public String code_msg;

    public String trace_id;
    public UpdateUserFaceInfoResult(UpdateUserFaceInfoResponse updateFaceUserResponse) {
        super(updateFaceUserResponse);
        createBy(updateFaceUserResponse);
    }

    @Override
    public void createBy(UpdateUserFaceInfoResponse entity) {
        // A null entity leaves both code_msg and trace_id null.
        if(entity != null ) {
            code_msg = entity.code_msg;
            trace_id = entity.trace_id;
        }
    }

    public String getCode_msg() {
        return code_msg;
    }

    public String getTrace_id() {
        return trace_id;
    }
}
