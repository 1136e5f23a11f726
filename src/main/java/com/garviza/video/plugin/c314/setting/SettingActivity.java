/*
 * Runs the settings screen for one camera, chosen by the "device_id" intent extra and looked up in
 * the device cache. The activity is the view for many presenters. onResume asks each presenter for
 * the current state, and each result callback sets its switch or label with the change listener
 * detached. It then attaches a listener that sends user changes back through the same presenter.
 * When a write fails, a per-switch flag is raised and the switch is flipped back, so the listener
 * skips that one event instead of sending another request. It also opens sub-screens, confirms
 * deletes, polls calibration through a main-thread handler, and keeps the cloud-service and volume
 * rows in step.
 */
package com.garviza.video.plugin.c314.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.garviza.video.plugin.c314.aiprotocal.AIprotocolActivity;
import com.garviza.video.plugin.c314.message.widget.ProgressDialog;
import com.garviza.video.plugin.c314.setting.activity.LocalRecordManageActivity;
import com.garviza.video.plugin.c314.setting.activity.ShareManagementActivity;
import com.garviza.video.plugin.c314.setting.ai.SettingAIActivity;
import com.garviza.video.plugin.c314.setting.carema.DevStatusPresenter;
import com.garviza.video.plugin.c314.setting.carema.DevStatusPresenterImpl;
import com.garviza.video.plugin.c314.setting.carema.DevStatusView;
import com.garviza.video.plugin.c314.setting.dvkit.DVKitPresenter;
import com.garviza.video.plugin.c314.setting.dvkit.DVKitPresenterImpl;
import com.garviza.video.plugin.c314.setting.dvkit.DVKitView;
import com.garviza.video.plugin.c314.setting.face_manage.FaceManangeActivity;
import com.garviza.video.plugin.c314.setting.firmware.FirmwarePresenter;
import com.garviza.video.plugin.c314.setting.firmware.IFirmwareView;
import com.garviza.video.plugin.c314.setting.history.HistoryActivity;
import com.garviza.video.plugin.c314.setting.history.HistoryPresenter;
import com.garviza.video.plugin.c314.setting.history.IHistoryView;
import com.garviza.video.plugin.c314.setting.net.NetInfoActivity;
import com.garviza.video.plugin.c314.setting.safeguard.SafeGuardPlanActivity;
import com.garviza.video.plugin.c314.setting.sd_manage.SdManageActivity;
import com.garviza.video.plugin.c314.setting.sleep.SleepManageActivity;
import com.garviza.video.plugin.c314.setting.utils.MobileInfoUtils;
import com.garviza.video.plugin.c314.setting.volume.VolumeDialog;
import com.garviza.video.plugin.c314.setting.volume.VolumePresenter;
import com.garviza.video.plugin.c314.setting.volume.VolumePresenterImpl;
import com.garviza.video.plugin.c314.setting.volume.VolumeView;
import com.garviza.video.plugin.c314.setting.widget.LedHelpDialog;
import com.garviza.video.plugin.c314.setting.widget.PermissionDialog;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.garviza.video.plugin.c314.setting.widget.StatusText;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.MotionTrackStatus;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.localfile.FileExplore;
import com.zendanor.video.preauth.PreAuthStorageHelper;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.settings.AboutUsActivity;
import com.zendanor.video.settings.PrivacyActivity;
import com.zendanor.video.settings.TermServiceActivity;
import com.zendanor.video.settings.configure.IRNightActivity;
import com.zendanor.video.settings.configure.content.AutomaticCalibrationStatus;
import com.zendanor.video.settings.configure.init.InitDeviceActivity;
import com.zendanor.video.settings.configure.model.IRNightMode;
import com.zendanor.video.settings.configure.presenter.AutomaticCalibrationPresenter;
import com.zendanor.video.settings.configure.presenter.AutomaticCalibrationPresenterImpl;
import com.zendanor.video.settings.configure.presenter.IRNightPresenterImpl;
import com.zendanor.video.settings.configure.presenter.LedPresenter;
import com.zendanor.video.settings.configure.presenter.LedPresenterImpl;
import com.zendanor.video.settings.configure.presenter.MotionTrackPresenterImpl;
import com.zendanor.video.settings.configure.view.AutomaticCalibrationview;
import com.zendanor.video.settings.configure.view.IRNightView;
import com.zendanor.video.settings.configure.view.Ledview;
import com.zendanor.video.settings.configure.view.MotionTrackView;
import com.zendanor.video.settings.frame.presenter.FlipPresenter;
import com.zendanor.video.settings.frame.view.IFlipView;
import com.zendanor.video.settings.hqfrs.HqFrsView;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.settings.pisition.presenter.PositionPreImpl;
import com.zendanor.video.settings.pisition.view.IPositionView;
import com.zendanor.video.settings.presenter.SettingPresenterImpl;
import com.zendanor.video.settings.product.SettingProductActivity;
import com.zendanor.video.settings.rename.RenameView;
import com.zendanor.video.settings.rename.presenter.RenamePresenter;
import com.zendanor.video.settings.rename.presenter.RenamePresenterImpl;
import com.zendanor.video.settings.security.SettingSecurityActivity;
import com.zendanor.video.settings.view.SettingView;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.DevicePositionDialog;
import com.zendanor.video.tip.EditDialog;
import com.zendanor.video.tip.LoadingDialog;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.zendanor.video.util.ConstantValue;

import java.io.File;
import java.util.List;

