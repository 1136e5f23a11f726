package com.velravik.sdk.device.callback;

/**
 * Receives devices found on the local network after native_startLocalSearch.
 */
public interface OnLocalSearchCallback {
}
