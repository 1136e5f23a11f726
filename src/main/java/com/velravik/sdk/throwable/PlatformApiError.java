package com.velravik.sdk.throwable;

import com.velravik.sdk.errorcode.ErrorCodeManager;

/**
 * The platform answered with a non-zero code.
 */
public class PlatformApiError extends RuntimeException {

    private final int platformErrorCode;

    public PlatformApiError(int platformErrorCode) {
        super("PlatformError: " + platformErrorCode);
        this.platformErrorCode = platformErrorCode;
    }

    public int getPlatformErrorCode() {
        return platformErrorCode;
    }

    /**
     * The code's text in the current language, from the SDK's error-code tables.
     */
    public String getErrorDescription() {
        return ErrorCodeManager.getInstance().getPlatformErrorCodeString(platformErrorCode);
    }
}
