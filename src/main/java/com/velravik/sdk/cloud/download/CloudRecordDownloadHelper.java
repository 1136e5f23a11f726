/*
 * Downloads cloud video recordings over HTTP byte-range requests and streams the bytes to a
 * listener in 16 KB chunks, moving from one recording object to the next. startDownload runs
 * everything on a background executor thread. initOkHttpClient picks the first object from the
 * stored sign info, the speed API or the alarm clip API, then downloading() runs: it reads the
 * tail index for codecs and start offset, downloads the range, checks completion, retries on
 * failure and recurses into the next object. Shared state covers the current object URL, size,
 * offset and range, plus a bounded queue of upcoming objects filled by network callbacks and a
 * handler. Other threads control it through volatile flags and a pause lock.
 */
package com.velravik.sdk.cloud.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.cache.DeviceCloudEncodeCache;
import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.cloud.entity.CloudDownloadInfo;
import com.velravik.sdk.cloud.entity.CloudEncodeInfo;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSpeedResult;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @attention 多次下载，重复使用
 */
public class CloudRecordDownloadHelper {

    private static final String TAG = "nel-cloud";

    private Context mContext;
    private String mUuid;
    /**
     * Holds the full request URL of the current object, not just a key; it is passed straight to
     * Request.Builder.url and replaced whenever the next entry is taken.
     */
    private String mObjectName;
    /**
     * Set just before moving on; preJudgeFileIsContinuity compares its 8-digit number with the new
     * object's, and reStartDownload clears it so the next object counts as a first file.
     */
    private String mLastObjectName;//上一次下载的对象名称
    private String mDeviceId;

    private static final String HOST_PROTOCOL = "http://";
    private static final int DEFAULT_MAX_CONCURRENT_REQ = 5;
    private static final int DEFAULT_MAX_ERROR_RETRY_TIMES = 5;
    private static final int DEFAULT_SOCKET_TIME_OUT = 20 * 1000;
    private static final int DEFAULT_CONNECTION_TIME_OUT = 20 * 1000;
    /**
     * Size of the trailing block in file-storage objects; calculateUsableRange leaves it out of
     * the media range and queryObjectUsableRange fetches it to read codecs and the start offset.
     */
    private static final int FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE = 2 * 1024;

    private long mTotalSize;
    /**
     * Inclusive byte range of media in the current object, recomputed per object;
     * checkObjectDownloadOver compares the downloaded index with its end and reports not finished
     * while it is null.
     */
    private Range mUsableRange;
    private int mTotalDownloadSize = 0;
    /**
     * Index of the last byte received for the current object. It starts at range begin minus one,
     * so after n bytes it equals begin + n - 1; range 0..97951 is complete after 97952 bytes.
     */
    private long mDownloadedIndex = -1;
    private long mAlarmTime;
    /**
     * Start byte of the next range request. It advances with each chunk and is reset to 0 between
     * objects; -1 means the start offset must be read from the object's tail index.
     */
    private long mOffset;
    private int mAudioCodec;
    private int mVideoCodec;
    private boolean mAutoDownloadNext = false;
    /**
     * Volatile because stopDownload and the catch-picture timeout clear it from other threads
     * while the download thread checks it after each chunk.
     */
    private volatile boolean mContinueDownloading = true;

    /**
     * Byte cap in catch-picture mode: checkObjectDownloadOver counts the object as done once
     * mTotalDownloadSize reaches 2 MB, even if the range holds more.
     */
    private static final int DEFAULT_CATCH_PICTURE_SIZE = 2 * 1024 * 1024;
    private static final int MSG_CATCH_PIC_TIME_OUT = 1;
    private static final int MAX_CATCH_PIC_TOLERATE_TIME = 30 * 1000;
    /**
     * retryDownload retries while the counter is at most this value, so a run of failures gets
     * four retries, counter 0 to 3, before it gives up.
     */
    private static final int MAX_RETRY_DOWNLOAD_TIMES = 3;

    /**
     * Set by stopDownload and cleared by initOkHttpClient; while it is set, putData drops incoming
     * entries so late network callbacks can't refill the queue.
     */
    boolean isStopped;
    public int frameGap;
    private boolean mIsCatchPic = false;
    private int mRetryDownloadTimes = 0;
    private CloudRecordStorageType mCloudType;
    private OkHttpClient mOkHttpClient;
    /**
     * Holds the objects to download next. It is filled by the alarm fetch, the speed fetch and
     * putData, and drained by downloading and gainNextObject.
     */
    private LinkedBlockingQueue<CloudDownloadInfo> mDownloadInfoBlockQueue;
    private OnDownloadDatasListener mDownloadDatasListener;
    private OnDownloadStateListener mDownloadStateListener;
    private OnDownloadErrorCallback mDownloadErrorCallback;
    /**
     * Monitor for pausing: the read loop waits on it while isPausing is set, and resume notifies
     * it.
     */
    private Object mPauseLock = new Object();
    private volatile boolean isPausing = false;

    private boolean misFirstFile = false;

    /**
     * Values for the ERROR_TYPE extra: getCloudRecordPlayInfo sends ERRO_TYPE_ZERO when it has a
     * sign info, and gainNextObject sends ERRO_TYPE_ONE when the next object can't be had.
     */
    public static final int ERRO_TYPE_ZERO = 0;// 广播错误类型：正常
    public static final int ERRO_TYPE_ONE = 1;// 广播错误类型：出错

    /**
     * Extra keys used by both sendLocalBroadcast overloads.
     */
    public static final String ERR_CODE = "ErrCode";
    public static final String OUT_TIME = "OutTime";
    public static final String ERROR_TYPE = "ErrorType";

    /**
     * Device type from the constructor. 1 selects the regular path (sign info or speed API) and
     * any other value the alarm clip path; it also decides whether a numbering gap ends the run.
     */
    private int type = 1;
    /**
     * Playback speed. Above 1, downloading skips the tail index query and takes objects from the
     * speed API; stopDownload resets it to 1.
     */
    private int speed = 1;
    private int channel = 1;

