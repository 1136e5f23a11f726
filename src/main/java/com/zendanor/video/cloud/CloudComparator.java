/*
 * Orders DeviceCloudInfo entries first by cloud state, in the declaration order of
 * CloudDetailState, and then by the expiry time of their UserCloudInfo, earliest first. In both
 * steps a null sorts after any non-null value, and two nulls tie.
 */
package com.zendanor.video.cloud;

import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;

import java.util.Comparator;

public class CloudComparator implements Comparator<DeviceCloudInfo> {

	@Override
	public int compare(DeviceCloudInfo lhs, DeviceCloudInfo rhs) {
		int cloudCompareResult = compareCloudState(lhs.getCloudState(), rhs.getCloudState());

		if (cloudCompareResult == 0) {

				return compareCloudInfo(lhs.getCloudInfo(), rhs.getCloudInfo());
		}

		return cloudCompareResult;
	}

	private int compareCloudState(CloudDetailState lcloudState, CloudDetailState rcloudState) {
		if (lcloudState != null && rcloudState != null) {
			// Returns the ordinal difference; for example, ordinals 0 and 2 give -2, so the lower
			// ordinal sorts first.
			return lcloudState.ordinal() - rcloudState.ordinal();
		} else {
			return lcloudState == rcloudState ? 0 : (lcloudState == null ? 1 : -1);
		}
	}


	private int compareUsed(boolean lused, boolean rused) {
		if (lused == rused) {
			return 0;
		}

		return (lused && !rused) ? 1 : -1;
	}

	private int compareCloudInfo(UserCloudInfo lcloudInfo, UserCloudInfo rcloudInfo) {
		if (lcloudInfo != null && rcloudInfo != null) {
			// Only the sign of this long difference is returned, so no narrowing to int can flip
			// the result's sign.
			long ret = lcloudInfo.getExpireTime() - rcloudInfo.getExpireTime();
			if (ret > 0) {
				return 1;
			} else if (ret < 0) {
				return -1;
			} else {
				return 0;
			}
		} else {
			return lcloudInfo == rcloudInfo ? 0 : (lcloudInfo == null ? 1 : -1);
		}
	}

}
