package com.velravik.sdk.device.upgrade;

/**
 * Failure listener of a firmware upgrade, registered through DeviceManager.
 */
public interface OnUpgradeFailedListener {
}
