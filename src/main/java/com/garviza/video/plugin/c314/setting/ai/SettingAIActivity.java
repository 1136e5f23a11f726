/*
 * Shows and edits a camera's AI and alarm settings: motion tracking, human detection and baby-cry
 * switches, motion and sound alarm levels, and links to the cruise, lock-home and push-message
 * screens. Layout binding comes first, then initData creates the two presenters. Each onResume
 * looks the device up in DeviceCache and asks both presenters to load. Results return through the
 * view callbacks (onGet..., showError, onMotionError), which update each row with its listener
 * detached, so a loaded value is not sent back as a user change. A user toggle goes through a
 * listener to a presenter, and a failed write flips the switch back. The fields device, tag, the
 * cached alarm levels and isMotionTrackCustom carry state between these callbacks.
 */
package com.garviza.video.plugin.c314.setting.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.garviza.video.plugin.c314.setting.cruise.TimingCruiseActivity;
import com.garviza.video.plugin.c314.setting.pushMsg.PushMsgManageActivity;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.MotionTrackStatus;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.configure.presenter.MotionTrackPresenterImpl;
import com.zendanor.video.settings.configure.view.MotionTrackView;
import com.zendanor.video.settings.security.AlarmDialog;
import com.zendanor.video.settings.security.SettingSecurityView;
import com.zendanor.video.settings.security.SoundAlarmDialog;
import com.zendanor.video.settings.security.model.SettingSecurityModelImpl;
import com.zendanor.video.settings.security.presenter.SettingSecurityPresenter;
import com.zendanor.video.settings.security.presenter.SettingSecurityPresenterImpl;
import com.zendanor.video.util.ToastUtil;

