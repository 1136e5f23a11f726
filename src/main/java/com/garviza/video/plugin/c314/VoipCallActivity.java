/*
 * Runs the incoming-call screen for a device: it starts AudioService, fills the labels from the
 * launch extras, asks accountPresenter to resolve the device behind a loading dialog, and arms a
 * 30-second no-answer timeout. While the screen is resumed, callingPresenter reports the call's
 * message status to onGetDevMsgStatus, which closes the screen if the call was accepted somewhere
 * else. Accepting stops that reporting and the audio service, makes sure RECORD_AUDIO is granted,
 * marks the call accepted and swaps in CallingVideoFragment. Hanging up sends a stop-talkback
 * command and closes at once. The msgStatus field is shared by the timeout, the two buttons and
 * the status callback.
 */
package com.garviza.video.plugin.c314;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.call.CallingVideoFragment;
import com.garviza.video.plugin.c314.call.presenter.CallingPreImpl;
import com.garviza.video.plugin.c314.call.presenter.CallingPresenter;
import com.garviza.video.plugin.c314.call.service.AudioService;
import com.garviza.video.plugin.c314.call.view.CallingView;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.zendanor.video.account.activity.BindAccActivity;
import com.zendanor.video.account.activity.DevAddByOtherActivity;
import com.zendanor.video.account.presenter.AccountPresenterImpl;
import com.zendanor.video.account.view.IAccountView;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.LoadingDialog;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.ToastUtil;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.zendanor.video.util.ConstantValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Acts as the view for two presenters: AccountPresenterImpl calls the IAccountView methods, and
 * CallingPreImpl calls the CallingView methods such as hideloading and onGetDevMsgStatus.
 */
public class VoipCallActivity extends BaseActivity implements IAccountView,CallingView {
    private static final String TAG = VoipCallActivity.class.getSimpleName();
    /**
     * These extra keys are written by startActivity and read back in obtainHostData. startActivity
     * only sets msgId, uuid, accountType and token, so the other keys read as null when that
     * launcher is used.
     */
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_DEVICE_NAME = "deviceName";
    public static final String EXTRA_DEVICE_ROOM_NAME = "deviceRoomName";
    public static final String EXTRA_ACCOUNTTYPE = "accountType";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ROOM_LIST = "roomList";
    public static final String EXTRA_MAC = "mac";
    public static final String EXTRA_MSGID ="msgId";

    /**
     * The fields marked with BindView are filled by VoipCallActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.msgid)
    TextView tvMsg;
    @BindView(R.id.velravikDevId)
    TextView tvVelravikId;
    @BindView(R.id.huaweiDevUid)
    TextView tvHuaweId;
    @BindView(R.id.devName)
    TextView tvDev;
    @BindView(R.id.roomName)
    TextView tvRoom;
    @BindView(R.id.roomNameList)
    TextView tvRoomList;
    @BindView(R.id.mac)
    TextView tvMac;
    @BindView(R.id.call_status)
    TextView tvCallStatus;
    @BindView(R.id.before_call_layout)
    RelativeLayout beforeCallRl;
    @BindView(R.id.first_control)
    RelativeLayout firstControlRl;
    @BindView(R.id.video_main)
    RelativeLayout videoMainRl;
    @BindView(R.id.img_accept)
    ImageView imgAccept;
    @BindView(R.id.tv_voip_dev_name)
    TextView tvVoipDevName;


    /**
     * Read from the extras, with 0 when the key is absent, and converted by
     * AccountType.getAccoutType when onResume starts the status request.
     */
    int accountType;
    private String msgId;

