package com.huawei.smarthome.plugin.communicate;

/**
 * Result of one call to the host, handed back on the caller's side of the AIDL bridge.
 */
public interface ICallback {
    void onSuccess(int code, String msg, String data);

    void onFailure(int code, String msg, String data);
}
