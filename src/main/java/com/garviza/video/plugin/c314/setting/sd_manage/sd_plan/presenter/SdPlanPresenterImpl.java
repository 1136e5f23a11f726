/*
 * Sends a record plan for one channel of a cached device through the device SDK and reports the
 * outcome to an SdPlanView. setRecPlan looks the device up, shows loading, builds the request and
 * subscribes to the command. Results are moved to the Android main thread, so the view callbacks
 * run on the UI thread.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.presenter;

import com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.SdPlanView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SdPlanPresenterImpl implements SdPlanPresenter {

    SdPlanView view;

    public SdPlanPresenterImpl(SdPlanView view) {
        this.view = view;
    }

    @Override
    public void setRecPlan(String deviceId, final int channelNo, RecordPlan recordPlan) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // An unknown device id returns before showLoading, so the view gets no callback at all.
        if (device == null) return;

        view.showLoading();
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setRecordPlan(recordPlan);
        request.setCh_no(channelNo);
        // onError hides loading and passes the throwable's message to the view. onNext hides
        // loading and reports success for each response emitted. onCompleted does nothing.
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), request).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseCmdResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The null checks on view guard callbacks that arrive after the request has
                // finished.
                if (view != null) {
                    view.hideLoading();
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseCmdResponse baseCmdResponse) {
                if (view != null) {
                    view.hideLoading();
                    view.onSetRecPlanSucc();
                }
            }
        });
    }
}
