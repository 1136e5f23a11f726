/*
 * Runs alarm thumbnail tasks on a pool of 3 core and at most 5 threads with a 7-slot queue. put
 * turns a ThumbTaskProxy into the task class matching its version and submits it. When all five
 * threads are busy and the queue is full, the oldest queued task is dropped. release shuts the
 * pool down and closes the BitmapLoader, and init must run afterwards to build a new pool before
 * put is used again.
 */
package com.zendanor.video.thumbnail;

import android.support.annotation.NonNull;

import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.thumbnail.alarm.GetAlarmThumbTaskVer1;
import com.zendanor.video.thumbnail.alarm.GetAlarmThumbTaskVer2;
import com.zendanor.video.thumbnail.alarm.GetAlarmThumbTaskVer3;
import com.zendanor.video.thumbnail.alarm.GetAlarmThumbTaskVer4;
import com.zendanor.video.thumbnail.alarm.ThumbTaskProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 封装ThreadPoolExecutor管理缩略图任务的线程池
 * 核心线程数：3，最大线程数：5
 * 线程保活时间：10s
 * 执行等待队列：7，队列满时丢弃最旧的任务
 */

public class ThumbTaskManager {

    private static final String TAG = "ThumbTaskManager";


    /** 获取可用的处理器个数 */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    //普通工作线程池限定个数
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;

    //线程工场
    private ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        // Numbers threads from 0, so they appear as ThumbTaskThread#0, #1 and so on across the
        // pool's life.
        private final AtomicInteger mCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "ThumbTaskThread#" + mCount.getAndIncrement());
        }
    };

    //任务执行等待队列
    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(7);

    //线程保活时间
    private static final long KEEP_ALIVE_SECONDS = 10;

    //工作线程池
    private ThreadPoolExecutor workThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS, workQueue, THREAD_FACTORY, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Set by init and cleared by release; no method shown reads it.
     */
    private boolean hasInit;

    //单例
    private static volatile ThumbTaskManager thumbTaskManager;

    private ThumbTaskManager() {
    }

    //GET SINGLE INSTANCE
    public static ThumbTaskManager getInstance() {
        if (thumbTaskManager == null) {
            synchronized (ThumbTaskManager.class) {
                if (thumbTaskManager == null) {
                    thumbTaskManager = new ThumbTaskManager();
                }
            }
        }
        return thumbTaskManager;
    }

    //初始化
    public void init() {
        if (!hasInit){
            hasInit = true;
        }
        // The pool is null only after release. The queue is rebuilt too because the old one
        // belonged to the shut-down executor.
        if (workThreadPool == null){
            workQueue = new LinkedBlockingQueue<>(7);
            workThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS, workQueue, THREAD_FACTORY, new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }




    //========================================================================================
    //                                    获取不同类型Task
    //========================================================================================

    private ThumbTask getThumbTaskFromPushMsg(ThumbTaskProxy proxy){
        // Each ThumbTaskVer maps to its own task class fed with that version's parameter object,
        // all sharing the app context, id and priority.
        if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver1) {
            return new GetAlarmThumbTaskVer1(BaseApplication.mContext, proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer1Param());
        }
        else if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver2) {
            return new GetAlarmThumbTaskVer2(BaseApplication.mContext, proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer2Param());
        }
        else if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver3) {
            return new GetAlarmThumbTaskVer3(BaseApplication.mContext, proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer3Param());
        }
        else if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver4) {
            return new GetAlarmThumbTaskVer4(BaseApplication.mContext, proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer4Param());
        }
        else{
            // An unknown version yields null, which put then hands to execute.
            return null;
        }
    }


    /*=================================================================================
                                 putting ThumbTask into ThreadPool
       =================================================================================*/
    public void put(ThumbTaskProxy proxy) {
        ThumbTask task = getThumbTaskFromPushMsg(proxy);
        try {
            // Example: three tasks start core threads, the next seven fill the queue, tasks 11 and
            // 12 start threads 4 and 5, and task 13 makes DiscardOldestPolicy drop the oldest
            // queued task and retry. A full pool therefore does not reach this catch.
            this.workThreadPool.execute(task);
        }catch (RejectedExecutionException e){
            LogUtil.e(TAG,"线程池拒绝执行：" + task.getId());
        }

    }
    /*=====================================================================================
                                    释放相关资源们
      =====================================================================================*/
    public void release(){
        if (workThreadPool != null){
            // shutdownNow interrupts running tasks and drops queued ones; init recreates
            // the pool.
            workThreadPool.shutdownNow();
            workThreadPool = null;
        }
        // Closes the shared BitmapLoader obtained with the application context, the same instance
        // the tasks fetch through getInstance.
        BitmapLoader.getInstance(BaseApplication.mContext).close();
        hasInit = false;
    }


}
