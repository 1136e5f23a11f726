/*
 * Builds a V3 UserDevicesShareList request for several device ids.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

/**
 * One page of the accounts the given devices are shared with.
 */
public class UserDevicesShareListRequest extends V3BaseRequest {

    public Body body = new Body();

    public UserDevicesShareListRequest(int requestId, List<String> deviceIdList, int page, int pageSize) {
        // Unlike the V5 paged requests, paging is not given to the base constructor; page and
        // page_size travel inside the body.
        super("UserDevicesShareList", requestId);
        body.device_ids = deviceIdList;
        body.page = page;
        body.page_size = pageSize;
    }

    public static class Body {
        public List<String> device_ids;
        public int page;
        public int page_size;
    }
}
