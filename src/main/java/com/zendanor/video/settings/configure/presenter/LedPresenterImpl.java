/*
 * Reads and sets the camera's LED status and requests its function list, all on channel 1, through
 * the SDK command service. Each method dereferences the DeviceCache lookup without a null check,
 * so did must already be cached. Status results go to the view on the Android main thread. Read
 * failures carry a "get=" prefix and set failures do not.
 */
package com.zendanor.video.settings.configure.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetFuncListRequest;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.response.GetFuncListResponse;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.zendanor.video.settings.configure.view.Ledview;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LedPresenterImpl implements LedPresenter {
    /**
     * Receives LED results and errors on the main thread.
     */
    private Ledview ledview;

    public LedPresenterImpl(Ledview ledview){
        this.ledview =ledview ;
    }

    @Override
    public void getLedStatus(String did) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(did).getCmdDeviceInfo();
        GetLedStatusRequest request = new GetLedStatusRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getLedStatus(cmdDeviceInfo,request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetLedStatusResponse>() {
                    @Override
                    public void call(GetLedStatusResponse getLedStatusResponse) {
                        // A null response is skipped without any view callback.
                        if(getLedStatusResponse != null) {
                            ledview.onGetLedStatus(getLedStatusResponse.getStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The prefix marks this as a failure of the read.
                        ledview.onLedError("get="+throwable.toString());
                    }
                });
    }

    @Override
    public void setLedStatus(String did,final int status) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(did).getCmdDeviceInfo();
        SetLedStatusRequest request = new SetLedStatusRequest();
        request.setCh_no(1);
        // status is passed through as an int with no range check here.
        request.setStatus(status);
        Velravik.get().getDeviceSdk().command().setLedStatus(cmdDeviceInfo,request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetLedStatusResponse>() {
                    @Override
                    public void call(SetLedStatusResponse setLedStatusResponse) {
                        // As with the read, a null reply gives no callback at all, not even an
                        // error.
                        if(setLedStatusResponse != null) {
                            // Echoes the requested status rather than a value taken from the
                            // response.
                            ledview.onSetLedStatus(status);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Plain toString with no prefix, unlike the read failure.
                        ledview.onLedError(throwable.toString());
                    }
                });
    }

    @Override
    public void getFuncList(String did) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(did).getCmdDeviceInfo();
        GetFuncListRequest request = new GetFuncListRequest();
        // Same channel 1 request pattern as the LED calls.
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getFuncList(cmdDeviceInfo,request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetFuncListResponse>() {
                    @Override
                    public void call(GetFuncListResponse getFuncListResponse) {
                        // the returned method list is not used
                        getFuncListResponse.getMethods();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
