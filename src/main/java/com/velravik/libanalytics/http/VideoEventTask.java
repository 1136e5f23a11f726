/*
 * Runnable that, once EventManager is initialised and the switch is on, lets EventDecorator fill
 * in a video event. It then posts the event through NetHelper to the collect URL as a one-element
 * JSON array.
 */
package com.velravik.libanalytics.http;

import com.velravik.libanalytics.http.bean.VideoEventBean;

public class VideoEventTask implements Runnable {
    private static final String TAG = "VideoEventTask";

    private VideoEventBean mVideoEvent;
    private OnNetResponseListener mOnNetResponseListener;

    public VideoEventTask(VideoEventBean videoEvent, OnNetResponseListener onNetResponseListener) {
        this.mVideoEvent = videoEvent;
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

            VideoEventBean videoEvent = EventDecorator.generateVideoEventBean(mVideoEvent);
            // A null result from the decorator ends the task with a log line and no listener call.
            if (videoEvent == null) {
                Logger.logWrite(TAG, "thread-" + Thread.currentThread().getName() + ", VideoEventBean == null");
                return;
            }
            NetHelper.create(EventManager.getContext(), null).sendEvent(videoEvent,mOnNetResponseListener);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
