package com.velravik.video.controller;

import android.content.Context;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.constant.Category;
import com.velravik.video.decode.DecoderHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Decodes device streams for the players. playDevice opens a session per category and device:
 * one DecoderHelper per channel, fed by the device SDK's video callback (or, for the categories
 * that are not from the device, by the caller through getVideoRawDataCallback), whose pictures go
 * to the session's frame listener. The session's audio goes to its decoders while they record and
 * to an inserted audio callback. Every byte received is counted for the TrafficMonitorHelper.
 */
public class DevicePlayHelper {
    private static final int RECORD_FPS = 25;
    private static final DevicePlayHelper INSTANCE = new DevicePlayHelper();

    private final Map<String, PlaySession> mSessions = new ConcurrentHashMap<>();

    public static DevicePlayHelper getInstance() {
        return INSTANCE;
    }

    private static String key(Category category, String deviceId) {
        return category + ":" + deviceId;
    }

    /**
     * Starts decoding the channels of a device for the listener. Returns true when that session
     * already decodes these channels: it then only takes the new listener and the stream needs no
     * new start command.
     */
    public synchronized boolean playDevice(Context context, Category category, String deviceId, int[] channels,
                                           int sampleRate, int channelNum, int sampleBit,
                                           boolean isFish, boolean isDvrOrNvr, OnFigureOutFrameListener listener) {
        PlaySession session = mSessions.get(key(category, deviceId));
        if (session != null && Arrays.equals(session.mChannels, channels)) {
            session.mFrameListener = listener;
            return true;
        }
        if (session != null) {
            stopPlayDevice(category, deviceId);
        }
        session = new PlaySession(category, deviceId, channels, listener);
        for (int channel : channels) {
            DecoderHelper decoder = new DecoderHelper(context, channel);
            decoder.setAudioParam(sampleRate, channelNum, sampleBit);
            decoder.setNeedMaxCache(isDvrOrNvr);
            decoder.setOnDecodedDataCallback(session);
            decoder.start();
            session.mDecoders.put(channel, decoder);
        }
        if (category.isFromDevice()) {
            SdkManager.get().cbDispatcher().videoDispatcher().register(deviceId, session.mVideoCallback);
            SdkManager.get().cbDispatcher().audioDispatcher().register(deviceId, session.mAudioCallback);
        }
        mSessions.put(key(category, deviceId), session);
        return false;
    }

    public synchronized void stopPlayDevice(Category category, String deviceId) {
        PlaySession session = mSessions.remove(key(category, deviceId));
        if (session != null) {
            removeVideoRawDataCallback(session);
            removeAudioRawDataCallback(session);
            for (DecoderHelper decoder : session.mDecoders.values()) {
                decoder.onStopRecord();
                decoder.setOnDecodedDataCallback(null);
                decoder.release();
            }
        }
    }

    /**
     * Stops the session only while it still renders to this listener, so a player that was
     * replaced does not stop the stream of the one that replaced it.
     */
    public synchronized void stopPlayDevice(Category category, String deviceId, OnFigureOutFrameListener listener) {
        PlaySession session = mSessions.get(key(category, deviceId));
        if (session != null && session.mFrameListener == listener) {
            stopPlayDevice(category, deviceId);
        }
    }

    /**
     * Sets the callback that takes the session's audio besides its decoders; null removes it.
     */
    public void insertAudioDataCallback(Category category, String deviceId, int channel, OnAudioDataCallback callback) {
        PlaySession session = mSessions.get(key(category, deviceId));
        if (session != null) {
            session.mAudioOut = callback;
        }
    }

    public OnVideoDataCallback getVideoRawDataCallback(Category category, String deviceId) {
        PlaySession session = mSessions.get(key(category, deviceId));
        return session == null ? null : session.mVideoCallback;
    }

    public OnAudioDataCallback getAudioRawDataCallback(Category category, String deviceId) {
        PlaySession session = mSessions.get(key(category, deviceId));
        return session == null ? null : session.mAudioCallback;
    }

    public synchronized void removeVideoRawDataCallback(Category category, String deviceId) {
        PlaySession session = mSessions.get(key(category, deviceId));
        if (session != null) {
            removeVideoRawDataCallback(session);
        }
    }

