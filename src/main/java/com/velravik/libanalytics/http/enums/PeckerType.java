/*
 * Numbers the reported event types 1, 2 and 3, with getTypeValue returning that int.
 */
package com.velravik.libanalytics.http.enums;

/**
 * 上报事件类型：异常 or 性能
 */
public enum PeckerType {
    EVENT_TYPE_EVENT(1),
    EVENT_TYPE_LITTLE(2),
    EVENT_TYPE_BIG(3);

    private int typeValue;

    PeckerType(int typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * value is boxed to Integer for the equals call against each getTypeName. Returns null when
     * nothing matches.
     */
    static public EventType fromTypeValue(int value) {
        for (EventType type : EventType.values()) {
            if (type.getTypeName().equals(value)) {
                return type;
            }
        }
        return null;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
