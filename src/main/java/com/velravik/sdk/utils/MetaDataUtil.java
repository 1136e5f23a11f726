package com.velravik.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's ids and keys from the application's meta-data in the manifest.
 */
public class MetaDataUtil {

    private static final String HUAWEI_AUTH_APPID = "HUAWEI_AUTH_APPID";
    private static final String VELRAVIK_CORE_CODE = "VELRAVIK_CORE_CODE";
    private static final String VELRAVIK_CLIENT_ID = "VELRAVIK_CLIENT_ID";

    public static String getHuaweiAuthAppid(Context context) {
        return getMetaData(context, HUAWEI_AUTH_APPID);
    }

    public static String getCoreCode(Context context) {
        return getMetaData(context, VELRAVIK_CORE_CODE);
    }

    public static String getClientId(Context context) {
        return getMetaData(context, VELRAVIK_CLIENT_ID);
    }

    /**
     * The value as text (a numeric value in the manifest is read as a number); null when absent.
     */
    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
