/*
 * Runs a live video screen for one device and the startup chain in front of it. onCreate reads the
 * device id from the launch extras, and checkTermServiceAgreed shows the privacy and permission
 * dialogs as needed before initAccount. initAccount builds the video fragment and gets a cloud
 * token, either from stored pre-auth data or from an authorization code fetched through
 * SmarthomeManager2 under a 30-second timer. The token leads to the AI protocol check, then
 * getCameraList and getPlugDeviceInfo, whose IAccountView callbacks pick the visible panel. Many
 * failure paths end with ActivityStack.clearAll().
 */
package com.garviza.video.plugin.c314;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.aiprotocal.AiProtocalPresenter;
import com.garviza.video.plugin.c314.aiprotocal.IAiprotocolView;
import com.garviza.video.plugin.c314.setting.OfflineSettingActivity;
import com.garviza.video.plugin.c314.setting.SettingActivity;
import com.garviza.video.plugin.c314.setting.ai.SettingAIActivity;
import com.garviza.video.plugin.c314.setting.utils.MobileInfoUtils;
import com.garviza.video.plugin.c314.setting.widget.PermissionDialog;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;
import com.velravik.cloud.utils.PayWebServerCache;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.AidlPlugDevInfo;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.account.activity.BindAccActivity;
import com.zendanor.video.account.activity.DevAddByOtherActivity;
import com.zendanor.video.account.presenter.AccountPresenterImpl;
import com.zendanor.video.account.privacy.PrivacyDialog;
import com.zendanor.video.account.view.IAccountView;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseFragment;
import com.zendanor.video.device.activity.AlarmRecordVideoActivity;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.model.GarvizaDeviceType;
import com.zendanor.video.message.MsgPicActivity;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.preauth.PreAuthStorageHelper;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.LoadingDialog;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.zendanor.video.util.ConstantValue;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The two presenters report back through the IAccountView and IAiprotocolView methods below, so
 * most of the startup flow is a chain of callbacks rather than a single method.
 */
public class SpecialVideoActivity extends BaseActivity implements IAccountView, IAiprotocolView {

    /**
     * Starts as the application's stored token in onCreate and is replaced by onGetVelravikToken
     * or by the pre-auth branch of initAccount; getCameraList passes whatever value it holds to
     * getPlugDeviceInfo.
     */
    private String cloud_token;
    /**
     * A click on the more button that comes within this many milliseconds of the last accepted one
     * is dropped; with clicks at 1000 ms and 1400 ms, the second is ignored.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔
    /**
     * Total length of the authorization-code countdown in startHmsCodeTimer, in milliseconds.
     */
    private static final int TIME_OUT = 30 * 1000; // 30秒
    private AccountPresenterImpl accountPresenter;
    private AiProtocalPresenter aiProtocalPresenter;
    @BindView(R.id.video_container)
    RelativeLayout mainVideoContainer;
    @BindView(R.id.tv_dev_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnTitleBack;
    @BindView(R.id.btn_more_cmd)
    ImageView imgTitleMore;
    @BindView(R.id.first_offline_tip_rl)
    RelativeLayout firstOfflineTipRl;
    @BindView(R.id.rl_portrait_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.no_net_tip_rl)
    RelativeLayout noNetRl;
    @BindView(R.id.ai_tip_rl)
    LinearLayout aiTipRl;
    @BindView(R.id.tv_no_net_tip)
    TextView tvRetry;
    /**
     * Set false in onResume and true in onPause; showloading reads it so that no loading dialog is
     * created while the screen is paused.
     */
    boolean isPause;
    /**
     * Set by onFirstDeviceOffline and not cleared anywhere in this class; while true, the more
     * button opens OfflineSettingActivity instead of SettingActivity.
     */
    boolean isFirstOffline;
    @BindView(R.id.special_video_layout)
    LinearLayout specialVideoLayout;
    private long actiontime;
    @BindView(R.id.tv_traffic)
    TextView trafficTv;

    private int getTokenTimes = 0;
    /**
     * First taken from EXTRA_UUID in obtainHostData, then overwritten in onInitView from
     * getDeviceId_2, and again by hideloading with any id other than "error". getCameraList uses
     * it to mark the main device, and SettingActivity receives it.
     */
    private String mDevId;
    /**
     * Holds the last orientation applied by setOrientationChanged; onBackPressed checks it so that
     * Back in landscape returns to portrait instead of leaving.
     */
    public int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Time of the last accepted more-button click, compared against FAST_CLICK_DELAY_TIME.
     */
    private long lastClickTime = 0;
    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();

    /**
     * Registered on this activity with a broadcast permission in registerReceiverOtherAc and
     * unregistered in onDestroy.
     */
    private OtherAcBroadCastReceiver mReceiver = new OtherAcBroadCastReceiver();
    /**
     * Registered on the SDK builder's context, not on this activity, so onDestroy must unregister
     * it from that same context.
     */
    private EventBroadCast mEventReceiver = new EventBroadCast();
    //基础video
    FragmentManager supportFragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Null until initView runs; every caller casts it to SpecialVideoFragment to ask about talking
     * or recording, so it must hold that type.
     */
    private BaseFragment mLiveVideoFragment;
    //ai设备
    List<PlugDevInfo> devInfos = new ArrayList<>();
    public WarningMessage message;

    protected PromotionDBManager promotionDBManager;

    /**
     * startActivity stores its second id argument under this key and the plugin device id under
     * EXTRA_UUID; obtainHostData reads only EXTRA_UUID.
     */
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_DEVICE_NAME = "deviceName";
    public static final String EXTRA_DEVICE_ROOM_NAME = "deviceRoomName";
    public static final String EXTRA_ROOM_LIST = "roomList";
    public static final String EXTRA_MAC = "mac";
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_SDK_VERSION = "sdkVersion";
    public static final String EXTRA_HAS_NEW_ROM = "hasDeviceNewVersion";

    private String huaweiTokenAndNameAndOpenid;
    private String huaweiToken;
    private String huaweiNickname;
    private String huaweiOpenid;

    /**
     * dealEventDate treats ERRO_TYPE_ZERO as "report nothing" and ERRO_TYPE_THREE as the one type
     * reported with flag 2; every other type is reported with flag 1.
     */
    public static final int ERRO_TYPE_ZERO = 0;
    public static final int ERRO_TYPE_ONE = 1;
    public static final int ERRO_TYPE_THREE = 3;
    public static final int ERRO_TYPE_FOUR = 4;
    public static final int ERRO_TYPE_FIVE = 5;
    /**
     * The host error code is appended to this prefix as text when a code request fails.
     */
    public static final String LOGIN_ERRO_HW = "-22001";
    public static final String LOGIN_ERRO_USER = "-33002";


    /**
     * Together with the synchronized initView, this ensures the video fragment is created and
     * attached at most once, even though initAccount can run again from the retry tip or a dialog
     * dismissal.
     */
    private volatile boolean hasVideoViewInited = false;
    /**
     * Counts the success and failure callbacks of getHmsCode; it is only written to the log.
     */
    int hmsCodeCallbackCount = 0;

    /**
     * Launches this activity. The device type goes onto the application singleton instead of the
     * bundle, so it must be set before the new activity reads it. "invoke_intent" and "extras" are
     * literal keys with no constant of their own.
     */
    public static void startActivity(Context fromContext, String devId, String huaweiId, String devName,
                                     String roomName, String[] roomNameList, String mac, GarvizaDeviceType type,
                                     String intentInvoke, String extras, String sdkVersion, boolean hasNewRom) {
        Intent it = new Intent();
        Bundle bd = new Bundle();
        VelravikApplication.get().setGarvizaDeviceType(type);
        it.setClass(fromContext, SpecialVideoActivity.class);
        bd.putString(EXTRA_UUID, devId);
        bd.putString(EXTRA_DEVICE_NAME, devName);
        bd.putString(EXTRA_DEVICE_ROOM_NAME, roomName);
        bd.putStringArray(EXTRA_ROOM_LIST, roomNameList);
        bd.putString(EXTRA_DEVICE_ID, huaweiId);
        bd.putString(EXTRA_MAC, mac);
        bd.putString("invoke_intent", intentInvoke);
        bd.putString("extras", extras);
        bd.putString(EXTRA_SDK_VERSION, sdkVersion);
        bd.putBoolean(EXTRA_HAS_NEW_ROM, hasNewRom);
        it.putExtras(bd);
        fromContext.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(R.layout.activity_special_video);
        Log.e("dwj-open-speed", "MainLiveVideoActivity:  onCreate time = " + System.currentTimeMillis());
        LogUtil.s("PLUGINTEST", "SpecialVideoActivity  onCreate: " + getString(R.string.plugin_verision));
        // Binding has to come before initNoNetTip, which writes to tvRetry, and before
        // checkTermServiceAgreed, which can go straight into initAccount and initView; initView
        // touches imgTitleMore and firstOfflineTipRl.
        ButterKnife.bind(this);
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  onCreate: " + getString(R.string.plugin_verision));
        deviceLogReportCache.setLoginLogCache("SpecialVideoActivity  onCreate  " + getString(R.string.plugin_verision));
        // obtainHostData creates accountPresenter and aiProtocalPresenter. The pre-auth branch of
        // initAccount calls aiProtocalPresenter synchronously, so this has to run before
        // checkTermServiceAgreed.
        obtainHostData();
        initNoNetTip();
        checkTermServiceAgreed();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //状态栏透明化
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The back arrow stays hidden until onGetPlugDeviceIsMy or onGetPlugDeviceIsShare makes it
        // visible.
        btnTitleBack.setVisibility(View.INVISIBLE);
        //registe receiver
        registerReceiverOtherAc();
        registerReceiverEvent();
        LogUtil.e("plugin-push", "start setNotification ");
        LogUtil.e("plugin-push", "start status: " + GlobalPrefs.getPreferences(this).gettGlobalInt("HUAWEI_PUSH_MSG_STATUS", 0));
        // Initial value only; it is overwritten once a token is obtained in initAccount or
        // onGetVelravikToken.
        cloud_token = VelravikApplication.get().getThirdCloudToken();
    }

    public boolean supportPushMsg() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode < 2000132800 ? false : true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    protected void onResume() {
        // Clearing isPause before anything else lets a showloading call made during this resume
        // actually show the dialog.
        super.onResume();
        isPause = false;
        tvTitle.setText(VelravikApplication.get().getDeviceName());
        LogUtil.s("PLUGINTEST", "SpecialVideoActivity  onResume");
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  onResume");
        // Immersive mode is applied again on resume when the screen was last in landscape, so the
        // system bars stay hidden.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideBottomUIMenu();
        }

        // A stored value of 1 asks for the device list to be reloaded; onInitView resets it to 0.
        if (GlobalPrefs.getPreferences(this).gettGlobalInt("need_to_messageActivity", 0) == 1) {
            getCameraList();
        }


    }

