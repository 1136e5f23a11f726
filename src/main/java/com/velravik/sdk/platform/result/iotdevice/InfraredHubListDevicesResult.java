/*
 * Merges the infrared hub's sub-device list into DeviceCache instead of keeping its own fields.
 * Each listed sub-device either updates its cached Device or, if missing, gets a new Device built
 * from the hub's cached Device. The constructor doesn't call createBy, so the cache changes only
 * once createBy runs.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubListDevicesResponse;

import java.util.ArrayList;
import java.util.List;

public class InfraredHubListDevicesResult extends PlatformApiResult<InfraredHubListDevicesResponse> {
    public InfraredHubListDevicesResult(InfraredHubListDevicesResponse infraredHubListDevicesResponse) {
        super(infraredHubListDevicesResponse);
    }

    @Override
    public void createBy(InfraredHubListDevicesResponse response) {
        if (response != null && response.body != null && response.body.size() > 0) {
            for (int i = 0; i < response.body.size(); i++) {
                InfraredHubListDevicesResponse.Body entity = response.body.get(i);
                Device subDev = DeviceCache.getInstance().getDevice(entity.sub_device_id);
                if (null != subDev) {
                    //缓存中已有该红外子设备，只更新其名称、下标和产品类型
                    subDev.setAlias(entity.sub_device_name);
                    // The loop position i is stored as the sub-device index, so it follows the
                    // order of the response list.
                    subDev.setIndexOfIrSub(i);
                    List<ProductType> productTypes = new ArrayList<>();
                    // Replaces any earlier product types with a one-element list built from
                    // class_code.
                    productTypes.add(ProductType.getProductType(entity.class_code));
                    subDev.setProductTypes(productTypes);
                } else {
                    //需要自己构造红外子设备
                    Device hubDev = DeviceCache.getInstance().getDevice(response.hubDeviceId);//获得红外hub的设备信息
                    // If the hub is not in the cache, the sub-device is skipped and not created.
                    if (null != hubDev) {
                        Device defaultInfraredSubDevice = Device.createDefaultInfraredSubDevice(hubDev);
                        defaultInfraredSubDevice.setDeviceId(entity.sub_device_id);
                        defaultInfraredSubDevice.setIndexOfIrSub(i);
                        defaultInfraredSubDevice.setAlias(entity.sub_device_name);//设备别名
                        List<ProductType> productTypes = new ArrayList<>();
                        productTypes.add(ProductType.getProductType(entity.class_code));
                        defaultInfraredSubDevice.setProductTypes(productTypes);
                        // Stores the new sub-device so later lookups by sub_device_id find it.
                        DeviceCache.getInstance().putDevice(defaultInfraredSubDevice);
                    }
                }
            }
        }
    }
}
