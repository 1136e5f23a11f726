package com.velravik.sdk.platform.base;

/**
 * What a service hands to its caller, built from a successful response through a public
 * constructor taking the response.
 */
public abstract class PlatformApiResult<T extends BaseResponse> {

    public PlatformApiResult(T response) {
    }

    public abstract void createBy(T response);
}
