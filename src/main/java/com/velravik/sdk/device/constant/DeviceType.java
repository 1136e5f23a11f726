package com.velravik.sdk.device.constant;

/**
 * Device kinds the SDK connects to; recorders differ in how their channels are streamed.
 */
public enum DeviceType {
    IPC,
    IPC_HUB,
    FISH_EYE_IPC,
    NVR,
    NVR_NO_MIX_MULTI_CHANNEL,
    NVR_NO_MIX_NO_MULTI_CHANNEL,
    NVR_SPLIT,
    DVR,
    DVR_NO_MIX_MULTI_CHANNEL,
    DVR_NO_MIX_NO_MULTI_CHANNEL,
    DVR_SPLIT,
    RING,
    GARAGE_DOOR_OPENER_WITH_CAMERA,
    DV
}
