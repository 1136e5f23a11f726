package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Country;

/**
 * REST接口: Places an order for a cloud service.
 */
public class UserOrderCloudAddRequest extends V5BaseRequest {

    public UserOrderCloudAddRequest(int request_id, String cloudInfoId, int serviceId,
            String pOrderId, int spaceSize, int timeLen, int buyNum, Country country) {
        super("UserOrderCloudAdd", request_id);
        body.cloud_info_id = cloudInfoId;
        body.service_id = serviceId;
        body.p_order_id = pOrderId;
        body.space_size = spaceSize;
        body.time_len = timeLen;
        body.buy_num = buyNum;
        body.country = country.getCode();
    }

    private Body body = new Body();

    class Body {
        String cloud_info_id;
        int service_id;
        String p_order_id;
        int space_size;
        int time_len;
        int buy_num;
        String country;
    }
}
