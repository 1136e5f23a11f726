package com.zendanor.video.device.util;

import android.view.View;

/**
 * Hands out view ids that do not clash with the generated ones.
 */
public class ViewIdGenerator {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
