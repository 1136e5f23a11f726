/*
 * Fetches an alarm thumbnail from a cloud-stored recording when the superclass run has not already
 * produced one. The record path is split into bucket, host and object. Those values and the offset
 * go into a play-info request, and playback starts with two callbacks. initCallback must build
 * those callbacks first, since their fields are passed to the play call. The calling thread then
 * blocks on a one-shot latch. Each callback that ends the attempt stops playback through
 * stopCloudRecord and counts the latch down, which lets run return.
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

public class GetAlarmThumbTaskVer4 extends GetAlarmThumbTask {

    private static final String TAG = GetAlarmThumbTaskVer4.class.getSimpleName();

    /**
     * Not final, because run strips the port from it in place before parsing.
     */
    private String recordPath;
    private final long offset;

    private String bucket;
    private String host;
    private String object;

    private CloudRecordPlayback mPlayback = new CloudRecordPlayback();
    /**
     * Count of one: the first countDown releases run. Later countDowns from other callbacks leave
     * the count at zero and have no effect.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);
    private OnCloudRecordObtainFramesListener mOnCloudRecordObtainFramesListener;
    private CloudRecordPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;

    public GetAlarmThumbTaskVer4(Context context, String taskId, long taskPriority, ThumbTaskProxy.Ver4Param ver4Param) {
        super(context, taskId, taskPriority);

        recordPath = ver4Param.recordPath;
        offset = ver4Param.offset;
    }

    @Override
    public void run() {
        super.run();
        if (bitmapObtained) {
            return;
        }

        // Example: "bk.hostA:8080/dir/clip" becomes "bk.hostA/dir/clip", giving bucket "bk", host
        // "hostA" and object "dir/clip". Only the first dot and the first slash count, so a host
        // may itself contain dots.
        try {
            // save_path is split into bucket.host/object after dropping the ":8080" port
            if (recordPath.contains(":8080")) {
                recordPath = recordPath.replace(":8080", "");
            }
            // A path with no dot gives -1 here, and a slash before the first dot makes the host
            // range reversed. Both throw inside substring, as does a null path, and all of them
            // end in the catch below.
            int indexDot = recordPath.indexOf(".");
            int indexSlash = recordPath.indexOf("/");
            bucket = recordPath.substring(0, indexDot);
            host = recordPath.substring(indexDot + 1, indexSlash);
            object = recordPath.substring(indexSlash + 1);
        } catch(Exception e) {
            failed("failed to parse save_path:" + e.getMessage());
            return;
        }

        // Must run before the play call, which receives the listener and receiver fields that
        // initCallback assigns.
        initCallback();
        CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();
        cloudRecordPlayInfo.setBucket(bucket);
        cloudRecordPlayInfo.setHost(host);
        cloudRecordPlayInfo.setPath(object);
        cloudRecordPlayInfo.setOffset(offset);
        boolean isSuccess = mPlayback.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, cloudRecordPlayInfo, mRawLiveVideoReceiver, mOnCloudRecordObtainFramesListener);
        if (!isSuccess){
            failed("播放视频失败");
            // Stops the playback object even though it failed to start, which also nulls it and
            // releases the decoder.
            stopCloudRecord();
        } else {
            try {
                // There is no timeout. The wait ends only on onObtainFailed, an unsupported codec,
                // decode status 0 or 1, the end of playback, or an interrupt.
                mCountDownLatch.await();
            } catch (InterruptedException e) {
                // On interrupt the task is failed and playback stopped here, as no callback has
                // released the latch.
                failed(e.getMessage());
                stopCloudRecord();
            }
        }
    }

    private void initCallback() {
        mOnCloudRecordObtainFramesListener = new OnCloudRecordObtainFramesListener() {
            @Override
            public boolean onObtainFrameDatasCallback(String taskId, CloudPlayback.RecordFrameData recordFrameData) {
                return false;
            }

            @Override
            public void onObtainFailed(String taskId) {
                failed("OnCloudRecordObtainFramesListener#onObtainFailed()");
                stopCloudRecord();
                mCountDownLatch.countDown();
            }
        };

        mRawLiveVideoReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int codecId, int pixel, long mpSecond, boolean keyFrame, byte[] data) {
                // Only codec ids 1 and 4 reach the decoder; any other id fails the task on the
                // first frame that carries it.
                if (!(codecId == 1 || codecId == 4)) {
                    failed("非H264码流：" + codecId);
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                    return;
                }

                // decode and its SUCCESS and FAILED codes come from the superclass. Any other
                // status keeps playback running and the latch held, so the next frame is tried.
                int status = decode(codecId, mpSecond, keyFrame, data);
                if (status == SUCCESS) {
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                } else if (status == FAILED){
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onReceiveEnd(OnCloudRecordPlaybackStateListener stateListener) {
                // No failed call is made here: the stream ran out before decode reported success
                // or failure, and run is simply released.
                stopCloudRecord();
                mCountDownLatch.countDown();
            }
        };
    }

    /**
     * The field is nulled after stop, so calls from several callbacks stop playback only once and
     * it can't be restarted. The decoder is released with it, as no frame is decoded after the
     * stop.
     */
    private void stopCloudRecord() {
        if (mPlayback != null) {
            mPlayback.stop();
            mPlayback = null;
            destroyDecoder();
        }
    }
}
