/*
 * Turns the V4 device-base-info response into a list of DeviceBaseInfo objects, one per body
 * entry. It also writes each entry's photo path and MAC back into the matching cached Device.
 * createBy builds the list and calls updateDevInfo for each entry, so parsing changes the shared
 * DeviceCache as a side effect. The constructor does not call createBy itself, so infos stays null
 * until createBy runs.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：设备基本信息
 */
public class DeviceBaseInfoResultV4 extends PlatformApiResult<DeviceBaseInfoResponseV4> {

    /**
     * Null until createBy runs; after that, an empty list when the response body is null.
     */
    private List<DeviceBaseInfo> infos;

    public DeviceBaseInfoResultV4(DeviceBaseInfoResponseV4 deviceBaseInfoResponseV4) {
        super(deviceBaseInfoResponseV4);
    }

    @Override
    public void createBy(DeviceBaseInfoResponseV4 response) {
        // A fresh list on every call, so running createBy again replaces the earlier entries
        // rather than appending to them.
        infos = new ArrayList<>();
        List<DeviceBaseInfoResponseV4.Body> bodys = response.body;
        if (bodys != null) {
            for (DeviceBaseInfoResponseV4.Body body : bodys) {
                DeviceBaseInfo info = new DeviceBaseInfo();
                info.setDeviceId(body.device_id);
                info.setPhotoPath(body.photo_path);
                info.setProductMode(body.product_mode);
                info.setFactoryName(body.fac_name);
                info.setFactoryWebsite(body.fac_website);
                info.setFactoryMallSite(body.fac_mallsite);
                info.setFactoryLogoPath(body.fac_logopath);
                // Class codes and network codes are translated through the constant types' helpers
                // rather than stored raw.
                info.setProductTypes(ProductType.handleDeviceProductCodeArg(body.class_code));
                info.setSupportedNetSet(NetworkConfigureMethod.handleDeviceNetworkConfigure(body.sup_netset));
                //is_media 为 0 表示媒体设备
                info.setMedia(body.is_media == 0);
                info.setMac(body.mac);
                info.setSn(body.sn);
                infos.add(info);
                updateDevInfo(info);
            }
        }
    }

    /**
     * 更新设备信息
     */
    private void updateDevInfo(DeviceBaseInfo info) {
        if (info == null) {
            return;
        }
        Device device = DeviceCache.getInstance().getDevice(info.getDeviceId());
        // A device absent from DeviceCache is not added; only devices already in the cache get the
        // new photo URL and MAC.
        if (device != null) {
            device.setPhotoUrl(info.getPhotoPath());//更新头像
            device.setMac(info.getMac());
        }

    }

    private List<NetworkConfigureMethod> supportedNetworks(List<Integer> netCodes) {
        List<NetworkConfigureMethod> methods = new ArrayList<>();

        if (netCodes != null) {
            for (int code : netCodes) {
                methods.add(NetworkConfigureMethod.getNetworkConfigureMethod(code));
            }
        }

        return methods;
    }

    public List<DeviceBaseInfo> getDeviceBaseInfoList() {
        return infos;
    }
}
