/*
 * Plays one local recording file: creation binds the views, gives the file path to VideoPresenter,
 * prepares it and starts playback 300 ms later. Progress is not read back from the player. Once
 * showVideoState reports STARTED for RECORD data, timeHandler reads the duration once and then
 * moves its own second counter and the seek bar forward every second. The counter waits while the
 * fragment is paused, stops while the user drags, and restarts after a seek. Orientation changes
 * swap the portrait and landscape bars and resize the player, and IDLE or END closes the activity.
 */
package com.zendanor.video.device.videotype;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.bean.CloudRecordInfo;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.presenter.impl.VideoPresenter;
import com.zendanor.video.device.view.ICloudAndSdView;
import com.zendanor.video.device.view.ICloudSdPlayView;
import com.zendanor.video.util.DensityConverter;
import com.zendanor.video.util.TimerHelper;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;

public class LocalRecordFragment extends BaseVideoFragment implements ICloudSdPlayView, ICloudAndSdView, TimerHelper.OnTimerCallback {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_local_record_video, null);
        // Views must be bound before initRecord, because initProgressBar adds the seek bar into
        // videoPlayerPluginLayout.
        ButterKnife.bind(this, contentView);
        initData();
        initRecord();
        return contentView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is updated first because resizePlayer reads mOrientation to choose the
        // aspect ratio.
        setOrientationChanged(newConfig.orientation);
        resizePlayer();
    }

    // 按屏幕尺寸重置播放窗口大小
    private void resizePlayer() {
        WindowManager wm = (WindowManager) BaseApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        int screenWidth = p.x;
        int screenHight = p.y;
        // Landscape uses the screen's own ratio (2340x1080 gives about 2.17), while portrait keeps
        // the full width at a fixed 16:9.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoPresenter.resize(screenWidth, (float) screenWidth / screenHight);
        } else {
            videoPresenter.resize(screenWidth, 16.0f / 9.0f);
        }
    }

    private void setOrientationChanged(int newOrientationOfConfig) {
        // Acts only on a real change, so a repeated notification for the same orientation leaves
        // visibility and margins untouched.
        if (newOrientationOfConfig != mOrientation) {
            if (newOrientationOfConfig == Configuration.ORIENTATION_LANDSCAPE) {
                rlVideoTop.setVisibility(View.GONE);
                rlVideoBottom1.setVisibility(View.GONE);
                rlLandTitleBar.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams playerLayoutParams =
                        (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
                // Moves the player up by 60 dp in landscape, and the portrait branch puts the
                // margin back to 0.
                playerLayoutParams.topMargin = DensityConverter.dp2px(getContext(), -60);
                videoPlayerPluginLayout.setLayoutParams(playerLayoutParams);
            } else if (newOrientationOfConfig == Configuration.ORIENTATION_PORTRAIT) {
                rlVideoTop.setVisibility(View.VISIBLE);
                rlVideoBottom1.setVisibility(View.VISIBLE);
                rlLandTitleBar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams playerLayoutParams =
                        (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
                playerLayoutParams.topMargin = DensityConverter.dp2px(getContext(), 0);
                videoPlayerPluginLayout.setLayoutParams(playerLayoutParams);
            }
            mOrientation = newOrientationOfConfig;
        }
    }

    /*
     * 播放录像
     */
    int total;
    /**
     * currentPosition is in milliseconds, while total and seek bar progress are whole seconds,
     * converted with /1000.
     */
    int currentPosition;
    /**
     * Set between the start and end of a seek bar touch; a tick that finds it set does not
     * reschedule itself.
     */
    boolean isDraging;
    TextView currentTime, totalTime;
    SeekBar seekBar;
    /**
     * Message 1 reads the duration and starts the tick, and message 2 schedules one tick 1 s
     * later. Each tick posts message 2 again, so a single chain keeps running until a flag or the
     * end of the recording stops it.
     */
    @SuppressLint("HandlerLeak")
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int duration = videoPresenter.getDuration();
                    totalTime.setText(VideoPresenter.switchRecordTime(duration));
                    // Truncated to whole seconds: a 125500 ms recording gives total 125 and a seek
                    // bar max of 125.
                    LocalRecordFragment.this.total = duration / 1000;
                    seekBar.setMax(LocalRecordFragment.this.total);
                    timeHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    timeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroy && !isDraging) {
                                // While the fragment is paused, the tick waits without advancing.
                                if (isPause) {
                                    timeHandler.sendEmptyMessage(2);
                                    return;
                                }
                                // With total 125 the counter steps 1000, 2000 … 125000 ms. The
                                // next step makes progress 126, which is above total, so the
                                // counter resets to 0 and no further tick is scheduled.
                                currentPosition = currentPosition + 1000;
                                int progress = currentPosition / 1000;
                                if (progress <= total) {
                                    // Only this branch keeps the chain alive, so the reschedule is
                                    // sent before the labels are updated.
                                    timeHandler.sendEmptyMessage(2);
                                    currentTime.setText(VideoPresenter.switchRecordTime(currentPosition));
                                    seekBar.setProgress(progress);
                                } else {
                                    currentPosition = 0;
                                }
                            }
                        }
                    }, 1000);
                    break;
            }
        }
    };
    @BindView(R.id.splayer)
    SPlayer sPlayer;
    @BindView(R.id.video_player_plugin)
    RelativeLayout videoPlayerPluginLayout;
    /**
     * Set only by newInstance and handed to the presenter in initRecord.
     */
    String filePath;
    // 顶部
    @BindView(R.id.rl_video_top)
    View rlVideoTop;
    // 底部
    @BindView(R.id.vertical_cmd_rl)
    View rlVideoBottom1;
    // 横屏的顶部
    @BindView(R.id.rl_land_title_bar)
    RelativeLayout rlLandTitleBar;
    @BindView(R.id.btn_mute)
    ImageView ivMuteBtn;
    RelativeLayout reStartLayout;
    TextView restart;
    public long timestamp;

    /**
     * Starts true, so the first tap shows the sound-on icon. This flag drives only the icon, and
     * the audio itself is handled by videoPresenter.clickAudio.
     */
    private boolean mIsMuting = true;
    private boolean isDestroy;
    private boolean isBindScreen;
    private boolean isSilence;
    private TimerHelper mTimerHelper;

    @OnClick(R.id.btn_mute)
    void onClickMute() {
        if (isMuting()) {
            setMute(false);
        } else {
            setMute(true);
        }
        videoPresenter.clickAudio();
    }

    private boolean isMuting() {
        return mIsMuting;
    }

    private void setMute(boolean isMute) {
        mIsMuting = isMute;
        if (isMuting()) {
            ivMuteBtn.setImageResource(R.drawable.icon_sound_off);
        } else {
            ivMuteBtn.setImageResource(R.drawable.icon_sound_on);
        }
    }

    @OnClick(R.id.btn_fullscreen)
    void onClickFullScreen() {
        // Only requests sensor landscape; the layout switch happens in onConfigurationChanged when
        // the new configuration arrives.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @OnClick(R.id.btn_land_back)
    void onClickBack() {
        mActivity.onBackPressed();
    }

    public static LocalRecordFragment newInstance(String device_id, VideoDataType type, String filePath) {
        LocalRecordFragment fragment = new LocalRecordFragment();
        fragment.filePath = filePath;
        fragment.dataType = type;
        fragment.setDeviceType(type);
        fragment.setDeviceId(device_id);
        // device_id is assigned through the class name, so it is a static field shared by every
        // instance, and showVideoState reads it for the DeviceCache lookup.
        LocalRecordFragment.device_id = device_id;
        return fragment;
    }

    private void initRecord() {
        isBindScreen = true;
        // 1.7777778 is 16:9, the same ratio that resizePlayer uses for portrait.
        videoPresenter.initPlay(getResources().getDisplayMetrics().widthPixels, 1.7777778f, ScreenType.LocalRecord);
        initProgressBar();
        videoPresenter.setLocalRecordData(filePath);
        videoPresenter.prepare();
        // The file path is set before prepare, and the start is delayed 300 ms on a Handler for
        // the current thread instead of following prepare directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPresenter.startVideo();
            }
        }, 300);
        if (!TextUtils.isEmpty(filePath)) {
            int lastSlash = filePath.lastIndexOf("/");
            filePath.substring(lastSlash + 1, filePath.length() - 1);
        }
    }

    /**
     * Builds the seek bar row in code, 30 dp tall and 15 dp above the bottom of the player layout,
     * and keeps its three views in fields for timeHandler and the listener.
     */
    void initProgressBar() {
        LinearLayout sblayout = (LinearLayout) View.inflate(getContext(), R.layout.layout_seekbar, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityConverter.dp2px(getContext(), 30));
        lp.bottomMargin = DensityConverter.dp2px(getContext(), 15);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sblayout.setLayoutParams(lp);
        seekBar = sblayout.findViewById(R.id.seek_bar);
        currentTime = sblayout.findViewById(R.id.current_time);
        totalTime = sblayout.findViewById(R.id.total_time);
        videoPlayerPluginLayout.addView(sblayout);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The tick's own setProgress calls arrive with fromUser
                // false and are ignored. Dragging to 42 seeks to 42000 ms and moves the counter
                // there.
                if (fromUser) {
                    currentPosition = progress * 1000;
                    videoPresenter.seekTo(currentPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDraging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDraging = false;
                // Drops any pending tick and restarts the loop, which stops while dragging.
                timeHandler.removeCallbacksAndMessages(null);
                timeHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Every interface callback below except showVideoState is empty, so these player, card, cloud
     * and traffic events change nothing on this screen.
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

    // 显示卡信息
    @Override
    public void showSDState(GetSdcStatusResponse response) {

    }

    @Override
    public void showSDStateDetail(BaseCmdResponse response) {

    }

    @Override
    public void showCloudInfo(DeviceCloudInfo deviceCloudInfo) {

    }

    @Override
    public void selectDateTime(long time) {

    }

    @Override
    public void showTimelineValue(ArrayList<CloudRecordInfo> list) {

    }

    @Override
    public void handleCloudStartVideo(CloudRecordDevice cloudRecordDevice, final int code) {

    }

    @Override
    public void handleSDStartVideo(SdRecordDevice sdRecordDevice) {

    }

    // 免费服务
    @Override
    public void showFreeCloudGetState(int state, long expireTime, int trialDays) {

    }

    @Override
    public void setFreeServiceSuccess() {

    }

    @Override
    public void onDoubleClick() {
    }

    @Override
    public void onSingleClick(String id, int index) {

    }

    /**
     * Empty: progress timing on this screen comes from timeHandler, not from this timer callback.
     */
    @Override
    public void onTimer(long time, String formatTime) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // While this is set, showVideoState ignores every state.
        isPause = true;
        // The flag is set before the presenter is paused, so states reported from that call on are
        // dropped.
        videoPresenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause, the player and the tick continue from where they stopped.
        if (isPause) {
            isPause = false;
            videoPresenter.resume();
        }
    }

    @Override
    public void onDestroyView() {
        // timeHandler is not cleared here. A pending tick still runs once, sees isDestroy and does
        // not reschedule.
        super.onDestroyView();
        // 停止进度计时
        isDestroy = true;
    }

    /**
     * Shared by onPause, onResume, the tick loop and showVideoState.
     */
    private boolean isPause;

    @Override
    public void showVideoState(String id, MediaState state) {
        // While paused, every state is ignored, END included, so a paused recording does not close
        // the activity from here.
        if (isPause) {
            return;
        }
        // Runs on every state update before the switch: cloud data for a ring device is locked to
        // portrait, and everything else follows the sensor.
        if (getActivity() != null && (dataType == VideoDataType.CLOUD || dataType == VideoDataType.CLOUD_SINGLE)
                && DeviceHelper.isRing(DeviceCache.getInstance().getDevice(device_id))) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        switch (state) {
            case STARTED:
                if (dataType == VideoDataType.RECORD) {
                    // Only RECORD data starts the progress tick, by reading the duration through
                    // message 1.
                    timeHandler.sendEmptyMessage(1);
                }
                break;
            case IDLE:
            case END:
                // With RECORD data, reaching IDLE or END closes the whole activity, not only this
                // fragment.
                if (dataType == VideoDataType.RECORD) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            case START_FAIL:
                // With no break, START_FAIL shows the toast and then falls through, turning off
                // keep-screen-on just as TIME_OUT does.
                ToastUtil.showToast(VelravikApplication.get(), R.string.video_start_failure);
            case TIME_OUT:
                videoPlayerPluginLayout.setKeepScreenOn(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCaptureState(MediaState state, String path) {

    }

    @Override
    public void updateTrafficData(String traffic) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void showWatcherCountView(int count, String[] userIds) {
    }

    @Override
    public void hideWatcherCountView() {
    }
}
