/*
 * Decodes a stream of compressed video packets on one worker thread and hands each decoded frame
 * to a callback, and can also record video and audio through the same native decoder. Packets
 * arrive through onDistributeAvData, which may switch the input type and then blocks putting them
 * into the bounded queue made by start(). The worker loop run() takes each packet, copies it into
 * a direct buffer, feeds the decoder and, once a frame is ready, copies the output into reused
 * heap buffers for the callback. stop() clears the queue and enqueues a marker item that ends the
 * loop, after which the decoder buffers are freed. Recording runs between onStartRecord and
 * onStopRecord, with a separate thread draining queued audio packets into the decoder.
 */
package com.velravik.video.decode;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import app.DeviceLogReportCache;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.util.LogTool;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.jni.Decoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Decoder捕获封装类
 */

public class DecoderHelper implements Runnable, DistributeCallback, OnRecordCmdCallback {
    private static final String TAG = DecoderHelper.class.getSimpleName();

    /**
     * Input type taken from each packet's data code; -1 until the first packet, so that packet
     * always counts as a change and creates the first decoder.
     */
    private int mIntoType = -1;
    /**
     * setOutType writes this directly without replacing the decoder, and onDistributeAvData always
     * passes this same value back into compareAndSetType, so there only an input type change
     * triggers a replacement.
     */
    private int mOutType = 2;
    private volatile boolean mIsStarted = false;
    /**
     * Size of the last decoded frame, -1 before any frame; a change reallocates the output buffer,
     * and the values are also passed to startRecordv.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    private volatile boolean mIsRecording = false;

    private Decoder mDecoder;
    /**
     * Direct buffer obtained from the decoder that holds the current compressed packet before it
     * is fed in.
     */
    private ByteBuffer mPreDecodeBuffer;
    /**
     * Decoder output for the current frame, sized by getOutputByteSize and replaced when the
     * resolution changes.
     */
    private ByteBuffer mDecodedContentBuffer;
    private ByteBuffer mYuvCopyBuffer;
    /**
     * Heap copy of the decoder output handed to the callback; it is reused frame after frame, so a
     * callback that keeps it will see later frames overwrite it.
     */
    private ByteBuffer mTransBuffer;
    /**
     * Heap copy of the YUV frame, needed because writeVideoData takes a byte array obtained
     * through array().
     */
    private ByteBuffer mYuvTransBuffer;
    private Context mContext;
    /**
     * Reset to 0 whenever the output buffer is reallocated and passed as the offset into
     * decodeFrameToDirectBuffer.
     */
    private int mBufferOffset = 0;

    private Thread mReadAudioThread = null;

