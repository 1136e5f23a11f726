package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;

import java.util.List;

/**
 * The sub-devices of a hub, described as in the device list.
 */
public class SubDeviceListResponse extends BaseResponse {

    public List<SubDeviceInfo> body;

    @Override
    public Class<GetSubDeviceListRequest> getRelateRequestClass() {
        return GetSubDeviceListRequest.class;
    }

    public static class SubDeviceInfo extends UserDeviceListResponse.DeviceInfo {
    }
}
