/*
 * Gives the player screens a shared base. setDeviceId and setDeviceType must come before initData,
 * which builds a BatteryPresenter and a VideoPresenter over the bound SPlayer. initPlayer then
 * starts that presenter at the screen width with a ratio and screen type. The presenter reports
 * back through showVideoState, showAudioState, showTalkState and showRecordState, which map each
 * state onto one of the empty step callbacks that subclasses override. Three receivers deliver
 * snapshots, calibration state and account sign-out; each is registered on the attached activity
 * and has its own unregister method. The device id is static, so every instance of every subclass
 * shares it.
 */
package com.zendanor.video.device.videotype;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.View;

import butterknife.BindView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.player.SPlayer;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.zendanor.video.base.context.BaseFragment;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.listener.OnHuaweiAccountLogoutListener;
import com.zendanor.video.device.listener.OnPlayerClickListener;
import com.zendanor.video.device.lowpower.presenter.BatteryPresenter;
import com.zendanor.video.device.lowpower.view.IBatteryView;
import com.zendanor.video.device.presenter.IVideoPresenter;
import com.zendanor.video.device.presenter.impl.VideoPresenter;
import com.zendanor.video.device.view.IPlayOperateView;

/**
 * Base of the player fragments: holds the device, the SPlayer and its VideoPresenter, turns the
 * presenter's state reports into the step-by-step callbacks the screens override, and listens
 * for snapshots, calibration and Huawei account sign-out.
 */
public abstract class BaseVideoFragment extends BaseFragment implements IPlayOperateView, OnPlayerClickListener {

    /** Sent when the Huawei account signs out while the plug-in is open. */
    public static final String ACTION_HUAWEI_ACCOUNT_LOGOUT = "huawei_account_logout-dz01";

    /** A snapshot was saved; its path is in EXTRA_FILE_PATH. */
    public static final String ACTION_SCREEN_SHOT = ScreenShotHelper.ACTION_SCREEN_SHOT;

    /**
     * Key under which a snapshot broadcast carries the saved file's path; CaptureBroadcastReceiver
     * reads it.
     */
    public static final String EXTRA_FILE_PATH = ScreenShotHelper.EXTRA_FILE_PATH;

    /** The settings screen's calibration broadcast and its flag extra. */
    private static final String ACTION_CALIBRATING = "CalibratingStatus";

    private static final String EXTRA_CALIBRATING = "Status";

    /**
     * The bound player is handed to VideoPresenter in initData and initPlayer, so it must be bound
     * before either runs.
     */
    @BindView(R.id.splayer)
    protected SPlayer splayer;

    protected View contentView;
    /**
     * Set in onAttach; every register and unregister method goes through it, so they work only
     * while the fragment is attached.
     */
    protected Activity mActivity;
    /** Shared by all player fragments: the device the last one was opened for. */
    protected static String device_id;
    /**
     * Looked up from DeviceCache by setDeviceId; initData repeats the lookup from the static id
     * when this is still null.
     */
    protected Device device;
    /**
     * Passed to VideoPresenter when it is constructed, so setDeviceType only takes effect if it is
     * called before initData or a card-player initPlayer.
     */
    protected VideoDataType dataType = VideoDataType.ONLINE_IPC;
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    protected IVideoPresenter videoPresenter;
    protected BatteryPresenter batteryPresenter;
    /**
     * Read by initPlayer: when true the player uses ScreenType.Four and a fixed 16:9 ratio,
     * ignoring playerRatio.
     */
    protected boolean isFourVideo;
    /** The single player's width/height ratio, as adjustPlayerSize last set it. */
    private float playerRatio = 16 / 9f;

    /**
     * Each receiver field is non-null exactly while that receiver is registered; the null checks
     * make a repeated register or unregister call do nothing.
     */
    private CaptureBroadcastReceiver captureReceiver;
    private BroadcastReceiver calibratingReceiver;
    private BroadcastReceiver accountLogoutReceiver;
    private OnHuaweiAccountLogoutListener onHuaweiAccountLogoutListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    public void setDeviceId(String deviceId) {
        // Writes the static field, so the id changes for every player fragment, not only this one.
        device_id = deviceId;
        device = DeviceCache.getInstance().getDevice(deviceId);
    }

    public void setDeviceType(VideoDataType type) {
        dataType = type;
    }

