/*
 * Sends a cruise plan to a device channel and reads a channel's plans back through DeviceCache and
 * the Velravik SDK command API, reporting results to a SetCurseView on the Android main thread.
 * The set path uses a full Subscriber. The get path uses separate value and error actions and
 * wraps the response's count and plan array in a CruisePlanModel.
 */
package com.garviza.video.plugin.c314.setting.cruise.presenter;

import com.garviza.video.plugin.c314.setting.cruise.model.CruisePlanModel;
import com.garviza.video.plugin.c314.setting.cruise.view.SetCurseView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.request.SetCruisePlanRequest;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CruisePlanPresenterImpl implements CruisePlanPresenter {


    /**
     * The subscriber callbacks check this for null before reporting.
     */
    private SetCurseView setCruiseView;

    public CruisePlanPresenterImpl(SetCurseView setCruiseView) {
        this.setCruiseView = setCruiseView;
    }

    @Override
    public void setCruisePlan(String deviceId, int channelNo, CruisePlan cruisePlan) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A missing device is reported as a failure, and no command is sent.
        if (null == device) {
            if (setCruiseView != null) {
                setCruiseView.setCursePlanFailed("");
            }
            LogUtil.e("CRUISE_PLAN", "set cruise_plan failed because of the device is null");
            return;
        }
        SetCruisePlanRequest setCruisePlanRequest = new SetCruisePlanRequest();
        // The plan object is placed in the request as given, with the channel set beside it.
        setCruisePlanRequest.setCruisePlan(cruisePlan);
        setCruisePlanRequest.setCh_no(channelNo);
        Velravik.get().getDeviceSdk().command().setCruisePlan(device.getCmdDeviceInfo(), setCruisePlanRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (setCruiseView != null) {
                            // getMessage may be null and is forwarded as it is.
                            setCruiseView.setCursePlanFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        // Any emitted response counts as success; its contents are not inspected.
                        if (setCruiseView != null) {
                            setCruiseView.setCursePlanSuccess();
                        }
                    }
                });
    }

    @Override
    public void getCruisePlan(String deviceId, int channelNo) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (null == device) {
            // Reports failure and returns before any request is built.
            setCruiseView.getCruisePlanFailed("");
            LogUtil.e("CRUISE_PLAN", "get cruise_plan failed because of the device is null");
            return;
        }
        GetCruisePlanRequest getPlanRequest = new GetCruisePlanRequest();
        getPlanRequest.setCh_no(channelNo);
        //获取巡航计划
        Velravik.get().getDeviceSdk().command().getCruisePlan(device.getCmdDeviceInfo(), getPlanRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetCruisePlanResponse>() {
                    @Override
                    public void call(GetCruisePlanResponse getCruisePlanResponse) {
                        CruisePlanModel cruiseModel = new CruisePlanModel();
                        // The count is taken from the response as it is, not derived from the
                        // array length.
                        cruiseModel.setCr_plans_count(getCruisePlanResponse.getCr_plans_count());
                        cruiseModel.setCr_plans(getCruisePlanResponse.getCr_plans());
                        LogUtil.i("GET_CRUISE_PLAN", "response==" + getCruisePlanResponse);
                        if (setCruiseView != null) {
                            setCruiseView.getCruisePlanSuccess(cruiseModel);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (setCruiseView != null) {
                            // Errors from the SDK call reach the view through this action with the
                            // throwable's message.
                            setCruiseView.getCruisePlanFailed(throwable.getMessage());
                        }
                    }
                });

    }

}
