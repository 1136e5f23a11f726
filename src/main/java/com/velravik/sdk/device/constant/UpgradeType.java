package com.velravik.sdk.device.constant;

/**
 * What a firmware upgrade replaces.
 */
public enum UpgradeType {
    ROM
}
