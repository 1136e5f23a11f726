/*
 * Puts each product config from the answer onto the matching device held in DeviceCache and keeps
 * no state of its own. The constructor runs createBy right after super.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;

/**
 * Product configs of iot devices; each one is put on its cached device.
 */
public class GetDeviceCmdResult extends PlatformApiResult<GetDeviceCmdResponse> {

    public GetDeviceCmdResult(GetDeviceCmdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceCmdResponse response) {
        if (response.body != null) {
            for (GetDeviceCmdResponse.Body body : response.body) {
                Device device = DeviceCache.getInstance().getDevice(body.device_id);
                // Ids that the cache does not hold are skipped, so their configs are dropped.
                if (device != null) {
                    device.setProductConfig(body.product_config);
                }
            }
        }
    }
}
