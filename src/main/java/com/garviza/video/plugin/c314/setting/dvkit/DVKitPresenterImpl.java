/*
 * Presenter that reads and sets a device's per-channel on/off status through the device SDK and
 * reports each outcome to the view. Both methods look the device up by id in the shared device
 * cache, build a request for the channel, and observe on the Android main thread so the view
 * callbacks run there. Both success and failure are logged.
 */
package com.garviza.video.plugin.c314.setting.dvkit;

import android.support.annotation.NonNull;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetDVKitStatusRequest;
import com.velravik.sdk.device.service.request.SetDVKitStatusRequest;
import com.velravik.sdk.device.service.response.GetDVKitStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DVKitPresenterImpl implements DVKitPresenter {

    /**
     * Package-private and set once in the constructor; each callback still checks it for null
     * before calling it.
     */
    DVKitView view;
    private static final String TAG = DVKitPresenterImpl.class.getSimpleName();

    /**
     * Wire values for the status field: 1 is open and 0 is closed. setDVKitStatus maps its boolean
     * onto them and getDVKitStatus maps them back.
     */
    private static final int DV_KIT_STATUS_OPEN = 1;
    private static final int DV_KIT_STATUS_CLOSE = 0;
    public DVKitPresenterImpl(@NonNull DVKitView view) {
        this.view = view;
    }

    @Override
    public void getDVKitStatus(int channelNo, @NonNull String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // An unknown device id ends the call silently, so the view gets neither a success nor a
        // fail callback.
        if(null == device)
            return;
        GetDVKitStatusRequest request = new GetDVKitStatusRequest();
        request.setCh_no(channelNo);
        Velravik.get().getDeviceSdk().command().getDVKitStatus(device.getCmdDeviceInfo(),request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDVKitStatusResponse>() {
                    @Override
                    public void call(GetDVKitStatusResponse getDVKitStatusResponse) {
                        if (view != null){
                            // Only 1 and 0 are mapped. Any other status is logged but does not
                            // notify the view.
                            if(getDVKitStatusResponse.getStatus() == DV_KIT_STATUS_OPEN){
                                view.onGetDVKitStatusSuccess(true);
                            }
                            if(getDVKitStatusResponse.getStatus() == DV_KIT_STATUS_CLOSE){
                                view.onGetDVKitStatusSuccess(false);
                            }
                        }
                        LogUtil.d(TAG, "getDVKitStatus success status = " + getDVKitStatusResponse.getStatus());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the command, including a timeout or transport failure
                        // reported by the SDK, reaches the view as a plain failure with no detail.
                        if (view != null){
                            view.onGetDVKitStatusFail();
                        }
                        LogUtil.e(TAG, "getDVKitStatus fail throwable = " + throwable);
                    }
                });
    }

    @Override
    public void setDVKitStatus(int channelNo, @NonNull String deviceId, boolean isOpen) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(null == device)
            return;
        SetDVKitStatusRequest request = new SetDVKitStatusRequest();
        request.setCh_no(channelNo);
        // For example, isOpen true sends status 1 and false sends 0.
        int status = isOpen ? DV_KIT_STATUS_OPEN : DV_KIT_STATUS_CLOSE;
        request.setStatus(status);
        Velravik.get().getDeviceSdk().command().setDVKitStatus(device.getCmdDeviceInfo(),request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                               @Override
                               public void call(BaseCmdResponse baseCmdResponse) {
                                   // The response body is not read: any successful emission counts
                                   // as success.
                                   if (view != null){
                                       view.onSetDVKitStatusSuccess();
                                   }
                                   LogUtil.d(TAG, "setDVKitStatus success");
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (view != null){
                                    view.onSetDVKitStatusFail();
                                }
                                LogUtil.e(TAG, "setDVKitStatus fail throwable = " + throwable);
                            }
                        });
    }
}
