/*
 * Hosts one device's live-video page and its warning-message page in a two-page ViewPager, and
 * lets the user in only after a term-service agreement and an account login. onCreate copies the
 * launch extras into the application-wide VelravikApplication state. It then either shows the
 * privacy dialog or calls initAccount directly, which binds the smart-home service, fetches an
 * authorization code and asks AccountPresenterImpl for a token. The presenter answers through the
 * IAccountView callbacks: a token leads to a device-info query, a device owned by the user leads
 * to initView building the pages, and most error callbacks finish the activity. In landscape the
 * title bars are hidden, the window goes fullscreen and ViewPager swiping is locked.
 */
package com.zendanor.video.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.zendanor.video.account.activity.BindAccActivity;
import com.zendanor.video.account.activity.DevAddByOtherActivity;
import com.zendanor.video.account.presenter.AccountPresenterImpl;
import com.zendanor.video.account.privacy.PrivacyDialog;
import com.zendanor.video.account.view.IAccountView;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseFragment;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.util.ViewIdGenerator;
import com.zendanor.video.device.videotype.LiveVideoFragment;
import com.zendanor.video.message.WarningMessageFragment;
import com.zendanor.video.preference.GlobalPrefs;
import com.garviza.video.plugin.c314.setting.SettingActivity;
import com.zendanor.video.tip.AdDialog;
import com.zendanor.video.tip.LoadingDialog;
import com.zendanor.video.util.ToastUtil;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 直播、消息页面的容器Activity
 **/
public class MainLiveLandsVideoActivity extends BaseActivity implements IAccountView {

    /**
     * Bundle keys for the launch intent. obtainHostData reads all six, but neither startActivity
     * overload sets EXTRA_DEVICE_ID.
     */
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_DEVICE_NAME = "deviceName";
    public static final String EXTRA_DEVICE_ROOM_NAME = "deviceRoomName";
    public static final String EXTRA_ROOM_LIST = "roomList";
    public static final String EXTRA_MAC = "mac";


