/*
 * Shows one device's recordings and swaps between a cloud fragment and an SD card fragment in the
 * vp_fragment container; both fragments are created once and reused. onCreate binds views, reads
 * device_id from the intent, looks the device up in DeviceCache, registers a screenshot receiver
 * and then shows the cloud fragment first. The two checkboxes act as a toggle pair: checking one
 * unchecks the other, disables itself and swaps the fragment. Landscape hides the title bar and
 * the toggle row and goes full screen, and back in landscape returns to portrait instead of
 * closing. Screenshot paths from the receiver go to whichever listener was set.
 */
package com.zendanor.video.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.listener.OnCaptureBroadcastListener;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.device.videotype.CloudAndSdFragment;

/**
 * 云存储和SD卡界面
 */
public class CloudAndSdActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @BindView(R.id.btn_right)
    ImageView btnCloud;

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.btn_left_frag)
    CheckBox btnLeftFrag;
    @BindView(R.id.btn_right_frag)
    CheckBox btnRightFrag;

    @BindView(R.id.vp_fragment)
    RelativeLayout mViewPager;
    /**
     * Records which fragment switchFragment last showed; it starts at CLOUD to match the fragment
     * that initView shows first.
     */
    VideoDataType mCurrentType = VideoDataType.CLOUD;
    Device device;
    String device_id;

    @BindView(R.id.rl_portrait_title_bar)
    View mRlTitleBar;

    @BindView(R.id.rl_frag_change)
    View mRlFragChange;

    boolean isRightSelect;

    private CloudAndSdFragment cloudVideoFragment;
    private CloudAndSdFragment sdVideoFragment;

    /**
     * Last orientation applied by setOrientationChanged. It starts as portrait, so a first change
     * to portrait alters nothing.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Entry point; the device_id extra set here is the one initData reads, so the screen needs an
     * id that DeviceCache knows.
     */
    public static void startActivity(Context context, String device_id) {
        Intent intent = new Intent();
        intent.putExtra("device_id", device_id);
        intent.setClass(context, CloudAndSdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudand_sd);
        ButterKnife.bind(this);
        // initData must run first, because initView builds both fragments from the device_id that
        // initData reads.
        initData();
        initView();
    }

    private void initView() {
        cloudVideoFragment = CloudAndSdFragment.newInstance(device_id, VideoDataType.CLOUD);
        sdVideoFragment = CloudAndSdFragment.newInstance(device_id, VideoDataType.DISK);
        btnLeftFrag.setOnCheckedChangeListener(this);
        btnRightFrag.setOnCheckedChangeListener(this);
        // Cloud is shown first, matching mCurrentType's default; setting up this initial state
        // fires no checkbox callback.
        replaceFragment(cloudVideoFragment);
    }

    private void initData() {
        device_id = getIntent().getStringExtra("device_id");
        device = DeviceCache.getInstance().getDevice(device_id);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole life
        // of the activity.
        registerReceiver();
    }

    private void setControlBtnEnable(boolean able) {
        btnLeftFrag.setEnabled(able);
        btnRightFrag.setEnabled(able);
        btnCloud.setEnabled(able);
    }

    void switchFragment(VideoDataType dataType) {
        switch (dataType) {
            case CLOUD:
                replaceFragment(cloudVideoFragment);
                mCurrentType = VideoDataType.CLOUD;
                break;
            case DISK:
                replaceFragment(sdVideoFragment);
                mCurrentType = VideoDataType.DISK;
                break;
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBackBtn() {
        finish();
    }

    @OnClick(R.id.btn_right)
    void onClickCloud() {
        // Expects the device to be in DeviceCache and to have at least one product type; the first
        // product type picks the service type passed to the order page.
        OrderDetailWebViewActivity.startActivityForAddService(this, device_id, DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    private void replaceFragment(CloudAndSdFragment fragment) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the swap happen even after the activity's state has been
        // saved, where commit would throw; the cost is that the swap can be lost if the activity
        // is recreated.
        fragmentTransaction.replace(R.id.vp_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientationChanged(newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            // In landscape, back first forces portrait; the resulting configuration change brings
            // the bars back, and a second back then finishes.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 在横竖屏的状态监听
     *
     * @param orientation
     */
    private void setOrientationChanged(int orientation) {
        // Repeated callbacks with the same orientation are ignored. A value that is neither
        // landscape nor portrait changes no views but is still stored in mOrientation.
        if (orientation != mOrientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mRlTitleBar.setVisibility(View.GONE);
                mRlFragChange.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mRlTitleBar.setVisibility(View.VISIBLE);
                mRlFragChange.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mOrientation = orientation;
        }
    }

    CaptureReceiver captureReceiver;

    void registerReceiver() {
        IntentFilter filter = new IntentFilter("Action_Screent_Shot");
        // The null check stops a second call from registering a second receiver instance.
        if (captureReceiver == null) {
            captureReceiver = new CaptureReceiver();
            registerReceiver(captureReceiver, filter);
        }

    }

    void unRegisterReceiver() {
        if (captureReceiver != null) {
            unregisterReceiver(captureReceiver);
            // Clearing the field stops a repeat call from unregistering twice, which would throw
            // IllegalArgumentException, and lets registerReceiver add the receiver again.
            captureReceiver = null;
        }
    }

    /**
     * 监听云存储和Sd卡之间的切换
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.btn_left_frag:
                // Unchecking the other box fires this method again for that box with isChecked
                // false, so the other branch runs first and switches to the other fragment. The
                // statements after this line then run and set the final state. For example,
                // checking the left box briefly shows the SD fragment, then the cloud one.
                btnRightFrag.setChecked(!isChecked);
                // Disabling the checked box keeps the user from unchecking it by tapping, so the
                // pair never ends up with neither box selected through taps.
                btnLeftFrag.setEnabled(false);
                btnRightFrag.setEnabled(true);
                switchFragment(VideoDataType.CLOUD);
                isRightSelect = false;
                // The cloud button (btn_right) is shown only while the cloud fragment is selected.
                btnCloud.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_right_frag:
                btnLeftFrag.setChecked(!isChecked);
                btnLeftFrag.setEnabled(true);
                btnRightFrag.setEnabled(false);
                switchFragment(VideoDataType.DISK);
                isRightSelect = true;
                btnCloud.setVisibility(View.GONE);
                break;
        }
    }

    private OnCaptureBroadcastListener onCaptureBroadcastListener;

    public void setOnCaptureBroadcastListener(OnCaptureBroadcastListener onCaptureBroadcastListener) {
        this.onCaptureBroadcastListener = onCaptureBroadcastListener;
    }

    class CaptureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("Action_Screent_Shot".equals(action)) {
                final String path = intent.getStringExtra("Extra_File_Path");
                // Any path containing "$$" is dropped before it reaches the listener.
                if (path.contains("$$")) {
                    return;
                }
                // The listener is optional; with none set, the screenshot path is ignored.
                if (onCaptureBroadcastListener != null) {
                    onCaptureBroadcastListener.onCaptureBroadcastBack(path);
                }
            }
        }
    }
}
