package com.velravik.sdk.netstate.entity;

import com.velravik.sdk.netstate.constant.NetType;

/**
 * A network the phone was on: its kind and its id (Wi-Fi SSID, or mobile type and generation).
 */
public class BaseNetInfo {

    private NetType type;

    protected String ssid;

    public NetType getType() {
        return type;
    }

    public void setType(NetType type) {
        this.type = type;
    }

    public String getSsid() {
        return ssid;
    }
}