    public synchronized void removeAudioRawDataCallback(Category category, String deviceId) {
        PlaySession session = mSessions.get(key(category, deviceId));
        if (session != null) {
            removeAudioRawDataCallback(session);
        }
    }

    private void removeVideoRawDataCallback(PlaySession session) {
        if (session.mVideoCallback != null && session.mCategory.isFromDevice()) {
            SdkManager.get().cbDispatcher().videoDispatcher().unregister(session.mDeviceId, session.mVideoCallback);
        }
        session.mVideoCallback = null;
    }

    private void removeAudioRawDataCallback(PlaySession session) {
        if (session.mAudioCallback != null && session.mCategory.isFromDevice()) {
            SdkManager.get().cbDispatcher().audioDispatcher().unregister(session.mDeviceId, session.mAudioCallback);
        }
        session.mAudioCallback = null;
    }

    public void startRecord(String deviceId, String filePath, int speed) {
        startRecord(deviceId, filePath, Category.LIVE_VIDEO, speed);
    }

    /**
     * Records the first channel of the session to filePath, from its next decoded picture on.
     */
    public void startRecord(String deviceId, String filePath, Category category, int speed) {
        PlaySession session = mSessions.get(key(category, deviceId));
        if (session != null && !session.mDecoders.isEmpty()) {
            session.mDecoders.values().iterator().next().onStartRecord(filePath, RECORD_FPS, speed);
        }
    }

    public void stopRecord(String deviceId) {
        stopRecord(deviceId, Category.LIVE_VIDEO);
    }

    public void stopRecord(String deviceId, Category category) {
        PlaySession session = mSessions.get(key(category, deviceId));
        if (session != null) {
            for (DecoderHelper decoder : session.mDecoders.values()) {
                decoder.onStopRecord();
            }
        }
    }

    public void registTrafficMonitor(String deviceId, TrafficMonitorHelper.OnTrafficMonitorListener listener) {
        TrafficMonitorHelper.getInstance().register(deviceId, listener);
    }

    public void unregistTrafficMonitor(String deviceId) {
        TrafficMonitorHelper.getInstance().unregister(deviceId);
    }

    /**
     * One decoded device stream. A single decoder takes every frame; several decoders take the
     * frames of their own channel.
     */
    private static class PlaySession implements OnDecodedDataCallback {
        final Category mCategory;
        final String mDeviceId;
        final int[] mChannels;
        final Map<Integer, DecoderHelper> mDecoders = new LinkedHashMap<>();
        volatile OnFigureOutFrameListener mFrameListener;
        volatile OnAudioDataCallback mAudioOut;
        volatile OnVideoDataCallback mVideoCallback = new OnVideoDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType type, AvData data) {
                TrafficMonitorHelper.getInstance().addBytes(mDeviceId, data.getSize());
                DecoderHelper decoder = mDecoders.size() == 1
                        ? mDecoders.values().iterator().next() : mDecoders.get(data.getCh_no());
                if (decoder != null) {
                    decoder.onDistributeAvData(mDeviceId, data);
                }
            }
        };
        volatile OnAudioDataCallback mAudioCallback = new OnAudioDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType type, AvData data) {
                TrafficMonitorHelper.getInstance().addBytes(mDeviceId, data.getSize());
                for (DecoderHelper decoder : mDecoders.values()) {
                    decoder.onAudioDataReceive(mDeviceId, type, data);
                }
                OnAudioDataCallback audioOut = mAudioOut;
                if (audioOut != null) {
                    audioOut.onRecieve(devId, type, data);
                }
            }
        };

        PlaySession(Category category, String deviceId, int[] channels, OnFigureOutFrameListener listener) {
            mCategory = category;
            mDeviceId = deviceId;
            mChannels = channels;
            mFrameListener = listener;
        }

        @Override
        public void onDecodedData(int channelNo, long timeStamp, int intoType, int outType, ByteBuffer data, int width, int height) {
            OnFigureOutFrameListener listener = mFrameListener;
            if (listener != null) {
                listener.onFigureOutFrame(mDeviceId, channelNo, intoType, outType, data, timeStamp, width, height);
            }
        }
    }
}
