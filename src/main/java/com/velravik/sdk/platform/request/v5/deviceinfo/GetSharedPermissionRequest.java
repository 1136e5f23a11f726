/*
 * Builds a GetSharedPermission request whose body carries the caller's list of device ids under
 * device_ids.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Share permissions of the given devices.
 */
public class GetSharedPermissionRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetSharedPermissionRequest(int requestId, List<String> deviceIds) {
        super("GetSharedPermission", requestId);
        // The list is kept by reference, not copied; later changes by the caller also change this
        // body.
        body.device_ids = deviceIds;
    }

    public static class Body {
        public List<String> device_ids;
    }
}
