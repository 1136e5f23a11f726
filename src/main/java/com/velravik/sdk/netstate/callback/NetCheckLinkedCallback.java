/*
 * Single callback that receives whether the network is linked.
 */
package com.velravik.sdk.netstate.callback;

/**
 * Result of NetStateDetailUtil.checkNetIsConnected.
 */
public interface NetCheckLinkedCallback {
    void checkNetLinked(boolean linked);
}
