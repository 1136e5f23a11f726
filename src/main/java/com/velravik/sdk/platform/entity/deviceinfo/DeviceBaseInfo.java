/*
 * Holds a device's product and factory facts as a mutable bean: id, photo, model, factory
 * contacts, product types, supported network setup methods, media flag, MAC and serial number.
 * Setters store values as given, without checks.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

/**
 * Product and factory facts of a device, as the platform keeps them.
 */
public class DeviceBaseInfo {
    private String deviceId;
    private String photoPath;
    /**
     * Kept as the given string; null until set, like every other String field here.
     */
    private String productMode;
    private String facPhone;
    private String factoryName;
    private String factoryWebsite;
    private String factoryMallSite;
    private String factoryLogoPath;
    /**
     * productTypes and supportedNetSet hold the same element types as Device's productTypes and
     * supportNetworkConfigureMethods, and both lists are stored as passed, so later changes to the
     * caller's list show up here.
     */
    private List<ProductType> productTypes;
    private List<NetworkConfigureMethod> supportedNetSet;
    /**
     * False until setMedia(true) is called.
     */
    private boolean media;
    /**
     * mac and sn are plain strings with no format check; both are null until set.
     */
    private String mac;
    private String sn;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getProductMode() {
        return productMode;
    }

    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    public void setFacPhone(String facPhone) {
        this.facPhone = facPhone;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setFactoryWebsite(String factoryWebsite) {
        this.factoryWebsite = factoryWebsite;
    }

    public void setFactoryMallSite(String factoryMallSite) {
        this.factoryMallSite = factoryMallSite;
    }

    public void setFactoryLogoPath(String factoryLogoPath) {
        this.factoryLogoPath = factoryLogoPath;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public void setSupportedNetSet(List<NetworkConfigureMethod> supportedNetSet) {
        this.supportedNetSet = supportedNetSet;
    }

    public void setMedia(boolean media) {
        this.media = media;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
