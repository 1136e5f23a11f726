/*
 * Builds a V3 UserGetLike request that carries only paging.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * One page of the user's favourite devices.
 */
public class UserGetLikeRequest extends V3BaseRequest {

    public Body body = new Body();

    public UserGetLikeRequest(int requestId, int page, int pageSize) {
        super("UserGetLike", requestId);
        // As in the other V3 paged request here, page and page size sit in the body instead of the
        // base constructor.
        body.page = page;
        body.page_size = pageSize;
    }

    public static class Body {
        public int page;
        public int page_size;
    }
}