    /**
     * Default audio format of 8000 Hz, one channel, 16 bits; it only matters when recording
     * starts.
     */
    private int mSampleRate = 8000;
    private int mChannel = 1;
    private int mSampleBit = 16;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.US);

    /**
     * Minimum capacity of a newly allocated buffer, so small packets do not cause many small
     * allocations.
     */
    private static final int DEFAULT_BUFFER_SIZE = 100000;
    /**
     * Queue capacity when needMaxCache is false; 12 when it is true. Because put blocks on a full
     * queue, this caps how many packets may wait for decoding.
     */
    private static final int DEFAULT_SIZE = 4;
    /**
     * Value returned by startRecordv; only 1 makes decoded YUV frames go to writeVideoData, and it
     * is reset to 0 when recording stops.
     */
    private int mRecordType = 0;
    /**
     * Held by both onDistributeAvData and stop, so the stop marker cannot be interleaved with a
     * producer's put.
     */
    private final Object mLock = new Object();
    /**
     * Held by onStopRecord and onAudioDataReceive, so no audio is offered after the audio queue
     * has been set to null.
     */
    private final Object mStopLock = new Object();
    private long mPerDecodeTime = 0;
    /**
     * Set by the producer thread and consumed by the worker, so only the worker destroys and
     * replaces a decoder that already exists.
     */
    private volatile boolean mNeedNewDecoder = false;

    private int mChannelNo;
    /**
     * Read only in start(), so it must be set before start() to change the queue size.
     */
    boolean needMaxCache;//是否使用更大的解码缓存队列

    /**
     * channelNo is passed to every decoded-frame callback to identify the source.
     */
    public DecoderHelper(Context context, int channelNo) {
        mContext = context;
        mChannelNo = channelNo;
    }
    //更新音频参数，用于视频和音频录制
    public void setAudioParam(int sampleRate, int channel, int sampleBit) {
        // These values only take effect on the next onStartRecord, which passes them to
        // startRecordv.
        mSampleRate = sampleRate;
        mChannel = channel;
        mSampleBit = sampleBit;
    }

    public void setOutType(int outType) {
        mOutType = outType;
    }

    public void setNeedMaxCache(boolean needMaxCache) {
        this.needMaxCache = needMaxCache;
    }

    /**
     * Compares the requested types with the current ones. If the decoder already exists it is only
     * flagged, because the worker thread may be using it; if none exists yet, one is created here.
     */
    public void compareAndSetType(int intoType, int outType) {
        if (mIntoType != intoType || mOutType != outType) {
            DeviceLogReportCache deviceLogReportCache =DeviceLogReportCache.getInstance();
            mIntoType = intoType;
            mOutType = outType;
            if (mDecoder != null) {
                // The worker thread replaces the decoder before it decodes its next frame.
                mNeedNewDecoder = true;
                deviceLogReportCache.setDrawPanoramaCache("drawPanorama compareAndSetType   mDecoder.destroy();");
            }
            deviceLogReportCache.setDrawPanoramaCache("drawPanorama compareAndSetType  intoType："+intoType+" outType : "+ outType);
            // True only before the first decoder exists; until then run() skips every packet it
            // takes.
            if (mDecoder == null) {
                mDecoder = obtainNewDecode(mIntoType, mOutType);
            }
        }
    }

    /**
     * Creates a decoder for the given input type and sets its output format; callers destroy the
     * previous decoder first.
     */
    public Decoder obtainNewDecode(int intoType, int outType) {
        Decoder decoder = new Decoder(mContext, intoType);
        decoder.setFormat(outType);
        return decoder;
    }

    public void destoryDecode(Decoder decoder) {
        if (decoder != null) {
            decoder.destroy();
        }
    }

    /**
     * If this is null, frames are still decoded but not delivered.
     */
    private OnDecodedDataCallback mDecodedDataCallback;

    public void setOnDecodedDataCallback(OnDecodedDataCallback callback) {
        mDecodedDataCallback = callback;
    }

    /**
     * Each call replaces the queue with a new one, and a new executor is made if the old one was
     * shut down; the queue size follows needMaxCache as it stands now.
     */
    public void start() {
        mIsStarted = true;
        if (executor == null || executor.isShutdown())
            executor = Executors.newSingleThreadExecutor(THREADFACTORY);
        if(needMaxCache){
            mBlockingQueue = new ArrayBlockingQueue<>(12);
        }else {
            mBlockingQueue = new ArrayBlockingQueue<AvData>(DEFAULT_SIZE);
        }
        DeviceLogReportCache deviceLogReportCache =DeviceLogReportCache.getInstance();
        deviceLogReportCache.setDrawPanoramaCache("drawPanorama启动线程池");
        // Set before the task is submitted so that run() enters its loop.
        setIsRunning(true);
        executor.execute(this);
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * Clearing first drops undecoded packets, so the marker is the next item taken and the worker
     * stops soon instead of being interrupted.
     */
    public void stop() {
        synchronized (mLock) {
            if (mBlockingQueue != null) {
                mBlockingQueue.clear();
                try {
                    //放入温和中断标记来结束解码线程，而不是直接打断线程
                    AvData data = new AvData();
                    data.setGentleInterrupt();
                    // The queue was just cleared while holding mLock, which every producer also
                    // holds, so this put finds room.
                    mBlockingQueue.put(data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (executor != null) {
            // shutdown only refuses new tasks and lets the current run() end through the marker;
            // start() creates a new executor when it sees this one shut down.
            executor.shutdown();
        }
    }

    private ArrayBlockingQueue<AvData> mBlockingQueue;
    private ArrayBlockingQueue<AvData> mRecordAudioQueue;
    private ExecutorService executor;
    private volatile boolean mIsRunning;

    public void setIsRunning(boolean isRunning){
        mIsRunning=isRunning;
    }

    public boolean isRunning(){
        return mIsRunning;
    }

    /**
     * Worker loop: it runs until the marker clears mIsRunning, and the finally block frees buffers
     * and the decoder whether it ends through the marker, an interrupt or an exception.
     */
    @Override
    public void run() {
        try {
            while (isRunning()) {
                // Blocks until a packet or the stop marker arrives.
                AvData data = mBlockingQueue.take();
                if(data.isGentleInterrupt()){
                    setIsRunning(false);
                    continue;
                }
                if (data != null && mDecoder != null) {
                    // Replaces the decoder here, on the worker thread, when the input type changed
                    // or the decoder reports it is unusable.
                    if (mNeedNewDecoder || !mDecoder.canUse()) {
                        mNeedNewDecoder = false;
                        destoryDecode(mDecoder);
                        mDecoder = obtainNewDecode(mIntoType, mOutType);
                    }
                    long beginDecodeTime = System.currentTimeMillis();
                    int dataLen = data.getSize();
                    //重新检视之前堆积的数据的大小重新制定Buffer大小
                    mPreDecodeBuffer = checkAndAdjustBufferSize(mPreDecodeBuffer, dataLen, false);
                    mPreDecodeBuffer.put(data.getData());
                    // For type 1 the decoder is always rebuilt, and the packet is fed repeatedly
                    // until a frame is ready.
                    if (data.getType() == 1) {
                        //类型为1时重建解码器，并持续送入数据直到帧就绪
                        destoryDecode(mDecoder);
                        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                        deviceLogReportCache.setDrawPanoramaCache("drawPanorama run   data.getType() == 1");
                        deviceLogReportCache.setDrawPanoramaCache("drawPanorama run  每次创建新Decoder之前先销毁旧Decoder，否则会内存泄露，导致崩溃");
                        mDecoder = obtainNewDecode(mIntoType, mOutType);

                        // Feeds the same buffered frame repeatedly into the fresh decoder until it
                        // reports a frame or another item is queued.
                        while (!mDecoder.isFrameReady() && mBlockingQueue.isEmpty()) {
                            // The loop also stops when a new packet is queued, so a decoder that
                            // never produces a frame cannot stall the stream.
                            mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, data.getSize(), data.getTime_stamp(), data.getKey_frame() == 1);
                        }
                    } else {
                        mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, data.getSize(), data.getTime_stamp(), data.getKey_frame() == 1);
                    }
                    //帧就绪后再进行解码
                    if (mDecoder.isFrameReady()) {
                        int cWidth = mDecoder.getWidth();
                        int cHeight = mDecoder.getHeight();
                        // A ready frame with unknown dimensions is skipped without being
                        // delivered.
                        if(cWidth==-1||cHeight==-1){
                            continue;
                        }
                        //对应清晰度切换或者初次解码出码流即时申请数据用于传递码流
                        if (mDecodedContentBuffer == null || mWidth != cWidth || mHeight != cHeight) {
                            // The new size is stored before the allocation; if the byte size is -1
                            // the buffer stays null, so the next ready frame tries the allocation
                            // again.
                            mWidth = cWidth;
                            mHeight = cHeight;
                            int needByteSize = mDecoder.getOutputByteSize();
                            if (needByteSize == -1) {
                                continue;
                            }
                            mDecodedContentBuffer = mDecoder.allocDecodeBuffer(needByteSize);
                            mBufferOffset = 0;
                            // Runs after the new output buffer is set up and the offset is reset
                            // to 0.
                            mDecoder.changeResolution();
                        } else {
                            ((Buffer) mDecodedContentBuffer).rewind();
                        }
                        //申请用于复制出来的yuv数据的Buffer
                        int needYuvBuffer = 0;
                        // This buffer only ever grows: it is reallocated when its capacity is
                        // below the 4:2:0 frame size and otherwise reused.
                        if (mYuvCopyBuffer == null || mYuvCopyBuffer.capacity() < mWidth * mHeight * 3 / 2) {
                            // Sized from the decoded frame, as YUV 4:2:0, e.g.
                            // 1280x720 gives 1280*720*3/2 = 1382400 bytes; a smaller size is
                            // raised to the 100000-byte minimum.
                            mYuvCopyBuffer = checkAndAdjustBufferSize(mYuvCopyBuffer, mWidth * mHeight * 3 / 2, false);
                        }
                        //从decoder中copy出解码数据
                        long realSize = mDecoder.decodeFrameToDirectBuffer(mDecodedContentBuffer, mBufferOffset, mYuvCopyBuffer, needYuvBuffer);
                        // -1 means no frame was copied out, so nothing is recorded or delivered.
                        if (realSize != -1) {
                            if (mIsRecording) {
                                if (mRecordType == 1) {
                                    //使用堆上内存接收数据
                                    mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                                    mYuvTransBuffer.put(mYuvCopyBuffer);
                                    ((Buffer) mYuvCopyBuffer).rewind();
                                    mDecoder.writeVideoData(mYuvTransBuffer.array());
                                }
                            }

                            //发送到接收端
                            //使用堆上内存接收数据
                            mTransBuffer = checkAndAdjustBufferSize(mTransBuffer, mDecodedContentBuffer.capacity(), true);
                            mTransBuffer.put(mDecodedContentBuffer);
                            if (mDecodedDataCallback != null) {
                                mDecodedDataCallback.onDecodedData(mChannelNo, data.getTime_stamp(), mIntoType, mOutType, mTransBuffer, mWidth, mHeight);
                                // Updated only when a frame is actually delivered.
                                mPerDecodeTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            releaseDecode();
        }

    }

    /**
     * Direct buffers are returned through freeDecodeBuffer before the decoder is destroyed, since
     * that call is made on the decoder.
     */
    private void releaseDecode() {
        //主动释放使用过的ByteBuffer
        if (mPreDecodeBuffer != null) {
            ((Buffer) mPreDecodeBuffer).rewind();
            mDecoder.freeDecodeBuffer(mPreDecodeBuffer);
            mPreDecodeBuffer = null;
        }
        if (mDecodedContentBuffer != null) {
            ((Buffer) mDecodedContentBuffer).rewind();
            mDecoder.freeDecodeBuffer(mDecodedContentBuffer);
            mDecodedContentBuffer = null;
        }
        if (mYuvCopyBuffer != null) {
            mDecoder.freeDecodeBuffer(mYuvCopyBuffer);
            mYuvCopyBuffer = null;
        }
        if (mTransBuffer != null) {
            mTransBuffer = null;
            System.gc();
        }
        if (mDecoder != null) {
            mDecoder.destroy();
        }
        // Discards any packets that arrived after the marker.
        if (mBlockingQueue != null) {
            mBlockingQueue.clear();
        }
        if (mDecodedContentBuffer != null) {
            ((Buffer) mDecodedContentBuffer).clear();
            mDecodedContentBuffer = null;
        }
    }


    /**
     * Runs on the producer's thread. A missing data code is treated as H265, and put blocks while
     * the queue is full, holding mLock and so slowing the producer down to match the decoder.
     */
    @Override
    public void onDistributeAvData(String deviceId, AvData data) {
        synchronized (mLock) {
            if (data.getData_code() == null) {
                data.setData_code(DataCode.H265);
            }
            compareAndSetType(data.getData_code().intVal(), mOutType);

            if (mBlockingQueue != null) {
                try {
                    mBlockingQueue.put(data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Names worker threads TAG#0, TAG#1 and so on; the counter is static, so it is shared by every
     * instance.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };


    /**
     * Same as stop(); the decoder is released by the worker as it exits.
     */
    @Override
    public void release() {
        stop();
    }

    /**
     * Acts only when not already recording. If there is no usable decoder, mIsRecording still
     * becomes true but no recording or audio thread starts, and incoming audio is then dropped by
     * the canUse check.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onStartRecord(String filePath, int fps, int speed) {
        if (!mIsRecording) {
            mRecordAudioQueue = new ArrayBlockingQueue<>(50);
            if (mDecoder != null && mDecoder.canUse()) {
                // Width and height come from the last decoded frame and are -1 if none has been
                // decoded yet.
                mRecordType = mDecoder.startRecordv(filePath, 25, mSampleRate, mChannel, mSampleBit, mWidth, mHeight);
                LogTool.logCmd("Support recode type " + mRecordType + "  mSampleRate :" + mSampleRate + " mChannel : " + mChannel + " mSampleBit: " + mSampleBit);
                // Writes the most recent decoded frame right away, so the recording starts with a
                // picture.
                if (mRecordType == 1 && mYuvCopyBuffer != null) {
                    mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                    mYuvTransBuffer.put(mYuvCopyBuffer);
                    ((Buffer) mYuvCopyBuffer).rewind();
                    mDecoder.writeVideoData(mYuvTransBuffer.array());
                }
                //开启线程从内存中吸取队列里面的音频
                startAudioRecordThread();
            }
            mIsRecording = true;
        }
    }

    /**
     * Clearing mIsRecording first makes the decode loop stop writing video and lets the audio
     * thread exit its loop.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onStopRecord() {
        synchronized (mStopLock) {
            if (mIsRecording) {
                mIsRecording = false;
                mRecordAudioQueue.clear();
                mRecordAudioQueue = null;
                if (mDecoder != null && mDecoder.canUse()) {
                    mDecoder.stopRecordv();
                    mReadAudioThread = null;
                }
                if (mYuvTransBuffer != null) {
                    mYuvTransBuffer = null;
                }
                mRecordType = 0;
            }
        }
    }

    /**
     * offer with a zero timeout drops the packet when 50 are already waiting, instead of blocking
     * the audio source.
     */
    @Override
    public void onAudioDataReceive(String deviceId, MsgType type, AvData data) {
        synchronized (mStopLock) {
            if (mIsRecording && mDecoder != null && mDecoder.canUse()) {
                try {
                    mRecordAudioQueue.offer(data, 0, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Polls every 30 ms so it rechecks mIsRecording and exits shortly after recording stops. It
     * reads the queue field into a local because onStopRecord may set it to null at any moment.
     */
    private void startAudioRecordThread() {
        mReadAudioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRecording) {
                    ArrayBlockingQueue<AvData> queue = mRecordAudioQueue;
                    if (queue != null) {
                        try {
                            AvData data = queue.poll(30, TimeUnit.MILLISECONDS);
                            if (data != null && mDecoder != null && mDecoder.canUse() && mIsRecording) {
                                mDecoder.writeAudioDatav(data.getData());
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        mReadAudioThread.start();
    }

    /**
     * 检查Buffer大小，不足时重新分配
     *
     * @param byteBuffer 需要检查是否是需要的大小
     * @param dataSize   新数据的大小
     * @param isInHeap   返回的是否存放在Java堆上
     * @return 返回原来的Buffer或者是新的Buffer
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer byteBuffer, int dataSize, boolean isInHeap) {
        // Examples: null with 5000 bytes allocates 100000; null with 1382400 allocates 1382400;
        // capacity 100000 with 150000 allocates exactly 150000, freeing the old buffer first only
        // if it is direct; capacity 100000 with 5000 rewinds and reuses the buffer.
        if (byteBuffer == null) {//使用默认值开辟空空间
            int bufferCapacity = DEFAULT_BUFFER_SIZE;
            if (dataSize > bufferCapacity) {
                bufferCapacity = dataSize;
            }
            if (isInHeap) {
                return ByteBuffer.allocate(bufferCapacity);
            } else {
                return mDecoder.allocDecodeBuffer(bufferCapacity);
            }
        } else if (byteBuffer.capacity() < dataSize) {
            if (isInHeap) {
                return ByteBuffer.allocate(dataSize);
            } else {

                if (mDecoder != null) {
                    mDecoder.freeDecodeBuffer(byteBuffer);
                }
                return mDecoder.allocDecodeBuffer(dataSize);
            }
        } else {
            ((Buffer) byteBuffer).rewind();
            // Rewinding keeps the old bytes, so a shorter packet leaves stale data after its end;
            // callers pass explicit lengths.
            return byteBuffer;
        }
    }
}
