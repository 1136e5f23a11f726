/*
 * Wraps a GetCloudSpeedResponse and keeps its CloudSpeed body for callers; the constructor hands
 * the response to the base class and then runs createBy to copy the body.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetCloudSpeedResponse;

public class GetCloudSpeedResult extends PlatformApiResult<GetCloudSpeedResponse> {

    GetCloudSpeedResponse.CloudSpeed getCloudSpeed;

    public GetCloudSpeedResult(GetCloudSpeedResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }

    /**
     * A null response leaves the field null.
     */
    @Override
    public void createBy(GetCloudSpeedResponse baseResponse) {
        if (baseResponse != null) {
            getCloudSpeed = baseResponse.body;
        }
    }

    public GetCloudSpeedResponse.CloudSpeed getCloudSpeed() {
        return getCloudSpeed;
    }

}
