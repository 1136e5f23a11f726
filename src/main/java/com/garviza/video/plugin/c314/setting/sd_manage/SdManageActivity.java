/*
 * Shows the SD-card recording plan for one device and lets the user open, add, or switch a plan on
 * and off. The device id arrives in the launching intent, and every presenter call pairs it with
 * channel 1. The presenter loads plans on each resume and on pull-to-refresh, then answers through
 * the SdManageView callbacks, which swap between the list and the empty layout and show or hide
 * the add button. The inner adapter draws each plan row. When a row's switch flips, it sends
 * modify requests, first splitting a plan that crosses midnight into two plans.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.sd_manage.model.SdManageModelImpl;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdManagePresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdManagePresenterImpl;
import com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.SdPlanActivity;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The class-level OnCheckedChangeListener has an empty body; row switches get their own listeners
 * from the adapter.
 */
public class SdManageActivity extends BaseActivity implements SdManageView,
        CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.velravik_setting_sd_manage_list_lv)
    ListView sdPlanLv;
    @BindView(R.id.sd_manage_empty_layout)
    View emptyView;
    @BindView(R.id.img_title_right)
    ImageView addView;
    @BindView(R.id.velravik_setting_sd_manage_refresh_swl)
    SwipeRefreshLayout refreshSwl;
    @BindView(R.id.tv_titlebar_title)
    TextView tvSDmanageTitle;

    /**
     * Prefixing the extra key with the class name keeps it from clashing with other extras in the
     * same intent.
     */
    private static final String KEY_DEVICE_ID = SdManageActivity.class.getName()
            + ".KEY_DEVICE_ID";

    /**
     * Read once in onCreate by loadIntent, then passed to every presenter call and to every
     * SdPlanActivity launch.
     */
    private String mDeivceId;

    /**
     * Channel sent with each plan load, each modify and each plan-screen launch; nothing in this
     * class changes it from 1.
     */
    private int mChannelSelected = 1;

    /**
     * Created in onCreate after loadIntent, so mDeivceId is already set before any load request.
     */
    SdManagePresenter mPresenter;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    /**
     * True between onResume and onPause; showError checks it, so a load that fails while the
     * screen is in the background shows no toast.
     */
    private boolean isActive = false;

    /**
     * Entry point for callers. The device id must be non-empty, otherwise the screen asks to
     * finish during onCreate.
     */
    public static void startActivity(Context context, String deivceId) {
        Intent intent = new Intent(context, SdManageActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deivceId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_manage);
        // Binding has to run before the title, list and refresh views below are touched, since it
        // fills those fields.
        ButterKnife.bind(this);
        loadIntent();
        tvSDmanageTitle.setText(R.string.setting_sd);
        mPresenter = new SdManagePresenterImpl(new SdManageModelImpl(), this);
        sdPlanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read back from the list rather than kept in a field. The clicked
                // plan and its own record number go to SdPlanActivity for editing.
                ListAdapter listAdapter = sdPlanLv.getAdapter();
                if (listAdapter != null && listAdapter instanceof SdAdapter) {
                    SdAdapter sdAdapter = (SdAdapter) listAdapter;
                    RecordPlan plan = (RecordPlan) sdAdapter.getItem(position);
                    SdPlanActivity.startActivity(SdManageActivity.this, mDeivceId, plan,
                            plan.getRecord_no(), mChannelSelected);
                }

            }
        });
        refreshSwl.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        refreshSwl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs the same load as onResume; the spinner stops in
                // onGetRecordPlans, onGetEmpty or hideLoading.
                mPresenter.loadPlans(mDeivceId, mChannelSelected);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // Reloading on every resume refreshes the list after the user returns from SdPlanActivity.
        mPresenter.loadPlans(mDeivceId, mChannelSelected);
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    /**
     * A new plan gets one more than the highest record number listed. For example, numbers 1 and 3
     * give 4, and an empty or missing adapter gives 1. A null plan is passed so the plan screen
     * starts blank.
     */
    @OnClick(R.id.img_title_right)
    void onClickAdd() {
        int maxRecordNo = 0;
        ListAdapter listAdapter = sdPlanLv.getAdapter();
        if (listAdapter != null && listAdapter instanceof SdAdapter) {
            SdAdapter sdAdapter = (SdAdapter) listAdapter;
            int count = sdAdapter.getCount();
            for (int i = 0; i < count; i++) {
                RecordPlan plan = (RecordPlan) sdAdapter.getItem(i);
                if (plan != null) {
                    maxRecordNo = Math.max(plan.getRecord_no(), maxRecordNo);
                }
            }
        }
        maxRecordNo++;
        SdPlanActivity.startActivity(this, mDeivceId, null, maxRecordNo, mChannelSelected);
    }

    /**
     * Reads the device id from the extra written by startActivity; an absent intent or an empty id
     * asks the activity to finish.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deivceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deivceId)) {
            finish();
        }
        mDeivceId = deivceId;
    }

    @Override
    public void showLoading() {
        refreshSwl.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshSwl.setRefreshing(false);
    }

    @Override
    public void showError(String err) {
        // The err text is not shown; the user sees a fixed failure message, and only while the
        // screen is active.
        if (isActive) {
            ToastUtil.showToast(this, getResources().getString(R.string.get_sd_plan_failed));
        }
    }

    @Override
    public void onGetRecordPlans(RecordPlan planList) {
        if (refreshSwl.isRefreshing()) {
            refreshSwl.setRefreshing(false);
        }
        emptyView.setVisibility(View.GONE);
        sdPlanLv.setVisibility(View.VISIBLE);
        List<RecordPlan> recordPlanList = new ArrayList<>();
        recordPlanList.add(planList);

        sdPlanLv.setAdapter(new SdAdapter(recordPlanList, this));
        // With a plan listed, the add button is hidden; onGetEmpty is where it reappears.
        if (recordPlanList.size() >= 1) {
            addView.setVisibility(View.GONE);
        } else {
            addView.setImageResource(R.drawable.icon_add);
            addView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onModifyPlanSucc() {
        if (sdPlanLv.getAdapter() != null) {
            SdAdapter adapter = (SdAdapter) sdPlanLv.getAdapter();
            if (adapter.getCount() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    RecordPlan plan = (RecordPlan) adapter.getItem(i);
                }
            }
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                onGetEmpty();
            }

        }
    }

    /**
     * Empty state: stops the spinner, hides the list, and shows the empty layout together with the
     * add button.
     */
    @Override
    public void onGetEmpty() {
        if (refreshSwl.isRefreshing()) {
            refreshSwl.setRefreshing(false);
        }
        sdPlanLv.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        addView.setImageResource(R.drawable.icon_add);
        addView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


    }


    /**
     * Adapter over the listed plans. Each row shows the time span, the repeat days and an on/off
     * switch, and switch changes go straight to the presenter.
     */
    class SdAdapter extends BaseAdapter {

        private List<RecordPlan> planList;
        private Context context;
        /**
         * Set just before the cancel path re-checks a switch. The listener call that
         * setChecked(true) triggers is then swallowed once, so it neither sends a modify nor
         * reopens the dialog.
         */
        private boolean isCustom = false;

        public SdAdapter(List<RecordPlan> planAlertDialogList, Context context) {
            this.planList = planAlertDialogList;
            this.context = context;
        }

        /**
         * Out-of-range positions are ignored; a valid removal redraws the list.
         */
        public void removeItem(int position) {
            if (position < 0 || position >= getCount()) {
                return;
            }
            planList.remove(position);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return planList.size();
        }

        @Override
        public Object getItem(int position) {
            return planList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since plans carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The listener is attached again in setData after the switch state is set. Rows find
            // their plan through the position stored in the switch tag.
            if (convertView == null) {
                // Inflated without a parent. The holder and listener are made once per new row,
                // and reused when the list hands the row back as convertView.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.
                                setting_sd_manage_list_adapter, null);
                SdManageActivity.ViewHolder viewHolder = new SdManageActivity
                        .ViewHolder(convertView);
                convertView.setTag(viewHolder);
                setListener(viewHolder.toggle);
            }

            SdManageActivity.ViewHolder viewHolder = (SdManageActivity.ViewHolder)
                    convertView.getTag();
            setData(viewHolder, position);
            return convertView;
        }

        public void setListener(final Switch toggle) {
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    // Consumes the single programmatic re-check from the cancel path and clears
                    // the flag.
                    if (isCustom) {
                        isCustom = false;
                        return;
                    }
                    // Turning a plan off asks for confirmation first; turning it on updates the
                    // plan and sends it at once.
                    if (!isChecked) {
                        CommonDialog commonDialog = CommonDialog.create(SdManageActivity.this)
                                .setInfoTitle(R.string.sd_plan_close_hint)
                                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CommonDialog dialog, View btn,
                                                              CommonDialog.BUTTON which) {
                                        // OK marks the plan closed and sends it. Any other button
                                        // sets the switch back to on, with isCustom set so that
                                        // change is ignored.
                                        if (which ==
                                                CommonDialog.BUTTON.OK) {
                                            isCustom = false;
                                            int position = (int) buttonView.getTag();
                                            RecordPlan plan = planList.get(position);
                                            plan.setStatus_open(false);
                                            modifyAccrossPlan(plan, false);
                                        } else {
                                            isCustom = true;
                                            toggle.setChecked(true);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                        // Touching outside does not dismiss the dialog, leaving the choice to its
                        // buttons.
                        commonDialog.setCanceledOnTouchOutside(false);
                        commonDialog.show();
                    } else {
                        int position = (int) buttonView.getTag();
                        RecordPlan plan = planList.get(position);
                        plan.setStatus_open(isChecked);
                        modifyAccrossPlan(plan, isChecked);
                    }
                }
            });
        }

        /**
         * 设置item的时间、重复日和开关状态。
         */
        private void setData(ViewHolder alertViewHolder, int position) {
            RecordPlan plan = planList.get(position);
            int startHour = 0;
            int startMinute = 0;
            int endHour = 0;
            int endMinute = 0;
            // Times are read as "HH:MM:SS". Each part stays 0 unless it is all digits, and fewer
            // than two parts leaves both at 0. For example, "22:30:00" gives hour 22 and minute
            // 30.
            String[] times = plan.getStart_time().split(":");
            if (times != null && times.length > 1) {
                String hourStr = times[0];
                if (TextUtils.isDigitsOnly(hourStr)) {
                    startHour = Integer.parseInt(hourStr);
                }
                String minuteStr = times[1];
                if (TextUtils.isDigitsOnly(minuteStr)) {
                    startMinute = Integer.parseInt(minuteStr);
                }
            }
            String[] endTimes = plan.getEnd_time().split(":");
            if (endTimes != null && endTimes.length > 1) {
                String hourStr = endTimes[0];
                if (TextUtils.isDigitsOnly(hourStr)) {
                    endHour = Integer.parseInt(hourStr);
                }
                String minuteStr = endTimes[1];
                if (TextUtils.isDigitsOnly(minuteStr)) {
                    endMinute = Integer.parseInt(minuteStr);
                }
            }
            String timeContent = "";
            // Compares minutes since midnight, and an end at or before the start means the plan
            // runs into the next day. For example, 22:00 to 06:00 gives 1320 ≥ 360, so the text
            // becomes "22:00 - " plus the next-day label and "06:00". Equal times also count as
            // crossing.
            if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
                timeContent = modifyTime(plan.getStart_time()) + " - "
                        + getString(R.string.morrow)
                        + " "
                        + modifyTime(plan.getEnd_time());
            } else {
                timeContent = modifyTime(plan.getStart_time()) + " - "
                        + modifyTime(plan.getEnd_time());
            }
            alertViewHolder.timeTv.setText(timeContent);
            String remindDay = getPlanString(plan.getWeek());
            String dayContent = remindDay;
            alertViewHolder.dayTv.setText(dayContent);
            alertViewHolder.toggle.setTag(position);
            // Removing the listener before setting the checked state keeps a redraw from sending a
            // modify request.
            alertViewHolder.toggle.setOnCheckedChangeListener(null);
            if (plan.isStatus_open()) {
                alertViewHolder.toggle.setChecked(true);
            }
            setListener(alertViewHolder.toggle);
        }

        /**
         * Drops the last colon-separated part, turning "22:30:00" into "22:30"; empty input gives
         * an empty string.
         */
        private String modifyTime(String time) {
            if (TextUtils.isEmpty(time)) {
                return "";
            }
            int tempIndex = time.lastIndexOf(":");
            return time.substring(0, tempIndex);
        }

        /**
         * The repeat-day text comes from RepeatBean for the plan's weekdays.
         */
        private String getPlanString(List<Weekday> weekdays) {
            return RepeatBean.getRepeatString(context, weekdays);
        }

        /**
         * Sends a plan's new on/off state, parsing times by the same rules as setData. A plan
         * crossing midnight is sent as two plans with record numbers 1 and 2, both with the same
         * weekdays and state, in that order. For example, 22:00:00–06:00:00 becomes
         * 22:00:00–24:00:00 and 00:00:00–06:00:00.
         */
        private void modifyAccrossPlan(RecordPlan plan, boolean isChecked) {
            //是否跨天。
            int startHour = 0;
            int startMinute = 0;
            int endHour = 0;
            int endMinute = 0;
            String[] times = plan.getStart_time().split(":");
            if (times != null && times.length > 1) {
                String hourStr = times[0];
                if (TextUtils.isDigitsOnly(hourStr)) {
                    startHour = Integer.parseInt(hourStr);
                }
                String minuteStr = times[1];
                if (TextUtils.isDigitsOnly(minuteStr)) {
                    startMinute = Integer.parseInt(minuteStr);
                }
            }
            String[] endTimes = plan.getEnd_time().split(":");
            if (endTimes != null && endTimes.length > 1) {
                String hourStr = endTimes[0];
                if (TextUtils.isDigitsOnly(hourStr)) {
                    endHour = Integer.parseInt(hourStr);
                }
                String minuteStr = endTimes[1];
                if (TextUtils.isDigitsOnly(minuteStr)) {
                    endMinute = Integer.parseInt(minuteStr);
                }
            }
            if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
                RecordPlan todayPlan = new RecordPlan();
                RecordPlan tomorrowPlan = new RecordPlan();
                todayPlan.setStart_time(plan.getStart_time());
                // The format yields "24:00:00" as the end of the first day.
                todayPlan.setEnd_time(String.format("%02d:%02d" + ":00", 24, 0));
                todayPlan.setRecord_no(1);
                todayPlan.setStatus_open(isChecked);
                todayPlan.setWeek(plan.getWeek());
                tomorrowPlan.setStart_time(String.format("%02d:%02d" + ":00", 0, 0));
                tomorrowPlan.setEnd_time(plan.getEnd_time());
                tomorrowPlan.setRecord_no(2);
                tomorrowPlan.setStatus_open(isChecked);
                tomorrowPlan.setWeek(plan.getWeek());
                mPresenter.modifyPlan(mDeivceId, todayPlan, mChannelSelected);
                mPresenter.modifyPlan(mDeivceId, tomorrowPlan, mChannelSelected);

            } else {
                // A same-day plan is sent unchanged apart from its state, keeping its own record
                // number.
                plan.setStatus_open(isChecked);
                mPresenter.modifyPlan(mDeivceId, plan, mChannelSelected);
            }
        }


    }

    /**
     * Holds the three row views, looked up once per inflated row, so that redrawing a recycled row
     * needs no further lookups.
     */
    class ViewHolder {
        TextView timeTv;
        TextView dayTv;
        Switch toggle;

        public ViewHolder(View convertView) {
            timeTv = convertView.findViewById(R.id.sd_manage_tv_time);
            dayTv = convertView.findViewById(R.id.sd_manage_tv_day);
            toggle = convertView.findViewById(R.id.sd_manage_toggle);
        }
    }

}
