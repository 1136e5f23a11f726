/*
 * Wraps an upload-user-face-image response for callers. The constructor hands the response to the
 * base result, then createBy copies its code message, trace id and body into public fields that
 * the getters return.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.UploadUserFaceImgResponse;

public class UploadUserFaceImgResult extends PlatformApiResult<UploadUserFaceImgResponse> {


    public String code_msg;
    public String trace_id;
    public UploadUserFaceImgResponse.Body msgBody;

    public UploadUserFaceImgResult(UploadUserFaceImgResponse updateFaceUserImgResponse) {
        super(updateFaceUserImgResponse);
        createBy(updateFaceUserImgResponse);
    }

    @Override
    public void createBy(UploadUserFaceImgResponse response) {

        // A null response leaves all three fields null rather than throwing.
        if(response != null){
            this.code_msg = response.code_msg;
            this.trace_id = response.trace_id;
            this.msgBody = response.body;
        }
    }

    public String getCode_msg() {
        return code_msg;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public UploadUserFaceImgResponse.Body getMsgBody() {
        return msgBody;
    }
}
