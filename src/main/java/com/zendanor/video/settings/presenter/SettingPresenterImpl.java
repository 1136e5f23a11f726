/*
 * Presenter for a device settings screen: it reads and writes alarm and security state, cloud
 * information and device data, removes devices, and reports each result to the SettingView. Most
 * requests are RxJava observables from the SDK or SettingModel, observed on the Android main
 * thread, and their callbacks usually check for a null view before calling it. Removing a device
 * first deletes it on the SDK platform by the route that fits its ownership. In most outcomes it
 * then also deletes the device through the smart-home manager, whose callback finally tells the
 * view. The shared actiontime field links the start of a removal to the push events logged when it
 * ends.
 */
package com.zendanor.video.settings.presenter;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.ClearDeviceDataResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.IControlCallbackInterface;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.constant.AchieveType;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.remote.RemoteControlService;
import com.zendanor.video.settings.model.SettingModel;
import com.zendanor.video.settings.model.SettingModelImpl;
import com.zendanor.video.settings.view.SettingView;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingPresenterImpl implements SettingPresenter {
    private final static String TAG = RemoteControlService.class.getSimpleName();
    /**
     * Callback target for all results; most callbacks check it for null first, so a null view
     * means results are dropped.
     */
    SettingView view;
    SettingModel model;
    /**
     * Last alarm response received by loadSecurityState, replaced on every new response.
     */
    GetAlarmResponse alarmInfo;
    /**
     * Set by installDevice and holding the most recent anonymous BaseFunc it built.
     */
    private BaseFunc baseFunc;

    public SettingPresenterImpl(SettingView view) {
        this.model = new SettingModelImpl();
        this.view = view;
    }

    /**
     * Registry that both notify methods broadcast over; beginBroadcast and finishBroadcast must be
     * paired, which is why finishBroadcast sits outside the try.
     */
    RemoteCallbackList<IControlCallbackInterface> mRemoteCallbackList = new RemoteCallbackList<IControlCallbackInterface>();

    // 状态变化、错误状态处理回调
    private void notifyItemSuccess(int reqId) {
        // A RemoteException from one callback exits the loop, so callbacks after it in this
        // broadcast are not told about this reqId.
        int num = mRemoteCallbackList.beginBroadcast();
        try {
            for (int i = 0; i < num; ++i) {
                IControlCallbackInterface cb = mRemoteCallbackList.getBroadcastItem(i);
                cb.onSuccess(reqId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mRemoteCallbackList.finishBroadcast();
    }

    /**
     * Same broadcast pattern as notifyItemSuccess, passing the request id, channel number and
     * error message to onFailed.
     */
    private void notifyItemFailed(int reqId, int channelNo, String errmsg) {
        int num = mRemoteCallbackList.beginBroadcast();
        try {
            for (int i = 0; i < num; ++i) {
                IControlCallbackInterface cb = mRemoteCallbackList.getBroadcastItem(i);
                cb.onFailed(reqId, channelNo, errmsg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mRemoteCallbackList.finishBroadcast();
    }

    /**
     * Wraps the device in a BaseFunc fixed to ProductType.SYLPH whose override only calls super; a
     * NotSupportFuncException is printed and swallowed, and baseFunc stays assigned either way.
     */
    public void installDevice(Device device) {
        baseFunc = new BaseFunc(ProductType.SYLPH) {
            @Override
            public void install(Device device) throws NotSupportFuncException {
                super.install(device);
            }
        };
        try {
            baseFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(String deviceId) {
        // The model emits whether alarms are on for the device, and the value reaches the view on
        // the main thread; errors and completion are ignored, so a failure leaves the view without
        // an answer.
        this.model.getHasAlarm(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(Boolean hasAlarm) {
                if (SettingPresenterImpl.this.view != null) {
                    SettingPresenterImpl.this.view.onGetHasPush(hasAlarm);
                }

            }
        });
    }

    /**
     * Enabled device ids are kept as one string in GlobalPrefs, each followed by ",". Nothing
     * changes when the device is not in DeviceCache.
     */
    public void setAlarm(String deviceID, boolean hasAlarm) {
        Device mDevice = DeviceCache.getInstance().getDevice(deviceID);
        if (mDevice != null) {
            if (hasAlarm) {
                String alarmStr = GlobalPrefs.getPreferences(VelravikApplication.mContext).getOpenAlarmDeviceId();
                // Enabling appends the id and a ",", so "A1," plus "B2" gives "A1,B2,". An id
                // already stored is not added again.
                if (!alarmStr.contains(deviceID)) {
                    GlobalPrefs.getPreferences(VelravikApplication.mContext).putOpenAlarmDeviceId(alarmStr + deviceID + ",");
                }
            } else {
                String alarmStr = GlobalPrefs.getPreferences(VelravikApplication.mContext).getOpenAlarmDeviceId();
                if (alarmStr != null && alarmStr.length() > 0) {
                    // Disabling drops a trailing "," if there is one, removes the first occurrence
                    // of the id, then appends ",". For example, "A1,B2" with id "B2" becomes
                    // "A1,,". If the id is absent, only a trailing "," is dropped. A null or empty
                    // value is written back unchanged.
                    if (alarmStr.endsWith(",")) {
                        alarmStr = alarmStr.substring(0, alarmStr.length() - 1);
                    }
                    if (alarmStr.contains(deviceID)) {
                        alarmStr = alarmStr.substring(0, alarmStr.indexOf(deviceID)) + alarmStr.substring(alarmStr.indexOf(deviceID) + deviceID.length()) + ",";
                    }
                }

                GlobalPrefs.getPreferences(VelravikApplication.mContext).putOpenAlarmDeviceId(alarmStr);
            }
        }

    }

    @Override
    public void loadSecurityState(String deviceID, int channelNo) {
        // Without a cached device no request is sent and the view gets no callback.
        Device mDevice = DeviceCache.getInstance().getDevice(deviceID);
        if (mDevice != null) {
            GetAlarmRequest getAlarmRequest = new GetAlarmRequest();
            // The channel number chooses which channel's alarm settings the device returns.
            getAlarmRequest.setCh_no(channelNo);
            Velravik.get().getDeviceSdk().command().getAlarm(mDevice.getCmdDeviceInfo(), getAlarmRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetAlarmResponse>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                }

                public void onNext(GetAlarmResponse getAlarmResponse) {
                    if (SettingPresenterImpl.this.view != null) {
                        // Stored before the check below, so the latest response stays on the
                        // presenter.
                        alarmInfo = getAlarmResponse;
                        // Security counts as off only when both motion and sound detection map to
                        // the close string; for example Close motion with Low sound gives
                        // onGetSecurityState(true). Because the default case also maps to close,
                        // any level other than Low, Medium or High counts as off.
                        if (getAlarmLevelString(getAlarmResponse.getMotion_detection()) == com.garviza.video.plugin.R.string.alarm_level_close
                                && getAlarmLevelString(getAlarmResponse.getOpensound_detection()) == com.garviza.video.plugin.R.string.alarm_level_close)
                            SettingPresenterImpl.this.view.onGetSecurityState(false);
                        else SettingPresenterImpl.this.view.onGetSecurityState(true);
                    }

                }
            });
        }

    }

    /**
     * Start time of the latest deleteDevice call, used as the start of every delete push event,
     * including those sent later from deleteHuawei.
     */
    private long actiontime;

    @Override
    public void deleteDevice(String deviceId) {

        // Every branch below appends to this shared log cache so the whole removal can be
        // reported.
        final DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setDeleteDeviceLogCache("deleteDevice " + "  " + "deviceId  :  " + deviceId);
        actiontime = System.currentTimeMillis();
        // Own device that is not under a hub: deleted through DeviceInfoService. Success and error
        // both go on to deleteHuawei, so the smart-home device is removed even when the platform
        // delete fails, and the view hears only from that callback.
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) && !DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            LogUtil.e("DELETE", "DELETE " + "deleteDevice ");
            DeviceInfoService.getDeviceInfoService().delDevice(8912, deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserDeviceDelResult>() {
                @Override
                public void call(UserDeviceDelResult userDeviceDelResult) {
                    if (SettingPresenterImpl.this.view != null) {
                        LogUtil.e("DELETE" + " " + "删除自己的设备", "DELETE" + " " + "UserDeviceDelResult" + " ");
                        deviceLogReportCache.setDeleteDeviceLogCache("deleteDevice " + " " + "删除自己的设备" + " " + "DELETE" + "DELETE" + " " + "UserDeviceDelResult" + " ");
                        deleteHuawei();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (SettingPresenterImpl.this.view != null) {
                        LogUtil.e("DELETE" + " " + "删除自己的设备", "DELETE" + " " + "throwable" + " " + throwable.toString());
                        deviceLogReportCache.setDeleteDeviceLogCache("DELETE" + "  " + "删除自己的设备" + "DELETE" + " " + "throwable" + " " + throwable.toString());
                        deleteHuawei();
                    }
                }
            });
        } else if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) && DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            HubFunc hubFunc = new HubFunc();
            try {
                hubFunc.install(DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(deviceId).getHubDeviceId()));
            } catch (NotSupportFuncException e) {
                // If installation fails, the exception is only printed and deleteSubDevice is
                // still called on the HubFunc.
                e.printStackTrace();
            }
            // On success the view is told directly and no smart-home deletion happens; only the
            // error path falls back to deleteHuawei.
            hubFunc.deleteSubDevice(1, deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DeleteSubDeviceResult>() {
                @Override
                public void call(DeleteSubDeviceResult deleteSubDeviceResult) {
                    if (SettingPresenterImpl.this.view != null) {
                        deviceLogReportCache.setDeleteDeviceLogCache("DELETE" + "  " + "删除自己的设备，该设备为hub下的子设备" + "DELETE" + "DELETE" + " " + "UserDeviceDelResult");
                        // The push event carries actiontime as its start, the current time as its
                        // end and 0 as the result code.
                        deviceLogReportCache.DeletePushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, "deleteSubDevice", 0);
                        SettingPresenterImpl.this.view.onDeviceDeleted();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (SettingPresenterImpl.this.view != null) {
                        deviceLogReportCache.setDeleteDeviceLogCache("DELETE" + "  " + "删除自己的设备" + "DELETE" + " " + "throwable" + " " + throwable.toString());
                        deleteHuawei();
                    }
                }
            });
        } else if (!DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            DeviceInfoService.getDeviceInfoService().delSharedDevice(1, deviceId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserDeviceShareDelResult>() {
                        @Override
                        public void call(UserDeviceShareDelResult userDeviceShareDelResult) {
                            if (view != null) {
                                deviceLogReportCache.setDeleteDeviceLogCache("deleteDevice " + " " + "删除分享的设备，并且该设备不是hub下的子设备" + "DELETE" + "DELETE" + " " + "UserDeviceDelResult" + " ");
                                deviceLogReportCache.DeletePushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, "delSharedDevice", 0);
                                view.onDeviceDeleted();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            deviceLogReportCache.setDeleteDeviceLogCache("DELETE" + "  " + "删除分享的设备" + "  " + "并且该设备不是hub下的子设备" + "DELETE" + " " + "throwable" + " " + throwable.toString());
                            deleteHuawei();
                        }
                    });
        }
    }

    @Override
    public void getCloudState(String mDeviceId) {
        // For a cached device, a server-only cloud lookup runs on a new thread and reports on the
        // main thread; a null result and any error are ignored, and an uncached device gets no
        // request and no callback.
        if (DeviceCache.getInstance().getDevice(mDeviceId) != null) {
            CloudHelper.getCloudInfoByDevice(DeviceCache.getInstance().getDevice(mDeviceId), AchieveType.SERVER_ONLY)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DeviceCloudInfo>() {
                @Override
                public void call(DeviceCloudInfo deviceCloudInfo) {
                    if (deviceCloudInfo != null) {
                        view.onHandleCloudInfo(deviceCloudInfo);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    @Override
    public void clearDeviceData(String mDeviceId) {
        // Clears every data category listed in the array in one request.
        Velravik.get().getDeviceInfoService().clearDeviceData(8001, mDeviceId, new int[]{1, 2, 3, 4, 5})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ClearDeviceDataResult>() {
                    @Override
                    public void call(ClearDeviceDataResult clearDeviceDataResult) {
                        if (view != null) {
                            // deleteHuaweiNotip ignores its callback, so onClearDeviceDataSuccess
                            // follows at once without waiting for the smart-home deletion.
                            deleteHuaweiNotip();
                            view.onClearDeviceDataSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("SETTING", "SETTING" + " " + "clearDeviceData" + " " + "throwable" + " : " + throwable.toString());
                        if (view != null) {
                            view.onClearDeviceDataFail();
                        }
                    }
                });
    }

    /**
     * Maps an alarm level to its string resource id; loadSecurityState compares these ids rather
     * than the levels, and unmatched levels fall to the close string.
     */
    private int getAlarmLevelString(AlarmLevel level) {
        switch (level) {
            case Close:
                return com.garviza.video.plugin.R.string.alarm_level_close;
            case Low:
                return com.garviza.video.plugin.R.string.alarm_level_low;
            case Medium:
                return com.garviza.video.plugin.R.string.alarm_level_medium;
            case High:
                return com.garviza.video.plugin.R.string.alarm_level_high;
            default:
                return com.garviza.video.plugin.R.string.alarm_level_close;
        }
    }

    /**
     * Deletes the smart-home device recorded on the application, with both callbacks empty, so
     * neither the outcome nor a failure reaches the view.
     */
    public void deleteHuaweiNotip() {
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).deleteDevice(VelravikApplication.get().getHuaweiDeviceId(), new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {

            }

            @Override
            public void onFailure(int code, String msg, String data) {
            }
        });
    }

    /**
     * Ends most removal paths: it deletes the smart-home device recorded on the application, logs
     * the outcome, sends a delete push event timed from actiontime, and then tells the view.
     */
    public void deleteHuawei() {
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).deleteDevice(VelravikApplication.get().getHuaweiDeviceId(), new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                deviceLogReportCache.setDeleteDeviceLogCache("deleteDevice " + " " + "删除华为平台关系" + "DELETE" + " onSuccess " + "i" + "  " + code + "s" + "  " + msg + "s1" + "  " + data);
                // A result code of 0 marks success in the push event.
                deviceLogReportCache.DeletePushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, " deleteDevice", 0);
                SettingPresenterImpl.this.view.onDeviceDeleted();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                deviceLogReportCache.setDeleteDeviceLogCache("deleteDevice " + " " + "删除华为平台关系" + "DELETE" + " onFailure " + "i" + "  " + code + "s" + "  " + msg + "s1" + "  " + data);
                // The failure code takes the place of 0 in the push event.
                deviceLogReportCache.DeletePushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, " deleteDevice", code);
                LogUtil.e("SmarthomeManager2", "删除失败：" + code + " s: " + msg + " s1: " + data);
                // The view gets the code after " -", so code 5 yields " -5".
                SettingPresenterImpl.this.view.onHuaweiDeleteFail(" -" + code);
            }
        });
    }

}
