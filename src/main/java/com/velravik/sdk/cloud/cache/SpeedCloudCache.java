/*
 * Holds a process-wide frame gap and speed value in one lazily created instance, built with
 * double-checked locking on the volatile field. Both fields start at 0 until set; reSet puts them
 * at -1 and 1.
 */
package com.velravik.sdk.cloud.cache;

public class SpeedCloudCache {
	private static volatile SpeedCloudCache mInstance;
	private int FrameGap;
	private int SpeedValue;

	public int getFrameGap() {
		return FrameGap;
	}

	public void setFrameGap(int frameGap) {
		FrameGap = frameGap;
	}

	public void reSet() {
		FrameGap = -1;
		SpeedValue = 1;
	}

	public int getSpeedValue() {
		return SpeedValue;
	}

	public void setSpeedValue(int speedValue) {
		SpeedValue = speedValue;
	}

	private SpeedCloudCache() {

	}

	public static SpeedCloudCache getInstance() {
		if (mInstance == null) {
			synchronized (SpeedCloudCache.class) {
				if (mInstance == null) {
					mInstance = new SpeedCloudCache();
				}
			}
		}
		return mInstance;
	}
}
