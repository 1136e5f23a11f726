package com.zendanor.video.util;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live screens and their classes, so that a service can tell whether a screen is open.
 */
public class ActivityCollector {
    private static final Map<Activity, Class<?>> activities = new LinkedHashMap<>();

    public static synchronized void addActivity(Activity activity, Class<?> cls) {
        activities.put(activity, cls);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized boolean isActivityExist(Class<?> cls) {
        return activities.containsValue(cls);
    }
}
