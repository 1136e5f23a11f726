/*
 * Loads cruise plan number 1 of a device through a presenter and shows its start hour, end hour,
 * weekday repeat and interval. The user edits these on two hour wheels and in dialogs, then sends
 * the plan back through the same presenter. onCreate binds the views, sets up the wheels, reads
 * the intent (which also creates the presenter and the working plan), shows the loading state and
 * requests the plan. The presenter answers through the SetCurseView callbacks. Every edit writes
 * into the shared cruisePlan and sets isModified. Week arrays hold seven 0/1 flags where index 0
 * stands for Weekday 7 and index i for Weekday i.
 */
package com.garviza.video.plugin.c314.setting.cruise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.garviza.video.plugin.c314.setting.cruise.widget.CruiseSelectTimeDialog;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanRepeatCustomDialog;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 巡航计划界面，加载和设置计划。
 */
public class CruisePlanActivity extends BaseActivity implements SetCurseView {

    /**
     * Result extra key for the last RepeatBean chosen here; finish always puts it, and it may be
     * null.
     */
    public static final String KEY_REPEAT_BEAN = CruisePlanActivity.class.getName() + ".KEY_REPEAT_BEAN";

    @BindView(R.id.img_titlebar_left)
    ImageView imgClose;
    @BindView(R.id.img_title_right)
    ImageView imgEnsure;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;

    /**
     * Working plan: created in loadIntent, changed by every time and repeat handler, and sent as
     * is by onClickEnsure.
     */
    private CruisePlan cruisePlan ;
    private CruisePlan cruisePlanAcrossDay ;

    @BindView(R.id.wheel_selected_cruise_from) WheelView wheelCruiseFrom;
    @BindView(R.id.wheel_selected_cruise_to) WheelView wheelCruiseTo;

    /**
     * The wheels pick whole hours only, so minutes are always reset to this value.
     */
    private int DEFAULT_MINUTE = 0;

    private int startHour = 0;
    private int startMinute = DEFAULT_MINUTE;
    private int endHour = 0;
    private int endMinute = DEFAULT_MINUTE;

    /**
     * Wheel labels; an hour's position in the array equals the hour value, so position 8 is "08".
     */
    private final String HOURS_FROM[] = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    private final String HOURS_TO[] = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    @BindView(R.id.tv_cruise_gap)
    TextView cruiseGap;
    @BindView(R.id.cruise_gap_time_rl)
    RelativeLayout cruiseGapTimeRL;

    private Device device;
    private String mDeivceId;
    /**
     * Interval in seconds, built as hour*3600 + minute*60; 0 means no interval.
     */
    private int cruise_interval = 0; //巡航间隔
    /**
     * Hour positions of the two wheels; when both are 0, setEnsureEnable hides the confirm button
     * and the time labels.
     */
    private int fromIndex;
    private int toIndex;
    /**
     * Last interval split into hours and minutes, used to preselect the interval dialog.
     */
    private int wheelHour = 0;
    private int wheelMinute = 0;
    protected RepeatBean repeatBean ;
    private CruisePlanPresenter mPresenter;

