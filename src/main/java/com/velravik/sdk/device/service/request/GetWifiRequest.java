package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Reads the Wi-Fi the device is on.
 */
public class GetWifiRequest extends BaseCmdRequest {
}
