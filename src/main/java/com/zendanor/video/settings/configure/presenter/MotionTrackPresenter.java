/*
 * Two calls on the device named by did: one reads the motion-tracking state, the other sets it to
 * a MotionTrackStatus.
 */
package com.zendanor.video.settings.configure.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;
import com.velravik.sdk.device.constant.MotionTrackStatus;

/**
 * Reads and sets the camera's motion tracking.
 */
public interface MotionTrackPresenter extends IBasePresenter {
    void getMotionTrackStatus(String did);

    void setMotionTrackStatus(String did, MotionTrackStatus status);
}
