/*
 * Converts between dp, sp and pixels using the application's current display metrics.
 */
package com.zendanor.video.util;

import app.VelravikApplication;

/** 方法简介
 *
 * 对手机各单位进行换算
 */
public class PxUtil {

    private PxUtil(){
        super();
    }

    //px与dp相互转化
    public static int dp2px(float dpValue) {
        float density = VelravikApplication.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * density + 0.5f);
    }

    public static int sp2px(float spValue) {
        float scaledDensity = VelravikApplication.get().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
    public static float px2dp(int pxValue) {
        float density = VelravikApplication.get().getResources().getDisplayMetrics().density;
        // Not rounded, so the result can be fractional: 27px at density 2.75 gives about 9.82dp.
        return pxValue / density;
    }
    public static float px2sp(int pxValue) {
        float scaledDensity = VelravikApplication.get().getResources().getDisplayMetrics().scaledDensity;
        return pxValue / scaledDensity;
    }
}
