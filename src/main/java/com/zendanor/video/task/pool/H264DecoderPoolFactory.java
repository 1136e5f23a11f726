/*
 * Pools native H.264 decoders behind one lock on the mPool stack; every decoder is made with the
 * application context, mode 1 and format 2. obtainDecoder pops an idle decoder, creating one while
 * fewer than mMaxSize have been made and otherwise waiting until returnDecoder pushes and wakes
 * waiters. returnDecoder destroys the decoder it is given and pushes a newly created one instead,
 * so a handed-out decoder is never reused as-is. mActiveSize follows pushes and pops of idle
 * decoders and mTotalNum counts creations; clear destroys every idle decoder and lowers both.
 */
package com.zendanor.video.task.pool;

import app.VelravikApplication;

import com.velravik.video.jni.Decoder;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * Decoder池工厂类，缓存已创建的Decoder以便重复使用
 */
public class H264DecoderPoolFactory {

    public static final int DEFAULE_MAX_SIZE = 10;

    private static volatile H264DecoderPoolFactory mInstance;

    /**
     * Caps both the stack size and how many decoders obtainDecoder creates before callers must
     * wait.
     */
    private int mMaxSize = DEFAULE_MAX_SIZE;

    private Stack<Decoder> mPool;

    /**
     * Raised on every push and lowered on every pop, so it matches the idle count; obtainDecoder
     * sleeps while it is zero.
     */
    private int mActiveSize = 0;

    /**
     * Raised only in createObjectAndAdd; returnDecoder's replacements leave it alone, and clear
     * lowers it once per destroyed decoder.
     */
    private int mTotalNum = 0;

    private H264DecoderPoolFactory() {
        mPool = new Stack<>();
    }

    public static H264DecoderPoolFactory getInstance() {
        if (mInstance == null ) {
            synchronized (H264DecoderPoolFactory.class) {
                if (mInstance == null) {
                    mInstance = new H264DecoderPoolFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * Swaps the shared factory, such as one made by Builder with another max size; null makes
     * getInstance build a default one again.
     */
    public static void setSingleInstance(H264DecoderPoolFactory poolFactory) {
        mInstance = poolFactory;
    }


    //单例Decoder池工场类内部参数设置-setter

    public void setMaxSize(int mMaxSize) {
        this.mMaxSize = mMaxSize;
    }


    //================================================================================================================================
    //                                        对外提供方法
    //================================================================================================================================



    private boolean createObjectAndAdd() {
        // Re-entering the lock is allowed because obtainDecoder already holds mPool when it calls
        // in.
        synchronized (mPool) {
            Decoder decoder = new Decoder(VelravikApplication.get(), 1);
            decoder.setFormat(2);
            // The decoder is built before this check, so a full pool returns false and leaves that
            // decoder unpushed.
            if (mPool.size() < mMaxSize) {
                mPool.push(decoder);
                mActiveSize++;
                mTotalNum++;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 获取一个空闲的Decoder
     * 如果当前mPool为空则创建Decoder并添加到Decoder池
     * 如果当前mPool不为空，则弹出
     * 获取Decoder，返回null代表没有空闲Decoder且超过Decoder池大小
     */
    public Decoder obtainDecoder() {
        synchronized (mPool) {
            // 如果Decoder池为空
            if (mPool.isEmpty()) {
                // 如果总数小于池大小，则创建一个Decoder并添加到Decoder池中
                if (mTotalNum < mMaxSize) {
                    // Example with mMaxSize 2: the first two calls on an empty pool each create
                    // and push one here. A third call, with the pool empty and mTotalNum at 2,
                    // takes the wait branch instead.
                    boolean ret = createObjectAndAdd();
                    if (!ret) {
                        return null;
                    }
                } else {
                    // 如果当前为空且已经没有空闲
                    while (mActiveSize == 0) {
                        try {
                            // wait releases mPool so returnDecoder can push and notifyAll; the
                            // loop rechecks because wakeups can be spurious. An interrupt
                            // restores the flag and returns null.
                            mPool.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            return null;
                        }
                    }
                }
            }

            // Reached after creating a decoder or after waking with mActiveSize above zero, so the
            // stack should hold one to pop.
            Decoder obtainDecoder = null;
            try {
                // An empty stack here is logged and leaves null, which is returned without
                // touching mActiveSize.
                obtainDecoder = mPool.pop();
            } catch (EmptyStackException e) {
                e.printStackTrace();
            }
            if (obtainDecoder != null) {
                mActiveSize--;
            }
            return obtainDecoder;
        }
    }

    /**
     * 放回一个空闲的Decoder
     *
     * @param decoder 需要放回的Decoder
     * @return 是否放回成功 true成功 false失败
     */
    public boolean returnDecoder(Decoder decoder) {
        if (decoder == null) {
            return false;
        }
        synchronized (mPool) {
            // The caller's decoder is destroyed even when the pool is full and false is returned.
            decoder.destroy();
            if (mPool.size() >= mMaxSize) {
                return false;
            } else {
                //设置新的Decoder到池内
                Decoder newDecoder = new Decoder(VelravikApplication.get(), 1);
                newDecoder.setFormat(2);
                mPool.push(newDecoder);
                mActiveSize += 1;
                // Wakes every thread waiting in obtainDecoder; each rechecks mActiveSize under the
                // lock, so only as many as there are pushed decoders proceed.
                mPool.notifyAll();
                return true;
            }
        }

    }

    /**
     * 清空Decoder池
     */
    public synchronized void clear() {
        synchronized (mPool) {
            // Only idle decoders in the stack are destroyed; decoders currently handed out keep
            // counting in mTotalNum.
            while (!mPool.isEmpty()) {
                Decoder decoder = mPool.pop();
                decoder.destroy();
                mActiveSize--;
                mTotalNum--;
            }
            System.gc();
        }
    }

    /**
     * 获取池中空闲Decoder的个数
     */
    public synchronized int getActiveSize() {
        // Reads the stack size directly, not mActiveSize, while holding the factory's own monitor
        // rather than mPool.
        return mPool.size();
    }

    /**
     * 获取总共的Decoder个数
     */
    public synchronized int getTotalSize() {
        synchronized (mPool) {
            return mTotalNum;
        }
    }

    /*========================================================================*
                                BUILDER CLASS FROM PARAM
     *========================================================================*/

    public static class Builder {
        //params before build
        private int maxSize = DEFAULE_MAX_SIZE;

        //build method
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        //builder
        public H264DecoderPoolFactory builder() {
            // Builder instances are independent of the singleton until given to setSingleInstance.
            H264DecoderPoolFactory poolFactory = new H264DecoderPoolFactory();
            poolFactory.setMaxSize(maxSize);
            return poolFactory;
        }
    }


}
