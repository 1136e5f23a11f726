/*
 * Probes the ports of one request's host for one SSID until a port passes a health check, reports
 * the outcome through a NetPortResult callback, and records each probe in NetPortCache. The
 * constructor builds the candidate list from the URL and resets the run state. The chained setters
 * are meant to be called before execute, which runs on the executor through run, or before
 * syncExecute, which runs on the caller's thread. Both paths end in the synchronized portDetect.
 * On a repeat run, portDetect reuses a success that is still valid, returns ERROR_PORT while a
 * failure is still inside the validity window, and otherwise refills the list and probes again.
 * After more than mRetryTimes failures, an asynchronous run can keep probing in the background
 * without further failure callbacks.
 */
package com.velravik.sdk.netport;

import android.text.TextUtils;

import com.velravik.sdk.platform.service.HealthDetectService;
import com.velravik.sdk.utils.ContextUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;

/**
 * 一般操作都是使用线程池异步进行的，(一个Task指向一个Wifi)
 * task（request，wifissid....)控制变量
   1.检测次数
   2.任务有效期(不可用期)
   3.检测超时
   4.循环检测是否继续
   5.是否缓存
   6.结果处理机制result()
   7.port选择策略
   8.任务开始
 */

public class NetPortTask implements Runnable {

    /**
     * Records whether the last returned port came from a fresh probe or from reusing a still-valid
     * result.
     */
    enum From {
        //直接执行而来
        EXECUTION,
        //从缓存而来
        CACHE
    }

    //目标wifi的ssid
    private String mSsid;
    //探测指定端口结果
    private volatile boolean mUsable;
    //上一次检测得到的端口
    private volatile int mLastPort;
    //任务开始时间
    private volatile long mExcuteTime;
    //任务结束时间
    private volatile long mFinishTime;
    //重试次数
    private int mRetryTimes = 3;
    //超时时间
    private long mTimeOut = 3 * 1000l;
    //缓存 控制 分内存和磁盘两块，可以同时开启
    private boolean mShouldCacheInMem = true;
    private boolean mShouldCacheInDisk = true;
    //在超过检测次数之后，是否需要从后台继续寻找端口
    private boolean mContinueEvenFailed = true;
    /**
     * Set once an asynchronous run exhausts its retries. From then on, success and failure
     * callbacks are suppressed for the rest of that run.
     */
    private boolean mRunOnBackground = false;
    //用于记录需要检查的端口列表
    private List<Integer> mPorts = null;

    //端口选择策略存在多种选择，默认使用优化的版本
    private NetPortPolicy mPolicy = NetPortPolicy.Optimized;
    //检测结果的端口回调和执行这个回调的结果状态码
    private NetPortResult mCallback = null;
    /**
     * Replayed to the callback when a later run reuses a still-valid success.
     */
    private NetPortResult.RESULT_TYPE mLastResultType;
    private Request mRequest = null;
    //上一次结果的来源
    private volatile From mFrom;
    //缓存池
    private NetPortCache mCache = null;
    //执行任务的线程池
    private ExecutorService mExecutor = null;
    //指定的请求的网络相关信息
    private NetUrlEntity mUrlEntity = null;
    //失败计数
    private int mTimes = 0;
    //任务结果的有效期
    private long mTaskValidTime = 30 * 1000;
    /**
     * Performs the per-port check in healthTest.
     */
    private HealthDetectService mHealthDetect;
    //是否已执行过
    private volatile boolean mExecuted;

    //初始化具体的网络请求和ssid的link
    NetPortTask(Request request, String ssid, NetPortCache cache, ExecutorService executor) {
        mRequest = request;
        mSsid = ssid;
        mCache = cache;
        mExecutor = executor;
        // Throws when the URL text is empty; the request itself must be non-null, as
        // NetPortManager.newTask checks.
        if (TextUtils.isEmpty(request.url().toString())) {
            throw new NullPointerException("request url is null ");
        }
        //拆分url并生成待检测的端口列表
        mUrlEntity = NetPortUtil.splitUrl(request);
        mPorts = NetPortUtil.getPortList(mUrlEntity);
        //健康检测
        mHealthDetect = new HealthDetectService();
        mExecuted = false;
        // prepare sets mFinishTime to -1, so usable() is false until a run finishes.
        prepare();
    }

    private void tryStartDiskCache() {
        // Only the first call with a non-null context creates the disk helper; later calls keep
        // it.
        mCache.startDiskCache(ContextUtil.get().getContext());
    }


    //最大尝试次数
    public NetPortTask retryTimes(int times) {
        // Negative values become 0; with 0, the first failure already exceeds the limit.
        this.mRetryTimes = (times < 0) ? 0 : times;
        return this;
    }

