/*
 * Holds one device's record for one activity plus an hour-style timestamp; equality and hashing
 * use only deviceId and activityId.
 */
package com.velravik.sdk.cloud.v5.promotions;

public class Promotion {
	public String deviceId;
	public int activityId = 0;
	public int yyyyMMddHH;

	public Promotion(){
	}

	public Promotion(String deviceId, int activityId, int happenDay){
		this.deviceId = deviceId;
		this.activityId = activityId;
		this.yyyyMMddHH = happenDay;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Promotion promotion = (Promotion) o;

		// yyyyMMddHH is ignored here, so the same device and activity match even at different
		// times; deviceId must be non-null or this throws NullPointerException.
		if (activityId != promotion.activityId)
			return false;
		return deviceId.equals(promotion.deviceId);

	}

	@Override
	public int hashCode() {
		int result = deviceId.hashCode();
		result = 31 * result + activityId;
		return result;
	}
}
