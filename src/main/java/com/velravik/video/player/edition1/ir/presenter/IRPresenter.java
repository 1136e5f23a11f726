/*
 * Declares the infrared operations a screen can ask for: syncing the Huawei controller, listing,
 * renaming, adding and deleting sub-devices under a hub, reading and writing their stored custom
 * data, and reading or moving the device's direction. Every method returns void, so results come
 * back separately; in IRPresenterImpl they reach an IRView.
 */
package com.velravik.video.player.edition1.ir.presenter;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;
import com.velravik.sdk.platform.entity.device.Device;

public interface IRPresenter {

    //同步华为红外控制器
    void syncHuaweiIRController(String devId);
    //获取红外子设备列表
    void getInfraredSubDevicesList(int requestId, String hubDeviceId);
    //修改红外子设备名
    void editInfraredDeviceName(int requestId, String hubDeviceId, String subDeviceId, String subDevName);
    //添加红外子设备
    void addInfraredSubDevice(int requestId, String hubDeviceId, String subDevName, ProductType type, String data);
    //获取红外状态信息
    void getIRDeviceCustomData(int requestId, String deviceId, PropertyType type, String subName);
    //设置红外状态控制信息
    void setIRDeviceCustomData(int requestId, String deviceId, PropertyType type, String data);
    //删除红外设备
    void deleteIRdevice(int request_id, String hubDeviceId, String subDeviceId, boolean isnull);
    //读取角度
    void getIRDevDirection(Device device);
    //设置角度
    void moveToIRDevDirection(Device device, int positionX, int positionY);

}
