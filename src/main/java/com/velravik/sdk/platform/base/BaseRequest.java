package com.velravik.sdk.platform.base;

/**
 * Body of a platform REST request: the command name and the caller's request id, serialised by
 * Gson together with the subclass's body.
 */
public class BaseRequest {

    protected String cmd;

    protected int request_id;

    public BaseRequest(String cmd, int requestId) {
        this.cmd = cmd;
        this.request_id = requestId;
    }

    /**
     * Checked by PlatformObservableWrapper and PlatformApiCall before the request is sent.
     */
    public boolean verifyParameters() {
        return true;
    }
}
