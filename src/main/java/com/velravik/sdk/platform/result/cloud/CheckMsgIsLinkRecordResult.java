/*
 * Result for the message link record check. The constructor forwards the response to the base
 * class and then invokes createBy.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.CheckMsgIsLinkRecordResponse;

/**
 * Result of CheckMsgIsLinkRecord; callers read only its success.
 */
public class CheckMsgIsLinkRecordResult extends PlatformApiResult<CheckMsgIsLinkRecordResponse> {

    public CheckMsgIsLinkRecordResult(CheckMsgIsLinkRecordResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Reads nothing, so this type adds no fields or getters beyond its base class.
     */
    @Override
    public void createBy(CheckMsgIsLinkRecordResponse response) {
    }
}
