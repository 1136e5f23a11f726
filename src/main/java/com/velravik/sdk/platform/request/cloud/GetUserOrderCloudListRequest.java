/*
 * Builds a paged GetUserOrderCloudList request bounded by a start and an end time.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: The user's cloud orders between two times, one page.
 */
public class GetUserOrderCloudListRequest extends V5BaseRequest {

    public GetUserOrderCloudListRequest(int request_id, int page, int pageSize, long startTime,
            long endTime) {
        super("GetUserOrderCloudList", request_id, page, pageSize);
        // The times are stored as given, with no unit change and no check that start comes before
        // end.
        body.start_time = startTime;
        body.end_time = endTime;
    }

    private Body body = new Body();

    class Body {
        long start_time;
        long end_time;
    }
}
