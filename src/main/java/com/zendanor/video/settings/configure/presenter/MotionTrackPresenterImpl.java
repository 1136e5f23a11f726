/*
 * Reads and sets motion tracking on channel 1 of a camera through the SDK command service, passing
 * the SDK's MotionTrackStatus through unchanged. Both methods dereference the DeviceCache lookup
 * directly, so did must already be cached. Results reach the view on the Android main thread. A
 * set that fails with code 20186 is reported as a success, and read failures carry a "get===="
 * prefix.
 */
package com.zendanor.video.settings.configure.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.MotionTrackStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetMotionTrackStatusRequest;
import com.velravik.sdk.device.service.request.SetMotionTrackStatusRequest;
import com.velravik.sdk.device.service.response.GetMotionTrackStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.zendanor.video.settings.configure.view.MotionTrackView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MotionTrackPresenterImpl implements MotionTrackPresenter {
    /**
     * Receives motion-track results and errors on the main thread.
     */
    private MotionTrackView motionTrackView;

    public MotionTrackPresenterImpl(MotionTrackView motionTrackView){
        this.motionTrackView =motionTrackView;
    }


    @Override
    public void getMotionTrackStatus(String did) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(did).getCmdDeviceInfo();
        GetMotionTrackStatusRequest request = new GetMotionTrackStatusRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getMotionTrackStatus(cmdDeviceInfo,request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMotionTrackStatusResponse>() {
                    @Override
                    public void call(GetMotionTrackStatusResponse getMotionTrackStatusResponse) {
                        // A null response is skipped, so the view gets no callback.
                        if(getMotionTrackStatusResponse != null) {
                            motionTrackView.onGetMotionTrackStatus(getMotionTrackStatusResponse.getMotionTrackStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The prefix separates read failures from set failures, which use plain
                        // toString.
                        motionTrackView.onMotionError("get===="+throwable.toString());
                    }
                });
    }

    @Override
    public void setMotionTrackStatus(String did, MotionTrackStatus status) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(did).getCmdDeviceInfo();
        SetMotionTrackStatusRequest request = new SetMotionTrackStatusRequest();
        request.setCh_no(1);
        // The SDK enum is sent as is, with no integer conversion like the one IRNightMode does.
        request.setStatus(status);
        Velravik.get().getDeviceSdk().command().setMotionTrackStatus(cmdDeviceInfo,request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // The callback carries no value, so the view is not told which status was
                        // set.
                        motionTrackView.onSetMotionTrackStatus();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a BaseCmdResponse carries a code to inspect; any other throwable
                        // goes straight to onMotionError.
                        if(throwable instanceof BaseCmdResponse) {
                            BaseCmdResponse baseCmdResponse = (BaseCmdResponse) throwable;
                            // error code 20186 is treated as a successful set
                            if (baseCmdResponse.getCode() == 20186) {
                                motionTrackView.onSetMotionTrackStatus();
                            }else {
                                // Any code other than 20186 is passed on as an error with the
                                // throwable's text.
                                motionTrackView.onMotionError(throwable.toString());
                            }
                        }else{
                            motionTrackView.onMotionError(throwable.toString());
                        }
                    }
                });
    }
}
