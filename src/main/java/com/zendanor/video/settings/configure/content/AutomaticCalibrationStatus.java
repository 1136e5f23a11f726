/*
 * Enumerates automatic calibration states, each tied to an integer code (1 error, 2 completed, 3
 * in progress) that getType returns.
 */
package com.zendanor.video.settings.configure.content;

public enum AutomaticCalibrationStatus {

    ERROR(1),
    COMPLETED(2),
    DOING(3);
    private int status;

    private AutomaticCalibrationStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return status;
    }

    /**
     * Maps a code back to its constant by checking each in turn; any unmatched code, such as 0,
     * yields null.
     */
    public static AutomaticCalibrationStatus getAutomaticCalibration(int status) {
        if (ERROR.status == status) {
            return ERROR;
        } else if (COMPLETED.status == status) {
            return COMPLETED;
        } else if (DOING.status == status) {
            return DOING;
        }
        return null;
    }
}
