package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Product classes of a device, by the platform's class code (class_code). The keys of a device's
 * product_config are these codes as well.
 */
public enum ProductType {
    IPC("10101"),
    NVR("10102"),
    DVR("10103"),
    DV("10104"),
    DOORBELL("10105"),
    VISUAL_GARAGE_DOOR("10106"),
    HUB("60100"),
    SYLPH("60101"),
    INFRARED_HUB("60200"),
    INFRARED_TV("60201"),
    INFRARED_STB("60202"),
    INFRARED_NETBOX("60203"),
    INFRARED_ARICONDITION("60204"),
    SENSOR_BELL("60610"),
    DOOR_MAGNET("60611"),
    TEMPERATURE_CONTROL("60612"),
    SMART_CURTAIN("60613"),
    SMART_SWITCH("60615");

    private String type;

    ProductType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Unknown codes give null.
     */
    public static ProductType getProductType(String code) {
        for (ProductType productType : values()) {
            if (productType.type.equals(code)) {
                return productType;
            }
        }
        return null;
    }

    /**
     * class_code holds one or more codes separated by commas, e.g. "10101,60100"; unknown codes are
     * skipped. Never returns null.
     */
    public static List<ProductType> handleDeviceProductCodeArg(String classCode) {
        List<ProductType> productTypes = new ArrayList<>();
        if (TextUtils.isEmpty(classCode)) {
            return productTypes;
        }
        for (String code : classCode.split(",")) {
            ProductType productType = getProductType(code.trim());
            if (productType != null && !productTypes.contains(productType)) {
                productTypes.add(productType);
            }
        }
        return productTypes;
    }
}
