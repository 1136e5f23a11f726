/*
 * Builds a cloud order request; the public constructor fixes the command name and delegates to a
 * protected one, which UserGetUpdateCloudInfoRequest calls with its own name to reuse this body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Country;

/**
 * REST接口: Places an order for a cloud service.
 */
public class UserOrderCloudAddRequest extends V5BaseRequest {

    /**
     * spaceSize, timeLen and buyNum are adjacent ints, so swapping them compiles silently.
     */
    public UserOrderCloudAddRequest(int request_id, String cloudInfoId, int serviceId,
            String pOrderId, int spaceSize, int timeLen, int buyNum, Country country) {
        this("UserOrderCloudAdd", request_id, cloudInfoId, serviceId, pOrderId, spaceSize, timeLen,
                buyNum, country);
    }

    protected UserOrderCloudAddRequest(String cmd, int request_id, String cloudId, int serviceId,
            String orderId, int spaceSize, int timeLen, int buyNum, Country country) {
        super(cmd, request_id);
        body.cloud_id = cloudId;
        body.service_id = serviceId;
        body.order_id = orderId;
        body.space_size = spaceSize;
        body.time_len = timeLen;
        body.buy_num = buyNum;
        // A null country throws NullPointerException here, after the other fields are already set.
        body.country = country.getCode();
    }

    /**
     * Field initializers run right after the super call and before the constructor body, so body
     * exists even though it is declared below the constructors.
     */
    private Body body = new Body();

    class Body {
        String cloud_id;
        int service_id;
        String order_id;
        int space_size;
        int time_len;
        int buy_num;
        String country;
    }
}
