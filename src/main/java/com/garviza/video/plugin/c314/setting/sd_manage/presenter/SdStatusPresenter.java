/*
 * Declares SD card status lookup and formatting for a device channel.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

public interface SdStatusPresenter {
    void getSdCardStatus(String devId, int channelNo);
    void formatSdCard(String devId, int channelNo);
}
