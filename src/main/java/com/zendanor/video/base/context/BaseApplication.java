package com.zendanor.video.base.context;

import android.app.Application;
import android.content.Context;

/**
 * Base of the plugin's Application: keeps the application context in a static field for code
 * that has no context of its own.
 */
public class BaseApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
