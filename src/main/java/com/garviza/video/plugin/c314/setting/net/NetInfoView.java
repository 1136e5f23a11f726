package com.garviza.video.plugin.c314.setting.net;

/**
 * The camera's network details as NetInfoPresenter reads them, each with its failure.
 */
public interface NetInfoView {
    void onGetWifiName(String wifiName);

    void onGetWifiQuality(int quality);

    void onGetRSSI(int rssi);

    void onGetBssid(String bssid);

    void onGetBssidFail();

    void onGetWifiFail();

    void onGetIp(String ip);

    void onGetIpFail();
}
