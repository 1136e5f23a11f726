package com.zendanor.video.device.listener;

/**
 * Device events a control manager can report; none are sent yet.
 */
public interface OnDeviceCallback {
}
