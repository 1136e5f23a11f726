/*
 * Wraps the SDK's account and device services behind IAccountModel. Each method forwards its
 * arguments, adds fixed or app-derived values, and returns the SDK's Observable. Two methods
 * reshape the result: getDevices unwraps the device list from its result object, and
 * checkDeviceState unwraps the single device's online record. Calls reach the SDK through global
 * accessors (Velravik.get(), the service getters and VelravikApplication), so the SDK and the
 * application must be set up before any method runs. The class keeps no state between calls.
 */
package com.zendanor.video.account.model;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.MetaDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Thin adapter from the account presenters to the Velravik SDK services. Each call returns the SDK
 * Observable without choosing a scheduler, so callers pick the observing thread.
 */
public class AccountModelImpl implements IAccountModel{

    @Override
    public Observable<ProduceAccessTokenResult> getVelravikToken(int request_id, AccountType accountType, String third_token_or_code, int third_expires_in, int terminal_check, String third_nick_name, String huaweiOpenId,  String device_id, int third_mode) {
        // The Huawei auth app id is read from the application's metadata here rather than passed
        // in, so VelravikApplication must be initialized before this is called.
        return AccountService.getService().produceAccessToken(request_id,accountType,third_token_or_code,third_expires_in,terminal_check, MetaDataUtil.getHuaweiAuthAppid(VelravikApplication.get().getApplicationContext()),third_nick_name,huaweiOpenId,device_id,"1.0.9.8","100098",third_mode);
    }

    /**
     * Passes every argument through unchanged to the platform device service singleton.
     */
    @Override
    public Observable<PlugGetDeviceInfoResult> getPlugDevice(int request_id, int trd_cloud_type, String trd_cloud_token, String trd_cloud_appid, String trd_cloud_openid, List<PlugDevInfo> deviceInfos) {

        return PlatformDeviceService.getInstance().getPlugDeviceInfo(request_id,trd_cloud_type,trd_cloud_token,trd_cloud_appid,trd_cloud_openid,deviceInfos);
    }

    @Override
    public Observable<PlugConnectEmailOrPhoneResult> connectPlugAccount(int request_id, int user_type, String phone_code, String user_name, String user_pass, String app_lang, String location) {
        // Forwarded unchanged; BindAccPresenterImpl subscribes to this to bind an account.
        return AccountService.getService().connectPlugAcc(request_id,user_type,phone_code,user_name,user_pass,app_lang,location);
    }

    @Override
    public Observable<List<Device>> getDevices() {
        // Requests the device list with fixed arguments, passing Integer.MAX_VALUE as the last
        // one, then emits the list taken from the result.
        return Velravik.get().getPlatformDeviceService()
                .getDeviceList(1890,1,Integer.MAX_VALUE)
                .flatMap(new Func1<GetDeviceListResult, Observable<List<Device>>>() {
                    @Override
                    public Observable<List<Device>> call(GetDeviceListResult getDeviceListResult) {
                        List<String> ids = new ArrayList<>();
                        List<Device> devices = getDeviceListResult.getDeviceList();
                        if(devices != null && !devices.isEmpty()){
                            for(Device device : devices){
                                ids.add(device.getDeviceId());
                            }
                        }
                        // The list is emitted exactly as the result returned it, so subscribers
                        // may receive null or an empty list and must check for both.
                        return Observable.just(devices);
                    }
                });
    }

    @Override
    public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId) {
        // The single id is wrapped in a one-element list because the service takes a list; the
        // other numbers are fixed arguments.
        return Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnline(1, Arrays.asList(deviceId),1,65535).map(new Func1<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
            @Override
            public DeviceAddedOnlineInfoV4 call(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4) {
                // Only one id was sent, so only the first record is read; if the list came back
                // empty, get(0) throws inside map and RxJava delivers that to onError.
                return deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList().get(0);
            }
        });
    }

    /**
     * Left empty here; account binding goes through connectPlugAccount, which BindAccPresenterImpl
     * calls instead.
     */
    @Override
    public void combineGarvizaAcc() {

    }

    @Override
    public Observable<AddDeviceResult> addDevice(String deviceId, String alias) {
        // The enterprise code is read from the SDK builder at call time, and the device is added
        // with SubscripType.SUPPORT_SUBSCRIPTION.
        return Velravik.get().getPlatformDeviceService().addDevice(1,deviceId,alias,Velravik.get().getBuilder().getEnterpriseCode(),",", SubscripType.SUPPORT_SUBSCRIPTION);
    }
}
