/*
 * Edits one SD-card recording plan for a device channel: its start time, end time and repeat
 * weekdays. The launching screen passes the device id, an optional plan, a record number and a
 * channel through startActivity. loadIntent turns the plan's times into the hour and minute fields
 * and replays them through onGetStartTime, onGetEndTime and onGetRepeat, which keep the labels and
 * recordPlan in step; the dialogs later call those same methods. On ensure the plan is sent to the
 * presenter, which answers through showError or onSetRecPlanSucc. On devices that support several
 * plans, an end at or before the start runs past midnight and is split into records 1 and 2.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.cruise.widget.PspHintDialog;
import com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.presenter.SdPlanPresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.presenter.SdPlanPresenterImpl;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanRepeatCustomDialog;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanRepeatDialog;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanTimeDialog;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class SdPlanActivity extends BaseActivity implements SdPlanView {

    /**
     * The extra keys start with the class name, so they cannot clash with other extras carried by
     * the same intent.
     */
    private static final String KEY_DEVICE_ID = SdPlanActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_PLAN = SdPlanActivity.class.getName() + ".KEY_PLAN";
    private static final String KEY_RECORD_NO = SdPlanActivity.class.getName() + ".KEY_RECORD_NO";
    private static final String KEY_CHANNEL_NO = SdPlanActivity.class.getName() + ".KEY_CHANNEL_NO";
    /**
     * These defaults cover 00:00 to 23:59. They stay in use when no plan is passed or when a time
     * part is not all digits.
     */
    private static final int DEFAULT_START_HOUR = 0;
    private static final int DEFAULT_START_MINUTE = 0;
    private static final int DEFAULT_END_HOUR = 23;
    private static final int DEFAULT_END_MINUTE = 59;
    @BindView(R.id.velravik_setting_sd_plan_start_time_tv)
    TextView startTv;
    @BindView(R.id.velravik_setting_sd_plan_end_time_tv)
    TextView endTv;
    @BindView(R.id.velravik_setting_sd_plan_repeat_tv)
    TextView repeatTv;
    @BindView(R.id.img_title_right)
    ImageView imgEnsure;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;

    /**
     * Created in onCreate after loadIntent, so it is only used from click handlers that run after
     * creation.
     */
    SdPlanPresenter mPresenter;

    private String mDeivceId;
    private int startHour = DEFAULT_START_HOUR;
    private int startMinute = DEFAULT_START_MINUTE;
    private int endHour = DEFAULT_END_HOUR;
    private int endMinute = DEFAULT_END_MINUTE;
    private RecordPlan recordPlan;
    /**
     * Used only on devices without multi-plan support; defaults to 1 when the extra is absent. The
     * multi-plan path always sends records 1 and 2 instead.
     */
    private int thisRecordNo;
    private int thisChannelNo;
    //原始计划，用来排除原始计划从零点一直到当前计划起始点
    private RecordPlan originPlan;
    //另一段的计划
    private RecordPlan recordPlanAcrossDay;
    /**
     * Looked up from DeviceCache by id. Its feature check decides whether an inverted range wraps
     * past midnight or is rejected.
     */
    private Device device;

    @OnClick(R.id.velravik_setting_sd_plan_start_time_rl)
    void onClickStartTime() {
        // The dialog opens on the current start time; confirming goes through onGetStartTime, so
        // the fields, both labels and the plan all update together.
        SdPlanTimeDialog dialog = SdPlanTimeDialog.create(this, getResources().getString(R.string.sd_plan_set_start_time));
        dialog.setDefaultSelect(startHour, startMinute);
        dialog.setOnDialogCallback(new SdPlanTimeDialog.OnDialogCallback() {
            @Override
            public void onEnsure(int hour, int minute) {
                onGetStartTime(hour, minute);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_end_time_rl)
    void onClickEndTime() {
        // Confirming goes through onGetEndTime, which also decides whether the end label gets the
        // next-day prefix.
        SdPlanTimeDialog dialog = SdPlanTimeDialog.create(this, getResources().getString(R.string.sd_plan_set_stop_time));
        dialog.setDefaultSelect(endHour, endMinute);
        dialog.setOnDialogCallback(new SdPlanTimeDialog.OnDialogCallback() {
            @Override
            public void onEnsure(int hour, int minute) {
                onGetEndTime(hour, minute);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_repeat_rl)
    void onClickRepeat() {
        RepeatBean rb = null;
        if (recordPlan != null) {
            rb = new RepeatBean(recordPlan.getWeek());
        }
        SdPlanRepeatDialog sdPlanRepeatDialog = SdPlanRepeatDialog.create(this, "");
        sdPlanRepeatDialog.setRepeatBean(rb);
        sdPlanRepeatDialog.setOnDialogCallback(new SdPlanRepeatDialog.OnDialogCallback() {
            @Override
            public void onEnsure(String chooseItem, RepeatBean repeatBean) {
                // onGetRepeat then overwrites this label with the bean's own repeat string and
                // stores the weekdays in the plan.
                repeatTv.setText(chooseItem);
                onGetRepeat(repeatBean);
            }

            @Override
            public void on2Custom(boolean isCustom, RepeatBean repeatBean) {
                // The custom option opens a second dialog, seeded with the bean the first dialog
                // handed over.
                chooseRepeatCustom(repeatBean);
            }
        }).show();
    }

    public void chooseRepeatCustom(RepeatBean repeatBean) {
        SdPlanRepeatCustomDialog sdPlanRepeatCustomDialog = SdPlanRepeatCustomDialog.create(this, "");
        sdPlanRepeatCustomDialog.setRepeatCustom(repeatBean);
        sdPlanRepeatCustomDialog.setOnDialogCallback(new SdPlanRepeatCustomDialog.OnDialogCallback() {
            @Override
            public void onEnsure(String tag, RepeatBean bean) {
                // A null bean is ignored, so the plan keeps its previous weekdays.
                if (bean != null && bean instanceof RepeatBean) {
                    onGetRepeat(bean);
                }
            }
        }).show();
    }

    @OnClick(R.id.img_title_right)
    void onClickEnsure() {
        if (recordPlan == null) {
            ToastUtil.showToast(this, R.string.not_valid_params);
            return;
        }
        // A plan with no weekdays is sent as a one-off, using the week of RepeatBean.once().
        if (recordPlan.getWeek() == null) {
            List<Weekday> week = RepeatBean.once().getWeek();
            recordPlan.setWeek(week);
        }
        if (DeviceFeatureHelper.isSupportMulitSdcardRecordPlan(device)) {
            // Times compare as minutes since midnight. Example: 22:00 to 06:00 gives 1320 ≥ 360,
            // so record 1 becomes 22:00:00–24:00:00 and record 2 becomes 00:00:00–06:00:00 on the
            // same weekdays. Equal times, such as 08:00 to 08:00, also take this branch.
            if (!(startHour * 60 + startMinute < endHour * 60 + endMinute)) {
                recordPlan.setStart_time(String.format("%02d:%02d:00", startHour, startMinute));
                recordPlan.setEnd_time(String.format("%02d:%02d:00", 24, 0));
                //跨天
                recordPlanAcrossDay = new RecordPlan();
                recordPlanAcrossDay.setStart_time(String.format("%02d:%02d:00", 0, 0));
                recordPlanAcrossDay.setEnd_time(String.format("%02d:%02d:00", endHour, endMinute));
                recordPlanAcrossDay.setStatus_open(true);
                recordPlanAcrossDay.setRecord_no(2);
                recordPlanAcrossDay.setWeek(recordPlan.getWeek());
            } else {
                recordPlanAcrossDay = null;
                // If the opening plan wrapped past midnight, record 2 is still sent, but closed,
                // covering 00:00 to the old end. This switches off the old after-midnight part
                // instead of leaving it active.
                if (checkOriginPlanAccross(originPlan)) {
                    recordPlanAcrossDay = new RecordPlan();
                    recordPlanAcrossDay.setStart_time(String.format("%02d:%02d:00", 0, 0));
                    recordPlanAcrossDay.setEnd_time(originPlan.getEnd_time());
                    recordPlanAcrossDay.setStatus_open(false);
                    recordPlanAcrossDay.setRecord_no(2);
                    recordPlanAcrossDay.setWeek(recordPlan.getWeek());
                }
                recordPlan.setStart_time(String.format("%02d:%02d:00", startHour, startMinute));
                recordPlan.setEnd_time(String.format("%02d:%02d:00", endHour, endMinute));
            }
            recordPlan.setStatus_open(true);
            recordPlan.setRecord_no(1);

            // Record 1 is sent first and record 2 follows only when a second segment exists, both
            // on the same channel.
            mPresenter.setRecPlan(mDeivceId, thisChannelNo, recordPlan);
            if (recordPlanAcrossDay != null) {
                mPresenter.setRecPlan(mDeivceId, thisChannelNo, recordPlanAcrossDay);
            }
        } else {
            if (recordPlan.getWeek() == null) {
                recordPlan.setWeek(RepeatBean.once().getWeek());
            }
            // Without multi-plan support, an empty range (equal times) and a reversed range each
            // show their own toast and nothing is sent.
            if( (startHour*60+startMinute) == (endHour*60+endMinute)){
                ToastUtil.showToast(this, R.string.air_night_mode_toast);
                return;
            }
            if( (startHour*60+startMinute) > (endHour*60+endMinute)){
                ToastUtil.showToast(this, R.string.air_night_mode_toast1);
                return;
            }
            recordPlan.setStart_time(String.format("%02d:%02d:00", startHour, startMinute));
            recordPlan.setEnd_time(String.format("%02d:%02d:00", endHour, endMinute));
            recordPlan.setStatus_open(true);
            // Unlike the multi-plan path, this keeps the record number that was passed in.
            recordPlan.setRecord_no(thisRecordNo);

            mPresenter.setRecPlan(mDeivceId, thisChannelNo, recordPlan);
        }
    }

    /**
     * Reads "HH:mm…" start and end strings; a part that is not all digits counts as 0. Returns
     * true when start ≥ end, meaning the plan wraps. Example: 22:00:00 to 06:00:00 gives 1320 ≥
     * 360, so true; 00:00:00 to 24:00:00 gives 0 < 1440, so false.
     */
    private boolean checkOriginPlanAccross(RecordPlan plan) {
        if (plan == null) {
            return false;
        }
        int startH = 0;
        int startM = 0;
        int endH = 0;
        int endM = 0;

        String[] split = plan.getStart_time().split(":");
        if (split != null && split.length > 1) {

            String hs = split[0];
            if (TextUtils.isDigitsOnly(hs)) {
                startH = Integer.parseInt(hs);
            }

            String ms = split[1];
            if (TextUtils.isDigitsOnly(ms)) {
                startM = Integer.parseInt(ms);
            }
        }

        split = plan.getEnd_time().split(":");
        if (split != null && split.length > 1) {

            String hs = split[0];
            if (TextUtils.isDigitsOnly(hs)) {
                endH = Integer.parseInt(hs);
            }

            String ms = split[1];
            if (TextUtils.isDigitsOnly(ms)) {
                endM = Integer.parseInt(ms);
            }
        }

        return startH * 60 + startM >= endH * 60 + endM;
    }


    /**
     * The plan extra is read back with getSerializableExtra in loadIntent. A null plan opens the
     * screen as a new every-day plan.
     */
    public static void startActivity(Context context, String mDeviceId, RecordPlan recordPlan, int recordNo, int channelNo) {
        Intent intent = new Intent(context, SdPlanActivity.class);
        intent.putExtra(KEY_DEVICE_ID, mDeviceId);
        intent.putExtra(KEY_PLAN, recordPlan);
        intent.putExtra(KEY_RECORD_NO, recordNo);
        intent.putExtra(KEY_CHANNEL_NO, channelNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_plan);
        // Binding must come before loadIntent, because loadIntent's replay through the onGet
        // methods writes to the bound TextViews.
        ButterKnife.bind(this);
        loadIntent();
        initView();
        mPresenter = new SdPlanPresenterImpl(this);
    }

    private void initView() {
        tvTitle.setText(R.string.add_plan);
        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
    }

    /**
     * Asks for confirmation only when checkModified reports changes. Cancel keeps the screen open.
     */
    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        if (checkModified()) {
            PspHintDialog dialog = new PspHintDialog(this);
            dialog.setTxtHintCont(getResources().getString(R.string.abandon_all_changes));
            dialog.setPspHintCallBack(new PspHintDialog.PspHintCallback() {
                @Override
                public void ensure() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same unsaved-changes check.
        onClickBack();
    }

    /**
     * Edits are written into recordPlan as they happen, so comparing it with the copy taken in
     * loadIntent detects changes. With no plan passed, originPlan is null, so any non-null
     * recordPlan counts as changed.
     */
    private boolean checkModified() {
        if (recordPlan == null && originPlan == null) {
            return false;
        } else if (recordPlan != null) {
            return !recordPlan.equals(originPlan);
        }
        return false;
    }


    /**
     * Reads the extras, parses the plan's times, copies the plan, then fills in defaults.
     * Replaying through the onGet methods sets the labels and rewrites the plan's times as
     * "HH:mm:00".
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceID = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceID)) {
            finish();
        }
        mDeivceId = deviceID;
        device = DeviceCache.getInstance().getDevice(mDeivceId);
        Serializable plan = intent.getSerializableExtra(KEY_PLAN);
        if (plan != null) {
            recordPlan = (RecordPlan) plan;
            // Example: "08:30:00" splits into ["08","30","00"], giving startHour 8 and startMinute
            // 30. Extra parts are ignored.
            String[] split = recordPlan.getStart_time().split(":");
            if (split != null && split.length > 1) {

                String hs = split[0];
                if (TextUtils.isDigitsOnly(hs)) {
                    startHour = Integer.parseInt(hs);
                }

                String ms = split[1];
                if (TextUtils.isDigitsOnly(ms)) {
                    startMinute = Integer.parseInt(ms);
                }
            }
            split = recordPlan.getEnd_time().split(":");
            if (split != null && split.length > 1) {

                String hs = split[0];
                if (TextUtils.isDigitsOnly(hs)) {
                    endHour = Integer.parseInt(hs);
                }

                String ms = split[1];
                if (TextUtils.isDigitsOnly(ms)) {
                    endMinute = Integer.parseInt(ms);
                }
            }
            // The copy is taken before the replay below rewrites the times, so checkModified
            // compares against the plan exactly as it was received.
            originPlan = recordPlan.copy();
        }

        thisRecordNo = intent.getIntExtra(KEY_RECORD_NO, 1);
        thisChannelNo = intent.getIntExtra(KEY_CHANNEL_NO, 1);

        if (recordPlan == null) {
            // A new plan defaults to every weekday.
            recordPlan = new RecordPlan();
            List<Weekday> defaultEverdayWeek = RepeatBean.everyday().getWeek();
            recordPlan.setWeek(defaultEverdayWeek);
        }
        List<Weekday> week = recordPlan.getWeek();
        onGetRepeat(new RepeatBean(week));
        onGetStartTime(startHour, startMinute);
        onGetEndTime(endHour, endMinute);
    }

    @Override
    public void onGetStartTime(int h, int m) {
        startHour = h;
        startMinute = m;
        startTv.setText(String.format("%02d:%02d", h, m));
        // The end label depends on both times, so it is redrawn here as well. Example: start 22:00
        // with end 06:00 shows the morrow text before "06:00".
        if (DeviceFeatureHelper.isSupportMulitSdcardRecordPlan(device) &&
                startHour * 60 + startMinute >= endHour * 60 + endMinute) {
            endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", endHour, endMinute));
        } else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }
        //update model
        recordPlan.setStart_time(String.format("%02d:%02d:00", startHour, startMinute));
    }

    @Override
    public void onGetEndTime(int h, int m) {
        endHour = h;
        endMinute = m;
        if (DeviceFeatureHelper.isSupportMulitSdcardRecordPlan(device) &&
                startHour * 60 + startMinute >= endHour * 60 + endMinute) {
            endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", h, m));
        } else {
            endTv.setText(String.format("%02d:%02d", h, m));
        }
        //update model
        recordPlan.setEnd_time(String.format("%02d:%02d:00", endHour, endMinute));
    }

    @Override
    public void onGetRepeat(RepeatBean repeatBean) {
        // repeatBean must be non-null; its weekdays replace the plan's week.
        String repeatString = repeatBean.getRepeatString();
        repeatTv.setText(repeatString);
        recordPlan.setWeek(repeatBean.getWeek());
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void showError(String message) {
        // Nothing is shown while the activity is paused. A message containing "3001" gets the
        // net_time_out_failed text; any other gets set_sd_plan_failed.
        if (!isActivityPaused()) {
            if (message.contains("3001")) {
                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_sd_plan_failed));
            }
        }
    }

    @Override
    public void onSetRecPlanSucc() {
        // A successful save closes the screen.
        finish();
    }
}
