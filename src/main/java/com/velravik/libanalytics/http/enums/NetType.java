/*
 * Enumerates the network type reported with an event. Constant names differ from their values: LTE
 * maps to "4G" and OTHER to "other", so serialize through getTypeValue rather than name().
 */
package com.velravik.libanalytics.http.enums;

/**
 * 上报网络类型
 */
public enum NetType {

    /**
     * wifi
     */
    WIFI("WIFI"),
    /**
     * 数据流量2G
     */
    GSM("2G"),
    /**
     * 数据流量3G
     */
    SCDMA("3G"),
    /**
     * 数据流量4G
     */
    LTE("4G"),
    /**
     * 数据流量5G
     */
    FIFTHG("5G"),
    /**
     * 无网络
     */
    OTHER("other");

    private String typeValue;

    NetType(String typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * Returns the first matching EventType, or null after a full scan finds none.
     */
    static public EventType fromTypeValue(String value) {
        for (EventType type : EventType.values()) {
            if (type.getTypeName().equals(value)) {
                return type;
            }
        }
        return null;
    }

    public String getTypeValue() {
        return typeValue;
    }
}
