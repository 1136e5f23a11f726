/*
 * Lets the user pick a start time, end time and repeat days for one guard plan, then returns the
 * plan to the caller. startActivity packs the plan, list position and plan number into the intent.
 * onCreate either builds a fresh plan or parses hours and minutes out of the given one. The time
 * and repeat dialogs update the hour and minute fields and the plan's week. Only the confirm
 * button writes the times into the plan and sets the result.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.model.GuardPlan;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanRepeatCustomDialog;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanRepeatDialog;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanTimeDialog;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.model.RepeatBean;

/**
 * Edits one custom safeguard plan (start, end, repeat days) and hands it back to
 * SafeGuardPlanActivity with its list position; a new plan is every day, 00:00 to 23:59, on.
 */
public class AlarmPlanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used for both the launch extra and the result extra, so the caller reads its edited plan
     * back under the same key.
     */
    public static final String KEY_RECORDEPLAN = AlarmPlanActivity.class.getName() + ".KEY_RECORDEPLAN";
    public static final String KEY_LIST_POSITION = AlarmPlanActivity.class.getName() + ".KEY_LIST_POSITION";
    /**
     * Private because only onCreate reads it, and only when no plan was passed.
     */
    private static final String KEY_PLAN_NUM = AlarmPlanActivity.class.getName() + ".KEY_PLAN_NUM";

    private TextView startTv;
    private TextView endTv;
    private TextView repeatTv;
    private GuardPlan plan;
    /**
     * Not used while editing; it is handed back unchanged so the caller knows which list entry to
     * replace.
     */
    private int position;
    /**
     * Working copy of the times; the plan's own time strings change only on confirm.
     */
    private int startHour;
    private int startMinute;
    private int endHour = 23;
    private int endMinute = 59;

    /**
     * plan is null to add one; planNum is the number a new plan gets.
     */
    public static void startActivity(Activity activity, String deviceId, GuardPlan plan, int position, int planNum,
                                     int channelNo, int requestCode) {
        Intent intent = new Intent(activity, AlarmPlanActivity.class);
        intent.putExtra(KEY_RECORDEPLAN, plan);
        intent.putExtra(KEY_LIST_POSITION, position);
        intent.putExtra(KEY_PLAN_NUM, planNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_plan);
        startTv = findViewById(R.id.velravik_setting_sd_plan_start_time_tv);
        endTv = findViewById(R.id.velravik_setting_sd_plan_end_time_tv);
        repeatTv = findViewById(R.id.velravik_setting_sd_plan_repeat_tv);
        ImageView imgEnsure = findViewById(R.id.img_title_right);
        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText(R.string.add_plan);
        // This activity handles all five clicks, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.img_titlebar_left, R.id.img_title_right, R.id.velravik_setting_sd_plan_start_time_rl,
                R.id.velravik_setting_sd_plan_end_time_rl, R.id.velravik_setting_sd_plan_repeat_rl}) {
            findViewById(id).setOnClickListener(this);
        }

        position = getIntent().getIntExtra(KEY_LIST_POSITION, 0);
        plan = (GuardPlan) getIntent().getSerializableExtra(KEY_RECORDEPLAN);
        if (plan == null) {
            plan = new GuardPlan();
            // A missing plan number falls back to 2.
            plan.setPlan_num(getIntent().getIntExtra(KEY_PLAN_NUM, 2));
            plan.setStatus_open(true);
            plan.setWeek(RepeatBean.everyday().getWeek());
        } else {
            // Times are read as "HH:mm..." text, with characters 0–1 as the hour and 3–4 as the
            // minute, so "08:30:00" gives 8 and 30. A shorter or non-numeric string throws here.
            startHour = Integer.parseInt(plan.getStart_time().substring(0, 2));
            startMinute = Integer.parseInt(plan.getStart_time().substring(3, 5));
            endHour = Integer.parseInt(plan.getEnd_time().substring(0, 2));
            endMinute = Integer.parseInt(plan.getEnd_time().substring(3, 5));
        }
        showTimes();
        // Passing the plan's own week through onGetRepeat fills the label and also sets week_count
        // to the week's size, for new and given plans alike.
        onGetRepeat(new RepeatBean(plan.getWeek()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_titlebar_left) {
            finish();
        } else if (id == R.id.img_title_right) {
            // Writes "HH:mm:00", so 7 and 5 become "07:05:00". This is the shape onCreate parses,
            // so a plan reopened here shows the same time.
            plan.setStart_time(String.format("%02d:%02d:00", startHour, startMinute));
            plan.setEnd_time(String.format("%02d:%02d:00", endHour, endMinute));
            Intent data = new Intent();
            data.putExtra(KEY_RECORDEPLAN, plan);
            data.putExtra(KEY_LIST_POSITION, position);
            // The back button finishes without a result, which Android reports to the caller as
            // RESULT_CANCELED.
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.velravik_setting_sd_plan_start_time_rl || id == R.id.velravik_setting_sd_plan_end_time_rl) {
            // One branch serves both time rows; isStart picks which pair seeds the dialog and
            // which pair the callback overwrites.
            final boolean isStart = id == R.id.velravik_setting_sd_plan_start_time_rl;
            SdPlanTimeDialog dialog = SdPlanTimeDialog.create(this, getString(isStart
                    ? R.string.sd_plan_set_start_time : R.string.sd_plan_set_stop_time));
            dialog.setDefaultSelect(isStart ? startHour : endHour, isStart ? startMinute : endMinute);
            dialog.setOnDialogCallback(new SdPlanTimeDialog.OnDialogCallback() {
                @Override
                public void onEnsure(int hour, int minute) {
                    if (isStart) {
                        startHour = hour;
                        startMinute = minute;
                    } else {
                        endHour = hour;
                        endMinute = minute;
                    }
                    // Both labels are redrawn, since changing either time can add or remove the
                    // next-day prefix on the end time.
                    showTimes();
                }
            });
            dialog.show();
        } else if (id == R.id.velravik_setting_sd_plan_repeat_rl) {
            SdPlanRepeatDialog repeatDialog = SdPlanRepeatDialog.create(this, "");
            // The repeat dialog opens on the plan's current days.
            repeatDialog.setRepeatBean(new RepeatBean(plan.getWeek()));
            repeatDialog.setOnDialogCallback(new SdPlanRepeatDialog.OnDialogCallback() {
                @Override
                public void onEnsure(String chooseItem, RepeatBean repeatBean) {
                    onGetRepeat(repeatBean);
                }

                @Override
                public void on2Custom(boolean isCustom, RepeatBean repeatBean) {
                    SdPlanRepeatCustomDialog.create(AlarmPlanActivity.this, "").setOnDialogCallback(
                            new SdPlanRepeatCustomDialog.OnDialogCallback() {
                                @Override
                                public void onEnsure(String tag, RepeatBean bean) {
                                    // A null bean leaves the current repeat days unchanged.
                                    if (bean != null) {
                                        onGetRepeat(bean);
                                    }
                                }
                            }).show();
                }
            }).show();
        }
    }

    private void showTimes() {
        startTv.setText(String.format("%02d:%02d", startHour, startMinute));
        String end = String.format("%02d:%02d", endHour, endMinute);
        // Compares minutes since midnight, and an end at or before the start is shown as next day.
        // For 22:00 to 06:00, 1320 ≥ 360, so the end gets the morrow prefix; equal times get it
        // too.
        endTv.setText(startHour * 60 + startMinute >= endHour * 60 + endMinute ? getString(R.string.morrow) + " " + end : end);
    }

    private void onGetRepeat(RepeatBean repeatBean) {
        repeatTv.setText(repeatBean.getRepeatString());
        // The plan takes the chosen week and its size together, so the two stay in step whenever
        // this runs.
        plan.setWeek(repeatBean.getWeek());
        plan.setWeek_count(repeatBean.getWeek().size());
    }
}
