/*
 * Enumerates the action kinds an event report can carry, each constant holding a fixed lowercase
 * string returned by getTypeValue. The static lookup does not search this enum; it walks EventType
 * instead.
 */
package com.velravik.libanalytics.http.enums;

/**
 * 事件行为
 */
public enum ActionType {
    /**
     * 前端上报：远程点播的实时录制性能事件
     */
    EVENT_TYPE_RECORD_VIDEO_P95("record_video_p95"),
    /**
     * 前端上报：远程点播的实时视频性能事件
     */
    EVENT_TYPE_LIVE_VIDEO_P95("live_video_p95"),
    /**
     * 前端上报：实时视频
     */
    EVENT_TYPE_LIVE_VIDEO("live_video"),
    /**
     * 前端上报：云端视频
     */
    EVENT_TYPE_CLOUD_RECORD_VIDEO("cloud_record_video"),
    /**
     * 前端上报： 判断存储设备并进入回放的耗时
     */
    EVENT_TYPE_SDCARD_RECORD_VIDEO("sdcard_record_video"),
    /**
     * 前端上报： 判断存储设备并进入回放的耗时
     */
    EVENT_TYPE_ALARM_RECORD_VIDEO("alarm_record_video"),
    /**
     * 前端上报：本地视频
     */
    EVENT_TYPE_LOCAL_RECORD_VIDEO("local_record_video"),
    /**
     * 前端上报：通用
     */
    EVENT_TYPE_COMMON("common"),
    /**
     * 无事件行为上报
     */
    NULL("");

    private String typeValue;

    ActionType(String typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * Scans EventType.values() in declaration order and returns the first entry whose getTypeName
     * equals value. Returns null when no entry matches.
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
