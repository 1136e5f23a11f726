/*
 * Screen for choosing when a device delivers push messages: all the time, 08:00–18:30,
 * 20:00–06:30, or a custom plan edited in PushTimePlanActivity. On create it asks
 * SafeGuardPreFromPlatImpl for the current plan, and the presenter answers through the
 * SafeGuardFromPlatView callbacks at the bottom, which draw the selection dots. Clicking a preset
 * sends a plan at once and moves the dot before the reply comes. A successful set snapshots the
 * sent plan into safeGuardDetail and fetches again, while a failed set redraws the dots from
 * confirmedType. The custom option only enables the editor row, and its plan is sent when the
 * editor returns.
 */
package com.garviza.video.plugin.c314.setting.pushMsg;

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
import com.garviza.video.plugin.c314.setting.safeguard.model.GuardPlan;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPreFromPlatImpl;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardFromPlatView;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送定时界面。
 */

public class PsuhTimingActivity extends BaseActivity implements SafeGuardFromPlatView{

    /**
     * Result extras from the custom editor, read in onActivityResult: HAVE is a boolean flag and
     * SET_HAVE carries the SafeGuardPlan.
     */
    public static final String HAVE = "HAVE";
    public static final String SET_HAVE = "SET_HAVE";
    /**
     * 定制计划传入的 intent 字段
     */
    public static final String INITENTCRUISEPLAN = "intentCruisePlan";
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.img_titlebar_left)
    ImageView imgBack;
    @BindView(R.id.img_all)
    ImageView imgAll;//全部时间图标
    @BindView(R.id.img_8_18)
    ImageView img8_18;//白天时段
    @BindView(R.id.img_20_6)
    ImageView img20_6;//夜晚时段
    @BindView(R.id.custom_timer_iv)
    ImageView imgCustom;//定制计划
    @BindView(R.id.cruise_gap_rl)
    RelativeLayout customRl;//定制计划RL
    private String deviceId;
    private Device device;

    //点击不同的时段  type = 0 代表全部  type = 1 代表白天  type = 2 代表夜晚  type = 3 代表自定制成功
    private int type;
    /**
     * Last selection the platform confirmed, either reported by a fetch or taken from type after a
     * successful set; onSetError redraws the dots from it.
     */
    private int confirmedType;
    /**
     * Plan being edited and sent. It stays null until the first fetch answers or a preset click
     * builds it, and onPlanTimer does nothing while it is null.
     */
    private SafeGuardPlan originDetail;
    /**
     * Last confirmed plan; onActivityResult sends it back when the editor returns without a new
     * plan.
     */
    private SafeGuardPlan safeGuardDetail;//用于撤销
    private List<GuardPlan> datasSource = new ArrayList<>();
    private List<GuardPlan> customDatasource = new ArrayList<>();
    private SafeGuardPreFromPlatImpl safeGuardPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_push);
        ButterKnife.bind(this);
        // The custom-plan row starts dimmed and disabled, so it can't be clicked until the custom
        // option is chosen or a fetch reports type 3.
        customRl.setAlpha((float) 0.2);
        customRl.setEnabled(false);
        msgTitle.setText(R.string.push_phone_timer_tv);
        // device_id is the extra put by startActivity. The device is resolved once here and reused
        // for every presenter call.
        deviceId = getIntent().getStringExtra("device_id");
        device = DeviceCache.getInstance().getDevice(deviceId);
        safeGuardPre = new SafeGuardPreFromPlatImpl(this);
        safeGuardPre.obtainSafeGuardDetail(1,device);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 启动推送计时
     * @param context
     * @param deviceId
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, PsuhTimingActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * 设置定时计划。
     */
    @OnClick(R.id.cruise_gap_rl)
    void onPlanTimer() {
        if (deviceId != null) {
            if (originDetail != null) {
                // The editor's result comes back through onActivityResult.
                PushTimePlanActivity.startActivityWithoutOnce(this, 231, originDetail != null, originDetail);
            }
        }
    }

    /**
     * 全部时间
     */
    @OnClick(R.id.rl_all)
    void onAll() {
        type = 0;
        // The dot moves before the platform answers. onSetError later restores the dots from
        // confirmedType.
        safeGuardPre.setSafeGuardDetail(100,device,originDetail);
        setImageSelect(R.drawable.dot_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);

    }

    /**
     * 设置 放弃之前设置的 day 当天有没有安排的信息，这个计划一定安排了当前
     * @param resId 点击的 type 的资源 id
     */
    private void originDetailSet(int resId) {
        // Builds the plan for a preset or custom choice: a missing plan is created, plan number 1
        // becomes 0, all seven days are marked and the plan is switched on. Only the day and night
        // ids overwrite the times; for example, rl_20_6 sets start 20:00 and keep 06:30. Any other
        // id, such as custom_timer_rl, keeps the times already in the plan.
        if (originDetail == null) {
            originDetail = new SafeGuardPlan();
            originDetail.setPlanNo(0);
        }
        if (originDetail.getPlanNo() == 1) {
            originDetail.setPlanNo(0);
        }
        boolean[] mExistDays = new boolean[7];
        for (int i = 0; i < mExistDays.length; i++) {
            mExistDays[i] = true;
        }
        originDetail.setDays(7);
        originDetail.setOpenStatus(true);
        originDetail.setPlanExistOfDays(mExistDays);
        switch (resId) {
            case R.id.rl_8_18:
                originDetail.setStartTime("08:00");
                originDetail.setKeepTime("18:30");
                break;
            case R.id.rl_20_6:
                originDetail.setStartTime("20:00");
                originDetail.setKeepTime("06:30");
                break;
            default:
                break;
        }
    }

    /**
     * 8:00-18:30
     */
    @OnClick(R.id.rl_8_18)
    void onDayTime() {
        type = 1;
        originDetailSet(R.id.rl_8_18);
        safeGuardPre.setSafeGuardDetail(1,device,originDetail);
        setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);

    }

    /**
     * 20:00-06:30
     */
    @OnClick(R.id.rl_20_6)
    void onNight() {
        type = 2;
        originDetailSet(R.id.rl_20_6);
        safeGuardPre.setSafeGuardDetail(1,device,originDetail);
        setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_choose,R.drawable.dot_not_choose);

    }

    private void setImageSelect(int resChoose , int res8_18, int res20_6, int customRes) {
        imgAll.setImageResource(resChoose);
        img8_18.setImageResource(res8_18);
        img20_6.setImageResource(res20_6);
        imgCustom.setImageResource(customRes);
    }

    /**
     * 自定义安防计划
     */
    @OnClick(R.id.custom_timer_rl)
    void onCustomPlanTimer() {
        // Nothing is sent to the platform here; the plan goes out only from onActivityResult once
        // the editor returns with RESULT_OK.
        type = 3;
        customRl.setAlpha((float) 1.0);
        customRl.setEnabled(true);
        originDetailSet(R.id.custom_timer_rl);
        setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_choose);
    }

    /**
     * 返回。
     */
    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }


    /**
     * 自定制成功后回调。
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
        * 自定制安防计划成功回调
        * */
        if(resultCode == RESULT_OK && data != null) {
            // An OK result carrying a new plan adopts it and sends it. An OK result without one
            // sends safeGuardDetail again, the last confirmed plan. Cancelled results and null
            // data send nothing.
            if (data.getBooleanExtra(HAVE, false)) {
                SafeGuardPlan detail = (SafeGuardPlan) data.getSerializableExtra(SET_HAVE);
                if (detail != null) {
                    originDetail = (SafeGuardPlan) data.getSerializableExtra(SET_HAVE);
                    safeGuardPre.setSafeGuardDetail(1,device,originDetail);
                } else {
                    safeGuardPre.setSafeGuardDetail(1,device,safeGuardDetail);
                }
            } else {
                safeGuardPre.setSafeGuardDetail(1,device,safeGuardDetail);
            }
        }
    }

    /*----------------------------------------------回调-------------------------------------------------*/

    @Override
    public void onGetSateGuardDetail(SafeGuardPlan safeGuardPlan,int type) {
        safeGuardDetail = safeGuardPlan;
        // The type reported by the platform overrides any clicked type, and it is recorded in
        // confirmedType as the confirmed selection.
        this.type = type;
        confirmedType = this.type;
        // originDetail is rebuilt as a separate object with each field copied, so later setter
        // calls on it through originDetailSet leave safeGuardDetail unchanged.
        originDetail = new SafeGuardPlan();
        originDetail.setDays(safeGuardPlan.getDays());
        originDetail.setKeepTime(safeGuardPlan.getKeepTime());
        originDetail.setOpenStatus(safeGuardPlan.getOpenStatus());
        originDetail.setPlanExistOfDays(safeGuardPlan.getPlanExistOfDays());
        originDetail.setPlanNo(safeGuardPlan.getPlanNo());
        originDetail.setStartTime(safeGuardPlan.getStartTime());
        preSetPlan(type);
    }

    /*
    * 设置界面
    * */
    private void preSetPlan(int type) {
        // Types 0 to 3 each select one dot, and 3 also enables the custom row. Type 4 clears every
        // dot and shows the same toast as onGetError. Any other value leaves the screen as it is.
        switch (type) {
            case 0:
                setImageSelect(R.drawable.dot_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);
                break;
            case 1:
                setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);
                break;
            case 2:
                setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_choose,R.drawable.dot_not_choose);
                break;
            case 3 :
                setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_choose);
                customRl.setAlpha((float) 1.0);
                customRl.setEnabled(true);
                break;
            case 4:
                setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);
                ToastUtil.showToast(this, R.string.get_push_time_tv);
                break;
            default:
                break;
        }
    }



    @Override
    public void onSetSateGuard(SafeGuardPlan safeGuardPlan) {
        // A successful set fetches the plan again, adopts the clicked type as confirmed, and
        // stores a field-by-field copy of the sent originDetail as the plan to fall back on.
        safeGuardPre.obtainSafeGuardDetail(1,device);
        confirmedType = type;
        safeGuardDetail = new SafeGuardPlan();
        safeGuardDetail.setDays(originDetail.getDays());
        safeGuardDetail.setKeepTime(originDetail.getKeepTime());
        safeGuardDetail.setOpenStatus(originDetail.getOpenStatus());
        safeGuardDetail.setPlanExistOfDays(originDetail.getPlanExistOfDays());
        safeGuardDetail.setPlanNo(originDetail.getPlanNo());
        safeGuardDetail.setStartTime(originDetail.getStartTime());
    }

    @Override
    public void onGetError(String error) {
        // A failed fetch leaves no dot chosen.
        setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);
        ToastUtil.showToast(this, R.string.get_push_time_tv);
    }

    @Override
    public void onSetError(String error) {
        // The dots are restored from confirmedType at once, and the re-fetch may then change them
        // again.
        safeGuardPre.obtainSafeGuardDetail(1,device);
        preSetPlan(confirmedType);
        ToastUtil.showToast(this, R.string.set_push_time_tv);
    }
}
