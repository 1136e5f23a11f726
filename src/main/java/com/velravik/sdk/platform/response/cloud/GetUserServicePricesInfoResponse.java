/*
 * Declares no fields of its own beyond BaseResponse and names GetUserServicePricesInfoRequest,
 * through getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetUserServicePricesInfoRequest;

/**
 * Answer to GetUserServicePricesInfoRequest; only the code is read.
 */
public class GetUserServicePricesInfoResponse extends BaseResponse {

    @Override
    public Class<GetUserServicePricesInfoRequest> getRelateRequestClass() {
        return GetUserServicePricesInfoRequest.class;
    }
}
