/*
 * Receives the motion-tracking state after a read; a set reports only completion, with no status,
 * and errors come as text.
 */
package com.zendanor.video.settings.configure.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.velravik.sdk.device.constant.MotionTrackStatus;

/**
 * Callbacks of the motion-tracking presenter.
 */
public interface MotionTrackView extends IBaseView {
    void onGetMotionTrackStatus(MotionTrackStatus status);

    void onSetMotionTrackStatus();

    void onMotionError(String result);
}
