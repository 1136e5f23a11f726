/*
 * Maps raw door magnet values 0 and 1 to CLOSE and OPEN.
 */
package com.velravik.sdk.iotdevice.func.magnet.constatnt;

public enum MagnetStatus {
    CLOSE(0),//关
    OPEN(1);//开

    private int status;

    MagnetStatus(int status) {
        this.status = status;
    }

    public int getStatusValue() {
        return status;
    }

    /**
     * Any value other than 0 or 1 falls back to CLOSE, so 5 reads as closed. Callers cannot tell
     * an unknown value from a real close.
     */
    public static MagnetStatus getRingStatus(int status) {
        if (CLOSE.status == status) {
            return MagnetStatus.CLOSE;
        }
        if (OPEN.status == status) {
            return MagnetStatus.OPEN;
        }
        return MagnetStatus.CLOSE;
    }
}
