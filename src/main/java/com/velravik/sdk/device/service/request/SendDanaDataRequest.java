package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Passes a raw data frame (an IR code) to the device.
 */
public class SendDanaDataRequest extends BaseCmdRequest {
    byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }
}
