/*
 * Wraps the answer to the watch-info report in the shared result type. The constructor runs
 * createBy after super, and createBy takes nothing from the body.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ReportDeviceWatchInfoResponse;

/**
 * Success of ReportDeviceWatchInfo.
 */
public class ReportDeviceWatchInfoResult extends PlatformApiResult<ReportDeviceWatchInfoResponse> {

    public ReportDeviceWatchInfoResult(ReportDeviceWatchInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(ReportDeviceWatchInfoResponse response) {
    }
}
