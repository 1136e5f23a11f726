package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Country;

/**
 * REST接口: Places an order that renews or upgrades a cloud service.
 */
public class UserGetUpdateCloudInfoRequest extends V5BaseRequest {

    public UserGetUpdateCloudInfoRequest(int request_id, String cloudId, String orderId,
            int serviceId, int spaceSize, int timeLen, int buyNum, Country country) {
        super("UserGetUpdateCloudInfo", request_id);
        body.cloud_id = cloudId;
        body.order_id = orderId;
        body.service_id = serviceId;
        body.space_size = spaceSize;
        body.time_len = timeLen;
        body.buy_num = buyNum;
        body.country = country.getCode();
    }

    private Body body = new Body();

    class Body {
        String cloud_id;
        String order_id;
        int service_id;
        int space_size;
        int time_len;
        int buy_num;
        String country;
    }
}
