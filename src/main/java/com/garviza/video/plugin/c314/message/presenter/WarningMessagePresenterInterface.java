/*
 * The operations a warning-message presenter offers its view: checking cloud state, loading a
 * number of a device's messages for an end time, marking messages read, and deleting messages by
 * creation time.
 */
package com.garviza.video.plugin.c314.message.presenter;

import java.util.List;

public interface WarningMessagePresenterInterface {

    void checkCloudInfo(String deviceId, int datatype, long endTime);

    void loadWarningMessage(String diviceId, int datatype, long endTime, int count);

    void loadOneWarningMessage(String deviceId, String[] msgIds);

    void setDevMsgRead(String deviceId, long endTime);

    void deleteDeviceMsg(String deviceId, List<Long> createTimes);

}
