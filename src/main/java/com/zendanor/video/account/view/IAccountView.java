/*
 * Callback contract, extending IBaseView, that an account screen implements to receive results.
 * These cover token retrieval, who owns or shares a plug device, auto-login, loading state and
 * cloud activity offers.
 */
package com.zendanor.video.account.view;

import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBaseView;

public interface IAccountView extends IBaseView{
    void onInitView();
    void onRoleError();
    void onNetError();
    void onNewMessage(boolean isVip);
    void onReGetVelravikToken();
    void onErrorEnterPlugin();
    void onDeviceShareError();
    void onErrorGetVelravikToken(String info);
    void onGetVelravikToken(String token);
    void onGetPlugDeviceIsMy(Device device);
    void onGetPlugDeviceIsShare(Device device);
    /**
     * Unlike the two callbacks above, this one gets only the owner string and a sharing flag, not
     * a Device.
     */
    void onGetPlugDeviceIsOthers(String owner,boolean isShared);
    void onGetPlugDeviceMaybeMy(String SIM_Code);
    void onFirstDeviceOffline();
    void onErrorGetPlugDevice(String info);
    void autoLoginSuccess();
    void showloading();
    void hideloading(String deviceId);

    void showCloudActivityDialog(GetActivityServiceListResult.ActivityService activityService);
}
