package com.velravik.sdk.utils.device;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * What a cached device can do, from its product types and the features its product config set;
 * a null device can do nothing.
 */
public class DeviceFeatureHelper {

    public static boolean isPortrait(Device device) {
        return device != null && device.isPortrait();
    }

    public static boolean isSupportLedSwitchControl(Device device) {
        return device != null && device.isSupportLedSwitchControl();
    }

    public static boolean isSupportCheckSdcardRecordPeriod(Device device) {
        return device != null && device.isSupportCheckSdcardRecordPeriod();
    }

    public static boolean isSupportMulitSdcardRecordPlan(Device device) {
        return device != null && device.isSupportMulitSdcardRecordPlan();
    }

    /**
     * Cameras record to their own SD card; recorders and hubs do not.
     */
    public static boolean isSupportSD(Device device) {
        return isAnyOf(device, ProductType.IPC, ProductType.DOORBELL, ProductType.DV);
    }

    /**
     * Doorbells run on a battery.
     */
    public static boolean isSupportBattery(Device device) {
        return isAnyOf(device, ProductType.DOORBELL);
    }

    /**
     * Battery devices sleep between views, so they are suspended rather than kept connected.
     */
    public static boolean isSuspend(Device device) {
        return isSupportBattery(device);
    }

    /**
     * Audio and video share one connection, except on doorbells, whose talkback has its own.
     */
    public static boolean isSingleConnection(Device device) {
        return !isAnyOf(device, ProductType.DOORBELL);
    }

    private static boolean isAnyOf(Device device, ProductType... types) {
        if (device == null || device.getProductTypes() == null) {
            return false;
        }
        for (ProductType type : types) {
            if (device.getProductTypes().contains(type)) {
                return true;
            }
        }
        return false;
    }
}
