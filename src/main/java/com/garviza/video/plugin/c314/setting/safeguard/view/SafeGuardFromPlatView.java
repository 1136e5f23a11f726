package com.garviza.video.plugin.c314.setting.safeguard.view;

import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;

/**
 * Results of reading and setting the push time plan kept on the platform.
 */
public interface SafeGuardFromPlatView {
    void onGetSateGuardDetail(SafeGuardPlan safeGuardPlan, int type);

    void onGetError(String error);

    void onSetSateGuard(SafeGuardPlan safeGuardPlan);

    void onSetError(String error);
}
