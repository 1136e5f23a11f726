/*
 * Builds a "PlugGetDeviceSharePermission" request whose body holds just one device id.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class PlugGetDeviceSharePermissionRequest extends V5BaseRequest {
    public PlugGetDeviceSharePermissionRequest(int request_id, String device_id) {
        super("PlugGetDeviceSharePermission", request_id);
        // Safe to write here because the body field initializer has already run once super
        // returns.
        body.device_id = device_id;
    }

    public Body body = new Body();

    private class Body{
        public String device_id;
    }
}
