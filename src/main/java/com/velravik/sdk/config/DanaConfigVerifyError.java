package com.velravik.sdk.config;

/**
 * The asset conf/client_id_type.conf is missing, empty or not valid JSON.
 */
public class DanaConfigVerifyError extends Exception {

    public DanaConfigVerifyError(String message) {
        super(message);
    }
}
