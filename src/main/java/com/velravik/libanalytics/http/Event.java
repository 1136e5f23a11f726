package com.velravik.libanalytics.http;

import com.velravik.libanalytics.http.bean.PushEventBean;
import com.velravik.libanalytics.http.bean.VideoEventBean;
import com.velravik.libanalytics.http.utils.DeviceUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Entry point for reports: each call queues a task, and one worker thread runs the tasks in
 * order, each once the phone has a network.
 */
public class Event {
    private static final String TAG = "Event";
    private static final long NETWORK_WAIT_MS = 1000;

    private static final BlockingQueue<Runnable> TASKS = new LinkedBlockingQueue<>();
    private static Thread worker;

    public static void videoEvent(VideoEventBean videoEventBean, OnNetResponseListener listener) {
        post(new VideoEventTask(videoEventBean, listener));
    }

    public static void getPushUrlEvent(PushEventBean pushEventBean, OnNetResponseListener listener) {
        post(new PeckerGetPushUrlEventTask(pushEventBean, listener));
    }

    public static void pushCrashEvent(PushEventBean pushEventBean, OnNetResponseListener listener) {
        post(new PushCrashEventTask(pushEventBean, listener));
    }

    private static synchronized void post(Runnable task) {
        TASKS.offer(task);
        if (worker == null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    drain();
                }
            }, "pecker-event");
            worker.setDaemon(true);
            worker.start();
        }
    }

    private static void drain() {
        while (true) {
            try {
                Runnable task = TASKS.take();
                while (EventManager.mHasInit && !DeviceUtils.isNetworkConnected(EventManager.getContext())) {
                    Thread.sleep(NETWORK_WAIT_MS);
                }
                task.run();
            } catch (InterruptedException e) {
                Logger.logError(TAG, "event worker interrupted");
                return;
            } catch (RuntimeException e) {
                Logger.logError(TAG, "event task failed: " + e);
            }
        }
    }
}
