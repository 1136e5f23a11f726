package com.zendanor.video.settings.configure.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

/**
 * Starts the pan/tilt auto-calibration and reads its state.
 */
public interface AutomaticCalibrationPresenter extends IBasePresenter {
    void getAutomaticCalibrationStatus(String did);

    void setAutomaticCalibrationStatus(String did);
}
