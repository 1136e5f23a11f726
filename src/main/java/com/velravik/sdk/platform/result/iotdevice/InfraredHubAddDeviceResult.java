/*
 * Takes the new sub-device's id from the add answer. The constructor calls createBy after super,
 * so the id is read once during construction.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubAddDeviceResponse;

/**
 * The id of the new infrared sub-device.
 */
public class InfraredHubAddDeviceResult extends PlatformApiResult<InfraredHubAddDeviceResponse> {
    /**
     * Null when the answer has no body, so check it before using it as an id.
     */
    private String subDeviceId;

    public InfraredHubAddDeviceResult(InfraredHubAddDeviceResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(InfraredHubAddDeviceResponse response) {
        if (response.body != null) {
            subDeviceId = response.body.sub_device_id;
        }
    }

    public String getSubDeviceId() {
        return subDeviceId;
    }
}
