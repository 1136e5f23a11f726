/*
 * Builds the RomCheck request body from a list of device ids, and its verifyParameters check fails
 * for a null or empty list.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Asks for the firmware versions of the given devices.
 */
public class RomCheckRequest extends V5BaseRequest {

    private Body body = new Body();

    public RomCheckRequest(int requestId, List<String> deviceIds) {
        super("RomCheck", requestId);
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        // For example, a list holding one id passes, while an empty list or null fails.
        return body.device_ids != null && !body.device_ids.isEmpty();
    }

    class Body {
        List<String> device_ids;
    }
}
