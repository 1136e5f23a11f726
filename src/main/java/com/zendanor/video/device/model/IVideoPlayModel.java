/*
 * Gives the devices as an ordered list and as a string-keyed map kept in insertion order, accepts
 * the platform devices to show, and records which screen is selected.
 */
package com.zendanor.video.device.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.device.bean.VideoDevice;
import com.zendanor.video.device.constant.VideoDataType;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The devices a player screen shows and the screen selected.
 */
public interface IVideoPlayModel {
    LinkedList<VideoDevice> getDevices();

    LinkedHashMap<String, VideoDevice> getDeviceMap();

    void setDevices(List<Device> deviceLits);

    void setCurSelectScreen(int curSelectScreen);

    VideoDataType getDataType();
}
