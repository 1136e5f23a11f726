/*
 * Passes each player command straight to a VideoControlManager built for one SPlayer and data
 * type, and turns the manager's state callbacks into calls on the view. The view is used only if
 * it is an ILivePlayView; otherwise every callback is dropped, while commands still reach the
 * player. Clicks go directly to the view when it implements OnPlayerClickListener. The presenter
 * registers for media-state and flip callbacks at construction, and for watcher counts and traffic
 * only when those monitors start. Record-time updates are moved to the main thread; all other
 * callbacks run on the thread that delivers them.
 */
package com.zendanor.video.device.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.velravik.player.SPlayer;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.listener.OnMediaStateListener;
import com.zendanor.video.device.listener.OnPlayOperateCallback;
import com.zendanor.video.device.listener.OnPlayerClickListener;
import com.zendanor.video.device.listener.OnWatcherCountListener;
import com.zendanor.video.device.model.ControlManager;
import com.zendanor.video.device.model.impl.VideoControlManager;
import com.zendanor.video.device.presenter.IVideoPresenter;
import com.zendanor.video.device.view.ILivePlayView;
import com.zendanor.video.device.view.IPlayOperateView;

import java.util.Locale;

/**
 * Drives one SPlayer through a VideoControlManager and reports its states to the view: live
 * video, cloud, SD card or local recordings, by the data type given.
 */
