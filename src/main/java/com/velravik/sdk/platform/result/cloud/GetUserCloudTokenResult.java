/*
 * Exposes the UserCloudToken list of a GetUserCloudTokenResponse. The list is taken over in
 * createBy once the constructor has passed the response to the base class.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;

import java.util.List;

/**
 * Temporary credentials for the user's cloud files.
 */
public class GetUserCloudTokenResult extends PlatformApiResult<GetUserCloudTokenResponse> {

    private List<UserCloudToken> userCloudTokenList;

    public GetUserCloudTokenResult(GetUserCloudTokenResponse response) {
        super(response);
        createBy(response);
    }

    public List<UserCloudToken> getUserCloudTokenList() {
        return userCloudTokenList;
    }

    @Override
    public void createBy(GetUserCloudTokenResponse response) {
        // Only the code is tested. Code 0 makes the field the response's own list, or null when
        // body is null; other codes leave it null.
        if (response.getCode() == 0) {
            userCloudTokenList = response.body;
        }
    }
}
