/*
 * Plays a locally stored recording for a device. startActivity puts the device id and file path in
 * the intent, and onCreate reads them and embeds a LocalRecordFragment in RECORD mode.
 * mOrientation keeps the last orientation the screen applied: setOrientationChanged updates it and
 * onBackPressed reads it. Back in portrait finishes the activity, and back in any other
 * orientation asks for portrait.
 */
package com.zendanor.video.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.videotype.LocalRecordFragment;

public class LocalRecordVideoActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView ivBackBtn;
    @BindView(R.id.rl_portrait_title_bar)
    RelativeLayout mRlTitleBar;

    String deviceId;
    String filePath;

    LocalRecordFragment localRecordFragment;
    //当前屏幕方向
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * The plain string keys must match the ones initData reads.
     */
    public static void startActivity(Context fromContext, String deviceId, String filePath) {
        Intent intent = new Intent(fromContext, LocalRecordVideoActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("deviceId", deviceId);
        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_record_video);
        ButterKnife.bind(this);
        initData();
        // initData has to run first, because initView passes deviceId and filePath into the
        // fragment.
        initView();
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        filePath = getIntent().getStringExtra("filePath");
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        localRecordFragment = LocalRecordFragment.newInstance(deviceId, VideoDataType.RECORD, filePath);
        ft.replace(R.id.fl_fragment, localRecordFragment);
        // Allowing state loss lets the commit go through after state is saved, at the risk of
        // dropping the transaction if the activity is recreated.
        ft.commitAllowingStateLoss();
    }


    @OnClick(R.id.btn_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientationChanged(newConfig.orientation);
    }

    /**
     * 当返回按钮进来的时候，需要判断当前屏幕方向
     */
    @Override
    public void onBackPressed() {
        // Going by the tracked orientation, one back press in landscape rotates the screen and a
        // second back press, once portrait has been applied, finishes.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            // If the rotation reaches onConfigurationChanged, mOrientation becomes portrait, and
            // the next back press finishes.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置屏幕为竖屏
        }

    }

    private void setOrientationChanged(int orientation) {
        // Repeats of the stored orientation are skipped. An orientation that is neither landscape
        // nor portrait is still stored, but the title bar and flags stay as they are.
        if(orientation != mOrientation){
            // 转向标题栏隐藏 ,还有状态栏隐藏
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
                mRlTitleBar.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mRlTitleBar.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mOrientation = orientation;//保存当前屏幕方向
        }
    }
}
