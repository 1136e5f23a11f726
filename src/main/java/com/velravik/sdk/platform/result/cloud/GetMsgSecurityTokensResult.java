/*
 * Hands out the token list of a message security token response. The list is taken in createBy
 * after the constructor passes the response to the base class.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.response.cloud.GetMsgSecurityTokensResponse;

import java.util.List;

/**
 * Signed addresses of alarm message recordings.
 */
public class GetMsgSecurityTokensResult extends PlatformApiResult<GetMsgSecurityTokensResponse> {

    private List<MsgSecurityToken> msgSecurityTokens;

    public GetMsgSecurityTokensResult(GetMsgSecurityTokensResponse response) {
        super(response);
        createBy(response);
    }

    public List<MsgSecurityToken> getMsgSecurityTokens() {
        return msgSecurityTokens;
    }

    @Override
    public void createBy(GetMsgSecurityTokensResponse response) {
        // Only the code is checked. With code 0 the field is the response's own list, or null if
        // body was null; any other code leaves it null.
        if (response.getCode() == 0) {
            msgSecurityTokens = response.body;
        }
    }
}
