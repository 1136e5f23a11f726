/*
 * Enumerates the categories an event is filed under. These run from general, account and device to
 * front-end reported groups such as cloud service, promotion, audio and page retention. Each
 * constant stores a lowercase string returned by getTypeValue.
 */
package com.velravik.libanalytics.http.enums;

/**
 * 事件分类
 */
public enum PeckerCategory {
    /**
     * 通用
     */
    EVENT_TYPE_GENERAL("general"),
    /**
     * 账号
     */
    EVENT_TYPE_ACCOUNT("account"),
    /**
     * 设备
     */
    EVENT_TYPE_DEVICE("device"),
    /**
     * 视频
     */
    EVENT_TYPE_VIDEO("video"),
    /**
     * 前端上报：云服务事件
     */
    EVENT_TYPE_CLOUD_SERVICE("cloud_service"),
    /**
     * 前端上报：推广营销
     */
    EVENT_TYPE_PROMOTION("promotion"),
    /**
     * 前端上报：音频
     */
    EVENT_TYPE_AUDIO("audio"),
    /**
     * 前端上报：其他
     */
    EVENT_TYPE_OTHER("other"),
    /**
     * 前端上报：页面停留
     */
    EVENT_TYPE_PAGE_RETAIN("page_retain");

    private String typeValue;

    PeckerCategory(String typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * Scans EventType.values() and returns the first entry whose getTypeName equals value, or null
     * if nothing matches.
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
