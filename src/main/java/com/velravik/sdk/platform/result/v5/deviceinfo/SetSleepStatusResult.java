/*
 * Wraps the sleep-status answer in the shared result type. The constructor runs createBy after
 * super, but createBy reads nothing from the answer.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSleepStatusResponse;

/**
 * Success of SetSleepStatus.
 */
public class SetSleepStatusResult extends PlatformApiResult<SetSleepStatusResponse> {

    public SetSleepStatusResult(SetSleepStatusResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetSleepStatusResponse response) {
    }
}
