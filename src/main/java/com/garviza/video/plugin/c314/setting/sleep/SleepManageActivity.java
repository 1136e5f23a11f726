/*
 * Settings screen for one device: it reads the device id from its launch intent, looks the device
 * up in the cache on every resume, and drives a StatusSwitch that groups a progress bar, a toggle
 * and a reload text. showSuccess sets the toggle and puts the switch in state 1, while showError
 * or a missing device puts it in state 2. The reload text and the plan row react to clicks only
 * after a device has been found.
 */
package com.garviza.video.plugin.c314.setting.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.timerplan.TimePlanActivity;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;

public class SleepManageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    @OnClick(R.id.img_titlebar_left)
    void onClickBack(){
        finish();
    }

    /**
     * The extra key "device_id" must match the key initView reads.
     */
    public static void startActivity(Context context,String mDeviceId){
        final Intent intent = new Intent(context,SleepManageActivity.class);
        intent.putExtra("device_id",mDeviceId);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;

    @BindView(R.id.sleep_status_progress)
    ProgressBar sleepProgress;

    @BindView(R.id.toggle_sleep_recognize)
    Switch sleepRecognizeToggle;
    /**
     * Not bound by ButterKnife; it is built in initView from the three bound widgets, so it stays
     * null until initView has run.
     */
    StatusSwitch sleepStatusSwitch;

    @BindView(R.id.sleep_status_reload)
    TextView sleepReload;

    @BindView(R.id.slee_plan_timer_rl)
    RelativeLayout sleepPlan;

    @BindView(R.id.slee_plan_timer_tv)
    TextView sleepPlanTv;

    private String mDeviceId;
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sleep);
        // Binding must follow setContentView because the bound views are looked up in that layout,
        // and initView uses them right after.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView(){
        msgTitle.setText(R.string.device_carema);
        mDeviceId = getIntent().getStringExtra("device_id");
        sleepStatusSwitch = new StatusSwitch(sleepProgress,sleepRecognizeToggle,sleepReload);
        // The plan row starts at 20% opacity, and nothing in this class raises it again.
        sleepPlan.setAlpha(0.2f);
    }

    public void initData(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a change in the cache while this screen was hidden is picked
        // up; both click handlers below check this field for null.
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        LogUtil.e("velravik-push","device :"+device);
        // Without a device the switch shows state 2, the same state showError uses, and the reload
        // and plan clicks do nothing.
        if(device == null){
            sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch,2);
            return;
        }
    }

    /**
     * errorCode is not used, so every code leads to state 2.
     */
    public void showError(int errorCode) {
        sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch, 2);
    }

    public void showSuccess(boolean humanMoveEnable) {
        sleepPlanTv.setText("");
        sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch, 1);
        // The listener is detached around setChecked so setting the value from code does not reach
        // onCheckedChanged as if the user had toggled it.
        sleepRecognizeToggle.setOnCheckedChangeListener(null);
        sleepRecognizeToggle.setChecked(humanMoveEnable);
        sleepRecognizeToggle.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.sleep_status_reload)
    void onsleepReload(){
        if(device != null){
            // Puts the switch in state 0 while a device is known.
            sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch, 0);
        }
    }

    @OnClick(R.id.slee_plan_timer_rl)
    void onsleepPlanTimer(){
        if(device != null){
            // Opened only once onResume has found the device; 231 and the device id are passed
            // along.
            TimePlanActivity.startActivityWithoutOnce(this,231,mDeviceId);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is looked at.
        if (resultCode == RESULT_OK && data != null) {
            data.getBooleanExtra("SET_PLAN_IS_SUCCESS", false);
        }
    }
}