    //任务结果的有效时长
    public NetPortTask taskValidDuration(long milliseconds) {
        // Negative values revert to 30000 ms. With 0, checkTime is false almost at once, so repeat
        // runs re-probe instead of reusing results.
        this.mTaskValidTime = (milliseconds < 0 ? 30 * 1000 : milliseconds);
        return this;
    }

    //超时时间
    public NetPortTask timeOut(long milliseconds) {
        //这里超时时间最少为两秒
        this.mTimeOut = (milliseconds < 1000 * 2l ? 1000 * 2l : milliseconds);
        // Values below 2000 ms are raised to 2000 ms.
        return this;
    }

    //是否将成功失败分别写入缓存
    public NetPortTask shouldCacheInMem(boolean should) {
        this.mShouldCacheInMem = should;
        return this;
    }

    public NetPortTask shouldCacheInDisk(boolean should) {
        this.mShouldCacheInDisk = should;
        return this;
    }

    //超过重试次数后是否在后台继续检测
    public NetPortTask shouldContinueAfterFailed(boolean should) {
        this.mContinueEvenFailed = should;
        return this;
    }

    //定制端口选择策略
    public NetPortTask policy(NetPortPolicy policy) {
        this.mPolicy = (policy == null ? NetPortPolicy.Optimized : policy);
        return this;
    }

    //检测结果回调
    public NetPortTask result(NetPortResult callback) {
        this.mCallback = callback;
        return this;
    }


    //开始任务
    public void execute() {
        tryStartDiskCache();
        // When checkArgs fails, nothing is queued and no callback fires.
        if (checkArgs()) {
            //直接调用线程池的引用去执行任务
            mExecutor.execute(this);
        }
    }

    //同步运行
    public int syncExecute() {
        tryStartDiskCache();
        if (checkArgs()) {
            // Returns the found port or ERROR_PORT directly. New probe results still go to the
            // callback, but a reused cached result does not.
            return portDetect(true);
        }
        return NetPortManager.ERROR_PORT;
    }

    //重置任务参数
    private void prepare() {
        mUsable = false;
        mLastPort = NetPortManager.ERROR_PORT;
        mExcuteTime = System.currentTimeMillis();
        // With -1, checkTime compares against a finish time decades in the past, so it is false
        // until finish() runs.
        mFinishTime = -1;
        mRunOnBackground = false;
    }

    // 结束本次任务
    private void finish(int port, boolean result) {
        mUsable = result;
        mFinishTime = System.currentTimeMillis();
        mLastPort = port;
        mFrom = From.EXECUTION;
        //执行成功的port和相关wifi及其任务状态都加入缓存池
        if (mUsable && mLastPort != NetPortManager.ERROR_PORT) {
            mCache.putTask(mSsid, this);
        }
    }


    //检测任务开启的前置参数是否齐全
    private boolean checkArgs() {
        if (TextUtils.isEmpty(mSsid)) {
            return false;
        }
        if (mRequest == null) {
            return false;
        }
        if (mUrlEntity == null) {
            mUrlEntity = NetPortUtil.splitUrl(mRequest);
        }
        if (mUrlEntity == null) {
            return false;
        }
        if (mCache == null) {
            mCache = NetPortCache.get();
        }
        if (mCache == null) {
            throw new NullPointerException("cache is null and can't be fetched! ");
        }
        if (mExecutor == null) {
            mExecutor = ExecutorFactory.taskExecutor();
        }
        if (mExecutor == null) {
            throw new NullPointerException("mExecutor is null and can't be fetched! ");
        }
        return true;
    }

    //执行端口检测
    @Override
    public void run() {
        portDetect(false);
    }

