/*
 * Lists the network kinds this SDK tells apart, each tied to a fixed int code, with lookups from a
 * code and to a short display label.
 */
package com.velravik.sdk.netstate.constant;

/**
 * @desction: network type
 */
public enum NetDetailType {
    NONE(0), WIFI(1), MOBILE_2G(2), MOBILE_3G(3), MOBILE_4G(4), OTHER(5);

    private int type = 0;

    NetDetailType(int i) {
        this.type = i;
    }

    /**
     * Any code with no match, such as 0 or 9, yields NONE.
     */
    public static NetDetailType getNetDetailType(int type) {
        if (type == WIFI.type) {
            return WIFI;
        } else if (type == MOBILE_2G.type) {
            return MOBILE_2G;
        } else if (type == MOBILE_3G.type) {
            return MOBILE_3G;
        } else if (type == MOBILE_4G.type) {
            return MOBILE_4G;
        } else if (type == OTHER.type) {
            return OTHER;
        } else {
            return NONE;
        }
    }

    /**
     * NONE and a null argument both reach the last branch and return the literal text "null".
     */
    public static String getString(NetDetailType type) {
        if (type == WIFI) {
            return "wifi";
        } else if (type == MOBILE_2G) {
            return "2G";
        } else if (type == MOBILE_3G) {
            return "3G";
        } else if (type == MOBILE_4G) {
            return "4G";
        } else if (type == OTHER) {
            return "other";
        } else {
            return "null";
        }
    }

    public int getType() {
        return type;
    }

}
