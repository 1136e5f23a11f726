/*
 * Fetches one cloud-recording security token for a device channel at the alarm timestamp, turns it
 * into a playback request and plays that recording only far enough to decode a thumbnail frame.
 * run builds the callbacks first. The RxJava chain then maps the token to a CloudRecordPlayInfo,
 * and the subscriber starts playback and blocks on a one-shot latch. The raw-frame receiver and
 * frame listener pass frames to the inherited decode. On a final decode result, stream end or
 * failure, they call stopCloudRecord and count the latch down, which lets run return. Failures are
 * reported through the inherited failed.
 */
package com.zendanor.video.thumbnail.alarm;

import android.content.Context;

import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.video.jni.CloudPlayback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetAlarmThumbTaskVer1 extends GetAlarmThumbTask {

    private static final String TAG = "GetAlarmThumbTaskVer1";
    /**
     * Created with the task and cleared to null by stopCloudRecord; nothing recreates it, so it
     * serves a single playback.
     */
    private CloudRecordPlayback mPlayback = new CloudRecordPlayback();
    private OnCloudRecordObtainFramesListener mOnCloudRecordObtainFramesListener;
    private CloudRecordPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;
    private final long timestamp;
    private final String deviceId;
    private final int chanNo;
    /**
     * One-shot gate between run and the playback callbacks. With a count of one, the first
     * countDown releases await, and later countDown calls from other callbacks have no effect.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);

    public GetAlarmThumbTaskVer1(Context context, String id, long priority, ThumbTaskProxy.Ver1Param ver1Param) {
        super(context, id, priority);

        this.timestamp = ver1Param.timestamp;
        this.deviceId = ver1Param.deviceId;
        this.chanNo = ver1Param.chanNo;
    }

    @Override
    public void run() {
        super.run();

        // bitmapObtained is read after super.run; when it is already true, no token request or
        // playback is started.
        if (bitmapObtained) {
            return;
        }

        // The callbacks must exist before playback starts, because
        // playVideoToCatchPicByCloudRecordPlayInfo receives them as arguments.
        initCallback();

        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        // Asks for a single token for this device, channel and moment; the flatMap below only
        // inspects the first token and its first sign info.
        request.setNum(1);
        request.setCur_time(timestamp);
        request.setChan_no(chanNo);
        request.setDevice_id(deviceId);

        CloudService.getService()
                .getCloudSecurityTokens(1001, request, false)
                .flatMap(new Func1<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                    @Override
                    public Observable<CloudSecurityToken> call(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                        List<SignInfo> signInfos = getCloudSecurityTokensResult
                                .getCloudSecurityTokens()
                                .get(0)
                                .getSign_info();
                        // A missing or empty sign list, or a non-zero ret_code on its first entry,
                        // becomes an error that reaches the Throwable action below. An exception
                        // thrown inside this function, such as from get(0) on an empty token list,
                        // also ends the stream as an error under RxJava's operator rules.
                        if (signInfos == null || signInfos.size() == 0 || signInfos.get(0).getRet_code() != 0) {
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        } else {
                            return Observable.from(getCloudSecurityTokensResult.getCloudSecurityTokens());
                        }
                    }
                })
                .map(new Func1<CloudSecurityToken, CloudRecordPlayInfo>() {
                    @Override
                    public CloudRecordPlayInfo call(CloudSecurityToken cloudSecurityToken) {
                        CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();

                        SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                        // The URL is plain concatenation with no separators added: prefix "p/",
                        // name "a", suffix "?s=" and sign "k" give "p/a?s=k".
                        String path = cloudSecurityToken.getUrl_prefix() + signInfo.getName() + cloudSecurityToken.getUrl_suffix() + signInfo.getSign();

                        cloudRecordPlayInfo.setPath(path);
                        cloudRecordPlayInfo.setOffset(cloudSecurityToken.getOffset());
                        cloudRecordPlayInfo.setStartTime(cloudSecurityToken.getCur_time());
                        cloudRecordPlayInfo.setSize(signInfo.getSize());
                        cloudRecordPlayInfo.setType(1);
                        cloudRecordPlayInfo.setChannel(chanNo);
                        cloudRecordPlayInfo.setSignInfo(signInfo);
                        return cloudRecordPlayInfo;
                    }
                })
                .subscribe(new Action1<CloudRecordPlayInfo>() {
                    @Override
                    public void call(CloudRecordPlayInfo cloudRecordPlayInfo) {
                        // The id joins device id and token start time, so device "cam7" and start
                        // time 1500 give "cam7_1500".
                        String cloud_id = deviceId + "_" + cloudRecordPlayInfo.getStartTime();
                        cloudRecordPlayInfo.setId(cloud_id);
                        boolean played = mPlayback.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE,
                                cloudRecordPlayInfo,
                                mRawLiveVideoReceiver,
                                mOnCloudRecordObtainFramesListener);
                        // When the start is refused, this branch reports, stops and counts down
                        // directly instead of waiting.
                        if (!played) {
                            failed("播放视频失败");
                            stopCloudRecord();
                            mCountDownLatch.countDown();
                        } else {
                            try {
                                // Blocks the subscribing thread until onReceive, onReceiveEnd or
                                // onObtainFailed counts the latch down.
                                mCountDownLatch.await();
                            } catch (InterruptedException e) {
                                failed(e.getMessage());
                                stopCloudRecord();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Receives errors from the token request and from the flatMap and map
                        // steps, and reports them with the throwable's message appended.
                        failed("查询设备云录像记录信息失败:" + throwable.getMessage());
                    }
                });
    }

    private void initCallback() {
        mOnCloudRecordObtainFramesListener = new OnCloudRecordObtainFramesListener() {
            @Override
            public boolean onObtainFrameDatasCallback(String cloudRecordId, CloudPlayback.RecordFrameData recordFrameData) {
                // Frame data delivered here is not used; decoding happens only in the raw
                // receiver's onReceive.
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
                    // Any result other than GOON ends playback and releases run, whether it is
                    // success or failure; GOON leaves the latch closed so the next frame gets
                    // decoded.
                    if (ret != GOON) {
                        stopCloudRecord();
                        mCountDownLatch.countDown();
                    }
                } else {
                    // Any other frame type fails the task on the first such frame rather than
                    // being skipped.
                    failed("非H264码流：" + frameType);
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onReceiveEnd(OnCloudRecordPlaybackStateListener onCloudRecordPlaybackStateListener) {
                // Stream end releases run without calling failed here.
                stopCloudRecord();
                mCountDownLatch.countDown();
            }
        };
    }

    /**
     * mPlayback is nulled so that repeated calls from several callbacks stop it only once. The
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
