package com.zendanor.video.device.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.SetFreeServiceResult;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.bean.CloudRecordInfo;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.listener.OnCallbackListener;
import com.zendanor.video.device.model.ControlManager;
import com.zendanor.video.device.model.impl.CloudSDControlManager;
import com.zendanor.video.device.presenter.ICloudAndSDPresenter;
import com.zendanor.video.device.view.ICloudAndSdView;
import com.zendanor.video.device.view.ICloudView;
import com.zendanor.video.device.view.IWarnMsgView;
import com.zendanor.video.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Forwards record queries from the screens to CloudSDControlManager and returns the manager's
 * results through the OnCallbackListener methods implemented here. Queries given a year, month and
 * day are turned into a timestamp first. Results go to whichever of three view roles the
 * constructor found the given view to implement. SD state, SD start and cloud record-list results
 * are posted to the main looper, while cloud state and cloud start results reach the view on the
 * caller's thread. Free cloud service and alarm-message requests go straight to SDK cloud services
 * through RxJava, with results observed on the main thread.
 */
public class CloudAndSdPresenter implements ICloudAndSDPresenter, OnCallbackListener {
    /**
     * Each view role is set only when the constructor's view implements that interface and is left
     * null otherwise; the callbacks below check for null before use.
     */
    ICloudAndSdView iCloudAndSdView;
    ICloudView iCloudView;
    /**
     * Created in the constructor with this presenter as its callback listener.
     */
    ControlManager controlManager;
    private IWarnMsgView iWarnMsgView;

    /**
     * One view may fill several roles at once; each instanceof test is independent.
     */
    public CloudAndSdPresenter(IBaseView iBaseView, VideoDataType type) {
        if (iBaseView instanceof ICloudAndSdView) {
            iCloudAndSdView = (ICloudAndSdView) iBaseView;
        }
        if (iBaseView instanceof ICloudView) {
            iCloudView = (ICloudView) iBaseView;
        }
        if(iBaseView instanceof  IWarnMsgView){
            iWarnMsgView=(IWarnMsgView)iBaseView;
        }
        controlManager = new CloudSDControlManager(type);
        // Registers this presenter as the listener right after creating the manager, so results of
        // any later query come back here.
        controlManager.setOnCallbackListener(this);
    }

    @Override
    public void setData(String deviceId) {
        controlManager.setId(deviceId);
    }

    @Override
    public void getSDState() {
        controlManager.getSdState();
    }

    @Override
    public void getSDRecordList(int year, int month, int day) {
        // DateUtil.formatDate turns the chosen calendar day into the timestamp that the manager's
        // list query takes.
        long date = DateUtil.formatDate(year, month, day);
        controlManager.getSDRecordList(date);
    }

    @Override
    public void getSDRecordList(int year, int month, int day, int channel) {
        long date = DateUtil.formatDate(year, month, day);//时间戳
        controlManager.getSDRecordList(date, channel);
    }

    @Override
    public void getSDPlayerInfo(long timestamp) {
        controlManager.getSDRecordPlayInfo(timestamp);
    }

    @Override
    public void getCloudState() {
        controlManager.getCloudState();
    }

    @Override
    public void getCloudStateList(List<Device> dList) {
        controlManager.getCloudStateByList(dList);
    }

    @Override
    public void getCloudRecordList(long startTimestamp) {
        controlManager.getCloudRecordList(startTimestamp);
    }

    @Override
    public void getCloudPlayerInfo(long timestamp) {
        controlManager.getCloudRecordPlayInfo(timestamp);
    }

    @Override
    public void handleSelectDate(int year, int month, int day) {
        // Only the converted timestamp goes to the view; no record query starts here.
        long timestamp = DateUtil.formatDate(year, month, day);
        if (iCloudAndSdView != null) {
            iCloudAndSdView.selectDateTime(timestamp);
        }
    }

    @Override
    public void getSDRecordList(long timestamp, int channel) {
        controlManager.getSDRecordList(timestamp, channel);
    }

