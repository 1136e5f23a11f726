/*
 * Passes extended data packets from the native layer to listeners registered per device id. The
 * constructor registers one native callback that calls dispatchExtendCb directly on the native
 * caller's thread, with no buffering or decoding. Listener lists are CopyOnWriteArrayLists held in
 * a ConcurrentHashMap. The registration methods synchronize on this object but dispatch does not,
 * so delivery never waits for registration.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendDispatcher implements ICallback<OnExtendDataCallback> {
    /**
     * Starts as a ConcurrentHashMap; register() creates a new one only when this field is null.
     */
    private volatile Map<String, List<OnExtendDataCallback>> extendCbCache = new ConcurrentHashMap<>();

    ExtendDispatcher(DeviceManager deviceManager) {
        // The only native registration for extended data; every device's packets arrive through
        // this one callback.
        deviceManager.native_registerExtendDataCallback(new OnExtendDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType msg, byte[] extend) {
                dispatchExtendCb(devId, msg, extend);
            }
        });
    }

    @Override
    public synchronized void register(String devId, OnExtendDataCallback cb) {
        if (extendCbCache == null) {
            extendCbCache = new ConcurrentHashMap<>();
        }
        List<OnExtendDataCallback> callbacks = extendCbCache.get(devId);
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<>();
        }
        // This put runs on every call, so an existing list is simply stored again; a new list is
        // stored only on the first registration for devId.
        extendCbCache.put(devId, callbacks);
        // There is no duplicate check, unlike AudioDispatcher: registering the same callback twice
        // makes it receive each packet twice, and each unregister call removes one occurrence.
        callbacks.add(cb);


    }

    @Override
    public synchronized void unregister(String devId, OnExtendDataCallback cb) {
        if (extendCbCache == null) {
            return;
        }
        List<OnExtendDataCallback> callbacks = extendCbCache.get(devId);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        } else {
            int index = -1;
            for (int i = 0; i < callbacks.size(); i++) {
                OnExtendDataCallback callback = callbacks.get(i);
                if (callback == cb) {
                    index = i;
                    break;
                }
            }
            // Only the first identical entry is removed; an emptied list stays mapped to devId,
            // and getCallbacksCount then returns 0.
            if (index != -1) {
                callbacks.remove(index);
            }
        }
    }

    @Override
    public synchronized void unregisterAll(String devId) {
        if (extendCbCache == null) {
            return;
        }
        // Removing the key means a later register for devId starts a new list.
        List<OnExtendDataCallback> callbacks = extendCbCache.remove(devId);
        if (callbacks != null) {
            callbacks.clear();
        }
    }

    @Override
    public synchronized int getCallbacksCount(String devId) {
        if (extendCbCache == null || extendCbCache.isEmpty()) {
            return 0;
        } else {
            List<OnExtendDataCallback> callbacks = extendCbCache.get(devId);
            return callbacks != null ? callbacks.size() : 0;
        }
    }

    @Override
    public synchronized void unregisterEveryThing() {
        // The ConcurrentHashMap key view tolerates unregisterAll removing keys during this loop,
        // and the reentrant monitor lets the nested synchronized call proceed.
        Set<String> derIds = extendCbCache.keySet();
        for (String derId : derIds) {
            unregisterAll(derId);
        }
    }

    @Override
    public synchronized boolean containCallback(String devId, OnExtendDataCallback cb) {
        if (extendCbCache == null) {
            return false;
        }
        List<OnExtendDataCallback> callbacks = extendCbCache.get(devId);
        if (callbacks == null || callbacks.isEmpty()) {
        } else {

            for (int i = 0; i < callbacks.size(); i++) {
                OnExtendDataCallback callback = callbacks.get(i);
                if (callback == cb) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Not synchronized: it reads the volatile map and iterates a CopyOnWriteArrayList snapshot.
     * Listeners added or removed during a dispatch therefore do not change the loop in progress.
     */
    private void dispatchExtendCb(String devId, MsgType msg, byte[] extend) {
        if (extendCbCache == null) {
            return;
        }
        List<OnExtendDataCallback> callbacks = extendCbCache.get(devId);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        for (OnExtendDataCallback callback : callbacks) {
            callback.onRecieve(devId, msg, extend);
        }
    }
}