    protected void initData() {
        // Covers a fragment that never had setDeviceId called on it but can use the id another
        // instance stored, and a cache that had no entry at the first lookup.
        if (device == null && device_id != null) {
            device = DeviceCache.getInstance().getDevice(device_id);
        }
        // The battery presenter gets this fragment as its view only when the subclass implements
        // IBatteryView; otherwise it gets null.
        batteryPresenter = new BatteryPresenter(this instanceof IBatteryView ? (IBatteryView) this : null);
        // The false flag marks a non-card player; the presenter takes the data type and the device
        // id as they are at this moment.
        videoPresenter = new VideoPresenter(this, dataType, splayer, false);
        videoPresenter.setData(device_id);
    }

    protected void initPlayer() {
        initPlayer(false);
    }

    /** The presenter from initData serves unless the player is a card player. */
    protected void initPlayer(boolean isCardPlayer) {
        if (isCardPlayer) {
            // Replaces the presenter built in initData with one flagged as a card player, using
            // the same player and device id.
            videoPresenter = new VideoPresenter(this, dataType, splayer, true);
            videoPresenter.setData(device_id);
        }
        // The width is the full screen width in pixels. For example, a single player after
        // adjustPlayerSize(w, 4/3f) starts at 4:3, while the four-camera grid always starts at
        // 16:9.
        videoPresenter.initPlay(getResources().getDisplayMetrics().widthPixels, isFourVideo ? 16 / 9f : playerRatio,
                isFourVideo ? ScreenType.Four : ScreenType.One);
    }

    /** The four-camera screen lays the player out as a 2x2 grid. */
    public void setFourVideo(boolean fourVideo) {
        isFourVideo = fourVideo;
    }

    /** Sizes the player to the given width and width/height ratio. */
    protected void adjustPlayerSize(int width, float ratio) {
        // The ratio is stored even when no presenter exists yet, so a later initPlayer starts at
        // this ratio.
        playerRatio = ratio;
        if (videoPresenter != null) {
            videoPresenter.resize(width, ratio);
        }
    }

    /**
     * These click handlers forward to the presenter, so initData must have run first; before that
     * videoPresenter is null.
     */
    protected void onClickAudio() {
        videoPresenter.clickAudio();
    }

    protected void onClickTalk() {
        videoPresenter.clickTalk();
    }

    protected void onClickSnapshot() {
        videoPresenter.capture();
    }

    protected void onClickRecord() {
        videoPresenter.clickRecord();
    }

    /** Listens for saved snapshots until unRegisterReceiver. */
    protected void registerReceiver() {
        // Registers only once; a second call while registered is ignored.
        if (captureReceiver == null) {
            captureReceiver = new CaptureBroadcastReceiver();
            mActivity.registerReceiver(captureReceiver, new IntentFilter(ACTION_SCREEN_SHOT));
        }
    }

    protected void unRegisterReceiver() {
        if (captureReceiver != null) {
            mActivity.unregisterReceiver(captureReceiver);
            // Nulling the field allows a later registerReceiver to register again and turns a
            // second unregister into a no-op. Android's unregisterReceiver throws for a receiver
            // that is not registered.
            captureReceiver = null;
        }
    }

