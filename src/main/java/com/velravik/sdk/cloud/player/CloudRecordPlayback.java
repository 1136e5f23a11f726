/*
 * Plays cloud recordings by pairing a native CloudPlayback decoder with a
 * CloudRecordDownloadHelper. Downloaded chunks are pushed into the decoder, and decoded raw video
 * and audio frames go to receivers supplied by the caller. Each play method follows the same
 * order: check its arguments, clear the stop flag, uninit and re-init the shared native player,
 * create a new session uuid, build adapter callbacks, start the download, then call playByVideoRaw
 * and report success when it returns 0. Chunks come back through writeDataBytes, which drops any
 * chunk whose uuid is not the current one. pause, resume and stop act on both the helper and the
 * decoder, and a pause flag makes callback threads block in pauseLock until resume notifies them.
 */
package com.velravik.sdk.cloud.player;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlayedTimeCallback;
import com.velravik.sdk.cloud.download.CloudRecordDownloadHelper;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.CloudPlayback;
import com.velravik.video.jni.CloudPlayback.AudioReceiver;
import com.velravik.video.jni.CloudPlayback.VideoRawReceiver;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * 云存储接口封装
 */

public class CloudRecordPlayback {

    private final static String TAG = "DanaDevSession";

    /**
     * Created once in the constructor and reused for every session. Play methods uninit and init
     * it rather than replacing it, so the error listener bound in the constructor stays attached.
     */
    private CloudPlayback cloudPlayBack;
    /**
     * Replaced by every play call that gets past its checks, so pause, resume and stop always act
     * on the most recently created helper. It is null until the first such call.
     */
    private CloudRecordDownloadHelper mDownloadHelper;
    /**
     * The audio adapters of the CloudRecordPlayInfo play paths read this field on every frame, so
     * setAudioReceiver can swap or clear the target during playback. The push-message play path
     * forwards to its own argument instead.
     */
    private LiveAudioReceiver mAudioReceiver;

    /**
     * True from init until stop. pause and resume return early when it is false, and the retry
     * loop in writeDataBytes also checks it.
     */
    private volatile boolean isInit = false;
    /**
     * Session token, replaced on every play call. writeDataBytes compares each incoming chunk's
     * uuid with it.
     */
    private volatile String uuid = "default";
    /**
     * Monitor used only by pauseLock and unLockPauseLock, kept separate from the instance monitor.
     */
    private Object mPauseLock = new Object();
    /**
     * Set by pause only when a download helper exists, and cleared by resume. Every thread that
     * passes through pauseLock reads it.
     */
    private volatile boolean mIsPausing = false;
    /**
     * Set by stop and cleared at the start of every play call. The retry loop in writeDataBytes
     * reads it without holding the instance monitor, so it can end that loop while another thread
     * holds the monitor.
     */
    AtomicBoolean hasStop = new AtomicBoolean(false);

    /**
     * Incremented on every native write attempt in writeDataBytes, including failed attempts that
     * are then retried.
     */
    int id;
    /**
     * Read when the native error callback fires, so a listener set after construction still
     * receives errors.
     */
    private PlaybackErrorListener listener = null;

    /**
     * 是否是关联录像
     */
    public static boolean isMsgLinkToRecord(PushMsg pushMsg) {
        // A null message or an empty path gives false. Any path containing "clips" gives true. Any
        // other path must match the whole regex: for example, "abc.host/dir/a.mp4" splits into
        // "abc", ".", "host", "/" and "dir/a.mp4" and passes, while "abc.host:80/dir/a.mp4" fails
        // because ':' is not alphanumeric.
        if (pushMsg == null
                || TextUtils.isEmpty(pushMsg.getRecordPath())) {
            return false;
        }
        // Tested with contains rather than as a pattern, so it matches anywhere in the path, as in
        // "cam/clips/a.mp4".
        String eventRegEx = "clips";                                                    //事件录像标志
        String recordRegEx = "^([0-9a-zA-Z]+)(\\.)([0-9a-zA-Z]+)/(.+)$";    //连续录像正则表达式
        if (pushMsg.getRecordPath().contains(eventRegEx)) {
            return true;
        } else {
            // Pattern.matches needs the whole path to match, not just a part of it.
            return pushMsg.getRecordPath().contains(".")
                    && Pattern.matches(recordRegEx, pushMsg.getRecordPath());
        }
    }

