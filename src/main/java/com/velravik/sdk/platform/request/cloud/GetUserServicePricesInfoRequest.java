/*
 * Builds a price query for a cloud service package from its id, duration, space, country and
 * quantity.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Country;

/**
 * REST接口: Price of a cloud service package.
 */
public class GetUserServicePricesInfoRequest extends V5BaseRequest {

    /**
     * timeLen, spaceSize and num are all ints, so swapped arguments compile without error.
     */
    public GetUserServicePricesInfoRequest(int request_id, int serviceId, int timeLen,
            int spaceSize, Country country, int num) {
        super("GetUserServicesPriceInfo", request_id);
        body.service_id = serviceId;
        body.time_len = timeLen;
        body.space_size = spaceSize;
        // The country is sent as its getCode string; a null country throws NullPointerException.
        body.country = country.getCode();
        body.num = num;
    }

    private Body body = new Body();

    class Body {
        int service_id;
        int time_len;
        int space_size;
        String country;
        int num;
    }
}
