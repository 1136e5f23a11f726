package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;

/**
 * Reads and sets the push time plan on the platform; results arrive through
 * SafeGuardFromPlatView.
 */
public interface SafeGuardPlatPresenter {
    void obtainSafeGuardDetail(int channelNo, Device device);

    void setSafeGuardDetail(int channelNo, Device device, SafeGuardPlan safeGuardPlan);
}
