/*
 * Picks a per-user, per-device fisheye display scene stored in preferences and tells the two kinds
 * of fisheye device apart by their feature set. getFishDisplayScene uses isCIRCUMCircle only to
 * choose the default value that is returned when no stored value exists.
 */
package com.zendanor.video.util;

import app.VelravikApplication;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.preference.GlobalPrefs;

public class FishUtil {

    /**
     * The preference key joins the current account name, the device id and "InstallOrientation",
     * so account "u1" with device "d9" reads "u1d9InstallOrientation".
     */
    public static int getFishDisplayScene(String device_id){
        // A device with FISH_EYE_EXTERNAL gets default 1; any other device, or an id not in the
        // cache, gets default 0.
        if (isCIRCUMCircle(DeviceCache.getInstance().getDevice(device_id))){
            return GlobalPrefs.getPreferences(VelravikApplication.get()).
                    getInt(UserCache.getCache().getUser().getUserAccountName()
                            +device_id+"InstallOrientation", 1);

        }else{
            return GlobalPrefs.getPreferences(VelravikApplication.get()).
                    getInt(UserCache.getCache().getUser().getUserAccountName()
                            +device_id+"InstallOrientation", 0);
        }
    }
    /*
    判断是否为圆球
     */
    public static boolean isInSCRIBCircle(Device device) {
        // A null device counts as not matching rather than throwing.
        if (device != null && device.getFeatures().contains(Feature.FISH_EYE)) {
            return true;
        }
        return false;
    }

    /*
         判断是否为圆环
        */
    public static boolean isCIRCUMCircle(Device device) {
        // Same null handling as isInSCRIBCircle, but it checks the FISH_EYE_EXTERNAL feature
        // instead.
        if (device != null && device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL)) {
            return true;
        }
        return false;
    }

}
