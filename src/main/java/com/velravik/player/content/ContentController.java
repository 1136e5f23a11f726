/*
 * Runs SPlayer's playback for one data source. startVideo, stopVideo, pause and the other calls
 * branch on the source's DataType or the player's class, sending a MediaPlayer to the local-file
 * path and a VelravikPlayer to the device, channel, SD or cloud paths inherited from
 * VideoController. setSource has to come before any call that reads the source, and setPlayDevice
 * before non-device sources, because getDevice falls back to that device. Device audio and decoded
 * cloud audio both go through playPcm into AudioControlManager's shared queue, and mPcmBlock holds
 * the part-filled buffer between calls. Player events reach the listeners through the main-thread
 * handler.
 */
package com.velravik.player.content;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.AudioCodec;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.ddp.AudioControlManager;
import com.fenvaren.ddp.SyncQueue;

import java.io.IOException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * SPlayer's controller: picks the VideoController path for the data type of the source (device,
 * channel layout, cloud or SD record, local file), and runs the device audio and talk itself.
 * It tells the player's listener RUNNING when a player draws its first frame and TIME_OUT when no
 * frame came, and the player itself through OnPlayingNotifyCallback.
 */
public class ContentController extends VideoController {

    /**
     * Called on the main thread each time a bound player reports a playing frame, right after the
     * listener has heard RUNNING for the same id.
     */
    public interface OnPlayingNotifyCallback {
        void onPlayingNotify(UniqueId uniqueId);
    }

    /**
     * Sample rate in Hz of the microphone recording used for talk; unlike playback, it does not
     * follow the device's AudioTrackExtendData.
     */
    private static final int TALK_SAMPLE_RATE = 8000;

    /**
     * Player callbacks are posted through this handler so the state listeners always run on the
     * main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnPlayingNotifyCallback mOnPlayingCallback;
    private DataSource mDataSource;
    private Context mContext;
    private Device mPlayDevice;
    private CloudRecordPlayback mCloudPlay;
    /**
     * Passed to startCloudPlayer for each cloud record; it stays FILE_STORAGE unless set
     * otherwise.
     */
    private CloudRecordStorageType mCloudRecordStorageType = CloudRecordStorageType.FILE_STORAGE;
    private RecordCallback mRecordCallback;
    /**
     * Id of the recording started by videoRecord; stopVideoRecord acts only for this id.
     */
    private UniqueId mRecordingId;
    /**
     * Written by startAudio and stopAudio and read in the cloud LiveAudioReceiver callback, so it
     * is volatile to make a change visible there without a lock.
     */
    private volatile boolean mCloudAudioOn;
    /**
     * Opened lazily by playCloudAudio and closed by release, both under this controller's lock.
     */
    private final AudioCodec mCloudAudioCodec = new AudioCodec();
    /**
     * Queue buffer currently being filled, with mPcmFill samples written so far. It survives
     * between playPcm calls so that chunks of any size join up into full buffers, and dropPcmBlock
     * hands it back.
     */
    private short[] mPcmBlock;
    private int mPcmFill;

    /**
     * Plays device PCM through AudioControlManager's track.
     */
    private final OnAudioDataCallback mAudioOut = new OnAudioDataCallback() {
        @Override
        public void onRecieve(String devId, MsgType type, AvData data) {
            // Only the first getSize() bytes of the frame are taken as PCM.
            playPcm(data.getData(), data.getSize());
        }
    };

    public void setOnPlayingCallback(OnPlayingNotifyCallback callback) {
        mOnPlayingCallback = callback;
    }

    public void setSource(DataSource source, Context context) {
        mDataSource = source;
        mContext = context;
    }

    public int findIndexById(UniqueId uniqueId) {
        return mDataSource == null ? -1 : mDataSource.findIndexById(uniqueId);
    }

    public void setPlayDevice(Device device) {
        mPlayDevice = device;
    }

    public Device getPlayDevice() {
        return mPlayDevice;
    }

    public void setCloudPlay(CloudRecordPlayback cloudPlay) {
        mCloudPlay = cloudPlay;
    }

    public void setCloudRecordStorageType(CloudRecordStorageType type) {
        mCloudRecordStorageType = type;
    }

