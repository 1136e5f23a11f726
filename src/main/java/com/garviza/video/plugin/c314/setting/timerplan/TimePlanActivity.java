/*
 * Lets the user pick a whole-hour start and end time and a set of repeat weekdays for plan number
 * 1 of a device, then submits it through the cruise plan presenter. onCreate binds the views, sets
 * up the two hour wheels, reads the device id from the intent, creates the presenter and requests
 * the existing plan. getCruisePlanSuccess or getCruisePlanFailed then fills or clears the screen.
 * Wheel and dialog callbacks write into the shared cruisePlan object, and onClickEnsure completes
 * and sends it. Every exit goes through finish, which returns the chosen RepeatBean and whether
 * the save succeeded.
 */
package com.garviza.video.plugin.c314.setting.timerplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.cruise.model.CruisePlanModel;
import com.garviza.video.plugin.c314.setting.cruise.presenter.CruisePlanPresenter;
import com.garviza.video.plugin.c314.setting.cruise.presenter.CruisePlanPresenterImpl;
import com.garviza.video.plugin.c314.setting.cruise.view.SetCurseView;
import com.garviza.video.plugin.c314.setting.cruise.widget.CruiseSelectRepeatDialog;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanRepeatCustomDialog;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimePlanActivity extends BaseActivity implements SetCurseView {

    @BindView(R.id.velravik_setting_cruise_plan_repeat_tv) TextView repeatTv;
    @BindView(R.id.tv_titlebar_title) TextView tvTitle;
    @BindView(R.id.img_titlebar_left) ImageView imgClose;
    @BindView(R.id.img_title_right) ImageView imgEnsure;
    @BindView(R.id.wheel_selected_cruise_from)
    WheelView wheelCruiseFrom;
    @BindView(R.id.wheel_selected_cruise_to)
    WheelView wheelCruiseTo;
    @BindView(R.id.wheel_rl) LinearLayout wheelRL;

    /**
     * Device id taken from the "device_id" extra and passed to every presenter call.
     */
    private String mDeivceId;
    private CruisePlanPresenter mPresenter;

    /**
     * Last repeat choice made in a dialog; it stays null until one is made, and finish returns it
     * to the caller as it is.
     */
    protected RepeatBean repeatBean;
    /**
     * Plan being edited: loadIntent creates it, the wheels, repeat dialogs and loaded plan update
     * it, and onClickEnsure sends it.
     */
    private CruisePlan cruisePlan;

    public static final String KEY_REPEAT_BEAN = TimePlanActivity.class.getName() + ".KEY_REPEAT_BEAN";
    public static final String SET_PLAN_SUCCESS = "SET_PLAN_IS_SUCCESS";

    /**
     * Minutes are always reset to this value, so start and end times carry whole hours only; hour
     * 9 becomes "09:00:00".
     */
    private int DEFAULT_MINUTE = 0;
    private int startHour = 0;
    private int startMinute = DEFAULT_MINUTE;
    private int endHour = 0;
    private int endMinute = DEFAULT_MINUTE;
    /**
     * Twenty-four labels from "00" to "23", so each label's index equals its hour; the listeners
     * parse the label back to an int.
     */
    private final String[] HOURS_FROM = {"00", "01", "02", "03", "04", "05", "06", "07", "08",
            "09", "10", "11", "12", "13", "14", "15", "16","17", "18", "19", "20", "21", "22","23" };
    private final String[] HOURS_TO = {"00", "01", "02", "03", "04", "05", "06", "07", "08",
            "09", "10", "11", "12", "13", "14", "15", "16","17", "18", "19", "20", "21", "22","23" };
    /**
     * Interval read from the intent or from the loaded plan; zero means the plan is sent without
     * an interval.
     */
    private int cruise_interval = 0;
    private int wheelHour = 0;
    private int wheelMinute = 0;
    /**
     * Array index of each wheel's selection; setEnsureEnable treats both being 0 as nothing
     * chosen.
     */
    private int fromIndex,toIndex;
    /**
     * Set by any wheel move or repeat choice, and makes closing ask before discarding.
     */
    private boolean isModified = false;
    /**
     * Becomes true only in setCursePlanSuccess and is returned by finish.
     */
    private boolean setPlanSuccess = false;
    private boolean isCruisePlanEmpty = true;

    /**
     * Order matters here: loadIntent creates the presenter and sets the device id, so the plan
     * request has to come after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_plan);
        ButterKnife.bind(this);
        initView();
        loadIntent();
        mPresenter.getCruisePlan(mDeivceId, 1);
    }

    public void initView(){
        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
        tvTitle.setText(R.string.sleep_plan_invailde_time);
        imgClose.setImageResource(R.drawable.icon_close);

        // With offset 2, the listener's selectedIndex is two ahead of the array index, so
        // selectedIndex 11 means HOURS_FROM[9], hour 9.
        wheelCruiseFrom.setOffset(2);
        wheelCruiseFrom.initSelecedAppendStr(getResources().getString(R.string.hour));
        wheelCruiseFrom.setSeletion(0);
        fromIndex = 0;
        wheelCruiseFrom.setItems(Arrays.asList(HOURS_FROM));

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
                fromIndex = selectedIndex - 2;
                // Only an index past the offset is turned into an hour; smaller ones leave the
                // start time unchanged.
                if (selectedIndex>1) {
                    onGetStartTime(Integer.parseInt(HOURS_FROM[selectedIndex-2]));
                }
            }
        });

        wheelCruiseTo.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                isModified = true;
                toIndex = selectedIndex - 2;
                // Array index 0 maps to hour 0 without a parse; any other index is parsed from its
                // label.
                if(toIndex==0){
                    onGetEndTime(0);
                } else{
                    onGetEndTime(Integer.parseInt(HOURS_TO[selectedIndex - 2]));
                }

            }
        });

    }
    /**
     * Hides and disables the confirm icon while both wheels sit on index 0 (00 to 00), and shows
     * it otherwise.
     */
    public void setEnsureEnable(){
        if(fromIndex==0&&toIndex==0){
            imgEnsure.setClickable(false);
            imgEnsure.setVisibility(View.GONE);
        }else{
            imgEnsure.setClickable(true);
            imgEnsure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载意图参数
     */
    public void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceID = intent.getStringExtra("device_id");
        cruise_interval= intent.getIntExtra("cruise_interval_time", 0);
        if(TextUtils.isEmpty(deviceID)){
            finish();
        }
        mDeivceId = deviceID;
        if (cruisePlan == null) {
            cruisePlan = new CruisePlan();
        }
        cruisePlan.setCruise_interval(cruise_interval);
        mPresenter = new CruisePlanPresenterImpl(this);
    }

    /**
     * 启动界面
     *
     * @param from
     */
    public static void startActivityWithoutOnce(Activity from, int requestCode,String mDeivceId) {
        Intent i = new Intent(from, TimePlanActivity.class);
        i.putExtra("device_id", mDeivceId);
        from.startActivityForResult(i, requestCode);

    }

    /**
     * Every close reports RESULT_OK, including a plain cancel, so callers must check the
     * SET_PLAN_SUCCESS extra to know whether the plan was stored.
     */
    @Override
    public void finish() {
        //返回RepeatBean
        Intent data = new Intent();
        data.putExtra(KEY_REPEAT_BEAN, repeatBean);
        data.putExtra(SET_PLAN_SUCCESS, setPlanSuccess);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        // With unsaved changes a confirm dialog appears and only OK closes the screen; any button
        // dismisses the dialog.
        if (checkModified()){
            CommonDialog commonDialog = CommonDialog.create(this).setInfoTitle(R.string.abandon_all_changes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    if (which== CommonDialog.BUTTON.OK){
                        TimePlanActivity.this.finish();
                    }
                    dialog.dismiss();
                }
            });
            commonDialog.show();
        }else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // The back key takes the same discard-check path as the close icon.
        onClickBack();
    }

    private boolean checkModified() {
        return isModified;
    }

    /**
     * Fills in defaults before sending. If no weekdays were picked, the plan uses the days of
     * RepeatBean.once(). Start and end are rebuilt from the hour fields, so 9 and 17 become
     * "09:00:00" and "17:00:00". An interval of 0 clears has_cruise_interval. The presenter
     * answers through setCursePlanSuccess or setCursePlanFailed.
     */
    @OnClick(R.id.img_title_right)
    void onClickEnsure() {
        if (cruisePlan == null){
            ToastUtil.showToast(this,R.string.not_valid_params);
            return;
        }
        if(cruisePlan.getWeek()==null) {
            List<Weekday> weekDays = RepeatBean.once().getWeek();
            cruisePlan.setWeek(convert2week(weekDays));
        }
        cruisePlan.setStart_time(String.format("%02d:%02d:00",startHour,startMinute));
        cruisePlan.setEnd_time(String.format("%02d:%02d:00",endHour,endMinute));
        if (cruise_interval == 0){
            cruisePlan.setHas_cruise_interval(false);
        } else {
            cruisePlan.setHas_cruise_interval(true);
            cruisePlan.setCruise_interval(cruise_interval);
        }
        cruisePlan.setPlan_no(1);
        mPresenter.setCruisePlan(mDeivceId, 1, cruisePlan);
    }

    @OnClick(R.id.velravik_setting_cruise_plan_repeat_rl)
    void onClickRepeat() {
        // Stays null when cruisePlan has no week yet; otherwise it is rebuilt from the int flags
        // so the dialog opens with those days selected.
        RepeatBean rb = null;
        if (cruisePlan != null && cruisePlan.getWeek() != null) {
            int[] weekDays = cruisePlan.getWeek();
            Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.weekDays() =" + weekDays);
            List<Weekday> weeks = new ArrayList<>();
            for (int i = 0; i < weekDays.length; i++) {
                // Slot 0 stands for Weekday 7 and slots 1 to 6 for Weekday 1 to 6, the same
                // mapping as convert2Weekday.
                if (i == 0){
                    if (weekDays[i] == 1) {
                        weeks.add(Weekday.getWeekday(7));
                    }
                }else {
                    if (weekDays[i] == 1) {
                        weeks.add(Weekday.getWeekday(i));
                    }
                }

            }
            rb = new RepeatBean(weeks);
        }
        CruiseSelectRepeatDialog sdPlanRepeatDialog = CruiseSelectRepeatDialog.create(TimePlanActivity.this, "");
        sdPlanRepeatDialog.setRepeatBean(rb);
        sdPlanRepeatDialog.setOnDialogCallback(new CruiseSelectRepeatDialog.OnDialogCallback() {
            @Override
            public void on2Custom(boolean isCustom, RepeatBean repeatBean) {
                chooseRepeatCustom(repeatBean);
            }
            @Override
            public void onEnsure(String chooseItem, RepeatBean repeatBean) {
                isModified = true;
                // onGetRepeat overwrites this label right after with the bean's own repeat string,
                // and that string is what remains.
                repeatTv.setText(chooseItem);
                onGetRepeat(repeatBean);
            }
        }).show();
    }

    /**
     * Opens the custom-day dialog with the bean from the first dialog; a null result leaves
     * everything unchanged.
     */
    public void chooseRepeatCustom(RepeatBean repeatBean) {
        SdPlanRepeatCustomDialog sdPlanRepeatCustomDialog = SdPlanRepeatCustomDialog.create(TimePlanActivity.this, "");
        sdPlanRepeatCustomDialog.setRepeatCustom(repeatBean);
        sdPlanRepeatCustomDialog.setOnDialogCallback(new SdPlanRepeatCustomDialog.OnDialogCallback() {
            @Override
            public void onEnsure(String selectedTime, RepeatBean bean) {
                if (bean != null && bean instanceof RepeatBean) {
                    isModified = true;
                    onGetRepeat(bean);
                }
            }
        }).show();
    }

    /**
     * Keeps the hour fields and the plan's start_time in step; onClickEnsure later rebuilds the
     * string from the same fields.
     */
    public void onGetStartTime(int h) {
        startHour = h;
        startMinute = DEFAULT_MINUTE;
        cruisePlan.setStart_time(String.format("%02d:%02d:00",startHour,startMinute));
    }
    public void onGetEndTime(int h) {
        endHour = h;
        endMinute= DEFAULT_MINUTE;
        cruisePlan.setEnd_time(String.format("%02d:%02d:00",endHour,endMinute));
    }

    /**
     * Stores the bean for the result and writes its days into cruisePlan; a one-off choice sets
     * cruise_interval to 0, so onClickEnsure sends no interval.
     */
    public void onGetRepeat(RepeatBean repeatBean) {
        isCruisePlanEmpty = false;
        this.repeatBean = repeatBean;
        String string = repeatBean.getRepeatString();
        repeatTv.setText(string);
        List<Weekday> weekDays = repeatBean.getWeek();
        cruisePlan.setWeek(convert2week(weekDays));
        if (Weekday.isOnce(convert2Weekday(cruisePlan.getWeek()))) {//一次
            cruise_interval = 0;
        }
    }

    @Override
    public void setCursePlanSuccess() {
        // Success is marked before finish so the returned result carries true.
        setPlanSuccess = true;
        finish();
    }

    @Override
    public void setCursePlanFailed(String errorMsg) {
        // The screen stays open so the user can retry; errorMsg goes only to the log.
        ToastUtil.showToast(this, getResources().getString(R.string.set_cruise_config_failed));
        LogUtil.e("CruisePlanActivity", errorMsg);
    }

    /**
     * Fills the screen from the first plan in the model. Each hour is the text before the first
     * colon, so "08:00:00" gives 8, which becomes both the wheel position and fromIndex or
     * toIndex. The interval is split by 3600 and 60, so 5400 gives wheelHour 1 and wheelMinute 30.
     * A one-off repeat then zeroes cruise_interval; cruisePlan keeps the loaded value, but
     * onClickEnsure marks it as having no interval.
     */
    @Override
    public void getCruisePlanSuccess(CruisePlanModel model) {
        isCruisePlanEmpty = false;
        CruisePlan[] cr_plans = model.getCr_plans();

        //时
        int index1 = cr_plans[0].getStart_time().indexOf(":");
        int startHour = Integer.parseInt(cr_plans[0].getStart_time().substring(0,index1));
        onGetStartTime(startHour);
        wheelCruiseFrom.setSeletion(startHour);
        fromIndex = startHour;

        //时
        int index2 = cr_plans[0].getEnd_time().indexOf(":");
        int endHour = Integer.parseInt(cr_plans[0].getEnd_time().substring(0,index2));
        onGetEndTime(endHour);
        wheelCruiseTo.setSeletion(endHour);
        toIndex = endHour;

        int[] repeatDays = cr_plans[0].getWeek();
        List<Weekday> weekdays = convert2Weekday(repeatDays);
        String weeks = RepeatBean.getRepeatString(this, weekdays);
        repeatTv.setText(weeks);
        cruisePlan.setWeek(repeatDays);
        cruise_interval = cr_plans[0].getCruise_interval();
        int mHour = cruise_interval/3600;
        int mMinute = (cruise_interval%3600)/60;
        cruisePlan.setCruise_interval(cruise_interval);
        if (mHour != 0 || mMinute != 0){
            String s = mHour + getResources().getString(R.string.hour_gap) + mMinute + getResources().getString(R.string.minute_gap);
        }
        wheelHour = mHour;
        wheelMinute = mMinute;

        if (Weekday.isOnce(convert2Weekday(repeatDays))) {//一次
            cruise_interval = 0;
        }
        LogUtil.e("CruisePlanActivity", "startHour : " + startHour + " endHour: " + endHour + " weeks : " + weeks);
    }

    /**
     * Every branch leaves the plan marked empty with a blank repeat label. A message containing
     * "3001" shows the time-out toast, one containing "length=0" is only logged as no plan, and
     * anything else shows the generic failure toast.
     */
    @Override
    public void getCruisePlanFailed(String errorMsg) {
        LogUtil.e("CruisePlanActivity", errorMsg);
        repeatTv.setText("");
        if (errorMsg.contains("3001")) {
            isCruisePlanEmpty = true;
            ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
        } else if (errorMsg.contains("length=0")) {
            isCruisePlanEmpty = true;
            LogUtil.e("CruisePlanActivity", "no cruise plan");
        } else {
            isCruisePlanEmpty = true;
            ToastUtil.showToast(this, getResources().getString(R.string.get_cruise_config_failed));
        }
    }

    /**
     * Maps the 7-slot flag array to Weekday values. A slot equal to 1 at index 0 gives Weekday 7,
     * and at index i from 1 to 6 gives Weekday i; other values are skipped. For example,
     * {1,0,0,0,0,0,1} gives Weekday 7 and Weekday 6.
     */
    private List<Weekday> convert2Weekday(int[] weeks) {
        List<Weekday> weekdays = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            if (i == 0){
                if (weeks[i] == 1) {
                    weekdays.add(Weekday.getWeekday(7));
                }
            }else {
                if (weeks[i] == 1) {
                    weekdays.add(Weekday.getWeekday(i));
                }
            }
        }
        return weekdays;
    }

    /**
     * Inverse of convert2Weekday that always returns 7 slots of 0 or 1, so [Weekday 1, Weekday 7]
     * gives {1,1,0,0,0,0,0}.
     */
    private int[] convert2week(List<Weekday> weekdays) {
        int[] weeks = new int[7];
        for (int i = 0; i < weeks.length; i++) {
            if (i == 0){
                weeks[i] = weekdays.contains(Weekday.getWeekday(7)) ? 1 : 0;
            }else {
                weeks[i] = weekdays.contains(Weekday.getWeekday(i)) ? 1 : 0;
            }
        }
        return weeks;
    }
}
