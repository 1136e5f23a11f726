/*
 * Receives audio packets from the native layer, buffers them, converts any non-PCM audio to PCM on
 * one background worker, and hands the result to listeners registered per device id. The native
 * callback set up in the constructor writes each packet into an AudioBufferManager. The first
 * packet also creates the DecodeThread and submits it to a single-thread executor. That worker
 * reads, decodes and then calls dispatchAudioCb, which shares this object's monitor with the
 * registration methods. Registration also controls the worker: register restarts a stopped loop,
 * and unregister and unregisterAll halt it once every device's listener list is empty.
 */
package com.velravik.sdk.device;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.buffer.AudioBufferManager;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AudioDispatcher implements ICallback<OnAudioDataCallback> {
    private static final String TAG = AudioDispatcher.class.getSimpleName();
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private long mLastFrameTime = -1;
    private long mLastReadTime = -1;
    private volatile ArrayBlockingQueue<MediaDataPacket> buffer;
    private DecodeThread mDecodeThread;
    private OnAudioDataCallback mCallback;
    private volatile Map<String, List<OnAudioDataCallback>> audioCbCache;
    private volatile AudioBufferManager stretchBuffer;

    /**
     * Static, so one counter serves every instance, and worker threads are named TAG#0, TAG#1 and
     * so on in creation order.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    AudioDispatcher(DeviceManager deviceManager) {
        audioCbCache = new ConcurrentHashMap<>();
        stretchBuffer = new AudioBufferManager();
        // One worker thread for this dispatcher, so each DecodeThread.start call queues the same
        // Runnable here and a second submission runs only after an earlier run has returned.
        final ExecutorService pool = Executors.newSingleThreadExecutor(THREADFACTORY);
        mCallback = new OnAudioDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType type, AvData data) {
                // The worker is created by the first native packet, not by register; until then
                // mDecodeThread is null and register's restart check does nothing.
                if (mDecodeThread == null) {
                    mDecodeThread = new DecodeThread(pool);
                    mDecodeThread.start();
                }
                // The standard frame delay comes from the first packet after construction, or
                // after register resets it, using that packet's codec and size.
                if (!stretchBuffer.hasInitStandardFrameDelay()) {
                    stretchBuffer.initStandardFrameDelay(data.getData_code(), data.getSize());
                }
                // Packets are buffered even when nobody listens; dispatchAudioCb clears the buffer
                // once it finds no callback for any device.
                stretchBuffer.write(new MediaDataPacket(devId, type, data));

            }
        };
        deviceManager.native_registerAudioDataCallback(mCallback);
    }

    @Override
    public synchronized void register(String devId, OnAudioDataCallback cb) {
        if (audioCbCache == null) {
            audioCbCache = new ConcurrentHashMap<>();
        }
        if (stretchBuffer != null) {
            // Resetting makes the next incoming packet run initStandardFrameDelay again in the
            // native callback.
            stretchBuffer.resetStandardFrameDelay();
        }
        List<OnAudioDataCallback> callbacks = audioCbCache.get(devId);
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<>();
            audioCbCache.put(devId, callbacks);
        }
        // contains compares with equals, so an equal callback is not added twice; unregister and
        // containCallback match by identity (==) instead.
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
        // Restarts a worker that stop() halted: isAlive becomes true again and the Runnable is
        // resubmitted to the same executor.
        if (mDecodeThread != null && !mDecodeThread.isAlive) {
            mDecodeThread.start();
        }
    }

    @Override
    public synchronized void unregister(String devId, OnAudioDataCallback cb) {
        if (audioCbCache == null) {
            return;
        }
        List<OnAudioDataCallback> callbacks = audioCbCache.get(devId);
        // With no list for devId nothing is removed, but stop() below still runs.
        if (callbacks == null || callbacks.isEmpty()) {
        } else {
            int index = -1;
            for (int i = 0; i < callbacks.size(); i++) {
                OnAudioDataCallback callback = callbacks.get(i);
                if (callback == cb) {
                    index = i;
                    break;
                }
            }
            // Only the first identical entry goes; an emptied list stays in the map under devId.
            if (index != -1) {
                callbacks.remove(index);
            }
        }
        // Runs after every unregister, so removing the last callback of the last device halts the
        // worker.
        stop();
    }

    private synchronized void stop() {
        // Returns as soon as any device still has a listener; empty lists left by unregister count
        // as having none.
        if (audioCbCache != null && audioCbCache.values() != null) {
            Collection<List<OnAudioDataCallback>> cbs = audioCbCache.values();
            for (List<OnAudioDataCallback> cbList : cbs) {
                if (!cbList.isEmpty()) {
                    return;
                }
            }
        }
        if (mDecodeThread != null && mDecodeThread.isAlive) {
            // Only clears isAlive; the run loop exits after its current packet or sleep, and
            // stop() leaves stretchBuffer as it is.
            mDecodeThread.stop();
        }
    }

    @Override
    public synchronized void unregisterAll(String devId) {
        if (audioCbCache == null) {
            return;
        }
        // The key is removed outright, unlike in unregister, so a later register for devId builds
        // a fresh list.
        List<OnAudioDataCallback> callbacks = audioCbCache.remove(devId);
        if (callbacks == null || callbacks.isEmpty()) {
        } else {
            callbacks.clear();
        }
        stop();
    }

    @Override
    public synchronized int getCallbacksCount(String devId) {
        if (audioCbCache == null || audioCbCache.isEmpty()) {
            return 0;
        } else {
            List<OnAudioDataCallback> callbacks = audioCbCache.get(devId);
            return callbacks != null ? callbacks.size() : 0;
        }
    }

    @Override
    public synchronized void unregisterEveryThing() {
        // The ConcurrentHashMap key view lets unregisterAll remove keys during this loop. The
        // monitor is reentrant, so the nested synchronized calls do not block. Each call runs
        // stop(), which halts the worker once no listener is left.
        Set<String> derIds = audioCbCache.keySet();
        for (String derId : derIds) {
            unregisterAll(derId);
        }
    }

    @Override
    public synchronized boolean containCallback(String devId, OnAudioDataCallback cb) {
        if (audioCbCache == null) {
            return false;
        }
        List<OnAudioDataCallback> callbacks = audioCbCache.get(devId);
        if (callbacks == null || callbacks.isEmpty()) {
        } else {

            for (int i = 0; i < callbacks.size(); i++) {
                OnAudioDataCallback callback = callbacks.get(i);
                if (callback == cb) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on the decode thread while holding this object's monitor, so register and unregister
     * wait while callbacks run, and a blocking callback stalls them. When the device has no
     * listener, both timestamps go back to -1 and the packet is dropped; the whole stretchBuffer
     * is cleared only when no device has a listener.
     */
    private synchronized void dispatchAudioCb(String devId, MsgType msg, AvData data) {
        if (audioCbCache == null) {
            return;
        }
        List<OnAudioDataCallback> list = audioCbCache.get(devId);
        if (list == null || list.isEmpty()) {
            mLastFrameTime = -1;
            mLastReadTime = -1;
            boolean anyListener = false;
            for (List<OnAudioDataCallback> cbList : audioCbCache.values()) {
                if (!cbList.isEmpty()) {
                    anyListener = true;
                    break;
                }
            }
            if (!anyListener) {
                stretchBuffer.clear();
            }
            return;
        }
        // The CopyOnWriteArrayList iterator walks a snapshot, so a listener added from inside
        // onRecieve (same thread, reentrant monitor) is not called for this packet; null entries
        // are skipped.
        for (OnAudioDataCallback callback : list) {
            if (callback != null) {
                callback.onRecieve(devId, msg, data);
            }
        }
    }

    /**
     * Reads buffered audio packets, decodes them into PCM and dispatches them.
     */
    private class DecodeThread implements Runnable {

        /**
         * One AudioCodec per worker, kept across stop and restart; run() opens it for each codec
         * the first time that codec appears.
         */
        private AudioCodec mDecoder = null;
        /**
         * Volatile because stop() and register() write it from other threads while run() checks it
         * on every pass.
         */
        public volatile boolean isAlive = false;
        private ExecutorService mThreadPool;

        public DecodeThread(ExecutorService pool) {
            isAlive = true;
            mThreadPool = pool;
            mDecoder = new AudioCodec();
        }

        public synchronized void start() {
            if (mThreadPool != null) {
                isAlive = true;
                mThreadPool.execute(this);
            }
        }

        public void stop() {
            isAlive = false;
        }

        @Override
        public void run() {
            MediaDataPacket audioPacket = null;
            while (isAlive) {
                // An empty buffer leads to a 15 ms sleep before polling again.
                if (!stretchBuffer.isEmpty()) {
                    audioPacket = stretchBuffer.read();
                    // read() can return null even after isEmpty() was false; a 1 ms sleep then
                    // retries instead of spinning.
                    if (audioPacket == null) {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed; the loop ends only when isAlive is
                            // cleared.
                            e.printStackTrace();
                        }
                        continue;
                    }
                    AvData avData = audioPacket.data;
                    if (avData.getData_code() != DataCode.PCM) {
                        // decode any non-PCM audio format into PCM
                        int in_size = avData.getSize();
                        byte[] out_buff;
                        // AAC output gets a fixed 10000-byte buffer; other codecs get four times
                        // the input plus one, e.g. a 160-byte frame gets a 641-byte buffer.
                        if (avData.getData_code() == DataCode.AAC) {
                            out_buff = new byte[10000];
                        } else {
                            out_buff = new byte[in_size * 4 + 1];
                        }

                        // The decoder is opened when isDecoderInited reports that this codec value
                        // is not yet set up.
                        if (!mDecoder.isDecoderInited(avData.getData_code().intVal())) {
                            mDecoder.openDecoder(avData.getData_code().intVal());
                        }
                        int out_size = mDecoder.decode(avData.getData(), in_size, out_buff);
                        // -1 marks a failed decode: the packet is dropped without dispatch and the
                        // loop polls again at once.
                        if (out_size == -1) {
                            continue;
                        }
                        // Trims the buffer to the decoded length and rewrites the same AvData in
                        // place, so every dispatched packet is PCM with size equal to its byte
                        // count.
                        out_buff = Arrays.copyOf(out_buff, out_size);
                        avData.setSize(out_size);
                        avData.setData(out_buff);
                        avData.setData_code(DataCode.PCM);
                    }
                    dispatchAudioCb(audioPacket.devId, audioPacket.type, avData);
                } else {
                    try {
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
    private boolean isSilence;

    public void setSilence(boolean silence) {
        isSilence = silence;
    }

    public boolean isSilence() {
        return isSilence;
    }

    // appends PCM data to a file in external storage
    private void savePcmToFile(byte[] pcm, String fileName) {
        try {
            File file = Environment.getExternalStorageDirectory();
            FileOutputStream out = new FileOutputStream(new File(file, fileName), true);
            out.write(pcm);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
