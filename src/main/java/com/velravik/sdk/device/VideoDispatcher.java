/*
 * Keeps a copy-on-write list of video callbacks per device id and registers one forwarding
 * callback with DeviceManager in the constructor. The forwarder reads the map without locking,
 * while the four mutating methods are synchronized. Each dispatch iterates a snapshot, so
 * callbacks added or removed during a frame take effect from the next frame.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans the one native video callback out to the callbacks registered for the frame's device, on
 * the thread the native side delivers on.
 */
public class VideoDispatcher implements ICallback<OnVideoDataCallback> {
    /**
     * unregister can leave an empty list behind; a device with an empty list, like one with no
     * entry, gets no frames delivered.
     */
    private final Map<String, CopyOnWriteArrayList<OnVideoDataCallback>> videoCbCache = new ConcurrentHashMap<>();

    VideoDispatcher(DeviceManager deviceManager) {
        deviceManager.native_registerVideoDataCallback(new OnVideoDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType type, AvData data) {
                List<OnVideoDataCallback> callbacks = videoCbCache.get(devId);
                if (callbacks != null) {
                    for (OnVideoDataCallback callback : callbacks) {
                        callback.onRecieve(devId, type, data);
                    }
                }
            }
        });
    }

    /**
     * A callback already registered for the device is not added twice.
     */
    @Override
    public synchronized void register(String devId, OnVideoDataCallback cb) {
        // Under the lock this get-then-put cannot race, so two first registrations for one device
        // end up in one list.
        CopyOnWriteArrayList<OnVideoDataCallback> callbacks = videoCbCache.get(devId);
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<>();
            videoCbCache.put(devId, callbacks);
        }
        callbacks.addIfAbsent(cb);
    }

    @Override
    public synchronized void unregister(String devId, OnVideoDataCallback cb) {
        List<OnVideoDataCallback> callbacks = videoCbCache.get(devId);
        if (callbacks != null) {
            callbacks.remove(cb);
        }
    }

    @Override
    public synchronized void unregisterAll(String devId) {
        // A frame already iterating the removed list still reaches its callbacks, since iteration
        // runs on the list it fetched.
        videoCbCache.remove(devId);
    }

    @Override
    public int getCallbacksCount(String devId) {
        List<OnVideoDataCallback> callbacks = videoCbCache.get(devId);
        // Returns 0 both for an unknown device and for one whose callbacks were all removed one by
        // one.
        return callbacks == null ? 0 : callbacks.size();
    }

    @Override
    public synchronized void unregisterEveryThing() {
        videoCbCache.clear();
    }

    @Override
    public boolean containCallback(String devId, OnVideoDataCallback cb) {
        List<OnVideoDataCallback> callbacks = videoCbCache.get(devId);
        return callbacks != null && callbacks.contains(cb);
    }
}
