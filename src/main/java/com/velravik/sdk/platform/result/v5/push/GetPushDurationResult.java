/*
 * Collects each device's id and push interval from the answer into DevPushDuration pairs, in
 * answer order, through createBy. The constructor only calls super and does not run createBy
 * itself.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The push interval of each asked device, in the order of the answer.
 */
public class GetPushDurationResult extends PlatformApiResult<GetPushDurationResponse> {
    /**
     * This field has no initializer, so it is null until createBy has run. Each createBy call
     * replaces it with a new list, which is empty when there is no body.
     */
    private List<DevPushDuration> devPushDurations;

    public GetPushDurationResult(GetPushDurationResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPushDurationResponse response) {
        devPushDurations = new ArrayList<>();
        if (response.body != null) {
            for (GetPushDurationResponse.Body body : response.body) {
                devPushDurations.add(new DevPushDuration(body.device_id, body.push_duration));
            }
        }
    }

    public List<DevPushDuration> getDevPushDurations() {
        return devPushDurations;
    }

    /**
     * One device's push interval in seconds.
     */
    public static class DevPushDuration {
        /**
         * Both fields are final and set only by the constructor, so a DevPushDuration does not
         * change once built.
         */
        private final String deviceId;
        private final int pushDuration;

        public DevPushDuration(String deviceId, int pushDuration) {
            this.deviceId = deviceId;
            this.pushDuration = pushDuration;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getPushDuration() {
            return pushDuration;
        }
    }
}
