/*
 * Actions the IoT product settings screen asks for, each keyed by device ID.
 */
package com.zendanor.video.settings.product.presenter;

public interface SettingIotProductPresenter {
    void loadInfos(String deviceId);
    void checkFirmwave(String deviceId);

    void loadNetInfo(String deviceId);
}
