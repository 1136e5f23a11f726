package com.zendanor.video.message.model;

/**
 * Why a message list is being loaded: a fresh list, a pull to refresh, or the next page.
 */
public enum RefreshType {
    SET_DATA,
    PULL_TO_REFRESH,
    LOAD_MORE
}
