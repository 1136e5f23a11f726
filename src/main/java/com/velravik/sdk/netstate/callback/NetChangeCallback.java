package com.velravik.sdk.netstate.callback;

import com.velravik.sdk.netstate.constant.NetDetailType;

/**
 * Told by NetCheckReceiver about each network change.
 */
public interface NetChangeCallback {

    void netChangeCall(NetDetailType type);

    /**
     * Whether the callback also wants to hear that the network was lost.
     */
    boolean isNoNetNotify();
}
