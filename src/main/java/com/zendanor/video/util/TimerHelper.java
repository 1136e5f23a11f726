/*
 * Counts a simulated clock forward from a start time and reports each tick with formatted text.
 * Configure it with the setters, then call start; stop halts ticking and keeps the current time.
 * Ticks run on a java.util.Timer thread, so callbacks after the first run off the caller's thread.
 */
package com.zendanor.video.util;

import app.VelravikApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器
 */
public class TimerHelper {
    public static final int YYYY_MM_DD_WEEKDAY_HH_MM_SS = 1;
    public static final int YYYY_MM_DD_WEEKDAY_HH_MM = 2;
    // 当前时间戳
    private long mCurrentTime = -1;
    // 转换格式
    private int mConvertFormat = YYYY_MM_DD_WEEKDAY_HH_MM_SS;
    // 计时间隔
    private long mPeriod = 1000;
    // timer是否运行状态
    private boolean mIsRunning = false;
    private Timer mTimer;

    private OnTimerCallback mTimerCallback;

    private TimerHelper mInstance;

    private TimerHelper() {
    }

    public static TimerHelper newInstance() {
        return new TimerHelper();
    }

    public void setOnTimerCallback(OnTimerCallback timerCallback) {
        this.mTimerCallback = timerCallback;
    }

    public void setStartTime(long startTimestamp) {
        this.mCurrentTime = startTimestamp;
    }

    public void setConvertFormat(int convertFormat) {
        this.mConvertFormat = convertFormat;
    }

    public void setPeriod(long period) {
        this.mPeriod = period;
    }

    public void start() {
        // A second start while running is ignored, so the clock is not reset or doubled.
        if (isRunning()) {
            return;
        }
        setRunning(true);

        // Drops any leftover timer before a new one is created, so only one task advances
        // mCurrentTime.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        if (mCurrentTime == -1) {
            mCurrentTime = System.currentTimeMillis();
        }

        // 每次计时立即返回第一秒信息
        if (mTimerCallback != null) {
            String timeText = convertTime(mCurrentTime, mConvertFormat);
            mTimerCallback.onTimer(mCurrentTime, timeText);
        }

        mTimer = new Timer();
        // Time advances by adding mPeriod, not by reading the clock. With a start of 0 and a
        // period of 1000, the reports are 0, then 1000 and 2000 at each later tick.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mCurrentTime += mPeriod;
                if (mTimerCallback != null) {
                    String timeText = convertTime(mCurrentTime, mConvertFormat);
                    mTimerCallback.onTimer(mCurrentTime, timeText);
                }
            }
        }, mPeriod, mPeriod);
    }

    /**
     * Any format other than the two constants falls back to "yyyy-MM-dd HH:mm:ss" with no weekday.
     */
    private String convertTime(long currentTime, int convertFormat) {
        if (convertFormat == YYYY_MM_DD_WEEKDAY_HH_MM_SS) {
            String yyMMdd = DateUtil.getDateTime(currentTime, "yyyy/MM/dd");
            String weekDate = DateUtil.getWeekDate(VelravikApplication.get(), currentTime);
            String hhmmss = DateUtil.getDateTime(currentTime, "HH:mm:ss");
            return yyMMdd + " (" + weekDate + ") " + hhmmss;
        } else if (convertFormat == YYYY_MM_DD_WEEKDAY_HH_MM) {
            String yyMMdd = DateUtil.getDateTime(currentTime, "yyyy/MM/dd");
            String weekDate = DateUtil.getWeekDate(VelravikApplication.get(), currentTime);
            String hhmmss = DateUtil.getDateTime(currentTime, "HH:mm");
            return yyMMdd + " (" + weekDate + ") " + hhmmss;
        }

        return DateUtil.getDateTime(currentTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * mCurrentTime is not reset, so a later start resumes from the last ticked value and reports
     * it immediately.
     */
    public void stop() {
        if (!isRunning()) {
            return;
        }
        setRunning(false);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    private void setRunning(boolean isRunning) {
        this.mIsRunning = isRunning;
    }

    public interface OnTimerCallback {
        void onTimer(long currentTime, String timeText);
    }
}
