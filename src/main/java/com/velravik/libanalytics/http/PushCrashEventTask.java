/*
 * Runnable that, after the init and switch checks, asks NetHelper to zip and upload either the
 * files for the bean's file path or, when the path is empty, the logs in its time range.
 */
package com.velravik.libanalytics.http;

import android.text.TextUtils;

import com.velravik.libanalytics.http.bean.PushEventBean;

public class PushCrashEventTask implements Runnable {

    /**
     * Log lines from this task appear under the PeckerGetPushUrlEventTask tag.
     */
    private static final String TAG = "PeckerGetPushUrlEventTask";

    private PushEventBean mPushEventBean;
    private OnNetResponseListener mOnNetResponseListener;

    public PushCrashEventTask(PushEventBean pushEventBean, OnNetResponseListener onNetResponseListener) {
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
            String errorReason = mPushEventBean.getFilePath();
            // A null path is turned into an empty string, and sendCrashFile handles both as the
            // log-range case.
            if (!TextUtils.isEmpty(errorReason)) {
                NetHelper.create(EventManager.getContext(), null).sendCrashFile(mPushEventBean, errorReason, mOnNetResponseListener);
            } else {
                NetHelper.create(EventManager.getContext(), null).sendCrashFile(mPushEventBean, "", mOnNetResponseListener);
            }
        } catch (Exception e) {
            // Catches exceptions such as EventException from getContext before init; the listener
            // is not told of them.
            e.printStackTrace();
        }
    }
}
