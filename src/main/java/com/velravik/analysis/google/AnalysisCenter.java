package com.velravik.analysis.google;

import com.velravik.sdk.utils.LogUtil;

/**
 * Where call timings are reported. No analytics service is bundled with the plug-in, so the
 * timings go to the log.
 */
public class AnalysisCenter {
    private static final String TAG = "AnalysisCenter";

    /** api is the host or step, resultCode the platform or HTTP result, costTime in milliseconds. */
    public static void reportInterfaceTime(String api, int resultCode, String param, long costTime) {
        LogUtil.d(TAG, api + " result " + resultCode + " in " + costTime + " ms: " + param);
    }
}
