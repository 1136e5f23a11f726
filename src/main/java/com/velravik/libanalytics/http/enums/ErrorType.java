/*
 * Names where an error arose (platform, app or device), with each constant holding the lowercase
 * string that getTypeValue returns.
 */
package com.velravik.libanalytics.http.enums;

/**
 * 错误发生位置
 */
public enum ErrorType {
    PLATFORM("platform"),
    APP("app"),
    DEVICE("device");

    private String typeValue;

    ErrorType(String typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * Returns the first EventType whose getTypeName equals value, or null.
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
