/*
 * Builds a paged GetDownLoadObjectInfo request for a list of cloud ids.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * REST接口: Download addresses of cloud file objects, one page.
 */
public class GetDownLoadObjectInfoRequest extends V5BaseRequest {

    public GetDownLoadObjectInfoRequest(int request_id, List<String> cloudIds, int page,
            int pageSize) {
        // Page and page size go to the base constructor rather than into the body, which carries
        // only cloud_ids.
        super("GetDownLoadObjectInfo", request_id, page, pageSize);
        body.cloud_ids = cloudIds;
    }

    private Body body = new Body();

    class Body {
        List<String> cloud_ids;
    }
}
