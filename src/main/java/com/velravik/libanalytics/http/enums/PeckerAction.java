/*
 * Lists the user actions an event can describe, such as watching, talking, taking snapshots,
 * deleting or logging in. Each constant holds a lowercase string read through getTypeValue.
 */
package com.velravik.libanalytics.http.enums;

/**
 * 事件行为
 */
public enum PeckerAction {
    /**
     * 加载
     */
    EVENT_TYPE_WATCH("watch"),
    EVENT_TYPE_AUDIO("audio"),
    EVENT_TYPE_TALK("talk"),
    EVENT_TYPE_SNAPSHOT("snapshot"),
    EVENT_TYPE_RECORD("record"),
    EVENT_TYPE_DNS_RESOLUTION("dns_resolution"),
    /**
     * 删除
     */
    EVENT_TYPE_DELETE("delete"),
    /**
     * 全景绘制
     */
    EVENT_TYPE_PANORAMA_DRAWING("panorama_drawing"),
    EVENT_TYPE_CALL("call"),
    EVENT_TYPE_LOGIN("login");

    private String typeValue;

    PeckerAction(String typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * Compares value with each EventType's getTypeName in declaration order and returns the first
     * match or null. By its return type it never yields a PeckerAction.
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
