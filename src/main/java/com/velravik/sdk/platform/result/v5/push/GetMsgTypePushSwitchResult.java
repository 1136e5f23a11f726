/*
 * Exposes the per-type push switch map from a response body. createBy runs from the constructor
 * and stores the body's map reference, so the map is shared with the response.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetMsgTypePushSwitchResponse;

import java.util.Map;

public class GetMsgTypePushSwitchResult extends PlatformApiResult<GetMsgTypePushSwitchResponse>{


    Map<String,Integer> typeSwitchMap;

    public Map<String,Integer> getTypeSwitchMap() {
        return typeSwitchMap;
    }

    public GetMsgTypePushSwitchResult(GetMsgTypePushSwitchResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMsgTypePushSwitchResponse response) {
        // A null response or body throws NullPointerException during construction.
        typeSwitchMap = response.body.push_switch;
    }
}
