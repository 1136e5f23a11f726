/*
 * Shows a device's configuration screen: SD and initialization entries, IR night-mode and image
 * flip summaries that open their own screens, and LED and motion-tracking switches. onCreate reads
 * the device id from the intent and looks the Device up in DeviceCache. It then sets row
 * visibility and creates the LED, IR, motion-track and flip presenters, which report back through
 * the Ledview, MotionTrackView, IRNightView and IFlipView callbacks below. IR state and flip are
 * read again on every onResume, so their labels show changes made on the sub-screens. The
 * mSyncingSwitch flag stops switch updates that came from the device from being sent back to it.
 */
package com.zendanor.video.settings.configure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.MotionTrackStatus;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.configure.init.InitDeviceActivity;
import com.zendanor.video.settings.configure.model.IRNightMode;
import com.zendanor.video.settings.configure.presenter.IRNightPresenterImpl;
import com.zendanor.video.settings.configure.presenter.LedPresenter;
import com.zendanor.video.settings.configure.presenter.LedPresenterImpl;
import com.zendanor.video.settings.configure.presenter.MotionTrackPresenterImpl;
import com.zendanor.video.settings.configure.view.IRNightView;
import com.zendanor.video.settings.configure.view.Ledview;
import com.zendanor.video.settings.configure.view.MotionTrackView;
import com.zendanor.video.settings.frame.VideoFlipActivity;
import com.zendanor.video.settings.frame.presenter.FlipPresenter;
import com.zendanor.video.settings.frame.view.IFlipView;
import com.garviza.video.plugin.c314.setting.sd_manage.SdManageActivity;
import com.zendanor.video.util.ToastUtil;