    /**
     * Page identifiers used by setFragTitlerChange; pager position 0 maps to LIVE_VIDEO_FRAG and
     * every other position maps to MSG_FRAG.
     */
    private static final int LIVE_VIDEO_FRAG = 1;
    private static final int MSG_FRAG = 2;

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.btn_more_cmd)
    ImageView mBtnMore;
    @BindView(R.id.vp_fragment)
    ForbidScrollViewPager mViewPager;
    @BindView(R.id.rl_portrait_title_bar)
    View mRlTitleBar;
    @BindView(R.id.rl_frag_change)
    View mRlFragChange;
    @BindView(R.id.btn_left_frag)
    Button btnLeftFrag;
    @BindView(R.id.btn_right_frag)
    Button btnRightFrag;
    @BindView(R.id.tv_dev_title)
    TextView tvTitle;
    @BindView(R.id.message_red_iv)
    View mMessageRedDotIv;

    /**
     * Starts at 0, which matches neither page type, so the first setFragTitlerChange call in
     * initView always applies the selection instead of returning early.
     */
    int currentFragType = 0;

    private AccountPresenterImpl accountPresenter;
    private String mDevId, huaweiTokenAndNameAndOpenid, huaweiNickname, huaweiToken, huaweiOpenid;

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private MainFragAdapter mMainFragAdapter;
    private BaseFragment mLiveVideoFragment, mMessageFragment;
    /**
     * Last orientation applied by setOrientationChanged, also read by onBackPressed and
     * controlViewPagerScrollState; starting at portrait means a first portrait configuration
     * change changes nothing.
     */
    private int mOrientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
    /**
     * Guards initView so the two fragments and the page listener are added only once, even if
     * onGetPlugDeviceIsMy arrives again.
     */
    private boolean hasInitView;
    /**
     * Number of failed token requests, incremented in onErrorGetVelravikToken.
     */
    private int getTokenTimes = 0;

    /**
     * Mirrors the red-dot state; onNewMessage sets it and onClickRightFrag clears it.
     */
    private boolean mHasNewMessage = false;

    /**
     * Launches with only the device id, so obtainHostData stores null for the name, room, room
     * list and mac.
     */
    public static void startActivity(Context fromContext, String devId) {
        Intent it = new Intent(fromContext, MainLiveLandsVideoActivity.class);
        Bundle bd = new Bundle();
        bd.putString(EXTRA_UUID, devId);
        it.putExtras(bd);
        fromContext.startActivity(it);
    }

    /**
     * Launches with the full set of extras that obtainHostData copies into application state; the
     * room list may be null.
     */
    public static void startActivity(Context fromContext, String devId, String deviceName, String deviceRoomName, ArrayList<String> roomNameList, String mac) {
        Intent it = new Intent(fromContext, MainLiveLandsVideoActivity.class);
        Bundle bd = new Bundle();
        bd.putString(EXTRA_UUID, devId);
        bd.putString(EXTRA_DEVICE_NAME, deviceName);
        bd.putString(EXTRA_DEVICE_ROOM_NAME, deviceRoomName);
        bd.putStringArrayList(EXTRA_ROOM_LIST, roomNameList);
        bd.putString(EXTRA_MAC, mac);
        it.putExtras(bd);
        fromContext.startActivity(it);
    }

    //推广信息的数据库管理类
    protected PromotionDBManager promotionDBManager;
    /**
     * Created lazily in showCloudActivityDialog and never cleared here, so at most one promotion
     * dialog is shown per activity instance.
     */
    protected AdDialog adDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before setControlBtnEnable touches the buttons.
        // obtainHostData must create accountPresenter before checkTermServiceAgreed can call
        // initAccount synchronously. The buttons stay disabled until hideloading re-enables them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_live_video);
        ButterKnife.bind(this);
        obtainHostData();
        checkTermServiceAgreed();
        setControlBtnEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Builds a Crouton banner in code and anchors it to mViewPager with infinite duration, so it
     * stays until the user taps it. The arrow image is rotated 180 degrees and pinned to the right
     * edge at 36 by 36 pixels.
     */
    public void showOfflineNotifyView() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundResource(R.color.light_orange);
        layout.setPadding(20, 20, 20, 20);
        TextView contentTv = new TextView(this);
        contentTv.setText("设备不在线");
        contentTv.setTextColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        contentTv.setLayoutParams(lp1);
        layout.addView(contentTv);

        ImageView gotoIv = new ImageView(this);
        gotoIv.setImageResource(R.drawable.return_white);
        gotoIv.setRotation(180);
        gotoIv.setId(ViewIdGenerator.generateViewId());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(36, 36);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gotoIv.setLayoutParams(lp2);
        layout.addView(gotoIv);
        final Crouton offlineNotifyView = Crouton.make(this, layout, mViewPager);
        offlineNotifyView.setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineNotifyView.hide();
            }
        });
        offlineNotifyView.show();
    }

    /**
     * Toggles the settings button and both page tabs together; hideloading is the only caller that
     * passes true.
     */
    private void setControlBtnEnable(boolean able) {
        mBtnMore.setEnabled(able);
        btnLeftFrag.setEnabled(able);
        btnRightFrag.setEnabled(able);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the title on every resume from the application-wide device name rather than
        // from a field of this activity.
        tvTitle.setText(VelravikApplication.get().getDeviceName());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database helper that obtainHostData opened.
        if (promotionDBManager != null) promotionDBManager.closeDB();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientationChanged(newConfig.orientation);
        // Reapplies the scroll lock from mOrientation even when setOrientationChanged found no
        // change.
        controlViewPagerScrollState();
    }

    /**
     * Acts only when the orientation differs from the stored one; a value other than landscape or
     * portrait is still stored but changes no views.
     */
    private void setOrientationChanged(int newOrientation) {
        if (newOrientation != mOrientation) {
            if (newOrientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                mRlTitleBar.setVisibility(View.GONE);
                mRlFragChange.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mViewPager.setCanScroll(false);
            } else if (newOrientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                mRlTitleBar.setVisibility(View.VISIBLE);
                mRlFragChange.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mViewPager.setCanScroll(true);
            }
            mOrientation = newOrientation;
        }
    }

    @Override
    public void onBackPressed() {
        // In portrait, back leaves the activity and marks the cached user logged out; in landscape
        // it only requests portrait orientation and stays.
        if (mOrientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
            UserCache.getCache().getUser().setLogin(false);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onInitView() {

    }


    /**
     * Copies the launch extras into VelravikApplication so other screens can read them; EXTRA_UUID
     * becomes both the application device id and mDevId. Without extras it shows a toast and
     * stores mDevId, which is still unset at that point. The presenter is created on both paths
     * because initAccount needs it.
     */
    public void obtainHostData() {
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String uuId = bundle.getString(EXTRA_UUID);
            String devId = bundle.getString(EXTRA_DEVICE_ID);
            String deviceName = bundle.getString(EXTRA_DEVICE_NAME);
            String deviceRoomName = bundle.getString(EXTRA_DEVICE_ROOM_NAME);
            ArrayList<String> roomNameList = bundle.getStringArrayList(EXTRA_ROOM_LIST);
            // A room list of ["Hall", "Bed"] becomes a String[2] in the same order; a missing list
            // stays null.
            String[] roomList = roomNameList == null ? null : roomNameList.toArray(new String[0]);
            String mac = bundle.getString(EXTRA_MAC);

            VelravikApplication.get().setDeviceId(uuId);
            VelravikApplication.get().setHuaweiDeviceId(devId);
            VelravikApplication.get().setDeviceName(deviceName);
            VelravikApplication.get().setDeviceRoomName(deviceRoomName);
            VelravikApplication.get().setRoomNameList(roomList);
            VelravikApplication.get().setMac(mac);
            mDevId = uuId;
            VelravikApplication.get().setDeviceId(mDevId);
        } else {
            ToastUtil.showToast(this, "未获取到设备ID");
            VelravikApplication.get().setDeviceId(mDevId);
        }

        // The presenter receives the same database helper, so its promotion reads and writes share
        // the connection that onDestroy closes.
        promotionDBManager = new PromotionDBManager(this);
        accountPresenter = new AccountPresenterImpl(this, promotionDBManager);
    }

    private void checkTermServiceAgreed() {
        // 0 means not yet agreed. OK stores 1 and proceeds to initAccount; any other button stores
        // 0 and finishes, so the dialog returns on the next launch. The dialog is dismissed in
        // both cases.
        int flag = GlobalPrefs.getPreferences(this).getInt("AGREE_TERM_SERVICE", 0);
        if (flag == 0) {
            PrivacyDialog privacyDialog = PrivacyDialog.create(this);
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.onDialogClick(new PrivacyDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(PrivacyDialog dialog, View btn, PrivacyDialog.BUTTON which) {
                    if (which == PrivacyDialog.BUTTON.OK) {
                        GlobalPrefs.getPreferences(MainLiveLandsVideoActivity.this).putInt("AGREE_TERM_SERVICE", 1);
                        initAccount();
                    } else {
                        GlobalPrefs.getPreferences(MainLiveLandsVideoActivity.this).putInt("AGREE_TERM_SERVICE", 0);
                        finish();
                    }
                    dialog.dismiss();
                }
            }).show();
        } else {
            initAccount();
        }

    }

    /**
     * Runs only after the presenter confirms the device belongs to the user. It builds both pages
     * for mDevId and selects the live page without moving the pager, which is already at position
     * 0.
     */
    public void initView() {
        if (!hasInitView) {
            hasInitView = true;
            mLiveVideoFragment = LiveVideoFragment.newInstance(mDevId, VideoDataType.ONLINE_IPC);
            mMessageFragment = WarningMessageFragment.newInstance(mDevId);
            mFragmentList.add(mLiveVideoFragment);
            mFragmentList.add(mMessageFragment);
            mMainFragAdapter = new MainFragAdapter(getSupportFragmentManager(), mFragmentList);
            mViewPager.setAdapter(mMainFragAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position 0 is the live page; any other position is the message page.
                    int type = position == 0 ? LIVE_VIDEO_FRAG : MSG_FRAG;
                    // Passes false because the swipe has already moved the pager, so
                    // setCurrentItem must not be called again.
                    setFragTitlerChange(type, false);
                    controlViewPagerScrollState();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            setFragTitlerChange(LIVE_VIDEO_FRAG, false);
        }
    }

    /**
     * Exposes the pager; resetForbidRect clears its touch-forbid view by passing null.
     */
    public ForbidScrollViewPager getForbidScrollViewPager() {
        return mViewPager;
    }

    public void resetForbidRect() {
        if (mViewPager != null) mViewPager.setTouchForbidView(null);
    }

    /**
     * Returns false whatever openid it is given.
     */
    private boolean checkAutoLogin(String huaweiOpenid) {
        return false;
    }

    /**
     * Shows the loading dialog, binds the smart-home service for this plugin's package and then
     * requests an authorization code. The code, mDevId and the CODE third-party mode go to
     * getVelravikToken, whose result comes back through onGetVelravikToken or
     * onErrorGetVelravikToken. A failure at either step finishes the activity.
     */
    private void initAccount() {
        showloading();
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(VelravikApplication.mContext, "com.garviza.video.plugin", new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).getHmsCode(new ICallback() {
                    @Override
                    public void onSuccess(int resultCode, String hmsCode, String resultData) {
                        accountPresenter.getVelravikToken(1, AccountType.HUAWEI, hmsCode, 0, 0, "", "", mDevId, ThirdMode.CODE.getType());
                    }

                    @Override
                    public void onFailure(int resultCode, String resultMsg, String resultData) {
                        finish();
                    }
                }, "YOUR_HUAWEI_APP_ID");
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                finish();
            }
        });
    }

    /**
     * Stores the promotion record through the shared database helper.
     */
    public void saveAdReadStaus(Promotion promotion) {
        promotionDBManager.insert(promotion);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from the bind-account screen only shows the loading dialog here; the
        // base class still receives every result.
        if (resultCode == RESULT_OK && requestCode == BindAccActivity.BIND_ACC_REQUEST) {
            showloading();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void authOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Landscape locks swiping and every other orientation allows it, so swipes in landscape cannot
     * compete with gestures in the video.
     */
    private void controlViewPagerScrollState() {
        // 防止viewpager和手势等的冲突，横屏时禁止viewpager滑动
        if (mOrientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            mViewPager.setCanScroll(false);
        } else {
            mViewPager.setCanScroll(true);
        }
    }

    /**
     * Does nothing if the type is already current. When smoothViewPaerer is true (from a tab
     * click), it moves the pager to page 0 or 1. It then records the type and reapplies the scroll
     * lock.
     */
    private void setFragTitlerChange(int fragType, boolean smoothViewPaerer) {
        if (currentFragType == fragType) return;
        if (fragType == LIVE_VIDEO_FRAG) {
            btnLeftFrag.setSelected(true);
            btnRightFrag.setSelected(false);
            if (smoothViewPaerer) mViewPager.setCurrentItem(0);
        } else {
            btnRightFrag.setSelected(true);
            btnLeftFrag.setSelected(false);
            if (smoothViewPaerer) mViewPager.setCurrentItem(1);
        }
        currentFragType = fragType;
        controlViewPagerScrollState();
    }

    @OnClick(R.id.btn_back)
    void onClickBackBtn() {
        finish();
        UserCache.getCache().getUser().setLogin(false);
    }

    @OnClick(R.id.btn_more_cmd)
    public void onClickMoreBtn() {
        SettingActivity.startActivity(this, mDevId);
    }

    @OnClick(R.id.btn_right_frag)
    void onClickRightFrag() {
        setFragTitlerChange(MSG_FRAG, true);
        mHasNewMessage = false;
        notifyHasNewMessage(mHasNewMessage);
    }

    @OnClick(R.id.btn_left_frag)
    void onClickLeftFrag() {
        setFragTitlerChange(LIVE_VIDEO_FRAG, true);
    }

    @Override
    public void onNetError() {

    }

    @Override
    public void onDeviceShareError() {

    }

    @Override
    public void onRoleError() {

    }

    /**
     * Sets a relogin flag whose key is "UPDATE_RELOGIN" followed by the plugin version string. It
     * then builds a one-item list marking mDevId as the main device (1) and asks for device info
     * with the new token. The answer comes back through the onGetPlugDevice callbacks or
     * onErrorGetPlugDevice.
     */
    @Override
    public void onGetVelravikToken(String third_cloud_token) {
        GlobalPrefs.getPreferences(this)
                .putInt("UPDATE_RELOGIN" + getString(R.string.plugin_verision), 1);
        PlugDevInfo devInfo = new PlugDevInfo();
        devInfo.setDevice_id(mDevId);
        devInfo.setMain_device(1);
        ArrayList<PlugDevInfo> devInfos = new ArrayList<>();
        devInfos.add(devInfo);
        accountPresenter.getPlugDeviceInfo(1, mDevId, VelravikApplication.get().getDeviceName(), 2, third_cloud_token, MetaDataUtil.getHuaweiAuthAppid(this),
                VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getRole(), huaweiOpenid, devInfos);
    }

    @Override
    public void onErrorGetVelravikToken(String msg) {
        // Tracing the count: a first failure makes 1 and finishes with a toast, a second makes 2
        // and does nothing, and a third makes 3 and finishes again.
        getTokenTimes++;
        if (getTokenTimes != 2) {
            finish();
            ToastUtil.showToast(this, msg);
        }
    }

    /**
     * 设备是自己的
     */
    @Override
    public void onGetPlugDeviceIsMy(Device device) {
        // Sets the alias from the launch name before the check. A device that DeviceFeatureHelper
        // reports as portrait closes the activity; otherwise it checks for new messages, requests
        // promotions in the system language and builds the pages.
        device.setAlias(VelravikApplication.get().getDeviceName());
        if (DeviceFeatureHelper.isPortrait(device)) {
            finish();
        } else {
            accountPresenter.checkDevMessage(mDevId);
            accountPresenter.getCloudActivity(mDevId, getSystemLanguage());
            initView();
        }

    }

    /**
     * Maps the locale's country code, not its language, to one of eight codes, ignoring case.
     * Anything else, including an empty country, gives "EN": a country of "FR" yields "FR", while
     * "US" yields "EN".
     */
    public String getSystemLanguage() {
        String language = "EN";
        Locale locale = getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if (country.equalsIgnoreCase("CN")) {
            language = "CN";
        } else if (country.equalsIgnoreCase("CS")) {
            language = "CS";
        } else if (country.equalsIgnoreCase("DE")) {
            language = "DE";
        } else if (country.equalsIgnoreCase("ES")) {
            language = "ES";
        } else if (country.equalsIgnoreCase("FR")) {
            language = "FR";
        } else if (country.equalsIgnoreCase("IT")) {
            language = "IT";
        } else if (country.equalsIgnoreCase("PL")) {
            language = "PL";
        } else if (country.equalsIgnoreCase("RU")) {
            language = "RU";
        }
        return language;
    }

    @Override
    public void onGetPlugDeviceIsOthers(String deviceOwerAcc, boolean isToHuawei) {
        // A device owned by another account hands off to a screen showing that owner's account.
        DevAddByOtherActivity.startActivity(this, deviceOwerAcc, isToHuawei);
    }

    @Override
    public void onGetPlugDeviceIsShare(Device device) {
    }

    /**
     * Starts account binding for result with BIND_ACC_REQUEST; onActivityResult handles the
     * successful return.
     */
    @Override
    public void onGetPlugDeviceMaybeMy(String deviceOwerAcc) {
        // 先绑定账号
        BindAccActivity.startActivity(this, BindAccActivity.BIND_ACC_REQUEST);
    }

    @Override
    public void onReGetVelravikToken() {
    }

    @Override
    public void onErrorGetPlugDevice(String msg) {
        // Device-info errors close the activity and then show the presenter's message.
        finish();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onErrorEnterPlugin() {
        finish();
    }

    @Override
    public void onFirstDeviceOffline() {

    }

    @Override
    public void autoLoginSuccess() {// 自动登录成功后的回调
    }

    @Override
    public void onNewMessage(boolean hasNewMsg) {
        // The presenter reports unread messages; the red dot follows the flag.
        mHasNewMessage = hasNewMsg;
        notifyHasNewMessage(hasNewMsg);
    }

    /**
     * 更新新消息的红点
     */
    private void notifyHasNewMessage(boolean hasNewMsg) {
        // The null check covers calls arriving after unbind has cleared the view fields.
        if (mMessageRedDotIv != null) {
            mMessageRedDotIv.setVisibility(hasNewMsg ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showloading() {
        // The dialog created here is later read back through the static LoadingDialog.getDialog,
        // both to block touches outside it and to be dismissed in hideloading.
        LoadingDialog.createDefault(this).show();
        LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void hideloading(String mDevId) {
        // The argument is ignored. Dismisses the shared loading dialog if one exists and
        // re-enables the control buttons.
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null)
            dialog.dismiss();
        setControlBtnEnable(true);
    }

    @Override
    public void showCloudActivityDialog(GetActivityServiceListResult.ActivityService activityService) {
        if (adDialog == null) {
            // The current local time is formatted down to the hour as yyyyMMddHH and parsed as an
            // int. It is stored in the promotion record shown with the image URL.
            int last_show_time_model = Integer.parseInt(new SimpleDateFormat("yyyyMMddHH", Locale.getDefault())
                    .format(new Date(System.currentTimeMillis())));
            Promotion newPromotion = new Promotion(mDevId, activityService.activityId, last_show_time_model);
            adDialog = new AdDialog(this);
            adDialog.show(activityService.imageUrl, newPromotion);
        }
    }
}
