/*
 * Lets the user edit the hours and repeat days of an SD recording plan passed in by the caller,
 * and returns the result through the activity result. onCreate binds the views. initView sets up
 * two hour wheels whose listeners write hours into a working copy of the plan. loadIntent then
 * fills that copy and the wheels from the intent. The ensure button stamps times and weekdays into
 * the copy and closes; any other close returns the plan as it came in.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.cruise.widget.PushSelectRepeatDialog;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanRepeatCustomDialog;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SdTimePlanActivity extends BaseActivity {
    /**
     * Extra key under which the caller passes the RecordPlan to edit.
     */
    public static final String INITENTCRUISEPLAN = "intentCruisePlan";

    /**
     * Boolean extra. On input it says whether a plan was passed, and false makes the screen close
     * at once. On output it says whether the returned plan holds confirmed edits.
     */
    public static final String HAVE = "HAVE";
    /**
     * Result extra key for the returned RecordPlan, either the edited copy or the plan as passed
     * in.
     */
    public static final String SET_HAVE = "SET_HAVE";

    @BindView(R.id.img_title_right)
    ImageView imgEnsure;
    @BindView(R.id.img_titlebar_left)
    ImageView imgClose;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.wheel_selected_cruise_from)
    WheelView wheelCruiseFrom;
    @BindView(R.id.wheel_selected_cruise_to)
    WheelView wheelCruiseTo;
    @BindView(R.id.wheel_rl)
    LinearLayout wheelRL;
    @BindView(R.id.velravik_setting_cruise_plan_repeat_tv)
    TextView repeatTv;


    /**
     * Minutes are never picked on this screen, so every stored start and end time uses this minute
     * and falls on a whole hour.
     */
    private int DEFAULT_MINUTE = 0;
    /**
     * Zero-based hour index of each wheel, kept in step with the wheel selection and read by
     * setEnsureEnable.
     */
    private int fromIndex;
    private int toIndex;
    private int startHour = 0;
    private int startMinute = DEFAULT_MINUTE;
    private int endHour = 0;
    private int endMinute = DEFAULT_MINUTE;

    private RecordPlan intentCruisePlan;//传进来的计划
    /**
     * Working copy that the wheel callbacks, repeat dialogs and ensure write into. It stays null
     * when no plan was passed.
     */
    private RecordPlan cruisePlan;

    private final String[] HOURS_FROM = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11",
            "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    private final String[] HOURS_TO = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11",
            "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};

    /**
     * Set by any wheel move or accepted repeat choice. It decides whether leaving first asks to
     * discard changes.
     */
    private boolean isModified = false;

    protected RepeatBean repeatBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_plan);
        ButterKnife.bind(this);

        // initView must run first, because loadIntent moves wheels that initView has filled with
        // items.
        initView();
        loadIntent();
    }

    /**
     * Set only by onClickEnsure. finish reads it to choose between the edited copy and the
     * original plan.
     */
    boolean ishave = false;

    public void initView() {
        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
        tvTitle.setText(R.string.set_the_custom_time);
        imgClose.setImageResource(R.drawable.icon_close);

        // Two padding rows come before the items, which is why both listeners subtract 2 to get an
        // hour index.
        wheelCruiseFrom.setOffset(1 * 2);
        wheelCruiseFrom.initSelecedAppendStr(getResources().getString(R.string.hour));
        wheelCruiseFrom.setSeletion(0);
        fromIndex = 0;
        wheelCruiseFrom.setItems(Arrays.asList(HOURS_FROM));

        wheelCruiseTo.setOffset(1 * 2);
        wheelCruiseTo.initSelecedAppendStr(getResources().getString(R.string.hour));
        wheelCruiseTo.setSeletion(0);
        toIndex = 0;
        wheelCruiseTo.setItems(Arrays.asList(HOURS_TO));


        // selectedIndex includes the wheel offset of 2
        wheelCruiseFrom.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                isModified = true;
                // For example, selectedIndex 5 gives fromIndex 3 and HOURS_FROM[3] "03", so the
                // start hour is 3. Indexes 0 and 1 are padding rows and leave the start hour
                // unchanged.
                SdTimePlanActivity.this.fromIndex = selectedIndex - 2;
                if (selectedIndex > 1) {
                    onGetStartTime(Integer.parseInt(HOURS_FROM[selectedIndex - 2]));
                }

            }
        });
        wheelCruiseTo.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                isModified = true;
                SdTimePlanActivity.this.toIndex = selectedIndex - 2;
                // Index 0 maps straight to hour 0. Other indexes read HOURS_TO, so selectedIndex
                // 25 gives index 23 and hour 23.
                if (toIndex == 0) {
                    onGetEndTime(0);
                } else {
                    onGetEndTime(Integer.parseInt(HOURS_TO[selectedIndex - 2]));
                }
            }
        });
    }

    /**
     * Hides and disables ensure when both wheels sit at hour 0, and shows it otherwise.
     */
    public void setEnsureEnable() {
        if (fromIndex == 0 && toIndex == 0) {
            imgEnsure.setClickable(false);
            imgEnsure.setVisibility(View.GONE);
        } else {
            imgEnsure.setClickable(true);
            imgEnsure.setVisibility(View.VISIBLE);
        }
    }

    public void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // Without a passed plan, the screen shows a tip and closes.
        boolean have = intent.getBooleanExtra(HAVE, false);
        if (have) {
            intentCruisePlan = (RecordPlan) intent.getSerializableExtra(INITENTCRUISEPLAN);
            // cruisePlan is a separate copy. Edits below change only cruisePlan, so the discard
            // branch of finish returns the original plan.
            cruisePlan = intentCruisePlan.copy();
            // The hour is the text before the first colon: "08:30:00" gives index 2, substring
            // "08" and hour 8.
            int index1 = intentCruisePlan.getStart_time().indexOf(":");
            int startHour = Integer.parseInt(intentCruisePlan.getStart_time().substring(0, index1));
            // This rewrites the copy's start as "08:00:00", since minutes reset to DEFAULT_MINUTE,
            // before the wheel is moved to match.
            onGetStartTime(startHour);
            wheelCruiseFrom.setSeletion(startHour);
            fromIndex = startHour;

            int index2 = intentCruisePlan.getEnd_time().indexOf(":");
            int endHour = Integer.parseInt(intentCruisePlan.getEnd_time().substring(0, index2));
            onGetEndTime(endHour);
            wheelCruiseTo.setSeletion(endHour);
            toIndex = endHour;
            // A missing week list counts as no days, so the repeat text is built from an empty
            // list.
            List<Weekday> planWeek = intentCruisePlan.getWeek() != null ? intentCruisePlan.getWeek() : new ArrayList<Weekday>();
            // The round trip through the 7-slot array yields a weekday list with weekday 7 first,
            // then 1 to 6, for the repeat text.
            int week[] = convert2week(planWeek);
            String weeks = RepeatBean.getRepeatString(this, convert2Weekday(week));
            repeatTv.setText(weeks);
            LogUtil.e("CruisePlanActivity", "startHour : " + startHour + " endHour: " + endHour + " weeks : " + weeks);
        } else {
            ToastUtil.showToast(this, R.string.get_push_time_tv);
            finish();
        }
    }

    /**
     * Starts this screen for a result, packing the flag and plan under the keys loadIntent reads.
     */
    public static void startActivityWithoutOnce(Activity from, int requestCode, boolean have, RecordPlan safeGuardPlan) {
        Intent i = new Intent(from, SdTimePlanActivity.class);
        i.putExtra(HAVE, have);
        i.putExtra(INITENTCRUISEPLAN, safeGuardPlan);
        from.startActivityForResult(i, requestCode);
    }

    @Override
    public void finish() {
        // Every close reports RESULT_OK, including the early close in loadIntent. HAVE tells the
        // caller whether SET_HAVE holds the edited copy or the plan as passed in, which is null
        // when none came in.
        Intent data = new Intent();
        if (ishave) {
            data.putExtra(SET_HAVE, cruisePlan);
            data.putExtra(HAVE, true);
        } else {
            data.putExtra(SET_HAVE, intentCruisePlan);
            data.putExtra(HAVE, false);
        }

        setResult(RESULT_OK, data);
        super.finish();
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        // Unsaved changes lead to a confirm dialog. Without changes the screen closes straight
        // away and returns the original plan.
        if (checkModified()) {
            CommonDialog commonDialog = CommonDialog.create(this)
                    .setInfoTitle(R.string.abandon_all_changes)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                            // Only OK closes the screen, and the dialog is dismissed either way.
                            if (which == CommonDialog.BUTTON.OK) {
                                SdTimePlanActivity.this.finish();
                            }
                            dialog.dismiss();
                        }
                    });

            commonDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the close button.
        onClickBack();
    }

    private boolean checkModified() {
        return isModified;
    }

    @OnClick(R.id.img_title_right)
    void onClickEnsure() {
        if (cruisePlan == null) {
            ToastUtil.showToast(this, R.string.not_valid_params);
            return;
        }

        // A plan with no week list gets the week from RepeatBean.once() before saving.
        if (cruisePlan.getWeek() == null) {
            List<Weekday> weekDays = RepeatBean.once().getWeek();
            cruisePlan.setWeek(weekDays);
        }

        // Times are written again from the stored hours in "HH:MM:00" form. For example, hours 8
        // and 20 give "08:00:00" and "20:00:00".
        cruisePlan.setStart_time(String.format("%02d:%02d:00", startHour, startMinute));
        cruisePlan.setEnd_time(String.format("%02d:%02d:00", endHour, endMinute));
        ishave = true;
        finish();//编辑的SD卡计划
    }

    @OnClick(R.id.velravik_setting_cruise_plan_repeat_rl)
    void onClickRepeat() {
        final RepeatBean rb;
        // The dialog gets the current days as a RepeatBean, or null when there is no plan or no
        // week list.
        if (cruisePlan != null && cruisePlan.getWeek() != null){
            int[] weekDays = convert2week(cruisePlan.getWeek());

            Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.weekDays() =" + weekDays);

            List<Weekday> weeks = new ArrayList<>();
            // Same mapping as convert2Weekday: slot 0 becomes weekday 7 and slot i becomes weekday
            // i.
            for (int i = 0; i < weekDays.length; i++) {
                int weekValue = weekDays[i];
                if (i == 0) {
                    if (weekValue == 1) {
                        weeks.add(Weekday.getWeekday(7));
                    }
                } else {
                    if (weekValue == 1) {
                        weeks.add(Weekday.getWeekday(i));
                    }
                }
            }
            rb = new RepeatBean(weeks);
        } else {
            rb = null;
        }

        PushSelectRepeatDialog sdPlanRepeatDialog = PushSelectRepeatDialog.create(this, "");
        sdPlanRepeatDialog.setRepeatBean(rb);
        sdPlanRepeatDialog.setOnDialogCallback(new PushSelectRepeatDialog.OnDialogCallback() {
            @Override
            public void on2Custom(boolean isCustom, RepeatBean repeatBean) {
                // Choosing custom opens a second dialog for picking single days.
                chooseRepeatCustom(repeatBean);
            }

            @Override
            public void onEnsure(String chooseItem, RepeatBean repeatBean) {
                isModified = true;
                // The chosen label shows first, then onGetRepeat replaces it with the bean's own
                // repeat string.
                repeatTv.setText(chooseItem);
                onGetRepeat(repeatBean);
            }
        }).show();
    }

    public void chooseRepeatCustom(RepeatBean repeatBean) {
        SdPlanRepeatCustomDialog sdPlanRepeatCustomDialog = SdPlanRepeatCustomDialog.create(this, "");
        sdPlanRepeatCustomDialog.setRepeatCustom(repeatBean);
        sdPlanRepeatCustomDialog.setOnDialogCallback(new SdPlanRepeatCustomDialog.OnDialogCallback() {

            @Override
            public void onEnsure(String selectedTime, RepeatBean repeatBean) {
                // Only a non-null bean is applied, so a null result leaves the plan and the
                // modified flag as they were.
                if (repeatBean != null && repeatBean instanceof RepeatBean) {
                    isModified = true;
                    onGetRepeat(repeatBean);
                }
            }
        }).show();
    }


    /**
     * Stores the hour and writes it into the working copy at once, so the copy follows the wheel
     * even before ensure.
     */
    public void onGetStartTime(int h) {
        startHour = h;
        startMinute = DEFAULT_MINUTE;
        cruisePlan.setStart_time(String.format("%02d:%02d:00", startHour, startMinute));
    }

    public void onGetEndTime(int h) {
        endHour = h;
        endMinute = DEFAULT_MINUTE;
        cruisePlan.setEnd_time(String.format("%02d:%02d:00", endHour, endMinute));
    }

    /**
     * Keeps the bean, shows its text and copies its weekdays into the working plan.
     */
    public void onGetRepeat(RepeatBean repeatBean) {
        this.repeatBean = repeatBean;
        String string = repeatBean.getRepeatString();
        repeatTv.setText(string);

        List<Weekday> weekDays = repeatBean.getWeek();
        cruisePlan.setWeek(weekDays);
    }

    /**
     * Inverse of convert2week: slot 0 set adds weekday 7 and slot i set adds weekday i. For
     * example, {1,1,0,0,0,0,0} gives [7, 1].
     */
    private List<Weekday> convert2Weekday(int week[]){
        List<Weekday> weekdays = new ArrayList<>();
        for (int i = 0; i < week.length; i++) {
            if (i == 0) {
                if (week[i] == 1)
                    weekdays.add(Weekday.getWeekday(7));
            } else {
                if (week[i] == 1)
                    weekdays.add(Weekday.getWeekday(i));
            }
        }
        return weekdays;
    }

    // index 0 holds weekday 7, indexes 1..6 hold weekdays 1..6
    private int[] convert2week(List<Weekday> weekdays) {
        // Produces 0/1 flags, and weekdays in the list other than 1 to 7 leave no mark.
        int[] weeks = new int[7];
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                weeks[i] = weekdays.contains(Weekday.getWeekday(7)) ? 1 : 0;
            } else {
                weeks[i] = weekdays.contains(Weekday.getWeekday(i)) ? 1 : 0;
            }
        }
        return weeks;
    }

}
