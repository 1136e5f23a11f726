/*
 * A body-less reply that returns SetDevMsgStatusRequest.class from the override and otherwise
 * relies entirely on the fields it inherits from BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgStatusRequest;

/**
 * Answer to SetDevMsgStatus: only the code.
 */
public class SetDevMsgStatusResponse extends BaseResponse {

    @Override
    public Class<SetDevMsgStatusRequest> getRelateRequestClass() {
        return SetDevMsgStatusRequest.class;
    }
}
