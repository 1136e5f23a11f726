package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.request.iotdevice.GetDeviceReportDataRequest;

/**
 * What a device last reported for the asked command, in the shape of the device info report data.
 */
public class GetDeviceReportDataResponse extends com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse {

    @Override
    public Class<GetDeviceReportDataRequest> getRelateRequestClass() {
        return GetDeviceReportDataRequest.class;
    }
}
