/*
 * Reads and changes the camera's infrared night mode on channel 1, converting between IRNightMode
 * and the device's integer code. getIRState passes the decoded mode to the view. setIRState echoes
 * the requested mode back once the device accepts it, or passes the error message on failure.
 * Results arrive on the Android main thread.
 */
package com.zendanor.video.settings.configure.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetIcrRequest;
import com.velravik.sdk.device.service.request.SetIcrRequest;
import com.velravik.sdk.device.service.response.GetIcrResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.zendanor.video.settings.configure.model.IRNightMode;
import com.zendanor.video.settings.configure.view.IRNightView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class IRNightPresenterImpl implements IRNightPresenter {
    private IRNightView irNightView;

    public IRNightPresenterImpl(IRNightView irNightView){
        this.irNightView = irNightView;
    }

    @Override
    public void getIRState(String did) {
        // Precondition: did must already be in DeviceCache, because the lookup result is
        // dereferenced without a check.
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(did).getCmdDeviceInfo();
        GetIcrRequest request = new GetIcrRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getIcr(cmdDeviceInfo,request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetIcrResponse>() {
                    @Override
                    public void call(GetIcrResponse getIcrResponse) {
                        // Codes outside 1 to 3 reach the view as null.
                        irNightView.onGetIRState(IRNightMode.getIRNightMode(getIcrResponse.getMode()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    @Override
    public void setIRState(String did, final IRNightMode status) {
        // If the device is not cached, nothing is sent and the view gets no callback.
        if(DeviceCache.getInstance().getDevice(did)  != null) {
            CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(did).getCmdDeviceInfo();
            SetIcrRequest request = new SetIcrRequest();
            request.setChannelNo(1);
            // status must be non-null; intVal sends 1, 2, 3 or 4 as the mode.
            request.setMode(status.intVal());
            Velravik.get().getDeviceSdk().command().setIcr(cmdDeviceInfo, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {
                            // Reports the mode that was requested, not one read back from the
                            // device.
                            irNightView.onSetTRState(status);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Only the message text reaches the view, not the throwable or any
                            // code.
                            irNightView.onError(throwable.getMessage());
                        }
                    });
        }
    }
}
