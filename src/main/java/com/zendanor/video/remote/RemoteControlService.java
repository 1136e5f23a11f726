/*
 * Connects a host smart-home app to this video plugin through a bound service. The binder's call
 * method parses a JSON command, branches on its functionName, copies the command's fields into
 * this service's fields, and then either acts at once or sends a broadcast. Receivers that the
 * binder's constructor registers start one of four flows: preAuth, deleteDevice, voipCall or
 * toMessage. Each flow binds through SmarthomeManager2, gets an auth code, exchanges it for a
 * cloud token with produceAccessToken, maps vendor device ids, and then does its own work. The
 * flows read the fields that call last wrote and overwrite some of them, devId above all. Results
 * go back through IRemoteControlCallback, VelravikApplication setters, new activities and
 * pluginEvent reports.
 */
package com.zendanor.video.remote;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.video.plugin.c314.SpecialVideoActivity;
import com.garviza.video.plugin.c314.VoipCallActivity;
import com.garviza.video.plugin.c314.message.MessageNotifyActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgByMsgIdResult;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.zendanor.video.IControlCallbackInterface;
import com.zendanor.video.device.videotype.BaseVideoFragment;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.preauth.PreAuthStorageHelper;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.task.ThumbFileUtil;
import com.zendanor.video.util.ActivityCollector;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;
import com.huawei.smarthome.plugin.communicate.PluginRemoteControlBinder;
import com.zendanor.video.util.ConstantValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * onBind returns a new PluginServiceBinder with this service as its context, so every bind also
 * registers another four receivers in that binder's constructor.
 */
public class RemoteControlService extends Service {
    private static final String TAG = RemoteControlService.class.getSimpleName();
    /**
     * Keys for the extras put on the intents for VoipCallActivity, MessageNotifyActivity and
     * SpecialVideoActivity. EXTRA_UUID carries the mapped devId and EXTRA_DEVICE_ID carries
     * huaweiId as the command sent it.
     */
    public static final String EXTRA_MSGID = "msgId";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_ACCOUNTTYPE = "accountType";
    public static final String EXTRA_DEVICE_NAME = "deviceName";
    public static final String EXTRA_DEVICE_ROOM_NAME = "deviceRoomName";
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_MAC = "mac";
    public static final String EXTRA_ROOM_LIST = "roomList";
    public static final String EXTRA_INVOKE_INTENT = "invoke_intent";
    /**
     * Start time of a delete attempt. The loop in deleteDevice sets it again for each device, and
     * DeletePushEvent reports it as the start of the event.
     */
    private long actiontime;
    /**
     * Set when voipCall begins. Every pluginEvent and VoipPushEvent in that flow reports the
     * current time minus this value as the elapsed milliseconds.
     */
    long voipcallStartTime;
    /**
     * The last alarm message built by dealWarnMsg. setMessage also publishes it to
     * VelravikApplication.
     */
    public WarningMessage message;
    /**
     * A one-slot array, so it can be passed as the id list to getDevMsgByMsgId. toMessage writes
     * the alarm id into slot 0 before either request chain starts.
     */
    public final String[] msgId = new String[1];


    /**
     * Room names from the last notifyPluginAlarmMessage command, converted from its roomList JSON
     * array. It stays null until such a command arrives.
     */
    String[] roomlists;
    /**
     * Devices of the pending deleteHomeDevice command. call clears and refills the list, and
     * deleteDevice later replaces each entry's id in place with the mapped id.
     */
    private List<PlugDevInfo> devInfos = new ArrayList<>();
    /**
     * Command fields that call copies from the JSON and the asynchronous flows read later. They
     * start empty and keep the most recent command's values, so a flow sees whatever the last
     * command wrote, not necessarily the command that started it.
     */
    String messageType = "";
    String huaweiId = "";
    String devId = "";
    /**
     * Default key passed to SmarthomeManager2.getInstance. Any command that carries an accessId
     * replaces it before its flow runs.
     */
    String accessId = "abcdefghijklmnopqrstuvwxyzabcdefghijklm";
    String sdkVersion = "";
    String mac = "";
    String deviceName = "";
    String deviceRoomName = "";
    String role = "";
    String invokeIntent = "";
    private String alarmId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("zzq", "RemoteControlService onCreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters every callback held in mRemoteCallbackList. After kill the list accepts no
        // new registrations.
        mRemoteCallbackList.kill();
    }

