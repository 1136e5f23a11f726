package com.velravik.sdk.device;

import com.velravik.sdk.device.callback.OnConnectionStatusCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passes connection changes from the native side to the one callback registered per device; a
 * new registration replaces the previous one.
 */
public class ConnectionDispatcher {
    private final Map<String, OnConnectionStatusCallback> connCbCache = new ConcurrentHashMap<>();

    ConnectionDispatcher(DeviceManager deviceManager) {
        deviceManager.native_registerConnCallback(new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String devId, int connStatus) {
                OnConnectionStatusCallback callback = connCbCache.get(devId);
                return callback == null ? 0 : callback.onChanged(devId, connStatus);
            }
        });
    }

    public void register(String devId, OnConnectionStatusCallback cb) {
        connCbCache.put(devId, cb);
    }

    public void unregister(String devId) {
        connCbCache.remove(devId);
    }
}
