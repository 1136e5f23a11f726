/*
 * Screen that shows a device's motion and sound detection alarm levels and lets the user change
 * each one through an AlarmDialog. onCreate binds views, builds the presenter and reads the device
 * id from the launching intent. onResume then asks the presenter to load data for that id and
 * channel, and the presenter answers through the SettingSecurityView callbacks, which cache the
 * received levels and display them as text. Tapping a row opens the dialog preselected with the
 * cached level, and confirming hands the chosen level back to the presenter. Channel 1 is the only
 * channel this class uses.
 */
package com.zendanor.video.settings.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.security.model.SettingSecurityModelImpl;
import com.zendanor.video.settings.security.presenter.SettingSecurityPresenter;
import com.zendanor.video.settings.security.presenter.SettingSecurityPresenterImpl;

public class SettingSecurityActivity extends BaseActivity implements SettingSecurityView {
    public static final String KEY_DEVICE_ID ="KEY_DEVICE_ID" ;
    @BindView(R.id.velravik_setting_security_motion_tv)
    TextView motionTv;
    @BindView(R.id.velravik_setting_security_sound_tv)
    TextView soundTv;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;

    private String mDeviceId;
    private SettingSecurityPresenter mPresenter;
    /**
     * Channel number sent with every load and set request; nothing in this class changes it from
     * 1.
     */
    private int mChannelSelected=1;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack(){

        finish();
    }

    /**
     * Launch helper: the id stored under KEY_DEVICE_ID is what loadIntent reads back during
     * onCreate.
     */
    public static void startActivity(Context context, String deviceId){
        Intent i = new Intent(context,SettingSecurityActivity.class);
        i.putExtra(KEY_DEVICE_ID,deviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_security);
        // Views must be bound before tvTitle is used on the next line, or tvTitle would still be
        // null.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.security_set);
        mPresenter=new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(),this);
        // loadIntent runs after the presenter exists and before onResume, so mDeviceId is set by
        // the time the first loadData call happens.
        loadIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so values changed elsewhere are picked up; with an
        // empty device id, nothing is requested.
        if(TextUtils.isEmpty(mDeviceId))
            return;
        mPresenter.loadData(mDeviceId,mChannelSelected);
    }

    private void loadIntent(){
        Intent i=getIntent();
        if(i==null)
            finish();
        String deviceID=i.getStringExtra(KEY_DEVICE_ID);
        if(TextUtils.isEmpty(deviceID))
            finish();
        mDeviceId=deviceID;
        DeviceCache.getInstance().getDevice(mDeviceId);
    }

    /**
     * Last levels reported by the presenter. They stay null until the first report, so the dialog
     * opens with no row checked.
     */
    private AlarmLevel motion_dection;
    private AlarmLevel sound_detection;
    @OnClick(R.id.velravik_setting_security_motion_rl)
    void onClickMotion(){
        // The level's integer value doubles as the dialog row index. For example, an int value of
        // 2 checks the third row, and -1 leaves the dialog with nothing selected.
        int which=-1;
        if(motion_dection!=null){
            which=motion_dection.getIntVal();
        }
        AlarmDialog.create(this, getResources().getString(R.string.setting_security_motion)).setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
            @Override
            public void onRadioChosen(AlarmDialog alarmDialog, int i, AlarmLevel alarmLevel) {
            }

            @Override
            public void onEnsure(AlarmDialog alarmDialog, int i, AlarmLevel alarmLevel) {
                // The dialog does not close itself on OK, so dismiss is called here before the new
                // level is sent. motionTv is not updated here; it changes only through
                // onGetMotionDetection.
                alarmDialog.dismiss();
                mPresenter.setMotionDetectionLevel(mDeviceId, alarmLevel,mChannelSelected);
            }
        }).selectWhich(which).show();
    }

    @OnClick(R.id.velravik_setting_security_sound_rl)
    void onClickSound(){
        int which=-1;
        if(sound_detection!=null){
            which=sound_detection.getIntVal();
        }
        AlarmDialog.create(this, getResources().getString(R.string.setting_security_sound)).setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
            @Override
            public void onRadioChosen(AlarmDialog alarmDialog, int i, AlarmLevel alarmLevel) {
            }

            @Override
            public void onEnsure(AlarmDialog alarmDialog, int i, AlarmLevel alarmLevel) {
                alarmDialog.dismiss();
                mPresenter.setSoundDetectionLevel(mDeviceId,alarmLevel,mChannelSelected);
            }
        }).selectWhich(which).show();
    }

    @Override
    public void showLoading() {
        this.loading();
    }

    @Override
    public void hideLoading() {
        this.cancelLoading();
    }

    @Override
    public void showError(String err) {

    }

    @Override
    public void onGetMotionDetection(AlarmLevel motion_detection) {
        // A null level is ignored, so the text already shown and the dialog preselection stay as
        // they were.
        if(motion_detection!=null){
            this.motion_dection=motion_detection;
            motionTv.setText(getAlarmLevelString(motion_detection));
        }
    }
    /**
     * Maps a level to a string resource id; any level not listed in the switch falls back to the
     * close text.
     */
    private int getAlarmLevelString(AlarmLevel alarmLevel) {
        switch (alarmLevel){
            case Close:
                return R.string.alarm_level_close;
            case Low:
                return R.string.alarm_level_low;
            case Medium:
                return R.string.alarm_level_medium;
            case High:
                return R.string.alarm_level_high;
        }
        return R.string.alarm_level_close;
    }

    @Override
    public void onGetSoundDetection(AlarmLevel sound_detection) {
        if(sound_detection!=null){
            this.sound_detection=sound_detection;
            soundTv.setText(getAlarmLevelString(sound_detection));
        }
    }

    @Override
    public void onGetHumanMove(boolean humanMoveEnable) {

    }

    @Override
    public void onGetBabyCry(boolean babyCryEnable) {

    }
}
