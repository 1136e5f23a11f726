package com.velravik.sdk.database.xutils.exception;

/**
 * A DbUtils operation failed in SQLite.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
