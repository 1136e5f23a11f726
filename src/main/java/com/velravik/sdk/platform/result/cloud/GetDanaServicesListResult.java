/*
 * Result for the GetDanaServicesList call. The constructor gives the response to the base class
 * and then runs createBy, which copies nothing.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetDanaServicesListResponse;

/**
 * Result of GetDanaServicesList; callers read only its success.
 */
public class GetDanaServicesListResult extends PlatformApiResult<GetDanaServicesListResponse> {

    public GetDanaServicesListResult(GetDanaServicesListResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * No response field is read here, so this type exposes only what its base class provides.
     */
    @Override
    public void createBy(GetDanaServicesListResponse response) {
    }
}
