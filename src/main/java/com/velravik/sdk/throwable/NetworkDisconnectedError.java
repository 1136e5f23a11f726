package com.velravik.sdk.throwable;

/**
 * A platform request was made while the phone has no network.
 */
public class NetworkDisconnectedError extends RuntimeException {

    public NetworkDisconnectedError() {
        super("Network is disconnected");
    }
}
