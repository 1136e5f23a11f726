/*
 * Throttles a request for the SDK to refresh its connection info. detect() reads the last run time
 * from a private SharedPreferences file and returns early if less than minPeriod ms has passed.
 * Otherwise it stores the current time and runs SdkManager's tryToUpdateConnInfo on a new thread
 * after delay ms. The stored time is shared across calls and kept on disk, so the throttle still
 * holds after the app is relaunched.
 */
package com.velravik.sdk.device.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.velravik.sdk.device.SdkManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class P2pDetectHelper {

    private static final String PERF_DETECT_TIME = "detect_time";
    private static final String SHARED_FILES_P2PDETECT = "p2p_detect_time";

    private static volatile P2pDetectHelper instance;

    private P2pDetectHelper() {
    }

    public static P2pDetectHelper  getInstance() {
        if (instance == null) {
            synchronized (P2pDetectHelper.class) {
                if (instance == null) {
                    instance = new P2pDetectHelper();
                }
            }
        }

        return instance;
    }

    public void detect(long delay, long minPeriod) {
        long curTime = System.currentTimeMillis();
        long lastestTime = getLastestDetectTime();

        // Example: last run at 1,000,000 and now 1,030,000 gives 30,000; with minPeriod 60,000
        // nothing happens. With no stored value or no context, the last time reads 0, so the first
        // call passes.
        if (curTime - lastestTime < minPeriod) {
            return;
        }

        // The time is saved before the delayed work runs, so a run whose update fails still counts
        // toward the throttle.
        updateDetectTime(curTime);

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SdkManager.get().tryToUpdateConnInfo();
            }
        })
                .delaySubscription(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private long getLastestDetectTime() {
        Context context = SdkManager.get().getContext();

        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE; commit below writes synchronously, so the new time
            // is stored before the work is scheduled.
            SharedPreferences prefs = context.getSharedPreferences(SHARED_FILES_P2PDETECT, 0);
            return prefs.getLong(PERF_DETECT_TIME, 0);
        }

        return 0;
    }

    private void updateDetectTime(long time) {
        Context context = SdkManager.get().getContext();
        if (context != null) {

            SharedPreferences prefs = context.getSharedPreferences(SHARED_FILES_P2PDETECT, 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(PERF_DETECT_TIME, time);
            editor.commit();
        }
    }
}
