package com.velravik.sdk.device.constant;

/**
 * Step of a panorama drawing sent with DrawPanoramicRequest.
 */
public enum DrawPanoControlType {
    DANADRAWPANORAMIC_CMD_START
}
