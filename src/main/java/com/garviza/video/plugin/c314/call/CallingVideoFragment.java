/*
 * Runs the in-call screen for one device: when resumed with the device reachable it starts video,
 * audio and two-way talk through the inherited presenter, whose callbacks then drive the UI. Talk
 * callbacks go through setTalkingState, which locks or unlocks the mute button and tracks
 * mIsTalking; audio callbacks toggle a retry label. A running video starts a one-second Timer
 * whose count is written as hh:mm:ss into the status label supplied by the host activity, and the
 * timer is stopped on pause, on playback end and on destroy.
 */
package com.garviza.video.plugin.c314.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.videotype.BaseVideoFragment;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CallingVideoFragment extends BaseVideoFragment {
    @BindView(R.id.calling_layout)
    RelativeLayout callingRl;
    @BindView(R.id.voice_calling_layout)
    RelativeLayout voiceCallRl;
    @BindView(R.id.img_calling_mute)
    ImageView btnVoice;
    @BindView(R.id.tv_voip_retry)
    TextView tvVoipRetry;

    /**
     * Set by the host activity before this fragment's view exists; only the timer's main-thread
     * step reads it, so it must be set before showVideoPlayRunning fires.
     */
    private TextView tvCallStatus;

    private boolean mIsMuting = false;
    /**
     * Starts true, so the first mute tap takes the stop branch of doTalk; only the RUNNING state
     * sets it true again, and only the fallback branch of setTalkingState sets it false.
     */
    private boolean mIsTalking = true;
    /**
     * The timer, its task and the count are shared with the Timer thread; the task reference and
     * the count change under the fragment's lock, and a task that no longer matches callTimerTask
     * stops updating.
     */
    Timer callTimer;
    TimerTask callTimerTask;
    int callCount;

    private MediaState videoState;


    @OnClick(R.id.tv_voip_retry)
    void onClickAudioRetry() {
        videoPresenter.startAudio();
    }

    @OnClick(R.id.img_calling_hangup)
    void onClcikCallingHangup() {
        ActivityStack.clearAll();
    }

    @OnClick(R.id.img_voice_calling_hangup)
    void onClcikVoiceHangup() {
        ActivityStack.clearAll();
    }

    @OnClick(R.id.img_calling_to_video)
    void onClickVideo() {
        // Restores the player and video stream and swaps back from the voice-only layout;
        // onClickVoice does the reverse and uses INVISIBLE, so the player keeps its layout space.
        splayer.setVisibility(View.VISIBLE);
        videoPresenter.startVideo();
        callingRl.setVisibility(View.VISIBLE);
        voiceCallRl.setVisibility(View.GONE);
    }

    @OnClick(R.id.img_calling_to_voice)
    void onClickVoice() {
        splayer.setVisibility(View.INVISIBLE);
        videoPresenter.stopVideo(false);
        callingRl.setVisibility(View.GONE);
        voiceCallRl.setVisibility(View.VISIBLE);
    }

    public void setTvCallStatus(TextView tvCallStatus) {
        this.tvCallStatus = tvCallStatus;
    }

    @OnClick(R.id.img_calling_mute)
    void onClickCallingMute() {
        doTalk();
    }

    public static CallingVideoFragment newInstance(String deviceId, VideoDataType type) {
        CallingVideoFragment frag = new CallingVideoFragment();
        frag.setDeviceId(deviceId);
        frag.setDeviceType(type);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and binding runs before the inherited init
        // steps so the bound fields are already set when they run.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_calling_layout, null);
        ButterKnife.bind(this, contentView);

        initData();
        initPlayer();
        return contentView;
    }


    private void doTalk() {
        // Example: with mIsTalking at its initial true, a tap sets STOPPING, which disables the
        // button at half opacity; onClickTalk then asks the base class to toggle talk, and the
        // button stays disabled until a talk callback such as showTalkStop re-enables it.
        if (isTalking()) {
            setTalkingState(MediaState.STOPPING);
        } else {
            setTalkingState(MediaState.STARTING);
        }
        onClickTalk();
    }

    private void setTalking(boolean isTalking) {
        mIsTalking = isTalking;
    }

    private boolean isTalking() {
        return mIsTalking;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("VOIP", "onResume");
        // Media starts only when the device is neither OFFLINE nor SLEEP; prepare comes before the
        // start calls, and the player is then attached to this device id.
        if (device.getOnlineType() != OnlineType.OFFLINE
                && device.getOnlineType() != OnlineType.SLEEP) {
            LogUtil.e("VOIP", "onResume videoPresenter.prepare()");
            videoPresenter.prepare();
            videoPresenter.startVideo();
            videoPresenter.startAudio();
            videoPresenter.startTalk();
            splayer.integrate(new UniqueId.DeviceId(device_id));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("VOIP", "onPause");
        // Unlike onResume, this check excludes only OFFLINE; for an OFFLINE device the timer is
        // left to onDestroy.
        if (device.getOnlineType() != OnlineType.OFFLINE) {
            LogUtil.e("VOIP", "onPause   videoPresenter.release()");
            videoPresenter.release();
            stopTimer();
        }

    }

    @Override
    public void onDestroy() {
        // Stops the timer again because onPause skips stopTimer for an OFFLINE device; with
        // nothing running, this only resets the count.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void showVideoPlayRunning() {
        // A second running callback finds both timer fields set and adds no task, so the call
        // keeps one counting task.
        startTimer();
    }

    @Override
    public void showVideoPlayFailed() {

    }

    @Override
    public void showRecordVideoPlayEnd() {
        stopTimer();
    }

    @Override
    public void updateTrafficData(String size) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void showWatcherCountView(int deviceId, String[] sessionIds) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showCaptureState(MediaState state, String filePath) {
    }

    @Override
    public void onDoubleClick() {
    }

    @Override
    public void onSingleClick(String image_index, int img_count) {
    }

// Video Record

    @Override
    public void showCaptureSuccess(String filePath) {

    }

    @Override
    public void showRecording(String time, String filePath) {

    }

    @Override
    public void showRecordStop(String time, String filePath) {

    }

//  Talk

    @Override
    public void showTalkStart() {
        setTalkingState(MediaState.RUNNING);
    }

    @Override
    public void showTalking() {
    }

    @Override
    public void showTalkStop() {
        setTalkingState(MediaState.STOPPED);
    }

    @Override
    public void showTalkStopFailed(String msg) {
        setTalkingState(MediaState.STOP_FAIL);
    }

    @Override
    public void showTalkStartFailed(String msg) {
        setTalkingState(MediaState.START_FAIL);
    }

    @Override
    public void showTalkAlready(String msg) {
        setTalkingState(MediaState.TALK_ALREADY);
    }

    private void setTalkingState(MediaState talkState) {
        LogUtil.e("TALKSTATE", "talkState : " + talkState);
        // STARTED and STARTING lock the button at half opacity with the mute icon until a later
        // talk state unlocks it.
        if (talkState == MediaState.STARTED | talkState == MediaState.STARTING) {
            btnVoice.setAlpha(0.5f);
            btnVoice.setEnabled(false);
            btnVoice.setImageResource(R.drawable.icon_android_mute);
        } else if (talkState == MediaState.TALK_ALREADY) {
            btnVoice.setAlpha(1.0f);
            btnVoice.setEnabled(true);
            btnVoice.setImageResource(R.drawable.icon_android_muteon);
            // Toasts use the application context but are shown only while the fragment is attached
            // to an activity.
            if (getActivity() != null) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.already_accept);
            }
        } else if (talkState == MediaState.START_FAIL) {
            btnVoice.setAlpha(1.0f);
            btnVoice.setEnabled(true);
            btnVoice.setImageResource(R.drawable.icon_android_muteon);
            if (getActivity() != null) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.open_talk_fail);
            }
        } else if (talkState == MediaState.RUNNING) {
            // RUNNING is the only state that marks talk active; the final else branch covers
            // STOPPED and any other unlisted state and marks it inactive.
            setTalking(true);
            btnVoice.setAlpha(1.0f);
            btnVoice.setEnabled(true);
            btnVoice.setImageResource(R.drawable.icon_android_mute);
        } else if (talkState == MediaState.STOPPING) {
            btnVoice.setAlpha(0.5f);
            btnVoice.setEnabled(false);
        } else if (talkState == MediaState.STOP_FAIL) {
            btnVoice.setAlpha(1.0f);
            btnVoice.setEnabled(true);
            btnVoice.setImageResource(R.drawable.icon_android_mute);
            if (getActivity() != null) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.close_talk_fail);
            }
        } else {
            setTalking(false);
            btnVoice.setImageResource(R.drawable.icon_android_muteon);
            btnVoice.setAlpha(1.0f);
            btnVoice.setEnabled(true);
        }

    }

    public static String switchTime(int time) {
        // Example: 3725 seconds gives second 5, min 62 % 60 = 2 and hour 1, so "01:02:05"; hours
        // are not wrapped, so 100 or more hours print with three digits.
        int second = time % 60;
        int min = time / 60 % 60;
        int hour = time / 3600;
        String hourTime = hour >= 10 ? hour + "" : "0" + hour;
        String minTime = min >= 10 ? min + "" : "0" + min;
        String secondTime = second >= 10 ? second + "" : "0" + second;
        return hourTime + ":" + minTime + ":" + secondTime;
    }

    protected void startTimer() {
        if (callTimerTask == null) {
            callTimerTask = new TimerTask() {
                public void run() {
                    final int count;
                    // Under the fragment lock, a task that stopTimer has already cleared or
                    // replaced exits without counting; otherwise the count is advanced, so the
                    // first tick shows 1.
                    synchronized (CallingVideoFragment.this) {
                        if (callTimerTask != this) {
                            return;
                        }
                        count = ++callCount;
                    }
                    final TimerTask self = this;
                    // The label is a view, so its text is set on the main thread, and the task
                    // check is repeated there because stopTimer may run after this post is queued.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            if (callTimerTask == self) {
                                tvCallStatus.setText(switchTime(count));
                            }
                        }

                    });

                }
            };
        }
        // The task fires at once and then every 1000 ms; stopTimer nulls both fields, so the next
        // start builds a new task, since a cancelled TimerTask cannot be scheduled again.
        if (callTimer == null) {
            callTimer = new Timer();
            callTimer.schedule(callTimerTask, 0, 1000);
        }
    }

    protected void stopTimer() {
        // The reset and the cancel share the lock with the tick, so no tick can count after this
        // point; the Timer itself is cancelled outside the lock.
        synchronized (this) {
            callCount = 0;
            if (callTimerTask != null) {
                callTimerTask.cancel();
                callTimerTask = null;
            }
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    @Override
    public void showAudioState(MediaState state) {
        LogUtil.e("AudioState", "AudioState : " + state);
        // Only START_FAIL shows the retry label, whose tap restarts audio; any other audio state
        // hides it.
        switch (state) {
            case START_FAIL:
                tvVoipRetry.setVisibility(View.VISIBLE);
                break;
            default:
                tvVoipRetry.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showVideoState(String id, final MediaState state) {
        super.showVideoState(id, state);
        videoState = state;
    }
}
