/*
 * Contract for a presenter that drives one video player. initPlay sizes the player surface and
 * resize adjusts it later. The source is selected through updateSource, setData, replaceWith,
 * setChannel and the setters for SD, multi-channel, local-file and cloud playback data. Live
 * video, audio, talk and local recording each have start, stop and click toggles. Playback is
 * moved with seekTo against getCurrentPosition and getDuration. Device watchers and traffic
 * monitors are started and stopped per device id.
 */
package com.zendanor.video.device.presenter;

import com.velravik.player.content.RecordCallback;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.FlipType;
import com.zendanor.video.base.mvp.IBasePresenter;
import com.zendanor.video.device.constant.VideoDataType;

public interface IVideoPresenter extends IBasePresenter {

    /**
     * width and ratio here take the same kinds of values as resize.
     */
    void initPlay(int width, float velravikRatio, ScreenType type);

    void startVideo();

    void startVideo(boolean setEventLog);

    void stopVideo(boolean need_alive_ack);

    void stopVideo(boolean need_alive_ack, boolean is_trans_audio);

    void stopVideo();

    void updateSource(VideoDataType dataType);

    void setData(String id);

    void updateData(String deviceId);

    void setVideoQuality(int channel);

    void setFlip(FlipType flipType);

    void replaceWith(String deviceId);

    int getCurrentPosition();

    int getDuration();

    void seekTo(int position);

    void startAudio();

    void stopAudio();

    void startTalk();

    void stopTalk();

    void multiply();

    void capture();

    void clickAudio();

    void clickTalk();

    void clickRecord();

    void stopRecord();

    void pause();

    void resume();

    void release();

    void release(boolean stopTimeProgress);

    void stopVideoData();

    void setIsSilence(boolean isSilence);

    void setSDRecordData(SdRecordDevice data);

    void setMultiChanData(MultiChannelDevice data);

    void setLocalRecordData(String filePath);

    void setCloudPlayData(CloudRecordDevice data);

    void setChannel(int channel);

    void setPspImage(String imgBean);

    void startMonitorWatcher(String deviceId);

    void startMonitorTraffic(String deviceId);

    void changeChannels(int[] channels);

    void resize(int width, float ratio);

    void setRecordCallback(RecordCallback callback);

    void getFlip();

    void cancelMonitorWatcher();

    void stopMonitorTraffic(String deviceId);

    void prepare();
}
