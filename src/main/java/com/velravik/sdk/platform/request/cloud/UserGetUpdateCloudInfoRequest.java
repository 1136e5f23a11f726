package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.constant.cloud.Country;

/**
 * REST接口: Places an order that renews or upgrades the cloud service cloud_id; same body as
 * UserOrderCloudAddRequest.
 */
public class UserGetUpdateCloudInfoRequest extends UserOrderCloudAddRequest {

    public UserGetUpdateCloudInfoRequest(int request_id, String cloudId, String orderId,
            int serviceId, int spaceSize, int timeLen, int buyNum, Country country) {
        super("UserGetUpdateCloudInfo", request_id, cloudId, serviceId, orderId, spaceSize, timeLen,
                buyNum, country);
    }
}
