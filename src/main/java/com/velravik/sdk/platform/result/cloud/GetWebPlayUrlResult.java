/*
 * Result for the web play URL call. createBy is called right after super(response) and does
 * nothing.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetWebPlayUrlResponse;

/**
 * Result of GetWebPlayUrl; callers read only its success.
 */
public class GetWebPlayUrlResult extends PlatformApiResult<GetWebPlayUrlResponse> {

    public GetWebPlayUrlResult(GetWebPlayUrlResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * No field of the response is kept here.
     */
    @Override
    public void createBy(GetWebPlayUrlResponse response) {
    }
}
