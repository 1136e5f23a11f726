/*
 * Wraps the free service response. The constructor forwards it to the base class and then runs an
 * empty createBy.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetFreeServiceResponse;

/**
 * Result of GetFreeService; callers read only its success.
 */
public class GetFreeServiceResult extends PlatformApiResult<GetFreeServiceResponse> {

    public GetFreeServiceResult(GetFreeServiceResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Copies no response data into this object.
     */
    @Override
    public void createBy(GetFreeServiceResponse response) {
    }
}
