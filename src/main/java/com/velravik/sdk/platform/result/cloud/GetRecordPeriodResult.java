/*
 * Keeps the day flags of a GetRecordPeriodResponse. They are taken in createBy after the
 * constructor passes the response to the base class.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;

/**
 * Which of the asked days have cloud recordings.
 */
public class GetRecordPeriodResult extends PlatformApiResult<GetRecordPeriodResponse> {

    private boolean[] result;

    public GetRecordPeriodResult(GetRecordPeriodResponse response) {
        super(response);
        createBy(response);
    }

    public boolean[] getResult() {
        return result;
    }

    @Override
    public void createBy(GetRecordPeriodResponse response) {
        // With code 0 the field is the response's own array, so writes through getResult change it
        // too. Any other code leaves it null.
        if (response.getCode() == 0) {
            result = response.body;
        }
    }
}
