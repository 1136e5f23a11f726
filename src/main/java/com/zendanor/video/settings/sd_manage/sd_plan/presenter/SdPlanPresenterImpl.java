/*
 * Sends a record plan for one device channel through the Velravik device SDK and reports the
 * outcome to an SdPlanView, with a loading indicator shown while the command is in flight.
 */
package com.zendanor.video.settings.sd_manage.sd_plan.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.settings.sd_manage.sd_plan.SdPlanView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SdPlanPresenterImpl implements SdPlanPresenter{
    SdPlanView view;
    public SdPlanPresenterImpl(SdPlanView view){
        this.view=view;

    }
    @Override
    public void setRecPlan(String deviceId,int chNo, RecordPlan plan) {
       // The device is looked up in the cache by id. When it is not cached, the method returns
       // before showing loading or calling the view, so the caller gets no feedback.
       Device device= DeviceCache.getInstance().getDevice(deviceId);
        if(device==null)
            return;
        view.showLoading();
        SetRecordPlanRequest request=new SetRecordPlanRequest();
        request.setRecordPlan(plan);
        request.setCh_no(chNo);
        // Results are delivered on the Android main thread so the view callbacks can touch UI.
        // Both onError and onNext hide the loading indicator before reporting failure or success.
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(),request).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseCmdResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if(view!=null){
                    view.hideLoading();
                    view.showError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(BaseCmdResponse baseCmdResponse) {
                if(view!=null){
                    view.hideLoading();
                    view.onSetRecPlanSucc();
                }
            }
        });
    }
}
