/*
 * Records video frames and audio buffers into an MP4 file through native methods from the
 * mp4recorder library. Decoder callbacks push native frame addresses and audio byte arrays into
 * bounded queues of three. Two single-thread executors drain these queues while the running flag
 * is set, and each loop holds its own lock. The video loop repeats the previous frame whenever
 * fewer frames have been written than elapsed time divided by the frame interval. Call the setters
 * first, then start, which opens the native recording and launches both loops. Then call stop,
 * which ends the loops, frees queued frame addresses and closes the native recording.
 */
package com.velravik.video.mp4;

import android.support.annotation.NonNull;

import com.velravik.video.jni.Decoder;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class Mp4Recorder22 implements Decoder.OnRecordFrameCallback
{
    static
    {
        System.loadLibrary("mp4recorder");
    }

    private static final String TAG                        = Mp4Recorder22.class.getSimpleName();
    /**
     * Shared by all instances, so the writer threads are named TAG#0, TAG#1 and so on, in creation
     * order across every start.
     */
    private static       ThreadFactory THREADFACTORY       = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger();

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };
    private              int mp4Handler;

    /**
     * Each writer loop holds its lock for a whole iteration, so stop can take the lock to wait for
     * an in-flight native write to finish before it clears and nulls the queue.
     */
    private ReentrantLock mVideoLock           = new ReentrantLock();
    private ReentrantLock mAudioLock           = new ReentrantLock();
    /**
     * Holds native frame addresses; with capacity 3, the callback frees and drops each new frame
     * while three are already waiting.
     */
    private ArrayBlockingQueue<Integer> mVideoFrameAddrCache = new ArrayBlockingQueue<>(3);
    private ArrayBlockingQueue<byte[]>  mAudioFrameCache     = new ArrayBlockingQueue<>(3);

    private int                         mFps;
    private int                         mSampleRate;
    private int                         mChannel;
    private int                         mSampleBit;
    private String                      mFilePath;
    private boolean                   mIsRunning;
    private ExecutorService videoEs;
    private ExecutorService audioEs;

    private int                         mFrameInterval = 33;
    private int                         needTotalFrame;
    /**
     * count is reset on each start but recordedFrameCount is not; calLostFrameCount compares
     * recordedFrameCount with the frames due since firstFrameTime.
     */
    private volatile int                count          = 0;
    private volatile int                totalCount     = 0;
    private volatile long               firstFrameTime = 0;
    private volatile int                recordedFrameCount = 0;

    private RecordVideoRunnable mVideoRecordRunnable = null;
    private RecordAudioRunnable mAudioRecordRunnable = null;

    class RecordVideoRunnable implements Runnable {
        @Override
        public void run() {
            while (isRunning()) {
                mVideoLock.lock();
                try {
                    // The 5 ms timeout keeps the loop from blocking, so it rechecks isRunning and
                    // can pad frames even when no new frame arrives.
                    Integer dataAddr = mVideoFrameAddrCache.poll(5, TimeUnit.MILLISECONDS);
                    if (dataAddr != null) {
                        writeVideoDataAddr(2, true, dataAddr);
                        ++count;
                        // A queued address belongs to this loop from the moment it was queued, so
                        // the loop frees it right after the native write.
                        freeVideoDataAddr(dataAddr);
                        increaseRecordedFrame();
                        // pad with the previous frame to keep the target frame rate
                        int lostFrameCount = calLostFrameCount();
                        for (int index = 0; index < lostFrameCount; ++index) {
                            Thread.sleep(2);
                            writePreVideoData();
                            ++count;
                            increaseRecordedFrame();
                        }
                    } else {
                        // With no new frame, the previous frame is still repeated while writing is
                        // behind schedule, so the frame count keeps pace with elapsed time.
                        int lostFrameCount = calLostFrameCount();
                        for (int index = 0; index < lostFrameCount; ++index) {
                            Thread.sleep(2);
                            writePreVideoData();
                            ++count;
                            increaseRecordedFrame();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupt during sleep or poll, clears the
                    // shared running flag, which ends this loop and the audio loop as well.
                    setIsRunning(false);
                } finally {
                    mVideoLock.unlock();
                }
            }
        }
    }

    class RecordAudioRunnable implements Runnable
    {

        @Override
        public void run()
        {
            while (isRunning()) {
                mAudioLock.lock();
                try {
                    byte[] data = mAudioFrameCache.poll(5, TimeUnit.MILLISECONDS);
                    if (data != null) {
                        writeAudioData(data);
                    }
                } catch (Exception e) {
                    setIsRunning(false);
                } finally {
                    mAudioLock.unlock();
                }
            }
        }
    }

    public Mp4Recorder22()
    {
    }

    /**
     * 设置 录像文件路径
     *
     * @param filePath
     */
    public void setRecordFilePath(String filePath)
    {
        mFilePath = filePath;
    }

    /**
     * 设置 视频帧数
     *
     * @param fps
     */
    public void setFps(int fps)
    {
        mFps = fps;
        mFps = 20;
        // Integer milliseconds per frame; with mFps at 20 this is 1000 / 20 = 50.
        mFrameInterval = (int) (1000.f / mFps);
    }

    /**
     * 设置 音频采样率
     *
     * @param sampleRate
     */
    public void setSampleRate(int sampleRate)
    {
        mSampleRate = sampleRate;
    }

    /**
     * 设置 音频声道数
     *
     * @param channel
     */
    public void setChannel(int channel)
    {
        mChannel = channel;
    }

    /**
     * 设置 音频采样位数
     *
     * @param sampleBit
     */
    public void setSampleBit(int sampleBit)
    {
        mSampleBit = sampleBit;
    }

    /**
     * 开始
     *
     * @return
     */
    public int start()
    {
        // The executors and queues are created again when a previous stop() released them.
        if (videoEs == null || videoEs.isShutdown()) {
            videoEs = Executors.newSingleThreadExecutor(THREADFACTORY);
        }

        if (audioEs == null || audioEs.isShutdown()) {
            audioEs = Executors.newSingleThreadExecutor(THREADFACTORY);
        }

        if (mVideoFrameAddrCache == null) {
            mVideoFrameAddrCache = new ArrayBlockingQueue<>(3);
        }

        if (mAudioFrameCache == null) {
            mAudioFrameCache = new ArrayBlockingQueue<>(3);
        }

        mVideoRecordRunnable = new RecordVideoRunnable();
        mAudioRecordRunnable = new RecordAudioRunnable();
        // firstFrameTime is set only on the first start of this instance, so frame pacing is
        // measured from that moment.
        if (firstFrameTime == 0) {
            firstFrameTime = System.currentTimeMillis();
        }

        count = 0;
        // The native recording is opened before the writer loops are queued, and its result is
        // returned to the caller unchanged.
        int ret = startRecord(mFilePath, mFps, mSampleRate, mChannel, mSampleBit);
        setIsRunning(true);
        videoEs.execute(mVideoRecordRunnable);
        audioEs.execute(mAudioRecordRunnable);
        return ret;
    }

    /**
     * 结束
     */
    public void stop()
    {
        // Clearing the flag first lets both loops exit after their current iteration, and taking
        // each lock then waits for that iteration to end.
        setIsRunning(false);
        mVideoLock.lock();
        try {
            if (videoEs != null) {
                videoEs.shutdown();
            }
            mVideoRecordRunnable = null;
            // Frees every address still queued, then drops the queue, so late callbacks return
            // early until start creates a new one.
            clearVideoCacheFrame();
        } finally {
            mVideoLock.unlock();
        }
        mAudioLock.lock();
        try {
            if (audioEs != null) {
                audioEs.shutdown();
            }
            mAudioRecordRunnable = null;
            clearAudioCacheFrame();
        } finally {
            mAudioLock.unlock();
        }
        // The native recording is closed last, after both queues have been released.
        stopRecord();
    }

    private void clearAudioCacheFrame() {
        if (mAudioFrameCache != null) {
            mAudioFrameCache.clear();
            mAudioFrameCache = null;
        }
    }

    private void clearVideoCacheFrame() {
        if (mVideoFrameAddrCache != null) {
            Iterator<Integer> iterator = mVideoFrameAddrCache.iterator();
            while (iterator.hasNext()) {
                Integer dataAddr = iterator.next();
                freeVideoDataAddr(dataAddr);
            }
            mVideoFrameAddrCache.clear();
            mVideoFrameAddrCache = null;
        }
    }

    public void setIsRunning(boolean running)
    {
        mIsRunning = running;
    }

    public boolean isRunning()
    {
        return mIsRunning;
    }

    @Override
    public void onRecordFrameCallback(int width, int height, byte[] data)
    {
    }

    @Override
    public void onRecordFrameCallback(long recvData)
    {
        ++totalCount;
        if (!isRunning()) {
            return;
        }

        if (mVideoFrameAddrCache == null) {
            return;
        }

        try {
            // If offer fails because three frames are waiting, the frame is freed at once, since
            // nothing else will consume its address.
            boolean state = mVideoFrameAddrCache.offer((int) recvData);
            if (!state) {
                freeVideoDataAddr((int)recvData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onRecordAudioFrameCallback(byte[] data)
    {
        // Returns -1 only for null data; every other path returns 1, including buffers ignored
        // while stopped and buffers that a full queue's non-blocking offer discards.
        if (data == null) {
            return -1;
        }

        if (!isRunning()) {
            return 1;
        }

        if (mAudioFrameCache == null) {
            return 1;
        }

        try {
            mAudioFrameCache.offer(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    private void increaseRecordedFrame() {
        recordedFrameCount++;
    }

    private int getRecordedFrameCount() {
        return recordedFrameCount;
    }

    /**
     * Frames due are the elapsed milliseconds divided by mFrameInterval, truncated, and the
     * difference from frames written is the number of repeats to add. For example, 1030 ms at 50
     * ms gives 20 due; with 18 written the method returns 2. A negative result makes the padding
     * loops do nothing.
     */
    private int calLostFrameCount() {
        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - firstFrameTime;
        needTotalFrame = (int)((float) diffTime/mFrameInterval);
        return needTotalFrame - getRecordedFrameCount();
    }

    public native int writeVideoDataAddr(final int type, final boolean keyframe, final int dataAddr);
    public native int writeVideoData(final int type, final boolean keyframe, final ByteBuffer data, final int len);
    public native int writeAudioData(final byte[] data);
    /**
     * Called here only by the padding loops, to repeat the previously written video frame.
     */
    public native int writePreVideoData();
    native int startRecord(final String filepath, final int fps, final int sampleRate, final int channel, final int sampleBit);
    public native void stopRecord();

    public native int freeVideoDataAddr(final int dataAddr);
}
