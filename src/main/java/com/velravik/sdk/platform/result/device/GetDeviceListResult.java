/*
 * Builds the device list from a UserDeviceListResponse while keeping DeviceCache in step. The
 * constructor calls createBy once, which prunes the cache, updates each listed device and collects
 * the cached Device objects; getDeviceIds then maps that list to ids.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's devices. Building it brings DeviceCache in line with the list: devices no longer listed
 * leave the cache, listed ones are added or updated.
 */
public class GetDeviceListResult extends PlatformApiResult<UserDeviceListResponse> {
    private List<Device> deviceList;

    public GetDeviceListResult(UserDeviceListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserDeviceListResponse response) {
        // Always a fresh list, so the getters never meet a null list, even when body is null.
        // getCode is not checked at all.
        deviceList = new ArrayList<>();
        // Runs before the null check, so it receives body even when body is null. Pruning always
        // comes before the updates.
        DeviceCache.getInstance().removeDeleteDevice(response.body);
        if (response.body != null) {
            for (UserDeviceListResponse.DeviceInfo deviceInfo : response.body) {
                // The update comes first, so getDevice reads the entry after it has been refreshed
                // from deviceInfo.
                DeviceCache.getInstance().updateDevice(deviceInfo);
                deviceList.add(DeviceCache.getInstance().getDevice(deviceInfo.device_id));
            }
        }
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    /**
     * Builds a new list on each call, in the same order as the response body.
     */
    public List<String> getDeviceIds() {
        List<String> deviceIds = new ArrayList<>();
        for (Device device : deviceList) {
            deviceIds.add(device.getDeviceId());
        }
        return deviceIds;
    }
}
