/*
 * Lists the ring on and off states for the sensor bell, with raw values 0 and 1.
 * SensorBellFunc.controlRingStatus sends these values as its command argument.
 */
package com.velravik.sdk.iotdevice.func.sensorbell.constant;

public enum RingStatus {
    CLOSE(0),//关
    OPEN(1);//开

    private int status;

    RingStatus(int status) {
        this.status = status;
    }

    public int getStatusValue() {
        return status;
    }

    /**
     * Unknown values fall back to CLOSE, so getRingStatus(7) returns CLOSE and never null.
     */
    public static RingStatus getRingStatus(int status) {
        if (CLOSE.status == status) {
            return RingStatus.CLOSE;
        }
        if (OPEN.status == status) {
            return RingStatus.OPEN;
        }
        return RingStatus.CLOSE;
    }
}
