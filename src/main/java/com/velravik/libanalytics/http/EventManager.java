/*
 * Holds the process-wide Application, AppConfig and init flag that the event tasks read before
 * sending. The Builder gathers settings and, only in the app's main process, calls init. init
 * keeps the first non-null Application and ignores later calls until cancelEventPush clears the
 * flag. getContext and getAppConfig throw EventException until init has stored those values, so
 * sending code must run after init.
 */
package com.velravik.libanalytics.http;

import android.app.Application;
import android.content.Context;

import com.velravik.libanalytics.http.exception.EventException;
import com.velravik.libanalytics.http.utils.DeviceUtils;

public final class EventManager {

    private static final String TAG = "EventManager";

    private static Application mApp;
    private static AppConfig mAppConfig;

    /**
     * The event tasks read this directly and return without sending while it is false; it is
     * volatile so a task thread sees the value that init or cancelEventPush set.
     */
    protected static volatile boolean mHasInit = false;

    /**
     * Copied from Constant.DEVELOP_MODE once, when the class loads; init updates
     * Constant.DEVELOP_MODE but not this field.
     */
    public static boolean IS_DEBUG = Constant.DEVELOP_MODE;

    public static Context getContext() {
        if (mApp == null) {
            throw new EventException("请先在application中实例化EventManager");
        }
        return mApp;
    }

    public static AppConfig getAppConfig(){
        if(mAppConfig == null){
            throw new EventException("请先在application中实例化AppConfig");
        }
        return mAppConfig;
    }

    public static void init(Application app, boolean isDebug, AppConfig appConfig) {
        if (app == null) {
            Logger.logWrite(TAG, " EventManager application==null!");
            return;
        }
        if (mHasInit) {
            Logger.logWrite(TAG, " EventManager 已经初始化init(),请勿重复操作!!!!!!");
            return;
        }
        mHasInit = true;
        // Every successful init clears the switch that the tasks check, so sending is enabled
        // again.
        Constant.SWITCH_OFF = false;
        Constant.DEVELOP_MODE = isDebug;
        mApp = app;
        mAppConfig = appConfig;
        Logger.logWrite(TAG, " EventManager run " +" on thread-->"+Thread.currentThread().getName());
        Logger.logWrite(TAG, "----Event sdk init " + " success!----");
    }

    /**
     * Only clears the init flag; the stored Application and AppConfig remain, and a later init
     * call runs again and replaces them.
     */
    public static void cancelEventPush() {
        mHasInit = false;
        Logger.logWrite(TAG, " ----Event sdk is cancelEventPush---");
    }

    public static class Builder {
        private Application application;
        private AppConfig APP_CONFIG;
        /**
         * Defaults to the Constant.DEVELOP_MODE value at the moment the Builder is created.
         */
        private boolean DEVELOP_MODE = Constant.DEVELOP_MODE;


        public Builder(Application application) {
            this.application = application;
        }

        public Builder setDebug(boolean isDebug) {
            this.DEVELOP_MODE = isDebug;
            return this;
        }

        /**
         * Stores the AppConfig that start passes to init. The debug flag is not touched.
         */
        public Builder setAppConfig(AppConfig appConfig){
            this.APP_CONFIG = appConfig;
            return this;
        }

        public Builder setPushUrl(String pushUrl) {
            // Writes the shared collect URL at once rather than in start, so it takes effect even
            // if start later returns early.
            Constant.COLLECT_URL = pushUrl;
            return this;
        }


        public void start() {
            Logger.logWrite(TAG, " EventManager.Builder#start() ");
            String processName = null;
            if (application == null) {
                Logger.logWrite(TAG, " EventManager.Builder#start() application:不能为空!");
                return;
            }
            processName = DeviceUtils.getProcessName(application, android.os.Process.myPid());
            // Init runs only when the current process name equals the package name; any other
            // process of the app logs and returns.
            if (!processName.equals(application.getPackageName())) {
                Logger.logWrite(TAG, " EventManager.Builder#start() 初始化进程为:" + processName + " 不在主进程中!");
                return;
            }
            init(application, DEVELOP_MODE,APP_CONFIG);
        }
    }
}
