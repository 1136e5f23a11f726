/*
 * Carries no fields of its own, so a caller learns the outcome only from what BaseResponse holds.
 * The override names ReportDeviceWatchInfoRequest as its request.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDeviceWatchInfoRequest;

/**
 * Response to ReportDeviceWatchInfoRequest; only the code.
 */
public class ReportDeviceWatchInfoResponse extends BaseResponse {

    @Override
    public Class<ReportDeviceWatchInfoRequest> getRelateRequestClass() {
        return ReportDeviceWatchInfoRequest.class;
    }
}
