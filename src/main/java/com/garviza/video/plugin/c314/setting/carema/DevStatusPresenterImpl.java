/*
 * Connects a device-settings view to the Velravik SDK. Each call looks the device up in
 * DeviceCache, sends a command for channel 1 and delivers the outcome to DevStatusView on the
 * Android main thread. After a successful status command, setDevStatus calls setSleepStatus, so
 * the platform's sleep flag and the Device object's online type follow the status just written. If
 * the device is not in the cache, the call returns without any callback.
 */
package com.garviza.video.plugin.c314.setting.carema;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetDevStatusRequest;
import com.velravik.sdk.device.service.request.SetDevStatusRequest;
import com.velravik.sdk.device.service.response.GetDevStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DevStatusPresenterImpl implements DevStatusPresenter {
    /**
     * Receives the results of every request; the success handlers skip it when it is null.
     */
    private DevStatusView statusView;

    public DevStatusPresenterImpl(DevStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public void getDevStatus(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A device missing from the cache ends the call silently, so the view gets neither a
        // status nor an error.
        if (device == null)
            return;
        CmdDeviceInfo cmdDev = device.getCmdDeviceInfo();
        GetDevStatusRequest devStatusRequest = new GetDevStatusRequest();
        devStatusRequest.setCh_no(1);
        LogUtil.i("-----device status---","deviceId==="+deviceId);
        // Results and errors are observed on the main thread, so the view callbacks can update the
        // UI directly.
        Velravik.get().getDeviceSdk().command().getDevStatus(cmdDev, devStatusRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetDevStatusResponse>() {
            @Override
            public void call(GetDevStatusResponse getDevStatusResponse) {
                LogUtil.i("-----device status---","status==="+getDevStatusResponse.getStatus());
                if (statusView != null)
                    statusView.onGetDevStatus(getDevStatusResponse.getStatus());

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error text is prefixed with get= so it differs from setDevStatus errors,
                // which pass only the throwable's message.
                statusView.onSetDevError("get="+throwable.toString());

            }
        });

    }

    @Override
    public void setDevStatus(final String deviceId, final int status) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null)
            return;
        CmdDeviceInfo cmdDev = device.getCmdDeviceInfo();
        SetDevStatusRequest status_request = new SetDevStatusRequest();
        status_request.setCh_no(1);
        status_request.setStatus(status);

        // Unlike getDevStatus, the command is subscribed on a new thread, and its callbacks still
        // return on the main thread.
        Velravik.get().getDeviceSdk().command().setDevStatus(cmdDev, status_request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
                if (statusView != null)
                    statusView.onSetDevStatus(status);
                // Status 0 maps to ONLINE and any other value to SLEEP. For example, status 1
                // sends SLEEP to the platform and sets SLEEP on the Device object fetched from the
                // cache.
                if (status == 0) {
                    setSleepStatus(deviceId, OnlineType.ONLINE);
                    device.setOnlineType(OnlineType.ONLINE);
                } else {
                    setSleepStatus(deviceId, OnlineType.SLEEP);
                    device.setOnlineType(OnlineType.SLEEP);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                statusView.onSetDevError(throwable.getMessage());
            }
        });
    }

    @Override
    public void setSleepStatus(String deviceId, OnlineType onlineType) {
        // The single device is wrapped in a one-element list as the request body, with online
        // carrying the OnlineType's number.
        SetSleepStatusRequest.Body body = new SetSleepStatusRequest.Body();
        body.online = onlineType.getNum();
        body.device_id = deviceId;

        ArrayList<SetSleepStatusRequest.Body> list = new ArrayList<SetSleepStatusRequest.Body>();
        list.add(body);
        // Both the result and any error are discarded, so no view callback follows this request.
        Velravik.get().getDeviceInfoService().setSleepStatus(1, list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetSleepStatusResult>() {
                    @Override
                    public void call(SetSleepStatusResult setSleepStatusResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
