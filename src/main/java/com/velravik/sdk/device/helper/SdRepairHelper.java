/*
 * Watches the timestamps of SD-card playback frames and restarts playback when they jump. start()
 * records the session, and handleData() turns each frame timestamp into a playback position. A gap
 * over two minutes arms a one-second main-thread timer, whose handler sends a stop command and
 * then a play command one second past the last good position. All state sits in one shared
 * singleton and covers a single device and channel. A separate pair of fields measures how long SD
 * playback lasted between two system times.
 */
package com.velravik.sdk.device.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SdRepairHelper {
    public static final String TAG = SdRepairHelper.class.getSimpleName();
    private String mDevId = null;
    private int mChannel = -1;
    private long mStartTime = -1;                 //SDK ready to start sd playing time in ms
    private long mTimeLength = -1;                //SDK sd playing time length in ms
    private long mNowPlayingTime = -1;            //SDK now playing time in ms
    private long mFirstSdTimeStamp = -1;
    private long mPreSdTimeStamp = -1;
    private boolean mReadyToRepair = false;
    private boolean mHasStarted = false;          //SDK has start playing sd video with this repair helper
    private static SdRepairHelper mInstance = null;
    private CmdDeviceInfo mInfo = null;

    /**
     * Runs on the main looper; message 1 is the only message used, and handling it starts the
     * stop-then-restart sequence.
     */
    private Handler mHanlder = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            stopSdPlay();
            return false;
        }
    });

    private SdRepairHelper() {
    }

    public static SdRepairHelper getInstance() {
        if (mInstance == null) {
            synchronized (SdRepairHelper.class) {
                if (mInstance == null) {
                    mInstance = new SdRepairHelper();
                }
            }
        }

        return mInstance;
    }

    public void start(String devId, int channel, long start_time, long time_length, CmdDeviceInfo devInfo) {
        mDevId = devId;
        mChannel = channel;
        // Start time and length arrive in seconds and are kept in milliseconds, e.g. 1,000 s
        // becomes 1,000,000 ms.
        mStartTime = start_time * 1000;
        mTimeLength = time_length * 1000;
        mInfo = devInfo;
        mHasStarted = true;
    }

    public boolean isStarted(String devId) {
        // devId must not be null; a different device reports false even while a session is active.
        if (devId.equals(mDevId)) {
            return mHasStarted;
        }

        return false;
    }

    public void stop(String devId, int channel) {
        if (devId.equals(mDevId) && channel == mChannel) {
            uninit();
            mHanlder.removeMessages(1);
            mHasStarted = false;
        }
    }

    public void handleData(String devId, long timeStamp) {
        // Any new frame cancels a pending restart, so the timer fires only when no frame follows a
        // jump within one second.
        if (mReadyToRepair == true) {
            mReadyToRepair = false;
            mHanlder.removeMessages(1);
        }

        // -1 means no frame has arrived since start or the last restart; the first frame fixes the
        // base that later timestamps are measured from.
        if (mNowPlayingTime == -1) {
            //First data arrived
            mNowPlayingTime = mStartTime;
            mFirstSdTimeStamp = timeStamp;
            mPreSdTimeStamp = timeStamp;
        } else {
            //Not first data come
            if (Math.abs(timeStamp - mPreSdTimeStamp) > 2 * 60 * 1000) {
                mReadyToRepair = true;
                mHanlder.sendMessageDelayed(mHanlder.obtainMessage(1), 100 * 10);
            } else {
                // Example: with a start of 1,000,000 ms and a first stamp of 5,000, a stamp of
                // 65,000 gives a position of 1,060,000.
                mNowPlayingTime = mStartTime + timeStamp - mFirstSdTimeStamp;
                mPreSdTimeStamp = timeStamp;
            }

        }

    }

    private void resetTime() {
        mFirstSdTimeStamp = -1;
        mPreSdTimeStamp = -1;
        mReadyToRepair = false;
        mNowPlayingTime = -1;
    }

    private void stopSdPlay() {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(mChannel);
        SdkManager.get().command()
                .stopPlayRecord(mInfo, request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // Both outcomes restart one second past the last known position: 1,060,000
                        // becomes 1,061,000, and play is requested at 1,061 s. resetTime makes the
                        // next frame the new base.
                        mStartTime = mNowPlayingTime + 1000;
                        resetTime();
                        startSdPlay(mStartTime / 1000);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mStartTime = mNowPlayingTime + 1000;
                        resetTime();
                        startSdPlay(mStartTime / 1000);
                    }
                });
    }

    /**
     * timeStamp is in seconds; results and errors are ignored, so a failed restart is not retried
     * here.
     */
    private void startSdPlay(long timeStamp) {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(mChannel);
        request.setTime_stamp(timeStamp);
        SdkManager.get().command()
                .playRecord(mInfo, request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    private void uninit() {
        mDevId = null;
        mChannel = -1;
        mStartTime = -1;
        mTimeLength = -1;
        mNowPlayingTime = -1;
        mFirstSdTimeStamp = 1;
        mInfo = null;
    }

    //        sd file playing history
    private long sdStartPlayingTime = 0;
    private long sdDisConnectPlayingTime = 0;

    public void setSdCardStartPlayingTime(long system_time) {
        sdStartPlayingTime = system_time;
    }

    public void setSdCardDisConnectPlayingTime(long system_time) {
        sdDisConnectPlayingTime = system_time;
    }

    /**
     * Returns disconnect minus start, clamped at 0: a start of 5,000 and a disconnect of 3,000
     * give 0 rather than -2,000.
     */
    public long getSdCardPlayingTime() {
        long realTime = sdDisConnectPlayingTime - sdStartPlayingTime;
        return (realTime >= 0) ? realTime : 0;
    }

    public void resetSdCardPlayTime() {
        sdStartPlayingTime = 0;
        sdDisConnectPlayingTime = 0;
    }

}
