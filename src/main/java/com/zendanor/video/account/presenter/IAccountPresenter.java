package com.zendanor.video.account.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.zendanor.video.base.mvp.IBasePresenter;
import com.zendanor.video.device.constant.AchieveType;

import java.util.List;

/**
 * Drives token exchange, plug device lookup, device add and state checks, and reports through its
 * view.
 */
public interface IAccountPresenter extends IBasePresenter {

    /**
     * Unlike the model method, this one takes the Huawei auth app id from the caller.
     */
    void getVelravikToken(int request_id, AccountType accountType, String third_token_or_code, int third_expires_in, int terminal_check, String huawei_auth_appid, String huaweiOpenId, String device_id, int third_mode);

    void getPlugDeviceInfo(int request_id, String trd_cloud_token, String trd_cloud_appid, int trd_cloud_type, String trd_cloud_openid, String user_name, String user_pass, String app_lang, String location, List<PlugDevInfo> deviceInfos);

    void checkdeviceAddedState(String deviceId);

    void addDevice(String deviceId, String alias);

    void getDeviceList();

    boolean checkDeviceIsInList(List<Device> devices, String deviceId);

    void getCloudActivity(String deviceId,String s);

    void getCloudState(String deviceId, AchieveType cloudState);

    void checkDevMessage(String deviceId);
}
