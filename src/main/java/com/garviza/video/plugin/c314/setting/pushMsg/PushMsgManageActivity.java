/*
 * Manages one device's message push settings: a master push switch, the push interval, the push
 * time plan label and which event types push. Each onResume rebuilds presenters and fires four
 * queries, and their answers return through the view callbacks implemented here to fill the
 * labels. Interval and type edits change local state first, then send it. The new value is kept as
 * confirmed on success, and the confirmed fields are used to fall back on failure. The device id
 * arrives as the "device_id" extra that startActivity puts in the intent.
 */
package com.garviza.video.plugin.c314.setting.pushMsg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.aiprotocal.AiProtocalPresenter;
import com.garviza.video.plugin.c314.aiprotocal.IAiprotocolView;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.MessagePushTypePresenter;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.MessagePushTypePresenterImpl;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PushDurationPresenter;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PushDurationPresenterImpl;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPreFromPlatImpl;
import com.garviza.video.plugin.c314.setting.safeguard.view.MessagePushTypeView;
import com.garviza.video.plugin.c314.setting.safeguard.view.PushDurationView;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardFromPlatView;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMsgManageActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener, IAiprotocolView, PushDurationView, SafeGuardFromPlatView, MessagePushTypeView {

    private static final String TAG = PushMsgManageActivity.class.getSimpleName();

    private MessagePushTypePresenter messagePushTypePresenter;

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.phone_push_switch)
    Switch MsgRecognizeToggle;
    @BindView(R.id.phone_push_progress)
    ProgressBar MsgProgress;
    @BindView(R.id.phone_push_reload)
    TextView MsgReload;

    /**
     * 推送间隔
     */
    @BindView(R.id.push_timer_tv)
    TextView pushTimerTv;

    @BindView(R.id.push_phone_timer_rl)
    RelativeLayout pushTimerPlan;

    @BindView(R.id.push_phone_timer_tv)
    TextView pushTimePlanTv;

    @BindView(R.id.push_type_rl)
    RelativeLayout pushTypeRl;

    @BindView(R.id.push_type_tv)
    TextView pushTypeText;
    /**
     * Holds the code from the latest notification failure so the UI-thread Runnable can show it.
     */
    int errocode;
    /**
     * AI 协议
     */
    private AiProtocalPresenter aiProtocalPresenter;

    private PushDurationPresenter pushDurationPresenter;

    private Device device;

    /**
     * Maps a type number string to a state, where 1 means selected and onEnsure writes 2 for
     * unselected types. Each edit replaces this map with a new one rather than changing it in
     * place.
     */
    private Map<String, Integer> pushTypeSwitchMap;

    /**
     * This is the last map the presenter returned or accepted, and onSetMessagePushTypeFailed
     * restores pushTypeSwitchMap from it. Sharing one object with pushTypeSwitchMap does no harm,
     * because edits build a fresh map.
     */
    private Map<String, Integer> confirmedPushTypeSwitchMap;

    /**
     * 小时
     */
    private int wheelHour = 0;
    /**
     * 分钟
     */
    private int wheelMinute = 0;

    /**
     * cruise_interval is the interval in seconds as last chosen on this screen, possibly not yet
     * confirmed. confirmed_cruise_interval is the last value the presenter reported or confirmed,
     * and onSetError uses it to restore the display.
     */
    private int cruise_interval = 0;
    private int confirmed_cruise_interval = 0;

    /**
     * Wraps the progress bar, toggle and reload text of the push switch row.
     */
    StatusSwitch MsgStatusSwitch;

    /**
     * 获取推送时间计划
     */
    private SafeGuardPreFromPlatImpl safeGuardPre;


    private String mDeviceId;


    @OnClick(R.id.ibtn_titlebar_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.push_timer_rl)
    void onClickTimer() {
        // The dialog works in minutes, so the stored seconds are divided by 60 to preselect a
        // value: 600 seconds preselects 10.
        PushDurationDialog.create(PushMsgManageActivity.this).selectValue(cruise_interval / 60).setOnDialogCallback(new PushDurationDialog.OnDialogCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onEnsure(PushDurationDialog dialog, int selectValue) {
                // The label changes before the result is known. onSetError puts it back from
                // confirmed_cruise_interval.
                pushTimerTv.setText(selectValue + getResources().getString(R.string.minute_gap));
                // Converts back to seconds for the presenter, so choosing 5 stores and sends 300.
                cruise_interval = selectValue * 60;
                pushDurationPresenter.setPushDuration(mDeviceId, cruise_interval);
                dialog.dismiss();
            }
        }).show();
    }

    @OnClick(R.id.push_phone_timer_rl)
    void onClickPushTimerPlan() {
        // Opens the timing plan screen for this device. The row is enabled only while push is
        // reported or toggled on.
        PsuhTimingActivity.startActivity(this, mDeviceId);
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, PushMsgManageActivity.class);
        // This extra key must match the one initView reads.
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_push);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        msgTitle.setText(R.string.msg_push);
        mDeviceId = getIntent().getStringExtra("device_id");
        // The plan row starts dimmed and disabled until onSetMsgListener reports that push is on.
        pushTimerPlan.setAlpha(0.2f);
        pushTimerPlan.setEnabled(false);
        MsgStatusSwitch = new StatusSwitch(MsgProgress, MsgRecognizeToggle, MsgReload);
    }

    public void initData() {
        // Created once per activity, while the other presenters are rebuilt on every resume.
        messagePushTypePresenter = new MessagePushTypePresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread from the cache on each resume, so the plan query below uses the current device
        // object.
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        LogUtil.e("velravik-push","device :"+device);
        aiProtocalPresenter = new AiProtocalPresenter(this);
        pushDurationPresenter = new PushDurationPresenterImpl(this);
        //获取推送时长间隔
        pushDurationPresenter.getPushDuration(mDeviceId);
        //获取消息推送开关
        aiProtocalPresenter.getMsgpushstatus();
        //获取推送时间
        safeGuardPre = new SafeGuardPreFromPlatImpl(this);
        // The answer arrives in onGetSateGuardDetail as a type code.
        safeGuardPre.obtainSafeGuardDetail(1, device);
        //获取推送方式
        messagePushTypePresenter.getMessagePushType(106, mDeviceId);
    }

    @Override
    public void onGetAIprotocolState(boolean successTag) {

    }

    @Override
    public void onGetAIprotocolStateFail() {

    }

    @Override
    public void onOpenAIprotocolSuccess() {

    }

    @Override
    public void onOpenAIprotocolFail() {

    }

    @Override
    public void onSetMsgListener(boolean status) {
        MsgStatusSwitch.setStatusSwitchShow(MsgStatusSwitch, 1);
        // The listener is detached before setChecked, so applying the reported state does not fire
        // setMsgPushStatus back to the device. It is reattached right after.
        MsgRecognizeToggle.setOnCheckedChangeListener(null);
        LogUtil.e("velravik-push","boolean status : "+status);
        // A true status enables the plan row. A false one dims and disables it.
        if (status) {
            pushTimerPlan.setAlpha(1.0f);
            pushTimerPlan.setEnabled(true);
        } else {
            pushTimerPlan.setAlpha(0.2f);
            pushTimerPlan.setEnabled(false);
        }
        MsgRecognizeToggle.setChecked(status);
        MsgRecognizeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A user toggle enables or dims the plan row at once and sends the new state
                // through the protocol presenter.
                if (isChecked) {
                    pushTimerPlan.setAlpha(1.0f);
                    pushTimerPlan.setEnabled(true);
                    aiProtocalPresenter.setMsgPushStatus(true);
                } else {
                    pushTimerPlan.setAlpha(0.2f);
                    pushTimerPlan.setEnabled(false);
                    aiProtocalPresenter.setMsgPushStatus(false);
                }
            }
        });
    }

    @Override
    public void onSetHuaweiPushMsgStatus(final boolean status) {
        // Reports the push state to the Huawei smart home service for the device id held by the
        // application. Success is only logged.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).setNotification(VelravikApplication.get().getHuaweiDeviceId(), status, new ICallback() {
            //上报状态
            @Override
            public void onSuccess(int code, String msg, String data) {
                LogUtil.e("plugin-push","push success");
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                LogUtil.e("plugin-push","push failure");
                errocode = code;
                // The failure callback's thread is not assumed to be the UI thread, so the toast
                // is posted through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErroToast(errocode);
                    }
                });
            }
        });
    }

    @Override
    public void showErroToast(int i) {
        // The text is the failure string followed by the code in parentheses, so code 5 appends
        // "(5)".
        ToastUtil.showToast(VelravikApplication.mContext, this.getString(R.string.set_huawei_push_msg_status_fail)+ "(" + i + ")");
    }

    /**
     * Not used for the push toggle, which gets its own listener in onSetMsgListener.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onGetPushDuration(int pushDuration) {
        // The value is in seconds and becomes both the working interval and the confirmed
        // interval.
        confirmed_cruise_interval = pushDuration;
        cruise_interval = confirmed_cruise_interval;
        // Integer division drops leftover seconds. For example, 300 shows 5 plus the minute
        // suffix, while anything under 60, including 0, leaves the label empty.
        int mMinute = cruise_interval / 60;
        String durationText;
        if (mMinute == 0) {
            durationText = "";
        } else {
            durationText = mMinute + getResources().getString(R.string.minute_gap);
        }

        pushTimerTv.setText(durationText);
    }

    @Override
    public void onSeTPushDuration(int duration) {
        // Success makes the chosen interval the confirmed one. The duration argument is not read.
        confirmed_cruise_interval = cruise_interval;
    }

    @Override
    public void onGetSateGuardDetail(SafeGuardPlan safeGuardPlan, int type) {
        // Codes 0 to 3 pick the all day, daytime, night or custom text. Code 4 clears the label
        // and shows a toast, and any other code leaves the label as it was.
        switch (type) {
            case 0:
                pushTimePlanTv.setText(R.string.allday);
                break;
            case 1:
                pushTimePlanTv.setText(R.string.baitian);
                break;
            case 2:
                pushTimePlanTv.setText(R.string.night);
                break;
            case 3:
                pushTimePlanTv.setText(R.string.custom);
                break;
            case 4:
                pushTimePlanTv.setText("");
                ToastUtil.showToast(this, R.string.get_lockhome_plan);
                break;
        }
    }

    @Override
    public void onSetSateGuard(SafeGuardPlan safeGuardPlan) {

    }

    @Override
    public void onSetError(String msg) {
        // Restores the label from the last confirmed seconds, using the same rule as
        // onGetPushDuration that values under 60 give an empty label.
        int mMinute = confirmed_cruise_interval / 60;
        String durationText;
        if (mMinute == 0) {
            durationText = "";
        } else {
            durationText = mMinute + getResources().getString(R.string.minute_gap);
        }
        pushTimerTv.setText(durationText);
        ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.set_push_timer_tv));
    }

    @Override
    public void onGetError(String msg) {
        ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.get_push_timer_tv));
    }

    @OnClick(R.id.push_type_rl)
    void onClickPushType() {
        // Turns entries with value 1 back into types to preset the dialog. A null map gives an
        // empty selection, so all boxes start off.
        List<PushMsgType> selection = new ArrayList<>();
        if (pushTypeSwitchMap != null) {
            for (Map.Entry<String, Integer> entry: pushTypeSwitchMap.entrySet()) {
                if (entry.getValue().equals(1)) {
                    selection.add(PushMsgType.getMsgType(entry.getKey()));
                }
            }
        }
        PushMessageTypeDialog.create(this,getString(R.string.push_type_tv)).setSelection(selection)
                .setOnDialogCallback(new PushMessageTypeDialog.OnDialogCallback() {
                    @Override
                    public void onEnsure(List<PushMsgType> selectList) {
                        // Starting from all four types at 2 means unticked types are sent as 2
                        // instead of being left out, and the ticked ones become 1. For example,
                        // ticking only motion gives human 2, motion 1, baby cry 2 and sound 2.
                        pushTypeSwitchMap = getEmptyMsgTypeMap();
                        for (PushMsgType pushMsgType: selectList) {
                            // Only keys for the four known types are written.
                            if (pushTypeSwitchMap.containsKey(pushMsgType.getNumString())) {
                                pushTypeSwitchMap.put(pushMsgType.getNumString(), 1);
                            }
                        }

                        // pushTypeSwitchMap already holds the new choice while this request is
                        // pending. The result callbacks then either confirm it or revert it.
                        messagePushTypePresenter.setMessagePushType(107, mDeviceId, pushTypeSwitchMap);
                    }
                }).show();
    }

    /**
     * 获取空的msgType
     */
    private Map<String, Integer> getEmptyMsgTypeMap() {
        // Each call returns a new map, so edits never touch the object held in
        // confirmedPushTypeSwitchMap.
        Map<String, Integer> map = new HashMap<>();
        map.put(PushMsgType.HUMAN_DETECTG.getNumString(), 2);
        map.put(PushMsgType.MOTION.getNumString(), 2);
        map.put(PushMsgType.VOICEDET_BABYCRY.getNumString(), 2);
        map.put(PushMsgType.SOUND.getNumString(), 2);
        return map;
    }

    @Override
    public void onSetMessagePushTypeSuccess() {
        LogUtil.d(TAG, "onSetMessagePushTypeSuccess");
        // The pending map becomes the confirmed one before the label is refreshed.
        confirmedPushTypeSwitchMap = pushTypeSwitchMap;
        ToastUtil.showToast(this, R.string.setting_push_message_type_set_success);
        updatePushTypeDisplayText();
    }

    /**
     * 更新界面显示类型
     */
    private void updatePushTypeDisplayText() {
        // The label shows the edit text if any value is 1, and the tip text when the map is null
        // or holds no 1.
        boolean isEmpty = true;
        if (pushTypeSwitchMap != null) {
            for (Map.Entry<String, Integer> entry: pushTypeSwitchMap.entrySet()) {
                if (entry.getValue().equals(1)) {
                    isEmpty = false;
                }
            }
        }
        if (isEmpty) {
            pushTypeText.setText(R.string.push_type_tv_tip);
        } else {
            pushTypeText.setText(R.string.push_type_tv_tip_edit);
        }
    }

    @Override
    public void onSetMessagePushTypeFailed(Throwable throwable) {
        LogUtil.d(TAG, "onSetMessagePushTypeFailed throwable = " + throwable);
        // Falls back to the last confirmed map. The label is left alone, since it was last set
        // from that confirmed map.
        pushTypeSwitchMap = confirmedPushTypeSwitchMap;
        ToastUtil.showToast(this, R.string.setting_push_message_type_set_fail);
    }

    @Override
    public void onGetMessagePushTypeSuccess(Map<String, Integer> map) {
        // The same map object becomes both the working and the confirmed state.
        pushTypeSwitchMap = map;
        confirmedPushTypeSwitchMap = map;
        LogUtil.d(TAG, "onGetMessagePushTypeSuccess map = " + map.toString());
        updatePushTypeDisplayText();
    }

    @Override
    public void onGetMessagePushTypeFailed(Throwable throwable) {
        LogUtil.d(TAG, "onGetMessagePushTypeFailed throwable = " + throwable);
        ToastUtil.showToast(this, R.string.setting_push_message_type_get_fail);
    }
}
