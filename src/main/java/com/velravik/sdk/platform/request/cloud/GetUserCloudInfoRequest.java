/*
 * Builds a GetUserCloudInfo request for one service type and several device channels.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

import java.util.List;

/**
 * REST接口: The user's cloud service records of device channels; the two lists are parallel.
 */
public class GetUserCloudInfoRequest extends V5BaseRequest {

    public GetUserCloudInfoRequest(int request_id, ServiceType serviceType, List<String> devNoList,
            List<Integer> chanNoList) {
        super("GetUserCloudInfo", request_id);
        // getNum is called at once, so a null serviceType throws NullPointerException.
        body.service_type = serviceType.getNum();
        // Device ids [A, A] with channels [1, 2] name two channels of device A; keeping the
        // lengths equal is the caller's job.
        body.device_ids = devNoList;
        body.chan_nos = chanNoList;
    }

    private Body body = new Body();

    class Body {
        int service_type;
        List<String> device_ids;
        List<Integer> chan_nos;
    }
}