    private WeakReference<OnCloudRecordPlayedTimeCallback> weakRefPlayedTimeCallback;

    /**
     * The native error callback is wired to the listener field here, so native errors reach the
     * caller as a PlaybackErrorListener call that carries this wrapper.
     */
    public CloudRecordPlayback() {
        cloudPlayBack = new CloudPlayback();
        cloudPlayBack.setOnErrorListener(new CloudPlayback.ErrorListener() {
            @Override
            public void onError(CloudPlayback cloudPlayback) {
                if (listener != null) {
                    listener.onPlaybackError(CloudRecordPlayback.this);
                }
            }
        });
    }

    public void setOnErrorListener(PlaybackErrorListener listener) {
        this.listener = listener;
    }

    /**
     * Held only weakly, and read only when a play method starts. If the caller keeps no strong
     * reference, the callback may be collected and never attached. A callback set after a play
     * call has started takes effect only on the next play call.
     */
    public void setOnCloudRecordPlayedTimeCallback(OnCloudRecordPlayedTimeCallback callback) {
        weakRefPlayedTimeCallback = new WeakReference<>(callback);
    }

    /**
     * Plays the recording named by a push message's path. Both receivers, the message and
     * cloudType must be non-null, while the state listener may be null. cloudType is only
     * null-checked: the native player and the helper are always given FILE_STORAGE. A path
     * rejected below still returns false after the native player has been re-initialized, so
     * isInit stays true until stop.
     */
    public synchronized boolean playVideoRawByPushMsg(
            final CloudRecordStorageType cloudType,
            final PushMsg pushMsg,
            final RawLiveVideoReceiver videoReceiver,
            final LiveAudioReceiver audioReceiver,
            final OnCloudRecordPlaybackStateListener playbackStateListener) {
        if (videoReceiver == null
                || audioReceiver == null
                || pushMsg == null
                || cloudType == null) {
            return false;
        }
        // Cleared first so that the writeDataBytes loop runs for this session after an earlier
        // stop.
        hasStop.set(false);
        // The native object is shared between sessions, so the previous session is torn down
        // before init.
        if (isInit) {
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(CloudRecordStorageType.FILE_STORAGE.getType());
        // The new uuid is set before the helper is built with it, so any chunk still arriving from
        // an older helper fails the check in writeDataBytes.
        uuid = UUID.randomUUID().toString();
        isInit = true;
        // Forwards straight to the argument and skips pauseLock, unlike the CloudRecordPlayInfo
        // paths, so audio frames are not held back by pause here.
        AudioReceiver AReceiver = new AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] data) {
                audioReceiver.onReceiveAudio(data);
            }
        };

        VideoRawReceiver VReceiver = new VideoRawReceiver() {
            @Override
            public void onReceive(int channel, int format, long timecode, boolean isKeyFrame, byte[] data) {
                videoReceiver.onReceive(channel, format, timecode, isKeyFrame, data);
            }
        };

        // Every chunk goes through writeDataBytes, which keeps the delivering thread until the
        // decoder accepts the chunk, the session stops, or the chunk's uuid is found to be stale.
        CloudRecordDownloadHelper.OnDownloadDatasListener datasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String fileName,
                                                int videoCodec, int audioCodec, byte[] datas,
                                                int dataSize, boolean isEnd, boolean endOfWrite) {
                writeDataBytes(uuid, fileName, videoCodec, audioCodec, datas, dataSize, isEnd, endOfWrite);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

            // A missing file produces no callback to the caller on this path.
            @Override
            public void onDownFileNull() {

            }

            @Override
            public void onDownloadError(Exception e) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        };

        if(!isMsgLinkToRecord(pushMsg)) {
            return false;
        }

        // Only realfilePath is passed on. The part before the first '.' and the part between it
        // and the first ':' (or the first '/' when there is no ':') only have to be non-empty.
        // For "abc.host:80/dir/a.mp4" the three parts are "abc", "host" and "dir/a.mp4"; for the
        // continuous-record path "abc.host/dir/a.mp4" they are the same. A path with no '/'
        // after its first '.' is refused.
        String recordPath = pushMsg.getRecordPath();
        if (recordPath.indexOf("/") < recordPath.indexOf(".")) {
            return false;
        }
        int bucketSplitIndex = recordPath.indexOf(".");
        String recordPathDomain = recordPath.substring(0, bucketSplitIndex);
        // A ':' anywhere in the path ends the domain part, even one that comes after the first
        // '/'. Only realfilePath goes on to the helper.
        int hostSplitIndex = recordPath.contains(":") ? recordPath.indexOf(":") : recordPath.indexOf("/");
        String domain = recordPath.substring(bucketSplitIndex + 1, hostSplitIndex);
        int fileNameFirstSplit = recordPath.indexOf("/");
        String realfilePath = recordPath.substring(fileNameFirstSplit + 1);
        if (TextUtils.isEmpty(recordPathDomain)
                || TextUtils.isEmpty(domain)
                || TextUtils.isEmpty(realfilePath)) {
            return false;
        }

        // getRecordTimeLen is narrowed to int by the cast. Compared with
        // playVideoToCatchPicByPushMsg, this call passes false where that one passes true, and it
        // fixes the storage type to FILE_STORAGE.
        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),pushMsg.getDeviceId(),0,
                uuid, false, CloudRecordStorageType.FILE_STORAGE, (int)pushMsg.getRecordTimeLen(), realfilePath, true);
        mDownloadHelper.setOnDownloadDatasListener(datasListener);
        mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
        // The download starts before playback. This method holds the instance monitor, so any
        // chunk delivered on another thread waits at writeDataBytes's synchronized block until
        // this method returns.
        mDownloadHelper.startDownload();
        // The caller's listener is attached directly, so the end of playback is reported as-is,
        // with none of the restart handling used on the CloudRecordPlayInfo paths.
        cloudPlayBack.setOnPlaybackStateListener(playbackStateListener);
        // The weak reference is resolved once here, and a callback that has already been collected
        // is skipped.
        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
            if (callback != null) {
                cloudPlayBack.setOnCloudRecordPlayedTimeCallback(callback);
            }
        }
        // Success means the native call returned exactly 0. Any other code gives false, while the
        // download already started keeps running until stop.
        int ret = cloudPlayBack.playByVideoRaw(false, VReceiver, AReceiver);
        return ret == 0;

    }

    /**
     * Takes effect at the next audio frame of a CloudRecordPlayInfo session, because those
     * adapters read the field on every frame. Passing null silences audio.
     */
    public void setAudioReceiver(LiveAudioReceiver audioReceiver) {
        this.mAudioReceiver = audioReceiver;
    }

    /**
     * The device id is the part of getId() before its first '_': "dev01_123" gives "dev01". An id
     * without '_' makes indexOf return -1, and substring(0, -1) throws
     * StringIndexOutOfBoundsException. audioReceiver is not checked and may be null. A speed above
     * 1 selects true as the first playByVideoRaw argument.
     */
    public synchronized boolean playVideoRawByCloudRecordPlayInfo(
            final CloudRecordStorageType cloudType,
            final CloudRecordPlayInfo cloudRecordPlayInfo,
            final RawLiveVideoReceiver videoReceiver,
            final LiveAudioReceiver audioReceiver,
            final OnCloudRecordPlaybackStateListener playbackStateListener) {
        if (videoReceiver == null
                || cloudRecordPlayInfo == null
                || cloudType == null) {
            return false;
        }
        // Stored before the adapters are created, because they read the field rather than the
        // argument.
        setAudioReceiver(audioReceiver);
        hasStop.set(false);

        if (isInit) {
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(cloudType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        // The native callback thread blocks in pauseLock while paused before the frame is
        // delivered, so no audio reaches the caller during a pause.
        AudioReceiver AReceiver = new AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] data) {
                pauseLock();
                if (mAudioReceiver != null) {
                    mAudioReceiver.onReceiveAudio(data);
                }
            }
        };

        VideoRawReceiver VReceiver = new VideoRawReceiver() {
            @Override
            public void onReceive(int channel, int format, long timecode, boolean isKeyFrame, byte[] data) {
                pauseLock();
                videoReceiver.onReceive(channel, format, timecode, isKeyFrame, data);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener datasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String fileName,
                                                int videoCodec, int audioCodec, byte[] datas,
                                                int dataSize, boolean isEnd, boolean endOfWrite) {
                // Blocking here, before writeDataBytes takes the instance monitor, means a pause
                // that begins before the chunk arrives does not hold that monitor while waiting.
                pauseLock();
                writeDataBytes(uuid, fileName, videoCodec, audioCodec, datas, dataSize, isEnd, endOfWrite);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

            @Override
            public void onDownFileNull() {

            }

            @Override
            public void onDownloadError(Exception e) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        };

        // Apart from the device id, the fields of the play info are passed through, and the offset
        // is narrowed to int by the cast.
        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),cloudRecordPlayInfo.getId().substring(0,cloudRecordPlayInfo.getId().indexOf("_")),
                cloudRecordPlayInfo.getSize(), uuid, false, cloudType, (int)cloudRecordPlayInfo.getOffset(),
                cloudRecordPlayInfo.getStartTime(), true, cloudRecordPlayInfo.getChannel(),cloudRecordPlayInfo.getType(),cloudRecordPlayInfo.getSignInfo(),cloudRecordPlayInfo.getPath(),cloudRecordPlayInfo.getSpeed());
        mDownloadHelper.setOnDownloadDatasListener(datasListener);
        mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
        mDownloadHelper.startDownload();

        // On end, if the helper reports isNotContinueFile, the player is restarted with
        // FILE_STORAGE and the download is restarted, and the caller's onPlaybackEnd is not
        // called. Otherwise the end is forwarded. mDownloadHelper is read when the event fires, so
        // it is the most recently created helper.
        cloudPlayBack.setOnCloudRecordPlaybackStateListener(new OnCloudRecordPlaybackStateListener() {
            @Override
            public void onPlaybackEnd() {
                if(mDownloadHelper.isNotContinueFile()){
                    cloudPlayBack.stop();
                    cloudPlayBack.uninit();

                    // isInit and uuid are left unchanged, so chunks from the restarted download
                    // still pass the uuid check in writeDataBytes.
                    cloudPlayBack.init(CloudRecordStorageType.FILE_STORAGE.getType());

                    // 播放新的录像
                    cloudPlayBack.playByVideoRaw(false, VReceiver, AReceiver);
                    mDownloadHelper.reStartDownload();
                }else{
                    if (playbackStateListener != null) {
                        playbackStateListener.onPlaybackEnd();
                    }
                }
            }

            @Override
            public void onPlaybackError() {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        });

        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
            if (callback != null) {
                cloudPlayBack.setOnCloudRecordPlayedTimeCallback(callback);
            }
        }
        int retCode;
        // For example, speed 2 passes true, while speed 1 or 0.5 passes false.
        if(cloudRecordPlayInfo.getSpeed() > 1){
           retCode = cloudPlayBack.playByVideoRaw(true, VReceiver, AReceiver);
        }else{
            retCode = cloudPlayBack.playByVideoRaw(false, VReceiver, AReceiver);
        }
        return retCode == 0;
    }

    /**
     * Gets frames for still pictures. Audio is discarded, and true is always the first
     * playByVideoRaw argument. Download errors go to callback.onObtainFailed(null), and no state
     * listener or played-time callback is attached. The adapters skip pauseLock, so during a pause
     * only writeDataBytes holds back chunks. The helper receives true and false in the two flag
     * positions where the playback paths pass false and true.
     */
    public synchronized boolean playVideoToCatchPicByCloudRecordPlayInfo(
            final CloudRecordStorageType cloudType,
            final CloudRecordPlayInfo cloudRecordPlayInfo,
            final RawLiveVideoReceiver videoReceiver,
            final OnCloudRecordObtainFramesListener callback) {
        if (videoReceiver == null
                || cloudRecordPlayInfo == null
                || cloudType == null) {
            return false;
        }
        hasStop.set(false);
        if (isInit) {
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(cloudType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        AudioReceiver AReceiver = new AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] data) {
            }
        };

        VideoRawReceiver VReceiver = new VideoRawReceiver() {
            @Override
            public void onReceive(int channel, int format, long timecode, boolean isKeyFrame, byte[] data) {
                videoReceiver.onReceive(channel, format, timecode, isKeyFrame, data);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener datasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String fileName,
                                                int videoCodec, int audioCodec, byte[] datas,
                                                int dataSize, boolean isEnd, boolean endOfWrite) {
                writeDataBytes(uuid, fileName, videoCodec, audioCodec, datas, dataSize, isEnd, endOfWrite);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback errorListener = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownFileNull() {
            }

            @Override
            public void onDownloadError(Exception e) {
                if (callback != null) {
                    callback.onObtainFailed(null);
                }
            }
        };

        // Logs the play info's toString() before the download starts.
        LogUtil.d("CloudRecordPlayBack",cloudRecordPlayInfo.toString());
        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),cloudRecordPlayInfo.getId().substring(0,cloudRecordPlayInfo.getId().indexOf("_")),
                cloudRecordPlayInfo.getSize(), uuid, true, cloudType, (int)cloudRecordPlayInfo.getOffset(),
                cloudRecordPlayInfo.getStartTime(), false, cloudRecordPlayInfo.getChannel(),cloudRecordPlayInfo.getType(),cloudRecordPlayInfo.getSignInfo(),cloudRecordPlayInfo.getPath(),cloudRecordPlayInfo.getSpeed());

        mDownloadHelper.setOnDownloadDatasListener(datasListener);
        mDownloadHelper.setOnDownloadErrorCallback(errorListener);
        mDownloadHelper.startDownload();

        int retCode = cloudPlayBack.playByVideoRaw(true, VReceiver, AReceiver);
        return retCode == 0;

    }


    /**
     * Differs from the four-argument overload in passing true as the helper's ninth argument and 0
     * in place of getType(), and in letting isOnlyKeyFrame choose the first playByVideoRaw
     * argument instead of fixing it to true.
     */
    public synchronized boolean playVideoToCatchPicByCloudRecordPlayInfo(
            final CloudRecordStorageType cloudType,
            final CloudRecordPlayInfo cloudRecordPlayInfo,
            final RawLiveVideoReceiver videoReceiver,
            final OnCloudRecordObtainFramesListener callback,
            boolean isOnlyKeyFrame) {
        if (videoReceiver == null
                || cloudRecordPlayInfo == null
                || cloudType == null) {
            return false;
        }
        hasStop.set(false);

        if (isInit) {
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(cloudType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        AudioReceiver AReceiver = new AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] data) {
            }
        };

        VideoRawReceiver VReceiver = new VideoRawReceiver() {
            @Override
            public void onReceive(int channel, int format, long timecode, boolean isKeyFrame, byte[] data) {
                videoReceiver.onReceive(channel, format, timecode, isKeyFrame, data);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener datasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String fileName,
                                                int videoCodec, int audioCodec, byte[] datas,
                                                int dataSize, boolean isEnd, boolean endOfWrite) {
                writeDataBytes(uuid, fileName, videoCodec, audioCodec, datas, dataSize, isEnd, endOfWrite);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback errorListener = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownFileNull() {
            }

            @Override
            public void onDownloadError(Exception e) {
                if (callback != null) {
                    callback.onObtainFailed(null);
                }
            }
        };

        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),cloudRecordPlayInfo.getId().substring(0,cloudRecordPlayInfo.getId().indexOf("_")),
                cloudRecordPlayInfo.getSize(), uuid, true, cloudType, (int)cloudRecordPlayInfo.getOffset(),
                cloudRecordPlayInfo.getStartTime(), true, cloudRecordPlayInfo.getChannel(),0,cloudRecordPlayInfo.getSignInfo(),cloudRecordPlayInfo.getPath(),cloudRecordPlayInfo.getSpeed());
        mDownloadHelper.setOnDownloadDatasListener(datasListener);
        mDownloadHelper.setOnDownloadErrorCallback(errorListener);
        mDownloadHelper.startDownload();

        int retCode = cloudPlayBack.playByVideoRaw(isOnlyKeyFrame, VReceiver, AReceiver);
        return retCode == 0;

    }

    /**
     * Same as the five-argument playVideoRawByCloudRecordPlayInfo except that autoPlay goes to the
     * helper in place of true, and the first playByVideoRaw argument is always false, whatever the
     * speed.
     */
    public synchronized boolean playVideoRawByCloudRecordPlayInfo(
            final CloudRecordStorageType cloudType,
            final CloudRecordPlayInfo cloudRecordPlayInfo,
            final RawLiveVideoReceiver videoReceiver,
            final LiveAudioReceiver audioReceiver,
            final OnCloudRecordPlaybackStateListener playbackStateListener,
            boolean autoPlay) {
        if (videoReceiver == null
                || cloudRecordPlayInfo == null
                || cloudType == null) {
            return false;
        }
        setAudioReceiver(audioReceiver);
        hasStop.set(false);

        if (isInit) {
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(cloudType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        AudioReceiver AReceiver = new AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] data) {
                // Both receivers wait while paused, as in the other pausable path, and this wait
                // happens outside the instance monitor.
                pauseLock();
                if (mAudioReceiver != null) {
                    mAudioReceiver.onReceiveAudio(data);
                }
            }
        };

        VideoRawReceiver VReceiver = new VideoRawReceiver() {
            @Override
            public void onReceive(int channel, int format, long timecode, boolean isKeyFrame, byte[] data) {
                pauseLock();
                videoReceiver.onReceive(channel, format, timecode, isKeyFrame, data);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener datasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String fileName,
                                                int videoCodec, int audioCodec, byte[] datas,
                                                int dataSize, boolean isEnd, boolean endOfWrite) {
                writeDataBytes(uuid, fileName, videoCodec, audioCodec, datas, dataSize, isEnd, endOfWrite);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

            @Override
            public void onDownFileNull() {

            }

            @Override
            public void onDownloadError(Exception e) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        };

        // The device id is taken from the text before the first '_' in the id, which is the same
        // rule and the same failure case as in the five-argument overload.
        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),cloudRecordPlayInfo.getId().substring(0,cloudRecordPlayInfo.getId().indexOf("_")),
                cloudRecordPlayInfo.getSize(), uuid, false, cloudType, (int)cloudRecordPlayInfo.getOffset(),
                cloudRecordPlayInfo.getStartTime(), autoPlay, cloudRecordPlayInfo.getChannel(),cloudRecordPlayInfo.getType(),cloudRecordPlayInfo.getSignInfo(),cloudRecordPlayInfo.getPath(),cloudRecordPlayInfo.getSpeed());
        mDownloadHelper.setOnDownloadDatasListener(datasListener);
        mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
        mDownloadHelper.startDownload();


        // The same end handling as the five-argument overload: a non-continuous file restarts the
        // player and the download instead of reporting the end to the caller.
        cloudPlayBack.setOnCloudRecordPlaybackStateListener(new OnCloudRecordPlaybackStateListener() {
            @Override
            public void onPlaybackEnd() {
                if(mDownloadHelper.isNotContinueFile()){
                    cloudPlayBack.stop();
                    cloudPlayBack.uninit();

                    cloudPlayBack.init(CloudRecordStorageType.FILE_STORAGE.getType());

                    // 播放新的录像
                    cloudPlayBack.playByVideoRaw(false, VReceiver, AReceiver);
                    mDownloadHelper.reStartDownload();
                }else{
                    if (playbackStateListener != null) {
                        playbackStateListener.onPlaybackEnd();
                    }
                }
            }

            @Override
            public void onPlaybackError() {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        });

        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
            if (callback != null) {
                cloudPlayBack.setOnCloudRecordPlayedTimeCallback(callback);
            }
        }

        int retCode = cloudPlayBack.playByVideoRaw(false, VReceiver, AReceiver);
        return retCode == 0;

    }

    /**
     * The receivers here skip pauseLock, so during a pause only chunks inside writeDataBytes are
     * held back. The helper uses its shorter constructor, with no start time, channel, type, sign
     * info or speed. The caller's state listener is attached directly, so there is no restart when
     * the file is not continuous. isEnableSpeed is inverted: true passes false to playByVideoRaw.
     */
    public synchronized boolean playVideoRawByCloudRecordPlayInfoWithControlSpeed(boolean isEnableSpeed,
                                                                                  final CloudRecordStorageType cloudType,
                                                                                  final CloudRecordPlayInfo cloudRecordPlayInfo,
                                                                                  final RawLiveVideoReceiver videoReceiver,
                                                                                  final LiveAudioReceiver audioReceiver,
                                                                                  final OnCloudRecordPlaybackStateListener playbackStateListener,
                                                                                  boolean autoPlay) {
        if (videoReceiver == null
                || cloudRecordPlayInfo == null
                || cloudType == null) {
            return false;
        }
        setAudioReceiver(audioReceiver);
        hasStop.set(false);

        if (isInit) {
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(cloudType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        AudioReceiver AReceiver = new AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] data) {
                if (mAudioReceiver != null) {
                    mAudioReceiver.onReceiveAudio(data);
                }
            }
        };

        VideoRawReceiver VReceiver = new VideoRawReceiver() {
            @Override
            public void onReceive(int channel, int format, long timecode, boolean isKeyFrame, byte[] data) {
                videoReceiver.onReceive(channel, format, timecode, isKeyFrame, data);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener datasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String fileName,
                                                int videoCodec, int audioCodec, byte[] datas,
                                                int dataSize, boolean isEnd, boolean endOfWrite) {
                writeDataBytes(uuid, fileName, videoCodec, audioCodec, datas, dataSize, isEnd, endOfWrite);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

            @Override
            public void onDownFileNull() {

            }

            @Override
            public void onDownloadError(Exception e) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        };

        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),cloudRecordPlayInfo.getId().substring(0,cloudRecordPlayInfo.getId().indexOf("_")),
                cloudRecordPlayInfo.getSize(), uuid, false, cloudType, (int) cloudRecordPlayInfo.getOffset(), cloudRecordPlayInfo.getPath(), autoPlay);
        mDownloadHelper.setOnDownloadDatasListener(datasListener);
        mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
        mDownloadHelper.startDownload();


        cloudPlayBack.setOnPlaybackStateListener(playbackStateListener);

        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
            if (callback != null) {
                cloudPlayBack.setOnCloudRecordPlayedTimeCallback(callback);
            }
        }

        int retCode = cloudPlayBack.playByVideoRaw(!isEnableSpeed, VReceiver, AReceiver);
        return retCode == 0;

    }


    /**
     * Unlike playVideoRawByPushMsg, this uses cloudType for both the native player and the helper,
     * and it needs no audio receiver because audio is discarded.
     */
    public synchronized boolean playVideoToCatchPicByPushMsg(
            final CloudRecordStorageType cloudType
            , final PushMsg pushMsg
            , final RawLiveVideoReceiver videoReceiver
            , final OnCloudRecordObtainFramesListener callback) {
        if (videoReceiver == null
                || pushMsg == null
                || cloudType == null) {
            return false;
        }
        hasStop.set(false);
        if (isInit) {
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(cloudType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        AudioReceiver AReceiver = new AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] data) {
            }
        };

        VideoRawReceiver VReceiver = new VideoRawReceiver() {
            @Override
            public void onReceive(int channel, int format, long timecode, boolean isKeyFrame, byte[] data) {
                videoReceiver.onReceive(channel, format, timecode, isKeyFrame, data);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener datasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String fileName,
                                                int videoCodec, int audioCodec, byte[] datas,
                                                int dataSize, boolean isEnd, boolean endOfWrite) {
                writeDataBytes(uuid, fileName, videoCodec, audioCodec, datas, dataSize, isEnd, endOfWrite);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback errorListener = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownFileNull() {
            }

            @Override
            public void onDownloadError(Exception e) {
                if (callback != null) {
                    callback.onObtainFailed(null);
                }
            }
        };

        if(!isMsgLinkToRecord(pushMsg)) {
            return false;
        }

        // Here the domain ends at the first '/' rather than at a ':'. For example, "ab.cd/x/y.mp4"
        // gives "ab", "cd" and "x/y.mp4". A path with no '/' after its first '.' is refused.
        String recordPath = pushMsg.getRecordPath();
        // The explicit '.' check refuses a "clips" path without a dot, such as "x/clips/a", before
        // indexOf can return -1 for the substring calls below.
        if(!recordPath.contains(".") || recordPath.indexOf("/") < recordPath.indexOf(".")) {
            return false;
        }
        int bucketSplitIndex = recordPath.indexOf(".");
        String recordPathDomain = recordPath.substring(0, bucketSplitIndex);
        int fileNameFirstSplit = recordPath.indexOf("/");
        String domain = recordPath.substring(bucketSplitIndex + 1, fileNameFirstSplit);
        String realfilePath = recordPath.substring(fileNameFirstSplit + 1);
        if (TextUtils.isEmpty(recordPathDomain)
                || TextUtils.isEmpty(domain)
                || TextUtils.isEmpty(realfilePath)) {
            return false;
        }

        // This passes true where playVideoRawByPushMsg passes false, and it uses the caller's
        // cloudType.
        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),pushMsg.getDeviceId(),0,
                uuid, true, cloudType, (int) pushMsg.getRecordTimeLen(), realfilePath, true);

        mDownloadHelper.setOnDownloadDatasListener(datasListener);
        mDownloadHelper.setOnDownloadErrorCallback(errorListener);
        mDownloadHelper.startDownload();

        int retCode = cloudPlayBack.playByVideoRaw(true, VReceiver, AReceiver);
        return retCode == 0;

    }


    /**
     * 暂停播放
     */
    public void pause() {
        // Does nothing before the first successful init or after stop.
        if (!isInit) {
            return;
        }
        if(mDownloadHelper != null) {
            // The flag is set before the helper is paused, so callback threads block at their next
            // pauseLock even if data is already on its way.
            mIsPausing = true;
            mDownloadHelper.pause();
        }
        if(cloudPlayBack != null) {
            cloudPlayBack.pause();
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Does nothing when not initialized. stop relies on this call while isInit is still true
        // to release blocked threads.
        if (!isInit) {
            return;
        }
        if(mDownloadHelper != null) {
            // The flag must be cleared before the notify. Woken threads re-check it in pauseLock,
            // and if they still saw true they would wait again with no further wake.
            mIsPausing = false;
            unLockPauseLock();
            mDownloadHelper.resume();
        }
        if(cloudPlayBack != null) {
            cloudPlayBack.resume();
        }
    }

    // 暂停期间阻塞调用线程，直到恢复播放
    private void pauseLock() {
        // The flag is read and re-read after every wake under the lock that resume notifies on,
        // so a resume can't slip in between the read and the wait. An interrupt is only logged,
        // and the wait goes on.
        synchronized (mPauseLock) {
            while (mIsPausing) {
                try {
                    mPauseLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void unLockPauseLock() {
        synchronized (mPauseLock) {
            // Wakes every thread blocked in pauseLock, which can be the audio, video and download
            // threads at once.
            mPauseLock.notifyAll();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // hasStop is set first so that a writer in the writeDataBytes loop exits. resume then
        // releases any writer blocked in pauseLock while it holds the instance monitor. Without
        // that, the synchronized block below could wait forever. stop itself is not synchronized,
        // so both steps run even while another thread holds the monitor.
        hasStop.set(true);
        resume();
        synchronized (CloudRecordPlayback.this) {
            // uninit runs only while initialized, so calling stop twice does not uninit the native
            // player twice.
            if (isInit) {
                if(mDownloadHelper != null) {
                    mDownloadHelper.stopDownload();
                }
                cloudPlayBack.stop();
                cloudPlayBack.uninit();
            }
            isInit = false;
        }

    }

    /**
     * 播放视频数据。
     *
     * @param uuid 用来处理过度加结束访问云存储时产生串播放问题的,保证重建实例的时候生效
     */
    public void writeDataBytes(String uuid, String fileName, int videoCodec, int audioCodec,
                               byte[] bytes, int dataLength, boolean headFlag, boolean tailFlag) {

        // The monitor serializes writers with play calls and stop. A chunk whose uuid is not the
        // current one is dropped: after a new play call, the old helper's chunks return at once.
        // The incoming uuid must be non-null, because equals is called on it.
        synchronized (CloudRecordPlayback.this) {
            if (!uuid.equals(this.uuid)) {
                return;
            }
            boolean ret = false;
            // Retries until the decoder accepts the chunk or the session ends. isInit is cleared
            // only inside the monitor that this loop holds, so in practice hasStop is what ends
            // the loop from outside.
            while (!hasStop.get() && isInit) {
                // Waits here while paused, still holding the instance monitor, until resume
                // notifies.
                pauseLock();

                id++;
                ret = cloudPlayBack.writeDataBytes(fileName, videoCodec, audioCodec, bytes, dataLength, headFlag, tailFlag);

                if (ret) {
                    break;
                } else {
                    try {
                        // A 2 ms back-off between rejected writes. An interrupt is logged, and the
                        // retry goes on.
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Releases the native player if stop was never called. The download helper is not stopped
     * here.
     */
    protected void finalize() throws Throwable {
        if (isInit) {
            cloudPlayBack.uninit();
        }
        super.finalize();
    }


    /**
     * Adds nothing to AudioReceiver, because the override only redeclares the method.
     */
    public interface LiveAudioReceiver extends AudioReceiver {

        @Override
        void onReceiveAudio(byte[] data);
    }

    /**
     * Extends VideoRawReceiver with onReceiveEnd, which takes a playback state listener.
     */
    public interface RawLiveVideoReceiver extends VideoRawReceiver {
        @Override
        void onReceive(int channel, int format, long timecode, boolean iskeyframe, byte[] data);

        void onReceiveEnd(OnCloudRecordPlaybackStateListener stopListener);
    }


    /**
     * Receives the wrapper instance, not the native CloudPlayback that raised the error.
     */
    public interface PlaybackErrorListener {
        void onPlaybackError(CloudRecordPlayback cloudRecordPlayback);
    }


}
