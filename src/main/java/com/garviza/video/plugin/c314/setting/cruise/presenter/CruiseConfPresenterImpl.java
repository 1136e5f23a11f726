/*
 * Reads and writes a channel's cruise configuration on a device through the Velravik SDK command
 * API and reports each outcome to a GetCruiseView. Each call looks up the device in DeviceCache,
 * builds a request, and subscribes with results observed on the Android main thread so view
 * callbacks can touch the UI. The get path turns the response into a CruiseConfModel; the set path
 * copies a model into the request.
 */
package com.garviza.video.plugin.c314.setting.cruise.presenter;

import com.garviza.video.plugin.c314.setting.cruise.model.CruiseConfModel;
import com.garviza.video.plugin.c314.setting.cruise.view.GetCruiseView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.request.SetCruiseConfRequest;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CruiseConfPresenterImpl implements CruiseConfPresenter {

    /**
     * The subscriber callbacks check this for null before reporting.
     */
    private GetCruiseView getCruiseView;

    public CruiseConfPresenterImpl(GetCruiseView getCruiseView) {
        this.getCruiseView = getCruiseView;
    }

    @Override
    public void getCruiseConf(String deviceId, int channelNo) {
        // A null device means it is not in the cache, and no command is sent.
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (null == device) {
            // The view is told of the failure before the method logs and returns.
            getCruiseView.getCruiseConfFailed("");
            LogUtil.e("CRUISE_PLAN", "get cruise_conf failed because of the device is null");
            return;
        }
        /*巡航配置*/
        GetCruiseConfRequest getCruiseConfRequest = new GetCruiseConfRequest();
        getCruiseConfRequest.setCh_no(channelNo);
        // observeOn moves the subscriber callbacks onto the main thread, whatever thread the SDK
        // answers on.
        Velravik.get().getDeviceSdk().command().getCruiseConf(device.getCmdDeviceInfo(), getCruiseConfRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getCruiseView != null) {
                            // getMessage may be null, and it is passed to the view as it is.
                            getCruiseView.getCruiseConfFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        // The cast assumes the SDK emits a GetCruiseConfResponse for this command;
                        // any other type throws ClassCastException here.
                        GetCruiseConfResponse getCruiseConfResponse = (GetCruiseConfResponse) baseCmdResponse;
                        // Only mode and the status pair are copied, so channelNo stays 0 and the
                        // stay duration stays false and 0 in the model the view gets.
                        CruiseConfModel cruiseConfModel = new CruiseConfModel();
                        cruiseConfModel.setCruiseMode(getCruiseConfResponse.getMode());
                        cruiseConfModel.setHas_status(getCruiseConfResponse.isHas_status());
                        cruiseConfModel.setStatus(getCruiseConfResponse.getStatus());
                        if (getCruiseView != null) {
                            getCruiseView.getCruiseConfSuccess(cruiseConfModel);
                        }
                    }
                });
    }

    @Override
    public void setCruiseConf(String deviceId, CruiseConfModel cruiseConfModel) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        // Unlike the get path, the view is not notified when the device is missing; the method
        // only logs and returns.
        if (null == device) {
            LogUtil.e("CRUISE_PLAN", "set cruise_conf failed because of the device is null");
            return;
        }
        // The channel comes from the model itself, so the model must carry its channelNo; all six
        // fields are copied.
        SetCruiseConfRequest request = new SetCruiseConfRequest();
        request.setCh_no(cruiseConfModel.getChannelNo());
        request.setMode(cruiseConfModel.getCruiseMode());
        request.setHas_stay_duration(cruiseConfModel.isHasStayDuration());
        request.setStay_duration(cruiseConfModel.getStayDuration());
        request.setHas_status(cruiseConfModel.isHas_status());
        request.setStatus(cruiseConfModel.getStatus());
        LogUtil.d("setCruiseConf-----", "setCruiseConf: request====" + request.toString());
        Velravik.get().getDeviceSdk().command().setCruiseConf(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors delivered as a BaseCmdResponse are checked for code 20187. Any
                        // other Throwable is reported to the view as a failure.
                        if (e instanceof BaseCmdResponse) {
                            // result code 20187 is treated as success
                            if (((BaseCmdResponse) e).getCode() == 20187) {
                                if (getCruiseView != null) {
                                    getCruiseView.setCurseConfSuccess();
                                }
                            } else {
                                if (getCruiseView != null) {
                                    getCruiseView.setCurseConfailed(e.getMessage());
                                }
                            }
                        } else if (getCruiseView != null) {
                            getCruiseView.setCurseConfailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        // Any emitted response counts as success; its contents are not read.
                        if (getCruiseView != null) {
                            getCruiseView.setCurseConfSuccess();
                        }
                    }
                });
    }
}
