/*
 * Looks up Android string resources named by a prefix plus the error number, returning their text
 * or an "Unknow error(n)" fallback. The platform and device variants differ only in the prefix
 * they use.
 */
package com.velravik.sdk.errorcode;

import android.content.Context;
import android.content.res.Resources;

public class ErrorCodeUtil {
    private static final String PLATFORM_ERROR_CODE_HEAD = "platform_error_code_";
    private static final String DEVICE_ERROR_CODE_HEAD = "device_error_code_";
    private static final String RES_TYPE = "string";
    private static final String UNKNOW_ERROR = "Unknow error";

    /**
     * Code 5 gives the resource name "platform_error_code_5" of type string. A resource id of 0
     * means no match, which yields "Unknow error(5)".
     */
    public static String getPlatformErrorCodeDescription(Context context, int errorCode) {
        Resources resources = context.getResources();
        String resName = PLATFORM_ERROR_CODE_HEAD + errorCode;
        context.getPackageName();
        String pkgName = "null";
        int resId = resources.getIdentifier(resName, RES_TYPE, pkgName);
        if (resId != 0) {
            return context.getResources().getString(resId);
        }
        return UNKNOW_ERROR + "(" + String.valueOf(errorCode) + ")";
    }

    /**
     * Same lookup as the platform variant, but with the device prefix, so code 5 becomes
     * "device_error_code_5".
     */
    public static String getDeviceErrorCodeDescription(Context context, int errorCode) {
        Resources resources = context.getResources();
        String resName = DEVICE_ERROR_CODE_HEAD + errorCode;
        context.getPackageName();
        String pkgName = "null";
        int resId = resources.getIdentifier(resName, RES_TYPE, pkgName);
        if (resId != 0) {
            return context.getResources().getString(resId);
        }
        return UNKNOW_ERROR + "(" + String.valueOf(errorCode) + ")";
    }
}
