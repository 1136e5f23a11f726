/*
 * Shows and edits one device's timed cruise setting: whether cruising is on, and whether it runs
 * in mode 1 or mode 2 (the UI's panorama and preset-point options). onCreate reads the device id
 * and asks the presenter for the current configuration. onResume fetches the cruise plan to show
 * its repeat days. The switch and the two option taps each build a CruiseConfModel and send it.
 * The success and failure callbacks then confirm or roll back the UI using the shared cruiseMode,
 * isFromDefault and isStart fields. Mode 2 is only sent after the preset-point presenter reports
 * at least two points.
 */
package com.garviza.video.plugin.c314.setting.cruise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.SpecialVideoActivity;
import com.garviza.video.plugin.c314.psp.presenter.PspPresenterImpl;
import com.garviza.video.plugin.c314.psp.view.IPspView;
import com.garviza.video.plugin.c314.setting.cruise.model.CruiseConfModel;
import com.garviza.video.plugin.c314.setting.cruise.model.CruisePlanModel;
import com.garviza.video.plugin.c314.setting.cruise.presenter.CruiseConfPresenter;
import com.garviza.video.plugin.c314.setting.cruise.presenter.CruiseConfPresenterImpl;
import com.garviza.video.plugin.c314.setting.cruise.presenter.CruisePlanPresenter;
import com.garviza.video.plugin.c314.setting.cruise.presenter.CruisePlanPresenterImpl;
import com.garviza.video.plugin.c314.setting.cruise.view.GetCruiseView;
import com.garviza.video.plugin.c314.setting.cruise.view.SetCurseView;
import com.garviza.video.plugin.c314.setting.cruise.widget.PspHintDialog;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.device.model.GarvizaDeviceType;
import com.zendanor.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TimingCruiseActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, GetCruiseView, IPspView, SetCurseView {
    @BindView(R.id.img_titlebar_left)
    ImageView imgBack;
    @BindView(R.id.img_all_ground_cruise)
    ImageView imgAllGroundCruise;
    @BindView(R.id.img_pre_point_cruise)
    ImageView imgPrePointCruise;

    //定时巡航-关闭、开启 开关
    @BindView(R.id.toggle_cruise)
    Switch cruiseSwitch;
    //cruiseSwitch上面的进度条
    @BindView(R.id.progress_cruise)
    ProgressBar progressBarCruise;
    @BindView(R.id.reload_cruise)
    TextView reloadCruise;

    //定时巡航开启后的巡航模式区域
    @BindView(R.id.rl_set_cruise)
    LinearLayout rlSetCruise;
    //标题栏标题
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    //定时巡航重复周期
    @BindView(R.id.tv_cruise_gap_time)
    TextView cruiseGapTime;

    //定时巡航时间相关设置区域
    @BindView(R.id.cruise_gap_rl)
    RelativeLayout cruiseGapRl;

    /**
     * The last configuration read from or sent to the device; onActivityResult resends it after a
     * plan edit succeeds.
     */
    private CruiseConfModel cruiseConfModel;
    /**
     * True when mode 1 is the selected option and false for mode 2; setIsAllGround uses it to pick
     * which dot shows as chosen.
     */
    private boolean isSelected = true;
    private String mDeivceId;
    private CruiseConfPresenter mPresenter;
    private CruisePlanPresenter mPlanPresenter;
    private PspPresenterImpl pspPresenter;
    /**
     * Set only by prePointCruise. onGetPspPoint switches to mode 2 only when it is true, so the
     * point check started from getCruiseConfSuccess does not send a configuration by itself.
     */
    private boolean isStart = false;
    /**
     * The mode of the request in flight or last loaded: 0 off, 1 or 2 as chosen, and 4 after a
     * failed set. The set callbacks decide what to confirm or undo from it.
     */
    private int cruiseMode;
    /**
     * True when mode 1 was requested by turning the switch on. A failed set then also turns the
     * switch back off; a failed mode 1 tap does not.
     */
    private boolean isFromDefault = false;
    private StatusSwitch cruiseStatueSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_cruise);
        ButterKnife.bind(this);

        //定时巡航 - 标题
        msgTitle.setText(R.string.timing_cruise);
        //定时巡航 - 设备的id
        mDeivceId = getIntent().getStringExtra("device_id");
        //定时巡航 关闭/开启开关
        cruiseSwitch.setChecked(false);
        //"定时巡航开启状态"布局先隐藏（因为默认关闭），等读取到设置为"开启"，就显示。
        rlSetCruise.setVisibility(View.GONE);
        // Wraps the progress bar, switch and reload text. The code passes state 0 when a reload
        // starts, 1 when loading succeeds and 2 when it fails. The switch was set unchecked before
        // the listener is attached below, so the initial state sends nothing.
        cruiseStatueSwitch = new StatusSwitch(progressBarCruise, cruiseSwitch, reloadCruise);

        //开关：开启/闭合 定时巡航模式。
        cruiseSwitch.setOnCheckedChangeListener(this);
        mPresenter = new CruiseConfPresenterImpl(this);
        pspPresenter = new PspPresenterImpl(this);
        mPlanPresenter = new CruisePlanPresenterImpl(this);
        // Presenters are created before this call because the result comes back through
        // getCruiseConfSuccess or getCruiseConfFailed on this activity.
        mPresenter.getCruiseConf(mDeivceId, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the repeat text is refreshed after returning from the plan
        // screen.
        mPlanPresenter.getCruisePlan(mDeivceId, 1);
    }

    /**
     * The "device_id" extra key must match the one read in onCreate.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, TimingCruiseActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    //重新加载巡航配置
    @OnClick(R.id.reload_cruise)
    public void reloadCruiseConfig() {
        // Resets the status display to its loading state before asking for the configuration
        // again.
        cruiseStatueSwitch.setStatusSwitchShow(cruiseStatueSwitch, 0);
        mPresenter.getCruiseConf(mDeivceId, 1);
    }

    @OnClick(R.id.cruise_gap_rl)
    public void selectedCruiseTime() {
        // Opens the plan editor for this device. If a result reaches onActivityResult with the
        // success flag set, the cruise configuration is resent.
        CruisePlanActivity.startActivityWithoutOnce(this, 91, mDeivceId);
    }

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.img_all_ground_cruise)
    public void allGroundCruise() {
        setIsAllGround(true, 1);
    }

    /**
     * 预置点巡航
     */
    @OnClick(R.id.img_pre_point_cruise)
    public void prePointCruise() {
        // The preset dot is marked at once, but mode 2 is only sent from onGetPspPoint. Too few
        // points or a fetch error clears the dot again.
        imgPrePointCruise.setImageResource(R.drawable.dot_choose);
        Device device = DeviceCache.getInstance().getDevice(mDeivceId);
        pspPresenter.obtainPsPPoint(device, 1);
        //检测是否有预置点
        isStart = true;
    }

    /**
     * Stores cruiseMode before sending so the set callbacks know which dots to confirm or roll
     * back. For example, setIsAllGround(false, 2) leaves isSelected false, marks the preset dot
     * and sends a model with mode 2 and status 1.
     */
    public void setIsAllGround(boolean isAllGround, int cruiseMode) {

        // 手动选择全景时，不再视为由开关默认开启
        if (cruiseMode == 1) {
            isFromDefault = false;
        }
        isSelected = isAllGround;
        this.cruiseMode = cruiseMode;
        imgAllGroundCruise.setImageResource(isSelected ? R.drawable.dot_choose : R.drawable.dot_not_choose);
        imgPrePointCruise.setImageResource(!isSelected ? R.drawable.dot_choose : R.drawable.dot_not_choose);
        cruiseConfModel = new CruiseConfModel(1, cruiseMode, true, 10);
        cruiseConfModel.setStatus(1);
        cruiseConfModel.setHas_status(true);
        mPresenter.setCruiseConf(mDeivceId, cruiseConfModel);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //cruiseSwitch开关 关闭或者开启
        LogUtil.d("set cruise conf start,cruiseMode==");
        // Turning the switch on always requests mode 1 with status 1. isFromDefault is set so a
        // failure can put the switch back off.
        if (isChecked) {
            isFromDefault = true;
            cruiseMode = 1;

            //“定时巡航” 开启状态底部的 “巡航模式”部分布局，显示出来
            rlSetCruise.setVisibility(View.VISIBLE);

            cruiseConfModel = new CruiseConfModel(1, cruiseMode, true, 10);
            cruiseConfModel.setStatus(1);
            cruiseConfModel.setHas_status(true);
            mPresenter.setCruiseConf(mDeivceId, cruiseConfModel);
        } else {
            // Turning it off sends mode 0 with status 0. setCurseConfailed reads mode 0 as a
            // failed switch-off and turns the switch back on.
            cruiseMode = 0;
            //“定时巡航” 开启状态底部的 “巡航模式”部分布局，隐藏
            rlSetCruise.setVisibility(View.GONE);
            cruiseConfModel = new CruiseConfModel(1, cruiseMode, true, 10);
            cruiseConfModel.setStatus(0);
            cruiseConfModel.setHas_status(true);
            mPresenter.setCruiseConf(mDeivceId, cruiseConfModel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and a non-null intent are required, and the resend is skipped when no
        // configuration has been loaded or built yet.
        if (resultCode == RESULT_OK && data != null) {
            boolean isSetPlanSuccess = data.getBooleanExtra("SET_PLAN_IS_SUCCESS", false);
            if (isSetPlanSuccess) {
                if (cruiseConfModel != null && mDeivceId != null) {
                    mPresenter.setCruiseConf(mDeivceId, cruiseConfModel);
                }
            }
        }
    }

    @Override
    public void setCurseConfSuccess() {
        // A cruiseMode of 4, left by an earlier failure, matches no branch, so such a success
        // changes no view.
        if (cruiseMode == 0) {
            //关闭
            rlSetCruise.setVisibility(View.GONE);
        } else if (cruiseMode == 1) {
            //全景
            imgAllGroundCruise.setImageResource(R.drawable.dot_choose);
            imgPrePointCruise.setImageResource(R.drawable.dot_not_choose);
        } else if (cruiseMode == 2) {
            //预置点
            imgAllGroundCruise.setImageResource(R.drawable.dot_not_choose);
            imgPrePointCruise.setImageResource(R.drawable.dot_choose);
        }
        LogUtil.d("set cruise conf success,cruiseMode==" + cruiseMode);
    }

    @Override
    public void setCurseConfailed(String errorMsg) {
        //回滚开关状态时先移除监听，避免再次触发设置，最后重新打开监听
        cruiseSwitch.setOnCheckedChangeListener(null);
        // Removing the listener first stops the rollback setChecked calls from re-entering
        // onCheckedChanged and sending another request.
        if (cruiseMode == 0) {
            //“定时巡航 开启/关闭” 状态操作 = 关闭
            cruiseSwitch.setChecked(true);
            rlSetCruise.setVisibility(View.VISIBLE);
        } else if (cruiseMode == 1) {
            // A mode 1 failure after a manual option tap leaves the switch on and only clears the
            // dot.
            if (isFromDefault) {
                // 由开关开启失败时，恢复为关闭
                cruiseSwitch.setChecked(false);
                //“定时巡航” 开启状态底部的 “巡航模式”部分布局，隐藏
                rlSetCruise.setVisibility(View.GONE);
            }
            //cruiseMode==全景
            imgAllGroundCruise.setImageResource(R.drawable.dot_not_choose);

        } else if (cruiseMode == 2) {
            //cruiseMode==预置点
            imgPrePointCruise.setImageResource(R.drawable.dot_not_choose);
        }
        // Value 4 matches none of the branches in either set callback, so a late callback leaves
        // the UI alone until a new mode is chosen.
        cruiseMode = 4;
        ToastUtil.showToast(this, getResources().getString(R.string.set_cruise_config_failed));
        cruiseSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void getCruiseConfSuccess(CruiseConfModel model) {
        cruiseStatueSwitch.setStatusSwitchShow(cruiseStatueSwitch, 1);

        // The switch is synced to the device's state with the listener off; otherwise setChecked
        // would fire onCheckedChanged and send the loaded state back as a new request.
        cruiseSwitch.setOnCheckedChangeListener(null);
        cruiseMode = model.getCruiseMode();
        cruiseConfModel = model;
        LogUtil.d("get cruise conf success,status==" + model.getStatus());
        LogUtil.d("get cruise conf success,model==" + model.getCruiseMode());
        // Status 0 hides the options whatever mode the model carries. Only a non-zero status looks
        // at mode 1 or 2.
        if (model.getStatus() == 0) {
            // cruiseSwitch 操作=关
            cruiseSwitch.setChecked(false);
            //“定时巡航” 开启状态底部的 “巡航模式”部分布局，隐藏
            rlSetCruise.setVisibility(View.GONE);
        } else {
            // cruiseSwitch 操作=开
            cruiseSwitch.setChecked(true);
            //“定时巡航” 开启状态底部的 “巡航模式”部分布局，显示
            rlSetCruise.setVisibility(View.VISIBLE);
            if (cruiseMode == 1) {
                //“定时巡航” 开启状态底部的 “巡航模式”部分布局。
                imgAllGroundCruise.setImageResource(R.drawable.dot_choose);
                imgPrePointCruise.setImageResource(R.drawable.dot_not_choose);

            } else if (cruiseMode == 2) {
                imgAllGroundCruise.setImageResource(R.drawable.dot_not_choose);
                imgPrePointCruise.setImageResource(R.drawable.dot_choose);
                // A loaded mode 2 still checks the preset points, so the hint dialog appears if
                // fewer than two exist. isStart is false unless the user tapped, so no new set is
                // sent.
                Device device = DeviceCache.getInstance().getDevice(mDeivceId);
                pspPresenter.obtainPsPPoint(device, 1);
            }
        }
        //重新设置监听器
        cruiseSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void getCruiseConfFailed(String errorMsg) {
        cruiseStatueSwitch.setStatusSwitchShow(cruiseStatueSwitch, 2);
    }

    //获取psp点结果
    @Override
    public void onGetPspPoint(List<Psp_PspInfo> psp_pspInfos) {
        //cruiseMode==预置点巡航 （2个以上预置点是正常的）
        if (psp_pspInfos == null || psp_pspInfos.size() < 2) {

            //弹出对话框提示要设置预置点。
            PspHintDialog dialog = new PspHintDialog(this);
            // The dialog can only be left through its two buttons, and both clear the preset dot.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPspHintCallBack(new PspHintDialog.PspHintCallback() {
                @Override
                public void cancel() {
                    imgPrePointCruise.setImageResource(R.drawable.dot_not_choose);
                }

                @Override
                public void ensure() {
                    imgPrePointCruise.setImageResource(R.drawable.dot_not_choose);
                    //这里需要使用 SpecialVideoActivity 弹出视频。
                    VelravikApplication.get().setInvokeIntent("add_psp");
                    SpecialVideoActivity.startActivity(TimingCruiseActivity.this,
                            mDeivceId,
                            VelravikApplication.get().getHuaweiDeviceId(),
                            VelravikApplication.get().getDeviceName(),
                            VelravikApplication.get().getDeviceRoomName(),
                            VelravikApplication.get().getRoomNameList(),
                            VelravikApplication.get().getMac(),
                            GarvizaDeviceType.C314,
                            "add_psp",
                            "",
                            VelravikApplication.get().getSdkVersion(),
                            VelravikApplication.get().isHasNewRom());

                }
            });
            dialog.show();
        } else {
            if (isStart) {
                setIsAllGround(false, 2);
            }
        }
    }

    @Override
    public void onGetPspImage(int pspId, String imgUrl) {

    }

    @Override
    public void onSetPspSuccess(boolean isDelete, boolean isPspNull, boolean isModify) {

    }

    @Override
    public void onCallPspCucess() {

    }

    @Override
    public void onPspError(String errorMsg) {
        // A failed point fetch clears the preset dot set optimistically in prePointCruise; no mode
        // is sent.
        ToastUtil.showToast(this, getResources().getString(R.string.get_psp_fail));
        imgPrePointCruise.setImageResource(R.drawable.dot_not_choose);
    }

    @Override
    public void showloading() {

    }

    @Override
    public void cancleLoading() {

    }

    @Override
    public void onGetPspFromServer(List<VisitPoint> visitPoints) {

    }

    @Override
    public void setCursePlanSuccess() {

    }

    @Override
    public void setCursePlanFailed(String errorMsg) {

    }

    @Override
    public void getCruisePlanSuccess(CruisePlanModel model) {
        // Only the first plan's week array is shown, turned into Weekday values and then into
        // display text.
        int[] repeatDays = model.getCr_plans()[0].getWeek();
        String weeks = RepeatBean.getRepeatString(this, convert2Weekday(repeatDays));

        //更新重复周期（如：每天）
        cruiseGapTime.setText(weeks);
    }

    // 下标0表示周日，其余下标对应周一至周六
    private List<Weekday> convert2Weekday(int[] weeks) {
        // Only entries equal to 1 count. For example, [1,0,0,0,0,0,1] yields getWeekday(7) for
        // index 0 and getWeekday(6) for index 6; other indices map to getWeekday(i) unchanged.
        List<Weekday> weekdays = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            if (i == 0) {
                if (weeks[i] == 1) {
                    weekdays.add(Weekday.getWeekday(7));
                }
            } else {
                if (weeks[i] == 1) {
                    weekdays.add(Weekday.getWeekday(i));
                }
            }
        }
        return weekdays;
    }

    @Override
    public void getCruisePlanFailed(String errorMsg) {

    }
}
