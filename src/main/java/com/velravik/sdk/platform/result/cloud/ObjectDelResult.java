/*
 * Result for the object delete call, built by handing the response to the base class and then
 * calling createBy.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.ObjectDelResponse;

/**
 * Result of ObjectDel; callers read only its success.
 */
public class ObjectDelResult extends PlatformApiResult<ObjectDelResponse> {

    public ObjectDelResult(ObjectDelResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Empty, so no response data is copied.
     */
    @Override
    public void createBy(ObjectDelResponse response) {
    }
}
