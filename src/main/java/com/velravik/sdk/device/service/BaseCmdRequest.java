package com.velravik.sdk.device.service;

/**
 * Parameters of a device command. The fields are what the native layer receives.
 */
public class BaseCmdRequest {

    /**
     * True when a required parameter is missing; RxHelper then fails the command without sending
     * it.
     */
    public boolean checkNull() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + BaseCmd.toJson(this);
    }
}