    private String cloud_token;
    /**
     * Holds every room name from the extras, each followed by " ;". For example, ["Hall","Bed"]
     * becomes "Hall ;Bed ;".
     */
    String roomlist = "";
    /**
     * Starts as the EXTRA_UUID value and may be replaced in hideloading. It is the key for
     * DeviceCache lookups, presenter calls and the video fragment.
     */
    private String mDevId;
    private String huaweiTokenAndNameAndOpenid;
    private String huaweiToken;
    private String huaweiNickname;
    private String huaweiOpenid;
    private int getTokenTimes = 0;
    private AccountPresenterImpl accountPresenter;
    /**
     * Holds one main-device entry, which onCreate passes to getPlugDeviceInfo.
     */
    private List<PlugDevInfo> devInfos = new ArrayList<>();
    /**
     * Stays null until a button is pressed. Hang-up sets REFUSE and accept sets ACCEPT, and the
     * timeout only stays quiet when the value is ACCEPT.
     */
    private MsgStatus msgStatus;
    private CallingPresenter callingPresenter;
    private CallingVideoFragment mLiveVideoFragment;
    /**
     * When true, showloading opens no dialog while the activity is in the background.
     */
    boolean isPause = false;
    protected PromotionDBManager promotionDBManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG,"Voipcallactivity oncreate");
        long voipcallStartTime = System.currentTimeMillis();
        setContentView(R.layout.activity_voip_call);
        ButterKnife.bind(this);

        // The service is stopped again in onDestroy, and earlier in onClickAccept once the call is
        // taken.
        Intent serviceIntent = new Intent(this, AudioService.class);
        startService(serviceIntent);

        DeviceLogReportCache deviceLogReportCache  = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setVoipLogCache(TAG+"Voipcallactivity oncreate");




        // These flags let the call screen wake the display and show above the lock screen without
        // the user unlocking first.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Created before onResume, which uses it to start the status request.
        callingPresenter = new CallingPreImpl(this);

        promotionDBManager = new PromotionDBManager(this);
        accountPresenter = new AccountPresenterImpl(this, promotionDBManager);
        // Has to run after ButterKnife.bind, because it writes to the bound TextViews. It also has
        // to run before devInfo is built, because it sets mDevId.
        obtainHostData();
        cloud_token = VelravikApplication.get().getThirdCloudToken();

        // Describes only the called device, marked as the main device and with blank name and
        // third-cloud fields.
        PlugDevInfo devInfo = new PlugDevInfo();
        devInfo.setDevice_id(mDevId);

        devInfo.setLike_name("");
        devInfo.setTrd_cloud_devid("");
        devInfo.setTrd_cloud_role("");
        devInfo.setMain_device(1);
        devInfos.add(devInfo);

        // The dialog opened here is closed by hideloading once the presenter finishes the lookup.
        showloading();
        accountPresenter.getPlugDeviceInfo(1,mDevId,VelravikApplication.get().getDeviceName(), 2,
            cloud_token, MetaDataUtil.getHuaweiAuthAppid(this),
            VelravikApplication.get().getHuaweiDeviceId(), "", huaweiOpenid, devInfos);

        LogUtil.d(TAG,"Voipcallactivity oncreate 2");
        deviceLogReportCache.setVoipLogCache(TAG+"Voipcallactivity oncreate 2");
        tvVoipDevName.setText(VelravikApplication.get().getDeviceName());

        // Give up the call if it is not accepted within 30 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires when msgStatus is anything other than ACCEPT, including null when nobody
                // pressed a button. The status passed is NO_ANSWER, so the notification shows the
                // "ignored" text. The isDestroyed check keeps it from running after the screen has
                // been torn down.
                if(msgStatus!=MsgStatus.ACCEPT &&!isDestroyed()){
                    showVoipStateNotification(VoipCallActivity.this, MsgStatus.NO_ANSWER);
                    LogUtil.d("Voipcallactivity oncreate 45");
                    ActivityStack.clearAll();
                }
            }
        }, 30 * 1000);

        LogUtil.d(TAG,"Voipcallactivity oncreate 3");
        deviceLogReportCache.setVoipLogCache(TAG+"Voipcallactivity oncreate 3");

        // Reports the onCreate start time and the current time, so the gap between them is how
        // long screen setup took.
        deviceLogReportCache.VoipPushEvent(
            voipcallStartTime,
            VelravikApplication.get().getDeviceId_2(),
            UserCache.getCache().getUser().getUserDecryptId(),
            System.currentTimeMillis(),
            1,
            "voipCall",
            0
        );
    }


    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Starts the status request whose results arrive in onGetDevMsgStatus. onPause and
        // onClickAccept stop it, so it only runs while the screen is in the foreground and no one
        // has accepted here.
        callingPresenter.getDevMsgStatusOntime(1006, mDevId, AccountType.getAccoutType(accountType),
            VelravikApplication.get().getHuaweiCode(), 0, 0, "", "",
            mDevId, ThirdMode.CODE.getType());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the status request stops, so any showloading call that follows skips the
        // dialog.
        isPause = true;
        callingPresenter.stopGetDevMsgStatus();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs after onClickAccept has already stopped the service. Stopping a service that
        // is not running has no effect.
        Intent serviceIntent = new Intent(this, AudioService.class);
        stopService(serviceIntent);
    }

    public void obtainHostData(){
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // If there are no extras, the labels stay unset and mDevId stays null.
        if(extras!=null){
            String uuId = extras.getString(EXTRA_UUID);
            String devId = extras.getString(EXTRA_DEVICE_ID);
            String deviceName = extras.getString(EXTRA_DEVICE_NAME);
            String deviceRoomName = extras.getString(EXTRA_DEVICE_ROOM_NAME);
            accountType = extras.getInt(EXTRA_ACCOUNTTYPE);
            extras.getString(EXTRA_TOKEN);
            String[] romList = extras.getStringArray(EXTRA_ROOM_LIST);
            String mac = extras.getString(EXTRA_MAC);
            msgId = extras.getString(EXTRA_MSGID);

            // The uuid extra becomes the working device id. The deviceId extra is only shown in
            // tvHuaweId.
            mDevId = uuId;

            tvMsg.setText(msgId);
            tvVelravikId.setText(uuId);
            tvHuaweId.setText(devId);
            tvDev.setText(deviceName);
            tvRoom.setText(deviceRoomName);
            tvMac.setText(mac);
            if(romList!=null) {
                for (int i = 0; i < romList.length; i++) {
                    roomlist += romList[i] +" ;";
                }
            }
            tvRoomList.setText(roomlist);
        }
    }


    @Override
    public void onGetVelravikToken(String tokens) {

    }

    @Override
    public void onErrorGetVelravikToken(String msg) {

    }

    @Override
    public void onGetPlugDeviceIsMy(Device d) {

    }

    @Override
    public void onGetPlugDeviceIsOthers(String dev_owner_acc, boolean isCloud) {
        // The device belongs to another account, so control passes to the screen that shows that
        // owner.
        DevAddByOtherActivity.startActivity(this, dev_owner_acc, isCloud);
    }

    @Override
    public void onGetPlugDeviceIsShare(Device d) {

    }

    @Override
    public void onGetPlugDeviceMaybeMy(String dev_owner_acc) {
        // Opens account binding with BIND_ACC_REQUEST as the request code.
        BindAccActivity.startActivity(this, BindAccActivity.BIND_ACC_REQUEST);
    }

    @Override
    public void onReGetVelravikToken() {

    }

    @Override
    public void onErrorGetPlugDevice(String msg) {
        LogUtil.d("Voipcallactivity onErrorGetPlugDevice msg = "+msg);
        ToastUtil.showToast(this,msg);
        // A failed device lookup shows the message and then closes the activity stack through the
        // same exit used elsewhere in this class.
        ActivityStack.clearAll();
    }

    @Override
    public void onErrorEnterPlugin() {

    }

    @Override
    public void onFirstDeviceOffline() {
        ToastUtil.showToast(this,R.string.dev_offline);

    }

    @Override
    public void autoLoginSuccess() {

    }

    @Override
    public void onNewMessage(boolean hasNewMessage) {

    }

    @Override
    public void loading() {

    }



    @Override
    public void showloading() {
        if(!isPause) {
            LoadingDialog.createDefault(this).show();
            LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
            // Back on the dialog closes the whole stack. Returning false leaves the key
            // unconsumed, so the dialog still handles it too.
            LoadingDialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        ActivityStack.clearAll();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void hideloading(String devId) {
        // The presenter passes "error" when it has no resolved id, and mDevId keeps the EXTRA_UUID
        // value in that case.
        if(!devId.equals("error")) mDevId = devId;
        LoadingDialog loadingDialog = LoadingDialog.getDialog();
        // Skips the dismiss when no dialog exists or the activity is already destroyed.
        if (loadingDialog != null && !this.isDestroyed()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void showCloudActivityDialog(GetActivityServiceListResult.ActivityService service) {

    }

    @Override
    public void onNetError() {
        ToastUtil.showToast(this, R.string.no_net);
    }

    @Override
    public void onDeviceShareError() {
        ToastUtil.showToast(this, R.string.no_permission);
    }

    @Override
    public void onRoleError() {
        String tip = getString(R.string.no_permission);
        // Shows a single OK button that cannot be skipped by touching outside. Pressing it closes
        // the dialog and the whole stack.
        CommonDialog commonDialog = CommonDialog.create(this).hasButtonCancel(false).onDialogClick(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON which) {
                dialog.dismiss();
                ActivityStack.clearAll();
            }
        });
        commonDialog.setInfoTitle(tip);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }



    @Override
    public void onInitView() {

    }

    @Override
    public void reportDoorBellState() {

    }

    @OnClick(R.id.img_hangup)
    void onClickHangUp(){
        // Stored in a field so the command callbacks, which run later, can report how long the
        // stop-talkback took.
        voiphangupStartTime = System.currentTimeMillis();
        msgStatus = MsgStatus.REFUSE;
        Device d = DeviceCache.getInstance().getDevice(mDevId);
        // Sends the stop-talkback command only when the device is cached. The screen closes either
        // way.
        if(d!=null) {
            StopTalkBackRequest stopTalkBackRequest = new StopTalkBackRequest();
            // The command targets channel 1.
            stopTalkBackRequest.setCh_no(1);
            SdkManager.get().command().stopTalkBack(d.getCmdDeviceInfo(), stopTalkBackRequest)
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // On success it reports result 0 with the elapsed milliseconds. On
                        // failure, in the callback below, it reports 1 with the error text "-50004
                        // ".
                        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).
                            pluginEvent(VelravikApplication.get().getDeviceId_2(),ConstantValue.AIDL_EVENT_ERROCODE_VOIP_HANGUP,0,
                                System.currentTimeMillis()-voiphangupStartTime,"0");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).
                            pluginEvent(VelravikApplication.get().getDeviceId_2(),ConstantValue.AIDL_EVENT_ERROCODE_VOIP_HANGUP,1,
                                System.currentTimeMillis()-voiphangupStartTime,"-50004 ");
                    }
                });
        }
        // Runs without waiting for the command, so the subscribe callbacks fire after the screen
        // has been asked to close.
        ActivityStack.clearAll();
        ToastUtil.showToast(this, R.string.already_hangup);
    }
    long voiphangupStartTime;

    @OnClick(R.id.img_accept)
    void onClickAccept(){
        // Set first so the 30-second timeout and any late check see an accepted call.
        msgStatus = MsgStatus.ACCEPT;

        // Stopped before the video view appears, so that a status report arriving in between is
        // not handled by onGetDevMsgStatus.
        callingPresenter.stopGetDevMsgStatus();

        Intent serviceIntent = new Intent(this, AudioService.class);
        stopService(serviceIntent);


        // 动态权限处理
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int ret = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if(ret != PackageManager.PERMISSION_GRANTED){
                String[] perms = { Manifest.permission.RECORD_AUDIO,};
               requestPermissions(perms, 321);
            }else {
                if(DeviceCache.getInstance().getDevice(mDevId)!=null){
                    // Marks the call as accepted on the device's message, then shows live video.
                    callingPresenter.setDevMsgStatus(1, mDevId, MsgStatus.ACCEPT);
                    initVideoView();
                }else  {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.error_plug_device_o );
                        ActivityStack.clearAll();
                }
            }
        }else {
            if(DeviceCache.getInstance().getDevice(mDevId)!=null){
                callingPresenter.setDevMsgStatus(1, mDevId, MsgStatus.ACCEPT);
                initVideoView();
            }else  {
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.error_plug_device_o);
                    ActivityStack.clearAll();
            }
        }
    }

    @Override
    public void onGetDevMsgStatus(MsgStatus msgStatus) {
        // Treats an ACCEPT report as an answer on another endpoint only while videoMainRl is still
        // GONE. After initVideoView shows it, reports are ignored, and so are statuses other than
        // ACCEPT.
        if(msgStatus==MsgStatus.ACCEPT && videoMainRl.getVisibility() == View.GONE ){
            LogUtil.e("TESTVOIP","onGetDevMsgStatus  : "+msgStatus);
            showVoipStateNotification(VoipCallActivity.this, MsgStatus.ACCEPT);
            ToastUtil.showToast(VelravikApplication.mContext, R.string.already_accept);
            ActivityStack.clearAll();
        }


    }

    private void showVoipStateNotification(Context context, MsgStatus status) {
        // The context argument is used only to read strings. The builder, resources and service
        // lookups use this activity.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(VoipCallActivity.this);
        } else {
            mBuilder = new NotificationCompat.Builder(VoipCallActivity.this);
        }
        mBuilder.setContentTitle(context.getString(R.string.huawei_smarthome))
            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo))
            .setSmallIcon(R.drawable.huawei_app_logo)
            .setWhen(System.currentTimeMillis())
            .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
            .setAutoCancel(true);
        // Any status other than ACCEPT, such as NO_ANSWER from the timeout, gets the "ignored"
        // text.
        if (status == MsgStatus.ACCEPT) {
            mBuilder.setContentText(context.getString(R.string.notify_talk_already_accept));
        } else {
            mBuilder.setContentText(context.getString(R.string.notify_talk_already_ignore));
        }
        // setClassName with a context resolves the named service class inside this app's own
        // package.
        Intent notifyIntent = new Intent();
        notifyIntent.setClassName(VoipCallActivity.this,
            "com.huawei.smarthome.plugin.communicate.HostRemoteControlService");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("functionName", "voipNotification");
            jsonObject.put("args1", "voip msg");
            jsonObject.put("uuid",
                VelravikApplication.get().getDeviceId_2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyIntent.putExtra("paramsJsonString", jsonObject.toString());
        // A fixed request code of 1000 with FLAG_UPDATE_CURRENT means each new notification
        // replaces the extras of the earlier PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(VoipCallActivity.this, 1000,
            notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        // The fixed id 10 makes a later status notification replace the earlier one instead of
        // adding a second.
        mNotificationManager.notify(10, mBuilder.build());
        LogUtil.e("PLUGINTEST", "showVoipStateNotification");
    }

    private void initVideoView(){
        // Making videoMainRl VISIBLE is what turns off the "accepted elsewhere" branch in
        // onGetDevMsgStatus.
        firstControlRl.setVisibility(View.GONE);
        videoMainRl.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mLiveVideoFragment = CallingVideoFragment.newInstance(mDevId, VideoDataType.ONLINE_IPC);
        transaction.replace(R.id.video_main, mLiveVideoFragment);
        // commitAllowingStateLoss lets the swap go through even if the activity state has already
        // been saved, at the cost of losing it on restore.
        transaction.commitAllowingStateLoss();
        mLiveVideoFragment.setTvCallStatus(tvCallStatus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.e("RequestPermissions", " permissions : " + permissions);
        // Acts only on the code 321 request made in onClickAccept, and only when RECORD_AUDIO was
        // the first permission asked for.
        if (requestCode == 321 && permissions.length > 0 && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 允许
                if(DeviceCache.getInstance().getDevice(mDevId)!=null){
                    callingPresenter.setDevMsgStatus(1, mDevId, MsgStatus.ACCEPT);
                    initVideoView();
                }else  {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.error_plug_device_o );
                        ActivityStack.clearAll();
                }
            } else {
                LogUtil.e("RequestPermissions", "拒绝提供对讲权限");
                ToastUtil.showToast(this, R.string.permission_deny);
                ActivityStack.clearAll();
            }
        }
    }

    /**
     * Sets only msgId, uuid, accountType and token. The name, room, MAC and room-list labels stay
     * empty for callers that use this method.
     */
    public static void startActivity(Context context,String msgId, String uuid, int accountType,String memToken) {
        Intent i = new Intent(context, VoipCallActivity.class);
        i.putExtra(EXTRA_MSGID, msgId);
        i.putExtra(EXTRA_UUID, uuid);
        i.putExtra(EXTRA_ACCOUNTTYPE, accountType);
        i.putExtra(EXTRA_TOKEN,memToken);

        // NEW_TASK lets a non-activity context start the screen. NO_HISTORY drops it from the
        // stack once the user leaves it, and EXCLUDE_FROM_RECENTS keeps it out of the recents
        // list.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }
}
