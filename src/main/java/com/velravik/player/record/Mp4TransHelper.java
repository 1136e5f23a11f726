/*
 * Turns one cloud record into an MP4 file by replaying it through the device play pipeline and
 * recording what plays. setInfo must come first. startTrans then starts a virtual live play of the
 * device under the MP4_TRANS category and has a CloudRecordPlayback feed each video and audio
 * packet into the raw-data callbacks registered for that play. The first decoded frame starts
 * recording to mFilePath and a timer that stops everything after mDuration seconds. The volatile
 * mIsTransing and mTimerSubscription are shared by the caller, the frame callback and the timer
 * thread. Finish and failure reach the listener on the main thread.
 */
package com.velravik.player.record;

import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Mp4转码帮助类
 */
public class Mp4TransHelper {
    // 保存mp4的时候存的路径
    private String mFilePath;
    // 录制时长
    private int mDuration;
    // 要转码的设备txid
    private String mDeviceId;
    // 一次内部移动存储的实体（或者理解为CloudRecordInfo也可以）
    private CloudRecordPlayInfo mInfo;
    // 转码播放相关的
    private CloudRecordPlayback mCloudPlayer;
    // 录制时长计时
    private volatile Subscription mTimerSubscription;

    /**
     * May stay null. Each callback checks it before use.
     */
    private OnMp4TransStateListener mListener;

    public boolean isTransing() {
        return mIsTransing;
    }

    public void setIsTransing(boolean mIsTransing) {
        this.mIsTransing = mIsTransing;
    }

    /**
     * Volatile because it is written by the caller, the timer thread and the playback error
     * callback, and read in the frame callback. startTrans sets it before play starts, so the
     * first frame can start recording.
     */
    private volatile boolean mIsTransing = false;

    public Mp4TransHelper() {

    }

    /**
     * Only stores the values. The duration is read as seconds by the timer, and the listener may
     * be null. Call this before startTrans, which reads every field.
     */
    public void setInfo(String deviceId, CloudRecordPlayInfo info, String filePath,
                        int duration, OnMp4TransStateListener listener) {
        this.mDeviceId = deviceId;
        this.mInfo = info;
        this.mDuration = duration;
        this.mFilePath = filePath;
        this.mListener = listener;
    }

    // 停止转码
    public void stopTrans() {
        // Needs a prior startTrans, because mCloudPlayer is created only there. This stops the
        // virtual live play and clears the flag so later frames start nothing. It then cancels a
        // pending timer and stops the cloud player, with no listener callback afterwards.
        DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
        setIsTransing(false);
        if (mTimerSubscription != null) {
            mTimerSubscription.unsubscribe();
        }

        mCloudPlayer.stop();
    }

