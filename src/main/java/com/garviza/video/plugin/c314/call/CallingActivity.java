/*
 * Opens the calling screen for one device: startActivity packs the device id into the intent,
 * onCreate reads it back and hosts a CallingVideoFragment for that id as an online IPC stream,
 * then hands the fragment this screen's call-status label so the fragment's call timer can write
 * to it.
 */
package com.garviza.video.plugin.c314.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.device.constant.VideoDataType;

/**
 * 呼叫中
 */
public class CallingActivity extends BaseActivity {

    @BindView(R.id.call_status)
    TextView tvCallStatus;

    private String mDevId;

    private CallingVideoFragment mLiveVideoFragment;

    /**
     * The extra key "devId" must match the key read in initData; a missing extra leaves mDevId
     * null, and that null is passed to the fragment unchanged.
     */
    public static void startActivity(Context context, String devId) {
        Intent intent = new Intent(context, CallingActivity.class);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);
        // Binding must come before initView, which hands tvCallStatus to the fragment, and
        // initData must run first so the fragment is created with the device id.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mDevId = getIntent().getStringExtra("devId");
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mLiveVideoFragment = CallingVideoFragment.newInstance(mDevId, VideoDataType.ONLINE_IPC);
        transaction.replace(R.id.video_main, mLiveVideoFragment);
        transaction.commitAllowingStateLoss();
        mLiveVideoFragment.setTvCallStatus(tvCallStatus);
    }
}
