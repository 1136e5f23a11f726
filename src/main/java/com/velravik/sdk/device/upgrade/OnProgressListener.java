package com.velravik.sdk.device.upgrade;

/**
 * Progress listener of a firmware upgrade, registered through DeviceManager.
 */
public interface OnProgressListener {
}
