/*
 * Offers cloud storage for a device that has no cloud service. It takes a device id and name from
 * its launch intent and shows the not-opened layout and state text. Tapping that layout opens the
 * add-service order page. Theme and status bar colour follow the system night mode, and the back
 * button acts like the system back key.
 */
package com.zendanor.video.message;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.qihoo360.replugin.loader.a.PluginAppCompatActivity;

/**
 * Description:查看消息通知时的大图
 */

public class NewMsgPicActivity extends PluginAppCompatActivity {


    //intent
    public static final String EXTRA_DEVICE = "device";
    /**
     * Intent extras set by startActivity and read in onCreate; missing extras leave the id and
     * name null.
     */
    public static final String EXTRA_DEVICE_NAME = "deviceName";
    public static final String EXTRA_DEVICE_ID = "deviceId";

    @BindView(R.id.rl_portrait_title_bar)
    View mRlTitleBar;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_cloud_state)
    TextView tvCloudState;
    @BindView(R.id.cloud_not_open_layout)
    LinearLayout cloudNotOpenRl;

    protected Device mdevice;

    private String device_id;
    private String device_name;

    public static void startActivity(Context context, String deviceID, String deviceName) {
        Intent it = new Intent(context, NewMsgPicActivity.class);
        it.putExtra(EXTRA_DEVICE_ID, deviceID);
        it.putExtra(EXTRA_DEVICE_NAME, deviceName);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_msg_pic);
        ButterKnife.bind(this);
        setTheme();
        device_id = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        device_name = getIntent().getStringExtra(EXTRA_DEVICE_NAME);

        cloudNotOpenRl.setVisibility(View.VISIBLE);
        tvCloudState.setVisibility(View.VISIBLE);


    }

    public void setTheme() {
        // Light mode uses AppCompatThemes with the light title colour, night mode uses the dark
        // theme on a black bar, and an undefined mode changes neither.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                setTheme(R.style.AppCompatThemes);
                setStatusBar(getResources().getColor(com.velravik.cloud.R.color.main_title_bg_color_light));
                // 白天
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                setTheme(R.style.AppCompatThemesDark);
                setStatusBar(Color.BLACK);
                // 夜间模式
                break;
        }
    }


    private boolean isLightColor(@ColorInt int color) {
        // Luminance runs from 0 to 1; e.g. white gives 1.0 and counts as light, black gives 0 and
        // counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBar(@ColorInt int color) {
        // Dark status bar icons need API 23 or newer, so older versions leave the bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Drawing system bar backgrounds without translucency is what lets setStatusBarColor
            // take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            // Light colours get dark icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; otherwise the
            // visibility flags reset to 0, which clears any other flags too.
            if (isLightColor(color)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }


    @OnClick(R.id.cloud_not_open_layout)
    void onClickBuyCloud() {
        // Always requests the IPC camera service type and IPC class code, whatever the device,
        // labelled with the name from the intent.
        OrderDetailWebViewActivity.startActivityForAddService(this, device_id, ServiceType.IPCAM, device_name, ClassCodeUtil.convertClassCode(DeviceType.IPC), false, 0);
    }

    @OnClick(R.id.btn_back)
    void onClickBackBtn() {
        // Delegates to onBackPressed so this button matches the system back key.
        this.onBackPressed();
    }

}
