package com.velravik.sdk.device;

/**
 * Native-side progress callback of a firmware upgrade.
 */
interface NativeOnUpgradeProgressCallback {
}
