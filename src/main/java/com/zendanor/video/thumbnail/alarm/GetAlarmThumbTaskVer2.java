/*
 * Plays a cloud recording whose location arrives as one path string and decodes frames from it
 * until a thumbnail result is reached. run splits the path into bucket, host and object, fills a
 * CloudRecordPlayInfo with those and the start offset, starts playback and blocks on a one-shot
 * latch. The raw-frame receiver and frame listener release that latch through stopCloudRecord in
 * four cases: a final decode result, an unsupported frame type, stream end or a fetch failure.
 */
package com.zendanor.video.thumbnail.alarm;

import android.content.Context;

import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.video.jni.CloudPlayback;

import java.util.concurrent.CountDownLatch;

public class GetAlarmThumbTaskVer2 extends GetAlarmThumbTask {
    private static final String TAG = "GetAlarmThumbTaskVer2";

    /**
     * Cleared to null by stopCloudRecord and never recreated, so each task serves a single
     * playback.
     */
    private CloudRecordPlayback mPlayback = new CloudRecordPlayback();
    private OnCloudRecordObtainFramesListener mOnCloudRecordObtainFramesListener;
    private CloudRecordPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;
    private String bucket;
    private String host;
    private String object;
    private final String recordPath;
    private final long offset;
    /**
     * Shared with the callbacks; with a count of one, the first countDown frees run and later ones
     * have no effect.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);
    public GetAlarmThumbTaskVer2(Context context, String id, long priority, ThumbTaskProxy.Ver2Param param) {
        super(context, id, priority);

        this.recordPath = param.recordPath;
        this.offset = param.offset;
    }

    @Override
    public void run() {
        super.run();

        // Nothing is parsed or played once the base run has set bitmapObtained.
        if (bitmapObtained) {
            return;
        }

        // record path has the form "<bucket>.<host>/<object>"
        try {
            int indexDot = recordPath.indexOf(".");
            int indexSlash = recordPath.indexOf("/");
            // For "bkt.oss.example/dir/a.mp4" the first dot is at 3 and the first slash at 15,
            // giving bucket "bkt", host "oss.example" and object "dir/a.mp4". A null path, a
            // missing dot or slash, or a slash before the first dot makes these calls throw, and
            // the catch turns that into failed.
            bucket = recordPath.substring(0, indexDot);
            host = recordPath.substring(indexDot + 1, indexSlash);
            object = recordPath.substring(indexSlash + 1);
        } catch (Exception e) {
            failed("failed to parse save_path:" + e.getMessage());
            return;
        }

        // Callbacks are built only after parsing succeeds, and before playback because they are
        // passed into it.
        initCallback();
        CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();
        cloudRecordPlayInfo.setBucket(bucket);
        cloudRecordPlayInfo.setHost(host);
        cloudRecordPlayInfo.setPath(object);
        cloudRecordPlayInfo.setOffset(offset);
        boolean played = mPlayback.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE,
                cloudRecordPlayInfo,
                mRawLiveVideoReceiver,
                mOnCloudRecordObtainFramesListener);
        // A refused start leaves the latch untouched, and run returns right after reporting.
        if (!played) {
            failed("播放视频失败");
            stopCloudRecord();
        } else {
            try {
                // Blocks until onReceive, onReceiveEnd or onObtainFailed counts the latch down.
                mCountDownLatch.await();
            } catch (InterruptedException e) {
                failed(e.getMessage());
                stopCloudRecord();
            }
        }
    }

    private void initCallback() {
        mOnCloudRecordObtainFramesListener = new OnCloudRecordObtainFramesListener() {
            @Override
            public boolean onObtainFrameDatasCallback(String cloudRecordId, CloudPlayback.RecordFrameData recordFrameData) {
                return false;
            }

            @Override
            public void onObtainFailed(String cloudRecordId) {
                failed("OnCloudRecordObtainFramesListener#onObtainFailed()");
                stopCloudRecord();
                mCountDownLatch.countDown();
            }
        };

        mRawLiveVideoReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int avChannelId, int frameType, long timeStamp, boolean isKeyFrame, byte[] frameData) {
                // only frame formats 1 and 4 are handed to the decoder
                if (frameType == 1 ||
                        frameType == 4) {
                    int ret = decode(frameType, timeStamp, isKeyFrame, frameData);
                    // SUCCESS and FAILED end playback and release run; any other result, such as
                    // GOON, keeps playback going so the next frame is decoded.
                    if (ret == SUCCESS) {
                        stopCloudRecord();
                        mCountDownLatch.countDown();
                    } else if (ret == FAILED) {
                        stopCloudRecord();
                        mCountDownLatch.countDown();
                    }
                } else {
                    // An unsupported frame type fails the task at once instead of being skipped.
                    failed("非H264码流：" + frameType);
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onReceiveEnd(OnCloudRecordPlaybackStateListener onCloudRecordPlaybackStateListener) {
                // Stream end releases run without calling failed.
                stopCloudRecord();
                mCountDownLatch.countDown();
            }
        };
    }

    /**
     * Nulling mPlayback makes repeated calls from several callbacks stop it only once. The
     * decoder is released with it, as no frame is decoded after the stop.
     */
    private void stopCloudRecord() {
        if (mPlayback != null) {
            mPlayback.stop();
            mPlayback = null;
            destroyDecoder();
        }
    }
}
