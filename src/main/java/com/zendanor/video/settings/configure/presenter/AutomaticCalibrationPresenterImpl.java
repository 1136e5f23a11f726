/*
 * Asks the camera's PTZ unit for its automatic calibration state and starts a calibration,
 * reporting each outcome to the view as DOING, COMPLETED or ERROR. Both methods look the device up
 * in DeviceCache, build a request for channel 1, send it through the SDK command service and
 * deliver the result on the Android main thread. If the device is not cached, neither method sends
 * a request or calls the view.
 */
package com.zendanor.video.settings.configure.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetPtzCalibStatusRequest;
import com.velravik.sdk.device.service.request.TriggerPtzCalibRequest;
import com.velravik.sdk.device.service.response.GetPtzCalibStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.settings.configure.content.AutomaticCalibrationStatus;
import com.zendanor.video.settings.configure.view.AutomaticCalibrationview;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AutomaticCalibrationPresenterImpl implements AutomaticCalibrationPresenter {
    /**
     * Receives every result; observeOn makes its callbacks run on the main thread.
     */
    private AutomaticCalibrationview automaticCalibrationview;

    public AutomaticCalibrationPresenterImpl(AutomaticCalibrationview automaticCalibrationview){
        this.automaticCalibrationview = automaticCalibrationview;
    }

    @Override
    public void getAutomaticCalibrationStatus(String did) {
        // Unknown device: return without a request or a view callback.
        if(DeviceCache.getInstance().getDevice(did) == null){
            return;
        }
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(did).getCmdDeviceInfo();
        GetPtzCalibStatusRequest request = new GetPtzCalibStatusRequest();
        // Channel 1 is the only channel these requests address.
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getPtzCalibStatus(cmdDeviceInfo,request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPtzCalibStatusResponse>() {
                    @Override
                    public void call(GetPtzCalibStatusResponse getResponse) {
                        // Status 1 maps to DOING; any other value, 0 included, maps to COMPLETED.
                        if(getResponse.getStatus() == 1){
                            automaticCalibrationview.onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus.DOING);
                        }else {
                            automaticCalibrationview.onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus.COMPLETED);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure of the query is shown as ERROR, whatever its cause.
                        automaticCalibrationview.onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus.ERROR);
                    }
                });
    }

    @Override
    public void setAutomaticCalibrationStatus(String did) {
        if(DeviceCache.getInstance().getDevice(did) != null) {
            CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(did).getCmdDeviceInfo();
            TriggerPtzCalibRequest request = new TriggerPtzCalibRequest();
            request.setCh_no(1);
            // Mode 0 is sent unchanged on every trigger.
            request.setMode(0);
            Velravik.get().getDeviceSdk().command().triggerPtzCalib(cmdDeviceInfo,request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {
                            // A successful trigger reports DOING, not COMPLETED; the end of
                            // calibration is only seen through getAutomaticCalibrationStatus.
                            automaticCalibrationview.onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus.DOING);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed command can arrive as a BaseCmdResponse throwable carrying
                            // a code, and only that form is checked for 20183.
                            if (throwable instanceof BaseCmdResponse) {
                                LogUtil.d("registerPanorama", "ptzControl " + throwable.getMessage());
                                BaseCmdResponse baseCmdResponse = (BaseCmdResponse) throwable;
                                // error code 20183 is reported as calibration in progress
                                if (baseCmdResponse.getCode() == 20183) {
                                    automaticCalibrationview.onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus.DOING);
                                    return;
                                }
                            }
                            // Other codes and other throwables both end here as ERROR.
                            automaticCalibrationview.onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus.ERROR);
                        }
                    });
        }
    }
}
