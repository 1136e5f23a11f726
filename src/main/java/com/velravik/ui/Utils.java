package com.velravik.ui;

import android.content.Context;

/**
 * Unit conversion of the widgets.
 */
public class Utils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
