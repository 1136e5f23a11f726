/*
 * Runs the SD card screen for one device: it shows whether a card is present and how much space is
 * used, lets the user format the card, and turns one local recording plan on or off. onCreate
 * reads the device id and builds two presenters, one for card status and formatting and one for
 * record plans. onResume asks both for fresh data, and their answers come back through the view
 * callbacks below. recordPlan holds the plan being edited and backRecordPlan the last state known
 * to the device, so a failed change can put the switch back.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.widget.ProgressDialog;
import com.garviza.video.plugin.c314.setting.sd_manage.SdManageView;
import com.garviza.video.plugin.c314.setting.sd_manage.SdStatusView;
import com.garviza.video.plugin.c314.setting.sd_manage.model.SdManageModelImpl;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdManagePresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdManagePresenterImpl;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdStatusPresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdStatusPresenterImpl;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanActivity;
import com.garviza.video.plugin.c314.setting.widget.CircleProgress;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

/**
 * 本地录像管理页面
 * -------第一层----
 * ---磁盘容量---
 * |图    已使用      |
 * |          总设置  |
 * ---格式化---
 * ---录像计划 图---
 */

public class LocalRecordManageActivity extends BaseActivity implements SdManageView, SdStatusView {
    /**
     * Log tag, used when showSdCardStatus gets a status it does not handle.
     */
    private  static final String TAG=LocalRecordManageActivity.class.getSimpleName();
    @BindView(R.id.tv_titlebar_title)
    TextView title;
    @BindView(R.id.circle_progress)
    CircleProgress mProgress;
    @BindView(R.id.progress_text)
    TextView mProgressText;
    @BindView(R.id.all_text)
    TextView allText;
    @BindView(R.id.used_space_text)
    TextView mUsedSpaceText;
    @BindView(R.id.format_sd_btn)
    Button mFormatSdButton;
    @BindView(R.id.no_sd_card_rl)
    RelativeLayout mNoSdCardLayout;
    @BindView(R.id.sd_status_ll)
    RelativeLayout mSdCardStatusLayout;
    @BindView(R.id.local_record_rl)
    RelativeLayout localRl;
    @BindView(R.id.toggle_local_record)
    Switch localRecord;
    @BindView(R.id.tv_local_record)
    TextView localRecordTv;

