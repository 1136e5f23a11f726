/*
 * Shows and changes a device's guard schedule, offering three fixed daily windows and a custom
 * plan. onCreate reads detection settings from the intent, looks up the device and asks the
 * presenter for the current detail, and onGetSateGuardDetail stores it and marks the matching
 * option. Tapping a preset builds a one-plan detail in originDetail through originDetailSet and
 * sends it. The custom row opens LockHomeTimePlanActivity, and its result is sent the same way.
 * safeGuardDetail holds the last fetched or confirmed schedule and originDetail the one being
 * sent, and onSetSateGuard copies the second into the first after a set.
 */
package com.garviza.video.plugin.c314.setting.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.SafeGuardHelper;
import com.garviza.video.plugin.c314.setting.safeguard.model.GuardPlan;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardDetail;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardStatus;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPreImpl;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardView;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LockHomeTimingActivity extends BaseActivity implements SafeGuardView {
    @BindView(R.id.img_titlebar_left)
    ImageView imgBack;

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    /**
     * 全天
     */
    @BindView(R.id.img_all)
    ImageView imgAll;
    /**
     * 8:00-18:30
     */
    @BindView(R.id.img_8_18)
    ImageView img8_18;
    /**
     * 20:00-6:30
     */
    @BindView(R.id.img_20_6)
    ImageView img20_6;
    /**
     * 自定义布防
     */
    @BindView(R.id.custom_timer_iv)
    ImageView imgCustom;

    /**
     * 自定义
     */
    @BindView(R.id.cruise_gap_rl)
    RelativeLayout customRl;

    /**
     * 移动侦测
     */
    private AlarmLevel motion_dection;
    /**
     * 声音侦测
     */
    private AlarmLevel sound_detection;
    /**
     * 人形检测
     */
    private int person_det;
    /**
     * 婴儿哭声检测
     */
    private int baby_cry_det;
    /**
     * Last schedule received from a fetch or confirmed by a set; it stays null until the first
     * fetch returns, and until then onPlanTimer does nothing.
     */
    private SafeGuardDetail safeGuardDetail;
    private Device device;
    private SafeGuardPreImpl safeGuardPre;
    private List<GuardPlan> customDatasource = new ArrayList<>();
    private List<GuardPlan> datasSource = new ArrayList<>();
    /**
     * Schedule being sent: created by originDetailSet if null, replaced by a copy on fetch, and
     * replaced by the editor's result in onActivityResult.
     */
    private SafeGuardDetail originDetail;
    private String deviceId;

    /**
     * Extra key that onActivityResult reads to get the edited SafeGuardDetail back from the plan
     * editor.
     */
    public static final String SET_HAVE = "SET_HAVE";
    public static final String HAVE = "HAVE";

    public static final String INITENTCRUISEPLAN = "intentCruisePlan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_push);
        ButterKnife.bind(this);
        // The custom plan row starts dimmed and unclickable, and becomes active only when the
        // custom option is tapped or the fetched schedule is recognised as custom.
        customRl.setAlpha(0.2f);
        customRl.setEnabled(false);

        msgTitle.setText(R.string.lock_home_manange);
        deviceId = getIntent().getStringExtra("device_id");
        // Missing extras default to 1 for all four detection values; motion and sound become
        // AlarmLevel, while person and baby-cry stay ints passed into every set call.
        motion_dection = AlarmLevel.getAlarmLevel(getIntent().getIntExtra("motion", 1));
        sound_detection = AlarmLevel.getAlarmLevel(getIntent().getIntExtra("sound", 1));
        person_det = getIntent().getIntExtra("person_detection", 1);
        baby_cry_det = getIntent().getIntExtra("baby_cry_detection", 1);

        device = DeviceCache.getInstance().getDevice(deviceId);
        safeGuardPre = new SafeGuardPreImpl(this);
        // The dots are not set here; they change only when the outcome comes back through
        // onGetSateGuardDetail or onGetError.
        safeGuardPre.obtainSafeGuardDetail(1, device);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the device id and four detection values under the same extra keys that onCreate reads
     * back.
     */
    public static void startActivity(Context context,
                                     String device_id,
                                     int motion,
                                     int sound,
                                     int person_detection,
                                     int baby_cry_detection) {
        Intent intent = new Intent(context, LockHomeTimingActivity.class);
        intent.putExtra("device_id", device_id);
        intent.putExtra("motion", motion);
        intent.putExtra("sound", sound);
        intent.putExtra("person_detection", person_detection);
        intent.putExtra("baby_cry_detection", baby_cry_detection);
        context.startActivity(intent);
    }

    /**
     * Only enables the custom plan row and moves the dot; nothing is sent until that row is tapped
     * and the editor returns a result.
     */
    @OnClick(R.id.custom_timer_rl)
    void onCustomPlanTimer() {
        customRl.setAlpha(1);
        customRl.setEnabled(true);
        setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_choose);
    }

    /**
     * The editor is started with request code 231, but onActivityResult does not check the code,
     * so any RESULT_OK carrying SET_HAVE is applied.
     */
    @OnClick(R.id.cruise_gap_rl)
    void onPlanTimer() {
        if (deviceId != null && safeGuardDetail != null) {
            LockHomeTimePlanActivity.startActivityWithoutOnce(this, 231, safeGuardDetail != null, safeGuardDetail);
        }
    }

    @OnClick(R.id.rl_all)
    void onAll() {
        originDetailSet(R.id.rl_all);
        // The dot moves as soon as the request goes out; on success onSetSateGuard re-derives it
        // from originDetail, and onSetError clears all four dots.
        safeGuardPre.setSafeGuardDetail(1, device, originDetail, baby_cry_det, person_det);
        setImageSelect(R.drawable.dot_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
    }

    /**
     * Rebuilds originDetail as an open schedule with a single plan numbered 1 on all seven
     * weekdays, replacing any earlier plan list, custom plans included. For example, rl_20_6 gives
     * 20:00:00 to 06:30:00, a window that runs past midnight. An id other than the three presets
     * leaves both times unset.
     */
    private void originDetailSet(int id) {
        if (originDetail == null) originDetail = new SafeGuardDetail();
        originDetail.setDeviceId(deviceId);
        originDetail.setMotionLevel(motion_dection);
        originDetail.setSoundLevel(sound_detection);
        originDetail.setSafeGuardStatus(SafeGuardStatus.OPEN);
        GuardPlan allDay = new GuardPlan();
        allDay.setPlan_num(1);
        allDay.setStatus_open(true);
        ArrayList<Weekday> list = new ArrayList<>();
        // Indices 1 through 7 give seven entries, which matches the week count of 7 set below.
        for (int i = 1; i < 8; i++) {
            list.add(Weekday.getWeekday(i));
        }
        allDay.setWeek(list);
        allDay.setWeek_count(7);
        switch (id) {
            case R.id.rl_8_18:
                allDay.setStart_time("08:00:00");
                allDay.setEnd_time("18:30:00");
                break;
            case R.id.rl_20_6:
                allDay.setStart_time("20:00:00");
                allDay.setEnd_time("06:30:00");
                break;
            case R.id.rl_all:
                allDay.setStart_time("00:00:00");
                allDay.setEnd_time("24:00:00");
                break;
        }
        List<GuardPlan> plans = new ArrayList<>();
        plans.add(allDay);
        originDetail.setGuardPlen(plans);
    }

    @OnClick(R.id.rl_8_18)
    void onDayTime() {
        originDetailSet(R.id.rl_8_18);
        safeGuardPre.setSafeGuardDetail(1, device, originDetail, baby_cry_det, person_det);
        setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
    }

    @OnClick(R.id.rl_20_6)
    void onNight() {
        originDetailSet(R.id.rl_20_6) ;
        safeGuardPre.setSafeGuardDetail(1, device, originDetail, baby_cry_det, person_det);
        setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_choose, R.drawable.dot_not_choose);
    }

    /**
     * The four arguments are drawable ids for the all-day, 08:00-18:30, 20:00-06:30 and custom
     * dots, in that order; each caller marks exactly one dot_choose or none.
     */
    private void setImageSelect(int resAll, int res8_18, int res20_6, int resCustom) {
        imgAll.setImageResource(resAll);
        img8_18.setImageResource(res8_18);
        img20_6.setImageResource(res20_6);
        imgCustom.setImageResource(resCustom);
    }

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, or a result without a SET_HAVE detail, leaves
        // originDetail unchanged and sends nothing.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                SafeGuardDetail safeGuardDetail = (SafeGuardDetail) data.getSerializableExtra(SET_HAVE);
                if (safeGuardDetail != null) {
                    // originDetail takes the returned detail, so onSetSateGuard copies this detail
                    // into safeGuardDetail on success.
                    originDetail = (SafeGuardDetail) data.getSerializableExtra(SET_HAVE);
                    safeGuardPre.setSafeGuardDetail(1, device, originDetail, baby_cry_det, person_det);
                }
            }
        }
    }


    @Override
    public void onGetSateGuardDetail(SafeGuardDetail safeGuardDetail) {
        // originDetail is taken from safeGuardDetail.copy() rather than sharing the same
        // reference.
        this.safeGuardDetail = safeGuardDetail;
        originDetail = safeGuardDetail.copy();
        preSetPlan(safeGuardDetail);
    }

    /**
     * The checks run in order (all-day, daytime, night, custom), and the first SafeGuardHelper
     * match wins. A detail that matches none clears every dot and shows the get_lockhome_plan
     * toast. Only the custom branch enables the custom plan row; the other branches leave it as it
     * was.
     */
    private void preSetPlan(SafeGuardDetail safeGuardDetail) {
        if(SafeGuardHelper.isAllDay(safeGuardDetail)) {
            setImageSelect(R.drawable.dot_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
        } else if(SafeGuardHelper.isDayTime(safeGuardDetail)) {
            setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
        } else if(SafeGuardHelper.isNight(safeGuardDetail)){
            setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_choose, R.drawable.dot_not_choose);
        } else if(SafeGuardHelper.isCustom(safeGuardDetail)){
            customRl.setAlpha(1);
            customRl.setEnabled(true);
            setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_choose);
        } else {
            setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
            ToastUtil.showToast(this, R.string.get_lockhome_plan);
        }
    }

    @Override
    public void onSetSateGuard(SafeGuardStatus response) {
        // The response value is ignored: the detail that was sent becomes the displayed schedule,
        // and preSetPlan re-marks the dot from it.
        safeGuardDetail = originDetail.copy();
        preSetPlan(safeGuardDetail);
    }

    @Override
    public void onGetError(String error) {
        setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
        ToastUtil.showToast(this, R.string.get_lockhome_plan);
    }

    @Override
    public void onSetError(String error) {
        // After a failed set, originDetail still holds the detail that was sent and
        // safeGuardDetail the previous one; the next preset tap rebuilds originDetail anyway.
        setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
        ToastUtil.showToast(this, R.string.set_lockhome_plan);
    }

}
