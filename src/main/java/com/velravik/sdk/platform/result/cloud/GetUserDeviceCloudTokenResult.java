/*
 * Has the same shape as the user cloud token result but reads a GetUserDeviceCloudTokenResponse.
 * createBy, run by the constructor after super, keeps the body's UserCloudToken list.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;

import java.util.List;

/**
 * Temporary credentials for the cloud files of the user's devices.
 */
public class GetUserDeviceCloudTokenResult extends PlatformApiResult<GetUserDeviceCloudTokenResponse> {

    private List<UserCloudToken> userCloudTokenList;

    public GetUserDeviceCloudTokenResult(GetUserDeviceCloudTokenResponse response) {
        super(response);
        createBy(response);
    }

    public List<UserCloudToken> getUserCloudTokenList() {
        return userCloudTokenList;
    }

    @Override
    public void createBy(GetUserDeviceCloudTokenResponse response) {
        // Any code other than 0 leaves the field null. With 0 it shares the response's list
        // object, and it is null if body was null.
        if (response.getCode() == 0) {
            userCloudTokenList = response.body;
        }
    }
}
