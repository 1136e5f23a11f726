/*
 * Answers permission questions about a shared device by scanning the device's list of granted
 * permissions for one kind. A missing entry means the permission was not given, and its time reads
 * as 0. A null device or a null list counts as nothing granted.
 */
package com.velravik.sdk.sharepermission;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * What the owner of a shared device let the current user do, and since when.
 */
public class DeviceSharePermissionHelper {

    public static boolean isGivenAlarmPushPermission(Device device) {
        return find(device, SharePermission.ALARM_PUSH) != null;
    }

    public static long getAlarmPushPermissionTime(Device device) {
        return getTime(device, SharePermission.ALARM_PUSH);
    }

    public static boolean isGivenCloudWatchPermission(Device device) {
        return find(device, SharePermission.CLOUD_RECORD) != null;
    }

    public static long getCloudWatchPermissionTime(Device device) {
        return getTime(device, SharePermission.CLOUD_RECORD);
    }

    public static boolean isGivenSDCloudWatchPermission(Device device) {
        return find(device, SharePermission.SD_CARD_RECORD) != null;
    }

    public static boolean isGivenSettingsPermission(Device device) {
        return find(device, SharePermission.DEV_SETTINGS) != null;
    }

    /**
     * 0 when the permission was not given.
     */
    private static long getTime(Device device, SharePermission permission) {
        DevSharePermission given = find(device, permission);
        // For example, an entry granted at 1600000000000 returns that value, and no entry returns
        // 0.
        return given == null ? 0 : given.getTime();
    }

    private static DevSharePermission find(Device device, SharePermission permission) {
        // A null device and a device with no list both lead to null below.
        List<DevSharePermission> given = device == null ? null : device.getGivenPermissions();
        if (given != null) {
            for (DevSharePermission p : given) {
                // Entries are compared by reference; the first match wins, so later entries of the
                // same kind are ignored.
                if (p.getPermission() == permission) {
                    return p;
                }
            }
        }
        return null;
    }
}