    @Override
    public void getSDPlayerInfo(long timestamp, int channel) {
        controlManager.getSDRecordPlayInfo(timestamp, channel);
    }

    @Override
    public void getCloudRecordList(long timestamp, int channel) {

        // Fixed arguments: cycleday 1, createTime 0, isClip false.
        controlManager.getCloudRecordList(timestamp, channel, 1, 0, false);
    }

    @Override
    public void getCloudPlayerInfo(long timestamp, int channel) {
        controlManager.getCloudRecordPlayInfo(timestamp, channel);
    }

    @Override
    public void getCloudPlayerInfoByPushMsg(PushMsg pushMsg, int offset) {
        controlManager.getCloudRecordPlayInfoByPushMsg(pushMsg, offset);
    }

    @Override
    public void getCloudRecordList(int year, int month, int day, int channel, int cycleday, long createTime, boolean isClip) {
        long date = DateUtil.formatDate(year, month, day);//时间戳

        controlManager.getCloudRecordList(date, channel, cycleday, createTime, isClip);

    }

    @Override
    public void getCloudRecordList(long startday, long endday, int channel) {
        controlManager.getCloudRecordList(startday, endday, channel);
    }

    @Override
    public void getCloudPlayerInfo(long timestamp, int channel, boolean willPlaying, String deviceId, int type) {
        // Always passes false as the first manager argument; the remaining values go through
        // unchanged.
        controlManager.getCloudRecordPlayInfo(false, timestamp, channel, willPlaying, deviceId, type);
    }


    @Override
    public void setDataType(VideoDataType dataType) {
        controlManager.setDataType(dataType);
    }

