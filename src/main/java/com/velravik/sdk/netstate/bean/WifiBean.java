package com.velravik.sdk.netstate.bean;

/**
 * A Wi-Fi network's saved password and Android network id, stored by WifiInfoDBHelper.
 */
public class WifiBean {

    public static final String TABLE_NAME = "wifi_info";

    private int id;
    private String ssid;
    private String password;
    private int net_id;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNetId(int netId) {
        this.net_id = netId;
    }
}