    //  开启转码
    public void startTrans() {

        setIsTransing(true);

        // 创建播放器用于进行转码
        mCloudPlayer = new CloudRecordPlayback();

        // 告诉外面设置状态
        if (mListener != null) {
            mListener.onMp4TransStarted();
        }

        // 开始播放虚拟直播
        Device dev = DeviceCache.getInstance().getDevice(mDeviceId);
        // The device must be in DeviceCache. Without its audio track data, the play falls back to
        // 8000 Hz, one channel and 16-bit samples.
        AudioTrackExtendData audioTrackExtendData = dev.getAudioTrackExtendData();
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.MP4_TRANS, mDeviceId
                , new int[]{0}, audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000
                , audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1
                , audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16
                , DeviceHelper.isFishDevice(DeviceCache.getInstance().getDevice(mDeviceId))
                , DeviceHelper.isDvrOrNvr(DeviceCache.getInstance().getDevice(mDeviceId)),
                new OnFigureOutFrameListener() {

                    // Starts false for this listener instance and is never reset, so one
                    // startTrans yields at most one recording and one timer.
                    boolean startingRecord;

                    @Override
                    public void onFigureOutFrame(String deviceId, int channelNo, int dataType, int renderDataType, ByteBuffer data, long timeStamp, int width, int height) {
                        // Frames that arrive after the flag is cleared, or after the first
                        // accepted frame, do nothing here.
                        if (isTransing() && !startingRecord) {
                            startingRecord = true;

                            // 当收到第一个画面则开始录播放过来的MP4
                            DevicePlayHelper.getInstance().startRecord(mDeviceId, mFilePath, Category.MP4_TRANS, SpeedCloudCache.getInstance().getSpeedValue());

                            // mDuration秒后停止录制
                            mTimerSubscription = Observable.timer(mDuration, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                                    .subscribe(new Action1<Long>() {
                                                   // Runs on the thread from Schedulers.newThread, so
                                                   // the teardown happens off the main thread and the
                                                   // listener call is posted back separately.
                                                   @Override
                                                   public void call(Long aLong) {

                                                       // The timer counts from the first frame, not from
                                                       // startTrans. With mDuration 10, recording ends 10
                                                       // seconds after the first picture. Teardown order:
                                                       // flag, recorder, video and audio callbacks, then
                                                       // the cloud player and the virtual live play.
                                                       setIsTransing(false);
                                                       DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
                                                       DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                                       DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                                       mCloudPlayer.stop();
                                                       DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);

                                                       // Observable.just(null) emits one item that
                                                       // observeOn moves to the main thread, so
                                                       // onMp4TransFinished runs there. Its error action is
                                                       // empty.
                                                       Observable.just(null).observeOn(AndroidSchedulers.mainThread())
                                                               .subscribe(new Action1<Object>() {
                                                                              @Override
                                                                              public void call(Object o) {
                                                                                  if (mListener != null) {
                                                                                      // 通知录制结束
                                                                                      mListener.onMp4TransFinished(mFilePath);
                                                                                  }
                                                                              }
                                                                          }
                                                                       , new Action1<Throwable>() {
                                                                           @Override
                                                                           public void call(Throwable throwable) {
                                                                           }
                                                                       });
                                                   }
                                               }
                                            , new Action1<Throwable>() {
                                                // If the timer fails, the same steps run except
                                                // stopPlayDevice. The listener still gets
                                                // onMp4TransFinished rather than a failure.
                                                @Override
                                                public void call(Throwable throwable) {
                                                    setIsTransing(false);
                                                    DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
                                                    DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                                    DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                                    mCloudPlayer.stop();

                                                    Observable.just(null).observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Action1<Object>() {
                                                                           @Override
                                                                           public void call(Object o) {
                                                                               if (mListener != null) {
                                                                                   // 通知录制结束
                                                                                   mListener.onMp4TransFinished(mFilePath);
                                                                               }
                                                                           }
                                                                       }
                                                                    , new Action1<Throwable>() {
                                                                        @Override
                                                                        public void call(Throwable throwable) {
                                                                        }
                                                                    });
                                                }
                                            }
                                    );
                        }
                    }

                });

        //开始转码, 每次移动一条记录
        mCloudPlayer.playVideoRawByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, mInfo,
                new CloudRecordPlayback.RawLiveVideoReceiver() {
                    // Called for each video packet of the record. It wraps the packet as AvData
                    // and pushes it into the MP4_TRANS video callback, as if the packet came from
                    // the device. The long timestamp is cast to int, keeping only its low 32 bits,
                    // and the format is mapped through DataCode.getDataCode.
                    @Override
                    public void onReceive(int channelNo, int format, long timeStamp, boolean isKeyFrame, byte[] data) {

                        AvData avData = new AvData();
                        avData.setCh_no(channelNo);
                        avData.setData(data);
                        avData.setData_type(DataType.VIDEO_DATA);
                        avData.setKey_frame(isKeyFrame ? 1 : 0);
                        avData.setSize(data.length);
                        avData.setTime_stamp((int) timeStamp);
                        avData.setData_code(DataCode.getDataCode(format));

                        // Looked up on every packet. Once the timer or error path removes the
                        // callback, this returns null and the packet is dropped.
                        OnVideoDataCallback videoDataCallback = DevicePlayHelper.getInstance().getVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                        if (videoDataCallback != null) {
                            videoDataCallback.onRecieve(mDeviceId, MsgType.video_stream, avData);
                        }
                        // Runs once per packet, so the listener receives onMp4TransProcessing many
                        // times.
                        if (mListener != null) {
                            // 代表开始转码初始化完毕, 50为固定值，可无意义
                            mListener.onMp4TransProcessing(50);
                        }
                    }

                    @Override
                    public void onReceiveEnd(OnCloudRecordPlaybackStateListener playbackStateListener) {
                    }
                }, new CloudRecordPlayback.LiveAudioReceiver() {
                    // Audio packets get channel 1 and the G711A code whatever the record holds,
                    // and carry no timestamp. They are dropped when no audio callback is
                    // registered.
                    @Override
                    public void onReceiveAudio(byte[] data) {
                        OnAudioDataCallback audioDataCallback = DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                        if (audioDataCallback != null) {
                            AvData avData = new AvData();
                            avData.setCh_no(1);
                            avData.setData(data);
                            avData.setData_type(DataType.AUDIO_DATA);
                            avData.setSize(data.length);
                            avData.setData_code(DataCode.G711A);
                            audioDataCallback.onRecieve(mDeviceId, MsgType.audio_stream, avData);
                        }
                    }
                }, new OnCloudRecordPlaybackStateListener() {
                    // The end of playback stops nothing. Only the timer, an error or stopTrans
                    // ends the run.
                    @Override
                    public void onPlaybackEnd() {
                    }

                    @Override
                    public void onPlaybackError() {
                        // A playback error uses the same teardown as the timer, cancels the timer
                        // if it runs, and reports failed.
                        setIsTransing(false);
                        if (mTimerSubscription != null) {
                            mTimerSubscription.unsubscribe();
                        }
                        DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
                        DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                        DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                        mCloudPlayer.stop();
                        DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);

                        // Failure is posted to the main thread as onMp4TransFailed with the target
                        // path.
                        Observable.just(null).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                               @Override
                                               public void call(Object o) {
                                                   if (mListener != null) {
                                                       mListener.onMp4TransFailed(mFilePath);
                                                   }
                                               }
                                           }
                                        , new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                            }
                                        });
                    }
                }, true);
    }
}
