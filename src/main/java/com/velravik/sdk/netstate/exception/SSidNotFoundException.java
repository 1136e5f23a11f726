package com.velravik.sdk.netstate.exception;

/**
 * No Wi-Fi network of the given name is in range.
 */
public class SSidNotFoundException extends Exception {
}
