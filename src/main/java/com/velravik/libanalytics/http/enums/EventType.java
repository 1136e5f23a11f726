/*
 * Report kinds, each carrying the short name getTypeName returns; the only constant carries p95.
 */
package com.velravik.libanalytics.http.enums;

/**
 * 上报类型
 */
public enum EventType {
    /**
     * 95%性能事件的日志上报
     */
    EVENT_TYPE_NINTY_FIFTH("p95");

    private String typeName;

    EventType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
