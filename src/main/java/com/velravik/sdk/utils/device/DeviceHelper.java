/*
 * Static helpers that classify a Device by its product types, device type, features, share status
 * and hub id, and derive owner info, a cloud ServiceType and a sort order from those checks. Hub
 * lookups and the orientation check resolve ids through the DeviceCache singleton, so they only
 * find devices already held there. A process-wide calibrating flag is kept as static state, and
 * closeAll sends a close-all-connections command through the SDK's command service.
 */
package com.velravik.sdk.utils.device;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

public class DeviceHelper {


    /**
     * Returns true for every input, null included, so each my-device branch below, in the
     * comparator and both owner getters, always takes its my-device side.
     */
    public static boolean isMyDevice(Device device) {
        return true;
    }


    /**
     * Static, so one flag is shared by every caller in the process; readers see whatever
     * setCalibrating last stored, with no locking around it.
     */
    protected static boolean isCalibrating = false;

    public static boolean isCalibrating() {
        return isCalibrating;
    }

    public static void setCalibrating(boolean calibrating) {
        isCalibrating = calibrating;
    }



    public static boolean isShareDevice(Device device){
        if (device == null) {
            return false;
        }

        return device.getPlugDevStatus() == PlugDevStatus.SHARE;
    }

    /**
     * Resolves the hub through DeviceCache by the sub-device's hub id; returns null for a null
     * device, for a device that is its own hub, and when the cache holds no device with that id.
     */
    public static Device getHubDevice(Device subdevice) {
        if (isSubDevice(subdevice)) {
            String hubDeviceId = subdevice.getHubDeviceId();
            return DeviceCache.getInstance().getDevice(hubDeviceId);
        }
        return null;
    }

    public static boolean isSubDevice(Device device) {
        if (device == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so a device with both ids null is not a
        // sub-device. Example: hub id "H1" with device id "S2" gives true.
        return !TextUtils.equals(device.getHubDeviceId(), device.getDeviceId());
    }

    /**
     * True when the product types contain any one of six video-class types; a non-null device must
     * return a non-null product type collection.
     */
    public static boolean isVideoDevice(Device device) {
        return device != null && (device.getProductTypes().contains(ProductType.IPC)
                || device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)
                || device.getProductTypes().contains(ProductType.DOORBELL)
                || device.getProductTypes().contains(ProductType.NVR)
                || device.getProductTypes().contains(ProductType.DVR)
                || device.getProductTypes().contains(ProductType.DV));
    }

    public static boolean isIpc(Device device) {
        return device != null && device.getProductTypes().contains(ProductType.IPC);
    }

    public static boolean isDvrOrNvr(Device device) {
        return device != null && (device.getProductTypes().contains(ProductType.DVR)
                || device.getProductTypes().contains(ProductType.NVR));
    }

    //给视频设备重新排序，在线在先，我的设备次之，最后按设备ID排序
    public static class DeviceComparator implements Comparator<Device> {
        public DeviceComparator() {
        }

        @Override
        public int compare(Device lhs, Device rhs) {
            boolean lhsOn, rhsOn, lhsIsMyDev, rhsIsMyDev;
            OnlineType lhsOnlineType = lhs.getOnlineType();

            OnlineType rhsOnlineType = rhs.getOnlineType();


            // SUSPEND counts as on, so a suspended device sorts ahead of any device in a state
            // other than ONLINE or SUSPEND.
            lhsOn = (lhsOnlineType == OnlineType.ONLINE || lhsOnlineType == OnlineType.SUSPEND) ? true : false;
            rhsOn = (rhsOnlineType == OnlineType.ONLINE || rhsOnlineType == OnlineType.SUSPEND) ? true : false;

            lhsIsMyDev = DeviceHelper.isMyDevice(lhs);
            rhsIsMyDev = DeviceHelper.isMyDevice(rhs);


            String ldeviceId = lhs.getDeviceId();

            String rdeviceId = rhs.getDeviceId();

            if (lhsOn && !rhsOn) {
                return -1;
            } else if (!lhsOn && rhsOn) {
                return 1;
            } else {//同为离线 同为在线
                if (lhsIsMyDev && !rhsIsMyDev) {
                    return -1;
                } else if (!lhsIsMyDev && rhsIsMyDev) {
                    return 1;
                } else {
                    // Because isMyDevice is true for both sides, every tie on online state ends
                    // here; the compare ignores case, so "abc" and "ABC" are equal, and a null id
                    // on the left throws NullPointerException.
                    return ldeviceId.compareToIgnoreCase(rdeviceId);
                }
            }
        }

    }

