/*
 * Process-wide cache of per-device cloud information, keyed by device id and held in a concurrent
 * map behind a lazily created singleton. Updates merge new values into the object already cached
 * for a device instead of replacing it. Readers that got an entry earlier therefore keep seeing
 * the same instance. Lookups return null, or skip ids, when a device has no entry.
 */
package com.zendanor.video.device.cache;

import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.cloud.model.DeviceCloudInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCloudCache {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed cache to
     * other threads.
     */
    private static volatile DeviceCloudCache mInstance;
    private static final String TAG = DeviceCloudCache.class.getSimpleName();
    private ConcurrentHashMap<String, DeviceCloudInfo> mCacheMap;

    private DeviceCloudCache(){
        mCacheMap = new ConcurrentHashMap<>();
    }

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating a cache.
     */
    public static DeviceCloudCache getInstance(){
        if(mInstance == null){
            synchronized (DeviceCloudCache.class){
                if(mInstance == null){
                    mInstance = new DeviceCloudCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * A new device id stores the given object itself; if putIfAbsent returns null, nothing more is
     * done. An existing entry, including one inserted by another thread between get and
     * putIfAbsent, has its fields overwritten in place. That path dereferences getCloudInfo(), so
     * the incoming cloud info must be non-null there.
     */
    public void updateCache(DeviceCloudInfo deviceCloudInfo){
        if(deviceCloudInfo == null){
            return;
        }
        DeviceCloudInfo cacheInfo = mCacheMap.get(deviceCloudInfo.getDeviceId());
        if(cacheInfo == null){
            cacheInfo = mCacheMap.putIfAbsent(deviceCloudInfo.getDeviceId(), deviceCloudInfo);
        }
        if(cacheInfo != null){
            cacheInfo.setDevice(deviceCloudInfo.getDevice());
            cacheInfo.setCloudState(deviceCloudInfo.getCloudState());
            cacheInfo
                    .setUsed(deviceCloudInfo.getCloudInfo().getUseType() == UseType.USED);
            cacheInfo.setCloudInfo(deviceCloudInfo.getCloudInfo());
        }
    }

    /**
     * A null list is ignored, and null elements are skipped by the single-item overload.
     */
    public void updateCache(List<DeviceCloudInfo> deviceCloudInfos){
        if(deviceCloudInfos == null){
            return;
        }
        for(DeviceCloudInfo info : deviceCloudInfos){
            updateCache(info);
        }
    }

    /**
     *
     * @param deviceId
     * @return 可能是null
     */
    public DeviceCloudInfo getCloudInfoByDeviceId(String deviceId){
        LogUtil.d("CloudHelper","getFromCache");
        // Returns null for an unknown or null-mapped id.
        return mCacheMap.get(deviceId);
    }

    /**
     *
     * @param deviceIds 可能是null
     * @return 可能是new ArrayList
     */
    public List<DeviceCloudInfo> getCloudInfosByDeviceIds(List<String> deviceIds){
        // Always returns a fresh list in the order of deviceIds, and it is empty for null input.
        // Unknown ids are dropped and repeated ids repeat their entry, so ["a","x","a"] with only
        // "a" cached yields two references to a's entry.
        List<DeviceCloudInfo> res = new ArrayList<>();
        if(deviceIds != null){
            DeviceCloudInfo deviceCloudInfo;
            for(String item : deviceIds){
                deviceCloudInfo = mCacheMap.get(item);
                if(deviceCloudInfo != null){
                    res.add(deviceCloudInfo);
                }
            }
        }
        return res;
    }


}