    /**
     * Full constructor for regular and speed playback: it stores the sign info and download URL
     * that getCloudRecordPlayInfo turns into the first object, plus the speed and channel sent to
     * the speed API.
     */
    public CloudRecordDownloadHelper(Context context, String deviceId, long totalSize, String uuid, boolean isCatchPicture,
                                     CloudRecordStorageType type, int offset,
                                     long alarmTime, boolean autoDownloadNext, int channel, int deviceType, SignInfo signInfo, String durl, int speed) {
        mContext = context;
        mAlarmTime = alarmTime;
        mOffset = offset;
        mAutoDownloadNext = autoDownloadNext;
        mCloudType = type;
        mIsCatchPic = isCatchPicture;
        mUuid = uuid;
        mDeviceId = deviceId;
        mTotalSize = totalSize;
        // Capacity 50: put calls block once this many entries are waiting.
        mDownloadInfoBlockQueue = new LinkedBlockingQueue<>(50);
        this.type = deviceType;
        this.speed = speed;
        this.channel = channel;
        // Device type 0 marks the helper as starting on its first file.
        if (deviceType == 0) setFirstFile(true);
        this.mSignInfo = signInfo;
        this.mDownloadPath = durl;
    }

    /**
     * Variant without sign info, speed or channel, which keep their defaults; with device type 1
     * at speed 1, getCloudRecordPlayInfo then finds no sign info and reports an error through the
     * callback.
     */
    public CloudRecordDownloadHelper(Context context, String deviceId, long totalSize, String uuid, boolean isCatchPicture,
                                     CloudRecordStorageType type, int offset,
                                     long alarmTime, boolean autoDownloadNext, int deviceType) {
        mContext = context;
        mAlarmTime = alarmTime;
        mOffset = offset;
        mAutoDownloadNext = autoDownloadNext;
        mCloudType = type;
        mIsCatchPic = isCatchPicture;
        mUuid = uuid;
        mDeviceId = deviceId;
        mTotalSize = totalSize;
        mDownloadInfoBlockQueue = new LinkedBlockingQueue<>(50);
        this.type = deviceType;
        if (deviceType == 0) setFirstFile(true);
    }

    private void setFirstFile(boolean isFirstFile) {
        this.misFirstFile = isFirstFile;
    }

    private boolean isIsFirstFile() {
        return misFirstFile;
    }

    /**
     * Variant that starts from a known object URL with no context or device type, so type stays 1.
     * getCloudRecordPlayInfo leaves mObjectName untouched when sign info is null, so the given URL
     * is downloaded.
     */
    public CloudRecordDownloadHelper(Context context, String deviceId, long totalSize, String uuid, boolean isCatchPicture,
                                     CloudRecordStorageType type, int offset,
                                     String objectName, boolean autoDownloadNext) {
        mObjectName = objectName;
        mOffset = offset;
        mAutoDownloadNext = autoDownloadNext;
        mCloudType = type;
        mIsCatchPic = isCatchPicture;
        mUuid = uuid;
        mDeviceId = deviceId;
        mTotalSize = totalSize;
        mDownloadInfoBlockQueue = new LinkedBlockingQueue<>(50);
        setContinueDownloading(true);
    }

    /**
     * 设置开始接收数据的回调
     *
     * @param datasListener OnDownloadDatasListener
     */
    public void setOnDownloadDatasListener(OnDownloadDatasListener datasListener) {
        mDownloadDatasListener = datasListener;
    }

    public void setOnDownloadErrorCallback(OnDownloadErrorCallback errorCallback) {
        mDownloadErrorCallback = errorCallback;
    }

