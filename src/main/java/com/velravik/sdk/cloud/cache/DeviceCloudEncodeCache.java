package com.velravik.sdk.cloud.cache;

import com.velravik.sdk.cloud.entity.CloudEncodeInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers, per device, the codecs read from a cloud record's tail, so later records of that
 * device can be played without fetching the tail again.
 */
public class DeviceCloudEncodeCache {
	private static final DeviceCloudEncodeCache INSTANCE = new DeviceCloudEncodeCache();
	private final ConcurrentHashMap<String, CloudEncodeInfo> mEncodeInfos = new ConcurrentHashMap<>();

	private DeviceCloudEncodeCache() {
	}

	public static DeviceCloudEncodeCache getInstance() {
		return INSTANCE;
	}

	public CloudEncodeInfo getEncodeInfo(String deviceId) {
		return deviceId == null ? null : mEncodeInfos.get(deviceId);
	}

	public void updateEncodeInfo(String deviceId, CloudEncodeInfo info) {
		if (deviceId != null && info != null) {
			mEncodeInfos.put(deviceId, info);
		}
	}
}
