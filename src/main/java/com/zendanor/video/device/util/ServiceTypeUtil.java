package com.zendanor.video.device.util;

import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

/**
 * The cloud service type a device is sold under, from its first product type.
 */
public class ServiceTypeUtil {
    public static ServiceType getServiceType(Device device) {
        return DeviceHelper.getServiceType(device.getProductTypes().get(0));
    }
}
