/*
 * Carries a caller-supplied list of phantom device ids in a "HilinkCorrectDeviceId" request. The
 * list reference is stored as is, so changes the caller makes to it later show up in the body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetHilinkCorrectDeviceIdRequest extends V5BaseRequest {

    public GetHilinkCorrectDeviceIdRequest(int request_id, List<String> phantom_device_ids) {
        super("HilinkCorrectDeviceId", request_id);
        body = new Body();
        body.phantom_device_ids = phantom_device_ids;
    }

    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public List<String> phantom_device_ids;
    }
}
