/*
 * Screen that plays the cloud recording tied to an alarm push message. startAcitivity puts the
 * device id and PushMsg in the intent, onCreate binds views and reads them back, and the first
 * onResume embeds a WarnRecordFragment in CLOUD_SINGLE mode. In landscape the title bar is hidden
 * and the window goes full screen. Back first turns a requested landscape screen to portrait
 * before leaving.
 */
package com.zendanor.video.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.videotype.WarnRecordFragment;

public class AlarmRecordVideoActivity extends BaseActivity {
    public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    public static final String EXTRA_CHANNEL_NO = "EXTRA_CHANNEL_NO";

    String deviceId;
    PushMsg msg;

    @BindView(R.id.rl_portrait_title_bar)
    RelativeLayout rlPortraitTitleBar;
    @BindView(R.id.btn_back)
    ImageView ivBackBtn;

    WarnRecordFragment warnRecordFragment;

    /**
     * initData reads the message back with getSerializableExtra, so it travels through the intent
     * as a Serializable extra.
     */
    public static void startAcitivity(Context fromContext, String deviceId, PushMsg msg) {
        Intent intent = new Intent(fromContext, AlarmRecordVideoActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_PUSH_MSG, msg);
        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_video);
        ButterKnife.bind(this);
        // The extras are read here so they are ready when onResume builds the fragment from them.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the WarnRecordFragment from the push message on the first resume only, so a
        // return to the screen keeps the playing fragment.
        if (warnRecordFragment == null) {
            initView();
        }
        // The flag is added again on every resume and keeps the display awake while the video
        // screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hands rotation back to the user's setting on each resume, which replaces any fixed
        // orientation requested earlier, such as the portrait set by onBackPressed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientationChanged(newConfig.orientation);
    }

    private void setOrientationChanged(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            rlPortraitTitleBar.setVisibility(View.GONE);
            // FLAG_FULLSCREEN hides the status bar, so in landscape the video can use the whole
            // screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            rlPortraitTitleBar.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void initData() {
        msg = (PushMsg) getIntent().getSerializableExtra(EXTRA_PUSH_MSG);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        warnRecordFragment = WarnRecordFragment.newInstance(deviceId, VideoDataType.CLOUD_SINGLE, msg);
        ft.replace(R.id.fl_fragment, warnRecordFragment);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        // If the activity is then recreated, the transaction can be lost.
        ft.commitAllowingStateLoss();
    }


    @OnClick(R.id.btn_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // This compares the requested orientation, not the current one. It matches only after
        // SCREEN_ORIENTATION_LANDSCAPE was explicitly requested, and then back rotates to portrait
        // instead of leaving.
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            super.onBackPressed();

        }
    }
}