    /** Follows the pan/tilt calibration state the settings screen broadcasts. */
    protected void registerReceiverCalibratingStatus() {
        if (calibratingReceiver == null) {
            calibratingReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast without the flag reads as false, which means not calibrating.
                    showCalibratingStatus(intent.getBooleanExtra(EXTRA_CALIBRATING, false));
                }
            };
            mActivity.registerReceiver(calibratingReceiver, new IntentFilter(ACTION_CALIBRATING));
        }
    }

    protected void unRegisterReceiverCalibratingStatus() {
        if (calibratingReceiver != null) {
            mActivity.unregisterReceiver(calibratingReceiver);
            calibratingReceiver = null;
        }
    }

    public void setOnHuaweiAccountLogoutListener(OnHuaweiAccountLogoutListener listener) {
        onHuaweiAccountLogoutListener = listener;
    }

    protected void registerAccountLogoutReceiver() {
        if (accountLogoutReceiver == null) {
            accountLogoutReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A sign-out broadcast is dropped when no listener is set.
                    if (onHuaweiAccountLogoutListener != null) {
                        onHuaweiAccountLogoutListener.OnHuaweiAccountLogout();
                    }
                }
            };
            // Registered with the application's broadcast permission, so only senders holding it
            // reach this receiver; the null handler runs onReceive on the main thread.
            mActivity.registerReceiver(accountLogoutReceiver, new IntentFilter(ACTION_HUAWEI_ACCOUNT_LOGOUT), VelravikApplication.BROADCAST_PERMISSION, null);
        }
    }

    protected void unRegisterAccountLogoutReceiver() {
        if (accountLogoutReceiver != null) {
            mActivity.unregisterReceiver(accountLogoutReceiver);
            accountLogoutReceiver = null;
        }
    }

    @Override
    public void showVideoState(String id, MediaState state) {
        // Only RUNNING, START_FAIL or TIME_OUT, and END reach a callback; every other state is
        // ignored.
        switch (state) {
            case RUNNING:
                showVideoPlayRunning();
                break;
            case START_FAIL:
            case TIME_OUT:
                showVideoPlayFailed();
                break;
            case END:
                showRecordVideoPlayEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAudioState(MediaState state) {
        // STOPPED and IDLE both count as stopped. The failure callbacks receive the enum name,
        // such as "START_FAIL" or "AUDIO_DIS_CONNECTED".
        switch (state) {
            case STARTED:
                showAudioStart();
                break;
            case RUNNING:
                showAudioing();
                break;
            case STOPPED:
            case IDLE:
                showAudioStop();
                break;
            case START_FAIL:
            case AUDIO_DIS_CONNECTED:
                showAudioStartFailed(state.name());
                break;
            case STOP_FAIL:
                showAudioStopFailed(state.name());
                break;
            default:
                break;
        }
    }

    @Override
    public void showTalkState(MediaState state) {
        // Mirrors showAudioState for talk, and adds TALK_ALREADY as a separate case.
        switch (state) {
            case STARTED:
                showTalkStart();
                break;
            case RUNNING:
                showTalking();
                break;
            case STOPPED:
            case IDLE:
                showTalkStop();
                break;
            case START_FAIL:
            case TALK_DIS_CONNECTED:
                showTalkStartFailed(state.name());
                break;
            case STOP_FAIL:
                showTalkStopFailed(state.name());
                break;
            case TALK_ALREADY:
                showTalkAlready(state.name());
                break;
            default:
                break;
        }
    }

    @Override
    public void showRecordState(MediaState state, String recordTime, String filePath) {
        // Any state other than RUNNING, failures included, is reported as a stopped recording.
        if (state == MediaState.RUNNING) {
            showRecording(recordTime, filePath);
        } else {
            showRecordStop(recordTime, filePath);
        }
    }

    /**
     * The step callbacks below do nothing by default; subclasses override only the ones their
     * screen shows.
     */
    @Override
    public void showVideoPlayRunning() {
    }

    @Override
    public void showVideoPlayFailed() {
    }

    @Override
    public void showRecordVideoPlayEnd() {
    }

    @Override
    public void showAudioStart() {
    }

    @Override
    public void showAudioing() {
    }

    @Override
    public void showAudioStop() {
    }

    @Override
    public void showAudioStartFailed(String msg) {
    }

    @Override
    public void showAudioStopFailed(String msg) {
    }

    @Override
    public void showTalkStart() {
    }

    @Override
    public void showTalking() {
    }

    @Override
    public void showTalkStop() {
    }

    @Override
    public void showTalkStartFailed(String msg) {
    }

    @Override
    public void showTalkStopFailed(String msg) {
    }

    @Override
    public void showTalkAlready(String msg) {
    }

    @Override
    public void showRecording(String time, String filePath) {
    }

    @Override
    public void showRecordStop(String time, String filePath) {
    }

    @Override
    public void showFlipType(FlipType type) {
    }

    @Override
    public void showCaptureSuccess(String filePath) {
    }

    @Override
    public void showCaptureState(MediaState state, String extra) {
    }

    @Override
    public void updateTrafficData(String data) {
    }

    @Override
    public void showTrafficView() {
    }

    @Override
    public void hideTrafficView() {
    }

    @Override
    public void showWatcherCountView(int watcherCount, String[] users) {
    }

    @Override
    public void hideWatcherCountView() {
    }

    /**
     * The player click callbacks are also no-ops until a subclass overrides them.
     */
    @Override
    public void onSingleClick(String id, int index) {
    }

    @Override
    public void onDoubleClick() {
    }

    /** status is true while the pan/tilt calibration runs. */
    public void showCalibratingStatus(Boolean status) {
    }

    /** Hands a broadcast snapshot to showCaptureSuccess, except the devices' own thumbnails. */
    class CaptureBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra(EXTRA_FILE_PATH);
            // A broadcast without a path is ignored.
            if (path != null && !path.contains("$$")) {
                showCaptureSuccess(path);
            }
        }
    }
}
