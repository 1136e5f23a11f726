/*
 * One entry of the device list: the platform device, its selection state and an optional
 * screenshot path. The adapter decodes the screenshot when the path is not null.
 */
package com.garviza.video.plugin.c314.four.model;

import com.velravik.sdk.platform.entity.device.Device;

import java.io.Serializable;

public class FourDeviceInfo implements Serializable{


    public Device device;

    /**
     * A null value is drawn like DEVICE_NOT_CHECK by the adapter.
     */
    public DeviceCheck deviceCheck;

    //设备截图地址
    public String img_path;

    @Override
    public String toString() {
        return "FourDeviceInfo{" +
                "device=" + device +
                ", deviceCheck=" + deviceCheck +
                ", img_path='" + img_path + '\'' +
                '}';
    }
}
