/*
 * Base class for device playback controllers. It holds the device, the listeners and the playback
 * sources that subclasses share. It gives empty or zero-returning defaults for its play, record,
 * talk, SD-card, cloud, channel and monitoring operations, so a subclass overrides only what it
 * supports. Callers set listeners through the setters before starting any operation. The only real
 * logic here is a one-second recording counter: subclasses start and stop it, and it reports the
 * elapsed seconds to the media-state listener.
 */
package com.zendanor.video.device.model;

import com.velravik.player.SPlayer;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.zendanor.video.device.bean.VideoDevice;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.listener.OnCallbackListener;
import com.zendanor.video.device.listener.OnDeviceCallback;
import com.zendanor.video.device.listener.OnMediaStateListener;
import com.zendanor.video.device.listener.OnPlayOperateCallback;
import com.zendanor.video.device.listener.OnPlayerClickListener;
import com.zendanor.video.device.listener.OnWatcherCountListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class ControlManager {

    /**
     * The platform device this controller acts on; it stays null here until a subclass assigns it,
     * as ActionControlManager does in setId.
     */
    protected Device device;
    /**
     * Listener fields are stored exactly as given by their setters and stay null until set;
     * calling a setter again overwrites the previous listener.
     */
    protected OnPlayOperateCallback onPlayOperateCallback;
    protected OnMediaStateListener onMediaStateListener;
    protected OnDeviceCallback onDeviceCallback;
    protected OnCallbackListener onCallbackListener;
    protected OnPlayerClickListener onPlayerClickListener;
    protected VideoDevice currentVideoDevice;

    public void setOnDeviceCallback(OnDeviceCallback onDeviceCallback) {
        this.onDeviceCallback = onDeviceCallback;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    public void setOnMediaStateListener(OnMediaStateListener listener) {
        onMediaStateListener = listener;
    }

    public void setOnPlayOperateCallback(OnPlayOperateCallback onPlayOperateCallback) {
        this.onPlayOperateCallback = onPlayOperateCallback;
    }

    public void setCurrentVideoDevice(VideoDevice currentVideoDevice) {
        this.currentVideoDevice = currentVideoDevice;
    }

    /**
     * Recording-timer state, guarded by this instance's monitor. The task and timer are non-null
     * only between startTimer and stopTimer, and recordCount holds the seconds counted since the
     * last stop.
     */
    TimerTask recordTimerTask;
    Timer recordTimer;
    int recordCount;

    /**
     * Creates the task and the timer only when they are absent, so a repeated call while running
     * neither resets the count nor schedules a second timer. The task runs at once and then every
     * 1000 ms on the timer's own thread, so the first report carries count 1, the next 2, and so
     * on.
     */
    protected synchronized void startTimer() {
        if (recordTimerTask == null) {
            recordTimerTask = new TimerTask() {
                @Override
                public void run() {
                    int count;
                    synchronized (ControlManager.this) {
                        // A task that stopTimer has cancelled may still be mid-run; comparing it
                        // against the current field makes that stale task exit without raising the
                        // count.
                        if (recordTimerTask != this) {
                            return;
                        }
                        count = ++recordCount;
                    }
                    // The listener is called outside the lock, so its work cannot hold up
                    // startTimer or stopTimer. It runs on the timer thread, and
                    // onMediaStateListener must be set before the timer starts.
                    onMediaStateListener.onRecordStateChange(MediaState.RUNNING, count, "");
                }
            };
        }

        if (recordTimer == null) {
            recordTimer = new Timer();
            recordTimer.schedule(recordTimerTask, 0, 1000);
        }
    }

    /**
     * Resets the count to 0 and cancels and clears both the task and the timer, so the next
     * startTimer counts from 1 again; when nothing is running, only the count is reset.
     */
    protected synchronized void stopTimer() {
        recordCount = 0;

        if (recordTimerTask != null) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }

        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    public void initPlay(int width, float factor, ScreenType screenType) {}

    public void resize(int width, float factor) {}

    /**
     * Sources and selection state for subclasses; this class itself assigns only id, through
     * setId.
     */
    protected SdRecordDevice sdRecordDevice;
    protected CloudRecordDevice cloudRecordDevice;
    protected LocalRecord localRecord;
    protected MultiChannelDevice multiChannelDevice;
    protected ChannelDevice channelDevice;
    protected SPlayer sPlayer;
    protected IVideoPlayModel videoPlayModel;
    protected VideoDataType videoDataType;
    protected boolean isFourVideo;
    protected String id;
    protected int[] channels;
    protected String local_id;
    protected String sd_id;
    protected String cloud_id;
    protected boolean isCardPlayer;
    protected UniqueId uniqueId;

    /**
     * Stores the id only; subclasses override it to resolve the device as well.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void updateData(String device_id) {

    }

    // 播放控制
    public void prepare() {}

    public void release() {}

    public void release(boolean releaseScreen) {}

    public void stopRecord() {}

    public void startVideo() {}

    public void startVideo(boolean visible) {}

    public void clickAudio() {}

    public void clickTalk() {}

    public void clickRecord() {}

    public void startTalk() {}

    public void stopTalk() {}

    public void startAudio() {}

    public void stopAudio() {}

    public void setIsSilence(boolean isSilence) {}

    public void stopVideo() {}

    public void stopVideo(boolean closeConnection) {}

    public void stopVideo(boolean closeConnection, boolean needDrawBlack) {}

    public void stopVideoData() {}

    public void capture() {}

    public void pause() {}

    public void resume() {}

    public void unbindData() {}

    //多通道
    public void selectSubScreen(String subscreen) {}

    public void switchScreenState() {}

    /**
     * Returns 0 by default for controllers without seekable media, and getCurrentPosition below
     * does the same.
     */
    public int getDuration() {
        return 0;
    }


    public int getCurrentPosition() {
        return 0;
    }

    public void seekTo(int position) {
    }

    public void setCloudRecordData(CloudRecordDevice cloudRecordDevice) {

    }

    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
    }

    public void setLocalRecordData(String filePath) {


    }

    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice) {
    }

    public void getSdState() {
    }

    public void getSDRecordList(long timestamp, int channel) {
    }


    public void getSDRecordList(long timestamp) {

    }

    public void getSDRecordPlayInfo(long timestamp, int channel) {
    }

    public void getSDRecordPlayInfo(long timestamp) {
    }

    public void getCloudState() {
    }

    public void getCloudStateByList(List<Device> deviceList) {
    }

    public void getCloudRecordList(long timestamp, int channel, int cycleday, long createTime, boolean isClip) {
    }

    public void getCloudRecordList(long timestamp) {

    }



    public void getCloudRecordPlayInfo(long timestamp, int channel) {
    }

    public void getCloudRecordPlayInfoByPushMsg(PushMsg pushMsg, int offset) {

    }

    public void getCloudRecordPlayInfo(long timestamp) {
    }

    public void getCloudRecordPlayInfo(boolean needUseEairlerTime, long timestamp, int channel, boolean willPlaying, String deviceId, int type) {

    }


    public void getLayout() {

    }

    public void setChannel(int channel) {
    }

    public void changeChannel(int[] channel) {
    }

    public void controlGarageDoor(int on) {
        
    }

    public void setRecordCallback(RecordCallback callback) {
    }

    public void setVideoQuality(int videoQuality) {

    }

    public void setFlipType(FlipType flipType) {

    }

    public void getFlipType() {

    }

    public void getCloudRecordList(long startDayTime, long endDayTime, int channel) {

    }

    public void startMonitorTraffic(String device_id, TrafficMonitorHelper.OnTrafficMonitorListener listener) {
    }

    public void stopMonitorTraffic(String device_id){}

    public void startMonitorWatcher(String deviceId, OnWatcherCountListener onWatcherCountListener) {

    }

    public void cancelMonitorWatcher() {

    }

    public void updateSource(VideoDataType type){

    }

    public void setDataType(VideoDataType videoDataType) {
    }

    public void setPspImage(String pspImage){
    }
}
