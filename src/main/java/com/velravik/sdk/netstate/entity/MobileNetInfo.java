/*
 * Describes the phone's mobile network. Its Builder fills one instance created up front, setting
 * the carrier, netType (a field of its own, not the base type) and the inherited ssid. builder()
 * returns that same instance, so setters called afterwards change the returned object.
 */
package com.velravik.sdk.netstate.entity;

import com.velravik.sdk.netstate.constant.NetType;

/**
 * The mobile network the phone is on.
 */
public class MobileNetInfo extends BaseNetInfo {

    private String carrier;
    private NetType netType;

    public static class Builder {

        private final MobileNetInfo info = new MobileNetInfo();

        public Builder setCarrier(String carrier) {
            info.carrier = carrier;
            return this;
        }

        public Builder setNetType(NetType netType) {
            info.netType = netType;
            return this;
        }

        public Builder setSSid(String ssid) {
            info.ssid = ssid;
            return this;
        }

        public MobileNetInfo builder() {
            return info;
        }
    }
}
