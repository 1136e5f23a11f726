package com.velravik.sdk.platform.base;

/**
 * Common part of every platform REST response: code 0 means success, any other value is a
 * platform error code.
 */
public class BaseResponse {

    public int code;

    public int count;

    public int request_id;

    public int getCode() {
        return code;
    }

    /**
     * The request class that produces this response, used to check the sent body; null skips the
     * check.
     */
    public Class<? extends BaseRequest> getRelateRequestClass() {
        return null;
    }
}
