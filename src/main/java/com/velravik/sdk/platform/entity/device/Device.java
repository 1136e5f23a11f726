/*
 * Holds one device as the SDK keeps it in memory: identity, owner, hub link, product types and
 * features, online state, capability flags, audio formats, share permissions and product-specific
 * extend data. Callers fill it through setters and setAccessAuth, then use getCmdDeviceInfo to
 * build the CmdDeviceInfo that device commands take, which carries the stored user id and
 * password. The copy constructor duplicates an instance by reflection, and
 * createDefaultInfraredSubDevice builds a sub-device from a hub's fields. Getters hand out the
 * stored lists and maps themselves, so changes made through them show up on this instance.
 */
package com.velravik.sdk.platform.entity.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.ShareType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A device of the user as the SDK caches it (DeviceCache): identity, owner, product types and features,
 * online state and the product-specific extend data.
 */
public class Device {
    /**
     * Set only together with userPassword through setAccessAuth; getCmdDeviceInfo sends both,
     * replacing null with an empty string.
     */
    private String userId;
    /**
     * Has no getter; it is read only by getCmdDeviceInfo, createDefaultInfraredSubDevice and the
     * copy constructor.
     */
    private String userPassword;
    /**
     * The two audio formats start as separate default objects, so tuning playback does not change
     * talkback; the copy constructor replaces both with the source's objects.
     */
    private AudioTrackExtendData audioTrackExtendData = new AudioTrackExtendData();
    private AudioTrackExtendData audioRecordExtendData = new AudioTrackExtendData();
    /**
     * Keyed by the id of the user the device is shared to; an update replaces that user's whole
     * list.
     */
    private HashMap<String, List<DevSharePermission>> sharedToOtherPermissions = new HashMap<>();

    public Device() {
    }

