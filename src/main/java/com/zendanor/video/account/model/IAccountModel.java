/*
 * Declares the account operations the presenters call, each returning an RxJava Observable except
 * combineGarvizaAcc, which returns nothing. AccountModelImpl implements it by forwarding to the
 * SDK, and BindAccPresenterImpl holds that class directly.
 */
package com.zendanor.video.account.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.zendanor.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

public interface IAccountModel extends IBaseModel{
    Observable<ProduceAccessTokenResult> getVelravikToken(int request_id, AccountType accountType, String third_token_or_code, int third_expires_in, int terminal_check, String third_nick_name, String huaweiOpenId, String device_id, int third_mode);

    void combineGarvizaAcc();

    Observable<PlugGetDeviceInfoResult> getPlugDevice(int request_id, int trd_cloud_type, String trd_cloud_token, String trd_cloud_appid, String trd_cloud_openid, List<PlugDevInfo> deviceInfos);

    Observable<PlugConnectEmailOrPhoneResult> connectPlugAccount(int request_id, int user_type, String phone_code, String user_name, String user_pass, String app_lang, String location);

    /**
     * Emits one whole list per call, not one item per device, and that list may be null.
     */
    Observable<List<Device>> getDevices();

    /**
     * Emits the online record of the one device asked for.
     */
    Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId);

    Observable<AddDeviceResult> addDevice(String deviceId, String alias);
}
