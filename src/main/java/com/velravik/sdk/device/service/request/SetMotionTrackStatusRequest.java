/*
 * Holds a channel and a MotionTrackStatus. GetMotionTrackStatusResponse returns the same type, so
 * the current status can be read, changed and sent back. An unset status stays null.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.MotionTrackStatus;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Switches motion tracking.
 */
public class SetMotionTrackStatusRequest extends BaseCmdRequest {
    int ch_no;
    MotionTrackStatus status;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setStatus(MotionTrackStatus status) {
        this.status = status;
    }
}
