/*
 * An empty reply type whose only member returns DeleteSystemMsgRequestV5.class, so the result lies
 * wholly in the inherited BaseResponse state.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;

/**
 * Answer to DeleteSystemMsg: only the code.
 */
public class DeleteSystemMsgResponseV5 extends BaseResponse {

    @Override
    public Class<DeleteSystemMsgRequestV5> getRelateRequestClass() {
        return DeleteSystemMsgRequestV5.class;
    }
}
