/*
 * Builds a DeleteDeviceMsg request naming one device and the creation times, in ms, of the
 * messages to remove.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Deletes a device's alarm messages by their creation times (ms).
 */
public class DeleteDeviceMsgRequest extends V5BaseRequest {
    private Body body = new Body();

    public DeleteDeviceMsgRequest(int requestId, String deviceId, List<Long> createTimes) {
        super("DeleteDeviceMsg", requestId);
        body.device_id = deviceId;
        // The creation time list is kept by reference, so later changes to it by the caller show
        // up in this body.
        body.create_times = createTimes;
    }

    class Body {
        String device_id;
        List<Long> create_times;
    }
}
