/*
 * Exposes the token list of a GetCloudSecurityTokensResponse. The list is taken over in createBy
 * once the constructor has handed the response to the base class.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.response.cloud.GetCloudSecurityTokensResponse;

import java.util.List;

/**
 * Signed addresses of cloud recording objects.
 */
public class GetCloudSecurityTokensResult extends PlatformApiResult<GetCloudSecurityTokensResponse> {

    private List<CloudSecurityToken> cloudSecurityTokens;

    public GetCloudSecurityTokensResult(GetCloudSecurityTokensResponse response) {
        super(response);
        createBy(response);
    }

    public List<CloudSecurityToken> getCloudSecurityTokens() {
        return cloudSecurityTokens;
    }

    @Override
    public void createBy(GetCloudSecurityTokensResponse response) {
        // Only the code is checked. With code 0 the field points at the response's own list, not a
        // copy, and is null if body was null; any other code leaves it null.
        if (response.getCode() == 0) {
            cloudSecurityTokens = response.body;
        }
    }
}
