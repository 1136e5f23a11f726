/*
 * Receives the pan/tilt auto-calibration state as an AutomaticCalibrationStatus, after both a read
 * and a set; there is no separate error callback.
 */
package com.zendanor.video.settings.configure.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.settings.configure.content.AutomaticCalibrationStatus;

/**
 * Callbacks of the pan/tilt auto-calibration presenter.
 */
public interface AutomaticCalibrationview extends IBaseView {
    void onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus status);

    void onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus status);
}
