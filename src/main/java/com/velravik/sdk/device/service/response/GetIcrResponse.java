/*
 * Holds an int mode, the same kind that SetIcrRequest's setMode takes.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Night-vision (IR-cut) mode.
 */
public class GetIcrResponse extends BaseCmdResponse {
    int mode;

    public int getMode() {
        return mode;
    }
}