public class VideoPresenter implements IVideoPresenter, OnMediaStateListener, OnPlayOperateCallback,
        OnWatcherCountListener, TrafficMonitorHelper.OnTrafficMonitorListener {

    /**
     * Built once and final, so a change of source goes through updateSource rather than through a
     * new manager.
     */
    private final ControlManager controlManager;
    private final ILivePlayView liveView;
    /**
     * Tied to the main looper explicitly, so posts run on the UI thread whatever thread builds the
     * presenter.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoPresenter(IBaseView view, VideoDataType type, SPlayer sPlayer) {
        // Same as passing isCardPlayer false.
        this(view, type, sPlayer, false);
    }

    /** isCardPlayer: the player shows one device and keeps no thumbnail of it. */
    public VideoPresenter(IBaseView view, VideoDataType type, SPlayer sPlayer, boolean isCardPlayer) {
        // liveView stays null for any other view, so every callback below checks it before use.
        liveView = view instanceof ILivePlayView ? (ILivePlayView) view : null;
        controlManager = new VideoControlManager(type, sPlayer, isCardPlayer);
        // Registered in the constructor, before any playback can start, so the first state changes
        // already reach this presenter.
        controlManager.setOnMediaStateListener(this);
        controlManager.setOnPlayOperateCallback(this);
        // The view itself becomes the click listener; this presenter does not see clicks.
        if (view instanceof OnPlayerClickListener) {
            controlManager.setOnPlayerClickListener((OnPlayerClickListener) view);
        }
    }

    @Override
    public void initPlay(int width, float velravikRatio, ScreenType type) {
        controlManager.initPlay(width, velravikRatio, type);
    }

    @Override
    public void resize(int width, float ratio) {
        controlManager.resize(width, ratio);
    }

    @Override
    public void updateSource(VideoDataType dataType) {
        controlManager.updateSource(dataType);
    }

    @Override
    public void setData(String id) {
        // Only records the id; nothing plays until prepare and startVideo run, as replaceWith
        // does.
        controlManager.setId(id);
    }

    @Override
    public void updateData(String deviceId) {
        controlManager.updateData(deviceId);
    }

    @Override
    public void replaceWith(String deviceId) {
        // The stop runs before the id changes, so it applies to the device that was playing; the
        // new id is then prepared and started.
        controlManager.stopVideo();
        controlManager.setId(deviceId);
        controlManager.prepare();
        controlManager.startVideo();
    }

    @Override
    public void prepare() {
        controlManager.prepare();
    }

    @Override
    public void startVideo() {
        controlManager.startVideo();
    }

    @Override
    public void startVideo(boolean setEventLog) {
        controlManager.startVideo(setEventLog);
    }

    @Override
    public void stopVideo() {
        controlManager.stopVideo();
    }

    @Override
    public void stopVideo(boolean need_alive_ack) {
        controlManager.stopVideo(need_alive_ack);
    }

    @Override
    public void stopVideo(boolean need_alive_ack, boolean is_trans_audio) {
        controlManager.stopVideo(need_alive_ack, is_trans_audio);
    }

    @Override
    public void stopVideoData() {
        controlManager.stopVideoData();
    }

    @Override
    public void pause() {
        controlManager.pause();
    }

    @Override
    public void resume() {
        controlManager.resume();
    }

    @Override
    public void release() {
        controlManager.release();
    }

    @Override
    public void release(boolean stopTimeProgress) {
        controlManager.release(stopTimeProgress);
    }

    @Override
    public int getCurrentPosition() {
        return controlManager.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return controlManager.getDuration();
    }

    @Override
    public void seekTo(int position) {
        controlManager.seekTo(position);
    }

    @Override
    public void startAudio() {
        controlManager.startAudio();
    }

    @Override
    public void stopAudio() {
        controlManager.stopAudio();
    }

    @Override
    public void clickAudio() {
        controlManager.clickAudio();
    }

    @Override
    public void setIsSilence(boolean isSilence) {
        controlManager.setIsSilence(isSilence);
    }

    @Override
    public void startTalk() {
        controlManager.startTalk();
    }

    @Override
    public void stopTalk() {
        controlManager.stopTalk();
    }

    @Override
    public void clickTalk() {
        controlManager.clickTalk();
    }

    @Override
    public void capture() {
        controlManager.capture();
    }

    @Override
    public void clickRecord() {
        controlManager.clickRecord();
    }

    @Override
    public void stopRecord() {
        controlManager.stopRecord();
    }

    @Override
    public void setRecordCallback(RecordCallback callback) {
        controlManager.setRecordCallback(callback);
    }

    @Override
    public void multiply() {
        // The screen split is toggled inside the manager; this presenter keeps no layout state.
        controlManager.switchScreenState();
    }

    @Override
    public void setVideoQuality(int channel) {
        controlManager.setVideoQuality(channel);
    }

    @Override
    public void setFlip(FlipType flipType) {
        controlManager.setFlipType(flipType);
    }

    @Override
    public void getFlip() {
        // Returns nothing here; the result arrives later through onFlipType.
        controlManager.getFlipType();
    }

    @Override
    public void setSDRecordData(SdRecordDevice data) {
        controlManager.setSDRecordData(data);
    }

    @Override
    public void setMultiChanData(MultiChannelDevice data) {
        controlManager.setMultiChanDevice(data);
    }

    @Override
    public void setLocalRecordData(String filePath) {
        controlManager.setLocalRecordData(filePath);
    }

    @Override
    public void setCloudPlayData(CloudRecordDevice data) {
        controlManager.setCloudRecordData(data);
    }

    @Override
    public void setChannel(int channel) {
        controlManager.setChannel(channel);
    }

    @Override
    public void changeChannels(int[] channels) {
        controlManager.changeChannel(channels);
    }

    @Override
    public void setPspImage(String imgBean) {
        controlManager.setPspImage(imgBean);
    }

    @Override
    public void startMonitorWatcher(String deviceId) {
        // Passes this presenter as the listener, so counts come back through onWatcherCountChange.
        controlManager.startMonitorWatcher(deviceId, this);
    }

    @Override
    public void cancelMonitorWatcher() {
        // The count view is hidden at once instead of waiting for a zero count.
        controlManager.cancelMonitorWatcher();
        if (liveView != null) {
            liveView.hideWatcherCountView();
        }
    }

    @Override
    public void startMonitorTraffic(String deviceId) {
        // The traffic view is shown before any figure arrives; values come later through
        // onTrafficChanged.
        controlManager.startMonitorTraffic(deviceId, this);
        if (liveView != null) {
            liveView.showTrafficView();
        }
    }

    @Override
    public void stopMonitorTraffic(String deviceId) {
        controlManager.stopMonitorTraffic(deviceId);
        if (liveView != null) {
            liveView.hideTrafficView();
        }
    }

    @Override
    public void onVideoStateChange(String id, MediaState state) {
        if (liveView != null) {
            liveView.showVideoState(id, state);
        }
    }

    @Override
    public void onAudioStateChange(MediaState state) {
        if (liveView != null) {
            liveView.showAudioState(state);
        }
    }

    @Override
    public void onTalkStateChange(MediaState state) {
        if (liveView != null) {
            liveView.showTalkState(state);
        }
    }

    /** The saved picture itself reaches the screens by ScreenShotHelper's broadcast. */
    @Override
    public void onCaptureStateChange(MediaState state, String path) {
        // Passes the state and path on unchanged.
        if (liveView != null) {
            liveView.showCaptureState(state, path);
        }
    }

    /** The running time ticks on a timer thread, so the view is told on the main thread. */
    @Override
    public void onRecordStateChange(final MediaState state, final int seconds, final String path) {
        // Without a live view, nothing is posted.
        if (liveView == null) {
            return;
        }
        // The arguments are final so the runnable reads the values from this call, not later ones.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Seconds are turned into milliseconds only because switchRecordTime divides them
                // back; 65 becomes 65000 and shows "01:05". The multiplication is int, so counts
                // above 2147483 seconds wrap around.
                liveView.showRecordState(state, switchRecordTime(seconds * 1000), path);
            }
        });
    }

    @Override
    public void onFlipType(FlipType flipType) {
        // instanceof is false for null, so this also covers a missing view; the live view must
        // also implement IPlayOperateView to see flip results.
        if (liveView instanceof IPlayOperateView) {
            ((IPlayOperateView) liveView).showFlipType(flipType);
        }
    }

    @Override
    public void onWatcherCountChange(int count, String[] userIds) {
        if (liveView == null) {
            return;
        }
        // A count of zero or less hides the view, and userIds are ignored.
        if (count > 0) {
            liveView.showWatcherCountView(count, userIds);
        } else {
            liveView.hideWatcherCountView();
        }
    }

    @Override
    public void onTrafficChanged(String deviceId, String traffic) {
        if (liveView != null) {
            // The device id is dropped; only the traffic text reaches the view.
            liveView.updateTrafficData(traffic);
        }
    }

    /** Milliseconds as a clock: 65000 gives "01:05", an hour or more "1:00:05". */
    public static String switchRecordTime(int millis) {
        // Integer division truncates, so 65999 ms counts as 65 seconds.
        int seconds = millis / 1000;
        if (seconds >= 3600) {
            // Hours are unpadded and minutes are taken modulo 60: 3725000 ms is 3725 s, shown as
            // "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Under an hour both parts are zero-padded, so the largest result is "59:59"; Locale.US
        // keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
