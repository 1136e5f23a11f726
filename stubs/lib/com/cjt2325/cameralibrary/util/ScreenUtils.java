package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the camera library's ScreenUtils (not served in any reachable registry): the
 * screen's size in pixels.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
