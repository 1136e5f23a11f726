/*
 * Lets v4 callers read the parent's info list under a v4 getter name. All parsing stays in
 * DeviceCheckIsAddResult.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceCheckIsAddResult;

import java.util.List;

/**
 * The v4 name of DeviceCheckIsAddResult.
 */
public class DeviceAddedOnlineResultV4 extends DeviceCheckIsAddResult {

    public DeviceAddedOnlineResultV4(DeviceCheckIsAddResponse response) {
        super(response);
    }

    /**
     * Returns exactly what getInfos returns, the same list object.
     */
    public List<DeviceAddedOnlineInfoV4> getDeviceAddedOnlineInfoList() {
        return getInfos();
    }
}
