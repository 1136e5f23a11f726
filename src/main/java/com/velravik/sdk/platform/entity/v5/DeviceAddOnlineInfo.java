/*
 * Records the result of one device lookup as four values fixed in the constructor: the id, whether
 * it exists, its added state and its online type; there are only getters, plus a toString that
 * prints all four.
 */
package com.velravik.sdk.platform.entity.v5;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;

/**
 * Whether a device id exists, who added it and whether it is online.
 */
public class DeviceAddOnlineInfo {
    private String deviceId;
    private ExistedState existedState;
    private AddedState addedState;
    private OnlineType onlineType;

    public DeviceAddOnlineInfo(String deviceId, ExistedState existedState, AddedState addedState, OnlineType onlineType) {
        this.deviceId = deviceId;
        this.existedState = existedState;
        this.addedState = addedState;
        this.onlineType = onlineType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ExistedState getExistedState() {
        return existedState;
    }

    public AddedState getAddedState() {
        return addedState;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    @Override
    public String toString() {
        // For id A1 this gives DeviceAddOnlineInfo{deviceId='A1', existedState=..., ...}; only the
        // id is quoted, and a null field prints as null instead of throwing.
        return "DeviceAddOnlineInfo{deviceId='" + deviceId + "', existedState=" + existedState
                + ", addedState=" + addedState + ", onlineType=" + onlineType + '}';
    }
}
