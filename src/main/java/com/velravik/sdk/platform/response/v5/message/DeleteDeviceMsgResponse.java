/*
 * Holds nothing beyond BaseResponse. Its one method returns DeleteDeviceMsgRequest.class, which
 * keeps it distinct from DelDevMsgResponse despite the like shape.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DeleteDeviceMsgRequest;

/**
 * Answer to DeleteDeviceMsg: only the code.
 */
public class DeleteDeviceMsgResponse extends BaseResponse {

    @Override
    public Class<DeleteDeviceMsgRequest> getRelateRequestClass() {
        return DeleteDeviceMsgRequest.class;
    }
}
