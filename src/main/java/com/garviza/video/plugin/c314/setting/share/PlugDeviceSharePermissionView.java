/*
 * Callbacks the presenter runs on the main thread after setting or reading a device's share
 * permission.
 */
package com.garviza.video.plugin.c314.setting.share;

/**
 * 设备分享给其他人的权限
 */
public interface PlugDeviceSharePermissionView {
    //响应设置分享权限
    void onSetPlugSharePermissionSuccess();
    /**
     * Receives the value the failed set call requested.
     */
    void onSetPlugSharePermissionFail(boolean isFromChecked);
    //响应获取分享权限
    void onGetPlugSharePermissionSuccess(boolean sharePermission);
    void onGetPlugSharePermissionFail();
}
