/*
 * Runnable that runs only once EventManager is initialised and the SDK switch is on. It turns a
 * PushEventBean into a push-URL request bean and sends it through the shared NetHelper, so the
 * given listener receives the upload URL and key.
 */
package com.velravik.libanalytics.http;

import com.velravik.libanalytics.http.bean.PeckerGetPushUrlBean;
import com.velravik.libanalytics.http.bean.PushEventBean;

public class PeckerGetPushUrlEventTask implements Runnable {
    private static final String TAG = "PeckerGetPushUrlEventTask";

    private PushEventBean mPushEventBean;
    private OnNetResponseListener mOnNetResponseListener;

    public PeckerGetPushUrlEventTask(PushEventBean pushEventBean, OnNetResponseListener onNetResponseListener) {
        this.mPushEventBean = pushEventBean;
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

            PeckerGetPushUrlBean peckerGetPushUrlBean = EventDecorator.generatePeckerGetPushUrlEventBean(mPushEventBean);

            // A null bean from the decorator ends the task with a log line and no listener call.
            if (peckerGetPushUrlBean == null) {
                Logger.logWrite(TAG, "thread-" + Thread.currentThread().getName() + ", bean == null");
                return;
            }
            NetHelper.create(EventManager.getContext(), null).sendGetPushUrlEvent(peckerGetPushUrlBean,mOnNetResponseListener);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
