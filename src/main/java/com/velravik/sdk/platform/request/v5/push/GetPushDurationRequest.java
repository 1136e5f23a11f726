/*
 * Builds a GetPushDuration request whose body carries the list of device ids to ask about.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Asks the push interval (s) of each listed device.
 */
public class GetPushDurationRequest extends V5BaseRequest {
    Body body = new Body();

    public GetPushDurationRequest(int request_id, List<String> device_ids) {
        super("GetPushDuration", request_id);
        // The list is kept by reference, not copied.
        body.device_ids = device_ids;
    }

    class Body {
        List<String> device_ids;
    }
}
