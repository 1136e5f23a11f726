package com.velravik.sdk.platform.base;

/**
 * Base of the requests sent to the V3 platform interfaces.
 */
public class V3BaseRequest extends BaseRequest {

    public V3BaseRequest(String cmd, int requestId) {
        super(cmd, requestId);
    }
}
