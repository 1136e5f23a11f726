/*
 * Answer type with no body fields whose getRelateRequestClass links it to
 * CheckMsgIsLinkRecordRequest, the request it answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.CheckMsgIsLinkRecordRequest;

/**
 * Answer to CheckMsgIsLinkRecordRequest; only the code is read.
 */
public class CheckMsgIsLinkRecordResponse extends BaseResponse {

    @Override
    public Class<CheckMsgIsLinkRecordRequest> getRelateRequestClass() {
        return CheckMsgIsLinkRecordRequest.class;
    }
}
