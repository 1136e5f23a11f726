/*
 * Declares the presenter actions for account tokens, plug device lookup, adding and checking
 * devices, device lists and cloud queries. All but one are void, so results reach the caller
 * through a view rather than through return values.
 */
package com.zendanor.video.account.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.zendanor.video.base.mvp.IBasePresenter;
import com.zendanor.video.device.constant.AchieveType;

import java.util.List;

public interface IAccountPresenter extends IBasePresenter {

    /**
     * As in the model method, the Huawei auth app id is not passed in: the model reads it itself.
     */
    void getVelravikToken(int request_id, AccountType accountType, String third_token_or_code, int third_expires_in, int terminal_check, String third_nick_name, String huaweiOpenId, String device_id, int third_mode);

    void getPlugDeviceInfo(int request_id, String deviceId, String likename, int trd_cloud_type, String trd_cloud_token, String trd_cloud_appid, String trd_cloud_devid, String trd_cloud_role, String trd_cloud_openid, List<PlugDevInfo> devInfos);

    void checkdeviceAddedState(String deviceId);

    void addDevice(String deviceId, String alias);

    void getDeviceList();

    /**
     * The only member that returns a value directly, checking a device list the caller already
     * holds.
     */
    boolean checkDeviceIsInList(List<Device> devices, String deviceId);

    void getCloudActivity(String deviceId,String countryCode);

    void getCloudState(String deviceId, AchieveType cloudState);

    void checkDevMessage(String deviceId);
}
