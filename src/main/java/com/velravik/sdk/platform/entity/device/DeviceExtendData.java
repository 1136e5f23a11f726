package com.velravik.sdk.platform.entity.device;

/**
 * Product-specific state kept on a cached Device (switch channels, NVR layout, time tasks...).
 */
public abstract class DeviceExtendData {
}
