package com.velravik.sdk.platform.entity.v3;

/**
 * Body of a lock state change message (JSON in the message body): the new state, how the lock
 * was opened or what went wrong, and the user who did it. Codes outside the known ones read as
 * UNKNOWN.
 */
public class LockMessage {

    private int status;
    private int open_type;
    private int exception;
    private String user;

    public Status getStatus() {
        for (Status s : Status.values()) {
            if (s.code == status) {
                return s;
            }
        }
        return Status.UNKNOWN;
    }

    public OpenType getOpenType() {
        for (OpenType t : OpenType.values()) {
            if (t.code == open_type) {
                return t;
            }
        }
        return OpenType.UNKNOWN;
    }

    public ExceptionType getException() {
        for (ExceptionType e : ExceptionType.values()) {
            if (e.code == exception) {
                return e;
            }
        }
        return ExceptionType.UNKNOWN;
    }

    public String getUser() {
        return user;
    }

    public enum Status {
        CLOSE(0), OPEN(1), EXCEPTION(2), UNKNOWN(-1);
        private final int code;

        Status(int code) {
            this.code = code;
        }
    }

    public enum OpenType {
        PASSWORD(1), FINGER_PRINT(2), KEY(3), IRIS(4), FACE(5), CREDIT_CARD(6), REMOTE(7), UNKNOWN(-1);
        private final int code;

        OpenType(int code) {
            this.code = code;
        }
    }

    public enum ExceptionType {
        LOCK_PRIED(1), BREAKING_INTO(2), UNLOCK_3_FAILURE(3), UNKNOWN(-1);
        private final int code;

        ExceptionType(int code) {
            this.code = code;
        }
    }
}