public class ConfigureActivity extends BaseActivity implements Ledview,MotionTrackView,IRNightView,IFlipView {
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.velravik_setting_sd_rl)
    RelativeLayout sdRl;
    @BindView(R.id.velravik_setting_init_rl)
    RelativeLayout initRl;
    @BindView(R.id.ir_night_rl)
    RelativeLayout IRnightRl;
    @BindView(R.id.velravik_setting_led_rl)
    RelativeLayout ledRl;
    @BindView(R.id.velravik_setting_led_stb)
    Switch ledbtn;
    @BindView(R.id.velravik_setting_motion_track_rl)
    RelativeLayout motionTrackRl;
    @BindView(R.id.velravik_setting_motion_track_stb)
    Switch motionTrackStb;
    @BindView(R.id.tv_ir_value)
    TextView tvIRvalue;
    @BindView(R.id.tv_flip_value)
    TextView tvFlip;
    /**
     * Device id from the launching intent, passed to every presenter call and sub-screen.
     */
    private String mDeivceId;
    Device mDevice;
    MotionTrackPresenterImpl motionTrackPresenter;
    private LedPresenter ledPresenter;
    private IRNightPresenterImpl irNightPresenter;
    /**
     * Last IR mode reported by onGetIRState. It is null until the first report, and while it is
     * null onClickIRnight does not open the IR screen.
     */
    private IRNightMode irNightMode;
    /**
     * Last flip reported by onGetFlip. It is null until then and is passed as is to
     * VideoFlipActivity.
     */
    private FlipType mFlipType;
    /**
     * True only while a device-reported value is being written into ledbtn or motionTrackStb, so
     * their change listeners return without sending it back. Both switches share this one flag,
     * and it is lowered right after each setChecked.
     */
    private boolean mSyncingSwitch;

    @OnClick(R.id.velravik_setting_sd_rl)
    void onClickSd() {
        SdManageActivity.startActivity(this, mDeivceId);
    }

    @OnClick(R.id.velravik_setting_init_rl)
    void onClickInit() {
        InitDeviceActivity.startActivity(this, mDeivceId);
    }

    @OnClick(R.id.ir_night_rl)
    void onClickIRnight() {
        // The mode travels as its int value, and IRNightActivity turns it back into an IRNightMode
        // with getIRNightMode.
        if (irNightMode != null)
            IRNightActivity.startActivity(this, mDeivceId, irNightMode.intVal());
    }

    @OnClick(R.id.flip_rl)
    void onClickFlip() {
        VideoFlipActivity.startActivity(this, mDeivceId,mFlipType);
    }
    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }
    private FlipPresenter flipPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure);
        ButterKnife.bind(this);
        // loadIntent must run before initViews and initData because both read mDevice or
        // mDeivceId. initData creates the presenters that onResume then calls.
        loadIntent();
        initViews();
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after IRNightActivity or
        // VideoFlipActivity closes, so the IR and flip labels are refreshed. The LED and motion
        // switches are read only once, in initData.
        irNightPresenter.getIRState(mDeivceId);
        flipPresenter.getFlips(mDevice);
    }

    private void initData() {
        ledPresenter = new LedPresenterImpl(this);
        irNightPresenter = new IRNightPresenterImpl(this);
        ledPresenter.getLedStatus(mDeivceId);
        // Checked is sent as 1 and unchecked as 0, matching onGetLedStatus, where only 1 counts as
        // on.
        ledbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: the device reports LED status 1, so onGetLedStatus checks the switch
                // with the flag raised, and this listener returns without calling setLedStatus.
                if (mSyncingSwitch) return;
                ledPresenter.setLedStatus(mDeivceId, isChecked?1:0);
            }
        });
        motionTrackPresenter = new MotionTrackPresenterImpl(this);
        motionTrackPresenter.getMotionTrackStatus(mDeivceId);
        motionTrackStb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSyncingSwitch) return;
                motionTrackPresenter.setMotionTrackStatus(mDeivceId, isChecked?MotionTrackStatus.OPEN:MotionTrackStatus.CLOSE);
            }
        });
        // No flip request is made here; the first getFlips call comes from onResume.
        flipPresenter = new FlipPresenter(this);
    }

    private void initViews() {
        boolean hasSdSettingPermission = false;
        // hasSdSettingPermission becomes true for a device that supports SD and is either owned or
        // shared with both the settings and the SD cloud-watch permission.
        if (DeviceFeatureHelper.isSupportSD(mDevice)) {
            if (DeviceHelper.isMyDevice(mDevice)) {
                hasSdSettingPermission = true;
            } else {
                if (!DeviceHelper.isMyDevice(mDevice) && DeviceSharePermissionHelper.isGivenSettingsPermission(mDevice) && DeviceSharePermissionHelper.isGivenSDCloudWatchPermission(mDevice)) {
                    hasSdSettingPermission = true;
                }
            }
        }
        titleTv.setText(R.string.dev_item);
        // The SD entry stays hidden regardless of permission
        sdRl.setVisibility(View.GONE);
        // The LED row is shown only when the device supports LED switch control. The motion-track
        // row keeps whatever visibility the layout gives it.
        ledRl.setVisibility(DeviceFeatureHelper.isSupportLedSwitchControl(mDevice) ? View.VISIBLE : View.GONE);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // The key must match the one written by startActivity below.
        String deviceID = intent.getStringExtra("deviceId");
        if (TextUtils.isEmpty(deviceID)) {
            finish();
        }
        mDeivceId = deviceID;
        // The device must already be in DeviceCache, because the feature checks in initViews read
        // mDevice.
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);
    }

    /**
     * Opens this screen for one device, storing the id under the "deviceId" extra that loadIntent
     * reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, ConfigureActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onGetLedStatus(int statue) {
        mSyncingSwitch = true;
        // Any status other than 1 unchecks the switch.
        ledbtn.setChecked(statue==1?true:false);
        mSyncingSwitch = false;
    }

    @Override
    public void onSetLedStatus(int statue) {
        // Here the flag is not raised, so if the value differs from the current state, the LED
        // listener fires and calls setLedStatus with it.
        ledbtn.setChecked(statue==1?true:false);
    }

    @Override
    public void onGetIRState(IRNightMode state) {
        irNightMode = state;
        // Anything other than ON or OFF, null included, is shown as auto.
        if (state == IRNightMode.ON) {
            tvIRvalue.setText(R.string.on);
        } else if (state == IRNightMode.OFF) {
            tvIRvalue.setText(R.string.off);
        } else {
            tvIRvalue.setText(R.string.auto);
        }
    }

    @Override
    public void onSetTRState(IRNightMode status) {

    }

    @Override
    public void onGetFlip(FlipType flip) {
        mFlipType = flip;
        // A value that matches none of the four leaves the previous label in place, while
        // mFlipType is still updated.
        if (flip == FlipType.UPRIGHT) {
            tvFlip.setText(R.string.upright);
        } else if (flip == FlipType.HORIZONTAL) {
            tvFlip.setText(R.string.horizontal);
        } else if (flip == FlipType.VERTICAL) {
            tvFlip.setText(R.string.vertical);
        } else if (flip == FlipType.TURN180) {
            tvFlip.setText(R.string.rotate_180);
        }
    }

    @Override
    public void onSetFlipSuccess() {

    }

    @Override
    public void onLedError(String result) {
        // The detail in result is not shown; every LED failure shows the same set_fail toast.
        ToastUtil.showToast(getApplicationContext(), getString(R.string.set_fail));
    }
	@Override
    public void onError(String msg) {
        // Whatever the message, the same set_fail toast is shown.
        ToastUtil.showToast(getApplicationContext(), getString(R.string.set_fail));
    }
    @Override
    public void onGetMotionTrackStatus(MotionTrackStatus status) {
        mSyncingSwitch = true;
        // Any status other than OPEN, null included, unchecks the switch.
        if(status == MotionTrackStatus.OPEN) {
            motionTrackStb.setChecked(true);
        }else {
            motionTrackStb.setChecked(false);
        }
        mSyncingSwitch = false;
    }

    @Override
    public void onSetMotionTrackStatus() {

    }

    /**
     * Motion errors show no toast, unlike LED errors and errors reported through onError.
     */
    @Override
    public void onMotionError(String result) {
    }
}
