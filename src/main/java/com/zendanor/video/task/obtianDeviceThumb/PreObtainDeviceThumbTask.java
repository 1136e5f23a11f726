/*
 * Fetches one live frame from a camera or recorder, decodes it and saves it as that device's
 * thumbnail file, then broadcasts that the thumbnail changed. run() checks the app, the cached
 * device and the age of the existing file. It then starts a stream whose request chain depends on
 * the device type and blocks on a latch. Packets reach handlerData through onRecieve; they are
 * decoded into bitmaps cached by position, and those bitmaps are saved once enough have arrived.
 * Each way of finishing calls release and counts down the latch: a save, too many packets without
 * a frame, a timeout message, or a failed start. Methods that touch the bitmap cache and the
 * success flag synchronize on the task instance.
 */
package com.zendanor.video.task.obtianDeviceThumb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.NVRExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.jni.Decoder;
import com.zendanor.video.task.AbstractObtainFrameTask;
import com.zendanor.video.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The task manager runs this task on a worker thread, and the device SDK's video dispatcher calls
 * it with stream data. The worker thread stays blocked in run() while decoding happens on the SDK
 * callback thread and the timeout happens on a separate handler thread.
 */
public class PreObtainDeviceThumbTask extends AbstractObtainFrameTask<PreObtainDeviceThumbTask> implements OnVideoDataCallback {
    public static final String TAG = PreObtainDeviceThumbTask.class.getSimpleName();

    /**
     * Sent after a thumbnail file is written; the device id travels in EXTRA_DEVICE_ID so
     * receivers can reload that one thumbnail.
     */
    public static final String ACTION_UPDATE_DEVICE_THUMB = "com.velravik.video.ACTION_UPDATE_DEVICE_THUMB";
    public static final String EXTRA_DEVICE_ID = "device_id";

    private String mAccount;
    private String mDeviceId;
    /**
     * When true, checkWhetherSaveDeviceThumb skips the file-age check, so a new thumbnail is
     * always fetched.
     */
    private boolean mNeedForceToSaveThumb = false;
    private boolean mIsPreparing = true;

    /**
     * mDecoder serves single-picture types, and mDNDecoder1 to mDNDecoder4 serve positions 1 to 4
     * of the four-channel types. All are created on the first packet and destroyed in release.
     */
    private Decoder mDecoder, mDNDecoder1, mDNDecoder2, mDNDecoder3, mDNDecoder4;
    /**
     * Has a count of one and is created in run(). run() waits on it, and every ending path counts
     * it down, so extra countDown calls have no further effect.
     */
    private CountDownLatch mLatch;

    /**
     * Counts packets received since the last ready frame. decordBitmap sets it to zero when a
     * frame is ready, and release also resets it.
     */
    private int mTrashDataTimes = 0;
    /**
     * Once more than this many packets arrive without a ready frame, handlerData ends the task.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_NUM = 200;

    private static final int MSG_TOLERATE_TRASH_DATA_TIME = 1;
    /**
     * Delay in milliseconds (six seconds) between a successful stream start and the forced end of
     * the task.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIME = 6000;
    /**
     * Only used to build the thumbnail file path and to save the file; the stream's own channel is
     * chosen by device type.
     */
    private int channel;

    /*DNVR*/
    private Map<Integer, Bitmap> mCacheBitmap = new HashMap<>();
    /**
     * Looked up from DeviceCache in run(); handlerData, saveDeviceThumb and release read its type,
     * so they rely on run() having set it.
     */
    private Device mDevice;
    private int[] mChannels;

    /**
     * Set true when run() starts and false on each finish path or after a thumbnail is saved.
     */
    private boolean mIsRunning = false;

    /**
     * Hosts the timeout handler. It is started in run() and quit in release.
     */
    private HandlerThread mTimeOutHandlerThread = new HandlerThread("timeOut");
    private Handler mTimeOutHandler = null;

    /**
     * Makes initDecodeIfNotExist create decoders only once per task, using the format of the first
     * packet that arrives.
     */
    private boolean mIsInitDecode = false;

    /**
     * Keeps the account, device id and thumbnail channel for the file path. The device id is also
     * the task tag.
     */
    public PreObtainDeviceThumbTask(String accountName, String deviceId, int channel, boolean needForceToSaveThumb) {
        this.mAccount = accountName;
        this.mDeviceId = deviceId;
        this.channel = channel;
        setTag(deviceId);
        this.mNeedForceToSaveThumb = needForceToSaveThumb;
        mTrashDataTimes = 0;
    }

