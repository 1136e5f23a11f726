/*
 * Feeds each sub-device of a SubDeviceListResponse into DeviceCache from createBy, which the
 * constructor calls after super. The result itself keeps no list.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;

/**
 * The sub-devices of a hub; each one is added to or updated in DeviceCache.
 */
public class GetSubDeviceListResult extends PlatformApiResult<SubDeviceListResponse> {

    public GetSubDeviceListResult(SubDeviceListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SubDeviceListResponse response) {
        // getCode is not checked here; only a null body skips the cache updates.
        if (response.body != null) {
            for (SubDeviceListResponse.SubDeviceInfo subDeviceInfo : response.body) {
                DeviceCache.getInstance().updateDevice(subDeviceInfo);
            }
        }
    }
}
