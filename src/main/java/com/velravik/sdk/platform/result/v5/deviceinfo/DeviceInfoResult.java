/*
 * Builds one DeviceBaseInfo per body entry of a device info response and, as a side effect, copies
 * each device's photo path and MAC onto the matching Device in DeviceCache. The constructor runs
 * createBy, so the list is never null afterwards; a null body just yields an empty list and no
 * cache changes.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoResult extends PlatformApiResult<DeviceInfoResponse> {
    List<DeviceBaseInfo> deviceBaseInfos;

    public DeviceInfoResult(DeviceInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DeviceInfoResponse response) {
        // A new list on each call means a repeated createBy replaces earlier entries instead of
        // appending to them.
        deviceBaseInfos = new ArrayList<DeviceBaseInfo>();
        List<DeviceInfoResponse.Body> bodies = response.body;
        if (bodies != null) {

            for (DeviceInfoResponse.Body body : bodies) {
                DeviceBaseInfo deviceBaseInfo = new DeviceBaseInfo();
                deviceBaseInfo.setDeviceId(body.device_id);
                deviceBaseInfo.setPhotoPath(body.photo_path);
                deviceBaseInfo.setProductMode(body.product_mode);
                deviceBaseInfo.setFacPhone(body.fac_phone);
                deviceBaseInfo.setFactoryName(body.fac_name);
                deviceBaseInfo.setFactoryWebsite(body.fac_website);
                deviceBaseInfo.setFactoryMallSite(body.fac_mallsite);
                deviceBaseInfo.setFactoryLogoPath(body.fac_logopath);
                // The raw class_code and sup_netset values are turned into the stored product
                // types and network setup methods by the ProductType and NetworkConfigureMethod
                // helpers.
                deviceBaseInfo.setProductTypes(ProductType.handleDeviceProductCodeArg(body.class_code));
                deviceBaseInfo.setSupportedNetSet(NetworkConfigureMethod.handleDeviceNetworkConfigure(body.sup_netset));
                deviceBaseInfo.setMedia(body.is_media == 0); // 0是媒体类型设备，1为非
                deviceBaseInfo.setMac(body.mac);

                deviceBaseInfos.add(deviceBaseInfo);
                // The cache is updated per entry right after it is added, so cached devices change
                // even if the caller never reads the returned list.
                updateDevInfo(deviceBaseInfo);
            }
        }
    }

    /**
     * Devices missing from the cache are skipped; for cached ones only the photo URL and MAC are
     * overwritten and every other field is kept.
     */
    private void updateDevInfo(DeviceBaseInfo deviceBaseInfo) {
        if (deviceBaseInfo == null) return;
        Device dev = DeviceCache.getInstance().getDevice(deviceBaseInfo.getDeviceId());
        if (dev != null) {
            dev.setPhotoUrl(deviceBaseInfo.getPhotoPath());
            dev.setMac(deviceBaseInfo.getMac());
        }
    }

    public List<DeviceBaseInfo> getDeviceBaseInfos() {
        return deviceBaseInfos;
    }

}
