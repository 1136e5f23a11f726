package com.velravik.sdk.platform.base;

import com.velravik.sdk.utils.PhoneUtil;

/**
 * Base of the requests sent to the V5 platform interfaces: adds paging and the app's device id.
 */
public class V5BaseRequest extends BaseRequest {

    protected int page;

    protected int page_size;

    protected String app_did;

    public V5BaseRequest(String cmd, int requestId) {
        super(cmd, requestId);
        this.app_did = PhoneUtil.getAppDid();
    }

    public V5BaseRequest(String cmd, int requestId, int page, int pageSize) {
        this(cmd, requestId);
        this.page = page;
        this.page_size = pageSize;
    }
}
