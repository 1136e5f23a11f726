package com.zendanor.video.message.presenter;

/**
 * Loads a device's alarm messages and marks them read.
 */
public interface WarningMessagePresenterInterface {
    void checkCloudInfo(String deviceId);

    void loadWarningMessage(String deviceId, int fetchType, long endTime, int count);

    void setDevMsgRead(String deviceId, long endTime);
}
