/*
 * A one-second progress ticker. startTimer schedules a TimerTask that first runs after one second
 * and then every second; each run increments count and posts startStamp plus count times 1000 ms
 * to the view. The Timer runs its task on its own background thread, hence the post to the main
 * looper. stopTimer cancels the task and timer and resets count, so the next start counts from
 * zero again.
 */
package com.zendanor.video.device.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zendanor.video.device.presenter.IOtherPresenter;
import com.zendanor.video.device.view.IOtherView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器
 */

public class OtherPresenter implements IOtherPresenter {
    IOtherView otherView;
    TimerTask timerTask;
    Timer timer;

    int count;
    TimerTask phoneTimerTask;
    Timer phoneTimer;


    public OtherPresenter(IOtherView iOtherView) {
        otherView = iOtherView;
    }

    @Override
    public long startTimer(final long startStamp) {
        // The task captures the startStamp of the call that created it; a second call while
        // running reuses the task and timer, so the new stamp is ignored.
        if (timerTask == null)
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.e("OtherPresenter","startTimer"+startStamp);
                    count++;//每次增一
                    sendTimeProgress(startStamp);
                }
            };
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 1000, 1000);
        }

        // Always returns 0, whatever the start stamp.
        return 0;
    }

    private void sendTimeProgress(final long startStamp){
        // count * 1000 is int arithmetic before widening; for example, startStamp 1000000 on the
        // third tick gives 1003000.
        final long timestamp = count * 1000 + startStamp;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.e("OtherPresenter","sendTimeProgress"+startStamp);
                if (otherView != null) {
                    otherView.showTimeProgress(timestamp);
                }
            }
        });
    }

    @Override
    public void stopTimer() {
        // Does nothing if the timer was never started or is already stopped.
        if (timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
            count = 0;
        }
    }
}