    @Override
    public void getFreeServiceState(String deviceId) {

        // The result is observed on the main thread so the view can be updated directly; the error
        // handler is empty, so on failure the view gets no call.
        CloudService.getInstance().getFreeServiceState(1003, deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetFreeServiceStateResult>() {
            @Override
            public void call(GetFreeServiceStateResult getFreeServiceStateResult) {
                iCloudAndSdView.showFreeCloudGetState(getFreeServiceStateResult.getState(), getFreeServiceStateResult.getExpireTime(), getFreeServiceStateResult.getTrial_days());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void setFreeService(int packeId) {
        // Both handlers are empty, so neither a result nor an error reaches any view.
        Velravik.get().getCloudService().setFreeService(1006, packeId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SetFreeServiceResult>() {
            @Override
            public void call(SetFreeServiceResult setFreeServiceResult) {
                //领取免费服务结果返回
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void getWarnRecordList(String deviceId, final PushMsg pushMsg, final long start_time_offset) {
        Velravik.get().getCloudService();
        // Requests the alarm clip's tokens using the push message's create time, the given start
        // offset and its record length; the request runs on a new thread and the result arrives on
        // the main thread.
        com.velravik.sdk.platform.service.CloudService.getService().getMsgSecurityTokens(1005,deviceId,pushMsg.getCreateTime(),2,start_time_offset,pushMsg.getRecordTimeLen(),true)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgSecurityTokensResult>() {
                    @Override
                    public void call(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        List<MsgSecurityToken> msgSecurityTokens = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        // Only the first token is examined: with a non-empty sign_info the view
                        // gets onWarnMsgNormal; an empty or null token list, or an empty
                        // sign_info, gives onWarnMsgNull with the message's create time.
                        if(msgSecurityTokens!=null && msgSecurityTokens.size()>0){
                            MsgSecurityToken msgSecurityToken = msgSecurityTokens.get(0);
                            long time_len = msgSecurityToken.getTime_len();
                            long playable_time_len = msgSecurityToken.getPlayable_time_len();
                            List<SignInfo> sign_info = msgSecurityToken.getSign_info();
                            if(sign_info != null && sign_info.size()>0){
                                if(iWarnMsgView!=null) {
                                    // The long offset is narrowed to int here, so values above
                                    // Integer.MAX_VALUE wrap.
                                    iWarnMsgView.onWarnMsgNormal(pushMsg, time_len, playable_time_len, (int) start_time_offset);
                                    LogUtil.e("zzq","iWarnMsgView.onWarnMsgNormal()");
                                }
                            }else{//no sign_info
                                if(iWarnMsgView!=null) {
                                    LogUtil.e("zzq","  iWarnMsgView.onWarnMsgNull(); 1" );
                                    iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                                }
                            }
                        }else {
                            if(iWarnMsgView!=null) {
                                LogUtil.e("zzq","  iWarnMsgView.onWarnMsgNull(); 2" );
                                iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is handled like an empty result: onWarnMsgNull with the
                        // message's create time.
                        if(iWarnMsgView!=null) {
                            LogUtil.e("zzq","  iWarnMsgView.onWarnMsgNull(); 3 throwable:  "+throwable );
                            iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                        }
                    }
                });

    }

    @Override
    public void onSDStateDetailCallback(final BaseCmdResponse response) {
        // Posted to the main looper so the view runs on the UI thread whatever thread the manager
        // calls from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showSDStateDetail(response);
                }
            }
        });
    }

    @Override
    public void onSDStateCallback(final GetSdcStatusResponse response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showSDState(response);
                }
            }
        });
    }

    @Override
    public void onCloudStateCallback(DeviceCloudInfo deviceCloudInfo) {
        LogUtil.e("cloudinfo", "getCloudState  Throwable  onCloudStateCallback");

        // Unlike the SD callbacks, this is not posted to the main looper and runs on the caller's
        // thread.
        if (iCloudAndSdView != null) {
            LogUtil.e("cloudinfo", "getCloudState  Throwable  iCloudAndSdView != null");
            iCloudAndSdView.showCloudInfo(deviceCloudInfo);
        }

    }

    /**
     * Results of this CloudState overload are dropped.
     */
    @Override
    public void onCloudStateCallback(CloudState cloudState) {

    }

    @Override
    public void onCloudStateListCallback(List<DeviceCloudInfo> deviceCloudInfos) {
        // The field is read into a local once, so the null check and the call use the same
        // reference.
        ICloudView iCloudView = this.iCloudView;
        if (iCloudView != null) {
            iCloudView.showCloudInfoList(deviceCloudInfos);
        }

    }

    @Override
    public void onCloudRecordStartCallback(boolean canPlay, final int playResult, final CloudRecordDevice cloudRecordDevice) {
        if (iCloudAndSdView != null) {
            // Called directly on the caller's thread; only the device and playResult are passed
            // on.
            iCloudAndSdView.handleCloudStartVideo(cloudRecordDevice, playResult);
        }
    }

    @Override
    public void onSDRecordStartCallback(final SdRecordDevice sdRecordDevice) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.handleSDStartVideo(sdRecordDevice);
                }
            }
        });
    }

    @Override
    public void onCloudRecordListCallback(final ArrayList<CloudRecordInfo> recordInfoList) {
        LogUtil.e("zzq-loading" ,"time 2-1:"+System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("zzq-loading" ,"time 3-0:"+System.currentTimeMillis());
                if (recordInfoList != null) {
                    // Sorts the list in place by start time, ascending; for example, starts 300,
                    // 100, 200 become 100, 200, 300. Compared with < and > rather than
                    // subtraction, so long values never overflow an int result; equal starts
                    // return 0.
                    Collections.sort(recordInfoList, new Comparator<CloudRecordInfo>() {
                        @Override
                        public int compare(CloudRecordInfo o1, CloudRecordInfo o2) {
                            if (o1.getStartTime() < o2.getStartTime()) {
                                return -1;
                            } else if (o1.getStartTime() > o2.getStartTime()) {
                                return 1;
                            }

                            return 0;
                        }
                    });
                }
                // A null list is still passed to the view, unsorted.
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showTimelineValue(recordInfoList);
                }
            }
        });

    }
}
