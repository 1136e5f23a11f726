package com.velravik.sdk.device;

/**
 * Native-side status callback of a firmware upgrade.
 */
interface NativeOnUpgradeStatusCallback {
}
