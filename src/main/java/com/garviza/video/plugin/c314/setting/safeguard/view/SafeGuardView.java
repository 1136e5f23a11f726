package com.garviza.video.plugin.c314.setting.safeguard.view;

import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardDetail;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardStatus;

/**
 * Results of reading and setting the camera's safeguard (alarm) plan.
 */
public interface SafeGuardView {
    void onGetSateGuardDetail(SafeGuardDetail safeGuardDetail);

    void onGetError(String error);

    void onSetSateGuard(SafeGuardStatus status);

    void onSetError(String error);
}
