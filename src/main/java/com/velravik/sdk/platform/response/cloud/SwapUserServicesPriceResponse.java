/*
 * Declares nothing beyond BaseResponse and only names SwapUserServicesPriceRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.SwapUserServicesPriceRequest;

/**
 * Answer to SwapUserServicesPriceRequest; only the code is read.
 */
public class SwapUserServicesPriceResponse extends BaseResponse {

    @Override
    public Class<SwapUserServicesPriceRequest> getRelateRequestClass() {
        return SwapUserServicesPriceRequest.class;
    }
}
