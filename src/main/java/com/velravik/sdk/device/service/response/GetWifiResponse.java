/*
 * Holds the network name, the access point BSSID and an int rssi, with getters only. Nothing is
 * parsed, and the Strings stay null if never set.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The Wi-Fi the device is on.
 */
public class GetWifiResponse extends BaseCmdResponse {
    String essid;
    String bssid;
    int rssi;

    public String getEssid() {
        return essid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getRssi() {
        return rssi;
    }
}
