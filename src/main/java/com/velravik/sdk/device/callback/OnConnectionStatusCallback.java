package com.velravik.sdk.device.callback;

/**
 * Told when the connection to a device changes; connStatus is 1 when connected, 0 when lost.
 */
public interface OnConnectionStatusCallback {
    int onChanged(String devId, int connStatus);
}
