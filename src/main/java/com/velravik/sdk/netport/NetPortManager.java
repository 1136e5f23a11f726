/*
 * Singleton entry point that hands out one NetPortTask per SSID and answers port lookups from the
 * shared NetPortCache. Each public lookup first calls tryLoad, which lazily obtains the executor
 * and the cache singleton. newTask checks the pool and creates a task under the manager's lock, so
 * concurrent callers for the same SSID receive the same task. clear shuts down the executor and
 * recycles the cache singleton.
 */
package com.velravik.sdk.netport;

import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;

/**
 * 端口管理作为操控Task的终端
 * 针对Request（request）和Wifi(ssid)，使用port遍历模式检测可用端口
 */

public class NetPortManager {

    /**
     * Marks "no port found"; NetPortPolicy and NetPortTask return it.
     */
    public final static int ERROR_PORT = -1;

    private volatile static NetPortManager INSTANCE = null;

    public static NetPortManager get() {
        if (INSTANCE == null) {
            synchronized (NetPortManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetPortManager();
                }
            }
        }
        return INSTANCE;
    }

    private ExecutorService mExecutor;

    private NetPortCache mCache;

    private NetPortManager() {
    }

    public synchronized void clear() {
        if (mExecutor != null && !mExecutor.isShutdown()) {
            // shutdown() stops new submissions but lets tasks already queued run to completion.
            mExecutor.shutdown();
        }
        mExecutor = null;
        NetPortCache.recycle();
        mCache = null;
    }

    public static void recycle() {
        if (INSTANCE != null) {
            INSTANCE.clear();
        }
        INSTANCE = null;
    }

    //初始化task或使用现成的
    public NetPortTask newTask(Request request, String ssid) {
        if (request == null) {
            throw new NullPointerException("null request");
        }
        tryLoad();
        synchronized (this) {
            // An existing task for the SSID is returned as is, so in that case the request passed
            // here is not used.
            if (mCache.containsTask(ssid)) {
                return mCache.getTask(ssid);
            } else {
                NetPortTask task = new NetPortTask(request, ssid, mCache, mExecutor);
                mCache.putTask(ssid, task);
                return task;
            }
        }
    }

    private void tryLoad() {
        if (mExecutor == null) {
            mExecutor = ExecutorFactory.taskExecutor();
        }
        if (mCache == null) {
            mCache = NetPortCache.get();
        }
    }

    //这个port在缓存中不一定存在，不存在时返回默认的https端口
    public int getUsablePort(String ssid) {
        tryLoad();
        List<Integer> usablePorts = mCache.getUsablePorts(ssid);
        if (usablePorts == null || usablePorts.isEmpty()) {
            // With nothing cached, the first entry of DEFAULT_HTTPS_PORTS is returned whatever the
            // request's scheme.
            return NetportConstant.DEFAULT_HTTPS_PORTS[0];
        } else {
            // Takes the head of the cached list, which is the order in which ports were added to
            // memory.
            return usablePorts.get(0);
        }
    }

    //缓存中没有时可能返回null
    public List<Integer> getUsablePorts(String ssid) {
        tryLoad();
        return mCache.getUsablePorts(ssid);
    }


}
