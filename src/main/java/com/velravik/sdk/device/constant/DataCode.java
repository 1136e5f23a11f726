package com.velravik.sdk.device.constant;

/**
 * Codec of a media frame, with the number the device and the decoders use for it.
 * PCM_NOT_CONVERT_G711A marks devices that take talk-back audio as PCM.
 */
public enum DataCode {
    H264(2),
    H265(4),
    PCM(100),
    G711A(101),
    G711U(102),
    AAC(103),
    PCM_NOT_CONVERT_G711A(104);

    private final int intVal;

    DataCode(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Unknown numbers give null.
     */
    public static DataCode getDataCode(int intVal) {
        for (DataCode code : values()) {
            if (code.intVal == intVal) {
                return code;
            }
        }
        return null;
    }
}
