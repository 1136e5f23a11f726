/*
 * Wraps a SetLocation response as a platform result. createBy copies nothing, so the result adds
 * no data beyond the PlatformApiResult base.
 */
package com.velravik.sdk.location;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * Success of SetLocation.
 */
public class SetLocationResultV5 extends PlatformApiResult<SetLocationResponseV5> {

    public SetLocationResultV5(SetLocationResponseV5 response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetLocationResponseV5 response) {
    }
}
