/*
 * Response to SetLocation; it ties back to SetLocationRequestV5 through getRelateRequestClass and
 * adds no fields of its own.
 */
package com.velravik.sdk.location;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Response to SetLocationRequestV5; only the code.
 */
public class SetLocationResponseV5 extends BaseResponse {

    @Override
    public Class<SetLocationRequestV5> getRelateRequestClass() {
        return SetLocationRequestV5.class;
    }
}
