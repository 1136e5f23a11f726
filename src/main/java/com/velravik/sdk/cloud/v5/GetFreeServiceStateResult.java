/*
 * Wraps the platform response for a device's free cloud trial, copying state, expiry time and
 * trial days out of the body only when the response code is 0 and a body is present.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * Free cloud trial state of a device; state 0 means the trial can be taken.
 */
public class GetFreeServiceStateResult extends PlatformApiResult<GetFreeServiceStateResponse> {

    /**
     * Stays -1 when the code is non-zero or the body is null, so a failed call is never read as
     * the takeable state 0.
     */
    private int state = -1;
    private long expireTime;
    private int trial_days;

    public GetFreeServiceStateResult(GetFreeServiceStateResponse response) {
        super(response);
        createBy(response);
    }

    public int getState() {
        return state;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getTrial_days() {
        return trial_days;
    }

    @Override
    public void createBy(GetFreeServiceStateResponse response) {
        if (response.getCode() == 0 && response.body != null) {
            state = response.body.state;
            expireTime = response.body.expire_time;
            trial_days = response.body.trial_days;
        }
    }
}
