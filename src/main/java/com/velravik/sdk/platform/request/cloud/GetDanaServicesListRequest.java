package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

/**
 * REST接口: Cloud service packages on sale for one service type, one page.
 */
public class GetDanaServicesListRequest extends V5BaseRequest {

    public GetDanaServicesListRequest(int request_id, ServiceType serviceType, int page,
            int pageSize) {
        super("GetDanaServicesList", request_id, page, pageSize);
        body.service_type = serviceType.getNum();
    }

    private Body body = new Body();

    class Body {
        int service_type;
    }
}
