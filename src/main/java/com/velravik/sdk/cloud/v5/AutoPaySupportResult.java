/*
 * Turns an AutoPaySupportResponse into one boolean, computed once in the constructor through
 * createBy.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * Whether the account may pay by subscription.
 */
public class AutoPaySupportResult extends PlatformApiResult<AutoPaySupportResponse> {

    private boolean support;

    public AutoPaySupportResult(AutoPaySupportResponse response) {
        super(response);
        createBy(response);
    }

    public boolean support() {
        return support;
    }

    @Override
    public void createBy(AutoPaySupportResponse response) {
        // False unless the code is 0, the body is present and support equals 1; for example, code
        // 0 with support 2 gives false.
        support = response.getCode() == 0 && response.body != null && response.body.support == 1;
    }
}
