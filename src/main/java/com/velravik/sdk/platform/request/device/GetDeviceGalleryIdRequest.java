/*
 * Builds a "GetDeviceGalleryId" request that wraps a single device id into a one-element list, so
 * "a" becomes device_ids ["a"].
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceGalleryIdRequest extends V5BaseRequest {

    public GetDeviceGalleryIdRequest(int request_id, String device_id) {
        super("GetDeviceGalleryId", request_id);
        // Field initializers run once super returns, so this swaps their Body for a fresh one
        // before the list is filled.
        body = new Body();
        body.device_ids = new ArrayList<>();
        body.device_ids.add(device_id);
    }
    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }


    private class Body{

        public List<String> device_ids;

    }

}
