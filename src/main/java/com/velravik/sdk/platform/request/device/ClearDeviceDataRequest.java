/*
 * Builds a "ClearDeviceData" request that pairs one device id with an array of clear types,
 * passing the request id to the base constructor.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ClearDeviceDataRequest extends V5BaseRequest {

    public Body body = new Body();

    public ClearDeviceDataRequest(int requestId, String deviceId, int[] clearType) {
        super("ClearDeviceData", requestId);
        this.body.device_id = deviceId;
        this.body.clear_type = clearType;
    }

    @Override
    public boolean verifyParameters() {
        // Accepts every argument, including a null device id or clear-type array.
        return true;
    }

    private class Body {

        public String device_id;
        public int[] clear_type;


    }
}
