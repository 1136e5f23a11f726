package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

/**
 * REST接口: Statistics of the user's cloud services of one service type, one page.
 */
public class GetStatisticalCloudInfoRequest extends V5BaseRequest {

    public GetStatisticalCloudInfoRequest(int request_id, ServiceType serviceType, int page,
            int pageSize) {
        super("GetStatisticalCloudInfo", request_id, page, pageSize);
        body.service_type = serviceType.getNum();
    }

    private Body body = new Body();

    class Body {
        int service_type;
    }
}