    public static void sortVideoDevice(List<Device> deviceList,
                                       Comparator<Device> comparator) {
        // Sorts the caller's list in place; Collections.sort is stable, so devices the comparator
        // calls equal keep their input order.
        Collections.sort(deviceList, comparator);
    }

    /**
     * Returns a new list of ids in input order; null or empty input yields an empty list rather
     * than null.
     */
    public static List<String> getDeviceIdList(List<Device> deviceList) {
        List<String> res = new ArrayList<>();
        if (deviceList == null || deviceList.isEmpty()) {
            return res;
        } else {
            for (Device device : deviceList) {
                res.add(device.getDeviceId());
            }
            return res;
        }
    }

    /**
     * Preconditions: a non-null device, and for a sub-device a hub present in DeviceCache, since
     * getHubDevice returns null otherwise and the chained getter would throw.
     */
    public static String getDeviceOwnerAccount(Device device) {
        if (isMyDevice(device)) {
            if (isSubDevice(device)) {
                return getHubDevice(device).getOwnerAccount();
            } else {
                return device.getOwnerAccount();
            }
        } else {
            return device.getOwnerAccount();
        }
    }

    /**
     * Same hub-or-self lookup and preconditions as getDeviceOwnerAccount, reading the alias
     * instead.
     */
    public static String getDeviceOwnerAlias(Device device) {
        if (isMyDevice(device)) {
            if (isSubDevice(device)) {
                return getHubDevice(device).getOwnerAlias();
            } else {
                return device.getOwnerAlias();
            }
        } else {
            return device.getOwnerAlias();
        }
    }

    public static boolean isFishDevice(Device device) {
        return device != null && (device.getDeviceType() == DeviceType.FISH_EYE_IPC);
    }

    public static boolean isEapilDevice(Device device) {
        return device != null && (device.getFeatures().contains(Feature.EAPIL_720_FISH_EYE));
    }


    public static boolean isFishExternal(Device device) {
        return device != null && device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL);
    }

    public static boolean isGarage(Device device) {
        return device != null && device.getDeviceType() == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA;
    }

    public static boolean isRing(Device device) {
        return device != null && device.getDeviceType() == DeviceType.RING;
    }

    /**
     * DVR and NVR share DVR_NVR; any other value, including DV and null, throws
     * IllegalArgumentException.
     */
    public static ServiceType getServiceType(ProductType pt) {
        if (pt == ProductType.IPC) {
            return ServiceType.IPCAM;
        } else if (pt == ProductType.DOORBELL) {
            return ServiceType.DOORBELL;
        } else if (pt == ProductType.VISUAL_GARAGE_DOOR) {
            return ServiceType.GARAGE_DOOR;
        } else if (pt == ProductType.DVR || pt == ProductType.NVR) {
            return ServiceType.DVR_NVR;
        }
        throw new IllegalArgumentException("only video-class device has ServiceType");
    }

    public static void closeAll(){
        // Subscribing is what triggers the command; the empty action discards the response.
        Velravik.get().getDeviceSdk().command().closeAllConn().subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {

            }
        });
    }

    /**
     * A device id with no cached device gives false.
     */
    public static boolean isVertical(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null){
            return DeviceFeatureHelper.isPortrait(device);
        }
        return false;
    }
}