    /**
     * Synchronized, so an executor run and a syncExecute call on the same task do not probe at
     * once; the later one waits and then sees mExecuted.
     */
    private synchronized int portDetect(boolean isSyncExecute) {
        if (mExecuted) {
            // Example with the default 30000 ms: a success finished 10 s ago is returned without
            // probing, while one finished 40 s ago falls through and probes again.
            if (usable()) {
                mFrom = From.CACHE;
                if (!isSyncExecute && mCallback != null) {
                    mCallback.onDetected(mRequest, mLastPort, mLastResultType);
                }
                return mLastPort;
            } else {
                // A failure that finished inside the validity window returns ERROR_PORT with no
                // probe and no callback.
                if (checkTime()) {
                    return NetPortManager.ERROR_PORT;
                }
            }
            // The earlier run removed ports as it tested them, so the list is rebuilt from the
            // URL.
            mPorts = NetPortUtil.getPortList(mUrlEntity);
            prepare();
        }
        mExecuted = true;
        //遍历次数
        mTimes = 0;
        //输入指定地址中的端口号
        int orginalPort = NetPortUtil.getIntFromString(mUrlEntity.getPort());
        while (hasTestablePorts()) {
            //启用指定的策略
            int testPort = mPolicy.select(mSsid, mPorts, orginalPort);
            //从待检测列表中移除
            int index = mPorts.indexOf(testPort);
            mPorts.remove(index);
            //健康测试,挨个方式遍历所有的端口
            boolean healthy = healthTest(testPort);
            if (healthy) {
                writeUsableToCache(mSsid, testPort);
                // UNKNOWN when the working port is the URL's own port, SUCCESS when a different
                // port worked. The comparison is between strings, since the entity stores the port
                // as text.
                mLastResultType = mUrlEntity.getPort().equalsIgnoreCase(String.valueOf(testPort))
                        ? NetPortResult.RESULT_TYPE.UNKNOWN : NetPortResult.RESULT_TYPE.SUCCESS;
                // Background continuation records the result and finishes but does not call back.
                if (!mRunOnBackground) {
                    if (mUrlEntity.getPort().equalsIgnoreCase(String.valueOf(testPort))) {
                        //healthy true && Origin result →unknown
                        if (mCallback != null) {
                            mLastResultType = NetPortResult.RESULT_TYPE.UNKNOWN;
                            mCallback.onDetected(mRequest, testPort, NetPortResult.RESULT_TYPE.UNKNOWN);
                        }
                    } else {
                        //healthy true && Other result → success
                        if (mCallback != null) {
                            mLastResultType = NetPortResult.RESULT_TYPE.SUCCESS;
                            mCallback.onDetected(mRequest, testPort, NetPortResult.RESULT_TYPE.SUCCESS);
                        }
                    }
                }
                //去finish标记
                finish(testPort, true);
                //遇到一个可以用的就直接返回
                return testPort;
            } else {
                //测试失败
                mTimes += 1;
                // Each failed port is recorded before the retry limit is checked, so the cache
                // also learns from background probes.
                writeFailedToCache(mSsid, testPort);
                // mRunOnBackground is cleared by prepare() before each new run, so it only applies
                // to the run that set it.
                if (mRunOnBackground) {
                    if (isSyncExecute) {
                        finish(NetPortManager.ERROR_PORT, false);
                        return NetPortManager.ERROR_PORT;
                    }
                } else {
                    // Example with the default of 3 retries: the fourth failure makes mTimes 4 and
                    // triggers FAILED. An asynchronous run with continuation enabled then moves to
                    // the background branch, so FAILED is reported only once.
                    if (mTimes > mRetryTimes) {
                        if (mCallback != null) {
                            //healthy false && time > retry times → failed
                            mCallback.onDetected(mRequest, NetPortManager.ERROR_PORT, NetPortResult.RESULT_TYPE.FAILED);
                        }
                        if (mContinueEvenFailed && !isSyncExecute) {
                            mRunOnBackground = true;
                        } else {
                            finish(NetPortManager.ERROR_PORT, false);
                            return NetPortManager.ERROR_PORT;
                        }
                    }

                }
            }
        }
        // Reached when the list runs out. FAILED is reported here only if the retry limit had not
        // already reported it and moved the run to the background.
        if (!mRunOnBackground && mCallback != null) {
            //healthy false &&!runOnBackground → failed
            mLastResultType = NetPortResult.RESULT_TYPE.FAILED;
            mCallback.onDetected(mRequest, NetPortManager.ERROR_PORT, NetPortResult.RESULT_TYPE.FAILED);
        }
        //所有都遍历过之后还是失败了
        finish(NetPortManager.ERROR_PORT, false);
        return NetPortManager.ERROR_PORT;
    }

    private void writeFailedToCache(String ssid, int port) {
        // Memory and disk writes are gated separately by their flags.
        if (this.mShouldCacheInMem) {
            this.mCache.addFailedPortInMem(ssid, port);
        }
        if (this.mShouldCacheInDisk) {
            this.mCache.addFailedPortInDisk(ssid, port);
        }
    }

    private void writeUsableToCache(String ssid, int port) {
        if (this.mShouldCacheInMem) {
            this.mCache.addUsablePortInMem(ssid, port);
        }
        if (this.mShouldCacheInDisk) {
            this.mCache.addUsablePortInDisk(ssid, port);
        }
    }

    //每个连接的健康检测，端口不断重试这个方法，直到合适才会break
    private boolean healthTest(int port) {
        // The URL's scheme and host are kept and only the port changes, using the timeout set
        // through timeOut.
        return mHealthDetect.healthDetect(mUrlEntity.getProtocol(), mUrlEntity.getHost(), port, mTimeOut);
    }

    //是否还有未检测的端口
    private boolean hasTestablePorts() {
        return !NetPortUtil.isListEmpty(mPorts);
    }


    public boolean usable() {
        // True only when the last run succeeded and finished less than mTaskValidTime ago.
        return mUsable && checkTime();
    }

    private boolean checkTime() {
        return System.currentTimeMillis() - mFinishTime < mTaskValidTime;
    }

}
