package com.garviza.video.plugin.c314.setting.firmware;

/**
 * Firmware versions found by FirmwarePresenter: the newer one on offer, or the current one.
 */
public interface IFirmwareView {
    void onFirmwareNewInfo(String deviceRomNewVer);

    void onFirmwareCurrentInfo(String deviceRomNewVer);
}
