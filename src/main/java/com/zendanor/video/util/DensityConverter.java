package com.zendanor.video.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DensityConverter {

    /** Rounded to the nearest pixel; 10dp at density 2.75 gives 28px. */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
