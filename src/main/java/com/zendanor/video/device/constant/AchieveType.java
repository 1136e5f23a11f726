package com.zendanor.video.device.constant;

/**
 * Where cached data may come from: the local cache, the server, or one before the other.
 */
public enum AchieveType {
    DEFAULT,
    CACHE_ONLY,
    SERVER_ONLY,
    CACHE_FIRST,
    SERVER_FIRST
}