    @BindView(R.id.progress_load_plan) ProgressBar loadPlanProgress;
    @BindView(R.id.cruise_plan_time_stop) TextView endTv;
    @BindView(R.id.cruise_plan_time_start) TextView startTv;
    @BindView(R.id.loading_rl) LinearLayout loadRl;
    @BindView(R.id.cruise_plan_reload) TextView reloadPlanText;
    @BindView(R.id.select_time_rl)LinearLayout selectedTimeRL;
    @BindView(R.id.velravik_setting_cruise_plan_repeat_tv)TextView repeatTv;
    @BindView(R.id.wheel_rl)LinearLayout wheelRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cruise_plan);
        ButterKnife.bind(this);
        initView();
        loadIntent();
        // Shows the spinner and hides the editor until the presenter answers.
        setLoadPlanStatus(0);
        mPresenter.getCruisePlan(mDeivceId, 1);
    }

    public void initView() {
        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
        tvTitle.setText(R.string.cruise_invailde_time_title);
        imgClose.setImageResource(R.drawable.icon_close);
         // =======================================初始化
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
                // Example: selectedIndex 5 gives position 3, which is hour "03"; the guard below
                // keeps the array index from going negative.
                fromIndex = selectedIndex -2;
                if(selectedIndex > 1){
                    onGetStartTime(Integer.parseInt(HOURS_FROM[selectedIndex - 2]));
                }
            }
        });

        wheelCruiseTo.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                isModified = true;
                toIndex = selectedIndex - 2;
                // Position 0 is hour 0, so it is passed directly without reading the label.
                if(toIndex == 0){
                    onGetEndTime(0);
                }else{
                    onGetEndTime(Integer.parseInt(HOURS_TO[selectedIndex - 2]));
                }

            }
        });
    }

    /**
     * 设置完成按钮是否可点击。
     */
    public void setEnsureEnable(){
        // A 00 to 00 range is treated as nothing chosen.
        if(fromIndex == 0 && toIndex == 0){
            imgEnsure.setClickable(false);
            imgEnsure.setVisibility(View.GONE);
            startTv.setVisibility(View.GONE);
            endTv.setVisibility(View.GONE);
        }else{
            imgEnsure.setClickable(true);
            imgEnsure.setVisibility(View.VISIBLE);
            startTv.setVisibility(View.VISIBLE);
            endTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载界面跳转
     */
    public void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        String deviceID = intent.getStringExtra("device_id");
        // startActivityWithoutOnce puts no interval extra, so this falls back to 0 in that path.
        cruise_interval = intent.getIntExtra("cruise_interval_time" , 0);
        if (TextUtils.isEmpty(deviceID)) {
            finish();
        }

        mDeivceId = deviceID;
        device = DeviceCache.getInstance().getDevice(mDeivceId);
        if (cruisePlan == null) {//初始化
            cruisePlan = new CruisePlan();
        }
        // Seeds the working plan's interval before any plan is loaded.
        cruisePlan.setCruise_interval(cruise_interval);

        // Must run before onCreate calls getCruisePlan, which uses this presenter.
        mPresenter = new CruisePlanPresenterImpl(this);
        cruiseGap.setText("");

    }

    /**
     * The caller gets its result from finish: KEY_REPEAT_BEAN and SET_PLAN_SUCCESS.
     */
    public static void startActivityWithoutOnce(Activity from, int requestCode, String mDeivceId) {
        Intent i = new Intent(from , CruisePlanActivity.class);
        i.putExtra("device_id" , mDeivceId);
        from.startActivityForResult(i, requestCode);
    }


    /**
     * 0 shows the loading spinner, 1 shows the editor, and 2 shows the reload text after a failed
     * load; any other value changes nothing.
     */
    public void setLoadPlanStatus(int status) {
        if (status == 0) {
            loadRl.setVisibility(View.VISIBLE);
            loadPlanProgress.setVisibility(View.VISIBLE);
            reloadPlanText.setVisibility(View.GONE);
            selectedTimeRL.setVisibility(View.GONE);
            wheelRL.setVisibility(View.GONE);
        } else if (status == 1) {
            loadRl.setVisibility(View.GONE);
            loadPlanProgress.setVisibility(View.GONE);
            reloadPlanText.setVisibility(View.GONE);
            selectedTimeRL.setVisibility(View.VISIBLE);
            wheelRL.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            loadRl.setVisibility(View.VISIBLE);
            loadPlanProgress.setVisibility(View.GONE);
            reloadPlanText.setVisibility(View.VISIBLE);
            selectedTimeRL.setVisibility(View.GONE);
            wheelRL.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.cruise_plan_reload)
    public void reloadCruisePlan() {
        setLoadPlanStatus(0);
        // Asks for plan number 1 again, the same number onClickEnsure writes with setPlan_no.
        mPresenter.getCruisePlan(mDeivceId, 1);
    }

    // 选择间隔时间弹窗
    @OnClick(R.id.cruise_gap_time_rl)
    public void selectedCruiseGap() {
        // The interval dialog opens only after a plan is loaded or a repeat is chosen, and only
        // when the repeat is not once; each other case gets its own toast.
        if (!isCruisePlanEmpty && !Weekday.isOnce(convert2Weekday(cruisePlan.getWeek()))) {
            CruiseSelectTimeDialog dialog = CruiseSelectTimeDialog.create(this , getResources().getString(R.string.cruise_gap));
            dialog.setDefaultSelect(wheelHour, wheelMinute);
            dialog.setOnDialogCallback(new CruiseSelectTimeDialog.OnDialogCallback() {
                @Override
                public void onEnsure(int hour, int minute) {
                    isModified = true;
                    wheelHour = hour;
                    wheelMinute = minute;
                    cruiseGap.setText(hour + getResources().getString(R.string.hour_gap) + minute + getResources().getString(R.string.minute_gap));
                    // Example: 1 hour 30 minutes gives 3600 + 1800 = 5400 seconds.
                    cruise_interval = hour * 60 * 60 + minute * 60;
                }
            });
            dialog.show();
        } else if (isCruisePlanEmpty) {
            ToastUtil.showToast(this, getResources().getString(R.string.please_select_repeat));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.no_gap_time_when_once));
        }
    }
    @Override
    public void finish() {
        // Every exit, including back and a failed save, returns RESULT_OK, so callers must read
        // SET_PLAN_SUCCESS to learn whether the plan was saved.
        Intent data = new Intent();
        data.putExtra(KEY_REPEAT_BEAN, repeatBean);
        data.putExtra(SET_PLAN_SUCCESS , setPlanSuccess);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        // Asks before discarding only when an edit was made; OK closes the screen, and any button
        // dismisses the dialog.
        if (checkModified()) {
            CommonDialog dialog = CommonDialog.create(this)
                .setInfoTitle(R.string.abandon_all_changes)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        if (which == CommonDialog.BUTTON.OK) {
                            finish();
                        }
                        dialog.dismiss();
                    }
                });
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Set by wheel moves, interval choice and repeat choice; it is never reset to false.
     */
    private boolean isModified = false;
    private boolean checkModified() {
        return isModified;
    }

    /**
     * Set only by setCursePlanSuccess and reported to the caller in finish.
     */
    private boolean setPlanSuccess = false;
    public static final String SET_PLAN_SUCCESS = "SET_PLAN_IS_SUCCESS";
    /**
     * True until a plan loads or a repeat is chosen; every load failure sets it back to true.
     */
    private boolean isCruisePlanEmpty = true;

    @OnClick(R.id.img_title_right)
    void onClickEnsure(){

        if(cruisePlan == null){
            ToastUtil.showToast(this, R.string.not_valid_params);
            return;
        }

        // Without a repeat, the plan is saved as a one-time plan.
        if(cruisePlan.getWeek() == null){
            List<Weekday> weekDays = RepeatBean.once().getWeek(); //默认显示单次
            cruisePlan.setWeek(convert2week(weekDays));
        }
        // Example: start hour 8 with minute 0 gives "08:00:00".
        cruisePlan.setStart_time(String.format("%02d:%02d:00" , startHour ,startMinute));
        cruisePlan.setEnd_time(String.format("%02d:%02d:00" , endHour ,endMinute));
        // A zero interval only clears the flag and leaves the plan's stored interval as it was.
        if (cruise_interval == 0) {
            cruisePlan.setHas_cruise_interval(false);
        } else {
            cruisePlan.setHas_cruise_interval(true);
            cruisePlan.setCruise_interval(cruise_interval);
        }
        cruisePlan.setPlan_no(1);
        // The presenter reports back through setCursePlanSuccess or setCursePlanFailed.
        mPresenter.setCruisePlan(mDeivceId, 1, cruisePlan);
     }

    @OnClick(R.id.velravik_setting_cruise_plan_repeat_rl)
    void onClickRepeat() {
       RepeatBean rb = null;
       if (cruisePlan != null && cruisePlan.getWeek() != null) {
            int[] weekDays = cruisePlan.getWeek();
            Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.weekDays() =" + weekDays);

            List<Weekday> weeks = new ArrayList<>();
            // Same mapping as convert2Weekday. Example: [1,0,1,0,0,0,0] gives Weekday 7 and
            // Weekday 2.
            for(int i = 0 ; i < weekDays.length ; i++){
                if(i == 0 ){
                    if(weekDays[i] == 1){
                        weeks.add(Weekday.getWeekday(7));
                    }
                }else{
                    if(weekDays[i] == 1){
                        weeks.add(Weekday.getWeekday(i));
                    }
                }
            }
            rb = new RepeatBean(weeks);
        }
        // rb stays null when the plan has no week yet.
        CruiseSelectRepeatDialog sdPlanRepeatDialog = CruiseSelectRepeatDialog.create(this, "");
        sdPlanRepeatDialog.setRepeatBean(rb);
        sdPlanRepeatDialog.setOnDialogCallback(new CruiseSelectRepeatDialog.OnDialogCallback() {
            @Override
            public void on2Custom(boolean isCustom, RepeatBean repeatBean) {
                // The custom path opens a second dialog prefilled with the bean from the first
                // one.
                chooseRepeatCustom(repeatBean);
            }

            @Override
            public void onEnsure(String chooseItem, RepeatBean repeatBean) {
                isModified = true;
                repeatTv.setText(chooseItem);
                onGetRepeat(repeatBean);
            }
        })
                .show();
    }

    public void chooseRepeatCustom(RepeatBean repeatBean) {
        SdPlanRepeatCustomDialog sdPlanRepeatCustomDialog = SdPlanRepeatCustomDialog.create(this, "");
        sdPlanRepeatCustomDialog.setRepeatCustom(repeatBean);
        sdPlanRepeatCustomDialog.setOnDialogCallback(new SdPlanRepeatCustomDialog.OnDialogCallback() {
            @Override
            public void onEnsure(String selectedTime, RepeatBean repeatBean) {
                // A null selection leaves both the plan and isModified untouched.
                if (repeatBean == null || !(repeatBean instanceof RepeatBean)) {
                    return;
                }
                isModified = true;
                onGetRepeat(repeatBean);
            }
         })
        .show();
    }

    public void onGetStartTime(int h) {
        this.startHour = h;
        this.startMinute = DEFAULT_MINUTE;

        startTv.setText(String.format("%02d:%02d" , h , startMinute));

        // Times are compared as minutes since midnight. Start later than end is shown as ending
        // the next day (start 22 and end 6: 1320 > 360). Equal times are shown as all day.
        if((startHour * 60 + startMinute) > (endHour * 60 + endMinute)){
            endTv.setText("-" + getString(R.string.morrow) + " " + String.format("%02d:%02d" ,endHour , endMinute));
        }else if((startHour * 60 + startMinute) == (endHour * 60 + endMinute)){
            startTv.setText(R.string.allday);
            endTv.setText("");
        }else{
            endTv.setText("-" + String.format("%02d:%02d" ,endHour, endMinute));
        }

        // Keeps the working plan in step with the wheel, so the plan is current even before
        // confirm.
        cruisePlan.setStart_time(String.format("%02d:%02d:00" , startHour ,startMinute));
    }

    public void onGetEndTime(int h) {
        this.endHour = h;
        this.endMinute = DEFAULT_MINUTE;

        // Start is redrawn because an earlier equal case may have replaced it with the all-day
        // text.
        startTv.setText(String.format("%02d:%02d" , startHour , startMinute));

        if((startHour * 60 + startMinute) > (endHour * 60 + endMinute)){
            // Same three cases as onGetStartTime, seen from the end side.
            endTv.setText("-" + getString(R.string.morrow) + " " + String.format("%02d:%02d" ,h , endMinute));
        }else if((startHour * 60 + startMinute) ==  (endHour * 60 + endMinute)){
            startTv.setText(R.string.allday);
            endTv.setText("");
        }else{
            endTv.setText("-" + String.format("%02d:%02d" ,h , endMinute));
        }

        cruisePlan.setEnd_time(String.format("%02d:%02d:00" , endHour ,endMinute));
    }

    public void onGetRepeat(RepeatBean repeatBean) {
        // A chosen repeat counts as a plan, which unlocks the interval dialog.
        isCruisePlanEmpty = false;
        this.repeatBean = repeatBean;
        String string = repeatBean.getRepeatString();
        repeatTv.setText(string);

        List<Weekday> weekDays = repeatBean.getWeek();
        cruisePlan.setWeek(convert2week(weekDays));
        // A one-time repeat cannot have an interval, so the shown gap and the stored seconds are
        // cleared.
        if (Weekday.isOnce(convert2Weekday(cruisePlan.getWeek()))) {
            cruiseGap.setText("");
            cruise_interval = 0;
        }
    }

    @Override
    public void setCursePlanSuccess() {
        setPlanSuccess = true;
        finish();
    }

    @Override
    public void setCursePlanFailed(String errorMsg) {
        ToastUtil.showToast(this,getResources().getString(R.string.set_cruise_config_failed));
        LogUtil.e("CruisePlanActivity",errorMsg);
    }

    @Override
    public void getCruisePlanSuccess(CruisePlanModel model) {
        setLoadPlanStatus(1);
        isCruisePlanEmpty = false;
        // Only the first returned plan is read.
        CruisePlan[] cr_plans = model.getCr_plans();

        // The hour is the text before the first colon, so "08:30:00" gives 8. The minutes are
        // dropped because onGetStartTime resets them to 0.
        int index1 = cr_plans[0].getStart_time().indexOf(":");
        int startHour = Integer.parseInt(cr_plans[0].getStart_time().substring(0, index1));
        onGetStartTime(startHour);
        // The wheel position equals the hour because the labels run from 00 to 23.
        wheelCruiseFrom.setSeletion(startHour);
        fromIndex = startHour;

        int index2 = cr_plans[0].getEnd_time().indexOf(":");
        int endHour = Integer.parseInt(cr_plans[0].getEnd_time().substring(0, index2));
        onGetEndTime(endHour);
        wheelCruiseTo.setSeletion(endHour);
        toIndex = endHour;

        int[] repeatDays = cr_plans[0].getWeek();
        String weeks = RepeatBean.getRepeatString(this, convert2Weekday(repeatDays));
        repeatTv.setText(weeks);
        // Stores the raw 0/1 array so that onClickRepeat and the once checks see the loaded days.
        cruisePlan.setWeek(repeatDays);

        cruise_interval = cr_plans[0].getCruise_interval();
        // Example: 5400 seconds gives 1 hour and (5400 % 3600) / 60 = 30 minutes.
        int mHour = cruise_interval / 3600;
        int mMinute = (cruise_interval % 3600) / 60;
        cruisePlan.setCruise_interval(cruise_interval);

        String cruiseGapTime;
        // A zero interval shows an empty gap instead of "0 hours 0 minutes".
        if (mHour == 0 && mMinute == 0) {
            cruiseGapTime = "";
        } else {
            cruiseGapTime = mHour + getResources().getString(R.string.hour_gap) + mMinute + getResources().getString(R.string.minute_gap);
        }
        wheelHour = mHour;
        wheelMinute = mMinute;
        cruiseGap.setText(cruiseGapTime);
        // Loaded one-time plans drop their interval, the same rule as in onGetRepeat.
        if (Weekday.isOnce(convert2Weekday(repeatDays))) {
            cruiseGap.setText("");
            cruise_interval = 0;
        }

        LogUtil.e("CruisePlanActivity" , "startHour : " + startHour + " endHour: " + endHour + " weeks : " + weeks);
    }

    @Override
    public void getCruisePlanFailed(String errorMsg) {
        LogUtil.e("CruisePlanActivity",errorMsg);
        repeatTv.setText("");
        // The error text picks the case: "3001" shows a timeout toast and the reload text.
        // "length=0" means no plan exists and opens the empty editor. Anything else shows a load
        // failure and the reload text.
        if(errorMsg.contains("3001")){
            setLoadPlanStatus(2);
            isCruisePlanEmpty = true;
            ToastUtil.showToast(this,getResources().getString(R.string.net_time_out_failed));
        }else if(errorMsg.contains("length=0")){
            setLoadPlanStatus(1);
            isCruisePlanEmpty = true;
            LogUtil.e("CruisePlanActivity","no cruise plan");
        }else {
            setLoadPlanStatus(2);
            isCruisePlanEmpty = true;
            ToastUtil.showToast(this,getResources().getString(R.string.get_cruise_config_failed));
        }
    }

    /**
     * Only flags equal to 1 count. Index 0 becomes Weekday 7 and index i becomes Weekday i, so the
     * list order follows the array, not the week.
     */
    private List<Weekday> convert2Weekday(int[] weeks) {
        List<Weekday> weekdays = new ArrayList<>();
        for(int i = 0 ; i < weeks.length ; i++){
            if(i == 0 ){
                if(weeks[i] == 1){
                    weekdays.add(Weekday.getWeekday(7));
                }
            }else{
                if(weeks[i] == 1){
                    weekdays.add(Weekday.getWeekday(i));
                }
            }
        }
        return weekdays;
    }

     /**
      * Inverse of convert2Weekday, and it always returns seven flags. Example: [Weekday 7, Weekday
      * 3] gives [1,0,0,1,0,0,0].
      */
     private int[] convert2week(List<Weekday> weekdays) {
         int[] weeks = new int[7];
         for(int i = 0 ; i < 7 ; i++){
             if(i == 0 ){
                 weeks[i] = weekdays.contains(Weekday.getWeekday(7)) ? 1 : 0;
             }else{
                 weeks[i] = weekdays.contains(Weekday.getWeekday(i)) ? 1 : 0;
             }
         }
         return weeks;
    }
}
