/*
 * Gives DeviceAddOnlineInfo its v4 type name without adding any state, so v4 and v5 callers handle
 * the same object.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.entity.v5.DeviceAddOnlineInfo;

/**
 * The v4 name of DeviceAddOnlineInfo.
 */
public class DeviceAddedOnlineInfoV4 extends DeviceAddOnlineInfo {

    /**
     * Adds no handling of its own; whatever checks and defaults apply come from
     * DeviceAddOnlineInfo.
     */
    public DeviceAddedOnlineInfoV4(String deviceId, ExistedState existedState, AddedState addedState, OnlineType onlineType) {
        super(deviceId, existedState, addedState, onlineType);
    }
}
