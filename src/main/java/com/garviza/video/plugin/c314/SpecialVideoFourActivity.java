package com.garviza.video.plugin.c314;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.four.SpecialVideoFourFragment;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.device.constant.VideoDataType;

/**
 * 四分屏: hosts SpecialVideoFourFragment in full-screen landscape, starting from the device the
 * live view shows.
 */
public class SpecialVideoFourActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SpecialVideoFourActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_special_video_four);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.four_video_main, SpecialVideoFourFragment.newInstance(
                        VelravikApplication.get().getDeviceId_2(), VideoDataType.ONLINE_IPC))
                .commitAllowingStateLoss();
    }
}
