package com.velravik.libanalytics.http.exception;

/**
 * Thrown when the event SDK is used before EventManager.init.
 */
public class EventException extends RuntimeException {
    public EventException(String message) {
        super(message);
    }
}
