/*
 * Loads a device's warning messages for a view after working out whether cloud recording is
 * active, because every message built stores that flag. checkCloudInfo sets hasOpenedCloud along
 * one of several paths, and each path ends in loadWarningMessage with a count of 30.
 * loadWarningMessage fetches push messages, drops visitor messages, builds and sorts
 * WarningMessage objects, marks the device's messages read up to endTime and hands the list to the
 * view. The view is held weakly and each callback checks it before use, so results that arrive
 * after the view is gone are dropped. Calling loadWarningMessage directly uses the flag left by
 * the last check, which starts as false.
 */
package com.garviza.video.plugin.c314.message.presenter;

import android.content.Context;

import app.VelravikApplication;

import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.message.v4.SetPushMsgReadResultV4;
import com.velravik.sdk.platform.result.v5.message.DeleteDeviceMsgResult;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.constant.AchieveType;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.model.WarningMessageManager;
import com.zendanor.video.message.view.WarningMessageViewInterface;
import com.zendanor.video.task.ThumbFileUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class WarningMessagePresenterImpl implements WarningMessagePresenterInterface {

    /**
     * get() may return null in any callback once the view has been collected.
     */
    private WeakReference<WarningMessageViewInterface> viewInterface;
    private WarningMessageManager dataManager;
    /**
     * Written by checkCloudInfo and read by buildWarningMessage when each message is built.
     */
    private boolean hasOpenedCloud;
    private Context context;

    public WarningMessagePresenterImpl(WarningMessageViewInterface view, Context context) {
        viewInterface = new WeakReference<>(view);
        dataManager = WarningMessageManager.getInstance();
        this.context = context;
    }

    @Override
    public void checkCloudInfo(final String deviceId, final int msgType, final long endTime) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        // Devices that are not video devices skip the cloud lookup and load with the flag off.
        if (DeviceHelper.isVideoDevice(device)) {
            if (DeviceHelper.isMyDevice(device)) {
                // For the user's own device, the cloud info and the free-service state are fetched
                // together. zip emits once both have a result, and an error from either one goes
                // to the error handler.
                Observable.zip(
                        CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY),
                        CloudService.getInstance().getFreeServiceState(333, deviceId),
                        new Func2<DeviceCloudInfo, GetFreeServiceStateResult, WrapDeviceCloudInfo>() {
                            @Override
                            public WrapDeviceCloudInfo call(DeviceCloudInfo deviceCloudInfo, GetFreeServiceStateResult freeServiceState) {
                                // The free service counts as available only when its state is 0.
                                return new WrapDeviceCloudInfo(deviceCloudInfo, freeServiceState.getState() == 0);
                            }
                        }
                )
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<WrapDeviceCloudInfo>() {
                            @Override
                            public void call(WrapDeviceCloudInfo wrapDeviceCloudInfo) {
                                // Both normal-opened and near-expiry count as opened; any other
                                // cloud state clears the flag.
                                hasOpenedCloud = Arrays.asList(CloudDetailState.OPENED_NORMAL, CloudDetailState.NEAR_EXPIRE)
                                        .contains(wrapDeviceCloudInfo.deviceCloudInfo.getCloudState());
                                if (viewInterface.get() != null) {
                                    viewInterface.get().onHandleCloudInfo(wrapDeviceCloudInfo.deviceCloudInfo, wrapDeviceCloudInfo.freeCloudServiceAvailable);
                                }
                                // Messages load after the flag is set, so each message built
                                // carries the new value.
                                loadWarningMessage(deviceId, msgType, endTime, 30);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed lookup still loads messages, with cloud treated as
                                // closed.
                                hasOpenedCloud = false;
                                loadWarningMessage(deviceId, msgType, endTime, 30);
                            }
                        });
            } else {
                // A shared device is checked only when cloud viewing was granted; otherwise it
                // loads with the flag off.
                if (DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
                    CloudHelper.getCloudState(device).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetCloudStateResult>() {
                        @Override
                        public void call(GetCloudStateResult getCloudStateResult) {
                            List<CloudStateInfo> cloudStates = getCloudStateResult.getCloudStates();
                            if (cloudStates != null) {
                                for (CloudStateInfo cloudState : cloudStates) {
                                    // The result may list several devices; only the entry with
                                    // this device id counts, and only the OPENED state sets the
                                    // flag.
                                    if (cloudState.getDeviceId().equals(device.getDeviceId())) {
                                        CloudState cloudState1 = cloudState.getCloudState();
                                        if (cloudState1 == CloudState.OPENED) {
                                            // The shared path has no detailed cloud info, so the
                                            // view gets null and no free-service availability.
                                            WrapDeviceCloudInfo wrapDeviceCloudInfo = new WrapDeviceCloudInfo(null, false);
                                            hasOpenedCloud = true;
                                            if (viewInterface.get() != null) {
                                                viewInterface.get().onHandleCloudInfo(wrapDeviceCloudInfo.deviceCloudInfo, wrapDeviceCloudInfo.freeCloudServiceAvailable);
                                            }
                                            loadWarningMessage(deviceId, msgType, endTime, 30);
                                            // Returning here stops the code below from clearing
                                            // the flag and loading a second time.
                                            return;
                                        }
                                    }
                                }
                            }
                            hasOpenedCloud = false;
                            loadWarningMessage(deviceId, msgType, endTime, 30);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hasOpenedCloud = false;
                            loadWarningMessage(deviceId, msgType, endTime, 30);
                        }
                    });
                } else {
                    hasOpenedCloud = false;
                    loadWarningMessage(deviceId, msgType, endTime, 30);
                }
            }
        } else {
            hasOpenedCloud = false;
            loadWarningMessage(deviceId, msgType, endTime, 30);
        }
    }

    @Override
    public void loadWarningMessage(final String deviceId, int msgType, final long endTime, int count) {
        // Because observeOn comes before map, building the messages, including the drawable
        // lookups, runs on the main thread.
        dataManager.getMessageListFromApi(71, msgType, deviceId, endTime, count).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<GetPushMsgListResult, List<WarningMessage>>() {
                    @Override
                    public List<WarningMessage> call(GetPushMsgListResult getPushMsgListResult) {
                        List<WarningMessage> messages = new ArrayList<>();
                        // A null result or a null message list gives an empty list, which is still
                        // delivered and still marks messages read.
                        if (getPushMsgListResult != null && getPushMsgListResult.getMsgs() != null) {
                            for (PushMsg msg : getPushMsgListResult.getMsgs()) {
                                if (msg.getMsgType() == PushMsgType.VISITOR) {
                                    continue;
                                }
                                messages.add(buildWarningMessage(msg));
                            }
                        }
                        // The order comes from WarningMessage's own comparison.
                        Collections.sort(messages);
                        return messages;
                    }
                }).subscribe(new Action1<List<WarningMessage>>() {
            @Override
            public void call(List<WarningMessage> warningMessages) {
                // Marks messages read up to the endTime of this request, before the view receives
                // the list.
                setDevMsgRead(deviceId, endTime);
                if (viewInterface.get() != null) {
                    viewInterface.get().onLoadWarningMessage(warningMessages);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are reported only while the view is alive; the text passed on is the
                // throwable's message, which may be null.
                if (viewInterface.get() != null) {
                    LogUtil.e("lll-face", "msg err1:");
                    viewInterface.get().onHandleFailed(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void loadOneWarningMessage(String deviceId, String[] msgId) {

    }

    @Override
    public void setDevMsgRead(String deviceId, long readTime) {
        // The result and any error are both ignored, so callers get no signal either way.
        MessageService.getService().setDevMsgReadTime(1, deviceId, readTime).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDevMsgReadTimeResult>() {
                    @Override
                    public void call(SetDevMsgReadTimeResult setDevMsgReadTimeResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void deleteDeviceMsg(String deviceId, List<Long> createTimes) {
        // Written out in full because this v5 MessageService has the same simple name as the
        // imported one used elsewhere in the class.
        com.velravik.sdk.platform.service.v5.MessageService.getService()
                .deleteDeviceMsg(12345, deviceId, createTimes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeleteDeviceMsgResult>() {
                    @Override
                    public void call(DeleteDeviceMsgResult deleteDeviceMsgResult) {
                        if (viewInterface.get() != null) {
                            viewInterface.get().onHandleSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (viewInterface.get() != null) {
                            // The failure text is the throwable's message with delete_device_msg=
                            // in front.
                            viewInterface.get().onHandleFailed("delete_device_msg=" + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Marks a single push message read, ignoring the result as setDevMsgRead does; this method is
     * not part of the presenter interface.
     */
    public void setWarnMsgRead(String deviceId, final String pushId) {
        MessageService.getService().setPushMsgReadV4(72, deviceId, pushId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetPushMsgReadResultV4>() {
                    @Override
                    public void call(SetPushMsgReadResultV4 setPushMsgReadResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Copies the id, creation time, device id and the push message itself, and takes the title and
     * icon from WarningMessage's static helpers. It stores hasOpenedCloud as it stands at build
     * time and builds the thumbnail path from the push id and the current user's account name.
     */
    private WarningMessage buildWarningMessage(PushMsg pushMsg) {

        WarningMessage warningMsg = new WarningMessage();
        warningMsg.setPushMsg(pushMsg);
        warningMsg.setId(pushMsg.getPushId());
        warningMsg.setUtcTime(pushMsg.getCreateTime());
        warningMsg.setMsgTitle(WarningMessage.getWarnMsgDesc(pushMsg));
        warningMsg.setMsgIcon(
                context.getResources().getDrawable(WarningMessage.getWarnMsgIconId(pushMsg)));
        warningMsg.setDeviceId(pushMsg.getDeviceId());
        warningMsg.setCloudOpened(hasOpenedCloud);
        warningMsg.setThumbFilePath(ThumbFileUtil.getRecordThumbPath(VelravikApplication.get(), pushMsg.getPushId(), UserCache.getCache().getUser().getUserAccountName()));
        return warningMsg;
    }

    /**
     * Pairs the cloud info with the free-service flag so both zip results travel as one value;
     * deviceCloudInfo is null on the shared-device path.
     */
    public static class WrapDeviceCloudInfo {
        public DeviceCloudInfo deviceCloudInfo;
        public boolean freeCloudServiceAvailable;

        public WrapDeviceCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean freeCloudServiceAvailable) {
            this.deviceCloudInfo = deviceCloudInfo;
            this.freeCloudServiceAvailable = freeCloudServiceAvailable;
        }
    }
}