    @Override
    public void run() {
        // Stream setup and decoding from this task should not compete with foreground work, so the
        // thread runs at background priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        mIsRunning = true;

        // Without an application context no decoder can be built and no broadcast sent, so the
        // task reports itself finished before starting any stream.
        if (VelravikApplication.get() == null) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }


        // A device missing from the cache cannot be streamed, so the task ends before any SDK
        // command is sent.
        mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        if (mDevice == null) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }

        // For example, a thumbnail written five minutes ago without force gives 300000 ms, which
        // is below 600000, so the method returns false and the task ends here.
        boolean needReplace = checkWhetherSaveDeviceThumb(mAccount, mDeviceId, mNeedForceToSaveThumb);
        if (!needReplace) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }

        //开始取流解码
        DeviceType deviceType = mDevice.getDeviceType();

        // Must exist before any stream starts, because the start callbacks and handlerData count
        // it down.
        mLatch = new CountDownLatch(1);

        // getLooper below only returns a looper for a started thread, so the thread is started
        // before the handler is built.
        mTimeOutHandlerThread.start();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            // Made before any stream is started, so the start callbacks can arm the timeout with
            // MSG_TOLERATE_TRASH_DATA_TIME.
            mTimeOutHandler = new Handler(mTimeOutHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // On timeout, the four-channel types save whatever quadrants were decoded so
                    // far; other types just stop. The lock is the same one handlerData holds, so
                    // this cannot interleave with a decode.
                    if (msg.what == MSG_TOLERATE_TRASH_DATA_TIME) {
                        synchronized (PreObtainDeviceThumbTask.this) {
                            if (mDevice.getDeviceType() == DeviceType.DVR_NO_MIX_MULTI_CHANNEL
                                    || mDevice.getDeviceType() == DeviceType.NVR_NO_MIX_MULTI_CHANNEL) {
                                saveDeviceThumb();
                            }
                            release();
                            if (mLatch != null) {
                                mLatch.countDown();
                            }
                        }
                    }
                }
            };
        }catch (Exception e){

        }

        // Only the types tested below start a stream. Any other type, including plain DVR, NVR and
        // the non-mixed single-channel types, leaves ret false and goes straight to cleanup.
        boolean ret = false;
        if (DeviceType.IPC.equals(deviceType) || DeviceType.RING == deviceType
                || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == deviceType || DeviceType.FISH_EYE_IPC == deviceType
                || DeviceType.IPC_HUB == deviceType) {
            // IPC-like devices stream on channel 1; release stops the same channel.
            ret = startIpcLiveVideo(1);
        } else if (DeviceType.DVR_SPLIT.equals(deviceType) || DeviceType.NVR_SPLIT.equals(deviceType)) {
            ret = startDvrNvrSplitVideo();
        } else if (DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)
                || DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)) {
            ret = startDvrNvrVideo();
        }

        // When no stream was started, for example when the device vanished from the cache, the
        // latch is released at once so await below does not block.
        if (!ret) {
            mLatch.countDown();
            release();
            getTaskManager().taskExecuteOver(this);
        }
        try {
            // Holds the worker thread, and so the task's slot in the task manager, until one of
            // the callbacks or the timeout counts the latch down.
            mLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the decoders the device type needs, using the format of the first packet: four for
     * the four-channel types and one for the listed single-picture types. Each gets setFormat(2).
     * Any other type gets no decoder, so its packets only raise the trash counter. The flag is set
     * even in that case, so nothing is retried.
     */
    private void initDecodeIfNotExist(int format){
        if (mIsInitDecode) {
            return;
        }

        DeviceType deviceType = mDevice.getDeviceType();
        //初始化解码器
        if (DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)
                || DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)) {
            mDNDecoder1 = new Decoder(VelravikApplication.get(),format);
            mDNDecoder1.setFormat(2);
            mDNDecoder2 = new Decoder(VelravikApplication.get(),format);
            mDNDecoder2.setFormat(2);
            mDNDecoder3 = new Decoder(VelravikApplication.get(),format);
            mDNDecoder3.setFormat(2);
            mDNDecoder4 = new Decoder(VelravikApplication.get(),format);
            mDNDecoder4.setFormat(2);
        } else {
            if (DeviceType.IPC.equals(deviceType) || DeviceType.DVR.equals(deviceType) || DeviceType.NVR.equals(deviceType)
                    || DeviceType.FISH_EYE_IPC == deviceType
                    || DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType)
                    || DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType)
                    || DeviceType.IPC_HUB == deviceType || DeviceType.DVR_SPLIT.equals(deviceType)
                    || DeviceType.NVR_SPLIT.equals(deviceType)
                    || DeviceType.RING == deviceType || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == deviceType) {
                //初始化解码器
                mDecoder = new Decoder(VelravikApplication.get(),format);
                mDecoder.setFormat(2);
            }
        }
        mIsInitDecode = true;
    }

    /**
     * Starts a normal live stream on the given channel with empty name and password in the command
     * info. Quality is 45 for devices DeviceHelper marks as Eapil and 60 otherwise. Always returns
     * true. A zero response code arms the timeout; a non-zero code or an error releases the stream
     * and frees the waiting run().
     */
    private boolean startIpcLiveVideo(int channle) {
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(mDeviceId);
        info.setDevice_name("");
        info.setDevice_pass("");
        info.setDevice_type(mDevice.getDeviceType());
        info.setLive_type(LiveType.NORMAL);
        StartVideoRequest req = new StartVideoRequest();
        req.setCh_no(channle);
        req.setClient_type(ClientType.PHONE_ANDROID);
        if (DeviceHelper.isEapilDevice(mDevice)) {
            req.setVideo_quality(45);
        } else {
            req.setVideo_quality(60);
        }
        req.setVstrm(0);
        // Registered before the start command, so packets sent as soon as the stream opens already
        // reach handlerData.
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register(mDeviceId, this);
        Velravik.get().getDeviceSdk().command().startVideo(info, req).subscribe(new Action1<StartVideoResponse>() {
            @Override
            public void call(StartVideoResponse startVideoResponse) {
                int code = startVideoResponse.getCode();
                if (code == 0) {
                    if (mTimeOutHandler != null) {
                        mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                    }
                } else {
                    release();
                    mLatch.countDown();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                release();
                mLatch.countDown();
            }
        });
        return true;
    }

    /**
     * For split recorders, gets the display layout matrix, sends it back with setChanAdv, and then
     * starts one stream at quality 30. Returns false only when the device is not in the cache, and
     * the callback has already been registered by then. Every failure in the chain lands in the
     * error action, which releases and frees run().
     */
    private boolean startDvrNvrSplitVideo() {
        final Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register(mDeviceId, this);
        if (device != null) {
            GetLayoutRequest request = new GetLayoutRequest();
            request.setCh_no(0);
            // concat emits the cached matrix first and the device's answer second. takeFirst keeps
            // the first non-null array, so a layout already stored on the device is used without
            // waiting for the getLayout response.
            Observable.concat(
                    Observable.just(device).map(new Func1<Device, int[][]>() {
                        @Override
                        public int[][] call(Device device) {
                            DeviceExtendData extendData = device.getExtendData();
                            if (extendData != null && extendData instanceof NVRExtendData) {
                                // Returns null when no NVRExtendData is cached, so takeFirst skips
                                // this value and moves on to the getLayout answer.
                                return ((NVRExtendData) extendData).getMatrix();
                            }
                            return null;
                        }
                    }),
                    Velravik.get().getDeviceSdk().command().getLayout(device.getCmdDeviceInfo(), request).map(new Func1<GetLayoutResponse, int[][]>() {
                        @Override
                        public int[][] call(GetLayoutResponse getLayoutResponse) {
                            int ret = getLayoutResponse.getCode();
                            if (ret == 0) {
                                int[] chans = getLayoutResponse.getChans();
                                int matrix_x = getLayoutResponse.getMatrix_x();
                                int matrix_y = getLayoutResponse.getMatrix_y();
                                // Reads chans row-major: with matrix_x 2, matrix_y 2 and chans
                                // {5,6,7,8}, entry [1][0] takes chans[1*2+0] = 7, which gives
                                // [[5,6],[7,8]].
                                int[][] matrix = new int[matrix_x][matrix_y];
                                for (int i = 0; i < matrix_x; ++i) {
                                    for (int j = 0; j < matrix_y; ++j) {
                                        matrix[i][j] = chans[i * matrix_y + j];
                                    }
                                }
                                NVRExtendData extendData = new NVRExtendData();
                                extendData.setMatrix(matrix);
                                // Stores the matrix on the cached device so a later run takes it
                                // from the first source.
                                device.setExtendData(extendData);
                                return matrix;
                            } else {
                                Observable.error(new Throwable());
                            }
                            return new int[0][];
                        }
                    })
            ).takeFirst(new Func1<int[][], Boolean>() {
                @Override
                public Boolean call(int[][] ints) {
                    return ints != null;
                }
            }).flatMap(new Func1<int[][], Observable<BaseCmdResponse>>() {
                @Override
                public Observable<BaseCmdResponse> call(int[][] ints) {
                    // Flattens the matrix back in row-major order: with 2 rows and 3 columns,
                    // index 4 maps to row 4/3 = 1 and column 4%3 = 1. The code reads ints[0], so
                    // it expects at least one row.
                    int row = ints.length;
                    int col = ints[0].length;
                    int[] chans = new int[row * col];
                    for (int index = 0; index < row * col; ++index) {
                        int rowIndex = index / col;
                        int colIndex = index % col;
                        chans[index] = ints[rowIndex][colIndex];
                    }
                    SetChanADVRequest req = new SetChanADVRequest();
                    req.setCh_no(0);
                    req.setChans_count(row * col);
                    req.setMatrix_x(row);
                    req.setMatrix_y(col);
                    req.setChans(chans);
                    return Velravik.get().getDeviceSdk().command().setChanAdv(device.getCmdDeviceInfo(), req);
                }
            }).flatMap(new Func1<BaseCmdResponse, Observable<StartVideoResponse>>() {
                @Override
                public Observable<StartVideoResponse> call(BaseCmdResponse baseCmdResponse) {
                    int ret = baseCmdResponse.getCode();
                    if (ret == 0) {
                        StartVideoRequest req = new StartVideoRequest();
                        req.setClient_type(ClientType.PHONE_ANDROID);
                        req.setVideo_quality(30);
                        req.setVstrm(0);
                        // The start command is built from the device's command info as an IPC over
                        // the video connection, with channel 0 left unset in the request.
                        return Velravik.get().getDeviceSdk().command().startVideo(device.getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO), req);
                    }
                    return Observable.error(new Throwable());
                }
            }).subscribe(new Action1<StartVideoResponse>() {
                @Override
                public void call(StartVideoResponse startVideoResponse) {
                    int ret = startVideoResponse.getCode();
                    if (ret == 0) {
                        if (mTimeOutHandler != null) {
                            mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                        }
                    } else {
                        release();
                        mLatch.countDown();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    release();
                    mLatch.countDown();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * For four-channel recorders that do not mix channels, assigns channels 1 to 4 to stream
     * channel 0 and then starts one stream at quality 30. The four positions then arrive as
     * separate pos values in handlerData. Returns false only when the device is missing from the
     * cache. Success arms the timeout, and any failure releases.
     */
    private boolean startDvrNvrVideo() {
        final Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register(mDeviceId, this);
        if (device != null) {
            SetChanRequest req = new SetChanRequest();
            req.setCh_no(0);
            req.setChans_count(4);
            req.setChans(new int[]{1, 2, 3, 4});
            Velravik.get().getDeviceSdk().command().setChan(device.getCmdDeviceInfo(), req)
                    .flatMap(new Func1<BaseCmdResponse, Observable<StartVideoResponse>>() {
                        @Override
                        public Observable<StartVideoResponse> call(BaseCmdResponse baseCmdResponse) {
                            int code = baseCmdResponse.getCode();
                            if (code == 0) {
                                StartVideoRequest req = new StartVideoRequest();
                                req.setClient_type(ClientType.PHONE_ANDROID);
                                req.setVideo_quality(30);
                                req.setVstrm(0);
                                return Velravik.get().getDeviceSdk().command().startVideo(device.getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO), req);
                            }
                            return Observable.error(new Throwable());
                        }
                    }).subscribe(new Action1<StartVideoResponse>() {
                @Override
                public void call(StartVideoResponse startVideoResponse) {
                    int code = startVideoResponse.getCode();
                    if (code == 0) {
                        if (mTimeOutHandler != null) {
                            mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                        }
                    } else {
                        release();
                        mLatch.countDown();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    release();
                    mLatch.countDown();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * When other callbacks are still registered for this device, it only unregisters this task so
     * their stream keeps running. Otherwise it also sends stopVideo on the given channel and
     * ignores the result. Always returns true.
     */
    private boolean stopLiveVideo(int channle) {
        if (Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().getCallbacksCount(mDeviceId) > 1) {
            Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().unregister(mDeviceId, this);
        } else {
            Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().unregister(mDeviceId, this);
            CmdDeviceInfo info = new CmdDeviceInfo();
            info.setDevice_id(mDeviceId);
            info.setDevice_name("");
            info.setDevice_pass("");
            info.setDevice_type(mDevice.getDeviceType());
            info.setLive_type(LiveType.NORMAL);
            StopVideoRequest req = new StopVideoRequest();
            req.setCh_no(channle);
            Velravik.get().getDeviceSdk().command().stopVideo(info, req).subscribe(new Action1<BaseCmdResponse>() {
                @Override
                public void call(BaseCmdResponse baseCmdResponse) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
        return true;
    }

    /**
     * Returns true when forced, when no path is known, when the file is missing, or when the file
     * is at least NEED_REPLACE_THUMB_THRESHOLD_TIME old. For example, a file 11 minutes old gives
     * 660000 ms, which is not below 600000, so the thumbnail is replaced.
     */
    private boolean checkWhetherSaveDeviceThumb(String account, String deviceId, boolean isForceToSaveThumb) {
        if (isForceToSaveThumb) {
            return true;
        }
        String filePath = FileUtil.getDeviceThumbAbsolutePath(account, deviceId, channel);
        if (filePath == null) {
            return true;
        }
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            long lastModifiedTime = file.lastModified();
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastModifiedTime < NEED_REPLACE_THUMB_THRESHOLD_TIME) {
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    @Override
    public synchronized boolean handlerData(int pos, int format, long timeStamp, boolean isKeyFrame, byte[] data) {
        // 格式5按格式4解码
        if (format == 5) {
            format = 4;
        }
        // The packet's format is needed to build the decoder, so decoders are created here on the
        // first packet rather than in run().
        initDecodeIfNotExist(format);

        DeviceType deviceType = mDevice.getDeviceType();
        if (DeviceType.IPC.equals(deviceType) || DeviceType.RING == deviceType
                || DeviceType.FISH_EYE_IPC == deviceType
                || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == deviceType
                || DeviceType.IPC_HUB == deviceType
                || DeviceType.DVR.equals(deviceType) || DeviceType.NVR.equals(deviceType)
                || DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType)
                || DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType)
                || DeviceType.DVR_SPLIT.equals(deviceType)
                || DeviceType.NVR_SPLIT.equals(deviceType)) {
            if (mDecoder == null) {
                return false;
            }
            decordBitmap(mDecoder, 1, data, timeStamp, isKeyFrame);

            if (saveDeviceThumb()) {
                release();
                mLatch.countDown();
                return true;
            }
        } else if (DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)
                || DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)) {
            // A position that already has a frame needs no more decoding, and the return also
            // skips the trash counter for it.
            if (mCacheBitmap.get(pos) != null) {
                return true;
            }
            Decoder decoder;
            if (pos == 1) {
                decoder = mDNDecoder1;
            } else if (pos == 2) {
                decoder = mDNDecoder2;
            } else if (pos == 3) {
                decoder = mDNDecoder3;
            } else {
                // Any pos other than 1 to 3 uses the fourth decoder, but its bitmap is cached
                // under its own pos key.
                decoder = mDNDecoder4;
            }
            decordBitmap(decoder, pos, data, timeStamp, isKeyFrame);

            if (mCacheBitmap.get(1) != null && mCacheBitmap.get(2) != null && mCacheBitmap.get(3) != null
                    && mCacheBitmap.get(4) != null) {
                if (saveDeviceThumb()) {
                    release();
                    mLatch.countDown();
                    return true;
                }
            }
        }

        // Each packet that does not finish the task counts here. Because decordBitmap resets the
        // counter when a frame is ready, it counts packets since the last ready frame. For
        // example, 201 packets in a row without a frame make it exceed 200 and end the task.
        ++mTrashDataTimes;

        if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_NUM) {
            // Four-channel types still save a partial composite of the quadrants already decoded
            // before stopping.
            if (mDevice.getDeviceType() == DeviceType.DVR_NO_MIX_MULTI_CHANNEL
                    || mDevice.getDeviceType() == DeviceType.NVR_NO_MIX_MULTI_CHANNEL) {
                saveDeviceThumb();
            }
            release();
            mLatch.countDown();
        }
        return true;

    }

    /**
     * Copies the packet into a direct buffer for the native decoder and passes its length
     * explicitly, since put leaves the position at the end. When the decoder reports a ready
     * frame, the method allocates the reported output size, decodes into it, and copies the pixels
     * into an ARGB_8888 bitmap of the decoder's width and height, which is cached under pos.
     * Returns null if no frame is ready, if any size is -1, or if the decode returns -1.
     */
    private Bitmap decordBitmap(Decoder newDecoder, int pos, byte[] data, long timeStamp, boolean isKeyFrame) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.put(data);
        if (newDecoder != null) {
            newDecoder.consumeNalUnitsFromDirectBuffer(buffer, data.length, timeStamp, isKeyFrame);
            if (newDecoder.isFrameReady()) {
                mTrashDataTimes = 0;

                int bufferSize = newDecoder.getOutputByteSize();
                int targetWidth = newDecoder.getWidth();
                int targetHeight = newDecoder.getHeight();
                if (bufferSize == -1 || targetHeight == -1 || targetWidth == -1) {
                    return null;
                }

                ByteBuffer dataBuff = ByteBuffer.allocateDirect(bufferSize);
                int offset = dataBuff.arrayOffset();
                if (newDecoder.decodeFrameToDirectBuffer(dataBuff, offset, null, 0) != -1) {
                    // The pixel copy reads from the buffer's current position, so the position is
                    // moved back to the start first.
                    dataBuff.position(0);
                    Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(dataBuff);
                    buffer.clear();
                    dataBuff.clear();

                    mCacheBitmap.put(pos, bitmap);
                    return bitmap;
                }
            }
        }
        return null;
    }

    /**
     * Set by notifyToUpdate, so a second finishing path such as a late timeout after a save
     * returns early from saveDeviceThumb instead of writing again.
     */
    boolean isSuccess = false;

    /**
     * Single-picture types save cache slot 1. Four-channel types draw a 2x2 composite whose size
     * is twice the first non-null bitmap among slots 1 to 4, with slot 1 top-left, 2 top-right, 3
     * bottom-left and 4 bottom-right. For example, with slot 1 empty and slot 2 at 640x360, the
     * canvas is 1280x720 and slot 3 is drawn into (0,360)-(640,720). Returns false when nothing
     * could be drawn.
     */
    private boolean saveDeviceThumb() {
        synchronized (this) {
            if (isSuccess) {
                return true;
            }
            DeviceType deviceType = mDevice.getDeviceType();
            if (DeviceType.IPC.equals(deviceType) || DeviceType.DVR.equals(deviceType) || DeviceType.NVR.equals(deviceType)
                    || DeviceType.RING == deviceType
                    || DeviceType.FISH_EYE_IPC == deviceType
                    || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == deviceType
                    || DeviceType.IPC_HUB == deviceType
                    || DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType)
                    || DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType)
                    || DeviceType.DVR_SPLIT.equals(deviceType)
                    || DeviceType.NVR_SPLIT.equals(deviceType)) {
                Bitmap bitmap = mCacheBitmap.get(1);
                if (bitmap != null) {
                    if (mAccount != null && mDeviceId != null) {
                        saveDeviceThumb(mAccount, mDeviceId, channel, bitmap, DeviceHelper.isFishDevice(mDevice));
                        notifyToUpdate(mDeviceId);
                        mIsRunning = false;
                    }
                    return true;
                }
            } else if (DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)
                    || DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)) {

                Bitmap bitMap1 = mCacheBitmap.get(1);
                Bitmap bitMap2 = mCacheBitmap.get(2);
                Bitmap bitMap3 = mCacheBitmap.get(3);
                Bitmap bitMap4 = mCacheBitmap.get(4);

                int maxBitMapWidth = 0, maxBitMapHeight = 0;
                if (bitMap1 != null) {
                    maxBitMapWidth = Math.max(bitMap1.getWidth() * 2, maxBitMapWidth);
                    maxBitMapHeight = Math.max(bitMap1.getHeight() * 2, maxBitMapHeight);
                } else if (bitMap2 != null) {
                    maxBitMapWidth = Math.max(maxBitMapWidth, bitMap2.getWidth() * 2);
                    maxBitMapHeight = Math.max(maxBitMapHeight, bitMap2.getHeight() * 2);
                } else if (bitMap3 != null) {
                    maxBitMapWidth = Math.max(maxBitMapWidth, bitMap3.getWidth() * 2);
                    maxBitMapHeight = Math.max(maxBitMapHeight, bitMap3.getHeight() * 2);
                } else if (bitMap4 != null) {
                    maxBitMapWidth = Math.max(maxBitMapWidth, bitMap4.getWidth() * 2);
                    maxBitMapHeight = Math.max(maxBitMapHeight, bitMap4.getHeight() * 2);
                }

                if (maxBitMapWidth != 0 && maxBitMapHeight != 0) {
                    // Missing quadrants are left in the new bitmap's initial fill. RGB_565 has no
                    // alpha channel, which is enough for a thumbnail.
                    Bitmap currentFrame = Bitmap.createBitmap(maxBitMapWidth, maxBitMapHeight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(currentFrame);
                    if (bitMap1 != null) {
                        Rect src = new Rect(0, 0, bitMap1.getWidth(), bitMap1.getHeight());
                        Rect dst = new Rect(0, 0, maxBitMapWidth / 2, maxBitMapHeight / 2);
                        canvas.drawBitmap(bitMap1, src, dst, null);
                    }
                    if (bitMap2 != null) {
                        Rect src = new Rect(0, 0, bitMap2.getWidth(), bitMap2.getHeight());
                        Rect dst = new Rect(maxBitMapWidth / 2, 0, maxBitMapWidth, maxBitMapHeight / 2);
                        canvas.drawBitmap(bitMap2, src, dst, null);
                    }
                    if (bitMap3 != null) {
                        Rect src = new Rect(0, 0, bitMap3.getWidth(), bitMap3.getHeight());
                        Rect dst = new Rect(0, maxBitMapHeight / 2, maxBitMapWidth / 2, maxBitMapHeight);
                        canvas.drawBitmap(bitMap3, src, dst, null);
                    }
                    if (bitMap4 != null) {
                        Rect src = new Rect(0, 0, bitMap4.getWidth(), bitMap4.getHeight());
                        Rect dst = new Rect(maxBitMapWidth / 2, maxBitMapHeight / 2, maxBitMapWidth, maxBitMapHeight);
                        canvas.drawBitmap(bitMap4, src, dst, null);
                    }

                    if (currentFrame != null && mAccount != null && mDeviceId != null) {
                        saveDeviceThumb(mAccount, mDeviceId, channel, currentFrame, DeviceHelper.isFishDevice(mDevice));
                        notifyToUpdate(mDeviceId);
                        mIsRunning = false;
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Non-fisheye bitmaps are written as they are. Fisheye frames are scaled to 16:9 at the same
     * height, for example 720 high becomes 1280x720. The saved file is renamed to its 16:9 name,
     * and a square JPEG at quality 60 is created once, only if no square file exists yet. The
     * input bitmap is recycled at the end, so callers must not draw it afterwards.
     */
    private void saveDeviceThumb(String account, String devId, int channel, Bitmap bitmap, boolean isFishDev) {
        if (isFishDev) {
            //生成16:9的图
            Bitmap bt16_9 = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getHeight() / 9.0f * 16), bitmap.getHeight(), false);
            boolean saved = FileUtil.saveDeviceThumb(account, devId, channel, bt16_9);
            if (saved) {
                String deviceThumbAbsolutePath = FileUtil.getDeviceThumbAbsolutePath(account, devId, channel);
                if (!TextUtils.isEmpty(deviceThumbAbsolutePath)) {

                    // Derives the variant names by inserting a marker before the extension:
                    // "x.png" becomes "x$16_9$.png" and "x$1_1$.png".
                    String new16_9path = deviceThumbAbsolutePath.replace(".png", "$16_9$.png");
                    String new1_1path = deviceThumbAbsolutePath.replace(".png", "$1_1$.png");

                    //先改名之前生成的原图
                    File file16_9 = new File(new16_9path);
                    File devThumb = new File(deviceThumbAbsolutePath);
                    devThumb.renameTo(file16_9);

                    File file1_1 = new File(new1_1path);
                    FileOutputStream fos = null;
                    Bitmap bgBitmap = null;
                    if (!file1_1.exists()) {
                        try {
                            file1_1.createNewFile();
                            int width = bt16_9.getWidth();
                            int height = bt16_9.getHeight();
                            //fisheye external
                            if (DeviceHelper.isFishExternal(mDevice)) {
                                // The square side is the width for external fisheye devices and
                                // the height otherwise. For 1280x720 that gives 1280x1280 or
                                // 720x720.
                                bgBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                            } else {
                                bgBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                            }
                            Canvas canvas = new Canvas(bgBitmap);
                            canvas.drawColor(Color.BLACK);
                            Paint pt = new Paint();
                            pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                            if (DeviceHelper.isFishExternal(mDevice)) {
                                // The frame is centred vertically: (1280-720)/2 = 280 pixels of
                                // black above and below.
                                canvas.drawBitmap(bt16_9, 0, (width - height) / 2, pt);
                            } else {
                                // A negative x offset crops the sides: 720/2 - 1280/2 = -280, so
                                // the middle 720 columns fill the square.
                                canvas.drawBitmap(bt16_9, height / 2 - width / 2, 0, pt);
                            }
                            fos = new FileOutputStream(new1_1path);
                            bgBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                            fos.flush();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                                bgBitmap.recycle();
                            }
                        }
                    }
                }
            }
        } else {
            //非Fisheye
            FileUtil.saveDeviceThumb(account, devId, channel, bitmap);
        }

        // The bitmap passed in is either the cached frame or the composite, and it is freed here
        // after saving.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void setTag(String tag) {
        super.setTag(tag);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public String getTag() {
        // Returns the device id whatever tag was set, so the task manager identifies tasks by
        // device.
        return mDeviceId;
    }

    @Override
    public boolean isRunning() {
        return mIsPreparing;
    }

    @Override
    public void onRecieve(String deviceId, MsgType msgType, AvData avData) {
        handlerData(avData.getCh_no(), avData.getData_code().intVal(), avData.getTime_stamp(), avData.getKey_frame() == 1, avData.getData());
    }

    @Override
    public void release() {
        mCacheBitmap.clear();
        mTrashDataTimes = 0;

        if (mDevice != null) {
            DeviceType type = mDevice.getDeviceType();
            // Types started through startIpcLiveVideo use channel 1; every other type is stopped on channel 0.
            if (DeviceType.IPC.equals(type) || DeviceType.RING == type
                    || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == type || DeviceType.FISH_EYE_IPC == type
                    || DeviceType.IPC_HUB == type) {
                stopLiveVideo(1);
            } else {
                stopLiveVideo(0);
            }
        }

        if (mTimeOutHandler != null) {
            mTimeOutHandler.removeMessages(MSG_TOLERATE_TRASH_DATA_TIME);
        }

        if (mTimeOutHandlerThread != null) {
            mTimeOutHandlerThread.quit();
        }

        if (mDecoder != null) {
            mDecoder.destroy();
            mDecoder = null;
        }

        if (mDNDecoder1 != null) {
            mDNDecoder1.destroy();
            mDNDecoder1 = null;
        }

        if (mDNDecoder2 != null) {
            mDNDecoder2.destroy();
            mDNDecoder2 = null;
        }

        if (mDNDecoder3 != null) {
            mDNDecoder3.destroy();
            mDNDecoder3 = null;
        }

        if (mDNDecoder4 != null) {
            mDNDecoder4.destroy();
            mDNDecoder4 = null;
        }

        getTaskManager().taskExecuteOver(this);
        mIsRunning = false;
    }

    @Override
    public void notifyToUpdate(String deviceId) {
        // Marks success before checking the context, so a saved thumbnail counts as done even when
        // no broadcast can be sent.
        isSuccess = true;
        VelravikApplication context = VelravikApplication.get();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_UPDATE_DEVICE_THUMB);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.sendBroadcast(intent);

    }

    /**
     * 10 * 60 * 1000 = 600000 ms, so thumbnails younger than ten minutes are kept unless forced.
     */
    private static final long NEED_REPLACE_THUMB_THRESHOLD_TIME = 10 * 60 * 1000;
}