public class SettingActivity extends BaseActivity implements SettingView, HqFrsView, RenameView, DevStatusView, Ledview,
        AutomaticCalibrationview, IPositionView, MotionTrackView, IRNightView,
        IFlipView, IHistoryView, IFirmwareView, VolumeView, DVKitView {
    /**
     * Log tag used by the rename and volume callbacks.
     */
    private static final String TAG = SettingActivity.class.getSimpleName();

    private int timesClickVersion = 0;
    /**
     * Row holding the cloud pause/resume switch; onHandleCloudInfo shows it only while the service
     * is open and the device is not shared.
     */
    @BindView(R.id.stop_cloud_rl)
    RelativeLayout stopCloudRl;
    @BindView(R.id.progress_cloud)
    ProgressBar progressCloud;
    @BindView(R.id.reload_cloud)
    TextView tvCloudReload;
    @BindView(R.id.tv_cloud_value)
    TextView tvCloud;
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.toggle_face_recognize)
    Switch faceRecognizeToggle;
    @BindView(R.id.auto_permission_rl)
    RelativeLayout permissionSettingRl;
    /**
     * Checked means the open cloud service is running; onHandleCloudInfo unchecks it when the
     * service reports pause status 2.
     */
    @BindView(R.id.toggle_cloud)
    Switch cloudSwitch;
    @BindView(R.id.setting_ai_rl)
    RelativeLayout aiRl;
    @BindView(R.id.dev_init_rl)
    RelativeLayout deviceInitRl;
    @BindView(R.id.tv_name_value)
    TextView deviceName;
    @BindView(R.id.name_rl)
    RelativeLayout deviceNameRl;
    @BindView(R.id.cloud_rl)
    RelativeLayout cloudServiceRl;
    @BindView(R.id.img_name)
    ImageView imageNameView;
    @BindView(R.id.img_position)
    ImageView imagePosition;
    @BindView(R.id.cancel_bind_rl)
    RelativeLayout cancelBindRl;
    @BindView(R.id.face_recogized_rl)
    RelativeLayout faceRecogizedRl;
    @BindView(R.id.velravik_setting_automatic_calibration_rl)
    RelativeLayout automaticCalibration;
    @BindView(R.id.progress_dev_automatic_calibration)
    ProgressBar automaticCalibrationProgressBar;
    @BindView(R.id.dev_net_info_rl)
    RelativeLayout devNetRl;
    @BindView(R.id.setting_my_rl)
    LinearLayout myRl;
    @BindView(R.id.sd_plan_manage_rl)
    RelativeLayout sdPlanManangeRl;
    @BindView(R.id.deny_term_service_rl)
    RelativeLayout denyServiceRl;
    /**
     * Row for removing cloud recordings; onHandleCloudInfo decides its visibility from the service
     * state and days since expiry.
     */
    @BindView(R.id.remove_cloud_rl)
    RelativeLayout removeCloudRl;
    @BindView(R.id.security_rl)
    RelativeLayout securitySettingRl;
    @BindView(R.id.dev_info_rl)
    RelativeLayout deviceInfoRl;
    @BindView(R.id.notify_manange_rl)
    RelativeLayout notifyManangeRl;
    @BindView(R.id.remote_manange_rl)
    RelativeLayout remoteManangeRl;
    @BindView(R.id.sleep_plan_rl)
    RelativeLayout sleepRl;
    @BindView(R.id.face_manage_rl)
    RelativeLayout faceManangeRl;
    @BindView(R.id.local_file_rl)
    RelativeLayout localFileRl;
    @BindView(R.id.about_rl)
    RelativeLayout AboutRl;
    @BindView(R.id.term_service_rl)
    RelativeLayout termServiceRl;
    @BindView(R.id.privacy_rl)
    RelativeLayout privacyRl;
    @BindView(R.id.tv_ir_value)
    TextView tvIRvalue;
    @BindView(R.id.toggle_device_alarm)
    Switch alarmNotifyToggle;
    /**
     * Paired with deviceProgressBar and deviceTxtReload in a StatusText rather than a
     * StatusSwitch, so it is a TextView despite its name.
     */
    @BindView(R.id.toggle_device_carema)
    TextView deviceCaremaToggle;
    @BindView(R.id.toggle_pano_picture)
    Switch panoPictureToggle;
    @BindView(R.id.progress_dev_carema)
    ProgressBar deviceProgressBar;
    @BindView(R.id.dev_carema_reload)
    TextView deviceTxtReload;
    @BindView(R.id.dev_carema_led)
    TextView txtLedReload;
    @BindView(R.id.dev_sleep_progress)
    ProgressBar devSleepProgress;
    /**
     * Checked when the device status read reports a non-zero value; toggling it sends 1 or 0
     * through the device status presenter.
     */
    @BindView(R.id.dev_sleep_switch)
    Switch devSleepSwitch;
    @BindView(R.id.dev_sleep_reload)
    TextView devSleepText;
    @BindView(R.id.dev_sleep_rl)
    RelativeLayout deviceSleepRl;
    /**
     * LED switch; onGetLedStatus checks it only for status 1, and setLedListener sends 1 or 0
     * back.
     */
    @BindView(R.id.velravik_setting_led_stb)
    Switch ledbtn;
    @BindView(R.id.progress_dev_led)
    ProgressBar progressLED;
    @BindView(R.id.ir_night_rl)
    RelativeLayout IRnightRl;
    @BindView(R.id.velravik_setting_led_rl)
    RelativeLayout ledRl;
    @BindView(R.id.flip_rl)
    RelativeLayout flipRl;
    @BindView(R.id.progress_flip)
    ProgressBar flipProgressBar;
    @BindView(R.id.dev_flip_reload)
    TextView flipReload;
    /**
     * Flip toggle; checked stands for TURN180 and unchecked for UPRIGHT in both directions.
     */
    @BindView(R.id.toggle_flip)
    Switch flipToggle;
    @BindView(R.id.dev_remote_rl)
    RelativeLayout irRemoteRl;
    @BindView(R.id.led_guide_help)
    ImageView ledHelp;
    @BindView(R.id.voice_help_rl)
    RelativeLayout voiceHelp;
    @BindView(R.id.dev_volume_rl)
    RelativeLayout voiceRl;
    /**
     * Per-device auto-play flag stored through FileUtils; it has no presenter and no reload row.
     */
    @BindView(R.id.toggle_auto_play)
    Switch autoSwitch;
    @BindView(R.id.dvkit_rl)
    RelativeLayout huaweiCallLayout;
    @BindView(R.id.dvkit_call_progress)
    ProgressBar huaweiCallProgress;
    @BindView(R.id.dvkit_call_reload)
    TextView huaweiCallReload;
    /**
     * Driven by the DV kit presenter through the shared dvKitListener, which is detached around
     * every programmatic change.
     */
    @BindView(R.id.dvkit_call_switch)
    Switch huaweiCallSwitch;


    /**
     * Puts the id under "device_id", the same key initView reads back into mDeviceId.
     */
    public static void startActivity(Activity context, String deviceId) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("device_id", deviceId);
        // Callers must handle REMOTE_CONTROL. onClickIrRemote finishes with RESULT_OK under it.
        context.startActivityForResult(intent, ConstantValue.REMOTE_CONTROL);
    }

    /**
     * Writes to the private "Velravik" preferences file. commit() writes synchronously before
     * returning.
     */
    public void saveDebugMode(String key, int time) {
        SharedPreferences sharedpreferences = getSharedPreferences("Velravik", MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(key, time);
        editor.commit();
    }

    /**
     * Reads the same private file saveDebugMode writes; a key that was never written gives 0.
     */
    public int getDebugMode(String key) {
        SharedPreferences sharedpreferences = getSharedPreferences("Velravik", MODE_PRIVATE);

        return sharedpreferences.getInt(key, 0);
    }

    /**
     * Handler message codes: UPDATE asks for calibration status once, END removes any UPDATE still
     * queued.
     */
    private static final int UPDATE = 0;
    private static final int END = 1;
    private String mDeviceId;
    private RenamePresenter mPresenter;
    private DevStatusPresenter mDeviceStatusPresenter;
    private HQfrsPresenterImpl mHqfrsPresenter;
    private FlipType mFlipType;
    String deviceAlias;
    String dPosition;
    CloudDetailState cloudDetailState;
    CommonDialog commonDialog;
    /**
     * Rollback flags. Each one is raised just before a failed write flips its switch back. The
     * switch's listener then clears the flag and returns, so the reversal sends no new request.
     * Each flag covers exactly one listener event.
     */
    private boolean isFaceCustom = false;
    private boolean isCloudCustom = false;
    private boolean isDevCustom = false;
    private boolean isLedCustom = false;
    private boolean isMotionTrackCustom = false;
    /**
     * Broadcast action and boolean extra key used by sendAutomaticCalibrationStatus.
     */
    public static final String CALIBRATING = "CalibratingStatus";
    public static final String STATUS = "Status";
    /**
     * True after a DOING calibration status and false after COMPLETED or ERROR; its latest value
     * is broadcast after every calibration callback.
     */
    protected boolean isCalibrating;
    HistoryPresenter historyPresenter;
    /**
     * Each status wrapper groups a row's progress bar, control and reload label. The code passes 0
     * when a reload starts, 1 when a result arrives, and 2 when a load fails or no device is
     * cached.
     */
    StatusSwitch historyStatue;
    StatusText deviceStatusSwitch;
    StatusSwitch deviceSleepSwitch;
    StatusSwitch ledStatusSwitch;
    StatusSwitch flipSwitch;
    /**
     * Cache entry for mDeviceId. When it is null, onResume loads nothing and most reload handlers
     * return without a request.
     */
    private Device device;
    private LedPresenter ledPresenter;
    private PositionPreImpl poisitionPresenter;
    private AutomaticCalibrationPresenter automaticCalibrationPresenter;
    private IRNightPresenterImpl irNightPresenter;
    /**
     * Last night-vision mode reported by onGetIRState; null until the first report arrives.
     */
    private IRNightMode irNightMode;
    private SettingPresenterImpl settingPresenter;
    private FlipPresenter flipPresenter;
    MotionTrackPresenterImpl motionTrackPresenter;
    private FirmwarePresenter firmwarePresenter;
    private VolumePresenter mVolumePresenter;
    public static final String DEVICE_ID = "DEVICE_ID";
    private ProgressDialog progressDeleteDialog;
    /**
     * Bound to the main looper, so the calibration poll runs on the UI thread. UPDATE asks for
     * status, and a DOING reply in onGetAutomaticCalibrationStatus queues the next UPDATE, forming
     * a loop.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    automaticCalibrationPresenter.getAutomaticCalibrationStatus(mDeviceId);
                    break;
                case END:
                    // END only drops queued polls; a status request already sent still gets its
                    // reply.
                    removeMessages(UPDATE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_c314);
        // Views must be bound before initView reads the intent and changes their visibility.
        ButterKnife.bind(this);
        initView();
        // initData creates the presenters and status wrappers that onResume and the callbacks use,
        // so it has to finish inside onCreate.
        initData();
        // Binds the smart-home service for this package; both callbacks are empty, so a failed
        // bind shows nothing on this screen.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(SettingActivity.this, "com.garviza.video.plugin", new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String extra) {

            }

            @Override
            public void onFailure(int code, String msg, String extra) {

            }
        });
    }

    private void initData() {
        // Each wrapper takes a row's progress bar, control and reload label, so one setStatus call
        // changes the whole row.
        historyStatue = new StatusSwitch(progressCloud, cloudSwitch, tvCloudReload);
        deviceStatusSwitch = new StatusText(deviceProgressBar, deviceCaremaToggle, deviceTxtReload);
        deviceSleepSwitch = new StatusSwitch(devSleepProgress, devSleepSwitch, devSleepText);
        ledStatusSwitch = new StatusSwitch(progressLED, ledbtn, txtLedReload);
        flipSwitch = new StatusSwitch(flipProgressBar, flipToggle, flipReload);
        // Every presenter gets this activity as its view, so their results come back through the
        // callback methods below.
        historyPresenter = new HistoryPresenter(this);
        ledPresenter = new LedPresenterImpl(this);
        automaticCalibrationPresenter = new AutomaticCalibrationPresenterImpl(this);
        irNightPresenter = new IRNightPresenterImpl(this);
        mPresenter = new RenamePresenterImpl(this);
        poisitionPresenter = new PositionPreImpl(this);
        motionTrackPresenter = new MotionTrackPresenterImpl(this);
        flipPresenter = new FlipPresenter(this);
        settingPresenter = new SettingPresenterImpl(this);
        mHqfrsPresenter = new HQfrsPresenterImpl(this);
        mDeviceStatusPresenter = new DevStatusPresenterImpl(this);
        firmwarePresenter = new FirmwarePresenter(this);
        mVolumePresenter = new VolumePresenterImpl(this);
        huaweiCallStatusSwitch = new StatusSwitch(huaweiCallProgress, huaweiCallSwitch, huaweiCallReload);
        dvKitPresenter = new DVKitPresenterImpl(this);
        // Built once and reused. onGetDVKitStatusSuccess and onSetDVKitStatusFail detach and
        // re-attach this same instance around programmatic changes. It reads mDeviceId only when
        // it fires.
        dvKitListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mDeviceId != null && dvKitPresenter != null) {
                    dvKitPresenter.setDVKitStatus(1, mDeviceId, isChecked);
                }
            }
        };
    }

    /**
     * Assigned in initData; the field order in the class does not affect that.
     */
    DVKitPresenter dvKitPresenter;
    StatusSwitch huaweiCallStatusSwitch;
    CompoundButton.OnCheckedChangeListener dvKitListener;

    @Override
    protected void onResume() {
        super.onResume();
        // With no cached device nothing is loaded. The five rows are put in state 2, the same
        // value a failed load uses, and the method returns before any presenter call.
        if (device == null) {
            deviceStatusSwitch.setStatusTextShow(deviceStatusSwitch, 2);
            ledStatusSwitch.setStatusSwitchShow(ledStatusSwitch, 2);
            historyStatue.setStatusSwitchShow(historyStatue, 2);
            flipSwitch.setStatusSwitchShow(flipSwitch, 2);
            huaweiCallStatusSwitch.setStatusSwitchShow(huaweiCallStatusSwitch, 2);
            return;
        }
        // Every resume refetches all states, so values changed on a sub-screen are shown again
        // when the user returns.
        ledPresenter.getLedStatus(mDeviceId);
        settingPresenter.loadSecurityState(mDeviceId, 1);
        mDeviceStatusPresenter.getDevStatus(mDeviceId);
        // Name and room come from the application object rather than the device. They seed
        // deviceAlias and dPosition, which the edit dialogs compare against and fall back to on
        // failure.
        deviceAlias = VelravikApplication.get().getDeviceName();
        dPosition = VelravikApplication.get().getDeviceRoomName();
        deviceName.setText(VelravikApplication.get().getDeviceName());
        devicePosition.setText(VelravikApplication.get().getDeviceRoomName());
        irNightPresenter.getIRState(mDeviceId);
        flipPresenter.getFlips(device);
        historyPresenter.getCloudState(mDeviceId);
        firmwarePresenter.checkCurrentFirmwave(mDeviceId);
        mVolumePresenter.getDeviceVolume(mDeviceId, 1);
        dvKitPresenter.getDVKitStatus(1, mDeviceId);
        mHqfrsPresenter.getHQfrsStatus(mDeviceId);
    }

    @Override
    protected void onDestroy() {
        // Drops queued calibration polls, so the handler does not call the presenter after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.voice_help_rl)
    void onClickVoice() {
        // Requests voice control with true. initView makes the same call with false only to hide
        // this row when it fails. Both callbacks here are empty.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).voiceConrol(new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String extra) {

            }

            @Override
            public void onFailure(int code, String msg, String extra) {

            }
        }, true);
    }

    @OnClick(R.id.share_manage_rl)
    void onClickShareManage() {
        ShareManagementActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.dev_net_info_rl)
    void onClickNetInfo() {
        NetInfoActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.camera_decorate_rl)
    void onClickCameraDecorate() {
        // Asks the host to open a fixed store page. Only failure reaches the user, as a retry
        // toast posted through runOnUiThread so it also shows when the callback comes off the main
        // thread.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).openVmall("https://m.vmall.com/product/10086401941487.html", new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String extra) {
                LogUtil.e("SmarthomeManager2", "openVmall :  s: " + msg + " s1 : " + extra);
            }

            @Override
            public void onFailure(int code, String msg, String extra) {
                LogUtil.e("SmarthomeManager2", "openVmall onFailure : i : " + code + " s: " + msg + " s1 : " + extra);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(SettingActivity.this, R.string.please_retry);
                    }
                });
            }
        });
    }

    @OnClick(R.id.dev_flip_reload)
    void reloadFlip() {
        // The request is sent before the row switches to state 0; onGetFlip then sets state 1.
        if (device != null) {
            flipPresenter.getFlips(device);
            flipSwitch.setStatusSwitchShow(flipSwitch, 0);
        }
    }

    @OnClick(R.id.sleep_plan_rl)
    void sleep() {
        // Sleep plan opens only for a cached device.
        if (device != null) {
            SleepManageActivity.startActivity(this, mDeviceId);
        }
    }

    @OnClick(R.id.dev_carema_reload)
    public void reLoad() {
        if (device != null) {
            // The reply goes to onGetDevStatus, which updates both the status label and the sleep
            // switch.
            mDeviceStatusPresenter.getDevStatus(mDeviceId);
            deviceStatusSwitch.setStatusTextShow(deviceStatusSwitch, 0);

        }
    }

    @OnClick(R.id.dev_sleep_reload)
    public void reLoadSleep() {
        if (device != null) {
            // Same fetch as reLoad, since one status read feeds both rows. Like reLoad, it puts
            // the status label into state 0.
            mDeviceStatusPresenter.getDevStatus(mDeviceId);
            deviceStatusSwitch.setStatusTextShow(deviceStatusSwitch, 0);

        }
    }

    @OnClick(R.id.reload_cloud)
    public void reloadCloud() {
        if (device != null) {
            // The row goes to state 0 first; onHandleCloudInfo or onHandleCloudInfoFail moves it
            // on.
            historyStatue.setStatusSwitchShow(historyStatue, 0);
            historyPresenter.getCloudState(mDeviceId);
        }
    }

    @OnClick(R.id.dev_carema_led)
    public void reLoadLed() {

        if (device != null) {
            ledPresenter.getLedStatus(mDeviceId);
            ledStatusSwitch.setStatusSwitchShow(ledStatusSwitch, 0);
        }
    }

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }

    private void initView() {
        // Read first, because every later lookup and request keys on this id; a missing extra
        // leaves it null and the cache lookup below then gives no device.
        mDeviceId = getIntent().getStringExtra("device_id");

        device = DeviceCache.getInstance().getDevice(mDeviceId);
        msgTitle.setText(R.string.set);
        // An empty or missing role leaves the unbind row as laid out; "family" hides it, and any
        // other role shows it.
        if(!TextUtils.isEmpty(VelravikApplication.get().getRole()))
            cancelBindRl.setVisibility(VelravikApplication.get().getRole().equals("family") ? View.GONE : View.VISIBLE);

        // The calibration row shows only for a cached device whose isSupportPtzCalib returns true.
        if (device != null) {
            if (device.isSupportPtzCalib()) {
                automaticCalibration.setVisibility(View.VISIBLE);
            } else {
                automaticCalibration.setVisibility(View.GONE);
            }
        } else {
            automaticCalibration.setVisibility(View.GONE);
        }

        // Shared devices lose every row that changes the device, its cloud service or its binding,
        // plus the name and room edit arrows. onClickName and onClickPosition also refuse to open
        // their dialogs for them.
        if (DeviceHelper.isShareDevice(device)) {
            ledRl.setVisibility(View.GONE);
            sleepRl.setVisibility(View.GONE);
            deviceSleepRl.setVisibility(View.GONE);
            voiceRl.setVisibility(View.GONE);
            aiRl.setVisibility(View.GONE);
            IRnightRl.setVisibility(View.GONE);
            flipRl.setVisibility(View.GONE);
            cloudServiceRl.setVisibility(View.GONE);
            stopCloudRl.setVisibility(View.GONE);
            removeCloudRl.setVisibility(View.GONE);
            deviceInitRl.setVisibility(View.GONE);
            cancelBindRl.setVisibility(View.GONE);
            denyServiceRl.setVisibility(View.GONE);
            imageNameView.setVisibility(View.GONE);
            imagePosition.setVisibility(View.GONE);

        }
        // Probes voice control with false; a failure hides the voice help row.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).voiceConrol(new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String extra) {

            }

            @Override
            public void onFailure(int code, String msg, String extra) {
                voiceHelp.setVisibility(View.GONE);
            }
        }, false);

        // The stored value is set before the listener is attached, so loading it does not write it
        // back.
        autoSwitch.setChecked(FileUtils.getAutoPlay(mDeviceId));
        autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FileUtils.setAutoPlay(mDeviceId, isChecked);
            }
        });
    }

    @OnClick(R.id.ir_night_rl)
    void onClickIRnight() {
        // Before onGetIRState has delivered a mode, the night-vision screen opens with AUTO.
        if (irNightMode != null) {
            IRNightActivity.startActivity(this, mDeviceId, irNightMode.intVal());
        } else {
            IRNightActivity.startActivity(this, mDeviceId, IRNightMode.AUTO.intVal());
        }
    }

    @OnClick(R.id.deny_term_service_rl)
    void onClickDenyService() {
        commonDialog = CommonDialog.create(this)
                .setInfoTitle(R.string.deny_term_of_service_tip)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        // OK asks the presenter to clear device data; the outcome arrives in
                        // onClearDeviceDataSuccess or onClearDeviceDataFail. Both buttons close
                        // the dialog.
                        if (which == CommonDialog.BUTTON.OK) {
                            settingPresenter.clearDeviceData(mDeviceId);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        commonDialog.show();
    }

    @OnClick(R.id.remove_cloud_rl)
    void onClickRemoveCloud() {
        commonDialog = CommonDialog.create(this)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        if (which == CommonDialog.BUTTON.OK) {
                            // The progress dialog opens before the request.
                            // onRemoveCloudVideoSuccess closes it after a delay, or
                            // onRemoveCloudVideoFail closes it at once.
                            showDeleteingDialog();
                            historyPresenter.removeCloudVideo(12345, mDeviceId, 0, 0);
                        }
                        // Runs for both buttons, so the confirmation always closes.
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_tip2);
        commonDialog.show();
    }

    private void deleteFile() {
        // Removes the current user's main folder from FileUtils and everything under it; called
        // after a device delete or data clear succeeds.
        String fileDir = FileUtils.getAccMainDir(VelravikApplication.get().getUsername());
        deleteDir(fileDir);
    }

    @OnClick(R.id.led_guide_help)
    public void showLedHelp() {
        // The help dialog's only button closes it.
        LedHelpDialog dialog = new LedHelpDialog(this);
        dialog.setCallBack(new LedHelpDialog.CallBack() {
            @Override
            public void ensure() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void deleteDir(String pPath) {
        File dir = new File(pPath);
        deleteDirWihtFile(dir);

    }

    /**
     * Works depth-first: files are deleted, subfolders are recursed into, then the emptied folder
     * itself is removed. For a/b/c.txt, c.txt goes first, then b, then a. A null, missing or
     * non-folder argument returns at once, so a plain file passed here is left in place.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        dir.delete();
    }

    @OnClick(R.id.name_rl)
    void onClickName() {
        // Shared devices cannot be renamed; the click is ignored.
        if (!DeviceHelper.isShareDevice(device))
            showEditNameWindow();
    }

    private void showEditNameWindow() {
        final EditDialog editDialog = EditDialog.create(this);
        editDialog.setMessage(getResources().getString(R.string.device_setting_naming));
        // Opens at the bottom of the screen, prefilled with the current alias.
        editDialog.setDialogAttributes(Gravity.BOTTOM, deviceAlias);
        editDialog.show();
        editDialog.onDialogClick(new EditDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(EditDialog dialog, View btn, EditDialog.BUTTON which, String name) {
                if (which == EditDialog.BUTTON.OK) {
                    // The limit counts Java chars. A 33-character name is refused and the dialog
                    // stays open, because the method returns before dismiss.
                    if (name.length() > 32) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.device_name_max_char);
                        return;
                    }
                    // Only an empty string has zero bytes, so an empty name is refused and the
                    // dialog stays open.
                    if (name.getBytes().length == 0) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.set_name_min_tip);
                        return;
                    }
                    // A name differing only in case, such as "Door" for "door", closes the dialog
                    // without sending a request.
                    if (name.equalsIgnoreCase(deviceAlias)) {
                        dialog.dismiss();
                        return;
                    }
                    dialog.dismiss();
                    // The alias changes before the request is sent. onRenameFail restores it from
                    // the application, and onBindServiceFail retries the rename with it.
                    deviceAlias = name;
                    String hwDeviceId = VelravikApplication.get().getHuaweiDeviceId();
                    LogUtil.d(TAG, "showEditNameWindow (which == EditDialog.BUTTON.OK) hwDeviceId = " + hwDeviceId);
                    // The rename uses the host's device id from the application object, not
                    // mDeviceId.
                    mPresenter.reName(hwDeviceId, name);
                } else if (which == EditDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void showDevicePositionWindow() {
        final DevicePositionDialog positionDialog = DevicePositionDialog.create(this);
        positionDialog.setMessage(getResources().getString(R.string.position));
        // Preselects the current room and lists the rooms the application object holds.
        positionDialog.setSelect(VelravikApplication.get().getDeviceRoomName());
        positionDialog.setList(VelravikApplication.get().getRoomNameList());
        positionDialog.show();
        positionDialog.onDialogClick(new DevicePositionDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(DevicePositionDialog dialog, View btn, DevicePositionDialog.BUTTON which, String name) {
                if (which == DevicePositionDialog.BUTTON.OK) {
                    // dPosition changes before the result arrives. onSetPositionFail resets it
                    // from the application, while the label changes only in onSetPositionSucc.
                    dPosition = name;
                    poisitionPresenter.setPosition(VelravikApplication.get().getHuaweiDeviceId(), name);
                    dialog.dismiss();
                } else if (which == DevicePositionDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Room label; onResume fills it and onSetPositionSucc updates it.
     */
    @BindView(R.id.tv_position_value)
    TextView devicePosition;
    @BindView(R.id.position_rl)
    RelativeLayout devicePositionRl;

    @OnClick(R.id.position_rl)
    void onClickPosition() {
        // Shared devices cannot change room; the click is ignored.
        if (!DeviceHelper.isShareDevice(device))
            showDevicePositionWindow();
    }

    @OnClick(R.id.dev_info_rl)
    void onClickDevInfo() {
        SettingProductActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.dev_guide_rl)
    void onClickGuide() {
        UserGuideActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.security_rl)
    void onClickSecurity() {
        SettingSecurityActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.setting_ai_rl)
    void onClickAI() {
        // AI settings open only once the agreement flag is set; otherwise the agreement screen
        // opens first.
        if (VelravikApplication.get().isHasAgreeAIprotocal()) {
            SettingAIActivity.startActivity(this, mDeviceId);
        } else {
            AIprotocolActivity.startActivity(this, mDeviceId);
        }
    }

    @OnClick(R.id.auto_permission_rl)
    void onClickPermission() {
        showPermissionDialog();
    }

    @OnClick(R.id.local_record_manage_rl)
    void onClickLockRecord() {
        LocalRecordManageActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.sd_plan_manage_rl)
    void onClickSD() {
        SdManageActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.dev_init_rl)
    void onClickInit() {
        InitDeviceActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.face_manage_rl)
    void onClickFace() {
        FaceManangeActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.dev_remote_rl)
    void onClickIrRemote() {
        // This closes the screen with RESULT_OK so the caller that started it with
        // REMOTE_CONTROL can react.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.notify_manange_rl)
    void onClickNotify() {
        SafeGuardPlanActivity.startActivity(this, mDeviceId, 1);
    }

    @OnClick(R.id.cloud_rl)
    public void onClickCloud() {
        // Expired, not-opened and unsupported services send the user to the purchase page. A null
        // state, before any cloud info arrives, and the open states go to record management.
        if (cloudDetailState != null && (cloudDetailState == CloudDetailState.HAS_EXPIRED || cloudDetailState == CloudDetailState.NOT_OPEN || cloudDetailState == CloudDetailState.NOT_SUPPORT)) {
            if (device != null) {
                // The purchase page gets the service type of the device's first product type, its
                // alias and its converted class code. Nothing opens here without a cached device.
                OrderDetailWebViewActivity.startActivityForAddService(this, mDeviceId,
                        DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
            }
        } else {
            SettingCloudRecordManageActivity.startActivity(this, mDeviceId);
        }
    }

    @OnClick(R.id.history_rl)
    void onClickHistory() {
        HistoryActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.local_file_rl)
    void onClickLocalFile() {
        FileExplore.startActivity(this);
    }

    @OnClick(R.id.term_service_rl)
    void onClickTermService() {
        TermServiceActivity.startActivity(this);
    }

    @OnClick(R.id.privacy_rl)
    void onClickPrivacy() {
        PrivacyActivity.startActivity(this);
    }

    @OnClick(R.id.about_rl)
    void onClickAbout() {
        AboutUsActivity.StartActivity(this);
    }

    @OnClick(R.id.cancel_bind_rl)
    void onClickDelete() {

        // Red delete button; ensure shows the blocking loading dialog before the request.
        // onLoadFinish in onDeviceDeleted, onDeviceDeletedFail or onHuaweiDeleteFail closes it.
        OpenpermissionDialog dialog = new OpenpermissionDialog(this);
        dialog.setDialogTitle(getResources().getString(R.string.delete_device));
        dialog.setDesc(getResources().getString(R.string.unbind_carema_dialog_desc));
        dialog.setOkButton(getResources().getString(R.string.delete), getResources().getColor(R.color.unbind_carema_red));
        dialog.setCallBack(new OpenpermissionDialog.CallBack() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void ensure() {
                onLoading();
                settingPresenter.deleteDevice(mDeviceId);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * ensure opens the phone's auto-start permission settings but leaves this dialog showing; only
     * cancel dismisses it.
     */
    public void showPermissionDialog() {
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setCallBack(new PermissionDialog.CallBack() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void ensure() {
                MobileInfoUtils.jumpStartAutoPermission(SettingActivity.this);

            }
        });
        dialog.show();
    }

    @OnClick(R.id.version_rl)
    void onClickVersion() {
    }


    /**
     * The face-list, format and loading callbacks below are required by the view interfaces and
     * are left empty on this screen.
     */
    @Override
    public void showError(String error) {

    }

    @Override
    public void showFaceUserList(List<UserFaceInfo> faceUserInfoList) {

    }

    @Override
    public void showDeleteView(int position) {

    }

    @Override
    public void showUpdateFaceUserView(String faceUserId) {

    }

    /**
     * Any result other than "open" or "close", in any letter case, counts as a failed write. The
     * flag is raised and the toggle flipped back, and results containing "3001" get the
     * network-timeout message.
     */
    @Override
    public void showSetFaceStatus(String result) {

        if (!"open".equalsIgnoreCase(result) && !"close".equalsIgnoreCase(result)) {
            isFaceCustom = true;
            faceRecognizeToggle.setChecked(!faceRecognizeToggle.isChecked());
            if (result.contains("3001")) {
                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            }
        }
    }

    /**
     * Any positive status checks the toggle. The listener is removed first so this programmatic
     * change sends nothing. A new listener then maps checked to 1 and unchecked to 0, skipping one
     * event when isFaceCustom is set.
     */
    @Override
    public void showHqfrsStatus(int status) {
        faceRecognizeToggle.setOnCheckedChangeListener(null);
        faceRecognizeToggle.setChecked(status > 0);
        faceRecognizeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isFaceCustom) {
                    isFaceCustom = false;
                    return;
                }
                if (isChecked) {
                    mHqfrsPresenter.setHqfrsStatus(mDeviceId, 1);
                } else {
                    mHqfrsPresenter.setHqfrsStatus(mDeviceId, 0);
                }
            }
        });
    }

    @Override
    public void showAddFaceUserView(String faceId) {

    }

    @Override
    public void showDeleteImageView(List<String> faceUserIds) {

    }

    @Override
    public void onLoading() {
        // Creates the default loading dialog and stops outside touches from cancelling it while
        // the delete is pending.
        LoadingDialog.createDefault(this).show();
        LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onLoadFinish() {
        // Does nothing when no loading dialog is held.
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onGetHasPush(Boolean isOpen) {

    }

    @Override
    public void onGetSecurityState(boolean isOpen) {

    }

    /**
     * Clears stored pre-authorisation, then on the UI thread closes the loading dialog, deletes
     * the user's local files and clears the activity stack.
     */
    @Override
    public void onDeviceDeleted() {
        LogUtil.e("DELETE","DELETE plugin onDeviceDeleted : ");
        PreAuthStorageHelper.getInstance().clearPreAuth();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLoadFinish();
                deleteFile();
                ToastUtil.showToast(getApplicationContext(), R.string.delete_dev_success);
                ActivityStack.clearAll();
            }
        });
    }

    /**
     * Keeps the screen open and appends the error text to the failure toast, on the UI thread.
     */
    @Override
    public void onDeviceDeletedFail(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLoadFinish();
                ToastUtil.showToast(getApplicationContext(), getString(R.string.delete_dev_fail) + " " + error);
            }
        });
    }

    @Override
    public void onHandleCloudInfo(DeviceCloudInfo cloudInfo) {
        // Days left, truncated toward zero: an expiry 2.5 days ahead gives "2". Only NEAR_EXPIRE
        // shows this value.
        String day = "" + (int) (cloudInfo.getCloudInfo().getExpireTime() - System.currentTimeMillis()) / (86400000);
        cloudDetailState = cloudInfo.getCloudState();
        LogUtil.e("HistoryPresenter", " onHandleCloudInfo cloudDetailState: " + cloudDetailState);
        // NOT_SUPPORT and any unlisted state leave the label as it was.
        switch (cloudDetailState) {
            case NEAR_EXPIRE:
                tvCloud.setText(getString(R.string.remain) + day + getString(R.string.days) + getString(R.string.expire));

                break;
            case HAS_EXPIRED:
                tvCloud.setText(R.string.has_expired);
                break;
            case NOT_OPEN:
                tvCloud.setText(R.string.not_open);
                break;
            case NOT_SUPPORT:
                break;
            case OPENED_NORMAL:
                tvCloud.setText(R.string.opened_cloud);
                break;
            default:
                break;
        }

        // Listener detached, so the setChecked calls below send no pause or resume request.
        cloudSwitch.setOnCheckedChangeListener(null);
        final String cloudId = cloudInfo.getCloudInfo().getId();
        // Open covers normal and near-expiry service; only then is the pause row shown and the
        // switch set.
        boolean open = cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE;
        // divide before narrowing so long-expired services do not overflow int
        int expireDay = (int) ((System.currentTimeMillis() - cloudInfo.getCloudInfo().getExpireTime()) / (86400000));
        // Expired service still allows removal for under 7 whole days. Expired 3 days ago gives
        // expireDay 3 and shows the row; expired 8 days ago gives 8 and hides it.
        boolean isRemoveShow = cloudDetailState == CloudDetailState.OPENED_NORMAL ||
                cloudDetailState == CloudDetailState.NEAR_EXPIRE
                || (cloudDetailState == CloudDetailState.HAS_EXPIRED && expireDay < 7);
        stopCloudRl.setVisibility(open && !DeviceHelper.isShareDevice(device) ? View.VISIBLE : View.GONE);
        removeCloudRl.setVisibility(isRemoveShow && !DeviceHelper.isShareDevice(device) ? View.VISIBLE : View.GONE);
        // Pause status 2 shows the switch off, and any other pause status shows it on. Both
        // branches set the row to state 1, so a service that is not open leaves the row's state as
        // it was.
        if (open && cloudInfo.getCloudInfo().getPauseStatus() == 2) {
            historyStatue.setStatusSwitchShow(historyStatue, 1);
            cloudSwitch.setChecked(false);
        }
        if (open && cloudInfo.getCloudInfo().getPauseStatus() != 2) {
            historyStatue.setStatusSwitchShow(historyStatue, 1);
            cloudSwitch.setChecked(true);
        }
        // cloudId is captured, so later toggles act on the service this info described. A change
        // made while isCloudCustom is set is consumed without a request.
        cloudSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCloudCustom) {
                    isCloudCustom = false;
                    return;
                }
                if (isChecked) {
                    historyPresenter.resumeCloudService(66, mDeviceId, cloudId);
                } else {
                    historyPresenter.stopCloudService(77, mDeviceId, cloudId);
                }
            }
        });
    }

    @Override
    public void onHandleCloudInfoFail() {
        historyStatue.setStatusSwitchShow(historyStatue, 2);
    }

    @Override
    public void onStopCloudServiceSuccess() {

    }

    @Override
    public void onStopCloudServiceFail() {
        // Raises isCloudCustom before flipping the switch back, so the listener consumes this
        // change instead of sending a resume.
        isCloudCustom = true;
        cloudSwitch.setChecked(!cloudSwitch.isChecked());
        ToastUtil.showToast(this, R.string.close_cloud_failed);
    }

    @Override
    public void onResumeCloudServiceSuccess() {

    }

    @Override
    public void onResumeCloudServiceFail() {
        // Raises isCloudCustom before flipping the switch back, so the listener consumes this
        // change instead of sending a stop.
        isCloudCustom = true;
        cloudSwitch.setChecked(!cloudSwitch.isChecked());
        ToastUtil.showToast(this, R.string.open_cloud_failed);
    }

    @Override
    public void onRemoveCloudVideoSuccess() {
        // Keeps the progress dialog up for 6000 ms more before closing it and showing the success
        // toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDeleteingDialog();
                ToastUtil.showToast(SettingActivity.this, R.string.remove_cloud_success);
            }
        }, 6000);
    }

    @Override
    public void onRemoveCloudVideoFail() {
        // Closes the progress dialog at once and shows a notice whose only button dismisses it.
        dismissDeleteingDialog();
        commonDialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_fail);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.show();
    }

    public void showDeleteingDialog() {
        // Creates a new dialog on each call and replaces the reference dismissDeleteingDialog
        // closes.
        progressDeleteDialog = ProgressDialog.create(this);
        progressDeleteDialog.setInfo(getResources().getString(R.string.cleaning_record));
        progressDeleteDialog.show();
    }

    public void dismissDeleteingDialog() {
        // Closes only a dialog that exists and is still showing.
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing())
            progressDeleteDialog.dismiss();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFormatSDSucc() {

    }

    @Override
    public void onFormatSDProgress(int progress) {

    }

    @Override
    public void onFormatSDStart() {

    }

    @Override
    public void onFormatSDFailure(String reason) {

    }

    @Override
    public void onHuaweiDeleteFail(String error) {
        // Unlike onDeviceDeletedFail, this also clears the activity stack, and it deletes no local
        // files.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLoadFinish();
                ToastUtil.showToast(getApplicationContext(), getString(R.string.delete_dev_fail));
                ActivityStack.clearAll();
            }
        });

    }

    @Override
    public void onClearDeviceDataSuccess() {
        // Resets the stored terms-of-service agreement to 0, removes local files and clears the
        // activity stack.
        GlobalPrefs.getPreferences(this).putGlobalInt("AGREE_TERM_SERVICE", 0);
        deleteFile();
        ActivityStack.clearAll();
    }

    @Override
    public void onClearDeviceDataFail() {
        // Shows the timeout message and leaves the screen as it is.
        ToastUtil.showToast(this, R.string.timeout);
    }

    @Override
    public void onGetDevStatus(int status) {
        // Status 0 marks the device online and leaves the sleep switch unchecked; any other value
        // marks it offline and checks the switch. Both rows go to state 1.
        setCaremaShow(status);
        deviceStatusSwitch.setStatusTextShow(deviceStatusSwitch, 1);
        devSleepSwitch.setOnCheckedChangeListener(null);

        if (status == 0) {
            devSleepSwitch.setChecked(false);
        } else {
            devSleepSwitch.setChecked(true);
        }
        deviceSleepSwitch.setStatusSwitchShow(deviceSleepSwitch, 1);

        // Attached only after setChecked, so the update above sends nothing. A change made while
        // isDevCustom is set is consumed without a request.
        devSleepSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isDevCustom) {
                    isDevCustom = false;
                    return;
                }
                if (isChecked) {
                    mDeviceStatusPresenter.setDevStatus(mDeviceId, 1);
                } else {
                    mDeviceStatusPresenter.setDevStatus(mDeviceId, 0);
                }
            }
        });

    }

    @Override
    public void onSetDevStatus(int status) {
        // Only updates the online flag; the sleep switch already shows the user's choice.
        setCaremaShow(status);
    }

    @Override
    public void onSetDevError(String result) {
        // Errors containing "get=" come from a failed read and put both rows in state 2. Other
        // errors are failed writes, so the sleep switch is flipped back under isDevCustom and a
        // toast is shown.
        if (!result.contains("get=")) {
            isDevCustom = true;
            devSleepSwitch.setChecked(!devSleepSwitch.isChecked());
            if (result.contains("3001")) {
                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            }
        } else {
            deviceStatusSwitch.setStatusTextShow(deviceStatusSwitch, 2);
            deviceSleepSwitch.setStatusSwitchShow(deviceSleepSwitch, 2);
        }
    }

    @OnClick(R.id.dev_volume_reload)
    void onClickVolumeReload() {
        if (mVolumePresenter != null) {
            // Shows only the spinner while the fetch runs; onGetVolumeSuccess or onGetVolumeFailed
            // replaces it with the value or the reload label.
            deviceVolumeProgress.setVisibility(View.VISIBLE);
            tvDeviceVolumeReload.setVisibility(View.GONE);
            tvDeviceVolume.setVisibility(View.GONE);
            mVolumePresenter.getDeviceVolume(mDeviceId, 1);
        }
    }

    @OnClick(R.id.dev_volume_rl)
    void onClickDeviceVolume() {
        // Each level change is sent at once and shown in the row, and the dialog stays in loading
        // until onSetVolumeSuccess. onEnsure only closes the dialog and sends nothing.
        volumeDialog = VolumeDialog.create(this, getString(R.string.device_volume))
                .setInitialVolume(mDeviceVolume)
                .setOnDialogCallback(new VolumeDialog.OnDialogCallback() {
                    private final String aTAG = VolumeDialog.class.getSimpleName();
                    @Override
                    public void onEnsure(VolumeDialog dialog, int volume) {
                        LogUtil.d(aTAG, "onEnsure " + volume);
                        dialog.setLoading(false);
                        dialog.dismiss();
                    }
                    @Override
                    public void onVolumeLevelChange(VolumeDialog dialog, int volume) {
                        LogUtil.d(aTAG, "onVolumeLevelChange " + volume);
                        mVolumePresenter.setDeviceVolume(mDeviceId, 1, volume);
                        // Keeps the level from before this change for onSetVolumeFailed. Going
                        // from 60 to 40 stores 60 and 40, so a failure shows 60 again. With
                        // several changes before a reply, only the value before the last change is
                        // kept.
                        mDeviceVolumeLast = mDeviceVolume;
                        mDeviceVolume = volume;
                        dialog.setLoading(true);
                        tvDeviceVolume.setText(String.valueOf(mDeviceVolume));
                    }
                });
        volumeDialog.show();
    }

    @BindView(R.id.dev_volume_progress)
    ProgressBar deviceVolumeProgress;
    @BindView(R.id.dev_volume_reload)
    TextView tvDeviceVolumeReload;
    @BindView(R.id.dev_volume_text)
    TextView tvDeviceVolume;

    VolumeDialog volumeDialog;

    /**
     * Both start at 100, which the dialog shows if no volume has been read yet.
     */
    private int mDeviceVolumeLast = 100;
    private int mDeviceVolume = 100;
    @Override
    public void onGetVolumeSuccess(int volume) {
        // Stored so the volume dialog opens at the device's level.
        mDeviceVolume = volume;
        deviceVolumeProgress.setVisibility(View.GONE);
        tvDeviceVolumeReload.setVisibility(View.GONE);
        tvDeviceVolume.setVisibility(View.VISIBLE);
        tvDeviceVolume.setText(String.valueOf(mDeviceVolume));
        LogUtil.d(TAG, "onGetVolumeSuccess " + volume);
    }

    @Override
    public void onSetVolumeSuccess() {
        deviceVolumeProgress.setVisibility(View.GONE);
        tvDeviceVolumeReload.setVisibility(View.GONE);
        tvDeviceVolume.setVisibility(View.VISIBLE);
        // The dialog may be gone or never opened; its loading state is cleared only if a dialog
        // reference exists.
        if (volumeDialog != null) {
            volumeDialog.setLoading(false);
        }
        LogUtil.d(TAG, "onSetVolumeSuccess");
    }

    @Override
    public void onGetVolumeFailed(int error) {
        deviceVolumeProgress.setVisibility(View.GONE);
        tvDeviceVolumeReload.setVisibility(View.VISIBLE);
        tvDeviceVolume.setVisibility(View.GONE);
        LogUtil.d(TAG, "onGetVolumeFailed " + error);
    }

    @Override
    public void onSetVolumeFailed(int error) {
        deviceVolumeProgress.setVisibility(View.GONE);
        tvDeviceVolumeReload.setVisibility(View.VISIBLE);
        tvDeviceVolume.setVisibility(View.GONE);
        // Rolls mDeviceVolume back to the value before the last change. The text is set on the
        // hidden label, so it is correct once the row shows the value again.
        mDeviceVolume = mDeviceVolumeLast;
        tvDeviceVolume.setText(String.valueOf(mDeviceVolume));
        LogUtil.d(TAG, "onSetVolumeFailed " + error);
    }

    @OnClick(R.id.dvkit_call_reload)
    void onClickDvKitReload() {
        // Puts the row in state 0 even without a device id or presenter, in which case no request
        // is sent.
        huaweiCallStatusSwitch.setStatusSwitchShow(huaweiCallStatusSwitch, 0);
        if (mDeviceId != null && dvKitPresenter != null) {
            dvKitPresenter.getDVKitStatus(1, mDeviceId);
        }
    }

    private void showDvKitLayout(boolean show) {
        if (show) {
            huaweiCallLayout.setVisibility(View.VISIBLE);
        } else {
            huaweiCallLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onGetDVKitStatusSuccess(boolean enabled) {
        // Swaps out dvKitListener while setting the reported value, so nothing is sent back.
        huaweiCallStatusSwitch.setStatusSwitchShow(huaweiCallStatusSwitch, 1);
        huaweiCallSwitch.setOnCheckedChangeListener(null);
        huaweiCallSwitch.setChecked(enabled);
        huaweiCallSwitch.setOnCheckedChangeListener(dvKitListener);
    }

    @Override
    public void onSetDVKitStatusSuccess() {

    }

    @Override
    public void onGetDVKitStatusFail() {
        huaweiCallStatusSwitch.setStatusSwitchShow(huaweiCallStatusSwitch, 2);
    }

    @Override
    public void onSetDVKitStatusFail() {
        // Reverts the switch with the listener detached, so this switch needs no rollback flag.
        huaweiCallSwitch.setOnCheckedChangeListener(null);
        huaweiCallSwitch.setChecked(!huaweiCallSwitch.isChecked());
        huaweiCallSwitch.setOnCheckedChangeListener(dvKitListener);
    }


    public void setCaremaShow(int status) {
        // Status 0 marks the device online in the application object; any other status marks it
        // offline.
        if (status == 0) {
            VelravikApplication.get().setDevOnline(true);

        } else {
            VelravikApplication.get().setDevOnline(false);

        }
    }

    @Override
    public void onGetIRState(IRNightMode state) {
        // Stored for onClickIRnight. Anything other than ON or OFF, including null, shows auto.
        irNightMode = state;
        if (state == IRNightMode.ON) {
            tvIRvalue.setText(R.string.on);
        } else if (state == IRNightMode.OFF) {
            tvIRvalue.setText(R.string.off);
        } else {
            tvIRvalue.setText(R.string.auto);
        }
    }

    @Override
    public void onSetTRState(IRNightMode state) {

    }

    @Override
    public void onGetLedStatus(int status) {
        // Only status 1 checks the switch, and the listener is off while it is set.
        ledStatusSwitch.setStatusSwitchShow(ledStatusSwitch, 1);
        ledbtn.setOnCheckedChangeListener(null);
        ledbtn.setChecked(status == 1);
        setLedListener();
    }

    public void setLedListener() {
        // Attached anew after each programmatic update. isLedCustom makes it skip exactly one
        // event after onLedError flips the switch back.
        ledbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isLedCustom) {
                    isLedCustom = false;
                    return;
                }
                ledPresenter.setLedStatus(mDeviceId, isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public void onSetLedStatus(int status) {
        // Resets the switch to the confirmed status with the listener off, so a reply that differs
        // from the tap shows the device's value.
        ledbtn.setOnCheckedChangeListener(null);
        ledbtn.setChecked(status == 1);
        setLedListener();
    }

    @Override
    public void onGetFlip(FlipType flipType) {
        mFlipType = flipType;
        flipToggle.setOnCheckedChangeListener(null);
        flipSwitch.setStatusSwitchShow(flipSwitch, 1);
        // UPRIGHT unchecks and TURN180 checks; the listener stays detached while this happens, so
        // no set request goes out.
        if (flipType == FlipType.UPRIGHT) {
            flipToggle.setChecked(false);
        } else if (flipType == FlipType.HORIZONTAL || flipType == FlipType.VERTICAL) {
            // mirrored states leave the toggle unchanged
        } else if (flipType == FlipType.TURN180) {
            flipToggle.setChecked(true);
        }

        flipToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the cached device object rather than mDeviceId; there is no rollback flag
                // on this switch.
                flipPresenter.setFlip(device, isChecked ? FlipType.TURN180 : FlipType.UPRIGHT);
            }
        });


    }

    @Override
    public void onSetFlipSuccess() {

    }


    @Override
    public void onLedError(String result) {
        // Same split as onSetDevError: a read failure puts the LED row in state 2, and a write
        // failure flips the switch back under isLedCustom.
        if (!result.contains("get=")) {
            isLedCustom = true;
            ledbtn.setChecked(!ledbtn.isChecked());
            if (result.contains("3001")) {
                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            }
        } else {
            ledStatusSwitch.setStatusSwitchShow(ledStatusSwitch, 2);
        }
    }

    @Override
    public void onError(String result) {
        // Night-vision and flip failures leave the sleep switch and its rollback flag alone.
        if (!result.contains("get=")) {
            // Write failures only show a toast, with "3001" choosing the timeout message; read
            // failures put the status and sleep rows in state 2.
            if (result.contains("3001")) {
                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            }
        } else {
            deviceStatusSwitch.setStatusTextShow(deviceStatusSwitch, 2);
            deviceSleepSwitch.setStatusSwitchShow(deviceSleepSwitch, 2);

        }
    }


    @Override
    public void onGetMotionTrackStatus(MotionTrackStatus status) {

    }

    @Override
    public void onSetMotionTrackStatus() {

    }

    @Override
    public void onMotionError(String result) {
        // Sets isMotionTrackCustom and shows a toast; no switch on this screen is flipped back.
        isMotionTrackCustom = true;
        if (result.contains("3001")) {
            ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
        }
    }

    @Override
    public void onFirmwareNewInfo(String deviceRomNewVer) {

    }

    @Override
    public void onFirmwareCurrentInfo(String deviceRomNewVer) {
        // Any current-firmware report reveals the network info row; the version text itself is not
        // used.
        devNetRl.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.velravik_setting_automatic_calibration_rl)
    void onClickAutomaticCalibration() {
        // The row stays disabled until a COMPLETED or ERROR status re-enables it; the presenter
        // answers in onSetAutomaticCalibrationStatus.
        automaticCalibrationPresenter.setAutomaticCalibrationStatus(mDeviceId);
        automaticCalibration.setEnabled(false);
    }

    @Override
    public void onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus status) {
        // DOING queues the next poll 5 s later, so polling continues until COMPLETED or ERROR,
        // which send END to drop any queued poll. Other statuses change nothing but still
        // rebroadcast the current isCalibrating.
        switch (status) {
            case DOING:
                isCalibrating = true;
                automaticCalibrationProgressBar.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(UPDATE, 5000);
                break;
            case COMPLETED:
                isCalibrating = false;
                automaticCalibration.setEnabled(true);
                automaticCalibrationProgressBar.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(END);
                ToastUtil.showToast(this, R.string.setting_calibrating_completed);
                break;
            case ERROR:
                mHandler.sendEmptyMessage(END);
                isCalibrating = false;
                automaticCalibrationProgressBar.setVisibility(View.GONE);
                ToastUtil.showToast(this, R.string.setting_calibrating_failed);
                automaticCalibration.setEnabled(true);
                break;
            default:
                break;
        }
        sendAutomaticCalibrationStatus(isCalibrating);
    }

    public void sendAutomaticCalibrationStatus(boolean status) {
        // Broadcasts the CALIBRATING action with the flag under STATUS through the SDK's context,
        // so any receiver registered for that action learns whether calibration is running.
        Intent it = new Intent();
        it.setAction(CALIBRATING);
        it.putExtra(STATUS, status);
        Velravik.get().getBuilder().getContext().sendBroadcast(it);
    }

    @Override
    public void onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus status) {
        // Reply to starting a calibration: DOING begins the 5 s polling loop with a toast, and
        // ERROR re-enables the row and ends polling.
        switch (status) {
            case DOING:
                isCalibrating = true;
                automaticCalibrationProgressBar.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(UPDATE, 5000);
                ToastUtil.showToast(this, R.string.setting_calibrating);
                break;
            case ERROR:
                isCalibrating = false;
                automaticCalibrationProgressBar.setVisibility(View.GONE);
                ToastUtil.showToast(this, R.string.setting_calibrating_failed);
                automaticCalibration.setEnabled(true);
                mHandler.sendEmptyMessage(END);
                break;
            default:
                break;
        }
        sendAutomaticCalibrationStatus(isCalibrating);
    }

    @Override
    public void onRenameSucc(final String newAlias) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stores the new name in the application object, which onResume reads, then shows
                // it; runs on the UI thread.
                VelravikApplication.get().setDeviceName(newAlias);
                deviceName.setText(VelravikApplication.get().getDeviceName());
            }
        });
    }

    @Override
    public void onRenameFail(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Puts deviceAlias back to the stored name, so the next edit dialog and duplicate
                // check use it.
                deviceAlias = VelravikApplication.get().getDeviceName();
                ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.set_name_fail) + " " + error);
            }
        });
    }

    @Override
    public void onBindServiceFail() {
        // Rebinds to the host's remote service. On success it retries the rename with deviceAlias,
        // which already holds the new name. A failed rebind does nothing further.
        HostRemoteControlManager.getInstance().bindRemoteService(this, new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String extra) {
                mPresenter.reName(VelravikApplication.get().getHuaweiDeviceId(), deviceAlias);
            }

            @Override
            public void onFailure(int code, String msg, String extra) {

            }
        });
    }

    @Override
    public void onSetPositionSucc(final String devicePosition) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.set_position_success);
                VelravikApplication.get().setDeviceRoomName(devicePosition);
                // The parameter hides the label field, hence the SettingActivity.this qualifier.
                SettingActivity.this.devicePosition.setText(devicePosition);
            }
        });

    }

    @Override
    public void onSetPositionFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.set_position_fail);
                // Resets dPosition from the application; the room label was never changed, so it
                // needs no rollback.
                dPosition = VelravikApplication.get().getDeviceRoomName();
            }
        });
    }
}
