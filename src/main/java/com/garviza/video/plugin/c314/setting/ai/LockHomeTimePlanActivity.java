/*
 * Edits the start hour, end hour and repeat weekdays of the first GuardPlan inside a
 * SafeGuardDetail that the caller passes in. The caller launches it through
 * startActivityWithoutOnce, and loadIntent copies the received detail into cruisePlan and primes
 * the two hour wheels and the repeat text from it. Wheel selections and the repeat dialogs then
 * write straight into the first plan of cruisePlan, while intentCruisePlan stays as received.
 * Every exit goes through finish, which returns RESULT_OK with either the edited copy, after a
 * confirm through onClickEnsure, or the original detail under SET_HAVE.
 */
package com.garviza.video.plugin.c314.setting.ai;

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
import com.garviza.video.plugin.c314.setting.safeguard.model.GuardPlan;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardDetail;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanRepeatCustomDialog;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockHomeTimePlanActivity extends BaseActivity  {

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

    @BindView(R.id.velravik_setting_cruise_plan_repeat_tv)
    TextView repeatTv;
    /**
     * Intent extra keys: HAVE flags that a plan is attached, INITENTCRUISEPLAN carries the
     * SafeGuardDetail in, and SET_HAVE carries the result back.
     */
    public static final String HAVE = "HAVE";
    public static final String INITENTCRUISEPLAN = "intentCruisePlan";
    public static final String SET_HAVE = "SET_HAVE";
    /**
     * The wheels offer no minutes, so every time written is a whole hour such as 08:00.
     */
    private int DEFAULT_MINUTE = 0;

    /**
     * These hold the last hour and minute picked, and onGetStartTime and onGetEndTime keep them in
     * step with the strings in cruisePlan.
     */
    private int startHour = 0;
    private int startMinute = DEFAULT_MINUTE;
    private int endHour = 0;
    private int endMinute = DEFAULT_MINUTE;



    /**
     * Holds the last repeat choice from either dialog, but the weekdays that reach the result are
     * the ones written into cruisePlan.
     */
    protected RepeatBean repeatBean;

    /**
     * There are twenty-four two-digit labels and the array index equals the hour, so parsing
     * HOURS_FROM[8] gives 8.
     */
    private final String[] HOURS_FROM = new String[] { "00", "01", "02",
            "03", "04", "05","06","07","08","09","10","11","12",
            "13","14","15","16","17","18","19","20","21","22","23"};
    private final String[] HOURS_TO = new String[] { "00", "01", "02",
            "03", "04", "05","06","07","08","09","10","11","12",
            "13","14","15","16","17","18","19","20","21","22","23"};
    /**
     * intentCruisePlan is the detail received from the caller, and cruisePlan is the working copy
     * that all edits go to.
     */
    private SafeGuardDetail intentCruisePlan, cruisePlan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_plan);
        // Binding must come before initView, which uses the bound wheels and image views.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the wheel selections taken from the plan replace the zero
        // defaults that initView set.
        loadIntent();
    }

    /**
     * isModified drives the discard prompt on back, and ishave selects which detail finish
     * returns; only onClickEnsure sets ishave.
     */
    private boolean isModified = false;
    private boolean ishave = false;

    public void initView() {
        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
        tvTitle.setText(R.string.set_the_custom_time);
        imgClose.setImageResource(R.drawable.icon_close);
        // from
        wheelCruiseFrom.setOffset(2);
        wheelCruiseFrom.initSelecedAppendStr(getResources().getString(R.string.hour));
        wheelCruiseFrom.setSeletion(0);
        fromIndex = 0;
        wheelCruiseFrom.setItems(Arrays.asList(HOURS_FROM));
        // to
        wheelCruiseTo.setOffset(2);
        wheelCruiseTo.initSelecedAppendStr(getResources().getString(R.string.hour));
        wheelCruiseTo.setSeletion(0);
        toIndex = 0;
        wheelCruiseTo.setItems(Arrays.asList(HOURS_TO));

        // selected indices include the wheel offset of 2
        wheelCruiseFrom.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                isModified = true;
                // fromIndex holds the position without padding, so for selectedIndex 10 it is 8,
                // and HOURS_FROM[8] parses to hour 8 for onGetStartTime.
                fromIndex = selectedIndex - 2;
                // Indices 0 and 1 are offset padding, so they are skipped rather than read as
                // `HOURS_FROM[-2]` or `HOURS_FROM[-1]`.
                if (selectedIndex  > 1) {
                    int selectedIndexHour = Integer
                            .parseInt(HOURS_FROM[selectedIndex - 2]);
                    onGetStartTime(selectedIndexHour);
                }
            }
        });
        wheelCruiseTo.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                isModified = true;
                toIndex = selectedIndex - 2;
                // Both branches give hour 0 for the first item, because `HOURS_TO[0]` parses to 0.
                if (toIndex == 0) {
                    onGetEndTime(0);
                } else {
                    onGetEndTime(Integer.parseInt(HOURS_TO[selectedIndex - 2]));
                }
            }
        });
    }

    /**
     * Hides and disables the confirm button when both wheels sit on 00, which is a 00:00 to 00:00
     * plan, and shows it again for any other pair.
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

    /**
     * With HAVE true it builds the working copy and loads the first plan's times and weekdays into
     * the views; otherwise it shows a toast and closes.
     */
    public void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        boolean have = intent.getBooleanExtra(HAVE, false);
        if (have) {
            intentCruisePlan = (SafeGuardDetail) intent.getSerializableExtra(INITENTCRUISEPLAN);
            // A copy with its own first plan, so edits leave intentCruisePlan as received and the
            // discard branch of finish returns it unchanged.
            cruisePlan = intentCruisePlan.copy();
            List<GuardPlan> plans = new ArrayList<>(intentCruisePlan.getGuardPlen());
            plans.set(0, plans.get(0).copy());
            cruisePlan.setGuardPlen(plans);
            Log.d("dev-cebufang","loadIntent: "+intentCruisePlan.toString());

            // Times are stored as HH:MM strings and the hour is the text before the colon, so
            // 08:30 gives 8, after which onGetStartTime rewrites the copy as 08:00 because minutes
            // reset to zero.
            int index1 = intentCruisePlan.getGuardPlen().get(0).getStart_time().indexOf(":");
            int startHour = Integer.parseInt(intentCruisePlan.getGuardPlen().get(0).getStart_time().substring(
                    0, index1));
            onGetStartTime(startHour);
            wheelCruiseFrom.setSeletion(startHour);
            // fromIndex and toIndex are set to the hour itself, the same unpadded position that
            // the wheel listeners store.
            fromIndex = startHour;

            int index2 = intentCruisePlan.getGuardPlen().get(0).getEnd_time().indexOf(":");
            int endHour = Integer.parseInt(intentCruisePlan.getGuardPlen().get(0).getEnd_time().substring(
                    0, index2));
            onGetEndTime(endHour);
            wheelCruiseTo.setSeletion(endHour);

            toIndex = endHour;

            List<Weekday> planWeek = intentCruisePlan.getGuardPlen().get(0).getWeek();
            // A plan without weekdays is shown as the once setting, and the round trip through the
            // seven-flag array puts Weekday 7 first before the label is built.
            int[] repeatDays = convert2week(planWeek != null ? planWeek : RepeatBean.once().getWeek());
            String weeks = RepeatBean.getRepeatString(this,convert2Weekday(repeatDays));
            repeatTv.setText(weeks);

            LogUtil.e("CruisePlanActivity","startHour : " + startHour + " endHour: " + endHour + " weeks : " + weeks);
        }else {
            ToastUtil.showToast(this,R.string.get_lockhome_plan);
            finish();
        }
    }

    /**
     * Starts the editor for a result under requestCode; the SafeGuardDetail travels as a
     * serializable extra and comes back under SET_HAVE.
     */
    public static void startActivityWithoutOnce(Activity from,
                                                int requestCode, boolean have, SafeGuardDetail cruisePlan) {
        Intent i = new Intent(from, LockHomeTimePlanActivity.class);
        i.putExtra(HAVE, have);
        i.putExtra(INITENTCRUISEPLAN, cruisePlan);
        from.startActivityForResult(i, requestCode);
    }

    /**
     * Every way out returns RESULT_OK with a SET_HAVE extra: the edited copy after a confirm, and
     * otherwise the detail as received, which is null when none was passed.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        if (ishave)
            data.putExtra(SET_HAVE, cruisePlan);
        else
            data.putExtra(SET_HAVE, intentCruisePlan);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    /**
     * Closes at once when nothing has changed; after any wheel or repeat change it asks first, and
     * only the OK button closes, returning the unedited detail.
     */
    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        if (checkModified()) {
            CommonDialog commonDialog = CommonDialog.create(this)
                    .setInfoTitle(R.string.abandon_all_changes)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View btn,
                                                  CommonDialog.BUTTON whichBtn) {
                            if (whichBtn == CommonDialog.BUTTON.OK) {
                                finish();
                            }
                            dialog.dismiss();
                        }
                    });
            commonDialog.show();
        } else {
            finish();
        }
    }

    /**
     * System back goes through the same discard prompt as the close icon.
     */
    @Override
    public void onBackPressed() {
        onClickBack();
    }

    private boolean checkModified() {
        return isModified;
    }

    /**
     * Fills in the once weekdays when none are set, writes the current hours as HH:MM and sets
     * ishave, so finish returns the edited copy.
     */
    @OnClick(R.id.img_title_right)
    void onClickEnsure(){
        if(cruisePlan == null){
            ToastUtil.showToast(this,R.string.not_valid_params);
        }else{
                if(cruisePlan.getGuardPlen().get(0).getWeek() == null ) {
                    List<Weekday> weekDays = RepeatBean.once().getWeek();
                    cruisePlan.getGuardPlen().get(0).setWeek(weekDays);
                }

                cruisePlan.getGuardPlen().get(0).setStart_time(String.format("%02d:%02d",
                        startHour, startMinute));
                cruisePlan.getGuardPlen().get(0).setEnd_time(String.format("%02d:%02d",
                        endHour, endMinute));
                // Must come before finish, which reads ishave to choose the result.
                ishave = true;
                finish();
        }
    }

    /**
     * Opens the repeat picker preset with the plan's current weekdays; rb stays null when there is
     * no working copy or the copy has no weekdays.
     */
    @OnClick(R.id.velravik_setting_cruise_plan_repeat_rl)
    void onClickRepeat() {
        RepeatBean rb = null;
        if(cruisePlan != null) {
            if(cruisePlan.getGuardPlen().get(0).getWeek() != null){
                // Converting to seven flags and back leaves each day in the preset list once, with
                // Weekday 7 first.
                int[] weekDays = convert2week(cruisePlan.getGuardPlen().get(0).getWeek());
                Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.weekDays() =" + weekDays);
                List<Weekday> weeks = new ArrayList<>();
                for (int i = 0; i < weekDays.length; i++) {
                    if(i == 0) {
                        if (weekDays[i] == 1)
                            weeks.add(Weekday.getWeekday(7));
                    }else {
                        if (weekDays[i] == 1)
                            weeks.add(Weekday.getWeekday(i));
                    }
                }
                rb = new RepeatBean(weeks);
            }
        }
        PushSelectRepeatDialog sdPlanRepeatDialog = PushSelectRepeatDialog.create(this, "");
        sdPlanRepeatDialog.setRepeatBean(rb);
        sdPlanRepeatDialog.setOnDialogCallback(new PushSelectRepeatDialog.OnDialogCallback() {
            @Override
            public void on2Custom(boolean isCustom, RepeatBean repeatBean) {
                // A custom choice opens the custom-day dialog with the bean that the picker
                // passes.
                chooseRepeatCustom(repeatBean);
            }

            @Override
            public void onEnsure(String chooseItem, RepeatBean repeatBean) {
                isModified = true;
                // onGetRepeat then replaces this label with the bean's own repeat string.
                repeatTv.setText(chooseItem);
                onGetRepeat(repeatBean);

            }
        }).show();
    }

    public void chooseRepeatCustom(final RepeatBean repeatBean) {
        SdPlanRepeatCustomDialog sdPlanRepeatCustomDialog = SdPlanRepeatCustomDialog.create(this, "");
        sdPlanRepeatCustomDialog.setRepeatCustom(repeatBean);

        sdPlanRepeatCustomDialog.setOnDialogCallback(new SdPlanRepeatCustomDialog.OnDialogCallback() {
            @Override
            public void onEnsure(String selectedTime, RepeatBean bean) {
                // A null bean is ignored and leaves the plan and isModified untouched.
                if (bean != null && bean instanceof RepeatBean) {
                    isModified = true;
                    onGetRepeat(bean);
                }
            }
        }).show();
    }

    /**
     * Resets the minutes to zero and writes the time into the working copy at once, so cruisePlan
     * holds the new value before any confirm; hour 9 becomes 09:00.
     */
    public void onGetStartTime(int h) {
        startHour = h;
        startMinute = DEFAULT_MINUTE;
        cruisePlan.getGuardPlen().get(0).setStart_time(String.format("%02d:%02d", startHour, startMinute));
    }

    /**
     * Works like onGetStartTime for the end time, so an end hour of 0 gives 00:00.
     */
    public void onGetEndTime(int h) {
        endHour = h;
        endMinute = DEFAULT_MINUTE;
        cruisePlan.getGuardPlen().get(0).setEnd_time(String.format("%02d:%02d", endHour, endMinute));
    }

    /**
     * Wheel positions with the two padding rows removed, from 0 to 23, which setEnsureEnable
     * reads.
     */
    private int fromIndex, toIndex;

    /**
     * Stores the bean, shows its repeat label and puts its weekday list into the first plan of the
     * working copy.
     */
    public void onGetRepeat(RepeatBean repeatBean) {
        this.repeatBean = repeatBean;
        String string = repeatBean.getRepeatString();
        repeatTv.setText(string);
        List<Weekday> weekDays = repeatBean.getWeek();
        cruisePlan.getGuardPlen().get(0).setWeek(weekDays);
    }


    // array index 0 stands for Weekday 7, the others map directly
    private List<Weekday> convert2Weekday(int[] weeks){
        List<Weekday> weekdays = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            if(i == 0) {
                if (weeks[i] == 1)
                    weekdays.add(Weekday.getWeekday(7));
            }else {
                if (weeks[i] == 1)
                    weekdays.add(Weekday.getWeekday(i));
            }
        }
        return weekdays;
    }
    /**
     * Builds seven 0/1 flags from a weekday list with index 0 for Weekday 7, so a list of Weekday
     * 1 and Weekday 7 gives 1,1,0,0,0,0,0, and duplicates collapse into one flag.
     */
    private int[] convert2week(List<Weekday> weekdays){
        int[] weeks = new int[7];
        for (int i = 0; i < 7; i++) {
            if(i == 0) {
                weeks[i] = weekdays.contains(Weekday.getWeekday(7)) ? 1:0;
            }else {
                weeks[i] = weekdays.contains(Weekday.getWeekday(i)) ? 1:0;
            }
        }
        return  weeks;
    }
}
