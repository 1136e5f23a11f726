/*
 * Callbacks a security-settings presenter uses to drive its screen: loading state, errors, and the
 * loaded motion, sound, human-move and baby-cry settings.
 */
package com.zendanor.video.settings.security;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityView {
    void showLoading();
    void hideLoading();
    void showError(String err);
     void onGetMotionDetection(AlarmLevel motion_detection);
     void onGetSoundDetection(AlarmLevel sound_detection);
    void onGetHumanMove(boolean humanMoveEnable);
    void onGetBabyCry(boolean babyCryEnable);
}
