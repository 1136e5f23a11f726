/*
 * Keeps one process-wide, in-memory table of the user's devices in a concurrent map keyed by
 * device id. The three updateDevice overloads merge a platform response (plug info, user device
 * list or sub-device list) into the existing entry or a new Device, stamping the current user's
 * credentials on it. The plug and user-list overloads then derive the device type and trim the
 * product types. The removeDelete methods prune entries absent from a fresh list. The query
 * methods filter a snapshot of the values by owner, online state, product type, device type or
 * hub. Writers are synchronized; most readers are not and rely on the concurrent map's weakly
 * consistent iteration.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.ShareType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCache {

    /**
     * Volatile so that with double-checked locking another thread never sees a reference to a
     * half-built instance.
     */
    private volatile static DeviceCache mInstance;

    private DeviceCache() {

    }

    /**
     * Double-checked locking: the unsynchronized null test keeps the common path lock-free, and
     * the second test inside the lock stops two racing threads from both constructing a cache.
     */
    public static DeviceCache getInstance() {
        if (mInstance == null) {
            synchronized (DeviceCache.class) {
                if (mInstance == null) {
                    mInstance = new DeviceCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * The deviceId argument is not read. The map key is deviceInfo.device_id, so the entry updated
     * is the one named inside the response.
     */
    public synchronized boolean updateDevice(PlugGetDeviceInfoResponse.PlugDeviceInfo deviceInfo, String deviceId) {
        if (deviceInfo == null) {
            return false;
        }
        // The map is null only after release(); re-creating it here keeps a reference to an old
        // instance writable.
        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }
        Device cacheDevice = mDeviceCacheMap.get(deviceInfo.device_id);

        // An existing entry is updated in place. Fields this overload does not set (serial, share
        // type, ROM info, constraints, hub id) therefore survive a refresh.
        if (cacheDevice == null) {
            cacheDevice = new Device();
            cacheDevice.setDeviceId(deviceInfo.device_id);
        }
        User currentUser = UserCache.getCache().getUser();

        cacheDevice.setAccessAuth(currentUser.getUserDecryptId(), currentUser.getUserPassword());
        cacheDevice.setAlias(deviceInfo.like_name);
        cacheDevice.setDeviceType(DeviceType.IPC);
        cacheDevice.setGetType(GetType.getGetType(deviceInfo.get_type));
        cacheDevice.setIp(deviceInfo.ipaddr);
        cacheDevice.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        cacheDevice.setOwnerAccount(deviceInfo.owner_name);
        cacheDevice.setOwnerAlias(deviceInfo.owner_like_name);
        cacheDevice.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        cacheDevice.setChannelNum(deviceInfo.channel_num);
        cacheDevice.setLocation(deviceInfo.location);
        cacheDevice.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        cacheDevice.setProductConfig(deviceInfo.product_config);

        // Must run after setProductTypes and setFeatures, because setDeviceType reads both lists.
        // setProductType then may shrink the product list to IPC alone.
        setDeviceType(cacheDevice);
        setProductType(cacheDevice);
        // Re-putting an existing entry is harmless because it is the same object. The put is what
        // inserts a newly created Device.
        mDeviceCacheMap.put(cacheDevice.getDeviceId(), cacheDevice);
        return true;
    }

    /**
     * Fuller variant used for the user's device list. Beyond the plug fields it records serial,
     * favourite state, share type, network configure methods, hub id and offline time.
     */
    public synchronized boolean updateDevice(UserDeviceListResponse.DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }

        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }

        Device cacheDevice = mDeviceCacheMap.get(deviceInfo.device_id);

        if (cacheDevice == null) {
            cacheDevice = new Device();
            cacheDevice.setDeviceId(deviceInfo.device_id);
        }
        User currentUser = UserCache.getCache().getUser();
        cacheDevice.setAccessAuth(currentUser.getUserDecryptId(), currentUser.getUserPassword());
        cacheDevice.setAlias(deviceInfo.like_name);
        cacheDevice.setDeviceType(DeviceType.IPC);
        cacheDevice.setSn(deviceInfo.sn);
        cacheDevice.setCollectionType(CollectionType.getCollectionType(deviceInfo.is_like));
        cacheDevice.setGetType(GetType.getGetType(deviceInfo.get_type));
        cacheDevice.setIp(deviceInfo.ipaddr);
        cacheDevice.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        cacheDevice.setOwnerAccount(deviceInfo.owner_name);
        cacheDevice.setOwnerAlias(deviceInfo.owner_like_name);
        cacheDevice.setShareType(ShareType.getShareType(deviceInfo.share_type));
        cacheDevice.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        cacheDevice.setChannelNum(deviceInfo.channel_num);
        cacheDevice.setLocation(deviceInfo.location);
        cacheDevice.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(deviceInfo.sup_netset));
        cacheDevice.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        setDeviceType(cacheDevice);
        setProductType(cacheDevice);

        // Hub id and offline time play no part in type derivation, so setting them after it
        // changes nothing.
        cacheDevice.setHubDeviceId(deviceInfo.hub_id);
        cacheDevice.setOfflineTime(deviceInfo.offline_time);

        mDeviceCacheMap.put(cacheDevice.getDeviceId(), cacheDevice);
        return true;
    }

    /**
     * IR support is read from the untouched product list first. Only afterwards are a non-owned
     * device's types collapsed. Example: a shared device with [IPC, HUB, INFRARED_HUB] gets
     * supportIR true and product types [IPC]. An owned device with the same list keeps all three.
     */
    private void setProductType(Device cacheDevice) {
        boolean isSupportIr = cacheDevice.getProductTypes().contains(ProductType.INFRARED_HUB);
        cacheDevice.setSupportIR(isSupportIr);

        //if a sub,which is hub device and class code have ipc,then the type is ipc
        boolean isSubIpc = cacheDevice.getProductTypes().contains(ProductType.IPC) && !DeviceHelper.isMyDevice(cacheDevice);
        if (isSubIpc) {
            List<ProductType> productTypes = new ArrayList<ProductType>();
            productTypes.add(ProductType.IPC);
            cacheDevice.setProductTypes(productTypes);
        }
    }

    /**
     * 删除被删除的设备，所有设备id不在平台设备id里面的全部clear
     */
    public void removeDeleteDevice(List<UserDeviceListResponse.DeviceInfo> deviceInfos) {
        // A null list clears the whole cache. Otherwise this is a set difference: start from every
        // cached id, strike ids present in the response, then remove the rest. Example: cache {A,
        // B, C} with response [B, D] removes A and C; D is not added here.
        if (mDeviceCacheMap != null) {
            if (deviceInfos == null) {
                mDeviceCacheMap.clear();
            } else {
                // Copying the keys gives a separate list to strike from. Map keys are unique, so a
                // duplicate id in the response only makes a second remove find nothing.
                List<String> needRemoveDevIds = new ArrayList<String>(mDeviceCacheMap.keySet());
                //如果包含的设备id就移除不需要删除的设备id列表
                for (UserDeviceListResponse.DeviceInfo deviceInfo : deviceInfos) {
                    if (mDeviceCacheMap.containsKey(deviceInfo.device_id)) {
                        needRemoveDevIds.remove(deviceInfo.device_id);
                    }
                }
                for (String deletedDevId : needRemoveDevIds) {
                    mDeviceCacheMap.remove(deletedDevId);
                }
            }
        }
    }


    /**
     * Same pruning for the plug device list. Any exception inside the loop is caught and dropped.
     * Ids removed before the throw stay removed and the rest stay cached.
     */
    public void removeDeletePlugDevice(List<PlugGetDeviceInfoResponse.PlugDeviceInfo> deviceInfos) {
        if (mDeviceCacheMap != null) {
            if (deviceInfos == null) {
                mDeviceCacheMap.clear();
            } else {
                try {
                    List<String> needRemoveDevIds = new ArrayList<String>(mDeviceCacheMap.keySet());
                    //如果包含的设备id就移除不需要删除的设备id列表
                    for (PlugGetDeviceInfoResponse.PlugDeviceInfo deviceInfo : deviceInfos) {
                        if (mDeviceCacheMap.containsKey(deviceInfo.device_id)) {
                            needRemoveDevIds.remove(deviceInfo.device_id);
                        }
                    }

                    for (String deletedDevId : needRemoveDevIds) {
                        mDeviceCacheMap.remove(deletedDevId);
                    }
                } catch (Exception e) {

                }

            }
        }
    }


    /**
     * ROM check results attach only to devices already cached; entries for unknown ids are
     * skipped.
     */
    public void updateRomState(List<RomCheckEntity> romCheckEntities) {
        if (romCheckEntities != null) {
            for (RomCheckEntity entity : romCheckEntities) {
                Device device = getDevice(entity.deviceId);
                if (device != null) {
                    device.setRomInfo(entity);
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and the first match wins. Examples: owned [IPC, HUB] with
     * FISH_EYE gives IPC_HUB. The same device shared gives FISH_EYE_IPC, and without a fish-eye
     * feature gives IPC. If no branch matches, the type set by the caller (IPC) stays.
     */
    private void setDeviceType(Device cacheDev) {
        //得到device_type类型之后，再区分具体设备
        if (cacheDev == null || cacheDev.getProductTypes() == null) {
            return;
        }
        if (cacheDev.getProductTypes().contains(ProductType.IPC) && cacheDev.getProductTypes().contains(ProductType.HUB) && DeviceHelper.isMyDevice(cacheDev)) {
            //只有自己的设备是ipchub,如果是分享来的设备默认是ipc
            cacheDev.setDeviceType(DeviceType.IPC_HUB);
        } else if (cacheDev.getProductTypes().contains(ProductType.IPC) && (
                cacheDev.getFeatures().contains(Feature.FISH_EYE) ||
                        cacheDev.getFeatures().contains(Feature.FISH_EYE_EXTERNAL) ||
                        cacheDev.getFeatures().contains(Feature.EAPIL_720_FISH_EYE)
        )) {
            cacheDev.setDeviceType(DeviceType.FISH_EYE_IPC);
        } else if (cacheDev.getProductTypes().contains(ProductType.IPC)) {
            // 分享来的ipchub仅显示为ipc一个产品类型
            cacheDev.setDeviceType(DeviceType.IPC);
        } else if (cacheDev.getProductTypes().contains(ProductType.NVR)) {
            // With no feature list the NVR or DVR branch sets nothing, and the caller's IPC stays.
            if (cacheDev.getFeatures() != null) {
                if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                    cacheDev.setDeviceType(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
                } else if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                    cacheDev.setDeviceType(DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL);
                } else if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                    cacheDev.setDeviceType(DeviceType.NVR_SPLIT);
                } else {
                    cacheDev.setDeviceType(DeviceType.NVR);
                }
            }
        } else if (cacheDev.getProductTypes().contains(ProductType.DVR)) {
            if (cacheDev.getFeatures() != null) {
                if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                    cacheDev.setDeviceType(DeviceType.DVR_NO_MIX_MULTI_CHANNEL);
                } else if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                    cacheDev.setDeviceType(DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL);
                } else if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                    cacheDev.setDeviceType(DeviceType.DVR_SPLIT);
                } else {
                    cacheDev.setDeviceType(DeviceType.DVR);
                }
            }
        } else if (cacheDev.getProductTypes().contains(ProductType.DOORBELL)) {
            cacheDev.setDeviceType(DeviceType.RING);
        } else if (cacheDev.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
            cacheDev.setDeviceType(DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA);
        } else if (cacheDev.getProductTypes().contains(ProductType.DV)) {
            cacheDev.setDeviceType(DeviceType.DV);
        }

    }


    /**
     * Inserts only when the id is absent. If an entry exists, the argument is ignored and the
     * cached object kept.
     */
    public synchronized void putDevice(Device device) {
        if (device == null) {
            return;
        }
        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }
        Device cacheDevice = mDeviceCacheMap.get(device.getDeviceId());
        if (cacheDevice == null) {
            mDeviceCacheMap.put(device.getDeviceId(), device);
        }

    }

    /**
     * Sub-device variant. It sets IPC directly and never calls setDeviceType or setProductType, so
     * product types stay exactly as parsed from class_code.
     */
    public synchronized boolean updateDevice(SubDeviceListResponse.SubDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }

        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }

        Device cacheDevice = mDeviceCacheMap.get(deviceInfo.device_id);

        if (cacheDevice == null) {
            cacheDevice = new Device();
            cacheDevice.setDeviceId(deviceInfo.device_id);
        }

        // Every sub-device carries the same credentials as the logged-in user, as in the other
        // overloads.
        User currentUser = UserCache.getCache().getUser();
        cacheDevice.setAccessAuth(currentUser.getUserDecryptId(), currentUser.getUserPassword());

        //子设备都是ipc
        cacheDevice.setDeviceType(DeviceType.IPC);

        cacheDevice.setSn(deviceInfo.sn);
        cacheDevice.setCollectionType(CollectionType.getCollectionType(deviceInfo.is_like));
        cacheDevice.setIp(deviceInfo.ipaddr);
        cacheDevice.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        cacheDevice.setOwnerAccount(deviceInfo.owner_name);
        cacheDevice.setOwnerAlias(deviceInfo.owner_like_name);

        cacheDevice.setShareType(ShareType.getShareType(deviceInfo.share_type));
        cacheDevice.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));

        cacheDevice.setAlias(deviceInfo.like_name);
        cacheDevice.setChannelNum(deviceInfo.channel_num);
        cacheDevice.setLocation(deviceInfo.location);

        cacheDevice.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(deviceInfo.sup_netset));
        cacheDevice.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));

        cacheDevice.setHubDeviceId(deviceInfo.hub_id);
        mDeviceCacheMap.put(cacheDevice.getDeviceId(), cacheDevice);
        return true;
    }


    /**
     * Stores the given map on the cached device; nothing happens for an id not in the cache.
     */
    public synchronized void updateIotDeviceConstraint(String deviceId, HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> map) {
        if (containDevice(deviceId)) {
            Device device = getDevice(deviceId);
            device.setConstraintHashMap(map);
        }
    }

    /**
     * Renames the owner alias on every cached device of that owner. This covers several shared
     * devices from one account at once.
     */
    public synchronized void updateDeviceAccountAlias(String account, String alias) {
        if (mDeviceCacheMap == null || mDeviceCacheMap.values() == null || account == null) {
            return;
        }
        Iterator<Device> iterator = mDeviceCacheMap.values().iterator();
        while (iterator.hasNext()) {
            Device device = iterator.next();
            // Comparison is case-insensitive via toLowerCase. Example: account "Foo@X" matches an
            // owner stored as "foo@x".
            if (device.getOwnerAccount().toLowerCase().equals(account.toLowerCase())) {
                device.setOwnerAlias(alias);
            }
        }
    }

    /**
     * Returns null both for an uncached id and for a device with no constraint map, so callers
     * cannot tell the two apart.
     */
    public synchronized HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstraintMap(String deviceId) {
        if (containDevice(deviceId)) {
            Device device = getDevice(deviceId);
            return device.getConstraintHashMap();
        }
        return null;
    }

    /**
     * Two-level lookup: device id, then function class. Null if the device is uncached, has no
     * map, or has no entry for that class.
     */
    public synchronized HashMap<SupportControlCmd, IotDeviceConstraint> getIotDeviceConstraint(String deviceId, Class<? extends BaseFunc> funcClass) {
        if (containDevice(deviceId)) {
            Device device = getDevice(deviceId);
            HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap = device.getConstraintHashMap();
            if (constraintHashMap != null) {
                return constraintHashMap.get(funcClass);
            }
        }
        return null;
    }


    /**
     * True only when an entry was actually present and removed.
     */
    public boolean removeDevice(String deviceId) {
        if (mDeviceCacheMap != null && mDeviceCacheMap.remove(deviceId) != null) {
            return true;
        }
        return false;
    }

    /**
     * A null id is answered false up front, since ConcurrentHashMap rejects null keys.
     */
    public boolean containDevice(String deviceId) {
        if (deviceId == null) {
            return false;
        }
        if (mDeviceCacheMap.containsKey(deviceId)) {
            return true;
        }
        return false;
    }

    public synchronized Device getDevice(String deviceId) {
        if (containDevice(deviceId)) {
            return mDeviceCacheMap.get(deviceId);
        } else {
            return null;
        }
    }

    public synchronized void updateDeviceAlias(String deviceId, String alias) {
        Device dev = getDevice(deviceId);
        if (dev != null) {
            dev.setAlias(alias);
        }
    }


    /**
     * Returns a new list. Changing it leaves the cache alone, but the Device objects in it are the
     * cached ones.
     */
    public List<Device> getAllDevices() {
        if (mDeviceCacheMap != null) {
            return new ArrayList<>(mDeviceCacheMap.values());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Shorthand with no online filter and no single-type restriction.
     */
    public List<Device> getDeviceByProductType(ProductType type, boolean onlymine) {
        return getDeviceByProductType(type, onlymine, false);
    }

    public List<Device> getDeviceByProductType(ProductType type, boolean onlymine, boolean isonline) {
        return getDeviceByProductType(type, onlymine, isonline, false);
    }

    /**
     * getDeviceByProductType
     *
     * @param type                    传入类型表示获取有该属性的设备（包含具备多属性的设备）
     * @param isSingProductType：true 表示获取只具只类型
     * @return 支持多种类型的分类筛选
     */
    public List<Device> getDeviceByProductType(ProductType type, boolean onlymine, boolean isonline, boolean isSingProductType) {
        final ArrayList<Device> devices = new ArrayList<Device>();
        if (mDeviceCacheMap == null || mDeviceCacheMap.values() == null) {
            return devices;
        }
        Iterator<Device> iterator = mDeviceCacheMap.values().iterator();
        while (iterator.hasNext()) {
            Device device = iterator.next();
            // The online filter drops only OFFLINE devices; any other online state passes.
            // getDeviceByDeviceType instead keeps only ONLINE.
            if ((onlymine && !DeviceHelper.isMyDevice(device)) || (isonline && device.getOnlineType() == OnlineType.OFFLINE)) {
                continue;
            }
            List<ProductType> productTypes = device.getProductTypes();
            // With isSingProductType, a device with more than one product type is skipped before
            // matching. Example: asking for IPC excludes a device listed as [IPC, HUB].
            if (isSingProductType && productTypes.size() > 1) {
                continue;//只获取单产品类型的，例如ipc的产品类型list里面不能有hub
            }
            if (productTypes != null && productTypes.contains(type)) {
                devices.add(device);
            }
        }
        return devices;
    }

    public List<Device> getDeviceByDeviceType(DeviceType type, boolean onlymine, boolean isonline) {
        final ArrayList<Device> devices = new ArrayList<Device>();
        if (mDeviceCacheMap == null || mDeviceCacheMap.values() == null) {
            return devices;
        }
        Iterator<Device> iterator = mDeviceCacheMap.values().iterator();

        while (iterator.hasNext()) {
            Device device = iterator.next();
            // Keeps a device only if every requested filter passes and its derived type equals the
            // argument exactly.
            if ((onlymine && !DeviceHelper.isMyDevice(device)) || (isonline && device.getOnlineType() != OnlineType.ONLINE) || type != device.getDeviceType()) {
                continue;
            }
            devices.add(device);
        }
        return devices;
    }

    /**
     * Matches hub id case-insensitively and leaves out the hub itself, whose own id can equal the
     * hub id. A null hub id yields an empty list.
     */
    public List<Device> getSubDeviceList(String hubDeviceId) {
        final ArrayList<Device> devices = new ArrayList<>();
        if (hubDeviceId != null && mDeviceCacheMap != null && mDeviceCacheMap.values() != null && !mDeviceCacheMap.isEmpty()) {
            Iterator<Device> iterator = mDeviceCacheMap.values().iterator();
            while (iterator.hasNext()) {
                Device dev = iterator.next();
                if (hubDeviceId.equalsIgnoreCase(dev.getHubDeviceId())
                        && !hubDeviceId.equalsIgnoreCase(dev.getDeviceId())) {
                    devices.add(dev);
                }
            }
        }
        return devices;
    }

    public boolean isEmpty() {
        return mDeviceCacheMap.isEmpty();
    }

    /**
     * Empties the map and drops the singleton, so the next getInstance() builds a fresh cache.
     * Code still holding the old instance then sees a null map.
     */
    public synchronized void release() {
        mDeviceCacheMap.clear();
        mDeviceCacheMap = null;
        mInstance = null;
    }

    /**
     * Created eagerly, so the map is non-null from construction until release().
     */
    private ConcurrentHashMap<String, Device> mDeviceCacheMap = new ConcurrentHashMap<>();

    /**
     * Owned devices plus shared ones whose share grants alarm push permission; other shared
     * devices are left out.
     */
    public List<Device> getAllDynamicDevices() {
        List<Device> list = new ArrayList<>();
        if (mDeviceCacheMap != null) {
            for (Device dev : mDeviceCacheMap.values()) {
                boolean isMine = DeviceHelper.isMyDevice(dev);
                if (isMine) {
                    list.add(dev);
                } else {
                    boolean givenAlarmPushPermission = DeviceSharePermissionHelper.isGivenAlarmPushPermission(dev);
                    if (givenAlarmPushPermission) {
                        list.add(dev);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Only devices DeviceHelper reports as owned by the current user.
     */
    public List<Device> getAllMyDevices() {
        List<Device> list = new ArrayList<>();
        if (mDeviceCacheMap != null) {
            for (Device dev : mDeviceCacheMap.values()) {
                boolean isMine = DeviceHelper.isMyDevice(dev);
                if (isMine) {
                    list.add(dev);
                }
            }
        }
        return list;
    }
}
