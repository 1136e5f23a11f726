/*
 * Holds a MotionTrackStatus, returned by getMotionTrackStatus rather than a getter named after the
 * field. It is null if never set.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.MotionTrackStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Whether motion tracking is on.
 */
public class GetMotionTrackStatusResponse extends BaseCmdResponse {
    MotionTrackStatus status;

    public MotionTrackStatus getMotionTrackStatus() {
        return status;
    }
}
