package com.zendanor.video.cloud.model;

/**
 * Cloud storage state for one device as the app sees it, more detailed than the SDK status.
 */
public enum CloudDetailState {

    NEAR_EXPIRE, // 服务即将到期

    HAS_EXPIRED, // 服务已经到期

    NOT_OPEN, // 未开通云存储

    OPENED_NORMAL, // 已开通云存储，正常使用

    NOT_SUPPORT // 设备不支持云服务

}
