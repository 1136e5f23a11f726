/*
 * Holds one Body with the is_share_cvr_msg flag and pairs itself with
 * PlugGetDeviceSharePermissionRequest through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.PlugGetDeviceSharePermissionRequest;

/**
 * Whether a device's cloud alarm messages are shared (1) or not.
 */
public class PlugGetDeviceSharePermissionResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<PlugGetDeviceSharePermissionRequest> getRelateRequestClass() {
        return PlugGetDeviceSharePermissionRequest.class;
    }

    public static class Body {
        /**
         * An int, not a boolean: any value other than 1, including 0, counts as not shared.
         */
        public int is_share_cvr_msg;
    }
}
