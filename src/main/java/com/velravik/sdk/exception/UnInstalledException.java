package com.velravik.sdk.exception;

/**
 * A getter that needs the SDK was called before Velravik.install.
 */
public class UnInstalledException extends RuntimeException {

    public UnInstalledException() {
        super("Velravik is not installed");
    }
}
