/*
 * Actions the security settings screen calls on its presenter: load a device channel's alarm
 * configuration, then change one detection at a time, by sensitivity level or by on/off switch.
 */
package com.zendanor.video.settings.security.presenter;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityPresenter {
    void loadData(String deviceID, int chno);

    void setMotionDetectionLevel(String mDeviceId, AlarmLevel alarmLevel, int chno);

    void setSoundDetectionLevel(String mDeviceId, AlarmLevel alarmLevel, int chno);

    void setPirLevel(String mDeviceId, AlarmLevel alarmLevel, int chno);

    void setPersonDetection(String mDeviceId,boolean isEnabled,int chno);

    void setBabyCryDetection(String mDeviceId,boolean isEnabled,int chno);

}