    /**
     * 设置下载状态的回调
     *
     * @param downloadStateListener OnDownloadStateListener
     */
    public void setOnDownloadStateListener(OnDownloadStateListener downloadStateListener) {
        mDownloadStateListener = downloadStateListener;
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        LogUtil.e(TAG, "CloudRecordDownloadHelper(" + this + "): startDownload");

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Lowers the worker's priority, since it blocks on network reads for the whole
                // run.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // When the static test flag is set, initTestOssClient runs instead and the OkHttp
                // path is skipped.
                if (tested) {
                    initTestOssClient();
                    return;
                }
                initOkHttpClient();
            }
        });
        executor.shutdown();
    }

    /**
     * Can be called from any thread. Clearing the continue flag makes the read loop return after
     * its current chunk, isStopped makes putData ignore late entries, and removing message 0
     * cancels a scheduled speed fetch. resume comes last so a reader parked on the pause lock
     * wakes and sees the stop.
     */
    public void stopDownload() {
        LogUtil.e("dwj-cloud-speedup", "CloudRecordDownloadHelper(" + this + "): downloading false stopDownload");
        LogUtil.e("zzq-cloud", "stopDownload setContinue false");
        setNotContinueFile(false);
        setContinueDownloading(false);
        isStopped = true;
        speed = 1;
        nextStartTime = 0;
        speedTimeLine = 0;
        handler.removeMessages(0);
        // Empties the queue so a later start doesn't pick up entries from this run.
        mDownloadInfoBlockQueue.clear();
        resume();
    }

    /**
     * Restarts on the calling thread from the current object and mOffset; clearing mLastObjectName
     * makes the next continuity check treat the following object as a first file.
     */
    public void reStartDownload() {
        setNotContinueFile(false);
        setContinueDownloading(true);
        mLastObjectName = null;
        setFirstFile(true);
        downloading();
    }

    /**
     * Downloads the current object, then calls itself for the next one, so one call runs the whole
     * chain on the calling thread. It finds the usable range, downloads from mOffset to its end,
     * confirms completion, then takes the next object from the queue or the server. A failed range
     * query or download restores mOffset and goes through retryDownload.
     */
    private void downloading() {
        // Saved so a failed attempt restarts from the same byte, not from wherever the partial
        // read left mOffset.
        long reTryOffset = mOffset;
        boolean queryRangeRet;
        // Speed-mode objects skip the tail index query; their codecs come from the speed API's URL
        // parameters.
        if (speed > 1) queryRangeRet = true;
        else queryRangeRet = queryObjectUsableRange();
        if (queryRangeRet) {
            boolean downloadRet;
            Range range;
            if (speed > 1) {
                // Speed mode computes the range itself: with offset 500 and total size 100000 both
                // ranges are 500..97951. mUsableRange must be set here because
                // checkObjectDownloadOver reads it.
                mUsableRange = new Range(mOffset, mTotalSize - FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE - 1);
                range = new Range(mOffset, mTotalSize - FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE - 1);
            } else range = new Range(mOffset, mUsableRange.getEnd());
            downloadRet = downloadObjectWithRange(range);
            if (downloadRet) {
                boolean againQueryRangeRet;
                // The second query refreshes mUsableRange, and re-reads the tail index if the
                // encode cache is empty or mOffset is -1, before the completion check.
                if (speed > 1) againQueryRangeRet = true;
                else againQueryRangeRet = queryObjectUsableRange();
                if (againQueryRangeRet) {
                    LogUtil.e("dwj-cloud-speedup", "确认检查下载单个文件大小完成");
                    boolean downloadOver = checkObjectDownloadOver();
                    if (downloadOver) {
                        LogUtil.e("dwj-cloud-speedup", "确认下载单个文件完成");
                        // Resets offset, counters and retry count so the next object starts from
                        // byte 0.
                        clearDownloadCacheWhenOver();
                        if (mDownloadStateListener != null) {
                            mDownloadStateListener.onDownloadSuccess(mObjectName);
                        }
                        if (mAutoDownloadNext) {
                            LogUtil.e("dwj-cloud-speedup", "确认下载单个文件完成,继续下载");
                            mLastObjectName = mObjectName;
                            CloudDownloadInfo info;
                            if (speed > 1) {
                                // Speed mode takes the next queued entry. When the queue is empty
                                // but the server gave a next start time, it fetches synchronously
                                // and uses the first result.
                                info = mDownloadInfoBlockQueue.poll();
                                if (info == null && nextStartTime != 0)
                                    info = getSpeedCloudRecordPlayInfo(mDeviceId, channel, nextStartTime, speed, true);
                            } else info = gainNextObject();
                            if (info != null) {
                                mObjectName = info.getDownLoadUrl();
                                mTotalSize = info.getTotalSize();
                                LogUtil.e("zzq", "继续播放,获取next播放信息,objectName = " + mObjectName + "; totalsize = " + mTotalSize + ";offset = " + mOffset);
                                if (mObjectName != null && isContinueDownloading()) {
                                    // For type 1 a numbering gap still continues: mOffset becomes
                                    // 0 when the numbers follow on, or -1 so the next range query
                                    // reads the start offset from the tail index. Other types stop
                                    // at a gap.
                                    if (type == 1) {
                                        // Speed entries carry their own start offset, parsed from
                                        // the URL.
                                        if (speed > 1) mOffset = info.getOffset();
                                        else {
                                            if (preJudgeFileIsContinuity()) {
                                                mOffset = 0;
                                            } else {
                                                mOffset = -1;
                                            }
                                        }
                                        downloading();
                                    } else {
                                        if (preJudgeFileIsContinuity()) {
                                            downloading();
                                        } else {
                                            // A non-consecutive object ends the run for alarm
                                            // clips; preJudgeFileIsContinuity has already set
                                            // isNotContinueFile.
                                            invokeDownloadOver();
                                        }
                                    }
                                } else {
                                    LogUtil.e("zzq", "invokeDownloadOver = " + mObjectName + "; totalsize = " + mTotalSize + ";offset = " + mOffset);
                                    invokeDownloadOver();
                                }
                            } else {
                                LogUtil.e("dwj-cloud-speedup", "cloudinfo未null,结束下载");
                                invokeDownloadOver();
                            }
                        } else {
                            LogUtil.e("dwj-cloud-speedup", "确认下载单个文件完成,不继续下载,下载结束");
                            invokeDownloadOver();
                        }
                    } else {
                        LogUtil.e("dwj-cloud-speedup", "确认下载单个文件失败");
                        // Reached only if the refreshed range no longer counts as finished; the
                        // call repeats from the current mOffset without touching the retry
                        // counter.
                        if (isContinueDownloading()) {
                            LogUtil.e("dwj-cloud-speedup", "确认下载单个文件失败,继续下载");
                            downloading();
                        } else {
                            LogUtil.e("dwj-cloud-speedup", "确认下载单个文件失败,下载结束");
                            invokeDownloadOver();
                        }
                    }
                } else {
                    LogUtil.e("dwj-cloud-speedup", "确认检查下载单个文件大小失败");
                    invokeDownloadOver();
                }
            } else {
                LogUtil.e("dwj-cloud-speedup", "重试下载1");
                mOffset = reTryOffset;
                retryDownload();
            }
        } else {
            LogUtil.e("dwj-cloud-speedup", "重试下载2");
            mOffset = reTryOffset;
            retryDownload();
        }
    }

    /**
     * Set by preJudgeFileIsContinuity when the next object's number doesn't follow the previous
     * one, and cleared on stop and restart; callers read it to tell a gap from a normal end.
     */
    private boolean isNotContinueFile;

    public boolean isNotContinueFile() {
        return isNotContinueFile;
    }

    private void setNotContinueFile(boolean notContinueFile) {
        isNotContinueFile = notContinueFile;
    }

    /**
     * Compares, as numbers, the 8 characters after the last slash of the previous and next object
     * names: .../00000041 then .../00000042 is continuous, .../00000044 is a gap. Both names are
     * cut at the previous name's prefix length, so they must share that prefix. With no previous
     * name and a current one it returns true.
     */
    private boolean preJudgeFileIsContinuity() {
        if (TextUtils.isEmpty(mLastObjectName) && !TextUtils.isEmpty(mObjectName)) {
            return true;
        }
        int lastSlashIndex = mLastObjectName.lastIndexOf("/");
        String temp = mLastObjectName.substring(0, lastSlashIndex + 1);
        String lastNum = mLastObjectName.substring(temp.length(), temp.length() + 8);
        String curNum = "";
        if (!TextUtils.isEmpty(mObjectName)) {
            curNum = mObjectName.substring(temp.length(), temp.length() + 8);
        }
        // A missing next name ends the run here, and callers just see false.
        if (TextUtils.isEmpty(curNum)) {
            invokeDownloadOver();
            return false;
        }
        if (Integer.parseInt(lastNum) + 1 != Integer.parseInt(curNum)) {
            setNotContinueFile(true);
            return false;
        }
        return true;
    }

    /**
     * Supplied only by the full constructor; getCloudRecordPlayInfo builds the first object from
     * them.
     */
    private SignInfo mSignInfo;
    private String mDownloadPath;

    /**
     * Builds the first regular object from the constructor's sign info without a network call: the
     * sign info's size becomes mTotalSize and the stored URL becomes mObjectName.
     */
    private void getCloudRecordPlayInfo(String deviceId, long timestamp, int channel) {
        LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. 准备获取播放信息");
        /**
         * 用于播放普通云录像
         */
        if (mSignInfo == null) {
            if (mDownloadErrorCallback != null)
                mDownloadErrorCallback.onDownloadError(new Exception("获取消息视频失败"));
        } else {
            // Reports success with a broadcast of error type zero before the download begins.
            sendLocalBroadcast("plugin_event_cloud_play-dz01", ERRO_TYPE_ZERO, "");
            CloudDownloadInfo info = new CloudDownloadInfo();
            info.setTotalTime(mSignInfo.getTime_len());
            info.setTotalSize(mSignInfo.getSize());
            info.setDownLoadUrl(mDownloadPath);
            mObjectName = info.getDownLoadUrl();
            mTotalSize = info.getTotalSize();
        }
    }

    /**
     * Fetches the alarm clip list for mAlarmTime and mOffset, queues a download entry for each
     * sign info with return code 0, and blocks on a latch until the first entry is queued or an
     * error arrives. The first queued entry then becomes the current object; the rest stay queued
     * for downloading to take in order.
     */
    private void handleAlarmShortVideoData() {
        LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. 准备获取告警短视频播放信息");
        /**
         * 用于播放告警短视频
         */
        LogUtil.e("dwj-clips", "handleAlarmShortVideoData,  alarmTime = " + mAlarmTime);
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        CloudService.getService().getMsgSecurityTokens(
                10032,
                mDeviceId, mAlarmTime, 2, mOffset, 120 * 1000, true)
                .flatMap(new Func1<GetMsgSecurityTokensResult, Observable<MsgSecurityToken>>() {
                    @Override
                    public Observable<MsgSecurityToken> call(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        // Only the first token's first sign info is checked; if it is missing or
                        // non-zero, the whole result becomes an error.
                        List<SignInfo> sign_info = getMsgSecurityTokensResult.getMsgSecurityTokens()
                                .get(0)
                                .getSign_info();
                        if (sign_info != null && sign_info.size() != 0 && sign_info.get(0).getRet_code() == 0) {
                            return Observable.from(getMsgSecurityTokensResult.getMsgSecurityTokens());
                        } else {
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        }
                    }
                })
                .subscribe(new Action1<MsgSecurityToken>() {
                               @Override
                               public void call(final MsgSecurityToken msgSecurityToken) {
                                   // The token's offset becomes mOffset, which is where the first
                                   // range request starts.
                                   mOffset = msgSecurityToken.getOffset();
                                   Observable.from(msgSecurityToken.getSign_info())
                                           .filter(new Func1<SignInfo, Boolean>() {
                                               @Override
                                               public Boolean call(SignInfo signInfo) {
                                                   return signInfo.getRet_code() == 0;
                                               }
                                           })
                                           .flatMap(new Func1<SignInfo, Observable<CloudDownloadInfo>>() {
                                               @Override
                                               public Observable<CloudDownloadInfo> call(SignInfo signInfo) {
                                                   CloudDownloadInfo info = new CloudDownloadInfo();
                                                   info.setTotalTime(signInfo.getTime_len());
                                                   info.setTotalSize(signInfo.getSize());
                                                   // The URL is prefix, object name, suffix and
                                                   // signature joined with nothing between them.
                                                   info.setDownLoadUrl(msgSecurityToken.getUrl_prefix() + signInfo.getName()
                                                           + msgSecurityToken.getUrl_suffix() + signInfo.getSign());
                                                   return Observable.just(info);
                                               }
                                           })
                                           .subscribe(new Subscriber<CloudDownloadInfo>() {
                                               @Override
                                               public void onCompleted() {
                                                   if (mDownloadErrorCallback != null)
                                                       mDownloadErrorCallback.onDownFileNull();
                                               }

                                               @Override
                                               public void onError(Throwable e) {
                                                   countDownLatch.countDown();
                                                   //用于捕捉需要在视频播放前就出错的情况.
                                               }

                                               @Override
                                               public void onNext(CloudDownloadInfo info) {
                                                   try {
                                                       LogUtil.e("zzq-clips", "CloudDownloadInfo  :" + info.getDownLoadUrl());
                                                       mDownloadInfoBlockQueue.put(info);
                                                   } catch (InterruptedException e) {
                                                       e.printStackTrace();
                                                   }
                                                   // The first queued entry releases the waiting
                                                   // download thread; later countDown calls have no
                                                   // effect.
                                                   countDownLatch.countDown();
                                               }
                                           });
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                countDownLatch.countDown();
                                if (mDownloadErrorCallback != null)
                                    mDownloadErrorCallback.onDownloadError(new Exception(throwable.getMessage()));
                            }
                        }
                );
        try {
            // Blocks the download thread until the first entry or an error arrives; after an error
            // the queue stays empty and mObjectName is left unchanged.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. 获取告警短视频成功,准备下载");
        CloudDownloadInfo info = mDownloadInfoBlockQueue.poll();
        if (info != null) {
            mObjectName = info.getDownLoadUrl();
            mTotalSize = info.getTotalSize();
            LogUtil.e("zzq-clips", "mTotalSize :" + mTotalSize);
        }
    }

    /**
     * 初始化OkHttpClient
     */
    private void initOkHttpClient() {
        // The client is kept across startDownload calls. isStopped and the continue flag are reset
        // so putData accepts entries again and the read loop keeps running.
        if (mOkHttpClient == null) {
            mOkHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        }
        isStopped = false;
        setContinueDownloading(true);
        // Chooses the source of the first object: the speed API for type 1 above speed 1, the
        // stored sign info for type 1 at normal speed, the alarm clip API otherwise.
        if (type == 1) {
            if (speed > 1) getSpeedCloudRecordPlayInfo(mDeviceId, channel, mAlarmTime, speed, true);
            else getCloudRecordPlayInfo(mDeviceId, mAlarmTime, channel);
        } else {
            handleAlarmShortVideoData();
        }
        // Runs on the executor thread and returns only when the whole chain of objects ends.
        downloading();
    }

    private long nextStartTime;
    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the helper.
     * Message 0, scheduled by getSpeedCloudRecordPlayInfo, fetches the next speed batch on a new
     * thread with isPoll false, so entries are only queued ahead of need.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getSpeedCloudRecordPlayInfo(mDeviceId, channel, nextStartTime, speed, false);
                        }
                    }).start();
                }
                break;
                default:
                    removeMessages(0);
                    break;
            }
        }
    };

    /**
     * Sum of time_len over the current speed batch; reset at each fetch and used to time the next
     * one.
     */
    private int speedTimeLine = 0;

    /**
     * Asks the speed API for clips from timestamp, turns each returned URL into a queued entry,
     * and blocks until the response or an error arrives. Parameters after protocol_version give
     * offset, codecs, frame gap, size and duration, each defaulting to 1 when absent. With isPoll
     * the first queued entry becomes the current object, start offset included; otherwise entries
     * are only queued.
     */
    private CloudDownloadInfo getSpeedCloudRecordPlayInfo(String deviceId, int channel, long timestamp, final int speed, final boolean isPoll) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        speedTimeLine = 0;
        CloudService.getService().getCloudSpeed(16584, deviceId, channel, timestamp, speed)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<GetCloudSpeedResult>() {
                    @Override
                    public void call(GetCloudSpeedResult getCloudSpeedResult) {
                        LogUtil.e("zzq", "  getCloudSpeed  :" + getCloudSpeedResult.getCloudSpeed());
                        if (getCloudSpeedResult.getCloudSpeed().video_url != null) {
                            nextStartTime = getCloudSpeedResult.getCloudSpeed().next_start_time;
                            for (String s : getCloudSpeedResult.getCloudSpeed().video_url) {
                                // Everything before &protocol_version= is the download URL; the
                                // rest is split on & into key=value parts. Each URL must contain
                                // that marker for the substring calls to succeed.
                                String path = s.substring(0, s.indexOf("&protocol_version="));
                                String temp = s.substring(s.indexOf("&protocol_version="));
                                String[] strings = temp.split("&");
                                LogUtil.e("zzq", "  getCloudSpeed String[] strings =      :        " + strings);
                                String offset = "1";
                                String video_type = "1";
                                String audio_type = "1";
                                String frame_gap = "1";
                                String size = "1";
                                String time_len = "1";
                                for (String ss : strings) {
                                    // Keys are matched with contains, and the value taken is the
                                    // text after the first equals sign.
                                    if (ss.contains("offset=")) offset = ss.split("=")[1];
                                    if (ss.contains("video_type=")) video_type = ss.split("=")[1];
                                    if (ss.contains("audio_type=")) audio_type = ss.split("=")[1];
                                    if (ss.contains("frame_gap=")) frame_gap = ss.split("=")[1];
                                    if (ss.contains("size=")) size = ss.split("=")[1];
                                    if (ss.contains("time_len=")) time_len = ss.split("=")[1];
                                }
                                LogUtil.e("zzq", "  getCloudSpeed  &protocol_version=      :        " + temp);
                                LogUtil.e("zzq ", "info.setDownLoadUr  :" + path + "   :   " + offset + "   :   " + video_type + "   :   " + audio_type + "   :   " + size + "   :   " + frame_gap + "   :   " + time_len);
                                // Frame gap goes to the shared speed cache and the codecs to the
                                // device encode cache, where other readers pick them up.
                                SpeedCloudCache.getInstance().setFrameGap(Integer.parseInt(frame_gap));
                                CloudDownloadInfo info = new CloudDownloadInfo();
                                speedTimeLine += Integer.parseInt(time_len);
                                info.setTotalTime(Integer.parseInt(time_len));
                                info.setOffset(Integer.parseInt(offset));
                                info.setTotalSize(Integer.parseInt(size));
                                info.setDownLoadUrl(path);
                                mAudioCodec = Integer.parseInt(audio_type);
                                mVideoCodec = Integer.parseInt(video_type);
                                final CloudEncodeInfo parsedEncodeInfo = new CloudEncodeInfo();
                                parsedEncodeInfo.setDevId(mDeviceId);
                                parsedEncodeInfo.setAudioCodec(mAudioCodec);
                                parsedEncodeInfo.setVideoCodec(mVideoCodec);
                                DeviceCloudEncodeCache.getInstance().updateEncodeInfo(mDeviceId, parsedEncodeInfo);
                                LogUtil.e("zzq ", "info.setDownLoadUr  :" + info.toString());
                                try {
                                    mDownloadInfoBlockQueue.put(info);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // With no URLs there is no next start, which stops further scheduled
                            // fetches and lets downloading end once the queue is empty.
                            nextStartTime = 0;
                        }
                        if (nextStartTime != 0) {
                            handler.removeMessages(0);
                            // Schedules the next fetch 30 s before the batch would finish at this
                            // speed: a sum of 600 at speed 2 gives 600*1000/2 - 30000 = 270000 ms.
                            // A negative result is delivered at once.
                            handler.sendEmptyMessageDelayed(0, (speedTimeLine * 1000 / speed) - 30 * 1000);
                        }
                        countDownLatch.countDown();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("zzq ", "info.hrowable throwable  :" + throwable.toString());
                        countDownLatch.countDown();
                        //用于捕捉需要在视频播放前就出错的情况.
                        if (mDownloadErrorCallback != null)
                            mDownloadErrorCallback.onDownloadError(new Exception(throwable.getMessage()));
                    }
                });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. 获取倍速视频成功,准备下载");
        CloudDownloadInfo info = null;
        if (isPoll) {
            info = mDownloadInfoBlockQueue.poll();
            if (info != null) {
                mObjectName = info.getDownLoadUrl();
                mTotalSize = info.getTotalSize();
                mOffset = info.getOffset();
            }
        }
        return info;
    }

    /**
     * Static test hooks shared by every instance; startDownload reads tested.
     */
    public static UserCloudToken testUserCloudToken;
    static boolean tested = false;

    public static void setTestUserCloudToken(UserCloudToken token) {
        testUserCloudToken = token;
    }

    public static void setTest(boolean test) {
        tested = test;
    }

    private void initTestOssClient() {

    }

    /**
     * 预先查询文件总大小，以及需要下载的range
     *
     * @return boolean
     */
    private boolean queryObjectUsableRange() {
        LogUtil.e("zzq-clips", "queryObjectUsableRange");
        if (mOkHttpClient == null || TextUtils.isEmpty(mObjectName)) {
            LogUtil.e("zzq-clips", "queryObjectUsableRange  return false;");
            return false;
        }
        LogUtil.e("zzq-clips", "queryObjectUsableRange  after");
        LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. 准备下载解析index");
        mUsableRange = calculateUsableRange();
        if (mUsableRange == null) {
            return false;
        }
        CloudEncodeInfo encodeInfo = DeviceCloudEncodeCache.getInstance().getEncodeInfo(mDeviceId);
        if (encodeInfo != null && mOffset != -1) {
            mAudioCodec = encodeInfo.getAudioCodec();
            mVideoCodec = encodeInfo.getVideoCodec();
            LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. 已经解析过音视频编码信息,使用缓存内容 mAudioCodec  :" + mAudioCodec + "mVideoCodec :" + mVideoCodec);
        } else {
            Range range = null;
            //改变range的起始字节和结束字节，保证可以取到2K的尾部附带信息
            range = new Range(mUsableRange.getEnd(), mTotalSize);
            Request request = new Request.Builder().url(mObjectName)
                    .addHeader("RANGE", "bytes=" + (range.getBegin() + 1) + "-" + (range.getEnd() - 1)).build();
            try {
                Response response = mOkHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    Log.e(TAG, "CloudRecordDownloadHelper(" + this + "): queryObjectUsableRange errorcode = " + response.code());
                    response.close();
                    return false;
                }
                byte[] indexbyte = response.body().bytes();
                LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. 下载index成功,准备解析，totalsize = " + mTotalSize + ",range = " + range + ";bytesize = " + indexbyte.length);
                mAudioCodec = indexbyte[1];
                mVideoCodec = indexbyte[2];
                LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. 下载index成功,准备解析 mAudioCodec  :" + mAudioCodec + "mVideoCodec :" + mVideoCodec);
                LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. 下载index成功,准备解析 mOffset  :" + mOffset);
                // Only a pending -1 is replaced, so an offset already set, such as one restored
                // for a retry, is kept.
                if (mOffset == -1) mOffset = bytesToInt(indexbyte, 24);
                LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中..  解析后 mOffset  :" + mOffset);
                final CloudEncodeInfo parsedEncodeInfo = new CloudEncodeInfo();
                parsedEncodeInfo.setDevId(mDeviceId);
                parsedEncodeInfo.setAudioCodec(mAudioCodec);
                parsedEncodeInfo.setVideoCodec(mVideoCodec);
                DeviceCloudEncodeCache.getInstance().updateEncodeInfo(mDeviceId, parsedEncodeInfo);
                LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. audiocodec = " + mAudioCodec + "; videocodec = " + mVideoCodec, "moffset = " + mOffset);
            } catch (IOException e) {
                Log.e(TAG, "CloudRecordDownloadHelper(" + this + "): " + e.getMessage());
                e.printStackTrace();
                return false;
            }
            LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中..解析index成功");
        }
        return mUsableRange != null;
    }

    /**
     * Bytes 10 27 00 00 in hex give 0x2710 = 10000; masking each byte with 0xFF stops sign
     * extension. offset+3 must lie within the array.
     */
    private static int bytesToInt(byte[] src, int offset)/*按小端序读取4字节整数*/ {
        return ((src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8) | ((src[offset + 2] & 0xFF) << 16) | ((src[offset + 3] & 0xFF) << 24));
    }

    /**
     * 计算得到有效数据下载范围
     *
     * @return range
     */
    private Range calculateUsableRange() {
        Range usableRange;
        if (mCloudType == CloudRecordStorageType.FILE_STORAGE) {
            if (mTotalSize < FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE) {
                return null;
            }
            usableRange = new Range(0, mTotalSize - FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE - 1);
        } else {
            /**
             * 下载全部数据。
             */
            usableRange = new Range(0, mTotalSize - 1);
        }
        return usableRange;
    }

    private boolean isContinueDownloading() {
        return mContinueDownloading;
    }

    private void setContinueDownloading(boolean continueDownloading) {
        mContinueDownloading = continueDownloading;
    }

    /**
     * 判断下载是否结束
     *
     * @return true-已经结束，false-尚未结束
     */
    private boolean checkObjectDownloadOver() {
        if (mUsableRange == null) {
            return false;
        }

        if (mIsCatchPic) {
            return mDownloadedIndex >= mUsableRange.getEnd() || mTotalDownloadSize >= DEFAULT_CATCH_PICTURE_SIZE;
        } else {
            return mDownloadedIndex >= mUsableRange.getEnd();
        }
    }

    /**
     * 切换下一个要下载的OSS Object
     *
     * @return 下一个云录像对象
     */
    private CloudDownloadInfo gainNextObject() {

        if (type == 1) {
            int lastSlashIndex = mObjectName.lastIndexOf("/");
            String temp = mObjectName.substring(0, lastSlashIndex + 1);
            String lastNum = mObjectName.substring(temp.length(), temp.length() + 8);
            int nextNum = Integer.parseInt(lastNum) + 1;
            String nextObject;
            // Each branch pads to 8 characters: 7 gives 00000007 and 123 gives 00000123; %08d does
            // the same from 10000 up.
            if (nextNum < 10) nextObject = "0000000" + nextNum;
            else if (nextNum < 100) nextObject = "000000" + nextNum;
            else if (nextNum < 1000) nextObject = "00000" + nextNum;
            else if (nextNum < 10000) nextObject = "0000" + nextNum;
            else nextObject = String.format(Locale.US, "%08d", nextNum);

            if (mDownloadInfoBlockQueue.isEmpty()) {
                ArrayList<String> nextObjectNames = new ArrayList<>();
                nextObjectNames.add(nextObject);
                GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
                request.setChan_no(channel);
                request.setDevice_id(mDeviceId);
                URL uri = null;
                try {
                    uri = new URL(temp);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // The prefix sent is the folder's URL path. If the folder isn't a parseable URL,
                // the text from 5 characters after .com is used, so host.com/a/b/ gives a/b/.
                if (uri != null) {
                    request.setPrefix(uri.getPath());
                } else {
                    int index = temp.indexOf(".com");
                    String pre = temp.substring(index + 5);
                    request.setPrefix(pre);
                }
                request.setItems(nextObjectNames);
                final CountDownLatch countDownLatch = new CountDownLatch(1);

                CloudService.getService().getCloudSecurityTokens(
                        101, request,
                        true)
                        .flatMap(new Func1<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                            @Override
                            public Observable<CloudSecurityToken> call(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                                return Observable.from(getCloudSecurityTokensResult.getCloudSecurityTokens());
                            }
                        })

                        .flatMap(new Func1<CloudSecurityToken, Observable<CloudDownloadInfo>>() {
                            @Override
                            public Observable<CloudDownloadInfo> call(CloudSecurityToken cloudSecurityToken) {
                                SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                                // A non-zero return code ends the stream with an error, which
                                // becomes a broadcast of error type one.
                                if (signInfo.getRet_code() != 0) {
                                    return Observable.error(new Exception("播放结束"));
                                }
                                CloudDownloadInfo info = new CloudDownloadInfo();
                                info.setTotalTime(signInfo.getTime_len());
                                info.setTotalSize(signInfo.getSize());
                                info.setDownLoadUrl(cloudSecurityToken.getUrl_prefix() + signInfo.getName()
                                        + cloudSecurityToken.getUrl_suffix() + signInfo.getSign());
                                return Observable.just(info);
                            }
                        })
                        .subscribe(new Subscriber<CloudDownloadInfo>() {
                            @Override
                            public void onCompleted() {
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onError(Throwable e) {
                                int errtype = 1;
                                if (e instanceof PlatformApiError) {
                                    PlatformApiError error = (PlatformApiError) e;
                                    errtype = error.getPlatformErrorCode();
                                }
                                // The code is -40001 followed by the platform code or 1, joined as
                                // text: code 7 gives -400017.
                                sendLocalBroadcast("plugin_event_cloud_play-dz01", ERRO_TYPE_ONE, "-40001" + errtype);
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onNext(CloudDownloadInfo info) {
                                // Goes through putData so duplicates and entries that arrive after
                                // stop are dropped.
                                CloudRecordDownloadHelper.this.putData(info);
                            }
                        });
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return mDownloadInfoBlockQueue.poll();
    }

    /**
     * Public entry for adding objects. It skips an entry already queued, judged by
     * CloudDownloadInfo equality, and every entry once stopped; put blocks while the queue holds
     * 50.
     */
    public void putData(CloudDownloadInfo url) {
        try {
            if (!mDownloadInfoBlockQueue.contains(url) && !isStopped) {
                mDownloadInfoBlockQueue.put(url);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载完毕，做一些收尾工作
     */
    private void invokeDownloadOver() {

        LogUtil.e(TAG, "CloudRecordDownloadHelper(" + this + "): invokeDownloadOver");
        if (mTolerateTimeHandler != null) {
            mTolerateTimeHandler.removeMessages(MSG_CATCH_PIC_TIME_OUT);
        }

        if (mDownloadDatasListener != null) {
            byte[] buf = new byte[1];
            mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName,
                    mVideoCodec, mAudioCodec, buf, buf.length, false, true);
        }
    }

    /**
     * 具体某个文件的开始下载
     *
     * @param range 下载范围
     * @return true-下载成功，false-下载失败
     */
    private boolean downloadObjectWithRange(Range range) {
        LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中..开始下载录像,range = " + range.toString());
        LogUtil.e(TAG, "CloudRecordDownloadHelper(" + this + "): range :" + range);
        if (TextUtils.isEmpty(mObjectName)) {
            LogUtil.e("dwj-cloud-speedup", "CloudRecordDownloadHelper(" + this + "): downloading false mObjectName empty");
            return false;
        } else {
            LogUtil.e(TAG, "CloudRecordDownloadHelper(" + this + "): downloading file = " + mObjectName);
        }
        if (range == null) {
            range = new Range(0, -1);
        }
        Range tempRange = range;
        Request request = new Request.Builder().url(mObjectName)
                .addHeader("RANGE", "bytes=" + range.getBegin() + "-" + range.getEnd()).build();
        if (mIsCatchPic) {
            //用于抓图，超过一段时间仍未下载完成，直接断开下载
            mTolerateTimeHandler.sendEmptyMessageDelayed(MSG_CATCH_PIC_TIME_OUT, MAX_CATCH_PIC_TOLERATE_TIME);
        }
        // Starting one before begin makes the index land on the last byte received after each
        // read.
        mDownloadedIndex = tempRange.getBegin() - 1;
        InputStream inputStream = null;
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            int resultCode = response.code();
            if (resultCode >= 200 && resultCode <= 299) {
                LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中..开始下载录像,response code = " + response.code());
                inputStream = response.body().byteStream();
                byte[] readBuffer = new byte[16 * 1024];
                int len;
                while ((len = inputStream.read(readBuffer)) != -1) {

                    // The pause check comes after a read, so one chunk already read is held until
                    // resume. The loop re-checks the flag because wait can return without a
                    // notify, and reads it under the lock that resume notifies on, so a resume
                    // can't slip in between the read and the wait.
                    synchronized (mPauseLock) {
                        while (isPausing()) {
                            LogUtil.e(TAG, "downloading" + " inputStream pause");
                            try {
                                mPauseLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mDownloadedIndex = mDownloadedIndex + len;
                    mOffset += len;
                    mTotalDownloadSize += len;
                    // Once complete, the final chunk goes out with isEndOfFile set for file
                    // storage, and the loop stops even if the server sends more.
                    if (checkObjectDownloadOver()) {
                        if (mDownloadDatasListener != null) {
                            boolean isEndOfFile = false;
                            boolean isEndOfWrite = false;
                            if (mCloudType == CloudRecordStorageType.FILE_STORAGE) {
                                isEndOfFile = true;
                                if (mAutoDownloadNext) {
                                    isEndOfWrite = false;
                                } else {
                                    isEndOfWrite = false;
                                }
                            }
                            mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName,
                                    mVideoCodec, mAudioCodec, readBuffer, len, isEndOfFile, isEndOfWrite);
                        }
                        break;
                    } else {
                        if (mDownloadDatasListener != null) {
                            mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName,
                                    mVideoCodec, mAudioCodec, readBuffer, len, false, false);
                        }
                    }
                    // Checked after each chunk is delivered, so a stop or the catch-picture
                    // timeout takes effect within one read.
                    if (!isContinueDownloading()) {
                        LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中.. false");
                        return false;
                    }
                }
                LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中..下载录像成功");
            } else {
                LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中..下载http失败,response code = " + response.code());
                response.close();
            }
            // A stream that ended before the range end counts as failure, so downloading retries
            // from the saved offset.
            if (checkObjectDownloadOver()) {
                LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中..下载录像成功,下载完整");

                return true;
            } else {
                LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中..下载录像成功,下载不完整");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("dwj-cloud-speedup", "云录像播放下载器中..下载录像成功,下载失败,msg = " + e.getMessage());
            LogUtil.e(TAG, "downloading" + " false = " + e.getMessage());
            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(e);
            }

            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats the first length bytes as two lowercase hex digits each, so 0A FF gives 0aff.
     * Returns null for a null or empty array; a length past the array's end throws.
     */
    public static String bytesToHexString(byte[] src, int length) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 如果下载失败，进行手动重试
     */
    private void retryDownload() {
        if (isContinueDownloading()) {
            if (mRetryDownloadTimes <= MAX_RETRY_DOWNLOAD_TIMES) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mRetryDownloadTimes++;
                downloading();
            } else {
                //超过最大重试次数后停止下载
                mRetryDownloadTimes = 0;
                setContinueDownloading(false);
                invokeDownloadOver();
            }
        } else {
            invokeDownloadOver();
        }
    }

    /**
     * 下载完毕后，需要清理相关缓存
     */
    private void clearDownloadCacheWhenOver() {
        mRetryDownloadTimes = 0;
        mOffset = 0;
        mDownloadedIndex = -1;
        mTotalDownloadSize = 0;
    }

    /**
     * Bound to the main looper, so the 30 s catch-picture timeout fires while the download thread
     * is blocked. It only clears the continue flag; the read loop notices after its next chunk.
     */
    Handler mTolerateTimeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CATCH_PIC_TIME_OUT: {
                    setContinueDownloading(false);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载状态的回调
     */
    public interface OnDownloadStateListener {
        /**
         * 每一段录像下载成功之后的回调，注意和最终的下载成功区分开
         *
         * @param objectName 已经下载成功的objectName
         */
        void onDownloadSuccess(String objectName);
    }

    /**
     * 接收下载数据的回调
     */
    public interface OnDownloadDatasListener {

        /**
         * 下载数据的回调
         *
         * @param uuid          视频的 uuid
         * @param objectName    当前下载的分段录像的objectName
         * @param videoCodec    当前下载的分段录像的视频编码信息，注意只在第一个数据包的时候有效，以后可以省略
         * @param audioCodec    当前下载的分段录像的音频编码信息, 注意只在第一个数据包的时候有效，以后可以省略
         * @param dataBuffer    当前下载的分段录像的数据内容
         * @param dataLen       当前下载的分段录像的数据长度
         * @param isEndOfFile   当前下载的分段录像是否到文件尾
         * @param isAllFinished 是否自动下载结束
         */
        void onDownloadDatasCallback(String uuid, String objectName, int videoCodec, int audioCodec,
                                     byte[] dataBuffer, int dataLen, boolean isEndOfFile, boolean isAllFinished);
    }

    /**
     * onDownloadError receives network and API failures; onDownFileNull is called each time an
     * alarm clip list completes.
     */
    public interface OnDownloadErrorCallback {
        public void onDownloadError(Exception e);

        public void onDownFileNull();
    }

    /**
     * Only sets the flag; the reader blocks after its next read, so one more chunk may arrive
     * first.
     */
    public void pause() {
        isPausing = true;
    }

    /**
     * Clears the flag before notifying under the lock, so a woken reader sees it false and carries
     * on.
     */
    public void resume() {
        isPausing = false;
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
    }

    /**
     * Same as the three-argument form, plus an OUT_TIME extra.
     */
    private void sendLocalBroadcast(String action, int type, String code, Long outTime) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(ERR_CODE, code);
        intent.putExtra(OUT_TIME, outTime);
        intent.putExtra(ERROR_TYPE, type);
        // Sent with Context.sendBroadcast on the context held by Velravik, not the one passed to
        // this helper.
        Velravik.get().getBuilder().getContext().sendBroadcast(intent);
    }

    private void sendLocalBroadcast(String action, int type, String code) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(ERR_CODE, code);
        intent.putExtra(ERROR_TYPE, type);
        Velravik.get().getBuilder().getContext().sendBroadcast(intent);
    }

    private boolean isPausing() {
        return isPausing;
    }
}
