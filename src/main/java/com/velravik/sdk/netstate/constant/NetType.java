/*
 * Coarse counterpart of NetDetailType with a single MOBILE value, mapping int codes and labels the
 * same way. Unmatched codes give NONE, and NONE or null give the label "null".
 */
package com.velravik.sdk.netstate.constant;

public enum NetType {
    NONE(0), WIFI(1), MOBILE(2), OTHER(3);

    private int type = 0;

    NetType(int i) {
        this.type = i;
    }

    public static NetType getNetType(int type) {
        if (type == WIFI.type) {
            return WIFI;
        } else if (type == MOBILE.type) {
            return MOBILE;
        } else if (type == OTHER.type) {
            return OTHER;
        } else {
            return NONE;
        }
    }

    public static String getString(NetType type) {
        if (type == WIFI) {
            return "wifi";
        } else if (type == MOBILE) {
            return "mobile";
        } else if (type == OTHER) {
            return "other";
        } else {
            return "null";
        }
    }
}
