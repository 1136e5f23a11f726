package com.velravik.video.controller;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the stream bytes received from each monitored device and, once a second on the main
 * thread, tells its listener the rate of the last second, e.g. "12.5KB/s".
 */
public class TrafficMonitorHelper {

    public interface OnTrafficMonitorListener {
        void onTrafficChanged(String deviceId, String traffic);
    }

    private static final long PERIOD_MILLIS = 1000;
    private static final TrafficMonitorHelper INSTANCE = new TrafficMonitorHelper();

    private final Map<String, Monitor> mMonitors = new ConcurrentHashMap<>();

    public static TrafficMonitorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Starts monitoring the device, replacing an earlier listener of it.
     */
    public void register(String deviceId, OnTrafficMonitorListener listener) {
        unregister(deviceId);
        Monitor monitor = new Monitor(deviceId, listener);
        mMonitors.put(deviceId, monitor);
        monitor.mHandler.postDelayed(monitor, PERIOD_MILLIS);
    }

    public void unregister(String deviceId) {
        Monitor monitor = mMonitors.remove(deviceId);
        if (monitor != null) {
            monitor.mHandler.removeCallbacks(monitor);
        }
    }

    /**
     * Counts bytes received from the device; ignored while it is not monitored.
     */
    public void addBytes(String deviceId, long bytes) {
        Monitor monitor = mMonitors.get(deviceId);
        if (monitor != null) {
            monitor.mBytes.addAndGet(bytes);
        }
    }

    /**
     * Below 1 MB a second the rate is given in KB/s with one decimal, above in MB/s with two.
     */
    static String format(long bytesPerSecond) {
        if (bytesPerSecond < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024f);
        }
        return String.format(Locale.US, "%.2fMB/s", bytesPerSecond / (1024f * 1024f));
    }

    private class Monitor implements Runnable {
        private final String mDeviceId;
        private final OnTrafficMonitorListener mListener;
        private final AtomicLong mBytes = new AtomicLong();
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        Monitor(String deviceId, OnTrafficMonitorListener listener) {
            mDeviceId = deviceId;
            mListener = listener;
        }

        @Override
        public void run() {
            if (mMonitors.get(mDeviceId) != this) {
                return;
            }
            long bytes = mBytes.getAndSet(0);
            if (mListener != null) {
                mListener.onTrafficChanged(mDeviceId, format(bytes));
            }
            mHandler.postDelayed(this, PERIOD_MILLIS);
        }
    }
}