    /**
     * Preloads the pay server, reads the device id from the application, and posts toOtherActivity
     * to run 300 ms later on a Handler bound to the calling thread's looper. It then clears the
     * message-activity flag that onResume checks.
     */
    @Override
    public void onInitView() {
        //设备同步
        syncAppendData();
        mDevId = VelravikApplication.get().getDeviceId_2();
        LogUtil.e("zzq-push", "onInitView");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toOtherActivity(SpecialVideoActivity.this);
            }
        }, 300);
        GlobalPrefs.getPreferences(this).putGlobalInt("need_to_messageActivity", 0);

    }

    /**
     * Creates the live-video fragment for the current application device id and swaps it into the
     * container; the flag check makes every later call return at once.
     */
    public synchronized void initView() {

        if (hasVideoViewInited) {
            return;
        }
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  initView");
        LogUtil.s("RemoteControlService", "loading-dingwei SpecialVideoActivity FragmentManager  beginTransaction");
        //视频显示
        LogUtil.e("plugin-push", "deviceId : " + VelravikApplication.get().getDeviceId_2());
        LogUtil.e("plugin-push", "now deviceId : " + mDevId);
        // The fragment receives the more-button view from the title bar, not just the device id
        // and data type.
        mLiveVideoFragment = SpecialVideoFragment.newInstance(VelravikApplication.get().getDeviceId_2(), VideoDataType.ONLINE_IPC, imgTitleMore);
        replaceFragment(mLiveVideoFragment);
        // The offline tip is hidden as soon as the video is attached; onFirstDeviceOffline can
        // show it again later.
        firstOfflineTipRl.setVisibility(View.GONE);
        hasVideoViewInited = true;
        LogUtil.s("RemoteControlService", "loading-dingwei SpecialVideoActivity FragmentManager  commitAllowingStateLoss");

    }

    /**
     * Before initView has run there is no fragment, so only the pay server preload happens.
     */
    public void syncAppendData() {
        preLoadPayServer();
        if (mLiveVideoFragment != null) {
            ((SpecialVideoFragment) mLiveVideoFragment).syncAppendData();
        }

    }

    /**
     * commitAllowingStateLoss lets the replacement go through even after the activity state has
     * been saved, instead of throwing; the fragment always goes into R.id.video_main.
     */
    public void replaceFragment(BaseFragment fragment) {
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.video_main, fragment).commitAllowingStateLoss();
    }

    /**
     * Runs the request only while PayWebServerCache is unset. An empty list or an error leaves
     * hasSet false, so the next syncAppendData call tries again.
     */
    private void preLoadPayServer() {
        if (!PayWebServerCache.getInstance().hasSet()) {
            Velravik
                    .get()
                    .getCloudService()
                    .getPayWebServers(1, 1, 2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetPayWebServersResult>() {
                        @Override
                        public void call(GetPayWebServersResult getPayWebServersResult) {
                            List<PayWebServer> list = getPayWebServersResult.getPayWebServersList();
                            // Only the first server in the list is used; its URL, order path and
                            // version are copied into the cache, and hasSet is marked last.
                            if (list != null && list.size() > 0) {
                                PayWebServer server = list.get(0);
                                String mPayWebServer = server.getUrlStringWithPath("");
                                String mCloudOrderPath = server.getPath();
                                int mCurVer = server.getVersion();
                                PayWebServerCache.getInstance().setPayWebServer(mPayWebServer);
                                PayWebServerCache.getInstance().setCloudOrderPath(mCloudOrderPath);
                                PayWebServerCache.getInstance().setCurVer(mCurVer);
                                PayWebServerCache.getInstance().setHasSet(true);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    private void preConnect(String devId) {
        Device dev = DeviceCache.getInstance().getDevice(devId);
        if (null != dev) {
            GetBaseInfoRequest getBaseInfoReq = new GetBaseInfoRequest();
            getBaseInfoReq.setCh_no(1);
            Log.e("dwj-open-speed", "preConnect");
            Velravik.get().getDeviceSdk().command().getBaseInfo(dev.getCmdDeviceInfo(), getBaseInfoReq)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetBaseInfoResponse>() {
                        @Override
                        public void call(GetBaseInfoResponse getBaseInfoResponse) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Reads the device id from the launch extras into mDevId and the application, then creates the
     * promotion database manager and both presenters.
     */
    public void obtainHostData() {
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  obtainHostData");
        deviceLogReportCache.setLoginLogCache("SpecialVideoActivity  obtainHostData");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mDevId = bundle.getString(EXTRA_UUID);
            VelravikApplication.get().setDeviceId(mDevId);
        } else {
            ToastUtil.showToast(this, "未获取到设备ID");
            deviceLogReportCache.setLoginLogCache("SpecialVideoActivity  obtainHostData 未获取到设备ID");
            VelravikApplication.get().setDeviceId(mDevId);
        }
        promotionDBManager = new PromotionDBManager(this);
        // The presenter is built with this activity as its view, so its results come back through
        // the IAccountView methods below.
        accountPresenter = new AccountPresenterImpl(this, promotionDBManager);
        aiProtocalPresenter = new AiProtocalPresenter(this);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as paused so that showloading will not create a dialog, and closes any
        // loading dialog that is showing.
        isPause = true;
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  onPause");
        if (LoadingDialog.getDialog() != null) {
            LoadingDialog.getDialog().dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered on the contexts they were registered on; the timer is
        // stopped so its onFinish cannot close the stack after this screen is gone.
        super.onDestroy();
        LogUtil.s("PLUGINTEST", "SpecialVideoActivity  onDestroy");
        if (LoadingDialog.getDialog() != null) {
            LoadingDialog.getDialog().dismiss();
        }
        //unregiste receiver
        unregisterReceiver(mReceiver);
        Velravik.get().getBuilder().getContext().unregisterReceiver(mEventReceiver);
        stopHmsCodeTimer();
    }


    private static MediaCodecInfo selectCodec(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equalsIgnoreCase(mimeType)) {
                        return codecInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Does nothing for the "family" role; a null role counts as not family. When cloud recording
     * is open, it opens the alarm video screen only for a cached video device; otherwise it opens
     * the message picture screen with the application's push message.
     */
    public static void toOtherActivity(Context context) {
        if (VelravikApplication.get().getRole() == null || !VelravikApplication.get().getRole().equals("family")) {
            WarningMessage message = VelravikApplication.get().getWarningMessage();
            LogUtil.e("plugin-push", "go to other msgActivity");
            LogUtil.s("plugin-push", "go to other msgActivity");
            Device device = DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2());
            if (message.isCloudOpened()) {
                LogUtil.s("plugin-push", "start AlarmRecordVideoActivity");
                if (null != device && DeviceHelper.isVideoDevice(device)) {
                    AlarmRecordVideoActivity.startAcitivity(context,
                            VelravikApplication.get().getDeviceId_2(),
                            message.getPushMsg());
                }
            } else {
                LogUtil.s("plugin-push", "start NewMsgPicActivity");
                MsgPicActivity.startActivity(context, message.getPushMsg());

            }
        }

    }

    /**
     * timecost is the time since the application's stored live action time. Type 0 is not
     * reported, type 3 is reported with flag 2, and any other type with flag 1; for example type 5
     * reports flag 1.
     */
    private void dealEventDate(String erroCode, int type, long time) {
        LogUtil.e("plugin-event", "onReceive bd");
        LogUtil.e("plugin-event", "erroCode :" + erroCode);
        long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime();
        if (type != ERRO_TYPE_ZERO) {
            if (type != ERRO_TYPE_THREE) {
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_REAL_VIDEO, 1, timecost, erroCode);
            } else {
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_REAL_VIDEO, 2, timecost, erroCode);
            }
        }

    }

    /**
     * A broadcast without ErrorType defaults to 1, so it is reported with flag 1; a missing
     * ErrCode reaches dealEventDate as null.
     */
    class EventBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String errcode = intent.getStringExtra("ErrCode");
            long outTime = intent.getLongExtra("OutTime", 0);
            int type = intent.getIntExtra("ErrorType", 1);
            dealEventDate(errcode, type, outTime);

        }
    }

    /**
     * Each "to_other_activity-dz01" broadcast opens the message screens through toOtherActivity,
     * the same path onInitView takes after its 300 ms delay.
     */
    class OtherAcBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("zzq-push", "onReceive");
            toOtherActivity(SpecialVideoActivity.this);

        }
    }

    private void registerReceiverOtherAc() {
        LogUtil.e("plugin-push", "registerReceiverOtherAc ");
        IntentFilter itFilter1 = new IntentFilter();
        itFilter1.addAction("to_other_activity-dz01");
        // Only senders holding VelravikApplication.BROADCAST_PERMISSION reach mReceiver; the null
        // scheduler means onReceive runs on the main thread.
        registerReceiver(mReceiver, itFilter1, VelravikApplication.BROADCAST_PERMISSION, null);
    }

    private void registerReceiverEvent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("plugin_event_play-dz01");
        // Registered without a permission on the SDK builder's context; onDestroy unregisters it
        // from that same context.
        Velravik.get().getBuilder().getContext().registerReceiver(mEventReceiver, filter);
    }

    /**
     * Three paths. If the terms are not yet accepted, a privacy dialog runs and OK leads to
     * showPermissionDialog. If they are accepted but a family-role user has not yet agreed for
     * this device, a share dialog runs first. Otherwise initAccount starts directly. If the terms
     * are accepted and getDeviceId_2 is null, none of these paths runs.
     */
    private void checkTermServiceAgreed() {
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  checkTermServiceAgreed");
        if (GlobalPrefs.getPreferences(this).gettGlobalInt("AGREE_TERM_SERVICE", 0) == 0) {
            PrivacyDialog privacyDialog = PrivacyDialog.create(SpecialVideoActivity.this);
            privacyDialog.setCanceledOnTouchOutside(false);
            // Cancelling the dialog without pressing a button also closes the whole stack, the
            // same result as pressing cancel.
            privacyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    ActivityStack.clearAll();
                }
            });
            privacyDialog.onDialogClick(new PrivacyDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(PrivacyDialog dialog, View btn, PrivacyDialog.BUTTON which) {
                    if (which == PrivacyDialog.BUTTON.OK) {
                        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  checkTermServiceAgreed  ConstantValue.AGREE_TERM_SERVICE BUTTON.OK ");
                        // The agreement is stored before the permission dialog, so a later launch
                        // skips this dialog; the permission dialog's dismissal then starts
                        // initAccount.
                        GlobalPrefs.getPreferences(SpecialVideoActivity.this).putGlobalInt("AGREE_TERM_SERVICE", 1);
                        showPermissionDialog();
                    } else {
                        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  checkTermServiceAgreed  ConstantValue.AGREE_TERM_SERVICE cancel ");
                        GlobalPrefs.getPreferences(SpecialVideoActivity.this).putGlobalInt("AGREE_TERM_SERVICE", 0);
                        LogUtil.e("lll", "checkTermServiceAgreed erro !");
                        LogUtil.s("lll", "checkTermServiceAgreed erro !");
                        ActivityStack.clearAll();
                    }
                    dialog.dismiss();

                }
            }).show();
        } else if (VelravikApplication.get().getDeviceId_2() != null) {
            // The stored list gets a trailing comma before searching for ",id,". For example, a
            // stored ",A,B" becomes ",A,B," and id B matches ",B,", while an empty store becomes
            // "," and matches nothing.
            if (VelravikApplication.get().getRole().equals("family") &&
                    !(GlobalPrefs.getPreferences(SpecialVideoActivity.this).getString("term_share_agreed_device", "") + ",").contains("," + VelravikApplication.get().getDeviceId_2() + ",")) {
                PrivacyDialog privacyDialog = PrivacyDialog.create(SpecialVideoActivity.this);
                privacyDialog.setCanceledOnTouchOutside(false);
                privacyDialog.onDialogClick(new PrivacyDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(PrivacyDialog dialog, View btn, PrivacyDialog.BUTTON which) {
                        if (which == PrivacyDialog.BUTTON.OK) {
                            deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  checkTermServiceAgreed  ConstantValue.TERM_SHARE_DELETE_DEVICE BUTTON.OK ");
                            // The device is recorded before the permission dialog opens, so the
                            // share dialog is not shown for it again.
                            modifyTermShare();
                            showPermissionDialog();
                        } else {
                            deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  checkTermServiceAgreed  ConstantValue.TERM_SHARE_DELETE_DEVICE cancel ");
                            LogUtil.e("lll", "checkTermServiceAgreed erro !");
                            LogUtil.s("lll", "checkTermServiceAgreed erro !");
                            ActivityStack.clearAll();
                        }
                        dialog.dismiss();
                    }
                }).show();
            } else {

                initAccount();
            }
        }

    }

    /**
     * Each call appends "," plus the device id, giving ",A" and then ",A,B". The leading comma is
     * what lets the first entry match the ",id," search in checkTermServiceAgreed; duplicates are
     * not checked here.
     */
    private void modifyTermShare() {
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity modifyTermShare ");
        String preDevice = GlobalPrefs.getPreferences(SpecialVideoActivity.this).getString("term_share_agreed_device", "");
        String allDevice = preDevice + "," + VelravikApplication.get().getDeviceId_2();
        GlobalPrefs.getPreferences(SpecialVideoActivity.this).putString("term_share_agreed_device", allDevice);
    }


    /**
     * Both buttons dismiss the dialog, and the dismiss listener calls initAccount, so startup goes
     * on whichever the user picks; ensure first opens the auto-start settings screen.
     */
    public void showPermissionDialog() {
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity showPermissionDialog ");
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setCallBack(new PermissionDialog.CallBack() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void ensure() {
                MobileInfoUtils.jumpStartAutoPermission(SpecialVideoActivity.this);
                dialog.dismiss();

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initAccount();
            }
        });
        dialog.show();

    }


    /**
     * Attaches the video fragment first, then gets a token. Without valid pre-auth data it shows
     * loading, starts the 30-second timer, binds to SmarthomeManager2 and requests an
     * authorization code for accountPresenter; with pre-auth data it uses the stored token at
     * once. Both paths continue in aiProtocalPresenter.getAIprotocolState.
     */
    private void initAccount() {
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity initAccount ");
        deviceLogReportCache.setLoginLogCache("SpecialVideoActivity initAccount ");
        // initView runs before the token check, so the fragment exists even while authorization is
        // still pending.
        initView();
        LogUtil.s("RemoteControlService", "loading-dingwei SpecialVideoActivity initAccount showloading");
        boolean verifyPreAuthInfo = PreAuthStorageHelper.getInstance().verifyPreAuthInfo();
        if (!verifyPreAuthInfo) {
            //用户token更新
            showloading();
            // If neither getHmsCode callback arrives within TIME_OUT, the timer shows a toast and
            // clears the stack.
            startHmsCodeTimer();
            LogUtil.s("PLUGINTEST", "loading-dingwei SpecialVideoActivity  getHmsCode ");
            // The delay of 0 still defers the bind until a later turn of the current thread's
            // looper, after initAccount has returned.
            new Handler().postDelayed(new Runnable() {
                int i = 0;

                @Override
                public void run() {
                    i++;
                    Log.e("getHmsCode", "getHmsCode time = " + i);
                    long actiontimerun = System.currentTimeMillis();
                    // This timestamp is the start point for timecost in the failure report below.
                    VelravikApplication.get().setPluginEventLoginActionTime(System.currentTimeMillis());
                    LogUtil.e("pxl-auth initAccount bindService onSuccess", "YOUR_HUAWEI_APP_ID");
                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(VelravikApplication.mContext, "com.garviza.video.plugin", new ICallback() {
                        @Override
                        public void onSuccess(int code, String msg, String data) {

                            SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).getHmsCode(new ICallback() {
                                @Override
                                public void onSuccess(int code, String msg, String data) {
                                    // The timer is stopped before anything else, so a reply near
                                    // the 30-second mark cannot be followed by the timeout closing
                                    // the screen.
                                    stopHmsCodeTimer();
                                    LogUtil.e("plugin-push", "gethmscode success  initAccount");
                                    LogUtil.e("plugin-push", "gethmscode success  initAccount s1: " + data);
                                    actiontime = System.currentTimeMillis();
                                    LogUtil.e("MainLiveVideoActivity", "S1: " + data);
                                    deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity initAccount  getHmsCode onSuccess");
                                    LogUtil.s("getHmsCode", "SpecialVideoActivity   loading-dingwei SpecialVideoActivity getHmsCode onSuccess ");
                                    LogUtil.e("getHmsCode", "SpecialVideoActivity   loading-dingwei SpecialVideoActivity getHmsCode onSuccess ");
                                    LogUtil.e("getHmsCode", "init huawei ");
                                    deviceLogReportCache.setLoginLogCache("getHmsCode   SpecialVideoActivity   loading-dingwei SpecialVideoActivity getHmsCode onSuccess "
                                            + "S1: " + data);
                                    // msg carries the authorization code; data
                                    // is only logged. The result comes back through
                                    // onGetVelravikToken or onErrorGetVelravikToken.
                                    accountPresenter.getVelravikToken(
                                            1,//thirdCloudAccid
                                            AccountType.HUAWEI,//厂商标识,
                                            msg,//authorization_code,
                                            0, // verify_type
                                            0,
                                            "",//country_code,
                                            "",//user_token,
                                            VelravikApplication.get().getDeviceId_2(),
                                            ThirdMode.CODE.getType()
                                    );
                                    LogUtil.e("getHmsCode", "init huaweiPlatform start");
                                    hmsCodeCallbackCount++;
                                    Log.e("getHmsCode", "getHmsCode success time = " + hmsCodeCallbackCount);
                                }

                                @Override
                                public void onFailure(int code, String msg, String data) {
                                    // Stopped here as well, so a failure report is not followed by
                                    // the timeout toast.
                                    stopHmsCodeTimer();
                                    deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity initAccount  getHmsCode onFailure");
                                    LogUtil.s("getHmsCode", "SpecialVideoActivity loading-dingwei SpecialVideoActivity getHmsCode onFailure " + code + " error : " + msg);
                                    LogUtil.e("getHmsCode", "SpecialVideoActivity loading-dingwei SpecialVideoActivity getHmsCode onFailure " + code + " error : " + msg);
                                    deviceLogReportCache.setLoginLogCache("getHmsCode   SpecialVideoActivity loading-dingwei SpecialVideoActivity getHmsCode onFailure " + code + " error : " + msg + "s1 : " + data);
                                    // Milliseconds since the login action time set just before the
                                    // bind.
                                    long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLoginActionTime();
                                    LogUtil.e("getHmsCode", "init huaweiPlatform start");
                                    hmsCodeCallbackCount++;
                                    // The host error code is appended as text, not added. For
                                    // example, code 5 gives "-220015" and code -1000 gives
                                    // "-22001-1000".
                                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_ACCOUNT, 1, timecost, LOGIN_ERRO_HW + code);
                                    Log.e("getHmsCode", "getHmsCode onFailure time = " + hmsCodeCallbackCount);
                                    // Code -1000 leads to the update dialog instead of an
                                    // immediate exit; hideloading("error") closes the loading
                                    // dialog and leaves mDevId unchanged.
                                    if (code == -1000) {  //不支持获取code, 提示升级应用
                                        // UI work from these callbacks is posted with
                                        // runOnUiThread, since the thread they run on is decided
                                        // by SmarthomeManager2.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideloading("error");
                                                deviceLogReportCache.setLoginLogCache("SpecialVideoActivity initAccount init huaweiPlatform start not support code");
                                                deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity initAccount init huaweiPlatform start not support code");
                                                LogUtil.e("HTTPRequest", "init huaweiPlatform start not support code");
                                                LogUtil.s("HTTPRequest", "init huaweiPlatform start not support code");
                                                showUpdateAppDialog();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtil.e("lll", "onFailure1 erro !");
                                                deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity initAccount init huaweiPlatform onFailure1 erro !");
                                                deviceLogReportCache.setLoginLogCache("SpecialVideoActivity initAccount init huaweiPlatform onFailure1 erro !");
                                                // Reports a failed login step with the time the
                                                // runnable started, the device id, the decrypted
                                                // user id and the current time.
                                                deviceLogReportCache.LoginLogonPushEvent(actiontimerun, VelravikApplication.get().getDeviceId_2(),
                                                        UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "getHmsCode", -1);
                                                LogUtil.s("lll", "onFailure1 erro !");
                                                showToast();
                                                ActivityStack.clearAll();
                                            }
                                        });
                                    }


                                }
                            }, "YOUR_HUAWEI_APP_ID");

                        }

                        // A failed bind ends the same way as a failed code request that is not
                        // -1000: a log entry, a toast and a cleared stack.
                        @Override
                        public void onFailure(int code, String msg, String data) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.e("lll", "onFailure1 erro !");
                                    deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity initAccount init huaweiPlatform onFailure1 erro !");
                                    deviceLogReportCache.setLoginLogCache("SpecialVideoActivity initAccount init huaweiPlatform onFailure1 erro !");
                                    deviceLogReportCache.LoginLogonPushEvent(actiontimerun, VelravikApplication.get().getDeviceId_2(),
                                            UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "getHmsCode", -1);
                                    LogUtil.s("lll", "bind  onFailure1 erro !" + code + msg + data);
                                    showToast();
                                    ActivityStack.clearAll();

                                }
                            });
                        }
                    });
                }
            }, 0);
        } else {
            // Same end state as onGetVelravikToken: the token is stored, the re-login flag for this
            // plugin version is set, and AI state is requested.
            VelravikApplication.get().setThirdCloudToken(PreAuthStorageHelper.getInstance().getTrdCloudToken());
            cloud_token = VelravikApplication.get().getThirdCloudToken();
            deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity onGetVelravikToken   third_cloud_token: " + (TextUtils.isEmpty(cloud_token) ? "empty" : "***"));
            // The key includes the plugin version string, so the flag is kept separately for each
            // plugin version.
            GlobalPrefs.getPreferences(this).putInt("UPDATE_RELOGIN" + getString(R.string.plugin_verision), 1);
            Log.e("dwj", "verifyPreAuthInfo success and preauth");

            aiProtocalPresenter.getAIprotocolState();
        }
    }

    /**
     * Uses the application context, so the toast still shows while the stack is being cleared.
     */
    private void showToast() {
        LogUtil.e("pxl", "showToast, 插件加载失败");
        ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.get_hmscode_failed));
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it, and both buttons end with
     * ActivityStack.clearAll(); ensure first opens the host's settings screen by an explicit
     * component name.
     */
    private void showUpdateAppDialog() {
        OpenpermissionDialog dialog = new OpenpermissionDialog(this);
        dialog.setDialogTitle(getResources().getString(R.string.update_tip));
        dialog.setCancelable(false);
        dialog.setDesc(getResources().getString(R.string.plz_update_app));
        dialog.setOkButton(getResources().getString(R.string.go_update));
        dialog.setCallBack(new OpenpermissionDialog.CallBack() {
            @Override
            public void cancel() {
                dialog.dismiss();
                LogUtil.e("lll", "showUpdateAppDialog cancel erro !");
                LogUtil.s("lll", "showUpdateAppDialog cancel erro !");
                ActivityStack.clearAll();
            }

            @Override
            public void ensure() {


                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.smarthome",
                        "com.huawei.smarthome.mine.SettingsActivity"));
                startActivity(intent);
                dialog.dismiss();
                LogUtil.e("lll", "showUpdateAppDialog ensure erro !");
                LogUtil.s("lll", "showUpdateAppDialog ensure erro !");
                ActivityStack.clearAll();
            }
        });
        dialog.show();

    }

    /**
     * Non-null only between startHmsCodeTimer and stopHmsCodeTimer.
     */
    private CountDownTimer countDownTimer;

    /**
     * Reuses an existing timer instead of creating a second one. It runs for TIME_OUT, 30 s.
     * The 1000 ms ticks do nothing; only onFinish matters. It shows the failure toast
     * with "(3001)" appended and clears the stack.
     */
    private void startHmsCodeTimer() {
        // When a timer already exists, no new one is built and the existing one is started again.
        if (countDownTimer != null) {
        } else {
            countDownTimer = new CountDownTimer(TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    LogUtil.d("SpecialVideoActivity", "GetHmsCode Timer countdow onFinish,and did not receive hmscode");
                    LogUtil.s("SpecialVideoActivity", "GetHmsCode Timer countdow onFinish,and did not receive hmscode");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(getApplicationContext(), getString(R.string.get_hmscode_failed) + "(3001)");
                            ActivityStack.clearAll();
                        }
                    });
                }
            };
        }
        // start() begins counting the full TIME_OUT from now.
        countDownTimer.start();
    }

    /**
     * Does nothing when no timer exists. Setting the field to null afterwards makes the next
     * startHmsCodeTimer build a fresh timer.
     */
    private void stopHmsCodeTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;

        }
    }


    /**
     * In landscape, Back only rotates to portrait. In portrait, an active talk or recording asks
     * for confirmation first; otherwise the stack is cleared at once and the cached user is marked
     * logged out.
     */
    @Override
    public void onBackPressed() {
        // 通话或录制中则弹框确认, 否则直接退出
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mLiveVideoFragment != null) {
                if (((SpecialVideoFragment) mLiveVideoFragment).isTalking() || ((SpecialVideoFragment) mLiveVideoFragment).isRecording()) {
                    commonDialog = CommonDialog.create(this).setcancelButtonText(R.string.no).
                            setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                            if (which == CommonDialog.BUTTON.OK) {
                                LogUtil.e("lll", "onBackPressed erro !");
                                ActivityStack.clearAll();
                                UserCache.getCache().getUser().setLogin(false);
                            }
                            dialog.dismiss();
                        }
                    });
                    // When the fragment is both talking and recording, the talk message is shown.
                    if (((SpecialVideoFragment) mLiveVideoFragment).isTalking()) {
                        commonDialog.setInfoTitle(R.string.talk_break_tip);
                    } else if (((SpecialVideoFragment) mLiveVideoFragment).isRecording()) {
                        commonDialog.setInfoTitle(R.string.record_break_tip);
                    }
                    commonDialog.show();

                } else {
                    LogUtil.e("lll", "onBackPressed1 erro !");
                    LogUtil.s("lll", "onBackPressed1 erro !");
                    ActivityStack.clearAll();
                    UserCache.getCache().getUser().setLogin(false);
                }
            } else {
                LogUtil.e("lll", "onBackPressed2 erro !");
                LogUtil.s("lll", "onBackPressed2 erro !");
                ActivityStack.clearAll();
                UserCache.getCache().getUser().setLogin(false);
            }

        } else {
            // The screen returns to portrait here; mOrientation is updated later by
            // setOrientationChanged when the configuration change arrives.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


    }

    /**
     * Result of accountPresenter.getVelravikToken started in initAccount. It stores the token for
     * getCameraList, sets the per-version relogin flag and asks for the AI protocol state, which
     * leads on to the device list.
     */
    @Override
    public void onGetVelravikToken(String third_cloud_token) {
        //第三方用户token
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity onGetVelravikToken   third_cloud_token: " + (TextUtils.isEmpty(third_cloud_token) ? "empty" : "***"));
        cloud_token = third_cloud_token;
        GlobalPrefs.getPreferences(this).putInt("UPDATE_RELOGIN" + getString(R.string.plugin_verision), 1);
        Log.e("dwj-open-speed", "MainLiveVideoActivity:  initAccount end getVelravikToken time = " + System.currentTimeMillis());
        Log.e("dwj-open-speed", "MainLiveVideoActivity:  initAccount before getAIprotocolState time = " + System.currentTimeMillis());
        //判断ai专用
        aiProtocalPresenter.getAIprotocolState();
    }

    /**
     * Shows the code-failure toast, reports an account error event with the three-argument
     * pluginEvent, and closes every activity.
     */
    @Override
    public void onErrorGetVelravikToken(String msg) {
        LogUtil.e("lll", "onErrorGetVelravikToken erro !");
        LogUtil.s("lll", "onErrorGetVelravikToken erro !");
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity onErrorGetVelravikToken erro !");
        ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.get_hmscode_failed));
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_ACCOUNT, 1);
        ActivityStack.clearAll();
    }

    @Override
    public void onReGetVelravikToken() {

    }

    /**
     * Shows the back arrow and the video panel for an owned device and syncs data into the
     * fragment. For the "invoke_ai_control" intent it first opens SettingAIActivity and clears the
     * stack; the remaining lines still run after that block.
     */
    @Override
    public void onGetPlugDeviceIsMy(Device device) {
        btnTitleBack.setVisibility(View.VISIBLE);
        Log.e("dwj-open-speed", "MainLiveVideoActivity:  initAccount end getPlugDeviceInfo time = " + System.currentTimeMillis());
        if (!TextUtils.isEmpty(VelravikApplication.get().getInvokeIntent()) && VelravikApplication.get().getInvokeIntent().equals("invoke_ai_control")) {
            SettingAIActivity.startActivity(SpecialVideoActivity.this, device.getDeviceId());
            LogUtil.e("lll", "onGetPlugDeviceIsMy erro !");
            LogUtil.s("lll", "onGetPlugDeviceIsMy erro !");
            deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  onGetPlugDeviceIsMy  SettingAIActivity.startActivity");
            ActivityStack.clearAll();

        }
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity  onGetPlugDeviceIsMy");
        LogUtil.s("RemoteControlService", "loading-dingwei SpecialVideoActivity onGetPlugDeviceIsMy ");
        // The cached device takes the name held by the application as its alias.
        device.setAlias(VelravikApplication.get().getDeviceName());
        mainVideoContainer.setVisibility(View.VISIBLE);
        firstOfflineTipRl.setVisibility(View.GONE);
        noNetRl.setVisibility(View.GONE);
        syncAppendData();
    }

    @Override
    public void onGetPlugDeviceIsOthers(String deviceOwerAcc, boolean isToHuawei) {
        // The owner account and isToHuawei flag are passed through unchanged to
        // DevAddByOtherActivity.
        DevAddByOtherActivity.startActivity(this, deviceOwerAcc, isToHuawei);
    }

    /**
     * Same panel setup as onGetPlugDeviceIsMy, without the AI-control check.
     */
    @Override
    public void onGetPlugDeviceIsShare(Device device) {
        device.setAlias(VelravikApplication.get().getDeviceName());
        btnTitleBack.setVisibility(View.VISIBLE);
        mainVideoContainer.setVisibility(View.VISIBLE);
        firstOfflineTipRl.setVisibility(View.GONE);
        noNetRl.setVisibility(View.GONE);
        syncAppendData();
    }


    @Override
    public void onGetPlugDeviceMaybeMy(String deviceOwerAcc) {
        // The result comes back to onActivityResult with BIND_ACC_REQUEST, where a successful bind
        // reloads the device list.
        BindAccActivity.startActivity(this, BindAccActivity.BIND_ACC_REQUEST);
    }


    @Override
    public void onErrorGetPlugDevice(String msg) {
        LogUtil.e("lll", "onErrorGetPlugDevice erro !");
        LogUtil.s("lll", "onErrorGetPlugDevice erro !");
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoActivity onErrorGetPlugDevice erro !");
        // The toast is shown after the stack is cleared, with this activity as its context.
        ActivityStack.clearAll();
        ToastUtil.showToast(this, msg);


    }

    @Override
    public void onErrorEnterPlugin() {

    }

    /**
     * Shows the offline tip in place of the video and sets isFirstOffline, which sends the more
     * button to OfflineSettingActivity from then on.
     */
    @Override
    public void onFirstDeviceOffline() {
        isFirstOffline = true;
        mainVideoContainer.setVisibility(View.GONE);
        firstOfflineTipRl.setVisibility(View.VISIBLE);
        noNetRl.setVisibility(View.GONE);
    }

    @Override
    public void autoLoginSuccess() {
    }

    @Override
    public void onNewMessage(boolean hasNewMsg) {

    }

    /**
     * Creates and shows the shared LoadingDialog only while not paused. Pressing Back inside it
     * clears the stack; returning false lets the key event still reach the dialog's own handling.
     */
    @Override
    public void showloading() {


        LogUtil.e("lll", "isPause: " + isPause);
        if (!isPause) {
            LoadingDialog.createDefault(SpecialVideoActivity.this).show();
            LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
            LoadingDialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        LogUtil.e("lll", "showloading erro !");
                        LogUtil.s("lll", "showloading erro !");
                        ActivityStack.clearAll();
                    }
                    return false;
                }
            });
        }

    }

    /**
     * The argument shadows the field. "error" is a marker meaning "close the dialog but keep
     * mDevId"; any other value replaces mDevId. isDestroyed() prevents dismissing the dialog after
     * the activity is destroyed.
     */
    @Override
    public void hideloading(String mDevId) {
        if (!mDevId.equals("error")) {
            this.mDevId = mDevId;
        }
        LogUtil.e("lll", "hideloading erro !");
        LogUtil.s("lll", "hideloading erro !");

        LoadingDialog dialog = LoadingDialog.getDialog();
        if (null != dialog && !isDestroyed()) {
            dialog.dismiss();
        }
    }

    /**
     * A successful account bind reloads the device list. REMOTE_CONTROL marks the invoke intent as
     * remote control.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // BIND_ACC_REQUEST is the request code used by onGetPlugDeviceMaybeMy, so this handles the
        // return from that bind screen.
        if (resultCode == RESULT_OK && requestCode == BindAccActivity.BIND_ACC_REQUEST) {
            getCameraList();
        }

        if (requestCode == ConstantValue.REMOTE_CONTROL && resultCode == RESULT_OK) {
            VelravikApplication.get().setInvokeIntent("invoke_remote_control");
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void authOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void showCloudActivityDialog(GetActivityServiceListResult.ActivityService activityService) {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onNetError() {
        // Shows the no-network panel; tapping its text calls onClickRetry, which runs initAccount
        // again.
        noNetRl.setVisibility(View.VISIBLE);
        mainVideoContainer.setVisibility(View.GONE);
        firstOfflineTipRl.setVisibility(View.GONE);
    }


    /**
     * One field shared by the back, more-button, share-error and role-error dialogs; each new
     * dialog replaces the reference to the last one.
     */
    CommonDialog commonDialog;

    /**
     * One OK button and no outside-touch cancel, so pressing OK is the way out of this dialog, and
     * it clears the stack.
     */
    @Override
    public void onDeviceShareError() {
        commonDialog = CommonDialog.create(SpecialVideoActivity.this).
                hasButtonCancel(false).onDialogClick(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                dialog.dismiss();
                LogUtil.e("lll", "onDeviceShareError1 erro !");
                LogUtil.s("lll", "onDeviceShareError1 erro !");
                ActivityStack.clearAll();
            }
        });
        commonDialog.setInfoTitle(R.string.no_permission);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();

    }

    /**
     * Built the same way as onDeviceShareError, with the "open failed" text as its title.
     */
    @Override
    public void onRoleError() {
        String tip = getString(R.string.open_fail);
        commonDialog = CommonDialog.create(SpecialVideoActivity.this).
                hasButtonCancel(false).onDialogClick(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                dialog.dismiss();
                LogUtil.e("lll", "onRoleError erro !");
                LogUtil.s("lll", "onRoleError erro !");
                ActivityStack.clearAll();
            }
        });
        commonDialog.setInfoTitle(tip);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    //////////////////////////////////////////////////////////////
    ////横竖切换
    //////////////////////////////////////////////////////////////
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the new orientation value is used; setOrientationChanged ignores it when it matches
        // mOrientation.
        setOrientationChanged(newConfig.orientation);
    }

    /**
     * Landscape hides the title bar, the navigation bar and the status bar; portrait clears those
     * window flags, shows the system bars and applies the same transparent status layout as
     * onCreate. Any other value changes nothing on screen, but mOrientation is still updated.
     */
    private void setOrientationChanged(int orientation) {
        if (orientation != mOrientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mRlTitleBar.setVisibility(View.GONE);
                //隐藏状态栏和底部功能栏，全屏
                hideBottomUIMenu();
                // KITKAT is API 19, where a translucent status bar became available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //隐藏状态栏
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                //隐藏状态栏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mRlTitleBar.setVisibility(View.VISIBLE);
                //退出全屏状态
                //显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //显示底部功能键
                showBottomUIMenu();
                //退出全屏后状态栏透明
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            mOrientation = orientation;
        }
    }

    /***
     * 隐藏虚拟按键，并且全屏
     */
    public void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /*显示虚拟按键，退出全屏*/
    protected void showBottomUIMenu() {
        //显示虚拟按键，退出全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////// 点击事件
    @OnClick(R.id.tv_open_ai)
    void onClickOpenAi() {
        // The tip is hidden before the privacy dialog; accepting goes through openAIprotocol, and
        // either of its results leads to getCameraList.
        aiTipRl.setVisibility(View.GONE);
        checkAIProtocolAgreed();
    }

    /**
     * OK asks the server to open the AI protocol. Any other button shows loading and loads the
     * device list without storing a local choice, so a later onGetAIprotocolState with hasAgree
     * false shows the tip again.
     */
    private void checkAIProtocolAgreed() {

        PrivacyDialog privacyDialog = PrivacyDialog.create(SpecialVideoActivity.this);
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setPrivacyContent(R.string.ai_privacy).onDialogClick(new PrivacyDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(PrivacyDialog dialog, View btn, PrivacyDialog.BUTTON which) {
                if (which == PrivacyDialog.BUTTON.OK) {
                    aiProtocalPresenter.openAIprotocol();
                } else {
                    showloading();
                    getCameraList();
                }
                dialog.dismiss();
            }
        }).show();
    }

    @OnClick(R.id.tv_skip_ai)
    void onClickSkipAi() {
        aiTipRl.setVisibility(View.GONE);
        // Storing 1 makes later onGetAIprotocolState calls skip the tip and go straight to the
        // device list.
        GlobalPrefs.getPreferences(this).putGlobalInt("AGREE_AI_SERVICE", 1);
        showloading();
        getCameraList();

    }


    /**
     * Same exit rules as onBackPressed in portrait, without the orientation check.
     */
    @OnClick(R.id.btn_back)
    void onClickBackBtn() {
        //返回
        if (mLiveVideoFragment != null) {
            if (((SpecialVideoFragment) mLiveVideoFragment).isTalking() || ((SpecialVideoFragment) mLiveVideoFragment).isRecording()) {
                commonDialog = CommonDialog.create(SpecialVideoActivity.this).setcancelButtonText(R.string.no).
                        setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        if (which == CommonDialog.BUTTON.OK) {
                            LogUtil.e("lll", "onClickBackBtn1 erro !");
                            LogUtil.s("lll", "onClickBackBtn1 erro !");
                            ActivityStack.clearAll();
                            UserCache.getCache().getUser().setLogin(false);
                        }
                        dialog.dismiss();
                    }
                });
                if (((SpecialVideoFragment) mLiveVideoFragment).isTalking()) {
                    commonDialog.setInfoTitle(R.string.talk_break_tip);
                } else if (((SpecialVideoFragment) mLiveVideoFragment).isRecording()) {
                    commonDialog.setInfoTitle(R.string.record_break_tip);
                }
                commonDialog.show();

            } else {
                LogUtil.e("lll", "onClickBackBtn12 erro !");
                LogUtil.s("lll", "onClickBackBtn12 erro !");
                ActivityStack.clearAll();
                UserCache.getCache().getUser().setLogin(false);
            }
        } else {
            LogUtil.e("lll", "onClickBackBtn123 erro !");
            LogUtil.s("lll", "onClickBackBtn123 erro !");
            ActivityStack.clearAll();
            UserCache.getCache().getUser().setLogin(false);
        }
    }

    @OnClick(R.id.btn_more_cmd)
    public void onClickMoreBtn() {
        //防止快速多次点击
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Clearing the invoke intent stops the AI-control jump in onGetPlugDeviceIsMy from firing
        // again after this screen is used.
        VelravikApplication.get().setInvokeIntent(null);
        if (isFirstOffline) {
            OfflineSettingActivity.startActivity(this);
        } else {
            // When the device is not offline and there is no fragment yet, the click does nothing.
            if (mLiveVideoFragment != null) {
                if (((SpecialVideoFragment) mLiveVideoFragment).isTalking() || ((SpecialVideoFragment) mLiveVideoFragment).isRecording()) {
                    commonDialog = CommonDialog.create(SpecialVideoActivity.this).setcancelButtonText(R.string.no).
                            setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                            if (which == CommonDialog.BUTTON.OK) {
                                // After confirmation the settings screen opens while talk or
                                // recording is still active; this dialog does not stop them.
                                SettingActivity.startActivity(SpecialVideoActivity.this, mDevId);
                            }
                            dialog.dismiss();
                        }
                    });
                    if (((SpecialVideoFragment) mLiveVideoFragment).isTalking()) {
                        commonDialog.setInfoTitle(R.string.talk_break_tip);
                    } else if (((SpecialVideoFragment) mLiveVideoFragment).isRecording()) {
                        commonDialog.setInfoTitle(R.string.record_break_tip);
                    }
                    commonDialog.show();

                } else {
                    SettingActivity.startActivity(this, mDevId);
                }
            }

        }
    }

    @OnClick(R.id.tv_no_net_tip)
    void onClickRetry() {
        initAccount();
    }


    /**
     * Only the "retry" part is wrapped in a coloured font tag; the whole TextView is the click
     * target bound to onClickRetry.
     */
    private void initNoNetTip() {
        String nonet = getString(R.string.no_net);
        String retry = "<font color=\"#007dff\">" + getString(R.string.retry) + "</font>";
        String tip = nonet + retry;
        tvRetry.setText(Html.fromHtml(tip));

    }

    private void testNotification() {

        android.app.Notification notification = new android.app.Notification();
        notification.icon = R.drawable.huawei_app_logo;
        notification.tickerText = "通知";
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(1, notification);
        LogUtil.e("PLUGINTEST", "testNotification");
    }


    //ai协议
    @Override
    public void onGetAIprotocolState(boolean hasAgree) {
        if (GlobalPrefs.getPreferences(this).gettGlobalInt("AGREE_AI_SERVICE", 0) == 0) {
            if (hasAgree) {
                VelravikApplication.get().setHasAgreeAIprotocal(true);
                Log.e("dwj-open-speed", "MainLiveVideoActivity:  initAccount end getAIprotocolState time = " + System.currentTimeMillis());
                Log.e("dwj-open-speed", "MainLiveVideoActivity:  initAccount before getPlugDeviceInfo time = " + System.currentTimeMillis());
                getCameraList();
            } else {
                LogUtil.s("RemoteControlService", "loading-dingwei SpecialVideoActivity onGetAIprotocolState ");
                hideloading("error");
                aiTipRl.setVisibility(View.VISIBLE);

            }

        } else {
            getCameraList();
            VelravikApplication.get().setHasAgreeAIprotocal(hasAgree);
        }
    }

    /**
     * Binds to SmarthomeManager2, fetches the camera list as a JSON array and converts each entry
     * to a PlugDevInfo. It adds the current device if it is absent, stores the list on the
     * application and asks accountPresenter for this device's plug info. The IAccountView
     * callbacks then decide what is shown.
     */
    private void getCameraList() {
        LogUtil.e("zzq", " start   getCameraList ");
        LogUtil.s("zzq", " start   getCameraList ");
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(SpecialVideoActivity.this, "com.garviza.video.plugin", new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).getCameraList(new ICallback() {

                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        LogUtil.e("zzq", "getCameraList onSuccess  code: " + code + "  getCameraList msg: " + msg + "  getCameraList response: " + data);
                        // Anything other than code 0 with data is treated as a load failure: a
                        // toast, while the screen stays open.
                        if (code == 0 && data != null) {
                            //处理返回的设备列表信息
                            JsonParser parser = new JsonParser();
                            // A response that parses to something other than a JSON array makes
                            // getAsJsonArray throw.
                            JsonArray jsonArray = parser.parse(data).getAsJsonArray();
                            Gson gson = new Gson();
                            boolean needAddDeviceId = true;

                            //解析返回的列表信息
                            devInfos = new ArrayList<>();
                            for (JsonElement deviceInfo : jsonArray) {
                                AidlPlugDevInfo aidlPlugDevInfo = gson.fromJson(deviceInfo, AidlPlugDevInfo.class);
                                PlugDevInfo devInfo = new PlugDevInfo();
                                devInfo.device_id = aidlPlugDevInfo.getVendorDevId(); //智能设备ID
                                devInfo.like_name = aidlPlugDevInfo.getDeviceName();//名称
                                devInfo.trd_cloud_devid = aidlPlugDevInfo.getDeviceId();//云端设备ID
                                devInfo.trd_cloud_role = aidlPlugDevInfo.getRole();

                                if (aidlPlugDevInfo.getVendorDevId().equals(mDevId)) {
                                    needAddDeviceId = false;
                                }
                                // The current device is marked main_device 1 and every other
                                // device 2. With mDevId "A", a list [A, B] gives A=1 and B=2; a
                                // list [B] gives B=2 plus the placeholder A=1 added below.
                                if (!TextUtils.isEmpty(mDevId) && mDevId.equals(devInfo.device_id)) {//玩插件的设备为主设备
                                    devInfo.main_device = 1;
                                } else {
                                    devInfo.main_device = 2;
                                }
                                devInfos.add(devInfo);
                                //保存设备列表信息
                            }

                            // The placeholder has empty name, cloud id and role, so the list
                            // always contains the current device.
                            if (needAddDeviceId) {
                                //列表中没有当前设备时补上
                                PlugDevInfo devInfo = new PlugDevInfo();
                                devInfo.setDevice_id(mDevId);//设备ID
                                devInfo.setLike_name("");//名称
                                devInfo.setTrd_cloud_devid("");//云端设备ID
                                devInfo.setTrd_cloud_role("");
                                devInfo.setMain_device(1);
                                devInfos.add(devInfo);
                            }
                            VelravikApplication.get().setDevInfos(devInfos);
                            LogUtil.e("zzq", "getCameraList onSuccess  getPlugDevInfo,deviceInfoList size = " + VelravikApplication.get().getDevInfos().size());
                            accountPresenter.getPlugDeviceInfo(1, mDevId, VelravikApplication.get().getDeviceName(), 2, cloud_token, MetaDataUtil.getHuaweiAuthAppid(VelravikApplication.mContext), VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getRole(), huaweiOpenid, VelravikApplication.get().getDevInfos());
                        } else {
                            SpecialVideoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.e("pxl", "插件加载失败 onSuccess getCameraList if (i == 0 && s1 != null) failed");
                                    showToast();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        LogUtil.e("zzq", "getCameraList onFailure  code: " + code + "  getCameraList msg: " + msg + "  getCameraList response: " + data);
                        // Code -1000 only closes the loading dialog; the screen stays open with no
                        // toast.
                        if (code == -1000) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideloading("error");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.e("pxl", "插件加载失败 onFailure getCameraList");
                                    showToast();
                                    ActivityStack.clearAll();
                                }
                            });
                        }
                    }
                }, VelravikApplication.get().getHuaweiDeviceId());
            }

            // A failed bind is only logged, so a loading dialog shown earlier stays up.
            @Override
            public void onFailure(int code, String msg, String data) {
                LogUtil.s("zzq", " bind   getCameraList onFailure " + code + msg + data);
            }
        });


    }

    /**
     * A failed state query goes straight to the device list without changing the recorded AI
     * agreement.
     */
    @Override
    public void onGetAIprotocolStateFail() {
        getCameraList();
    }

    /**
     * Records the agreement, then shows loading and reloads the device list.
     */
    @Override
    public void onOpenAIprotocolSuccess() {
        LogUtil.s("RemoteControlService", "loading-dingwei SpecialVideoActivity onOpenAIprotocolSuccess ");
        VelravikApplication.get().setHasAgreeAIprotocal(true);
        showloading();
        getCameraList();
    }

    /**
     * Continues to the device list exactly like success, except that no agreement is recorded.
     */
    @Override
    public void onOpenAIprotocolFail() {
        LogUtil.s("RemoteControlService", "loading-dingwei SpecialVideoActivity onOpenAIprotocolFail ");
        showloading();
        getCameraList();
    }

    @Override
    public void onSetMsgListener(boolean status) {

    }

    @Override
    public void onSetHuaweiPushMsgStatus(boolean status) {
    }

    @Override
    public void showErroToast(int code) {
    }

    /**
     * Returns without effect when the view is not bound.
     */
    public void updateTraffic(String traffic) {
        if (trafficTv == null) {
            return;
        }
        trafficTv.setText(traffic);
    }

    /**
     * Shows or hides the traffic label; like updateTraffic, it does nothing when the view is not
     * bound.
     */
    public void showTraffic(boolean show) {
        if (trafficTv == null) {
            return;
        }
        if (show) {
            trafficTv.setVisibility(View.VISIBLE);
        } else {
            trafficTv.setVisibility(View.GONE);
        }
    }
}
