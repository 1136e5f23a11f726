package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Success of ReportDoorBellState, whose answer is a plain BaseResponse.
 */
public class ReportDoorBellStateResult extends PlatformApiResult<BaseResponse> {
    public ReportDoorBellStateResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