public class SettingAIActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
        , MotionTrackView, SettingSecurityView {
    private int appVersionCode;

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.huamna_decton_progress)
    ProgressBar humanDectonProgress;
    @BindView(R.id.human_move_recognize)
    Switch humanMoveToggle;
    @BindView(R.id.huamna_decton_reload)
    TextView humanDectonReload;


    @BindView(R.id.motion_track_progress)
    ProgressBar motionTrackProgress;
    @BindView(R.id.velravik_setting_motion_track_stb)
    Switch motionTrackStb;
    @BindView(R.id.motion_track_reload)
    TextView motionTrackfaceReload;

    @BindView(R.id.baby_decton_progress)
    ProgressBar babyDectonProgress;
    @BindView(R.id.toggle_baby_cry)
    Switch babyCryTrackStb;
    @BindView(R.id.baby_decton_reload)
    TextView babyDectonReload;

    @BindView(R.id.physics_move_tv)
    TextView motionTv;
    @BindView(R.id.security_sound_tv)
    TextView soundTv;

    @BindView(R.id.timing_cruise_rl)
    RelativeLayout timingCruiseRl;

    /**
     * Channel number sent with every security presenter request; nothing in this class changes it
     * from 1.
     */
    private int mChannelSelected = 1;

    /**
     * Each StatusSwitch groups one row's progress bar, switch and reload text. Here state 0 is set
     * just before a request, 1 when a result arrives, and 2 when loading fails or the device is
     * missing.
     */
    StatusSwitch humanDectonStatusSwitch,motionTrackStatusSwitch,babyDectonStatusSwitch;

    private SettingSecurityPresenter mSecurityPresenter;

    private boolean isFaceCustom = false;
    private boolean isMotionTrackCustom = false;

    private Device device;

    /**
     * Records which switch sent the last set request (0 human detection, 1 baby cry, -1 none yet),
     * so showError knows which switch to flip back when a "setAlarm" error arrives.
     */
    private int tag = -1;

    /**
     * The "device_id" extra key must match the one initView reads back into mDeviceId.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SettingAIActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    private String mDeviceId;

    int errocode;
    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.timing_cruise_rl)
    void onClickCruise() {
        // The cruise screen cannot be opened while the pan-tilt unit is calibrating; the user gets
        // a toast instead.
        if (DeviceHelper.isCalibrating()) {
            ToastUtil.showToast(this, R.string.setting_pan_tilt_calibrating_calibrating);
            return;
        }
        TimingCruiseActivity.startActivity(this, mDeviceId);
    }

    @BindView(R.id.txt_cruise_desc)
    TextView txtCruiseDesc;

    /**
     * 摄像头离线时隐藏相关画面
     */
    public void setCaremaShow(boolean isOnline){

        if(isOnline){
            // Shared devices never show the cruise row, even when online.
            timingCruiseRl.setVisibility(DeviceHelper.isShareDevice(device) ?   View.GONE:View.VISIBLE);
            txtCruiseDesc.setVisibility(View.VISIBLE);
        }else{
            timingCruiseRl.setVisibility(View.GONE);
            txtCruiseDesc.setVisibility(View.GONE);
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ai);
        // Binding must run before initView, which reads and changes the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }



    /**
     * Runs before onResume, so device is still null here. onResume settles the cruise row's
     * visibility again once the device is found.
     */
    public void initView() {
        msgTitle.setText(R.string.ai_set);
        mDeviceId = getIntent().getStringExtra("device_id");

        boolean isOnline = VelravikApplication.get().isDevOnline();
        if (DeviceHelper.isShareDevice(device)) {
            timingCruiseRl.setVisibility(View.GONE);
        }

        setCaremaShow(isOnline);

        // Wrappers are built only after binding, because their constructors receive the bound
        // views.
        motionTrackStatusSwitch =  new StatusSwitch(motionTrackProgress,motionTrackStb,motionTrackfaceReload);
        humanDectonStatusSwitch =  new StatusSwitch(humanDectonProgress,humanMoveToggle,humanDectonReload);
        babyDectonStatusSwitch =  new StatusSwitch(babyDectonProgress,babyCryTrackStb,babyDectonReload);
    }

    public void initData() {
        // Both presenters must exist before the first onResume, which calls them straight away.
        motionTrackPresenter = new MotionTrackPresenterImpl(this);
        mSecurityPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
    }

    private MotionTrackPresenterImpl motionTrackPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        // The device is looked up again on every resume, so a device added to the cache while this
        // screen was paused is picked up.
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        LogUtil.e("velravik-push", "device :"+device);
        // With no cached device, all three rows are marked failed and no request is sent; the
        // reload and navigation handlers also do nothing while device is null.
        if (device == null) {
            motionTrackStatusSwitch.setStatusSwitchShow(motionTrackStatusSwitch,2);
            humanDectonStatusSwitch.setStatusSwitchShow(humanDectonStatusSwitch,2);
            babyDectonStatusSwitch.setStatusSwitchShow(babyDectonStatusSwitch,2);
            return;
        }
        setCaremaShow(VelravikApplication.get().isDevOnline());
        motionTrackPresenter.getMotionTrackStatus(mDeviceId);
        mSecurityPresenter.loadData(mDeviceId, mChannelSelected);
    }

    @OnClick(R.id.motion_track_reload)
    void onMotionTRrackReload(){
        if (device != null) {
            motionTrackStatusSwitch.setStatusSwitchShow(motionTrackStatusSwitch,0);
            motionTrackPresenter.getMotionTrackStatus(mDeviceId);
        }
    }

    @OnClick(R.id.lock_home_manage_rl)
    void onLockHome() {
        if (device != null) {
            // Lock-home needs both alarm levels, so the click is ignored until
            // onGetMotionDetection and onGetSoundDetection have stored non-null values.
            if (motion_dection != null && sound_detection != null) {
                // Switch states are passed as ints: checked gives 2, unchecked gives 0.
                LockHomeTimingActivity.startActivity(this, mDeviceId,
                        motion_dection.getIntVal(),
                        sound_detection.getIntVal(),
                        humanMoveToggle.isChecked() ? 2 : 0,
                        babyCryTrackStb.isChecked() ? 2 : 0);
            }
        }
    }


    @OnClick(R.id.msg_push_rl)
    void onLockMsgPsuh() {
        if (device != null) {
            PushMsgManageActivity.startActivity(this, mDeviceId);
        }
    }

    @OnClick(R.id.huamna_decton_reload)
    void onHumanDectonReload(){
        if (device != null) {
            humanDectonStatusSwitch.setStatusSwitchShow(humanDectonStatusSwitch,0);
            mSecurityPresenter.loadData(mDeviceId, mChannelSelected);
        }
    }

    @OnClick(R.id.baby_decton_reload)
    void onBabyCryReload(){
        if (device != null) {
            babyDectonStatusSwitch.setStatusSwitchShow(babyDectonStatusSwitch,0);
            mSecurityPresenter.loadData(mDeviceId, mChannelSelected);
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String err) {
        LogUtil.e("zzq-ai", "err: " + err);
         // Errors are told apart by substring. A "human_decton" load failure marks both the human
         // and baby rows failed. A "setAlarm" write failure undoes the switch recorded in tag;
         // with no recorded switch, only a general failure toast is shown.
         if (err.contains("human_decton")) {
            humanDectonStatusSwitch.setStatusSwitchShow(humanDectonStatusSwitch,2);
            babyDectonStatusSwitch.setStatusSwitchShow(babyDectonStatusSwitch,2);
         } else if (err.contains("setAlarm")) {
            if (tag == 0) {
                // The listener is removed while the switch is flipped back, otherwise the flip
                // would fire onCheckedChanged and send the reverted value as a new request.
                humanMoveToggle.setOnCheckedChangeListener(null);
                humanMoveToggle.setChecked(!humanMoveToggle.isChecked());
                humanMoveToggle.setOnCheckedChangeListener(this);
                ToastUtil.showToast(this,getResources().getString(R.string.set_status_failed));
            } else if (tag == 1) {
                babyCryTrackStb.setOnCheckedChangeListener(null);
                babyCryTrackStb.setChecked(!babyCryTrackStb.isChecked());
                babyCryTrackStb.setOnCheckedChangeListener(this);
                ToastUtil.showToast(this,getResources().getString(R.string.set_status_failed));
            }else {
                ToastUtil.showToast(this,getResources().getString(R.string.set_fail));
            }
        }
    }



    /**
     * Last loaded motion level; kept for the lock-home launch and to preselect the dialog option.
     */
    private AlarmLevel motion_dection;

    @Override
    public void onGetMotionDetection(AlarmLevel motion_detection) {
        if (null != motion_detection) {
            motion_dection = motion_detection;
            motionTv.setText(getAlarmLevelString(motion_detection));
        }
    }

    /**
     * Maps a level to its string resource. Any value outside the four cases shows the "close"
     * text.
     */
    private int getAlarmLevelString(AlarmLevel alarmLevel) {
        switch (alarmLevel) {
            case Close:
                return R.string.alarm_level_close;
            case Low:
                return R.string.alarm_level_low;
            case Medium:
                return R.string.alarm_level_medium;
            case High:
                return R.string.alarm_level_high;
            default:
                return R.string.alarm_level_close;
        }
    }

    private int getSoundAlarmLevelString(AlarmLevel alarmLevel) {
        switch (alarmLevel) {
            case Close:
                return R.string.sound_alarm_level_close;
            case Low:
                return R.string.sound_alarm_level_low;
            case Medium:
                return R.string.sound_alarm_level_medium;
            case High:
                return R.string.sound_alarm_level_high;
            default:
                return R.string.sound_alarm_level_close;
        }
    }

    private AlarmLevel sound_detection;

    @Override
    public void onGetSoundDetection(AlarmLevel sound_detection) {
        if (null != sound_detection) {
            this.sound_detection = sound_detection;
            soundTv.setText(getSoundAlarmLevelString(sound_detection));
        }
    }

    @Override
    public void onGetHumanMove(boolean humanMoveEnable) {
        // Until this first result arrives, the human switch has no change listener, so toggling it
        // earlier sends nothing.
        humanDectonStatusSwitch.setStatusSwitchShow(humanDectonStatusSwitch,1);
        humanMoveToggle.setOnCheckedChangeListener(null);
        humanMoveToggle.setChecked(humanMoveEnable);
        humanMoveToggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onGetBabyCry(boolean babyCryEnable) {
        babyDectonStatusSwitch.setStatusSwitchShow(babyDectonStatusSwitch,1);
        babyCryTrackStb.setOnCheckedChangeListener(null);
        babyCryTrackStb.setChecked(babyCryEnable);
        babyCryTrackStb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onGetMotionTrackStatus(MotionTrackStatus status) {
        motionTrackStatusSwitch.setStatusSwitchShow(motionTrackStatusSwitch,1);
        babyDectonStatusSwitch.setStatusSwitchShow(babyDectonStatusSwitch,1);
        // The listener is cleared so that setting the loaded state does not send a set request. A
        // fresh anonymous listener is then attached on every status result.
        motionTrackStb.setOnCheckedChangeListener(null);
        if (status == MotionTrackStatus.OPEN) {
            motionTrackStb.setChecked(true);
        } else {
            motionTrackStb.setChecked(false);
        }
            motionTrackStb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The flag is consumed here. For example, after onMotionError sets it and
                    // flips the switch, this call clears the flag and skips setMotionTrackStatus,
                    // so the revert is not written to the device.
                    if (isMotionTrackCustom) {
                        isMotionTrackCustom = false;
                    }else {
                        motionTrackPresenter.setMotionTrackStatus(mDeviceId, isChecked ? MotionTrackStatus.OPEN : MotionTrackStatus.CLOSE);
                    }
                }
            });

    }

    @Override
    public void onSetMotionTrackStatus() {
    }


    @Override
    public void onMotionError(String result) {
        // Messages containing "get====" are load failures and only mark the row failed. Any other
        // message is a failed write, which flips the switch back. A message containing "3001"
        // shows the time-out text, and the rest show the generic failure text.
        if(!result.contains("get===="))
        {
            isMotionTrackCustom = true;
            motionTrackStb.setChecked(!motionTrackStb.isChecked());
            if(result.contains("3001"))
            {
                ToastUtil.showToast(this,getResources().getString(R.string.net_time_out_failed));
            }
            else {
                ToastUtil.showToast(this,getResources().getString(R.string.set_status_failed));
            }

        }
        else {
            motionTrackStatusSwitch.setStatusSwitchShow(motionTrackStatusSwitch,2);
        }
    }


    @OnClick(R.id.physics_move_rl)
    void onClickMotion() {
        // -1 is passed when no motion level has loaded yet; otherwise the dialog preselects the
        // option matching the level's int value.
        int which = -1;
        if (motion_dection != null) {
            which = motion_dection.getIntVal();
        }
        AlarmDialog.create(this, getResources().getString(R.string.setting_security_motion))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {

                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        // The chosen level is only written to the device; motionTv changes only
                        // when onGetMotionDetection reports a new level.
                        mSecurityPresenter.setMotionDetectionLevel(mDeviceId, alarmLevel, mChannelSelected);
                    }
                }).selectWhich(which).show();
    }

    @OnClick(R.id.security_sound_rl)
    void onClickSound() {
        int which = -1;
        if (sound_detection != null) {
            which = sound_detection.getIntVal();
        }
        SoundAlarmDialog.create(this, getResources().getString(R.string.sound_detect))
                .setOnDialogCallback(new SoundAlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(SoundAlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                    }

                    @Override
                    public void onEnsure(SoundAlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        mSecurityPresenter.setSoundDetectionLevel(mDeviceId, alarmLevel, mChannelSelected);
                    }
                }).selectWhich(which)
                .show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves both the human and baby switches. It picks the row by view id and
        // records it in tag before the presenter call, so a later showError can undo the right
        // switch.
        switch (buttonView.getId()) {
            case R.id.human_move_recognize:
                tag = 0;
                mSecurityPresenter.setPersonDetection(mDeviceId, isChecked, mChannelSelected);
                break;
            case R.id.toggle_baby_cry:
                tag = 1;
                mSecurityPresenter.setBabyCryDetection(mDeviceId, isChecked, mChannelSelected);
                break;
        }
    }

    public void showErroToast(int i) {
        // The application context is used, and the given code is appended in parentheses to the
        // failure message.
        ToastUtil.showToast(VelravikApplication.mContext,getString(R.string.set_huawei_push_msg_status_fail) +"(" +i +")");
    }
}
