/*
 * Starts a cloud record playback only to pull raw video frames out of it for a push message,
 * handing each frame to a listener until the listener says it has enough. The entry method checks
 * its inputs, builds one CloudRecordPlayback and a receiver bound to it, then picks one of two
 * paths. For messages not linked to a record, it asks for device servers, then for play info by
 * device, channel and message time, and plays the first entry as file storage. Otherwise it plays
 * straight from the push message with the given storage type. Failures to start are reported
 * through onObtainFailed with the same request ID.
 */
package com.velravik.sdk.cloud.player;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.video.jni.CloudPlayback;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * 云录像图片获取的工具类
 *
 */
public class CloudRecordObtainFramesUtil {
    /**
     * Returns the playback at once, before any frame arrives, so the caller can stop it; returns
     * null when storageType, deviceId, listener or info is null, and then no callback fires.
     */
    public CloudRecordPlayback obtainRecordPictureByTimeStampFromPushMsg(final String requestId,
                                                                         final CloudRecordStorageType storageType,
                                                                         final String deviceId,
                                                                         final int channel,
                                                                         PushMsg info,
                                                                         final OnCloudRecordObtainFramesListener listener) {
        if( null != storageType )
        {
            if( null !=deviceId )
            {
                if( null != listener )
                {
                    if( null != storageType )
                    {
                        if (info != null) {
                            // Final so the receiver below can stop this same playback once the
                            // listener is done.
                            final CloudRecordPlayback cloudPlay = new CloudRecordPlayback();
                            // Wraps each raw frame into a RecordFrameData with the same channel,
                            // format, timestamp, key frame flag and data array; the end of the
                            // stream does nothing here.
                            CloudRecordPlayback.RawLiveVideoReceiver videoReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {
                                @Override
                                public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data) {
                                    if (listener != null) {
                                        CloudPlayback.RecordFrameData frame = new CloudPlayback.RecordFrameData();
                                        frame.channel = channel;
                                        frame.format = format;
                                        frame.timeStamp = timeStamp;
                                        frame.isKeyFrame = isKeyFrame;
                                        frame.data = data;
                                        // A true return from the listener means no more frames are
                                        // needed; false keeps playback running and frames coming.
                                        boolean over = listener.onObtainFrameDatasCallback(requestId, frame);
                                        //图片接收完成,停止播放
                                        if (over && null != cloudPlay) {
                                            cloudPlay.stop();
                                        }
                                    }
                                }

                                @Override
                                public void onReceiveEnd(OnCloudRecordPlaybackStateListener listener) {

                                }
                            };
                            if( info.getRecordPath().contains("https://") )
                            {
                                info.setRecordPath(info.getRecordPath().substring("https://".length(), info.getRecordPath().length()));
                            }
                            // Messages not linked to a record go the file storage route, looked up
                            // by device, channel and the message's create time; linked ones are
                            // played from the message itself.
                            if (!CloudRecordPlayback.isMsgLinkToRecord(info)) {
                                fileStorageRecordPlay(cloudPlay, requestId, deviceId, channel, info.getCreateTime(), listener, videoReceiver);
                            } else {
                                streamStorageRecordPlay(cloudPlay, requestId, storageType, info, listener, videoReceiver);
                            }
                            return cloudPlay;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The device server result is not read in either callback; both success and error go on to the
     * play info request, so the server query only sets the order in which the two requests run.
     */
    private void fileStorageRecordPlay(final CloudRecordPlayback cloudPlay, final String requestId, final String deviceId,
                                       final int channel, final long playTime,
                                       final OnCloudRecordObtainFramesListener listener,
                                       final CloudRecordPlayback.RawLiveVideoReceiver videoReceiver) {
        //先获取单一一个服务器信息
        Velravik.get().getCloudService()
                .getDeviceServers(0, Arrays.asList(deviceId))
                .subscribe(new Action1<GetDeviceServersResult>() {
                    @Override
                    public void call(GetDeviceServersResult getDeviceServersResult) {
                        /**
                         * 服务器信息获取成功,接着获取播放信息
                         *
                         * 注 : 此处存储方式固定为1,表示云端存储的录像,不是手机本地存储的录像
                         */
                        requestCloudRecordInfo(cloudPlay,
                                requestId,
                                deviceId,
                                channel,
                                playTime,
                                listener,
                                videoReceiver);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //服务器信息获取失败,仍继续获取播放信息
                        requestCloudRecordInfo(cloudPlay,
                                requestId,
                                deviceId,
                                channel,
                                playTime,
                                listener,
                                videoReceiver);
                    }
                });
    }

    /**
     * Asynchronous: results arrive in the subscriber, so the caller learns nothing here; outcomes
     * reach the listener as frames or as onObtainFailed.
     */
    private void requestCloudRecordInfo(final CloudRecordPlayback cloudPlay, final String requestId, final String deviceId,
                                        final int channel, final long playTime,
                                        final OnCloudRecordObtainFramesListener listener,
                                        final CloudRecordPlayback.RawLiveVideoReceiver videoReceiver) {
        Velravik.get().getCloudService().getCloudRecordPlayInfo(1, deviceId, channel, playTime)
                .subscribe(new Action1<GetCloudRecordPlayInfoResult>() {
                    @Override
                    public void call(GetCloudRecordPlayInfoResult getCloudRecordPlayInfoResult) {
                        //获取云录像播放信息成功,开始播放视频
                        List<CloudRecordPlayInfo> list = getCloudRecordPlayInfoResult.getCloudRecordPlayInfoList();
                        // Only the first play info entry is used; a null or empty list counts as
                        // failure.
                        if (null != list && !list.isEmpty()) {
                            boolean ret = cloudPlay.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE,
                                    list.get(0),
                                    videoReceiver,
                                    listener
                            );
                            // A false return means playback did not start, so no frames will come
                            // and the listener is told now.
                            if(!ret)
                            {
                                if( null != listener )
                                    listener.onObtainFailed(requestId);
                            }
                        } else {
                            if( null != listener )
                                listener.onObtainFailed(requestId);
                        }
                    }
                }, new Action1<Throwable>() {
                    // An error from the play info request ends the attempt; unlike the device
                    // server step, there is no fallback.
                    @Override
                    public void call(Throwable throwable) {
                        if( null != listener )
                            listener.onObtainFailed(requestId);
                    }
                });
    }

    /**
     * Starts synchronously from the push message; failure is reported only when the start call
     * returns false.
     */
    private void streamStorageRecordPlay(CloudRecordPlayback cloudPlay,
                                         String requestId,
                                         CloudRecordStorageType storageType,
                                         PushMsg info,
                                         OnCloudRecordObtainFramesListener listener,
                                         CloudRecordPlayback.RawLiveVideoReceiver videoReceiver) {
        boolean ret = cloudPlay.playVideoToCatchPicByPushMsg(storageType, info, videoReceiver, listener);
        if(!ret)
        {
            if( null != listener )
                listener.onObtainFailed(requestId);
        }
    }
}
