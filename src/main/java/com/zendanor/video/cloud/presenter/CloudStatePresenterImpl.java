/*
 * Fetches cloud-storage info for a list of devices and hands the outcome to a CloudStateView.
 * loadCloudState runs the CloudHelper lookup with AchieveType.DEFAULT on a new thread and delivers
 * every callback on the Android main thread. Success passes the list to the view, a
 * PlatformApiError passes its description, and any other error or a normal finish calls
 * onShowCloudStateComplete.
 */
package com.zendanor.video.cloud.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.throwable.PlatformApiError;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.cloud.view.CloudStateView;
import com.zendanor.video.device.constant.AchieveType;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CloudStatePresenterImpl implements CloudStatePresenter {

    /**
     * Set only in the constructor; each callback checks it for null before use.
     */
    private CloudStateView mView;

    public CloudStatePresenterImpl(CloudStateView cloudStateView) {
        mView = cloudStateView;
    }

    @Override
    public void loadCloudState(List<Device> devices) {
        CloudHelper.getCloudInoByDevList(devices, AchieveType.DEFAULT)// 获取设备的云信息
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceCloudInfo>>() {
                    @Override
                    public void call(List<DeviceCloudInfo> deviceCloudInfos) {
                        if (mView != null) {
                            mView.onShowCloudState(deviceCloudInfos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError) {// 拿回错误状态
                            if (mView != null) {
                                mView.onLoadCloudStateFailed(((PlatformApiError) throwable).getErrorDescription());
                            }
                        } else {// 其他原因的错误，都当作未加载云数据
                            if (mView != null) {
                                mView.onShowCloudStateComplete();
                            }
                        }
                    }
                }, new Action0() {
                    // RxJava calls this only after a normal finish, never after an error, so the
                    // error branch has to call onShowCloudStateComplete itself.
                    @Override
                    public void call() {
                        if (mView != null) {
                            mView.onShowCloudStateComplete();
                        }
                    }
                });
    }

}
