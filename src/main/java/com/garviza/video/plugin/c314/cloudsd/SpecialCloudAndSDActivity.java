/*
 * Shows one device's cloud recordings and SD card recordings as two fragments, switched by a pair
 * of check boxes, and reports playback errors received by broadcast. onCreate reads the device id
 * from the intent, builds both fragments, shows the cloud one and registers two receivers on the
 * Velravik context; onDestroy unregisters them there. onConfigurationChanged handles rotation:
 * landscape hides the title bar, the switcher and the system bars, and portrait restores them. The
 * cloud and SD time setters and getters hold a chosen time for each fragment type and return it as
 * local midnight.
 */
package com.garviza.video.plugin.c314.cloudsd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.zendanor.video.util.ConstantValue;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 包含通知/消息和云视频的Activity
 */
public class SpecialCloudAndSDActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values of the ErrorType extra. ZERO is never reported. TWO on the cloud path and FIVE on the
     * SD path get a report with 2 as its third argument; other values get a report with 1.
     */
    public static final int ERRO_TYPE_ZERO = 0;
    public static final int ERRO_TYPE_ONE = 1;
    public static final int ERRO_TYPE_TWO = 2;
    public static final int ERRO_TYPE_THREE = 3;
    public static final int ERRO_TYPE_FOUR = 4;
    public static final int ERRO_TYPE_FIVE = 5;

    @BindView(R.id.btn_left_frag)
    CheckBox btnLeftFrag;
    @BindView(R.id.btn_right_frag)
    CheckBox btnRightFrag;
    @BindView(R.id.vp_fragment)
    RelativeLayout mViewPager;
    @BindView(R.id.rl_portrait_title_bar)
    View mRlTitleBar;
    @BindView(R.id.rl_frag_change)
    View mRlFragChange;

    @BindView(R.id.btn_more_cmd)
    /**
     * 云视频的更多按钮
     */ ImageView btnCloud;
    @BindView(R.id.left_frag)
    View leftFrag;
    @BindView(R.id.right_frag)
    View rightFrag;
    @BindView(R.id.tv_dev_title)
    TextView msgTitle;

    @BindView(R.id.btn_back)
    ImageView mBtnBack;

    //云视频 fragment 选择的时间
    long mCloudTime = System.currentTimeMillis();
    //SD fragment 选择的时间
    long mSDTime = System.currentTimeMillis();
    /**
     * Both are reassigned on every replaceFragment call, so the transaction field holds only the
     * latest transaction, which is already committed.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;     //fragment 操作
    String device_id;
    Device device;
    /**
     * SD卡视频是否被选中
     */
    boolean isRightSelect;
    private SpecialCloudAndSDFragment1 cloudVideoFragment;
    private SpecialCloudAndSDFragment1 sdVideoFragment;
    /**
     * Set only in switchFragment, after the fragment has been replaced.
     */
    VideoDataType mCurrentType = VideoDataType.CLOUD;      //表示当前页面是 SD 或者Cloud fragment
    /**
     * Starts as portrait to match the lock set in onCreate. setOrientationChanged compares against
     * it to skip callbacks that repeat the current orientation.
     */
    public int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set by onBackPressed even when Back only rotates to portrait and does not finish.
     */
    public boolean mIsFinishing = false;
    private boolean isMsgEditing;
    /**
     * Created with the activity so that the same instances are registered in onCreate and
     * unregistered in onDestroy; unregistering a different instance would not remove them.
     */
    private CloudPlayEventBroadCast mCloudEventReceiver = new CloudPlayEventBroadCast();
    private SDPlayEventBroadCast mSdEventReceiver = new SDPlayEventBroadCast();


    /**
     * The device_id extra set here is what initData reads.
     */
    public static void startActivity(Context context, String device_id) {
        Intent intent = new Intent();
        intent.putExtra("device_id", device_id);
        intent.setClass(context, SpecialCloudAndSDActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_cloud_and_sd);
        // Binding must come before initView, which passes the bound check boxes to both fragments
        // and attaches listeners to them.
        ButterKnife.bind(this);

        //设置为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs first so device_id is set before initView creates the fragments with it.
        initData();
        initView();
        // Receivers are registered on the Velravik context, not on this activity, so onDestroy must
        // unregister them from that same context.
        registerReceiverEvent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback only arrives when the activity handles orientation changes itself instead
        // of being recreated.
        setOrientationChanged(newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        mIsFinishing = true;
        // In landscape, Back first returns to portrait and the resulting configuration change
        // restores the portrait layout; only a second Back finishes.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            //设置为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setOrientationChanged(int orientation) {
        // Only a real change of orientation does anything, so a repeated callback with the same
        // orientation is ignored.
        if (orientation != mOrientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {         //设置横屏显示
                mRlTitleBar.setVisibility(View.GONE);
                mRlFragChange.setVisibility(View.GONE);
                hideBottomUIMenu();
                if (Build.VERSION.SDK_INT >= 19) {       //采用沉浸式状态栏。
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {    //设置竖屏显示
                mRlTitleBar.setVisibility(View.VISIBLE);
                mRlFragChange.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                showBottomUIMenu();
                setTheme();
            }
            // Recorded after the layout change, so the next call compares against the orientation
            // now on screen.
            mOrientation = orientation;
        }
    }

    /**
     * 竖屏切换横屏时，隐藏 虚拟按键（底部按键）
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // On API 12–18 only the navigation bar is hidden, and it comes back on the next touch.
            // API 19 and up also go fullscreen and use sticky immersive mode. API 11 and below are
            // left unchanged.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 横屏切换竖屏时，显示底部 虚拟按键（底部按键）
     */
    protected void showBottomUIMenu() {
        //显示虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            // View.VISIBLE is 0, so this clears every system UI flag set by hideBottomUIMenu. Both
            // API branches do the same thing.
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.VISIBLE);
        }
    }

    public void setMsgEditing(boolean msgEditing) {
        isMsgEditing = msgEditing;
        // Editing swaps the back icon for the close icon and the title for R.string.no_choose;
        // leaving edit mode restores the back icon and the history title.
        mBtnBack.setImageResource(msgEditing ? R.drawable.icon_close : R.drawable.icon_back);
        msgTitle.setText(msgEditing ? R.string.no_choose : R.string.history);
        // Only the cloud fragment is told about edit mode; the SD fragment is not.
        cloudVideoFragment.setMsgEditing(msgEditing);
    }

    public void setEditSelectedNums(int selectedSize) {
        // Builds the title by plain concatenation: the selected text, then the number (for example
        // 3), then the item text, with no added spaces.
        msgTitle.setText(getString(R.string.selected) + selectedSize + getString(R.string.item));
    }

    private void initData() {
        device_id = getIntent().getStringExtra("device_id");
        device = DeviceCache.getInstance().getDevice(device_id);
    }

    /**
     * fragment初始化
     */
    private void initView() {
        // Both fragments are created once and reused on every switch. Each one receives both check
        // boxes.
        cloudVideoFragment = SpecialCloudAndSDFragment1.newInstance(device_id, VideoDataType.CLOUD, btnLeftFrag, btnRightFrag);
        sdVideoFragment = SpecialCloudAndSDFragment1.newInstance(device_id, VideoDataType.DISK, btnLeftFrag, btnRightFrag);

        btnLeftFrag.setOnCheckedChangeListener(this);
        btnRightFrag.setOnCheckedChangeListener(this);


        //设置界面默认显示的云视频页面。
        replaceFragment(cloudVideoFragment);
    }

    /**
     * 替换fragment
     *
     * @param fragment
     */
    private void replaceFragment(SpecialCloudAndSDFragment1 fragment) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the replace go through even after onSaveInstanceState,
        // where commit would throw. The change can be lost if the state is later restored.
        fragmentTransaction.replace(R.id.vp_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * 根据情况，切换fragment
     *
     * @param dataType
     */
    void switchFragment(VideoDataType dataType) {
        // DISK also forces portrait, so the SD view never stays in landscape; CLOUD keeps the
        // current orientation.
        switch (dataType) {
            case CLOUD:
                replaceFragment(cloudVideoFragment);
                mCurrentType = VideoDataType.CLOUD;
                break;
            case DISK:
                replaceFragment(sdVideoFragment);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mCurrentType = VideoDataType.DISK;
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBackBtn() {
        // While editing, Back leaves edit mode instead of leaving the screen. It also hides the
        // footer of the cloud fragment's message adapter.
        if (isMsgEditing) {
            isMsgEditing = !isMsgEditing;
            setMsgEditing(isMsgEditing);
            cloudVideoFragment.messageNotifyFragment.mAdapter.setFooterVisible(false);
        } else
            onBackPressed();
    }

    /**
     * cloud和sd的更多按钮被点击
     */
    @OnClick(R.id.btn_more_cmd)
    void onClickCloud() {
        // Requires device to be non-null with at least one product type, because the first product
        // type selects the service type.
        OrderDetailWebViewActivity.startActivityForAddService(this, device_id, DeviceHelper.getServiceType((ProductType) device.getProductTypes().get(0)), device.getAlias(),
                ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
    }

    /**
     * 处理左右两个按钮被点击，fragment跳转的逻辑
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // setChecked on the other box fires this listener again for that box, and its branch runs
        // first. The branch for the box that was tapped runs last, so its settings win. Example:
        // tapping right while left is checked unchecks left, which runs the left branch and shows
        // cloud. The right branch then shows the SD fragment and disables right. A disabled box
        // can't be tapped, so the shown tab can't be unchecked.
        switch (buttonView.getId()) {
            case R.id.btn_left_frag:
                btnRightFrag.setChecked(!isChecked);
                btnLeftFrag.setEnabled(false);
                btnRightFrag.setEnabled(true);
                switchFragment(VideoDataType.CLOUD);
                isRightSelect = false;

                btnCloud.setVisibility(View.VISIBLE);
                leftFrag.setVisibility(View.VISIBLE);
                rightFrag.setVisibility(View.GONE);

                break;
            case R.id.btn_right_frag:
                btnLeftFrag.setChecked(!isChecked);
                btnLeftFrag.setEnabled(true);
                btnRightFrag.setEnabled(false);
                switchFragment(VideoDataType.DISK);
                isRightSelect = true;
                btnCloud.setVisibility(View.VISIBLE);
                leftFrag.setVisibility(View.GONE);
                rightFrag.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Velravik.get().getBuilder().getContext().unregisterReceiver(mSdEventReceiver);
        Velravik.get().getBuilder().getContext().unregisterReceiver(mCloudEventReceiver);
    }

    private void registerReceiverEvent() {
        //注册广播
        IntentFilter filterCloud = new IntentFilter();
        // Each receiver gets its own filter with one action, so cloud events and SD events reach
        // separate handlers.
        filterCloud.addAction("plugin_event_cloud_play-dz01");
        IntentFilter filterSd = new IntentFilter();
        filterSd.addAction("plugin_event_sd_play-dz01");

        Velravik.get().getBuilder().getContext().registerReceiver(mCloudEventReceiver, filterCloud);
        Velravik.get().getBuilder().getContext().registerReceiver(mSdEventReceiver, filterSd);
    }

    private void dealCloudPlayEventDate(String erroCode, int type, long time) {
        LogUtil.e("plugin-event", "onReceive bd");
        LogUtil.e("plugin-event", "erroCode :" + erroCode);
        // timecost is now minus the cloud action time kept by VelravikApplication. For example, a
        // time stored 1200 ms earlier gives 1200.
        long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
        // Type 0 sends nothing and type 2 sends one report with 2. Every other type sends one
        // report with 1, including the default 1 used when the extra is missing.
        switch (type) {
            case ERRO_TYPE_ZERO:
                break;
            case ERRO_TYPE_TWO:
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken())
                        .pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_CLOUD_VIDEO, 2, timecost, erroCode);
                break;
            default:
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken())
                        .pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_CLOUD_VIDEO, 1, timecost, erroCode);
                break;
        }
    }

    private void dealSDPlayEventEventDate(String erroCode, int type, long time) {
        LogUtil.e("plugin-event", "onReceive bd");
        LogUtil.e("plugin-event", "erroCode :" + erroCode);
        LogUtil.e("plugin-event", "erroCode :" + erroCode);
        // Same elapsed-time rule as the cloud path, measured from the SD action time.
        long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventSdActionTime();
        // Type 0 sends nothing. Type 5 sends two reports: first with 2, then with 1 through the
        // fall-through. Any other type, including 2, sends a single report with 1.
        switch (type) {
            case ERRO_TYPE_ZERO:
                break;
            case ERRO_TYPE_FIVE:
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken())
                        .pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_SD_VIDEO, 2, timecost, erroCode);
                // 继续上报类型 1
            default:
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken())
                        .pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_SD_VIDEO, 1, timecost, erroCode);
        }
    }

    class SDPlayEventBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ErrCode is null when absent. A missing ErrorType defaults to 1, which the handler
            // reports with 1.
            String errcode = intent.getStringExtra("ErrCode");
            long outTime = intent.getLongExtra("OutTime", 0);
            int type = intent.getIntExtra("ErrorType", 1);
            dealSDPlayEventEventDate(errcode, type, outTime);
        }
    }

    class CloudPlayEventBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the same three extras as the SD receiver but hands them to the cloud handler.
            String errcode = intent.getStringExtra("ErrCode");
            long outTime = intent.getLongExtra("OutTime", 0);
            int type = intent.getIntExtra("ErrorType", 1);
            dealCloudPlayEventDate(errcode, type, outTime);
        }


    }

    public void setCloudTime(long cloudTime) {
        mCloudTime = cloudTime;
    }

    /**
     * Returns local midnight of the stored time, not the stored time itself; setCloudTime keeps
     * the full value.
     */
    public long getCloudTime() {
        return getStartTimeOfDay(mCloudTime);
    }

    /**
     * 获取指定时间当天零点的时间戳
     */
    private long getStartTimeOfDay(long now) {
        // Looking the zone up again by its id gives back the default zone, so the result is
        // midnight in the device's current zone.
        String tz = TimeZone.getDefault().getID();
        TimeZone curTimeZone = TimeZone.getTimeZone(tz);
        Calendar calendar = Calendar.getInstance(curTimeZone);
        calendar.setTimeInMillis(now);
        // Clearing hour, minute, second and millisecond keeps the calendar day. For example,
        // 15:42:10.123 local becomes 00:00:00.000 of the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public void setSDTime(long sdTime) {
        mSDTime = sdTime;
    }

    /**
     * Applies the same midnight truncation as getCloudTime to the SD time.
     */
    public long getSDTime() {
        return getStartTimeOfDay(mSDTime);
    }
}