    public void setRecordCallback(RecordCallback callback) {
        mRecordCallback = callback;
        // Kept as well, so that talk can set it on AudioControlManager again once recording has
        // started.
        AudioControlManager.get().setRecordCallback(callback);
    }

    public void setSilence(boolean isSilence) {
        AudioControlManager.get().setSilence(isSilence);
    }

    /**
     * The device of an entry: the entry itself for device sources, the play device otherwise.
     */
    private Device getDevice(int index) {
        // For a Device source, the entry at the index must be a Device, since the cast fails
        // otherwise.
        if (mDataSource.getDataType() == DataType.Device) {
            return (Device) mDataSource.get(index);
        }
        return mPlayDevice;
    }

    /**
     * Row-by-row copy of a row x column matrix.
     */
    public static int[] flatArray(int[][] matrix, int row, int column) {
        // Each row must hold at least column entries: [[1,2],[3,4]] with 2 and 2 gives [1,2,3,4].
        int[] flat = new int[row * column];
        for (int i = 0; i < row; i++) {
            System.arraycopy(matrix[i], 0, flat, i * column, column);
        }
        return flat;
    }

    /**
     * The channels a channel-layout player draws: the channel list, the one cell of a 1x1 matrix,
     * or the device's mixed picture (channel 0) for a larger matrix.
     */
    private static int[] renderChannels(UniqueId uniqueId) {
        Object value = uniqueId.getUniqueId();
        if (value instanceof int[]) {
            return (int[]) value;
        }
        int[][] matrix = (int[][]) value;
        // Example: an id holding {{5}} draws channel 5, while {{1,2},{3,4}} draws channel 0.
        return matrix.length == 1 && matrix[0].length == 1 ? new int[]{matrix[0][0]} : new int[]{0};
    }

