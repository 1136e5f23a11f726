/*
 * Screen that turns an SD recording plan on or off for a device and lets the user edit its time
 * range, sending each change through SdManagePresenter. The plan comes from the launch intent, or
 * a default is built. backRecordPlan keeps the last state the device accepted: onModifyPlanSucc
 * refreshes it, and showError and onActivityResult fall back to it. onCreate binds views before
 * initView reads them, and initView runs before initData attaches the switch listener, so the
 * initial setChecked sends nothing.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.sd_manage.SdManageView;
import com.garviza.video.plugin.c314.setting.sd_manage.SdTimePlanActivity;
import com.garviza.video.plugin.c314.setting.sd_manage.model.SdManageModelImpl;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdManagePresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdManagePresenterImpl;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

public class SdPlanActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, SdManageView {
    SdManagePresenter sdManagePresenter;

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;

    @BindView(R.id.sleep_status_progress)
    ProgressBar sleepProgress;
    @BindView(R.id.toggle_sleep_recognize)
    Switch sleepRecognizeToggle;
    @BindView(R.id.sleep_status_reload)
    TextView sleepReload;
    @BindView(R.id.slee_plan_timer_rl)
    RelativeLayout sleepPlan;
    @BindView(R.id.slee_plan_timer_tv)
    TextView sleepPlanTv;

    StatusSwitch sleepStatusSwitch;

    private String mDeviceId;
    RecordPlan recordPlan;
    /**
     * Rollback point, taken at start and after each successful modify. It is restored on failure,
     * or when the time editor returns no new plan.
     */
    RecordPlan backRecordPlan;
    private Device device;

    public static final String INITENTCRUISEPLAN = "intentCruisePlan";
    /**
     * Result extra keys read in onActivityResult: HAVE is a boolean flag, and SET_HAVE carries a
     * RecordPlan.
     */
    public static final String HAVE = "HAVE";
    public static final String SET_HAVE = "SET_HAVE";

    /**
     * Extras use the keys "device_id" and "record_plan", the same keys initView reads. The plan is
     * read back with getSerializableExtra.
     */
    public static void startActivity(Context context, String deviceId,
            RecordPlan recordPlan) {

        Intent intent = new Intent(context, SdPlanActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("record_plan", recordPlan);
        context.startActivity(intent);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sd_plan);
        ButterKnife.bind(this);
        // The presenter is created before initView and initData, because the switch listener from
        // initData calls it.
        sdManagePresenter = new SdManagePresenterImpl(new SdManageModelImpl(), this);
        initView();
        initData();
    }

    public void initView() {
        msgTitle.setText(R.string.local_record_plan);
        mDeviceId = getIntent().getStringExtra("device_id");
        if (getIntent().getSerializableExtra("record_plan") != null) {
            recordPlan = (RecordPlan) getIntent().getSerializableExtra("record_plan");
        } else {
            // No plan was passed, so the default is an all-week plan from "00:00:00" to
            // "24:00:00", switched off. Formatting 24 and 0 with "%02d:%02d:00" gives that end
            // time.
            recordPlan = new RecordPlan();
            recordPlan.setWeek(Weekday.everyday());
            recordPlan.setEnd_time(String.format("%02d:%02d:00", 24, 0));
            recordPlan.setStart_time(String.format("%02d:%02d:00", 0, 0));
            recordPlan.setRecord_no(1);
            recordPlan.setStatus_open(false);
        }
        // The backup is taken before any user change, so showError can restore the starting switch
        // state.
        backRecordPlan = recordPlan.copy();

        sleepStatusSwitch = new StatusSwitch(sleepProgress, sleepRecognizeToggle, sleepReload);
        sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch, 1);
        // This runs before initData installs its listener, so the initial state sends no modify
        // request.
        sleepRecognizeToggle.setChecked(recordPlan.isStatus_open());
        if (recordPlan.isStatus_open()) {
            sleepPlan.setVisibility(View.VISIBLE);
            // Shows the range as start-end, with a null side shown empty. The default plan reads
            // "00:00:00-24:00:00".
            sleepPlanTv.setText(
                    (recordPlan.getStart_time() == null ? "" : recordPlan.getStart_time()) + "-" +
                            (recordPlan.getEnd_time() == null ? "" : recordPlan.getEnd_time()));
        } else {
            sleepPlan.setVisibility(View.GONE);
        }
    }

    public void initData() {
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        sleepRecognizeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle changes recordPlan in place and sends the whole plan, so the switch
                // state and the time range go out together.
                sleepPlan.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                recordPlan.setStatus_open(isChecked);
                sdManagePresenter.modifyPlan(mDeviceId, recordPlan, 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("velravik-push", "device :" + device);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String err) {
        ToastUtil.showToast(this, R.string.sets_sd_plan_failed);
        // Rolls the switch back to the last accepted status. The initData listener is still
        // attached, so a change in state fires it and sends the restored status to the device
        // again.
        sleepRecognizeToggle.setChecked(backRecordPlan.isStatus_open());
    }

    @Override
    public void onGetRecordPlans(RecordPlan planList) {
    }

    public void showError(int err) {
        sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch, 1);
    }

    public void showSuccess(boolean humanMoveEnable) {
        sleepPlanTv.setText("");
        sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch, 1);
        // The listener is detached around setChecked so this programmatic change sends no modify
        // request. Afterwards the activity itself becomes the listener, and its onCheckedChanged
        // does nothing.
        sleepRecognizeToggle.setOnCheckedChangeListener(null);
        sleepRecognizeToggle.setChecked(humanMoveEnable);
        sleepRecognizeToggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onModifyPlanSucc() {
        // After a success, the current plan becomes the new rollback point.
        backRecordPlan = recordPlan.copy();
    }

    @Override
    public void onGetEmpty() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode isn't checked, so any OK result that carries data is handled here.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra(HAVE, false)) {
                if (data.getSerializableExtra(SET_HAVE) != null) {
                    // The edited plan replaces recordPlan, so later toggles send the new times.
                    recordPlan = (RecordPlan) data.getSerializableExtra(SET_HAVE);
                    sdManagePresenter.modifyPlan(mDeviceId, recordPlan, 1);
                    sleepPlanTv.setText(
                            (recordPlan.getStart_time() == null ? "" : recordPlan.getStart_time()) + "-" +
                                    (recordPlan.getEnd_time() == null ? "" : recordPlan.getEnd_time()));
                } else {
                    // HAVE was set but no plan came back, so the last accepted plan is resent and
                    // its range shown.
                    sdManagePresenter.modifyPlan(mDeviceId, backRecordPlan, 1);
                    sleepPlanTv.setText(
                            (backRecordPlan.getStart_time() == null ? "" : backRecordPlan.getStart_time()) + "-" +
                                    (backRecordPlan.getEnd_time() == null ? "" : backRecordPlan.getEnd_time()));
                }
            } else {
                // The editor returned without HAVE, so the same fallback to backRecordPlan
                // applies.
                sdManagePresenter.modifyPlan(mDeviceId, backRecordPlan, 1);
                sleepPlanTv.setText(
                        (backRecordPlan.getStart_time() == null ? "" : backRecordPlan.getStart_time()) + "-" +
                                (backRecordPlan.getEnd_time() == null ? "" : backRecordPlan.getEnd_time()));
            }
        }
    }

    @OnClick(R.id.slee_plan_timer_rl)
    void onsleepPlanTimer() {
        if (mDeviceId != null) {
            // Opens the time editor for a result with request code 231. The boolean argument is
            // always true here, because recordPlan was just checked.
            if (recordPlan != null)
                SdTimePlanActivity.startActivityWithoutOnce(this, 231, recordPlan != null, recordPlan);
        }
    }
}
