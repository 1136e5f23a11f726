/*
 * Process-wide holder, reached through getSingleInstance, of the network-change callbacks and of
 * the previous and current network info. Callbacks sit in a CopyOnWriteArrayList, so they can be
 * iterated while others subscribe or cancel. subscribeObserver ignores null and checks contains
 * before adding. The two network fields are volatile, so a value set on one thread is seen by
 * readers on others. Setting both fields still takes two separate steps.
 */
package com.velravik.sdk.netstate.util;

import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.entity.BaseNetInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the network-change callbacks and the previous and current network.
 */
public class NetChangeManager {

    private static final NetChangeManager INSTANCE = new NetChangeManager();

    private final List<NetChangeCallback> mCallbacks = new CopyOnWriteArrayList<>();

    private volatile BaseNetInfo mPreNetInfo;

    private volatile BaseNetInfo mCurrNetInfo;

    public static NetChangeManager getSingleInstance() {
        return INSTANCE;
    }

    public void subscribeObserver(NetChangeCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void cancelObserver(NetChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Returns the live list, not a copy; its iterators walk a snapshot taken when they were
     * created.
     */
    public List<NetChangeCallback> getNetChangeCallBackList() {
        return mCallbacks;
    }

    public BaseNetInfo getPreNetInfo() {
        return mPreNetInfo;
    }

    public void setPreNetInfo(BaseNetInfo preNetInfo) {
        mPreNetInfo = preNetInfo;
    }

    public BaseNetInfo getCurrNetInfo() {
        return mCurrNetInfo;
    }

    public void setCurrNetInfo(BaseNetInfo currNetInfo) {
        mCurrNetInfo = currNetInfo;
    }
}
