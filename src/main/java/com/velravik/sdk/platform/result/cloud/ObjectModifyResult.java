/*
 * Wraps ObjectModifyResponse in the common result type, calling createBy after super(response).
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.ObjectModifyResponse;

/**
 * Result of ObjectModify; callers read only its success.
 */
public class ObjectModifyResult extends PlatformApiResult<ObjectModifyResponse> {

    public ObjectModifyResult(ObjectModifyResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Has no body, so this object adds no state of its own.
     */
    @Override
    public void createBy(ObjectModifyResponse response) {
    }
}
