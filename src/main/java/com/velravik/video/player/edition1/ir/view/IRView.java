/*
 * Declares the callbacks through which infrared device operations report back to a view: adding,
 * deleting, getting and setting custom data, renaming, listing sub-devices, and direction angles.
 */
package com.velravik.video.player.edition1.ir.view;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public interface IRView {
	//赋值监听
	void onAddIRDev(String addType, String irDevName);
	//取消或删除监听
	void onDeleteIRdev(boolean addType);
	//删除失败
	void onDeleteIUdevFail(String msg);
	//对IR设备操作设置成功
	void onSetIrDevCustomData();
	//查询红外设备的自定义字段
	void onGetIrDevCustomData(String devId, String timerId, String onOffValue);
	//显示接收自定义字段数据出错
	void onError();
	//编辑设备名称成功
	void onEditIRDevName();
	// 华为第1个ir id
	void onSyncHuaweiIRController(String irDevId);
	//查询得到Ir子设备列表
	void onGetInfraredSubDevicesList(List<Device> subDevs);

	/**
	 * Receives an X angle and then a Y angle; this interface sets no range for either.
	 */
	void onIRDirection(int angleX,int angleY);
}
