/*
 * Runnable that, once EventManager is initialised and the switch is on, builds a push-URL request
 * bean from the PushEventBean. It sends that bean through the shared NetHelper, so the listener
 * receives the upload URL and key.
 */
package com.velravik.libanalytics.http;

import com.velravik.libanalytics.http.bean.PeckerGetPushUrlBean;
import com.velravik.libanalytics.http.bean.PushEventBean;

public class PushCustomEventTask implements Runnable {
    /**
     * Shares the PeckerGetPushUrlEventTask tag, so its log lines cannot be told apart from that
     * task's by tag.
     */
    private static final String TAG = "PeckerGetPushUrlEventTask";

    private PushEventBean mPushCrashEventBean;
    private OnNetResponseListener mOnNetResponseListener;

    public PushCustomEventTask(PushEventBean pushCrashEventBean, OnNetResponseListener onNetResponseListener) {
        this.mPushCrashEventBean = pushCrashEventBean;
        this.mOnNetResponseListener = onNetResponseListener;
    }

    @Override
    public void run() {
        if (!EventManager.mHasInit) {
            Logger.logError(TAG, "please init EventManager!");
            return;
        }

        if (Constant.SWITCH_OFF) {
            Logger.logWrite(TAG, "the sdk is SWITCH_OFF");
            return;
        }

        try {

            PeckerGetPushUrlBean peckerGetPushUrlBean = EventDecorator.generatePeckerGetPushUrlEventBean(mPushCrashEventBean);

            // A null bean from the decorator ends the task with a log line and no listener call.
            if (peckerGetPushUrlBean == null) {
                Logger.logWrite(TAG, "thread-" + Thread.currentThread().getName() + ", bean == null");
                return;
            }
            // The null listener given to create is ignored once the singleton exists; results go
            // only to mOnNetResponseListener.
            NetHelper.create(EventManager.getContext(), null).sendGetPushUrlEvent(peckerGetPushUrlBean,mOnNetResponseListener);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
