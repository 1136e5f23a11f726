/*
 * Enumerates the mobile network operator reported with an event, with NONE as the constant for no
 * operator. Each constant stores a lowercase string exposed by getTypeValue.
 */
package com.velravik.libanalytics.http.enums;

/**
 * 上报手机网络运营商
 */
public enum NetOperator {
    /**
     * 中国移动
     */
    CHINA_MOBILE("china_mobile"),
    /**
     * 中国联通
     */
    CHINA_UNICOM("china_unicom"),
    /**
     * 中国电信
     */
    CHINA_TELECOM("china_telecom"),
    /**
     * 空
     */
    NONE("none");

    private String typeValue;

    NetOperator(String typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * Searches EventType.values() linearly and returns null when no type name equals value.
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
