package com.velravik.sdk.device.service;

/**
 * Reply to a device command; code 0 means success. A failed command reaches the subscriber's
 * onError as the response itself, so it is a Throwable whose message carries the code.
 */
public class BaseCmdResponse extends Throwable {
    public int code;

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return "code=" + code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + BaseCmd.toJson(this);
    }
}
