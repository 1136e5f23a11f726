/*
 * Declares the two share-permission calls a presenter offers, each taking a numeric ID and a
 * non-null device id.
 */
package com.garviza.video.plugin.c314.setting.share;

import android.support.annotation.NonNull;

public interface PlugDeviceSharePermissionPresenter {
    void setPlugDeviceSharePermission(int ID, @NonNull String deviceId, boolean sharePermission);

    void getPlugDeviceSharePermission(int ID, @NonNull String deviceId);
}
