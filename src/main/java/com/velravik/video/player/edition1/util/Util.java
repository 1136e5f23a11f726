package com.velravik.video.player.edition1.util;

import android.content.Context;

/**
 * Screen helpers for the edition1 views.
 */
public class Util {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
