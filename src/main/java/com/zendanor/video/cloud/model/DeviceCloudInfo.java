/*
 * Holds one device's cloud-storage record: the SDK's cloud status object, the app's own
 * finer-grained CloudDetailState, a used flag, and the device with its id. Every field is read and
 * written through plain accessors that do no checks.
 */
package com.zendanor.video.cloud.model;

import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * 设备的云信息
 */
public class DeviceCloudInfo {

    private UserCloudInfo cloudInfo; // sdk的设备云状态model

    private CloudDetailState cloudState; // app自定义详细的设备云状态

    private boolean isUsed;

    /**
     * The id is stored apart from the Device object, and neither setter updates the other, so
     * callers must keep the two in step.
     */
    private String deviceId;

    private Device device;

    public void update(DeviceCloudInfo info) {

    }

    public CloudDetailState getCloudState() {
        return cloudState;
    }

    public void setCloudState(CloudDetailState cloudState) {
        this.cloudState = cloudState;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public UserCloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public void setCloudInfo(UserCloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
