/*
 * Holds an int status, the same kind of value SetLedStatusRequest writes back.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Status light setting.
 */
public class GetLedStatusResponse extends BaseCmdResponse {
    int status;

    public int getStatus() {
        return status;
    }
}
