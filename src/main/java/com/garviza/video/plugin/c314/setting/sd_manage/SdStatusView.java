/*
 * Callbacks for showing SD card state and free space, and for following a format from start
 * through progress to success or failure; the nested enum names the card states.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

public interface SdStatusView {
    void showSdCardStatus(SDCardStatus status);
    void showSdCardSpace(int total, int spare);
    void onGetSdCardStatusFail();
    void onFormatSdCardStart();
    void onFormatSdCardProgress(int progress);
    void onFormatSdCardFail(String err);
    void onFormatSdCardSuccess();

    public enum SDCardStatus {
        NORMAL,
        NO_SDCARD,
        FORMATTING,
        FAILED
    }
}
