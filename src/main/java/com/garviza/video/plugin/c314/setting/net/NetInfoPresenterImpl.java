/*
 * Fetches a device's Wi-Fi and IP details through the Velravik device command SDK and passes them
 * to a NetInfoView. Each public method looks the device up in DeviceCache by id and sends one
 * request. The reply is handled on the Android main thread, so every view callback, success or
 * failure, runs on the UI thread. A Wi-Fi reply feeds four view callbacks, one of them a quality
 * figure from convertQuality. The only state is the view given to the constructor.
 */
package com.garviza.video.plugin.c314.setting.net;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NetInfoPresenterImpl implements NetInfoPresenter {

    private NetInfoView netInfoView;

    public NetInfoPresenterImpl(NetInfoView netInfoView) {
        this.netInfoView = netInfoView;
    }

    @Override
    public void getDeviceWifiInfo(String deviceId) {
        // The id must resolve to a cached Device, because its command info is read right away.
        Device mDevice = DeviceCache.getInstance().getDevice(deviceId);
        GetWifiRequest getWifiRequest = new GetWifiRequest();
        Velravik.get().getDeviceSdk().command().
                getWifi(mDevice.getCmdDeviceInfo(), getWifiRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetWifiResponse>() {
                    @Override
                    public void call(GetWifiResponse getWifiResponse) {
                        netInfoView.onGetWifiName(getWifiResponse.getEssid());
                        // The same RSSI value feeds both the bucketed quality and the raw
                        // onGetRSSI callback.
                        netInfoView.onGetWifiQuality(convertQuality(getWifiResponse.getRssi()));
                        netInfoView.onGetRSSI(getWifiResponse.getRssi());
                        netInfoView.onGetBssid(getWifiResponse.getBssid());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        netInfoView.onGetWifiFail();
                        // The failure is logged under the tag GETWIFI after the view has been
                        // told.
                        LogUtil.e("GETWIFI", "throwble "+ throwable.toString());
                    }
                });
    }

    /**
     * Buckets an RSSI reading into a percentage: -65 and above gives 100, -66 to -75 gives 80, -76
     * to -82 gives 60, -83 to -88 gives 40, and -89 or lower gives 20. For example, -70 fails the
     * first test and lands in -75..-66, so it returns 80. The bounds are whole numbers with no
     * gaps, so every int falls in some bucket and the initial 0 is never returned.
     */
    private int convertQuality(int rssiVal) {
        int result = 0;
        if (rssiVal >= -65) {
            //信号满格
            result = 100;
        } else if (rssiVal >= -75 && rssiVal <= -66) {
            //信号3格
            result = 80;
        } else if (rssiVal >= -82 && rssiVal <= -76) {
            //信号2格
            result = 60;
        } else if (rssiVal >= -88 && rssiVal <= -83) {
            //信号1格
             result = 40;
        } else  if (rssiVal <= -89) {
            //信号弱
            result = 20;
        }
        return result;
    }

    @Override
    public void getIpInfo(String deviceId) {
        final Device mDevice = DeviceCache.getInstance().getDevice(deviceId);
        GetNetInfoRequest getNetInfoRequest = new GetNetInfoRequest();
        Velravik.get().getDeviceSdk().command().getNetInfo(mDevice.getCmdDeviceInfo(), getNetInfoRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetNetInfoResponse>() {
                    @Override
                    public void call(GetNetInfoResponse getNetInfoResponse) {
                        // Only the IP address is used from the net info reply, and failures go to
                        // onGetIpFail without being logged.
                        netInfoView.onGetIp(getNetInfoResponse.getIpaddr());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        netInfoView.onGetIpFail();
                    }
                });
    }
}
