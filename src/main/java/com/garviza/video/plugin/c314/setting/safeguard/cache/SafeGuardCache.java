/*
 * Process-wide store of SafeGuardDetail objects keyed by device id. Callers get the single
 * instance from getInstance, fill it with updateCache and read entries with the lookup methods;
 * SoundLevelActivity reads a device's sound level from here. An update for a device already
 * present copies the new values into the stored object instead of replacing it.
 */
package com.garviza.video.plugin.c314.setting.safeguard.cache;

import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SafeGuardCache {
    /**
     * Keys are device ids; ConcurrentHashMap accepts neither null keys nor null values.
     */
    private ConcurrentHashMap<String, SafeGuardDetail> mCacheMap = new ConcurrentHashMap<>();

    private SafeGuardCache() {
    }

    private static volatile SafeGuardCache mInstance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * that concurrent first calls create only one instance.
     */
    public static SafeGuardCache getInstance() {
        if (mInstance == null) {
            synchronized (SafeGuardCache.class) {
                if (mInstance == null) {
                    mInstance = new SafeGuardCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null input is ignored. The first detail for a device is stored as given; later ones
     * overwrite its five fields on the stored object.
     */
    public void updateCache(SafeGuardDetail safeGuardDetail) {
        if (safeGuardDetail == null) {
            return;
        }

        SafeGuardDetail oldSafeGuardDetail = mCacheMap.get(safeGuardDetail.getDeviceId());
        if (oldSafeGuardDetail == null) {
            mCacheMap.put(safeGuardDetail.getDeviceId(), safeGuardDetail);
        } else {
            // Update the cached instance in place so existing references see the new values
            oldSafeGuardDetail.setDeviceId(safeGuardDetail.getDeviceId());
            oldSafeGuardDetail.setGuardPlen(safeGuardDetail.getGuardPlen());
            oldSafeGuardDetail.setMotionLevel(safeGuardDetail.getMotionLevel());
            oldSafeGuardDetail.setSoundLevel(safeGuardDetail.getSoundLevel());
            oldSafeGuardDetail.setSafeGuardStatus(safeGuardDetail.getSafeGuardStatus());
        }
    }

    /**
     * Applies the elements in order, so a later element for the same device overwrites an earlier
     * one.
     */
    public void updateCache(List<SafeGuardDetail> safeGuardDetails) {
        if (safeGuardDetails == null) {
            return;
        }
        for (SafeGuardDetail safeGuardDetail : safeGuardDetails) {
            updateCache(safeGuardDetail);
        }
    }


    public SafeGuardDetail getSafeGuardDetailByDeviceId(String deviceId) {
        return mCacheMap.get(deviceId);
    }

    /**
     * The result follows the order of deviceIds and skips ids with no entry; duplicate ids give
     * duplicate entries, and a null list yields an empty list.
     */
    public List<SafeGuardDetail> getSafeGuardDetailByDeviceIds(List<String> deviceIds) {
        List<SafeGuardDetail> safeGuardDetails = new ArrayList<>();
        if (deviceIds != null) {
            for (String devId : deviceIds) {
                SafeGuardDetail safeGuardDetail = mCacheMap.get(devId);
                if (safeGuardDetail != null) {
                    safeGuardDetails.add(safeGuardDetail);
                }
            }
        }
        return safeGuardDetails;
    }
}