    /**
     * A copy of the given device: every field is taken over as it is (lists and extend data are
     * shared with it).
     */
    public Device(Device device) {
        // Only Device's own declared fields are walked, so fields added by a subclass are not
        // copied, while a new instance field added here is copied with no further change;
        // declaration order does not matter, so fields declared below this constructor are
        // included.
        for (Field field : Device.class.getDeclaredFields()) {
            // Static fields belong to the class, not to an instance, and are left alone.
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    // No setAccessible is needed because the caller is Device itself, which may
                    // touch its own private fields. Values overwrite what the field initializers
                    // set, so the new audio objects and map are dropped in favour of the source's.
                    // A null source makes field.get throw NullPointerException.
                    field.set(this, field.get(device));
                } catch (IllegalAccessException e) {
                    // Wrapped as an unchecked exception so the constructor declares no checked
                    // exception.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
    private String deviceId;
    private String alias;
    /**
     * Defaults: deviceType is IPC, onlineType is OFFLINE, and productTypes and features are empty
     * lists until a setter replaces them.
     */
    private DeviceType deviceType = DeviceType.IPC;
    private String sn;
    private GetType getType;
    private CollectionType collectionType;
    private ShareType shareType;
    private String ip;
    private OnlineType onlineType = OnlineType.OFFLINE;
    private String ownerAccount;
    private String ownerAlias;
    /**
     * The mutable list is returned as is by getProductTypes; setProductTypes swaps in the caller's
     * list, which may be null.
     */
    private List<ProductType> productTypes = new ArrayList<>();
    private int channelNum;
    private String location;
    private List<Feature> features = new ArrayList<>();
    private String productConfig;
    /**
     * Unlike productTypes and features, this list starts null.
     */
    private List<NetworkConfigureMethod> supportNetworkConfigureMethods;
    /**
     * Null for a device that stands alone; createDefaultInfraredSubDevice sets it to the hub's own
     * id.
     */
    private String hubDeviceId;
    private long offlineTime;
    /**
     * 0 until set; createDefaultInfraredSubDevice leaves it at 0 as well.
     */
    private int indexOfIrSub;
    private String photoUrl;
    private String mac;
    private boolean my;
    private PlugDevStatus plugDevStatus;
    private AssuranceServState servState;
    private RomCheckEntity romInfo;
    /**
     * Typed as the abstract DeviceExtendData, so a caller needing switch, NVR or temperature data
     * must check the type and cast.
     */
    private DeviceExtendData extendData;
    private List<String> thumbUrls;
    private List<String> voiceAbilityList;
    private int fisheyeCutRadius;
    private int upgradeMethod;
    private boolean supportIR;
    private boolean supportLedSwitchControl;
    private boolean supportMotionTrackControl;
    private boolean supportCheckSdcardRecordPeriod;
    private boolean supportMulitSdcardRecordPlan;
    private boolean supportElecEnlarge;
    private boolean supportPsp;
    private boolean supportSecurityPlanControl;
    private boolean supportDevWaringToneControl;
    private boolean portrait;
    private boolean supportPtzCalib;
    private boolean supportHilinkPush;
    private boolean supportIcr;
    private boolean supportPtz;
    private List<DevSharePermission> givenPermissions;
    /**
     * Maps a function class to its per-command constraints; it is null until setConstraintHashMap
     * is called, so readers must check for null.
     */
    private HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setGetType(GetType getType) {
        this.getType = getType;
    }

    public void setCollectionType(CollectionType collectionType) {
        this.collectionType = collectionType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(OnlineType onlineType) {
        this.onlineType = onlineType;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public String getOwnerAlias() {
        return ownerAlias;
    }

    public void setOwnerAlias(String ownerAlias) {
        this.ownerAlias = ownerAlias;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public String getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }

    public void setSupportNetworkConfigureMethods(List<NetworkConfigureMethod> supportNetworkConfigureMethods) {
        this.supportNetworkConfigureMethods = supportNetworkConfigureMethods;
    }

    /** A device that is not a hub's sub-device is its own hub. */
    public String getHubDeviceId() {
        // Example: hubDeviceId "h1" and deviceId "d1" give "h1"; a null hubDeviceId gives "d1",
        // and if both are null the result is null.
        return hubDeviceId == null ? deviceId : hubDeviceId;
    }

    public void setHubDeviceId(String hubDeviceId) {
        this.hubDeviceId = hubDeviceId;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public int getIndexOfIrSub() {
        return indexOfIrSub;
    }

    public void setIndexOfIrSub(int indexOfIrSub) {
        this.indexOfIrSub = indexOfIrSub;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMy(boolean my) {
        this.my = my;
    }

    public PlugDevStatus getPlugDevStatus() {
        return plugDevStatus;
    }

    public void setPlugDevStatus(PlugDevStatus plugDevStatus) {
        this.plugDevStatus = plugDevStatus;
    }

    public AssuranceServState getServState() {
        return servState;
    }

    public void setServState(AssuranceServState servState) {
        this.servState = servState;
    }

    public void setRomInfo(RomCheckEntity romInfo) {
        this.romInfo = romInfo;
    }

    public DeviceExtendData getExtendData() {
        return extendData;
    }

    public void setExtendData(DeviceExtendData extendData) {
        this.extendData = extendData;
    }

    public List<String> getThumbUrls() {
        return thumbUrls;
    }

    public List<String> getVoiceAbilityList() {
        return voiceAbilityList;
    }

    public void setVoiceAbilityList(List<String> voiceAbilityList) {
        this.voiceAbilityList = voiceAbilityList;
    }

    public int getFisheyeCutRadius() {
        return fisheyeCutRadius;
    }

    public void setFisheyeCutRadius(int fisheyeCutRadius) {
        this.fisheyeCutRadius = fisheyeCutRadius;
    }

    public int getUpgradeMethod() {
        return upgradeMethod;
    }

    public void setUpgradeMethod(int upgradeMethod) {
        this.upgradeMethod = upgradeMethod;
    }

    public boolean isSupportIR() {
        return supportIR;
    }

    public void setSupportIR(boolean supportIR) {
        this.supportIR = supportIR;
    }

    public boolean isSupportLedSwitchControl() {
        return supportLedSwitchControl;
    }

    public void setSupportLedSwitchControl(boolean supportLedSwitchControl) {
        this.supportLedSwitchControl = supportLedSwitchControl;
    }

    public boolean isSupportMotionTrackControl() {
        return supportMotionTrackControl;
    }

    public void setSupportMotionTrackControl(boolean supportMotionTrackControl) {
        this.supportMotionTrackControl = supportMotionTrackControl;
    }

    public boolean isSupportCheckSdcardRecordPeriod() {
        return supportCheckSdcardRecordPeriod;
    }

    public void setSupportCheckSdcardRecordPeriod(boolean supportCheckSdcardRecordPeriod) {
        this.supportCheckSdcardRecordPeriod = supportCheckSdcardRecordPeriod;
    }

    public boolean isSupportMulitSdcardRecordPlan() {
        return supportMulitSdcardRecordPlan;
    }

    public void setSupportMulitSdcardRecordPlan(boolean supportMulitSdcardRecordPlan) {
        this.supportMulitSdcardRecordPlan = supportMulitSdcardRecordPlan;
    }

    public boolean isSupportElecEnlarge() {
        return supportElecEnlarge;
    }

    public void setSupportElecEnlarge(boolean supportElecEnlarge) {
        this.supportElecEnlarge = supportElecEnlarge;
    }

    public boolean isSupportPsp() {
        return supportPsp;
    }

    public void setSupportPsp(boolean supportPsp) {
        this.supportPsp = supportPsp;
    }

    public boolean isSupportSecurityPlanControl() {
        return supportSecurityPlanControl;
    }

    public void setSupportSecurityPlanControl(boolean supportSecurityPlanControl) {
        this.supportSecurityPlanControl = supportSecurityPlanControl;
    }

    public boolean isSupportDevWaringToneControl() {
        return supportDevWaringToneControl;
    }

    public void setSupportDevWaringToneControl(boolean supportDevWaringToneControl) {
        this.supportDevWaringToneControl = supportDevWaringToneControl;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isSupportPtzCalib() {
        return supportPtzCalib;
    }

    public void setSupportPtzCalib(boolean supportPtzCalib) {
        this.supportPtzCalib = supportPtzCalib;
    }

    public boolean isSupportHilinkPush() {
        return supportHilinkPush;
    }

    public void setSupportHilinkPush(boolean supportHilinkPush) {
        this.supportHilinkPush = supportHilinkPush;
    }

    public boolean isSupportIcr() {
        return supportIcr;
    }

    public void setSupportIcr(boolean supportIcr) {
        this.supportIcr = supportIcr;
    }

    public boolean isSupportPtz() {
        return supportPtz;
    }

    public void setSupportPtz(boolean supportPtz) {
        this.supportPtz = supportPtz;
    }

    public List<DevSharePermission> getGivenPermissions() {
        return givenPermissions;
    }

    public void setGivenPermissions(List<DevSharePermission> givenPermissions) {
        this.givenPermissions = givenPermissions;
    }

    public HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getConstraintHashMap() {
        return constraintHashMap;
    }

    public void setConstraintHashMap(HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap) {
        this.constraintHashMap = constraintHashMap;
    }

    /**
     * The account the device is reached with (the current user's id and password).
     */
    public void setAccessAuth(String userId, String userPassword) {
        // Stored as given, null included. Nothing is sent until getCmdDeviceInfo reads them, so
        // this must run before commands are built, or the commands carry empty credentials.
        this.userId = userId;
        this.userPassword = userPassword;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isMy() {
        return my;
    }

    /**
     * A hub's sub-device is addressed by its own device id.
     */
    public String getSubDeviceId() {
        // Same value as getDeviceId, unlike getHubDeviceId, which returns the hub's id when one is
        // set.
        return deviceId;
    }

    /**
     * Format of the device's sound for playback.
     */
    public AudioTrackExtendData getAudioTrackExtendData() {
        return audioTrackExtendData;
    }

    /**
     * Format of the sound sent to the device for talkback.
     */
    public AudioTrackExtendData getAudioRecordExtendData() {
        return audioRecordExtendData;
    }

    public void updateSharedToOtherPermission(String sharedUserId, List<DevSharePermission> permissions) {
        // HashMap put: a second call for the same user replaces the earlier list, and a null user
        // id is allowed as a key.
        sharedToOtherPermissions.put(sharedUserId, permissions);
    }

    public List<DevSharePermission> getSharedToOtherPermission(String sharedUserId) {
        // Null when no list was stored for that user.
        return sharedToOtherPermissions.get(sharedUserId);
    }

    public CmdDeviceInfo getCmdDeviceInfo() {
        // Video connection of the device's own stored type.
        return getCmdDeviceInfo(deviceType, ConnectWay.VIDEO);
    }

    /**
     * useAV: the talkback connection of a device that has separate audio and video connections.
     */
    public CmdDeviceInfo getCmdDeviceInfo(boolean useAV) {
        // Truth table: useAV false gives VIDEO; useAV true on a single-connection device gives
        // VIDEO; useAV true otherwise gives AUDIO. The helper is not consulted when useAV is
        // false.
        boolean audioWay = useAV && !DeviceFeatureHelper.isSingleConnection(this);
        return getCmdDeviceInfo(deviceType, audioWay ? ConnectWay.AUDIO : ConnectWay.VIDEO);
    }

    /**
     * What the device SDK's commands address: this device, as the given type, over the given
     * connection.
     */
    public CmdDeviceInfo getCmdDeviceInfo(DeviceType type, ConnectWay connectWay) {
        // A new object is built on each call, so a caller may change it without touching this
        // device.
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(deviceId);
        cmdDeviceInfo.setDevice_type(type);
        // Live type is always NORMAL here, whatever type or connection is asked for.
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        // The stored user id goes into the device name field and the password into the device pass
        // field; null becomes "" so the command never carries null credentials.
        cmdDeviceInfo.setDevice_name(userId == null ? "" : userId);
        cmdDeviceInfo.setDevice_pass(userPassword == null ? "" : userPassword);
        cmdDeviceInfo.setConnectWay(connectWay);
        return cmdDeviceInfo;
    }

    /**
     * An infrared sub-device of the given hub: owned, located and online like the hub, listed under
     * it. The caller sets its id, name and product type.
     */
    public static Device createDefaultInfraredSubDevice(Device hubDevice) {
        Device device = new Device();
        // Reads the hub's private fields directly, so the sub-device gets the same credentials
        // even though Device has no password getter.
        device.setAccessAuth(hubDevice.userId, hubDevice.userPassword);
        // IPC regardless of the hub's own type.
        device.setDeviceType(DeviceType.IPC);
        // Uses the hub's deviceId, not its getHubDeviceId, so the link points at the given device
        // itself.
        device.setHubDeviceId(hubDevice.getDeviceId());
        device.setOwnerAccount(hubDevice.getOwnerAccount());
        device.setOwnerAlias(hubDevice.getOwnerAlias());
        device.setLocation(hubDevice.location);
        // Online state is a snapshot taken now; later changes to the hub are not followed.
        device.setOnlineType(hubDevice.getOnlineType());
        device.setMy(hubDevice.isMy());
        // The same PlugDevStatus object as the hub's, so changes to that object show on both.
        device.setPlugDevStatus(hubDevice.getPlugDevStatus());
        // deviceId is still null here, so until the caller sets it, getHubDeviceId returns the hub
        // id and getSubDeviceId returns null.
        return device;
    }
}
