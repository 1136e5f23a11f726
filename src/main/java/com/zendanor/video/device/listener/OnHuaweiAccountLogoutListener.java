package com.zendanor.video.device.listener;

/**
 * Told when the Huawei account signs out.
 */
public interface OnHuaweiAccountLogoutListener {
    void OnHuaweiAccountLogout();
}
