/*
 * Describes the phone's Wi-Fi network: DHCP info, link speed, quality and BSSID, plus the ssid
 * inherited from BaseNetInfo. The Builder writes straight into one instance created up front, and
 * build() returns that instance. Every build() on the same Builder therefore gives the same
 * object, and later setter calls change it.
 */
package com.velravik.sdk.netstate.entity;

import android.net.DhcpInfo;

/**
 * The Wi-Fi network the phone is on.
 */
public class WifiNetInfo extends BaseNetInfo {

    private DhcpInfo dhcpInfo;
    private int linkSpeed;
    private int quality;
    private String bssid;

    public String getBssid() {
        return bssid;
    }

    public static class Builder {

        private final WifiNetInfo info = new WifiNetInfo();

        public Builder setDhcpInfo(DhcpInfo dhcpInfo) {
            info.dhcpInfo = dhcpInfo;
            return this;
        }

        public Builder setSSid(String ssid) {
            info.ssid = ssid;
            return this;
        }

        public Builder setLinkSpeed(int linkSpeed) {
            info.linkSpeed = linkSpeed;
            return this;
        }

        public Builder setQuality(int quality) {
            info.quality = quality;
            return this;
        }

        public Builder setBssid(String bssid) {
            info.bssid = bssid;
            return this;
        }

        public WifiNetInfo build() {
            return info;
        }
    }
}