    /**
     * Binds the player to the stream: its device id (which recording goes by) and its first-frame
     * and frame-timeout reports, taken to the main thread.
     */
    private void bindPlayer(final UniqueId uniqueId, Device device, VelravikPlayer player) {
        // The device id is set before the listener, so the player carries it from the moment it is
        // bound.
        player.setDeviceId(device.getDeviceId());
        player.setOnPlayerStateChangeListener(new OnPlayerStateChangeListener() {
            @Override
            public void onVideoPlaying(int channel) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener hears RUNNING before the notify callback runs.
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
                        if (mOnPlayingCallback != null) {
                            mOnPlayingCallback.onPlayingNotify(uniqueId);
                        }
                    }
                });
            }

            @Override
            public void onVideoTimout() {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.TIME_OUT);
                    }
                });
            }

            // Size changes are not reported.
            @Override
            public void onVideoSizeChange(int channel, int width, int height) {
            }
        });
    }

    public void startVideo(UniqueId uniqueId, int index, Object player, Parameter parameter) {
        DataType dataType = mDataSource.getDataType();
        // Local files only map an IOException to OTHER_ERROR; every other type needs a
        // VelravikPlayer.
        if (dataType == DataType.Local) {
            try {
                startMediaPlayer(uniqueId, (LocalRecord) mDataSource.get(index), (MediaPlayer) player);
            } catch (IOException e) {
                LogUtil.e(TAG, e);
                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.OTHER_ERROR);
            }
            return;
        }
        VelravikPlayer danaPlayer = (VelravikPlayer) player;
        Device device = getDevice(index);
        // The player is bound before any start call, so its device id and listener are in place
        // when the stream begins. A DataType that matches none of the branches below is bound but
        // never started.
        bindPlayer(uniqueId, device, danaPlayer);
        if (dataType == DataType.Device) {
            startDanaIPCPlayer(uniqueId, device, danaPlayer, parameter);
        } else if (dataType == DataType.Channel || dataType == DataType.MultiChannel) {
            // Channels are set before the start command, taken from the id as renderChannels
            // describes.
            danaPlayer.setChannels(renderChannels(uniqueId));
            startDanaChannelPlayer(uniqueId, device, dataType, danaPlayer);
        } else if (dataType == DataType.Sd) {
            SdRecord record = (SdRecord) mDataSource.get(index);
            // An SD record plays the channel that the record itself names.
            danaPlayer.setChannels(record.getChannelNum());
            startSdPlayer(uniqueId, device, danaPlayer, record);
        } else if (dataType == DataType.Cloud) {
            startCloud(uniqueId, device, (CloudRecordPlayInfo) mDataSource.get(index), danaPlayer);
        }
    }

    /**
     * Decodes the record's frames as a CLOUD_VIDEO session of the device and plays them on the
     * player; its audio is played while audio is on.
     */
    private void startCloud(UniqueId uniqueId, Device device, CloudRecordPlayInfo info, VelravikPlayer player) {
        final String deviceId = device.getDeviceId();
        // A cloud record always draws channel 0.
        player.setChannels(0);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        // Opens a CLOUD_VIDEO session for the device. When the device has no AudioTrackExtendData,
        // it uses 8000 Hz, one channel and 16-bit samples.
        DevicePlayHelper.getInstance().playDevice(mContext, Category.CLOUD_VIDEO, deviceId, new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), player);
        startCloudPlayer(device, player, uniqueId, mCloudPlay, mCloudRecordStorageType, info,
                new CloudRecordPlayback.RawLiveVideoReceiver() {
                    @Override
                    public void onReceive(int channel, int format, long timecode, boolean isKeyFrame, byte[] data) {
                        // Raw frames are wrapped as AvData and pushed into the session's video
                        // callback; if no callback is registered for the device, the frame is
                        // dropped.
                        OnVideoDataCallback callback = DevicePlayHelper.getInstance().getVideoRawDataCallback(Category.CLOUD_VIDEO, deviceId);
                        if (callback != null) {
                            AvData avData = new AvData();
                            avData.setCh_no(channel);
                            avData.setData(data);
                            avData.setSize(data.length);
                            avData.setData_type(com.velravik.sdk.device.constant.DataType.VIDEO_DATA);
                            avData.setKey_frame(isKeyFrame ? 1 : 0);
                            avData.setTime_stamp(timecode);
                            // The numeric format of the cloud frame is mapped to the device SDK's
                            // DataCode.
                            avData.setData_code(DataCode.getDataCode(format));
                            callback.onRecieve(deviceId, MsgType.video_stream, avData);
                        }
                    }

                    // The end of the cloud stream is not acted on here.
                    @Override
                    public void onReceiveEnd(com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener stopListener) {
                    }
                },
                new CloudRecordPlayback.LiveAudioReceiver() {
                    @Override
                    public void onReceiveAudio(byte[] data) {
                        // Cloud audio keeps arriving whether or not it is played; it is dropped
                        // until startAudio sets the flag.
                        if (mCloudAudioOn) {
                            playCloudAudio(data);
                        }
                    }
                });
    }

    /**
     * Cloud audio is G.711 A-law; it is decoded to PCM first.
     */
    private synchronized void playCloudAudio(byte[] data) {
        int codec = DataCode.G711A.intVal();
        // The decoder is opened on first use and reused for every later chunk.
        if (!mCloudAudioCodec.isDecoderInited(codec)) {
            mCloudAudioCodec.openDecoder(codec);
        }
        // Leaves room for four output bytes per input byte, plus one. decode returns the number of
        // bytes written, and nothing is played when that is zero or negative.
        byte[] pcm = new byte[data.length * 4 + 1];
        int size = mCloudAudioCodec.decode(data, data.length, pcm);
        if (size > 0) {
            playPcm(pcm, size);
        }
    }

    /**
     * Cuts little-endian 16-bit PCM into the 80-sample buffers of AudioControlManager's queue. When
     * no free buffer is left the rest of the data is dropped.
     */
    private synchronized void playPcm(byte[] pcm, int length) {
        SyncQueue<short[]> queue = AudioControlManager.get().getQueue();
        // Bytes are read in pairs, so an odd last byte is ignored.
        for (int i = 0; i + 1 < length; i += 2) {
            if (mPcmBlock == null) {
                // A null result means no free buffer; returning here drops the rest of this chunk,
                // and the next call asks again.
                mPcmBlock = queue.producerGet(0);
                mPcmFill = 0;
                if (mPcmBlock == null) {
                    return;
                }
            }
            // Little-endian: the low byte is masked so its sign is not extended. Bytes 0x34,0x12
            // give 0x1234, and 0xFF,0xFF give -1.
            mPcmBlock[mPcmFill++] = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            // With 80-sample buffers, 200 bytes (100 samples) fill one buffer and leave 20 samples
            // waiting in mPcmBlock for the next call.
            if (mPcmFill == mPcmBlock.length) {
                queue.producerPut(mPcmBlock);
                mPcmBlock = null;
            }
        }
    }

    private synchronized void dropPcmBlock() {
        if (mPcmBlock != null) {
            // A part-filled buffer goes back through consumerPut rather than producerPut and is
            // then forgotten, so the next playPcm starts with a fresh buffer.
            AudioControlManager.get().getQueue().consumerPut(mPcmBlock);
            mPcmBlock = null;
        }
    }

    /**
     * Attaches a player to a stream that already runs, without sending a start command.
     */
    public void startIPCVideoNoCmd(UniqueId uniqueId, int index, VelravikPlayer player) {
        Device device = getDevice(index);
        bindPlayer(uniqueId, device, player);
        // Uses the same binding as startVideo, but only attaches the player.
        startDanaIPCPlayerNoCmd(uniqueId, device, player);
    }

    public void stopIPCPlaying(UniqueId uniqueId, int index, VelravikPlayer player) {
        // Only the render view is unbound; the stream and its connection are left alone.
        unbindRenderView(uniqueId, getDevice(index), player);
    }

    public void stopVideo(UniqueId uniqueId, int index, Object player, boolean closeConn, boolean closeStreamOnly, boolean needDrawBlack) {
        DataType dataType = mDataSource.getDataType();
        if (dataType == DataType.Local) {
            stopMediaPlayer(uniqueId, (MediaPlayer) player);
            return;
        }
        VelravikPlayer danaPlayer = (VelravikPlayer) player;
        Device device = getDevice(index);
        // needDrawBlack is used only for SD and cloud sources; Device, Channel and MultiChannel go
        // to stopDanaPlayer with both close flags.
        if (dataType == DataType.Sd) {
            stopSdPlayer(uniqueId, (SdRecord) mDataSource.get(index), device, danaPlayer, closeConn, needDrawBlack);
        } else if (dataType == DataType.Cloud) {
            // The cloud path stops the player first, then the shared playback, then the
            // CLOUD_VIDEO session that startCloud opened.
            stopCloudPlayer(uniqueId, device, danaPlayer, needDrawBlack);
            if (mCloudPlay != null) {
                mCloudPlay.stop();
            }
            if (device != null) {
                DevicePlayHelper.getInstance().stopPlayDevice(Category.CLOUD_VIDEO, device.getDeviceId());
            }
        } else {
            stopDanaPlayer(uniqueId, device, danaPlayer, closeConn, closeStreamOnly);
        }
    }

    /**
     * Stops showing the stream: a device stream keeps running on the device, other sources stop.
     */
    public void stopPlaying(UniqueId uniqueId, int index, Object player, boolean closeConn, boolean closeStreamOnly) {
        // For Device sources the closeConn and closeStreamOnly flags have no effect; the other
        // sources always ask stopVideo to draw black.
        if (mDataSource.getDataType() == DataType.Device) {
            unbindRenderView(uniqueId, getDevice(index), (VelravikPlayer) player);
        } else {
            stopVideo(uniqueId, index, player, closeConn, closeStreamOnly, true);
        }
    }

    public void changeChannel(UniqueId uniqueId, VelravikPlayer player) {
        // Channels are set from the id before the command is sent. The command uses mPlayDevice
        // rather than getDevice, and its errors are only logged.
        player.setChannels(renderChannels(uniqueId));
        changeChannel(uniqueId, mPlayDevice, mDataSource.getDataType(), player, new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e);
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    public void pause(UniqueId uniqueId, Object player) {
        // Chooses the path by the player's class, not by the data type.
        if (player instanceof MediaPlayer) {
            pauseMediaPlayer(uniqueId, (MediaPlayer) player);
            return;
        }
        // A cloud source also pauses the shared playback before the player pauses.
        if (mDataSource.getDataType() == DataType.Cloud && mCloudPlay != null) {
            mCloudPlay.pause();
        }
        pauseDanaPlayer(uniqueId, (VelravikPlayer) player);
    }

    public void resume(UniqueId uniqueId, Object player) {
        if (player instanceof MediaPlayer) {
            resumeMediaPlayer(uniqueId, (MediaPlayer) player);
            return;
        }
        // Resumes in the same order as pause: the shared cloud playback first, then the player.
        if (mDataSource.getDataType() == DataType.Cloud && mCloudPlay != null) {
            mCloudPlay.resume();
        }
        resumeDanaPlayer(uniqueId, (VelravikPlayer) player);
    }

    public void seekTo(UniqueId uniqueId, int msec, Object player) {
        // Seeking applies only to a MediaPlayer; for other players it does nothing, and duration
        // and position read as 0.
        if (player instanceof MediaPlayer) {
            mediaPlayerSeekTo(uniqueId, msec, (MediaPlayer) player);
        }
    }

    public int getDuration(UniqueId uniqueId, Object player) {
        return player instanceof MediaPlayer ? mediaPlayerGetDuration(uniqueId, (MediaPlayer) player) : 0;
    }

    public int getCurrentPosition(UniqueId uniqueId, Object player) {
        return player instanceof MediaPlayer ? mediaPlayerGetCurrentPosition(uniqueId, (MediaPlayer) player) : 0;
    }

    /**
     * Plays the device's sound: a local file plays its own, a cloud record its recorded audio, and
     * a device stream the audio the device starts sending on startAudio.
     */
    public void startAudio(final UniqueId uniqueId, int index, Object player) {
        // A local file reports RUNNING at once and touches neither the audio track nor the device.
        if (mDataSource.getDataType() == DataType.Local) {
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.RUNNING);
            return;
        }
        final Device device = getDevice(index);
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTING);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        try {
            // The track uses the device's sample rate (8000 Hz when unknown), mono and 16-bit. If
            // it cannot start, the result is START_FAIL with no IDLE after it, and the device is
            // not contacted.
            AudioControlManager.get().startAudioTrack(audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, e);
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.START_FAIL);
            return;
        }
        // For a cloud record, turning the flag on is enough; the cloud receiver starts feeding
        // playCloudAudio.
        if (mDataSource.getDataType() == DataType.Cloud) {
            mCloudAudioOn = true;
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.RUNNING);
            return;
        }
        final String deviceId = device.getDeviceId();
        // SD sources use the SDCARD_VIDEO session and all others LIVE_VIDEO; stopAudio makes the
        // same choice, so the callback it removes is the one added here.
        final Category category = mDataSource.getDataType() == DataType.Sd ? Category.SDCARD_VIDEO : Category.LIVE_VIDEO;
        // The audio callback is added before the command is sent, so sound that comes right after
        // the device accepts reaches the track.
        DevicePlayHelper.getInstance().insertAudioDataCallback(category, deviceId, 0, mAudioOut);
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, deviceId, 1);
        StartAudioRequest request = new StartAudioRequest();
        request.setCh_no(1);
        // The command runs on a new thread and its result is handled on the main thread. It is
        // retried up to twice, one second apart, with no player check; three failures reach
        // onError after about two seconds of waiting.
        getCommand().startAudio(setupCmdDeviceInfo(device, true), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new AutoRetryPlayFunc(deviceId, 2, 1000, false, null))
                .subscribe(new Subscriber<StartAudioResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes each earlier step, then reports START_FAIL followed by IDLE.
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, deviceId, 1);
                        DevicePlayHelper.getInstance().insertAudioDataCallback(category, deviceId, 0, null);
                        AudioControlManager.get().stopAudioTrack();
                        dropPcmBlock();
                        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.START_FAIL);
                        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.IDLE);
                    }

                    @Override
                    public void onNext(StartAudioResponse response) {
                        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
                        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.RUNNING);
                    }
                });
    }

    /**
     * Stops playing the sound. The device goes on sending it until the stream stops.
     */
    public void stopAudio(UniqueId uniqueId, int index, Object player, boolean closeStreamOnly, boolean needDrawBlack) {
        if (mDataSource.getDataType() != DataType.Local) {
            Device device = getDevice(index);
            // The cloud flag is cleared for every non-local source, which stops cloud audio from
            // being queued.
            mCloudAudioOn = false;
            if (device != null) {
                Category category = mDataSource.getDataType() == DataType.Sd ? Category.SDCARD_VIDEO : Category.LIVE_VIDEO;
                DevicePlayHelper.getInstance().insertAudioDataCallback(category, device.getDeviceId(), 0, null);
                StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
            }
            // Stopping the track and dropping the part-filled buffer also covers the cloud path,
            // which added no device callback.
            AudioControlManager.get().stopAudioTrack();
            dropPcmBlock();
        }
        // STOPPED then IDLE are reported for every source, including local files.
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * Starts talking to the device: once it accepts startTalkBack, the microphone is recorded and
     * sent to it.
     */
    public void talk(final UniqueId uniqueId, int index, Object player) {
        final Device device = getDevice(index);
        final String deviceId = device.getDeviceId();
        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STARTING);
        // Talk is watched before the command, and onError removes the watch; unlike startAudio,
        // the command is not retried.
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_TALKBACK, deviceId, 1);
        StartTalkBackRequest request = new StartTalkBackRequest();
        request.setCh_no(1);
        getCommand().startTalkBack(setupCmdDeviceInfo(device, true), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StartTalkBackResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, deviceId, 1);
                        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.START_FAIL);
                        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.IDLE);
                    }

                    @Override
                    public void onNext(StartTalkBackResponse response) {
                        // The microphone starts only after the device accepts; the stored record
                        // callback is set once recording has begun.
                        AudioControlManager.get().startAudioRecord(device, TALK_SAMPLE_RATE,
                                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        AudioControlManager.get().setRecordCallback(mRecordCallback);
                        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STARTED);
                        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.RUNNING);
                    }
                });
    }

    /**
     * Stops the microphone; unless closeStreamOnly, a device that was talked to is told with
     * stopTalkBack.
     */
    public void stopTalk(UniqueId uniqueId, int index, boolean closeStreamOnly, boolean needBlack) {
        Device device = getDevice(index);
        // The microphone is stopped first, whatever state the device is in.
        AudioControlManager.get().stopAudioRecord();
        if (device != null) {
            // Whether talk was running is read before the unwatch that follows, so stopTalkBack is
            // sent only for a device whose talk StateMonitor was still tracking.
            boolean talking = StateMonitor.getInstance().isPlayingLiveTalkback(device.getDeviceId(), 1);
            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
            if (talking && !closeStreamOnly) {
                StopTalkBackRequest request = new StopTalkBackRequest();
                request.setCh_no(1);
                // The command is sent without waiting: its reply is ignored, its errors are
                // logged, and the stop states below do not depend on it.
                getCommand().stopTalkBack(setupCmdDeviceInfo(device, true), request)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<BaseCmdResponse>() {
                            @Override
                            public void call(BaseCmdResponse response) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtil.e(TAG, throwable);
                            }
                        });
            }
        }
        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.IDLE);
    }

    public void videoRecord(UniqueId uniqueId, String path, VelravikPlayer player) {
        // The id is stored before recording starts, so that stopVideoRecord can match it.
        mRecordingId = uniqueId;
        startRecord(uniqueId, path, player);
    }

    /**
     * Only a recording this controller started is stopped.
     */
    public void stopVideoRecord(UniqueId uniqueId, VelravikPlayer player) {
        // Calls for any other id, or when no recording is stored, do nothing.
        if (mRecordingId != null && mRecordingId.equals(uniqueId)) {
            mRecordingId = null;
            stopRecord(uniqueId, player);
        }
    }

    public void release() {
        if (mCloudPlay != null) {
            mCloudPlay.stop();
        }
        // Closing under the same lock as playCloudAudio lets a decode that is already running
        // finish before the decoder closes.
        synchronized (this) {
            mCloudAudioCodec.closeDecoder();
        }
        dropPcmBlock();
    }
}
