package com.velravik.sdk.device.constant;

/**
 * The kind of client that opens a stream.
 */
public enum ClientType {
    PHONE_ANDROID
}
