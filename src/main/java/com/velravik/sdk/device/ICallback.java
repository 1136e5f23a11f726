package com.velravik.sdk.device;

/**
 * Per-device registry of one kind of data callback, as the dispatchers keep it.
 */
public interface ICallback<T> {
    void register(String devId, T cb);

    void unregister(String devId, T cb);

    void unregisterAll(String devId);

    int getCallbacksCount(String devId);

    void unregisterEveryThing();

    boolean containCallback(String devId, T cb);
}
