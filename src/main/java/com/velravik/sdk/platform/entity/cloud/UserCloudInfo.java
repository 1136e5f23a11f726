/*
 * Holds one cloud service record of the user, bound to a device channel, as a mutable bean: the
 * record's identifiers, its order and cycle, the kind and state of the service, storage size and
 * use, the validity window, and where and how files are stored. It implements Serializable, so an
 * instance can be written whole with Java serialization, and every field is a String, a primitive
 * or an enum, and all of these serialize without extra handling. Setters store values as given,
 * with no range or consistency check.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.SaveSite;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;

import java.io.Serializable;

/**
 * A cloud service record of the user for one device channel; times in milliseconds.
 */
public class UserCloudInfo implements Serializable {
    /**
     * id, cloudId and orderId are independent strings; no method here derives one from another.
     */
    private String id;
    private String cloudId;
    private String orderId;
    private int serviceId;
    /**
     * Enum fields serialize by constant name, so renaming a constant of ServiceType,
     * ServiceRecordType, UseType, Country or SaveSite stops older serialized records from reading
     * back.
     */
    private ServiceType serviceType;
    private ServiceRecordType serviceRecordType;
    private UseType useType;
    private String serviceName;
    private String desc;
    /**
     * spaceSize and usedSpaceSize are set independently, and what remains is spaceSize minus
     * usedSpaceSize (for example, 1000 and 250 leave 750); nothing here keeps the second below the
     * first.
     */
    private long spaceSize;
    private long usedSpaceSize;
    private int timeLen;
    /**
     * deviceId and channel tie the record to one channel, the same pair that CloudStateInfo and
     * DeviceChannel carry.
     */
    private String deviceId;
    private int channel;
    private Country country;
    private long createTime;
    /**
     * Milliseconds like createTime, so it compares directly with System.currentTimeMillis(); it
     * reads 0 until set.
     */
    private long expireTime;
    /**
     * sitePath, saveSite, cloudUrl and cloudBucket are kept as given; no method here combines them
     * into one location.
     */
    private String sitePath;
    private SaveSite saveSite;
    private String cloudUrl;
    private String cloudBucket;
    /**
     * photoParam and photoUrl are independent strings, null until set.
     */
    private String photoParam;
    private String photoUrl;
    /**
     * Null until set, like every object field of this record.
     */
    private String cycleId;
    /**
     * cycleState, payMethod, cycleDays and pauseStatus are plain ints rather than enums, so any
     * value is accepted and the default 0 cannot be told apart from an explicit 0.
     */
    private int cycleState;
    private int payMethod;
    private int cycleDays;
    private int pauseStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public ServiceRecordType getServiceRecordType() {
        return serviceRecordType;
    }

    public void setServiceRecordType(ServiceRecordType serviceRecordType) {
        this.serviceRecordType = serviceRecordType;
    }

    public UseType getUseType() {
        return useType;
    }

    public void setUseType(UseType useType) {
        this.useType = useType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getSpaceSize() {
        return spaceSize;
    }

    public void setSpaceSize(long spaceSize) {
        this.spaceSize = spaceSize;
    }

    public long getUsedSpaceSize() {
        return usedSpaceSize;
    }

    public void setUsedSpaceSize(long usedSpaceSize) {
        this.usedSpaceSize = usedSpaceSize;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSitePath() {
        return sitePath;
    }

    public void setSitePath(String sitePath) {
        this.sitePath = sitePath;
    }

    public SaveSite getSaveSite() {
        return saveSite;
    }

    public void setSaveSite(SaveSite saveSite) {
        this.saveSite = saveSite;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public String getCloudBucket() {
        return cloudBucket;
    }

    public void setCloudBucket(String cloudBucket) {
        this.cloudBucket = cloudBucket;
    }

    public String getPhotoParam() {
        return photoParam;
    }

    public void setPhotoParam(String photoParam) {
        this.photoParam = photoParam;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCycleId() {
        return cycleId;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public int getCycleState() {
        return cycleState;
    }

    public void setCycleState(int cycleState) {
        this.cycleState = cycleState;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public void setCycleDays(int cycleDays) {
        this.cycleDays = cycleDays;
    }

    public int getPauseStatus() {
        return pauseStatus;
    }

    public void setPauseStatus(int pauseStatus) {
        this.pauseStatus = pauseStatus;
    }
}