    /**
     * Loads and modifies the record plan; its results arrive in onGetRecordPlans, onGetEmpty,
     * onModifyPlanSucc and showError.
     */
    SdManagePresenter sdManagePresenter;
    /**
     * Reads card status and space and formats the card; results arrive in the status, space and
     * format callbacks.
     */
    SdStatusPresenter mPresenter;

    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String mDeviceId = "DEVICE_ID";
    private ProgressDialog mProgressDialog;
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * Plan that the switch edits and the plan screen receives; replaced whenever plans are loaded.
     */
    RecordPlan recordPlan;
    /**
     * Copy of the plan as last loaded or confirmed by modifyPlan; showError restores the switch
     * from it.
     */
    RecordPlan backRecordPlan;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        onBackPressed();
    }


    @OnClick(R.id.format_sd_btn)
    void onClickFormatSd() {
       // Formatting is only requested when the user picks OK; any button closes the dialog.
       CommonDialog commonDialog = CommonDialog.create(this).setInfoTitle("格式化").onDialogClick(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                if (which == CommonDialog.BUTTON.OK) {
                    mPresenter.formatSdCard(mDeviceId,1);
                }

                dialog.dismiss();
            }
        });

        commonDialog.show();
    }

    @OnClick(R.id.local_record_rl)
    void onClickPlan() {
        // The row is disabled while the switch is off, so taps only arrive here while recording is
        // on; the current plan, loaded or default, is passed to the plan screen.
        SdPlanActivity.startActivity(this, mDeviceId,recordPlan);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2_local_record);
        ButterKnife.bind(this);
        // Must match the key used by startActivity.
        mDeviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        title.setText(R.string.local_record);
        initViews();
        // The presenters are built after binding because they report back into the bound views.
        sdManagePresenter = new SdManagePresenterImpl(new SdManageModelImpl(), this);
        mPresenter = new SdStatusPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, so changes made on the plan screen show up
        // here.
        updateData();
    }



    private void updateData() {
        mPresenter.getSdCardStatus(mDeviceId,1);
        sdManagePresenter.loadPlans(mDeviceId,1);
        // Default plan until onGetRecordPlans supplies one: every weekday, 00:00:00 to 24:00:00
        // (the format turns 24 and 0 into "24:00:00"), record number 1, closed.
        recordPlan = new RecordPlan();
        recordPlan.setWeek(Weekday.everyday());
        recordPlan.setEnd_time(String.format("%02d:%02d:00", 24, 0));
        recordPlan.setStart_time(String.format("%02d:%02d:00", 0, 0));
        recordPlan.setRecord_no(1);
        recordPlan.setStatus_open(false);
        // The backup starts equal to the default, so a failure before any load restores the switch
        // to off.
        backRecordPlan =recordPlan.copy();
        // Set again on each resume; setting a listener replaces the previous one, so only one is
        // active.
        localRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The plan row is usable and fully opaque only while recording is on; otherwise it
                // is dimmed to 0.2.
                if (isChecked){
                    localRl.setEnabled(true);
                    localRl.setAlpha(1.0f);
                }else {
                    localRl.setEnabled(false);
                    localRl.setAlpha(0.2f);
                }
                // Every change of the switch state, whether from a tap or from setChecked in code,
                // sends the plan with the new status to the device.
                recordPlan.setStatus_open(isChecked);
                sdManagePresenter.modifyPlan(mDeviceId,recordPlan,1);

            }
        });
    }

    void initViews() {
        // The row starts disabled and dimmed; it is enabled only through the switch listener.
        localRl.setEnabled(false);
        localRl.setAlpha(0.2f);
        mProgress.setCurrentProgress(0);
        // Stays empty until showSdCardSpace fills in the real values.
        mUsedSpaceText.setText("");
        mProgress.setLineWidth(60);
        mProgress.setStartColor(Color.argb(0xFF, 0x86, 0xC1, 0xFF));
        mProgress.setEndColor(Color.argb(0xFF, 0x31, 0x5D, 0xF8));
        mProgress.setProgressListener(new CircleProgress.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int current) {

            }
        });

    }





    public static void startActivity(Context ctx, String deviceId) {
        Intent intent = new Intent(ctx, LocalRecordManageActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        ctx.startActivity(intent);
    }


    @Override
    public void onGetSdCardStatusFail() {
        // Same layout as the NO_SDCARD case in showSdCardStatus.
        mSdCardStatusLayout.setVisibility(View.GONE);
        mNoSdCardLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSdCardStatus(SdStatusView.SDCardStatus status) {
        switch (status) {
            case NORMAL:
                mNoSdCardLayout.setVisibility(View.GONE);
                mSdCardStatusLayout.setVisibility(View.VISIBLE);
                break;
            case NO_SDCARD:
            // A failed status read is shown the same way as a missing card.
            case FAILED:
                mNoSdCardLayout.setVisibility(View.VISIBLE);
                mSdCardStatusLayout.setVisibility(View.GONE);
                break;
            case FORMATTING:
                // While the card is formatting, its details are hidden and the no-card layout is
                // shown.
                ToastUtil.showToast(this, R.string.format_sd_now);
                mNoSdCardLayout.setVisibility(View.VISIBLE);
                mSdCardStatusLayout.setVisibility(View.GONE);
                break;
            default:
                LogUtil.e(TAG, "showSdCardStatus failed, unknown status");
        }
    }

    void showLoadings() {
        // A new dialog is made for each format; hideLoadings dismisses the most recent one.
        mProgressDialog = ProgressDialog.create(this);
        mProgressDialog.setInfo(getString(R.string.format_sd_now));
        mProgressDialog.show();
    }

    void hideLoadings() {
        // The dialog is null when no format has started yet, and dismissing is skipped when it is
        // already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onFormatSdCardStart() {
        showLoadings();
    }

    @Override
    public void onFormatSdCardProgress(int percent) {

    }

    @Override
    public void onFormatSdCardSuccess() {
        hideLoadings();
        // The toast is only shown when isActivityPaused reports false; the dialog is closed either
        // way.
        if (!isActivityPaused()) {
            ToastUtil.showToast(this, R.string.format_sd_card_success);
        }
    }

    @Override
    public void onFormatSdCardFail(String why) {
        hideLoadings();
        if (!isActivityPaused()) {
            // The device's reason text is shown as is, using the application context.
            ToastUtil.showToast(getApplicationContext(), why);
        }
    }

    @Override
    public void showSdCardSpace(int free, int total) {
        // Each value is divided by 1024 and truncated on its own, and the result is shown as GB.
        // Example: total 30720 and free 10240 give totalGb 30, freeGb 10, used 20, progress
        // 20*100/30 = 66. A free value under 1024 counts as 0.
        int totalGb = total / 1024;
        int freeGb = free / 1024;
        int used = totalGb - freeGb;
        // Concatenation turns the count into a String; passing the int itself would make setText
        // look it up as a resource id.
        mProgressText.setText("" + used);
        allText.setText("/"+totalGb+"GB");
        // a card reporting less than one unit of total space would divide by zero
        mProgress.setCurrentProgress(totalGb > 0 ? used * 100 / totalGb : 0);
        mUsedSpaceText.setText(R.string.userd_local_file);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String err) {

        ToastUtil.showToast(this,R.string.sets_sd_plan_failed);
        // Puts the switch back to the last confirmed state.
        localRecord.setChecked(backRecordPlan.isStatus_open());
    }

    @Override
    public void onGetRecordPlans(RecordPlan planList) {
        // The loaded plan replaces the default and also becomes the new backup.
        recordPlan = planList;
        backRecordPlan = recordPlan.copy();
        // The switch is only turned on here, never off; turning it on runs the listener, which
        // enables the plan row.
        if (planList.isStatus_open()){
            localRecord.setChecked(true);
        }
        // Shows "start-end", for example "00:00:00-24:00:00"; a null time shows as an empty part,
        // as in "-24:00:00".
        localRecordTv.setText(new StringBuilder().append(planList.getStart_time() != null ? planList.getStart_time() : "").append("-").append(planList.getEnd_time() != null ? planList.getEnd_time() : "").toString());
    }

    @Override
    public void onModifyPlanSucc() {

        // The accepted plan becomes the state that showError restores to.
        backRecordPlan = recordPlan.copy();
    }

    @Override
    public void onGetEmpty() {
        // When no plan is returned, recording is shown as off.
        localRecord.setChecked(false);
        ToastUtil.showToast(this,R.string.get_sd_plan_failed);
    }
}
