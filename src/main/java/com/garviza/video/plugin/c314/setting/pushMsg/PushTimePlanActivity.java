/*
 * Lets the user edit the hour range and weekday repeat of a SafeGuardPlan passed in by the caller,
 * then returns the plan as an activity result. onCreate binds views and sets up two hour wheels,
 * then loadIntent reads the plan and seeds the wheels, the repeat label and the hours. Wheel and
 * repeat-dialog callbacks write each change straight into cruisePlan, as "HH:00" time strings or a
 * 7-slot day array. Confirming sets ishave before finishing, so finish returns cruisePlan with
 * HAVE true; any other exit returns intentCruisePlan with HAVE false. isModified is set by every
 * edit and decides whether backing out asks for confirmation first.
 */
package com.garviza.video.plugin.c314.setting.pushMsg;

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
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushTimePlanActivity extends BaseActivity{
    public static final String INITENTCRUISEPLAN = "intentCruisePlan";
    public static final String SET_HAVE = "SET_HAVE";
    /**
     * One key with two meanings: on launch it says a plan is supplied, and on return it says the
     * user confirmed.
     */
    public static final String HAVE = "HAVE";
    @BindView(R.id.velravik_setting_cruise_plan_repeat_tv)
    TextView repeatTv;

    @BindView(R.id.img_titlebar_left)
    ImageView imgClose;
    @BindView(R.id.img_title_right)
    ImageView imgEnsure;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;

    @BindView(R.id.wheel_selected_cruise_from)
    WheelView wheelCruiseFrom;
    @BindView(R.id.wheel_selected_cruise_to)
    WheelView wheelCruiseTo;
    @BindView(R.id.wheel_rl)
    LinearLayout wheelRL;

    /**
     * Wheel positions with the offset of 2 removed; setEnsureEnable treats both at 0 as no range
     * chosen.
     */
    private int fromIndex;
    private int toIndex;

    /**
     * Minutes are never picked by the user, so every start and end time is written with this
     * minute, giving strings like "07:00".
     */
    private int DEFAULT_MINUTE = 0;
    private int startHour = 0;
    private int startMinute = DEFAULT_MINUTE;
    private int endHour = 0;
    private int endMinute = DEFAULT_MINUTE;

    /**
     * Twenty-four labels where the index equals the hour, so Integer.parseInt(HOURS_FROM[i]) is i.
     */
    private final String[] HOURS_FROM =
            {"00", "01", "02", "03", "04", "05", "06", "07", "08",
                    "09", "10", "11", "12", "13", "14", "15", "16",
                    "17", "18", "19", "20", "21", "22", "23"};

    private final String[] HOURS_TO =
            {"00", "01", "02", "03", "04", "05", "06", "07", "08",
                    "09", "10", "11", "12", "13", "14", "15", "16",
                    "17", "18", "19", "20", "21", "22", "23"};

    protected RepeatBean repeatBean;

    private boolean isModified = false;
    /**
     * loadIntent assigns the same plan object to both fields, so edits made through cruisePlan are
     * seen through intentCruisePlan too.
     */
    private SafeGuardPlan intentCruisePlan;
    private SafeGuardPlan cruisePlan;

    /**
     * Set only by onClickEnsure; it decides which plan and which HAVE flag finish returns.
     */
    boolean ishave = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind fills the view fields initView uses, and loadIntent runs
        // last so its selections replace the zero defaults set in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_plan);
        ButterKnife.bind(this);
        initView();
        loadIntent();
    }

    public void initView() {

        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
        tvTitle.setText(R.string.set_the_custom_time);
        imgClose.setImageResource(R.drawable.icon_close);

        //From
        wheelCruiseFrom.setOffset(2);
        wheelCruiseFrom.initSelecedAppendStr(getResources().getString(R.string.hour));
        wheelCruiseFrom.setSeletion(0);
        fromIndex = 0;
        wheelCruiseFrom.setItems(Arrays.asList(HOURS_FROM));

        //To
        wheelCruiseTo.setOffset(2);
        wheelCruiseTo.initSelecedAppendStr(getResources().getString(R.string.hour));
        wheelCruiseTo.setSeletion(0);
        toIndex = 0;
        wheelCruiseTo.setItems(Arrays.asList(HOURS_TO));

        wheelCruiseFrom.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                isModified = true;
                // The reported index includes the offset of 2: index 5 gives fromIndex 3 and start
                // hour Integer.parseInt(HOURS_FROM[3]) = 3, while indexes 0 and 1 change fromIndex
                // but leave the start hour as it was.
                fromIndex = selectedIndex - 2;
                if (selectedIndex > 1){
                    onGetStartTime(Integer.parseInt(HOURS_FROM[selectedIndex-2]));
                }
            }
        });

        wheelCruiseTo.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                isModified = true;
                // Same offset as the start wheel. toIndex 0 gives end hour 0, which matches "00"
                // at HOURS_TO[0].
                toIndex = selectedIndex - 2;
                if (toIndex == 0) {
                    onGetEndTime(0);
                } else {
                    onGetEndTime(Integer.parseInt(HOURS_TO[selectedIndex - 2]));
                }
            }
        });
    }

    /**
     * Hides and disables the confirm button when both wheels are at position 0 (00 to 00), and
     * shows it otherwise.
     */
    public void setEnsureEnable(){
        if (fromIndex == 0 && toIndex == 0) {
            imgEnsure.setClickable(false);
            imgEnsure.setVisibility(View.GONE);
        } else {
            imgEnsure.setClickable(true);
            imgEnsure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the extras set by startActivityWithoutOnce; without HAVE it shows a toast and
     * finishes, which returns a null plan with HAVE false.
     */
    public void loadIntent(){
        Intent intent = getIntent();
        if(intent == null){
            finish();
        }
        boolean have = intent.getBooleanExtra(HAVE, false);
        int startHour = 0 ,endHour = 0;
        if (have){
            intentCruisePlan = (SafeGuardPlan)intent.getSerializableExtra(INITENTCRUISEPLAN);
            // cruisePlan has to be set before onGetStartTime and onGetEndTime run, because both
            // write into it.
            cruisePlan = intentCruisePlan;
            int index1 = intentCruisePlan.getStartTime().indexOf(":");
            // The hour is the text before the first colon, so "08:00" gives 8; onGetStartTime then
            // rewrites the minutes as 00.
            startHour = Integer.parseInt(intentCruisePlan.getStartTime().substring(0,index1));
            onGetStartTime(startHour);
            wheelCruiseFrom.setSeletion(startHour);
            fromIndex = startHour;
            int index2 = intentCruisePlan.getKeepTime().indexOf(":");
            endHour = Integer.parseInt(intentCruisePlan.getKeepTime().substring(0,index2));
            onGetEndTime(endHour);
            wheelCruiseTo.setSeletion(endHour);
            toIndex = endHour;

            int[] repeatDays = intentCruisePlan.getPlanIntOfDays();
            // A plan with no day array shows the repeat label for an empty weekday list.
            List<Weekday> weekdays = repeatDays == null ? new ArrayList<Weekday>() : convert2Weekday(repeatDays);
            String weeks = RepeatBean.getRepeatString(this,weekdays);
            repeatTv.setText(weeks);
            LogUtil.e("CruisePlanActivity",
                "startHour : " + startHour +" endHour: " + endHour + " weeks : " + weeks);
        }else {
            ToastUtil.showToast(this, R.string.get_push_time_tv);
            finish();
        }
    }

    /**
     * have tells loadIntent whether to read safeGuardPlan; the edited plan comes back through
     * finish under SET_HAVE.
     */
    public static void startActivityWithoutOnce(Activity from, int requestCode,boolean have, SafeGuardPlan safeGuardPlan){
        Intent i = new Intent(from, PushTimePlanActivity.class);
        i.putExtra(HAVE,have);
        i.putExtra(INITENTCRUISEPLAN,safeGuardPlan);
        from.startActivityForResult(i,requestCode);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        if(ishave){
            data.putExtra(SET_HAVE,cruisePlan);
            data.putExtra(HAVE,true);
        }else{
            data.putExtra(SET_HAVE,intentCruisePlan);
            data.putExtra(HAVE,false);
        }
        setResult(RESULT_OK, data);
        super.finish();
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        // Unsaved edits bring up a confirmation dialog; only OK finishes, and any button dismisses
        // the dialog.
        if (checkModified()) {
            CommonDialog.create(this)
                    .setInfoTitle(R.string.abandon_all_changes)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                                       @Override
                                       public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                                           if (which == CommonDialog.BUTTON.OK) {
                                               finish();
                                           }
                                           dialog.dismiss();
                                       }
                                   }
                    )
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same confirm-before-discard path as the close icon.
        this.onClickBack();
    }

    private boolean checkModified() {
        return isModified;
    }

    @OnClick(R.id.img_title_right)
    void onClickEnsure() {
        // cruisePlan is null when no plan was supplied, so there is nothing to save.
        if(cruisePlan == null){
            ToastUtil.showToast(this,R.string.not_valid_params);
            return;
        }

        // A plan with no repeat days gets the days of RepeatBean.once() as a 7-slot array before
        // it is saved.
        if(cruisePlan.getPlanIntOfDays() == null){
            List<Weekday> weekDays = RepeatBean.once().getWeek();
            cruisePlan.setPlanExistOfDays(convert2week(weekDays));
        }

        // Rewrites both times from the current hours, so start 7 and end 18 give "07:00" and
        // "18:00".
        cruisePlan.setStartTime(String.format("%02d:%02d", startHour, startMinute));
        cruisePlan.setKeepTime(String.format("%02d:%02d", endHour, endMinute));
        ishave = true;
        finish();
    }

    @OnClick(R.id.velravik_setting_cruise_plan_repeat_rl)
    void onClickRepeat() {
        RepeatBean rb = null;
        // The dialog opens with the plan's current days, using the same slot mapping as
        // convert2Weekday; with no days rb stays null.
        if(cruisePlan != null && cruisePlan.getPlanIntOfDays() != null){
            int[] weekDays = cruisePlan.getPlanIntOfDays();
            Log.d("onGetCurrentBean","onGetCurrentSelectedBean: repeatBean.weekDays() ="+weekDays);
            List<Weekday> weeks = new ArrayList<>();
            for(int i = 0; i < weekDays.length; i++) {
                if(i == 0){
                    if(weekDays[i] == 1){
                        weeks.add(Weekday.getWeekday(7));
                    }
                }else {
                    if(weekDays[i] == 1){
                        weeks.add(Weekday.getWeekday(i));
                    }
                }
            }
            rb = new RepeatBean(weeks);
        }

        PushSelectRepeatDialog sdPlanRepeatDialog =
                PushSelectRepeatDialog.create(this, "");
        sdPlanRepeatDialog.setRepeatBean(rb);
        sdPlanRepeatDialog.setOnDialogCallback(new PushSelectRepeatDialog.OnDialogCallback() {
            @Override
            public void onEnsure(String chooseItem, RepeatBean repeat) {
                // The dialog text goes into the label first, then onGetRepeat replaces it with the
                // bean's own string and stores the days in the plan.
                isModified = true;
                repeatTv.setText(chooseItem);
                onGetRepeat(repeat);
            }
            @Override
            public void on2Custom(boolean isCustom, RepeatBean repeat) {
                chooseRepeatCustom(repeat);
            }
        }).show();
    }

    public void chooseRepeatCustom(RepeatBean repeat){
        SdPlanRepeatCustomDialog sdPlanRepeatCustomDialog =
                SdPlanRepeatCustomDialog.create(this, "");
        sdPlanRepeatCustomDialog.setRepeatCustom(repeat);
        sdPlanRepeatCustomDialog.setOnDialogCallback(new SdPlanRepeatCustomDialog.OnDialogCallback() {
            @Override
            public void onEnsure(String selectedTime, RepeatBean bean) {
                // Only a non-null bean is applied; otherwise the plan and the label stay
                // unchanged.
                if (bean != null && bean instanceof RepeatBean) {
                    isModified = true;
                    onGetRepeat(bean);
                }
            }
        }).show();
    }

    /**
     * Stores the hour, resets minutes to 0 and writes "HH:00" into cruisePlan, so 9 gives "09:00";
     * cruisePlan must not be null.
     */
    public void onGetStartTime(int h){
        startHour = h;
        startMinute = DEFAULT_MINUTE;

        cruisePlan.setStartTime(String.format("%02d:%02d", startHour, startMinute));
    }

    public void onGetEndTime(int h){
        endHour = h;
        endMinute = DEFAULT_MINUTE;

        cruisePlan.setKeepTime(String.format("%02d:%02d", endHour, endMinute));
    }

    /**
     * Keeps the bean, shows its repeat text and stores its days in the plan as the 7-slot array
     * from convert2week.
     */
    public void onGetRepeat(RepeatBean bean){
        this.repeatBean = bean;
        String s = bean.getRepeatString();
        repeatTv.setText(s);
        List<Weekday> week = bean.getWeek();
        cruisePlan.setPlanExistOfDays(convert2week(week));
    }

    /**
     * Slot 0 maps to weekday 7 and slot i to weekday i, and only entries equal to 1 count, so
     * {1,0,0,0,0,0,1} gives weekdays 7 and 6.
     */
    private List<Weekday>   convert2Weekday(int[] weeks) {
        List<Weekday> weekdays = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            if(i == 0){
                if(weeks[i] == 1){
                    weekdays.add(Weekday.getWeekday(7));
                }
            }else {
                if(weeks[i] == 1){
                    weekdays.add(Weekday.getWeekday(i));
                }
            }
        }
        return weekdays;
    }

    /**
     * Always yields 7 entries of 1 or 0, with slot 0 taken from weekday 7 and slots 1 to 6 from
     * weekdays 1 to 6, so weekdays 1 and 7 give {1,1,0,0,0,0,0}.
     */
    private int[] convert2week(List<Weekday> weekdays) {
        int[] weeks = new int[7];
        for (int i = 0; i < weeks.length; i++) {
            if(i == 0){
                weeks[i] = weekdays.contains(Weekday.getWeekday(7)) ?1:0;
            }else {
                weeks[i] = weekdays.contains(Weekday.getWeekday(i)) ?1:0;
            }

        }
        return weeks;
    }

}
