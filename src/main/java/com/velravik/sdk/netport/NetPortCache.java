/*
 * Keeps, for each SSID, a list of ports that worked and a list of ports that failed, plus a pool
 * of probe tasks keyed by SSID. Memory holds at most 19 SSIDs. The database store exists only
 * after startDiskCache gets a non-null context, because the singleton constructor passes null to
 * init. Memory and disk are written by separate calls. Each add to one list also removes the port
 * from the opposite list in the same store, so a port sits in at most one list there. Reads try
 * memory first and fall back to disk, and usable ports found only on disk are copied into memory.
 */
package com.velravik.sdk.netport;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.List;

/**
 * 端口量缓存位置主要有内存和磁盘两种
 * 1.内存缓存主要由带LRU回收机制的LruCache 承载，适用单次启动时的快速存取，
 * 2.磁盘缓存主要由数据库承载
 */

class NetPortCache {

    private NetPortCache() {
        init(null);
    }

    /**
     * Volatile, so the double-checked lock in get() lets other threads see a fully constructed
     * instance.
     */
    private volatile static NetPortCache INSTANCE = null;

    public static NetPortCache get() {
        if (INSTANCE == null) {
            synchronized (NetPortCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetPortCache();
                }
            }
        }
        return INSTANCE;
    }

    //内存缓存
    private LruCache<String, NetPortEntity> mLruCache;
    //磁盘缓存
    private NetPortDbHelper mNetPortDbHelper;
    //任务池
    private LruCache<String, NetPortTask> mTaskPool;

    //开始准备磁盘缓存
    public void startDiskCache(Context context) {
        if (context == null) {
            return;
        }
        // Only the first non-null context creates the helper; later calls keep the existing one.
        if (mNetPortDbHelper == null) {
            mNetPortDbHelper = new NetPortDbHelper(context);
        }
    }

    //向内存中的可用队列中添加一个端口并把这个端口从不可用队列中移除
    public void addUsablePortInMem(String ssid, int port) {
        // Add runs before remove, so the port is never missing from both lists in between.
        addPortsInMem(ssid, port, true);
        removePortInMem(ssid, port, false);
    }

    //向内存中的失败队列中添加一个端口并把这个端口从可用队列中移除
    public void addFailedPortInMem(String ssid, int port) {
        addPortsInMem(ssid, port, false);
        removePortInMem(ssid, port, true);
    }

    //向磁盘中的可用队列中添加一个端口并把这个端口从不可用队列中移除
    public void addUsablePortInDisk(String ssid, int port) {
        if (mNetPortDbHelper != null) {
            mNetPortDbHelper.addPort(ssid, port, true);
            mNetPortDbHelper.removePort(ssid, port, false);
        }
    }

    //向磁盘中的失败队列中添加一个端口并把这个端口从可用队列中移除
    public void addFailedPortInDisk(String ssid, int port) {
        if (mNetPortDbHelper != null) {
            mNetPortDbHelper.addPort(ssid, port, false);
            mNetPortDbHelper.removePort(ssid, port, true);
        }
    }

    //先查内存，内存没有时查磁盘并回填内存
    public List<Integer> getUsablePorts(String ssid) {
        List<Integer> targetPorts = getUsablePortsInMem(ssid);
        // isListEmpty treats null and empty the same, so an SSID whose memory entry has no usable
        // ports also falls back to disk.
        if (NetPortUtil.isListEmpty(targetPorts)) {
            targetPorts = getUsablePortsInDisk(ssid);
            if (!NetPortUtil.isListEmpty(targetPorts)) {
                // Each disk port goes through addUsablePortInMem, which also removes it from the
                // memory failed list.
                for (int port : targetPorts) {
                    addUsablePortInMem(ssid,port);
                }
            }
        }
        return targetPorts;
    }

    //先查内存，内存没有时查磁盘
    public List<Integer> getFailedPorts(String ssid) {
        List<Integer> targetPorts = getFailedPortsInMem(ssid);
        if (NetPortUtil.isListEmpty(targetPorts)) {
            // Unlike getUsablePorts, failed ports read from disk are not copied into memory.
            targetPorts = getFailedPortsInDisk(ssid);
        }
        return targetPorts;
    }

    private List<Integer> getFailedPortsInDisk(String ssid) {
        if (mNetPortDbHelper != null) {
            return mNetPortDbHelper.getPorts(ssid, false);
        }
        return null;
    }

    private List<Integer> getFailedPortsInMem(String ssid) {
        NetPortEntity entry = mLruCache.get(ssid);
        if (entry == null) {
            return null;
        }
        return entry.getUnusablePorts();
    }


    private void init(Context context) {
        //内存缓存19个
        mLruCache = new LruCache<>(19);
        // The task pool keeps 10 SSIDs; putting an 11th evicts the least recently used task.
        mTaskPool = new LruCache<>(10);
        if (context != null) {
            //磁盘缓存
            mNetPortDbHelper = new NetPortDbHelper(context);
        }
    }

    private List<Integer> getUsablePortsInDisk(String ssid) {
        if (mNetPortDbHelper == null) {
            return null;
        }
        return mNetPortDbHelper.getPorts(ssid, true);
    }


    private List<Integer> getUsablePortsInMem(String ssid) {
        NetPortEntity entry = mLruCache.get(ssid);
        if (entry == null) {
            return null;
        }
        return entry.getUsablePorts();
    }

    private void addPortsInMem(String ssid, int port, boolean usable) {
        //读取
        List<Integer> target = null;
        NetPortEntity container = mLruCache.get(ssid);
        // A missing SSID gets an empty entity; once 19 SSIDs are cached, this put evicts the least
        // recently used SSID's lists.
        if (container == null) {
            container = new NetPortEntity();
            container.setSsid(ssid);
            mLruCache.put(ssid, container);
        }

        //添加
        if (usable) {
            target = container.getUsablePorts();
        } else {

            target = container.getUnusablePorts();
        }
        if (target != null) {
            // The contains check keeps each port at most once per list. If the entity returns a
            // null list, the port is not stored.
            if (!target.contains(port)) {
                target.add(port);
            }
        }
    }

    private void removePortInMem(String ssid, int port, boolean inUsablePorts) {
        //读取
        List<Integer> target = null;
        NetPortEntity container = mLruCache.get(ssid);
        // Removing also creates an empty entity when the SSID is absent.
        if (container == null) {
            container = new NetPortEntity();
            container.setSsid(ssid);
            mLruCache.put(ssid, container);
        }

        //移除
        if (inUsablePorts) {
            target = container.getUsablePorts();
        } else {

            target = container.getUnusablePorts();
        }
        if (!NetPortUtil.isListEmpty(target)) {
            if (target.contains(port)) {
                // The index is looked up first because target.remove(port) with an int argument
                // would remove by position, not by value.
                int index = target.indexOf(port);
                target.remove(index);
            }
        }
    }

    public void clear() {
        if (mNetPortDbHelper != null) {
            mNetPortDbHelper.close();
            mNetPortDbHelper = null;
        }
        if (mLruCache != null) {
            mLruCache.evictAll();
            mLruCache = null;
        }

    }

    /**
     * After recycle, the next get() builds a new cache with an empty memory store and no disk
     * store.
     */
    public static void recycle() {
        if (INSTANCE != null) {
            INSTANCE.clear();
            INSTANCE = null;
        }
    }


    public boolean containsTask(String ssid) {
        return getTask(ssid) != null;
    }

    public NetPortTask getTask(String ssid) {
        return mTaskPool.get(ssid);
    }

    public void removeTask(String ssid) {
        mTaskPool.remove(ssid);
    }

    public void putTask(String ssid, NetPortTask task) {
        // An empty SSID or a null task is ignored, and any task already pooled is left as it is.
        if (TextUtils.isEmpty(ssid) || task == null) {
            return;
        }
        mTaskPool.put(ssid, task);
    }
}