    /**
     * Builds and stores a pre-auth record. It binds through SmarthomeManager2, gets an auth code,
     * exchanges the code with produceAccessToken for keys and tokens, and joins them into one
     * string for PreAuthStorageHelper. A failure at the bind or code step is only logged.
     */
    private void preAuth(final Context context, final IRemoteControlCallback callback) {
        LogUtil.e("plugin-push", "invoke perauth and set aidl");
        // A Handler built with no arguments attaches to the calling thread's looper, so the caller
        // must run on a looper thread. The receivers call this on the main thread. post defers the
        // bind to a later turn of that loop.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each step needs the one before it to succeed, so the code request is nested in
                // the bind's onSuccess and the token exchange in the code's onSuccess.
                SmarthomeManager2.getInstance(accessId).bindService(context, "com.garviza.video.plugin", new ICallback() {
                    @Override
                    public void onSuccess(int i, String s, String s1) {
                        // The code arrives as s and is the value passed to produceAccessToken. s1
                        // is only logged.
                        SmarthomeManager2.getInstance(accessId).getHmsCode(new ICallback() {
                            @Override
                            public void onSuccess(int i, String s,String s1) {
                                LogUtil.e("plugin-push", "gethmscode success   s1: " + s1);
                                LogUtil.s("plugin-push", "gethmscode success   s: " + s);
                                LogUtil.e("plugin-push", "gethmscode success");
                                // The arguments are the same as in voipCall and toMessage: request
                                // code 1006, the app id from manifest metadata, the current devId
                                // and fixed version strings. deleteDevice differs only in taking
                                // the version from a string resource.
                                AccountService.getService().produceAccessToken(1006, AccountType.HUAWEI,
                                        s, 0, 0, MetaDataUtil.getHuaweiAuthAppid(getApplicationContext()), "", "",
                                        devId, "1.0.9.8", "100098", ThirdMode.CODE.getType()).subscribe(new Action1<ProduceAccessTokenResult>() {
                                    @Override
                                    public void call(ProduceAccessTokenResult produceAccessTokenResult) {
                                        VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());
                                        LogUtil.e("plugin-push", "produceToken success");
                                        String ak = produceAccessTokenResult.getAccess_key();
                                        String at = produceAccessTokenResult.getAccessToken();
                                        // ddpsuite is fixed at 6 and becomes the third field of
                                        // the joined record.
                                        int ddpsuite = 6;
                                        String sk = produceAccessTokenResult.getSecret_key();
                                        String trdCloudToken = produceAccessTokenResult.getTrd_cloud_token();
                                        String uid = produceAccessTokenResult.getUserId();
                                        String uName = produceAccessTokenResult.getUser_name();
                                        // The fields are joined in a fixed order with the
                                        // separator "@#,#@": access key, access token, 6, secret
                                        // key, cloud token, user id, user name. For example,
                                        // values a, b, c, d, e, f give
                                        // "a@#,#@b@#,#@6@#,#@c@#,#@d@#,#@e@#,#@f". A null getter
                                        // result is written as the text "null". Whatever reads the
                                        // record must split it in this same order.
                                        String authConfig = ak +
                                                "@#,#@" +
                                                at +
                                                "@#,#@" +
                                                ddpsuite +
                                                "@#,#@" +
                                                sk +
                                                "@#,#@" +
                                                trdCloudToken +
                                                "@#,#@" +
                                                uid +
                                                "@#,#@" + uName;
                                        // Stores the accessId used for this bind as the AIDL
                                        // token, next to the cloud token from this exchange.
                                        VelravikApplication.get().setAidlToken(accessId);
                                        VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());

                                        // The record is stored only after the token exchange
                                        // succeeds. A deviceDataChanged command of the deletion or
                                        // logout type clears it again.
                                        PreAuthStorageHelper.getInstance().updatePreAuthInfo(authConfig);
                                        Log.e("RemoteControlService", "Pre Auth Success");

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });

                            }

                            @Override
                            public void onFailure(int i, String s,String s1) {
                                LogUtil.e("plugin-push", "gethmscode failure");
                                LogUtil.s("plugin-push", "gethmscode failure" + i + s + s1);
                            }
                        }, "YOUR_HMS_APP_ID");
                    }

                    @Override
                    public void onFailure(int i, String s, String s1) {
                        LogUtil.e("plugin-push", " preAuth bindService failure" + i + s + s1);
                        LogUtil.s("plugin-push", " preAuth bindService failure" + i + s + s1);
                    }
                });
            }
        };
        handler.post(runnable);
    }

    public boolean isOpenCloud = false;

    /**
     * The callback from the latest deleteHomeDevice command, kept so that DeleteDeviceReceiver can
     * hand it to deleteDevice. A later command replaces it.
     */
    public IRemoteControlCallback deleteDeviceCallback;

    /**
     * Deletes the devices in devInfos. After the bind, code and token steps, it maps their vendor
     * ids, writes the mapped ids back into devInfos and fetches plug info for them. It then calls
     * delDevice for each device this user owns. The callback gets one reply per device, or -1003
     * for a code failure, -1004 for a token failure and -1005 for a mapping or info failure. A
     * bind failure is only logged.
     */
    private void deleteDevice(final Context context, final IRemoteControlCallback callback) {
        LogUtil.e("plugin-push", "invoke deleteDevice");
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SmarthomeManager2.getInstance(accessId).bindService(context, "com.garviza.video.plugin", new ICallback() {
                    @Override
                    public void onSuccess(int i, String s, String s1) {
                        SmarthomeManager2.getInstance(accessId).getHmsCode(new ICallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                LogUtil.e("plugin-push", "gethmscode success   s1: " + s1);
                                LogUtil.s("plugin-push", "gethmscode success   s: " + s);
                                LogUtil.e("plugin-push", "gethmscode success");
                                // Unlike the other flows, the version argument here comes from the
                                // plugin_verision string resource.
                                AccountService.getService().produceAccessToken
                                        (1006, AccountType.HUAWEI, s, 0, 0, MetaDataUtil.getHuaweiAuthAppid(getApplicationContext())
                                                , "", "",
                                                devId, getString(com.garviza.video.plugin.R.string.plugin_verision),
                                                "100098", ThirdMode.CODE.getType())
                                        .subscribe(new Action1<ProduceAccessTokenResult>() {
                                            @Override
                                            public void call(ProduceAccessTokenResult produceAccessTokenResult) {
                                                VelravikApplication.get().setAidlToken(accessId);
                                                VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());

                                                // Collects the current vendor ids, in devInfos
                                                // order, as the list sent for mapping.
                                                List<String> strings = new ArrayList<>();
                                                for (PlugDevInfo plugDevInfo : devInfos) {
                                                    strings.add(plugDevInfo.getDevice_id());
                                                }
                                                PlatformDeviceService.getInstance()
                                                        .getHilinkCorrectDeviceId
                                                                (1035, strings)
                                                        .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<PlugGetDeviceInfoResult>>() {
                                                            @Override
                                                            public Observable<PlugGetDeviceInfoResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                                                                // A null or empty mapping result becomes an error.
                                                                // The error skips the info request and reaches the
                                                                // -1005 handler below.
                                                                if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                                                                    for (int i = 0; i < devInfos.size(); i++) {
                                                                        // Replaces each id in place with the id the response
                                                                        // maps it to. The info request, DeviceCache and the
                                                                        // logs below all use the mapped ids.
                                                                        devInfos.get(i).setDevice_id(getHilinkCorrectDeviceIdResult.response.get(devInfos.get(i).getDevice_id()));
                                                                    }
                                                                    // Reads the cloud token that the token step stored
                                                                    // in VelravikApplication, so that step must finish
                                                                    // first. The result is observed on the main thread.
                                                                    return PlatformDeviceService.getInstance()
                                                                            .getPlugDeviceInfo
                                                                                    (1, 2, VelravikApplication.get().getThirdCloudToken(),
                                                                                            MetaDataUtil.getHuaweiAuthAppid(getApplicationContext()), null, devInfos).observeOn(AndroidSchedulers.mainThread());
                                                                } else return Observable.error(new NullPointerException());

                                                            }
                                                        }).subscribe(new Action1<PlugGetDeviceInfoResult>() {
                                                    @Override
                                                    public void call(PlugGetDeviceInfoResult plugGetDeviceInfoResult) {
                                                        // The info result itself is not read. The loop works
                                                        // from devInfos, whose ids were mapped above.
                                                        final DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                                                        for (PlugDevInfo plugDevInfo : devInfos) {
                                                            deviceLogReportCache.setDeleteDeviceLogCache("deleteDevice   deviceId  :  " + plugDevInfo.getDevice_id());
                                                            actiontime = System.currentTimeMillis();
                                                            // Looks up the mapped id in DeviceCache. Only a
                                                            // device whose isMy is true gets a server-side
                                                            // delete.
                                                            Device device = DeviceCache.getInstance().getDevice(plugDevInfo.getDevice_id());
                                                            if (device.isMy()) {
                                                                LogUtil.e("plugin-push", "DELETE deleteDevice ");
                                                                // Sends one delete request for each owned device.
                                                                // The replies are observed on the main thread and
                                                                // may arrive in any order.
                                                                DeviceInfoService.getDeviceInfoService().delDevice(8912, plugDevInfo.getDevice_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserDeviceDelResult>() {
                                                                    @Override
                                                                    public void call(UserDeviceDelResult userDeviceDelResult) {
                                                                        LogUtil.e("plugin-push", "DELETE UserDeviceDelResult success ");
                                                                        try {
                                                                            // Code 2000 is sent once for each deleted device, so
                                                                            // a command with several devices can get several
                                                                            // replies.
                                                                            callback.onSuccess(2000, "delDevice success", "");
                                                                        } catch (RemoteException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        deviceLogReportCache.setDeleteDeviceLogCache("deleteDevice  删除自己的设备 DELETE" + "DELETE UserDeviceDelResult ");
                                                                        // Reports the delete with actiontime as its start,
                                                                        // result 0, and devId, which call set to the first
                                                                        // vendor id of the command. The failure path below
                                                                        // reports -1006 instead.
                                                                        deviceLogReportCache.DeletePushEvent(actiontime, devId, UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, "deleteDevice", 0);
                                                                    }
                                                                }, new Action1<Throwable>() {
                                                                    @Override
                                                                    public void call(Throwable throwable) {
                                                                        LogUtil.e("plugin-push", "DELETE UserDeviceDelResult failed throwable: " + throwable.toString());
                                                                        try {
                                                                            callback.onFailure(2001, "delDevice error", "throwable :  " + throwable.toString());
                                                                        } catch (RemoteException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        deviceLogReportCache.setDeleteDeviceLogCache("DELETE  删除自己的设备DELETE throwable " + throwable.toString());
                                                                        deviceLogReportCache.DeletePushEvent(actiontime, devId, UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, " deleteDevice", -1006);
                                                                    }
                                                                });
                                                            } else {
                                                                //解绑其他人的设备不做网络请求
                                                                LogUtil.e("plugin-push", "DELETE device is Noty My: ");
                                                                // A device this user does not own gets failure 2001
                                                                // with an isMy=false detail, and no request is made.
                                                                try {
                                                                    callback.onFailure(2001, "delDevice error", "throwable : isMy=false " );
                                                                } catch (RemoteException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        LogUtil.e("plugin-push", "getPlugDeviceInfo error ");
                                                        try {
                                                            // -1005 covers both an empty mapping, which arrives
                                                            // as a NullPointerException, and a failed device
                                                            // info request.
                                                            callback.onFailure(-1005, "getPlugDeviceInfo error", "throwable :  " + throwable.toString());
                                                        } catch (RemoteException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                LogUtil.e("plugin-push", "produceAccessToken error ");
                                                try {
                                                    // -1004 is sent when the token exchange fails. No
                                                    // mapping or delete is tried.
                                                    callback.onFailure(-1004, "produceAccessToken error", "throwable :  " + throwable.toString());
                                                } catch (RemoteException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                            }

                            @Override
                            public void onFailure(int i, String s, String s1) {
                                LogUtil.s("plugin-push", " delete getHmsCode failure" + i + s + s1);
                                LogUtil.e("plugin-push", "getHmsCode error ");
                                try {
                                    // -1003 carries the code step's three values in its detail
                                    // text.
                                    callback.onFailure(-1003, "getHmsCode error", "int i, String s, String s1 is :  " + i + "  s: " + s + "  s1 : " + s1);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                LogUtil.e("plugin-push", "gethmscode failure");
                            }
                        }, "YOUR_HMS_APP_ID");
                    }

                    @Override
                    public void onFailure(int i, String s, String s1) {
                        // When the bind fails, the failure is logged and the callback gets no
                        // reply.
                        LogUtil.e("plugin-push", " delete bindService failure");
                        LogUtil.s("plugin-push", " delete bindService failure" + i + s + s1);
                    }
                });
            }
        };
        handler.post(runnable);
    }

    /**
     * Handles an incoming call for devId. After the bind, code and token steps, it maps devId,
     * reads the call's state with getVoipState, and picks an outcome by the call's age and status.
     * A current call that was already accepted shows a notification; another current call opens
     * VoipCallActivity. An old call opens MessageNotifyActivity only if it went unanswered. Each
     * outcome and failure is reported through pluginEvent with the time since voipcallStartTime.
     */
    private void voipCall(final Context context, IRemoteControlCallback callback) {
        voipcallStartTime = System.currentTimeMillis();
        LogUtil.s(TAG, "VOIP getHmsCode ");

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SmarthomeManager2.getInstance(accessId).bindService(context, "com.garviza.video.plugin", new ICallback() {
                    @Override
                    public void onSuccess(int i, String s, String s1) {
                        // Marks the moment the bind succeeded. It is the start time of the
                        // VoipPushEvent sent when the code step fails.
                        final long actiontimes = System.currentTimeMillis();

                        SmarthomeManager2.getInstance(accessId).getHmsCode(new ICallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                LogUtil.e("plugin-push", "gethmscode success  voipCall s1: " + s1);
                                // The code is kept in VelravikApplication before it is exchanged.
                                VelravikApplication.get().setHuaweiCode(s);
                                LogUtil.s("getHmsCode", "RemoteControlService  VOIP get huawei code success");
                                LogUtil.e("getHmsCode", "RemoteControlService   VOIP get huawei code success");
                                AccountService.getService().produceAccessToken(1006, AccountType.HUAWEI,
                                        s, 0, 0, MetaDataUtil.getHuaweiAuthAppid(getApplicationContext())
                                        , "", "", devId, "1.0.9.8", "100098", ThirdMode.CODE.getType())
                                        .flatMap(new Func1<ProduceAccessTokenResult, Observable<GetVoipStateResult>>() {
                                            @Override
                                            public Observable<GetVoipStateResult> call(ProduceAccessTokenResult produceAccessTokenResult) {
                                                VelravikApplication.get().setAidlToken(accessId);
                                                VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());
                                                LogUtil.s(TAG, "VOIP Remote:  velravik produceT(code) success");
                                                DeviceLogReportCache.getInstance().setVoipLogCache("VOIP Remote:  velravik produceT(code) success");
                                                List<String> strings = new ArrayList<>();
                                                strings.add(devId);
                                                // Maps devId to the platform id. The mapped id
                                                // overwrites the shared devId field, so the rest of
                                                // this flow, and any later flow, sees the mapped
                                                // value.
                                                return PlatformDeviceService.getInstance().getHilinkCorrectDeviceId(1035, strings)
                                                        .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<GetVoipStateResult>>() {
                                                            @Override
                                                            public Observable<GetVoipStateResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                                                                if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                                                                    devId = getHilinkCorrectDeviceIdResult.response.get(devId);
                                                                    return MessageService.getService().getVoipState(1006, devId);
                                                                } else return Observable.error(new NullPointerException());
                                                            }
                                                        });
                                            }
                                        }).subscribe(new Action1<GetVoipStateResult>() {
                                    @Override
                                    public void call(GetVoipStateResult voipStateResult) {
                                        LogUtil.s(TAG, "VOIP Remote:  velravik get voip state(code) success MsgStatus : " + voipStateResult.getMsgStatus() + " getCreatetime: " + voipStateResult.getCreatetime() + " System.currentTimeMillis() : " + System.currentTimeMillis());
                                        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                                        deviceLogReportCache.setVoipLogCache("VOIP Remote:  velravik get voip state(code) success MsgStatus : " + voipStateResult.getMsgStatus() + " getCreatetime: " + voipStateResult.getCreatetime() + " System.currentTimeMillis() : " + System.currentTimeMillis());
                                        // getCreatetime is compared in seconds: the current time
                                        // in ms is divided by 1000, and the difference must be
                                        // under 300. For example, with a current time of 1000000
                                        // ms (1000 s), a create time of 800 gives 200, so the call
                                        // counts as current. A create time of 600 gives 400 and
                                        // falls to the timeout branch.
                                        if ((System.currentTimeMillis() / 1000 - voipStateResult.getCreatetime()) < 5 * 60) {
                                            //5分钟内
                                            if (voipStateResult.getMsgStatus() == MsgStatus.ACCEPT) {
                                                // A current call that was already accepted only
                                                // shows the accepted notification and reports status
                                                // 0 with detail -50000. No activity is opened.
                                                LogUtil.s(TAG, "VOIP Remote: velravik voip msg(code) already  ACCEPT");
                                                showVoipStateNotification(context, MsgStatus.ACCEPT);
                                                deviceLogReportCache.setVoipLogCache("VOIP Remote: velravik voip msg(code) already  ACCEPT");
                                                SmarthomeManager2.getInstance(accessId).pluginEvent(devId, ConstantValue.AIDL_EVENT_ERROCODE_VOIP_CONNECT, 0,
                                                        System.currentTimeMillis() - voipcallStartTime, "-50000");
                                            } else {
                                                LogUtil.s(TAG, "VOIP Remote:velravik VoipCallActivity.startActivity(code),  ");
                                                deviceLogReportCache.setVoipLogCache("VOIP Remote:velravik VoipCallActivity.startActivity(code),  ");
                                                // Any other current call opens the call screen for
                                                // the mapped devId, with account type 7 and an empty
                                                // message id and token. NEW_TASK lets it start from
                                                // a non-Activity context. NO_HISTORY and
                                                // EXCLUDE_FROM_RECENTS keep it out of the back stack
                                                // and the recents list.
                                                Intent intent = new Intent(context, VoipCallActivity.class);
                                                intent.putExtra(EXTRA_MSGID, "");
                                                intent.putExtra(EXTRA_UUID, devId);
                                                intent.putExtra(EXTRA_ACCOUNTTYPE, 7);
                                                intent.putExtra(EXTRA_TOKEN, "");
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                                context.startActivity(intent);
                                                // The mapped id and deviceName are also stored in
                                                // VelravikApplication after the start request.
                                                VelravikApplication.get().setDeviceId(devId);
                                                VelravikApplication.get().setDeviceName(deviceName);
                                                // Reports a connect: status 0, the elapsed ms and
                                                // the detail "0".
                                                SmarthomeManager2.getInstance(accessId).pluginEvent(devId, ConstantValue.AIDL_EVENT_ERROCODE_VOIP_CONNECT, 0, System.currentTimeMillis() - voipcallStartTime, 0 + "");
                                            }
                                        } else {
                                            //超过5分钟，弹出未接来电
                                            if (voipStateResult.getMsgStatus() == MsgStatus.NO_ANSWER) {

                                                // An old call opens the missed-call screen only when
                                                // its status is NO_ANSWER. Any other old status
                                                // opens nothing and only logs.
                                                LogUtil.s(TAG, "VOIP Remote: velravik voip msg timeout NO_ANSWER(code) ");
                                                deviceLogReportCache.setVoipLogCache("VOIP Remote: velravik voip msg timeout NO_ANSWER(code) ");
                                                Intent intent = new Intent(context, MessageNotifyActivity.class);
                                                intent.putExtra(EXTRA_UUID, devId);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                                VelravikApplication.get().setDeviceId(devId);
                                                VelravikApplication.get().setDeviceName(deviceName);
                                            }
                                            deviceLogReportCache.setVoipLogCache("VOIP Remote: velravik  voip msg timeout (code)," + "systemTime = " + System.currentTimeMillis() + "; voipStateCreate Time = " + voipStateResult.getCreatetime());
                                            // Every old call, whatever its status, reports status
                                            // 1 with detail -50001.
                                            SmarthomeManager2.getInstance(accessId).pluginEvent(devId, ConstantValue.AIDL_EVENT_ERROCODE_VOIP_CONNECT, 1, System.currentTimeMillis() - voipcallStartTime, "-50001");
                                            LogUtil.s(TAG, "VOIP Remote: velravik  voip msg timeout (code)," + "systemTime = " + System.currentTimeMillis() + "; voipStateCreate Time = " + voipStateResult.getCreatetime());
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        String error = "";
                                        // Only a PlatformApiError supplies a platform code and
                                        // description. For any other error, error stays empty in
                                        // the reports.
                                        if (throwable instanceof PlatformApiError) {
                                            error = ((PlatformApiError) throwable).getPlatformErrorCode() + " " + ((PlatformApiError) throwable).getErrorDescription();
                                        }
                                        LogUtil.s(TAG, "VOIP Remote: velravik produceT or get void state (code) failed throwable : " + throwable.toString() + " description: " + error);
                                        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                                        deviceLogReportCache.setVoipLogCache("VOIP Remote: velravik produceT or get void state (code) failed throwable : " + throwable.toString() + " description: " + error);
                                        // -6003 marks a failure in the token, mapping or state
                                        // step. An empty mapping arrives here as a
                                        // NullPointerException.
                                        deviceLogReportCache.VoipPushEvent(voipcallStartTime, devId, UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "voipCall authListener", -6003);
                                        SmarthomeManager2.getInstance(accessId).pluginEvent(devId, ConstantValue.AIDL_EVENT_ERROCODE_VOIP_CONNECT, 1, System.currentTimeMillis() - voipcallStartTime, "-50002 " + error);
                                    }
                                });
                                // Logged after the request chain has been subscribed.
                                LogUtil.s("getHmsCode", "RemoteControlService   VOIP huaweiPlatform authorize start");
                                LogUtil.e("getHmsCode", "RemoteControlService   VOIP huaweiPlatform authorize start");
                                DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                                deviceLogReportCache.setVoipLogCache("VOIP Remote: getHmsCode" + "RemoteControlService    VOIP huaweiPlatform authorize start" + "i : " + i);

                            }

                            @Override
                            public void onFailure(int i, String s, String s1) {
                                LogUtil.s("getHmsCode", "RemoteControlService   VOIP get huawei code fail " + i + s);
                                LogUtil.e("getHmsCode", "RemoteControlService   VOIP get huawei code fail " + i + s);
                                // Every code failure reports detail -50003 followed by the code.
                                // Code -1000 is only logged as not supported; any other code also
                                // sends a VoipPushEvent timed from actiontimes.
                                SmarthomeManager2.getInstance(accessId).pluginEvent(devId, ConstantValue.AIDL_EVENT_ERROCODE_VOIP_CONNECT, 1, System.currentTimeMillis() - voipcallStartTime, "-50003 " + i);
                                if (i == -1000) {
                                    LogUtil.s("getHmsCode", "RemoteControlService   VOIP get huawei code not support");
                                    LogUtil.e("getHmsCode", "RemoteControlService   VOIP get huawei code not support");
                                    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                                    deviceLogReportCache.setVoipLogCache("VOIP Remote: getHmsCode" + "RemoteControlService   VOIP get huawei code not support" + "i : " + i + "s : " + s);
                                } else {
                                    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                                    deviceLogReportCache.setVoipLogCache("VOIP Remote: getHmsCode" + "RemoteControlService   VOIP get huawei code fail " + "i : " + i + "s : " + s);
                                    deviceLogReportCache.VoipPushEvent(actiontimes, devId, UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "voipCall getHmsCode", i);
                                }
                            }
                        }, "YOUR_HMS_APP_ID");
                    }

                    @Override
                    public void onFailure(int i, String s, String s1) {
                        LogUtil.e("plugin-push", " voipCall bindService failure" + i + s + s1);
                        LogUtil.s("plugin-push", " voipCall bindService failure" + i + s + s1);
                    }
                });
            }
        };
        // A delay of 0 ms posts the bind to the next turn of the looper, just as post does in the
        // other flows.
        handler.postDelayed(runnable, 0 * 1000);

    }

    /**
     * Holds IControlCallbackInterface listeners across process boundaries. onDestroy kills it.
     */
    RemoteCallbackList<IControlCallbackInterface> mRemoteCallbackList = new RemoteCallbackList<IControlCallbackInterface>();

    /**
     * Keeps the message in this service and publishes it to VelravikApplication, where screens
     * started later can read it.
     */
    private void setMessage(WarningMessage message) {
        this.message = message;
        VelravikApplication.get().setPushMessage(this.message);
    }

    /**
     * True when the mapped alarm device differs from VelravikApplication.getDeviceId_2, or when
     * either one is null. Only toMessage's fast path sets it, and goToOtherActivity reads it to
     * choose between a broadcast and a new activity.
     */
    private boolean isOtherDevice = false;

    /**
     * Loads alarm message alarmId for devId and hands it to dealWarnMsg. If SpecialVideoActivity
     * exists, the flow starts directly at the id mapping. Otherwise the bind, code and token steps
     * run first. messageType is only logged, and errors in either chain end silently.
     */
    private void toMessage(final Context context, String messageType, String alarmId) {

        LogUtil.e("plugin-push", "messageType :" + messageType);
        LogUtil.e("plugin-push", "alarmId :" + alarmId);

        // Writes the id into the shared one-slot array that getDevMsgByMsgId receives.
        msgId[0] = alarmId;
        boolean isexist = ActivityCollector.isActivityExist(SpecialVideoActivity.class);
        LogUtil.e("plugin-push", "isOtherDevice:" + isOtherDevice);
        // The request list takes devId as it is now, before the mapping overwrites the field.
        final List<String> strings = new ArrayList<>();
        strings.add(devId);
        if (isexist) {
            PlatformDeviceService.getInstance()
                    .getHilinkCorrectDeviceId
                            (1035, strings).flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<GetDevMsgByMsgIdResult>>() {
                @Override
                public Observable<GetDevMsgByMsgIdResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                    if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {

                        devId = getHilinkCorrectDeviceIdResult.response.get(devId);
                        LogUtil.e("plugin-push", "uuId : " + devId);


                        // Compares the mapped id with VelravikApplication.getDeviceId_2. A null on
                        // either side counts as another device, which makes goToOtherActivity
                        // start a new activity.
                        if (VelravikApplication.get().getDeviceId_2() != null && devId != null) {
                            isOtherDevice = !VelravikApplication.get().getDeviceId_2().equals(devId);
                        } else {
                            isOtherDevice = true;
                        }


                        // Requests the message with the mapped id and the one-element msgId array.
                        return MessageService.getService().getDevMsgByMsgId(71,
                                devId, msgId);
                    } else return Observable.error(new NullPointerException());
                }
            })
                    .subscribe(new Action1<GetDevMsgByMsgIdResult>() {
                        @Override
                        public void call(GetDevMsgByMsgIdResult getDevMsgByMsgIdResult) {
                            LogUtil.e("plugin-push", "getDevMsgByMsgIdResult:" + getDevMsgByMsgIdResult);
                            // Only a result with a non-null message list goes on to dealWarnMsg.
                            if (getDevMsgByMsgIdResult.getMsgs() != null) {
                                dealWarnMsg(context, getDevMsgByMsgIdResult);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else {
            // Without the activity, the full bind, code and token steps run first. isOtherDevice
            // is not recomputed on this path and keeps its last value.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    SmarthomeManager2.getInstance(accessId).bindService(context, "com.garviza.video.plugin", new ICallback() {
                        @Override
                        public void onSuccess(int i, String s, String s1) {
                            SmarthomeManager2.getInstance(accessId).getHmsCode(new ICallback() {
                                @Override
                                public void onSuccess(int i, String s, String s1) {
                                    LogUtil.e("plugin-push", "gethmscode success toMessage  s1: " + s1);
                                    LogUtil.s("plugin-push", "gethmscode success toMessage");
                                    LogUtil.e("plugin-push", "gethmscode success  toMessage");
                                    AccountService.getService().produceAccessToken(1006, AccountType.HUAWEI,
                                            s, 0, 0, MetaDataUtil.getHuaweiAuthAppid(getApplicationContext())
                                            , "", "", devId, "1.0.9.8", "100098", ThirdMode.CODE.getType())
                                            .flatMap(new Func1<ProduceAccessTokenResult, Observable<GetDevMsgByMsgIdResult>>() {
                                                @Override
                                                public Observable<GetDevMsgByMsgIdResult> call(ProduceAccessTokenResult produceAccessTokenResult) {
                                                    VelravikApplication.get().setAidlToken(accessId);
                                                    VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());
                                                    DeviceLogReportCache.getInstance();

                                                    return PlatformDeviceService.getInstance()
                                                            .getHilinkCorrectDeviceId
                                                                    (1035, strings)
                                                            .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<GetDevMsgByMsgIdResult>>() {
                                                                @Override
                                                                public Observable<GetDevMsgByMsgIdResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                                                                    if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                                                                        // Maps devId as in the fast path and stores the
                                                                        // mapped id in the shared field before requesting
                                                                        // the message.
                                                                        devId = getHilinkCorrectDeviceIdResult.response.get(devId);
                                                                        return MessageService.getService().getDevMsgByMsgId(71,
                                                                                devId, msgId);
                                                                    } else return Observable.error(new NullPointerException());
                                                                }
                                                            });
                                                }

                                            }).subscribe(new Action1<GetDevMsgByMsgIdResult>() {
                                        @Override
                                        public void call(GetDevMsgByMsgIdResult getDevMsgByMsgIdResult) {
                                            LogUtil.e("plugin-push", "getDevMsgByMsgIdResult:" + getDevMsgByMsgIdResult);
                                            if (getDevMsgByMsgIdResult.getMsgs() != null) {
                                                dealWarnMsg(context, getDevMsgByMsgIdResult);
                                            }

                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                        }
                                    });

                                }

                                @Override
                                public void onFailure(int i, String s, String s1) {
                                    LogUtil.e("plugin-push", "gethmscode failure");
                                    LogUtil.s("plugin-push", " toMessage gethmscode failure" + i + s + s1);
                                }
                            }, "YOUR_HMS_APP_ID");
                        }

                        @Override
                        public void onFailure(int i, String s, String s1) {
                            LogUtil.e("plugin-push", " toMessage bindService failure");
                            LogUtil.s("plugin-push", " toMessage bindService failure" + i + s + s1);
                        }
                    });
                }
            };
            handler.post(runnable);
        }
    }

    /**
     * Turns the fetched push message into a WarningMessage. It asks the cloud service for the
     * device's cloud state, stores whether the state is OPENED, fills in the message, publishes it
     * with setMessage, and routes with goToOtherActivity. Only the first state is read, because
     * only one channel is requested.
     */
    private void dealWarnMsg(final Context context, GetDevMsgByMsgIdResult getDevMsgByMsgIdResult) {
        final PushMsg pushMsg = getDevMsgByMsgIdResult.getPushMsg();
        LogUtil.e("plugin-push", "pushMsg deviceid :" + pushMsg.getDeviceId());
        // A bare Device with only its id set is enough for createDevChannels.
        Device device = new Device();
        device.setDeviceId(pushMsg.getDeviceId());
        // The request is subscribed on a new thread. No observeOn follows, so the success action,
        // including the start of an activity, runs on whatever thread delivers the result.
        Velravik.get().getCloudService().
                getCloudState(1, createDevChannels(Arrays.asList(device)))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<GetCloudStateResult>() {
                    @Override
                    public void call(GetCloudStateResult getCloudStateResult) {
                        LogUtil.e("plugin-push", "getCloudStateResult :");
                        LogUtil.e("plugin-push", "getCloudStateResult :" + getCloudStateResult.getCloudStates().get(0).getCloudState());
                        // setState must run before setCloudOpened below, because that call reads
                        // the flag setState stores.
                        setState(getCloudStateResult.getCloudStates().get(0).getCloudState());
                        WarningMessage message = new WarningMessage();
                        message.setPushMsg(pushMsg);
                        message.setId(pushMsg.getPushId());
                        message.setUtcTime(pushMsg.getCreateTime());
                        message.setMsgTitle(WarningMessage.getWarnMsgDesc(pushMsg));
                        message.setMsgIcon(context.getResources().getDrawable(WarningMessage.getWarnMsgIconId(pushMsg)));
                        message.setDeviceId(pushMsg.getDeviceId());
                        message.setCloudOpened(VelravikApplication.get().getOpenCloudService());
                        // The thumbnail path is derived from the push id and the current user's
                        // account name.
                        message.setThumbFilePath(ThumbFileUtil.getRecordThumbPath(VelravikApplication.get(), pushMsg.getPushId(), UserCache.getCache().getUser().getUserAccountName()));
                        setMessage(message);
                        goToOtherActivity(context);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("plugin-push", "erro getCloudStateResult :");
                    }
                });

    }

    /**
     * Stores true only for CloudState.OPENED; any other state, and null, stores false. The local
     * isOpenCloud shadows the public field of the same name.
     */
    private void setState(CloudState cloudState) {
        boolean isOpenCloud;
        if (cloudState == CloudState.OPENED) {
            isOpenCloud = true;
        } else isOpenCloud = false;
        VelravikApplication.get().setOpenCloudService(isOpenCloud);
    }

    /**
     * Sends the action to_other_activity-dz01 with no extras. setMessage has already published the
     * message before this runs.
     */
    private void sendToOtherActivity() {
        Intent it = new Intent();
        it.setAction("to_other_activity-dz01");
        sendBroadcast(it);

    }

    /**
     * Builds one DeviceChannel with channel 1 for each non-null device. A null list or null
     * entries give fewer channels, or none. For example, [dev, null] gives one channel for dev.
     */
    private static List<DeviceChannel> createDevChannels(List<Device> devList) {
        List<DeviceChannel> list = new ArrayList<>();
        if (devList != null) {
            for (Device dev : devList) {
                if (dev != null) {
                    DeviceChannel channel = new DeviceChannel(dev.getDeviceId(), 1);
                    list.add(channel);

                }
            }
        }
        return list;
    }

    /**
     * Publishes every stored command field to VelravikApplication, then acts on an open
     * SpecialVideoActivity. If it is open for the same device, a broadcast is sent; otherwise a
     * new one is started with the device extras. The global int need_to_messageActivity is written
     * before either action.
     */
    private void goToOtherActivity(Context context) {
        VelravikApplication.get().setDeviceId(devId);
        VelravikApplication.get().setHuaweiDeviceId(huaweiId);
        VelravikApplication.get().setDeviceName(deviceName);
        VelravikApplication.get().setDeviceRoomName(deviceRoomName);
        VelravikApplication.get().setRoomNameList(roomlists);
        VelravikApplication.get().setMac(mac);
        VelravikApplication.get().setAidlToken(accessId);
        VelravikApplication.get().setInvokeIntent(invokeIntent);
        VelravikApplication.get().setRole(role);
        VelravikApplication.get().setSdkVersion(sdkVersion);

        // Checked again here, because the activity may have opened or closed since toMessage
        // began.
        boolean isexist = ActivityCollector.isActivityExist(SpecialVideoActivity.class);
        LogUtil.e("plugin-push", "isOtherDevice :" + isOtherDevice);
        if (isexist && !isOtherDevice) {

            LogUtil.e("plugin-push", "isexist");

//            使用后台Service回调，方法，设置此值为0，表示不能跳转到消息Activity
            GlobalPrefs.getPreferences(context).putGlobalInt("need_to_messageActivity", 0);
            sendToOtherActivity();

        } else {
            LogUtil.e("plugin-push", "no exist");

//            使用后台Service回调，方法，设置此值为1，表示可以跳转到消息Activity
            GlobalPrefs.getPreferences(context).putGlobalInt("need_to_messageActivity", 1);
            Intent it = new Intent();
            Bundle bd = new Bundle();
            // The extras are read back from VelravikApplication right after being set above, so
            // they equal the service fields. EXTRA_UUID is the mapped devId and EXTRA_DEVICE_ID is
            // huaweiId.
            it.setClass(context, SpecialVideoActivity.class);
            bd.putString(EXTRA_UUID, devId);
            bd.putString(EXTRA_DEVICE_NAME, VelravikApplication.get().getDeviceName());
            bd.putString(EXTRA_DEVICE_ROOM_NAME, VelravikApplication.get().getDeviceRoomName());
            bd.putStringArray(EXTRA_ROOM_LIST, VelravikApplication.get().getRoomNameList());
            bd.putString(EXTRA_DEVICE_ID, VelravikApplication.get().getHuaweiDeviceId());
            bd.putString(EXTRA_MAC, VelravikApplication.get().getMac());
            bd.putString(EXTRA_INVOKE_INTENT, VelravikApplication.get().getInvokeIntent());
            // NEW_TASK is needed when starting an activity from a non-Activity context.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtras(bd);
            context.startActivity(it);
            LogUtil.e("plugin-push", "startActivity");
        }
    }

    /**
     * Every bind creates a new PluginServiceBinder, and each one registers its own set of four
     * receivers.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.s(TAG, "Remote:  onBind ");
        LogUtil.e("zzq", "Remote:  onBind ");
        LogUtil.e("plugin-push", "Remote:  onBind");
        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setVoipLogCache(TAG + "VOIP  IBinder onBind");
        return new PluginServiceBinder(this);
    }

    /**
     * Ignores the intent's contents. voipCall reads devId and deviceName from the service fields
     * that call last wrote.
     */
    class VoipBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            voipCall(VelravikApplication.mContext, null);
        }
    }

    /**
     * Takes the type and id from the intent extras. The device fields come from what the last
     * notifyPluginAlarmMessage command stored.
     */
    class MessageBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("lll", "to_alarm_message");
            String messageType = intent.getStringExtra("messageType");
            String alarmId = intent.getStringExtra("alarmId");

            LogUtil.e("plugin-push", "Receive_messageType :" + messageType);
            LogUtil.e("plugin-push", "Receive_alarmId :" + alarmId);

            toMessage(VelravikApplication.mContext, messageType, alarmId);
        }
    }

    /**
     * preAuth uses the accessId set by the most recent command that carried one.
     */
    class PreAuthCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("plugin-push", "PreAuthCastReceiver :onReceive");
            preAuth(VelravikApplication.mContext, null);
        }

    }


    /**
     * Passes the callback saved by the last deleteHomeDevice command. A second command arriving
     * before this runs replaces it.
     */
    class DeleteDeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("plugin-push", "PreAuthCastReceiver :onReceive");
            deleteDevice(VelravikApplication.mContext, deleteDeviceCallback);
        }
    }

    /**
     * Receives JSON commands from the host through the binder. call dispatches each command on its
     * functionName.
     */
    private class PluginServiceBinder extends PluginRemoteControlBinder {

        private Context context;
        /**
         * Creation time of this binder, used as the start time of the -6001 VoipPushEvent sent for
         * bad JSON.
         */
        private long actiontime;

        public PluginServiceBinder(Context context) {
            this.context = context;

            // Each receiver requires senders to hold VelravikApplication.BROADCAST_PERMISSION.
            // With no handler given, onReceive runs on the main thread, which the flows' new
            // Handler() calls rely on.
            IntentFilter itFilter = new IntentFilter();
            itFilter.addAction("to_voip_call-dz01");
            registerReceiver(new VoipBroadCastReceiver(), itFilter, VelravikApplication.BROADCAST_PERMISSION, null);

            IntentFilter itFilterMessage = new IntentFilter();
            itFilterMessage.addAction("to_alarm_message-dz01");
            registerReceiver(new MessageBroadCastReceiver(), itFilterMessage, VelravikApplication.BROADCAST_PERMISSION, null);

            IntentFilter itFilterPreAuth = new IntentFilter();
            itFilterPreAuth.addAction("to_pre_auth-dz01");
            registerReceiver(new PreAuthCastReceiver(), itFilterPreAuth, VelravikApplication.BROADCAST_PERMISSION, null);

            IntentFilter itFilterDeleteDevice = new IntentFilter();
            itFilterDeleteDevice.addAction("to_delete_device-dz01");
            registerReceiver(new DeleteDeviceReceiver(), itFilterDeleteDevice, VelravikApplication.BROADCAST_PERMISSION, null);

            actiontime = System.currentTimeMillis();
        }

        /**
         * Parses paramJsonString and branches on functionName: deleteShareDevice,
         * deleteHomeDevice, notifyPluginAlarmMessage, initCameraDevice and deviceDataChanged. Any
         * other name is handled as an incoming call. Most branches store fields and send a
         * broadcast rather than doing the work here. A missing key makes getString throw
         * JSONException, which the catch below logs and reports.
         */
        @Override
        public void call(String paramJsonString, IRemoteControlCallback callback) throws RemoteException {
            Log.e("RemoteControlService", "AIDL callback, paramJsonString = " + paramJsonString);

            LogUtil.e("plugin-push", "call:  paramJsonString =  " + paramJsonString);

            try {
                JSONObject paramJson = new JSONObject(paramJsonString);
                // getString throws if functionName is absent, so the TextUtils checks below only
                // guard against an empty name. An empty name falls through to the final else.
                String functionName = paramJson.getString("functionName");
                LogUtil.e("plugin-push", "call:  functionName =  " + functionName);


                if (!TextUtils.isEmpty(functionName) && functionName.equals("deleteShareDevice")) {
                    LogUtil.e("plugin-push", "DELETE_SHARE_DEVICE");
                    // deviceIds is JSON array text. Each entry, as text, is parsed as an object
                    // holding a deviceId; for example, [{"deviceId":"a"}] gives the list [a].
                    String deviceIds = paramJson.getString("deviceIds");

                    JSONArray jsonArray = new JSONArray(deviceIds);
                    final List<String> deviceList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonArrayString = jsonArray.getString(i);
                        JSONObject jsonObject = new JSONObject(jsonArrayString);
                        String deviceId = jsonObject.getString("deviceId");
                        deviceList.add(deviceId);
                    }

                    // Shared devices are removed only while SpecialVideoActivity exists. Otherwise
                    // the command does nothing and the callback gets no reply.
                    boolean isexist = ActivityCollector.isActivityExist(SpecialVideoActivity.class);

                    if (isexist) {
                        PlatformDeviceService.getInstance()
                                .getHilinkCorrectDeviceId
                                        (1035, deviceList).subscribe(new Action1<GetHilinkCorrectDeviceIdResult>() {
                            @Override
                            public void call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                                if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                                    for (int i = 0; i < deviceList.size(); i++) {
                                        // Each id is mapped. Only a mapped id equal to
                                        // getDeviceId_2 is removed from preferences and passed to
                                        // the delete-share listener, if one is set.
                                        String deviceId = getHilinkCorrectDeviceIdResult.response.get(deviceList.get(i));
                                        if (deviceId.equals(VelravikApplication.get().getDeviceId_2())) {
                                            saveDeleteShareDevice(context, deviceId);
                                            //通知当前界面，删除设备
                                            if (VelravikApplication.get().getDeleteShareListener() != null) {
                                                VelravikApplication.get().getDeleteShareListener().onDeleteShare();
                                            }

                                        }
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });


                    }


                } else if (!TextUtils.isEmpty(functionName) && functionName.equals("deleteHomeDevice")) {

                    // The accessId from this command replaces the current one for the later
                    // SmarthomeManager2 calls.
                    accessId = paramJson.getString("accessId");

                    // devInfos is cleared first, so only this command's devices are deleted.
                    devInfos.clear();
                    String deviceIds = paramJson.getString("deviceIds");
                    JSONArray jsonArray = new JSONArray(deviceIds);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String jsonArrayString = jsonArray.getString(i);
                            JSONObject jsonObject = new JSONObject(jsonArrayString);
                            String vendorDeviceId = jsonObject.getString("vendorDeviceId");
                            // Entries with an empty vendorDeviceId are skipped. Each kept entry
                            // becomes a PlugDevInfo with a blank name and blank cloud fields.
                            if (!vendorDeviceId.isEmpty()) {
                                PlugDevInfo devInfo = new PlugDevInfo();
                                devInfo.setDevice_id(vendorDeviceId);
                                devInfo.setLike_name("");
                                devInfo.setTrd_cloud_devid("");
                                devInfo.setTrd_cloud_role("");
                                devInfos.add(devInfo);
                                LogUtil.e("plugin-push", "devInfos add deviceId :" + vendorDeviceId);
                            }
                        }
                        // With at least one device, devId takes the first id and the callback is
                        // stored before the broadcast, because deleteDevice reads both later. For
                        // example, vendor ids ["", "x"] keep one device and devId becomes "x".
                        if (devInfos.size() > 0) {
                            devId = devInfos.get(0).getDevice_id();
                            deleteDeviceCallback = callback;
                            Intent it = new Intent();
                            it.setAction("delete_device-dz01");
                            context.sendBroadcast(it);
                        } else {
                            // -1002 means every vendor id was empty. The -1001 below means the
                            // array itself was empty.
                            callback.onFailure(-1002, "vendorDeviceId error", "vendorDeviceId is null ");
                        }

                    } else {
                        callback.onFailure(-1001, "deviceIds error", "deviceIds is null");
                    }
                } else if (!TextUtils.isEmpty(functionName) && functionName.equals("notifyPluginAlarmMessage")) {
                    // getString throws JSONException when uuid is missing, so a command without it
                    // ends in the catch below.
                    devId = paramJson.getString("uuid");

                    if (devId != null) {
                        messageType = paramJson.getString("messageType");
                        alarmId = paramJson.getString("alarmId");
                        LogUtil.e("plugin-push", "messageType :" + messageType + "alarmId :" + alarmId);
                        huaweiId = paramJson.getString("deviceId");
                        accessId = paramJson.getString("accessId");
                        sdkVersion = paramJson.getString("sdkVersion");
                        mac = paramJson.getString("mac");
                        deviceName = paramJson.getString("deviceName");
                        deviceRoomName = paramJson.getString("deviceRoomName");
                        role = paramJson.getString("role");
                        invokeIntent = paramJson.getString("invoke_intent");

                        // roomList is JSON array text. The string form of each element becomes one
                        // room name; for example, ["Hall","Den"] gives {"Hall","Den"}.
                        List<String> roomList = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(paramJson.getString("roomList"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            roomList.add(jsonArray.get(i).toString());
                        }
                        roomlists = roomList.toArray(new String[roomList.size()]);

                        LogUtil.e("plugin-push", "isOtherDevice : " + isOtherDevice);
                        LogUtil.e("plugin-push", "put alarmId" + alarmId);
                        LogUtil.e("plugin-push", "put messageType" + messageType);

                        // Only the type and id travel in the intent. The other fields stay in the
                        // service for goToOtherActivity.
                        Intent it = new Intent();
                        it.putExtra("alarmId", alarmId);
                        it.putExtra("messageType", messageType);
                        it.setAction("alarm_message-dz01");
                        context.sendBroadcast(it);

                    }

                } else if (!TextUtils.isEmpty(functionName) && functionName.equals("initCameraDevice")) {
                    LogUtil.e("plugin-push", "invoke perauth");
                    // Only accessId is read. preAuth uses it when it binds.
                    accessId = paramJson.getString("accessId");

                    Intent it = new Intent();
                    it.setAction("intent_pre_auth-dz01");
                    Log.e("RemoteControlService", "AIDL callback, into Pre Auth method and continue..");
                    context.sendBroadcast(it);


                } else if (!TextUtils.isEmpty(functionName) && functionName.equals("deviceDataChanged")) {
                    LogUtil.e("plugin-push", "invoke device data changed");
                    Log.e("RemoteControlService", "AIDL callback,device data changed and continue..");
                    String deviceDataType = paramJson.getString("deviceDataType");
                    // Both deviceDeleted and the account-logout type clear the stored pre-auth
                    // record. The logout type also broadcasts the logout action that
                    // BaseVideoFragment declares.
                    if ("deviceDeleted".equals(deviceDataType) || "huaweiAccountLogout".equals(deviceDataType)) {
                        PreAuthStorageHelper.getInstance().clearPreAuth();
                        Log.e("RemoteControlService", "AIDL callback,device data changed and clear pre auth info");
                    }
                    if ("huaweiAccountLogout".equals(deviceDataType)) {
                        context.sendBroadcast(new Intent(BaseVideoFragment.ACTION_HUAWEI_ACCOUNT_LOGOUT));
                    }
                } else {
                    // Any unknown or empty functionName is handled as an incoming call. accessId,
                    // devSn and devName are all required here.
                    accessId = paramJson.getString("accessId");
                    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                    deviceLogReportCache.setVoipLogCache(TAG + "VOIP call");
                    LogUtil.e("zzq", "call:  call ");
                    LogUtil.e("plugin-push", "json:  " + paramJson);
                    // devSn is lowercased before it is stored; for example, "AB12" becomes "ab12",
                    // which is the id voipCall later maps.
                    devId = paramJson.getString("devSn").toLowerCase();
                    deviceName = paramJson.getString("devName");
                    LogUtil.s(TAG, "VOIP voipCall");
                    LogUtil.e(TAG, "VOIP voipCall");
                    LogUtil.e("zzq", "call:  voipCall ");
                    deviceLogReportCache = DeviceLogReportCache.getInstance();
                    deviceLogReportCache.setVoipLogCache(TAG + "VOIP voipCall");

                    Intent it = new Intent();
                    it.setAction("voip_call-dz01");
                    context.sendBroadcast(it);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.s(TAG, "VOIP JSONException");
                LogUtil.e("zzq", "call:  VOIP JSONException ");
                DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                deviceLogReportCache.setVoipLogCache(TAG + "VOIP JSONException :" + e.toString());
                // Reports -6001 with the binder's creation time and whatever devId holds at that
                // moment. The callback is not called.
                deviceLogReportCache.VoipPushEvent(actiontime, devId, UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "voipCall", -6001);
            }
        }
    }

    /**
     * 删除分享的设备，添加到sp
     *
     * @param context
     * @param deviceid
     */
    private void saveDeleteShareDevice(Context context, String deviceid) {

        // Removes every occurrence of deviceid as plain text, not as a whole entry, and leaves any
        // separators in place. For example, a stored "ab,abc" with id "ab" becomes ",c".
        String alldevice = GlobalPrefs.getPreferences(context).getString("term_share_agreed_device", "")
                .replace(deviceid, "");

        LogUtil.e("plugin-push", "saveDeleteShareDevice alldevice = " + alldevice);
        GlobalPrefs.getPreferences(context).putString("term_share_agreed_device", alldevice);
    }

    /**
     * Posts notification 10, whose text says whether the call was accepted or ignored. Tapping it
     * starts HostRemoteControlService with a voipNotification JSON naming devId. The three
     * API-level branches build the same notification.
     */
    private void showVoipStateNotification(Context context, MsgStatus msgStatus) {


//        设置通知属性并添加到状态栏
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        int versionCode = Build.VERSION.SDK_INT;
        if (versionCode >= 21) {
            mBuilder.setContentTitle(context.getString(com.garviza.video.plugin.R.string.huawei_smarthome))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), com.garviza.video.plugin.R.drawable.app_logo))
                    .setSmallIcon(com.garviza.video.plugin.R.drawable.huawei_app_logo)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setAutoCancel(true);
        } else if (versionCode >= 16) {
            mBuilder.setContentTitle(context.getString(com.garviza.video.plugin.R.string.huawei_smarthome))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), com.garviza.video.plugin.R.drawable.app_logo))
                    .setSmallIcon(com.garviza.video.plugin.R.drawable.huawei_app_logo)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setAutoCancel(true);
        } else {
            mBuilder.setContentTitle(context.getString(com.garviza.video.plugin.R.string.huawei_smarthome))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), com.garviza.video.plugin.R.drawable.app_logo))
                    .setSmallIcon(com.garviza.video.plugin.R.drawable.huawei_app_logo)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setAutoCancel(true);
        }
        // Only ACCEPT selects the accepted text. Any other status uses the ignored text.
        if (msgStatus == MsgStatus.ACCEPT) {
            mBuilder.setContentText(context.getString(com.garviza.video.plugin.R.string.notify_talk_already_accept));
        } else {
            mBuilder.setContentText(context.getString(com.garviza.video.plugin.R.string.notify_talk_already_ignore));
        }
        Intent intent = new Intent();
        // setClassName with this service as context resolves the class name within this app's own
        // package.
        intent.setClassName(this, "com.huawei.smarthome.plugin.communicate.HostRemoteControlService");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("functionName", "voipNotification");
            jsonObject.put("uuid", devId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the JSON fails, the object holds only the keys put before the failure, and
        // its text is still attached.
        intent.putExtra("paramsJsonString", jsonObject.toString());
        // With request code 1000 and FLAG_UPDATE_CURRENT, a later notification updates the extras
        // of the existing pending intent instead of creating another one.
        PendingIntent resultPendingIntent = PendingIntent.getService(this, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        // The fixed id 10 makes each new call-state notification replace the previous one.
        notificationManager.notify(10, mBuilder.build());
    }


}
