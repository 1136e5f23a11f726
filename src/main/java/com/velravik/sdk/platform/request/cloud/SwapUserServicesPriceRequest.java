/*
 * Builds a price conversion request from an amount and two currency enums.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Currency;

/**
 * REST接口: Converts a service price into another currency.
 */
public class SwapUserServicesPriceRequest extends V5BaseRequest {

    public SwapUserServicesPriceRequest(int request_id, float totalFee, Currency currency,
            Currency toCurrency) {
        super("SwapUserServicesPrice", request_id);
        // The amount is kept as a float, so a value like 0.1 is held only approximately.
        body.total_fee = totalFee;
        // Both currencies become their getNum codes; either being null throws
        // NullPointerException.
        body.currency = currency.getNum();
        body.to_currency = toCurrency.getNum();
    }

    private Body body = new Body();

    class Body {
        float total_fee;
        int currency;
        int to_currency;
    }
}
