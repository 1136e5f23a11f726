/*
 * Builds a "PlugSetDeviceSharePermission" request that pairs a device id with the int flag
 * is_share_cvr_msg, both stored in the body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class PlugSetDeviceSharePermissionRequest extends V5BaseRequest {

    public PlugSetDeviceSharePermissionRequest(int request_id, String device_id, int is_share_cvr_msg) {
        super("PlugSetDeviceSharePermission", request_id);
        body.device_id = device_id;
        body.is_share_cvr_msg = is_share_cvr_msg;

    }

    public Body body = new Body();

    /**
     * Public, unlike the Body of the get counterpart, so outside callers can name this type.
     */
    public class Body{
        public String device_id;
        public int is_share_cvr_msg;
    }
}
