package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSharedPermissionRequest;

import java.util.List;

/**
 * The permissions (JSON) each device is shared with, per account it is shared with.
 */
public class GetSharedPermissionResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<GetSharedPermissionRequest> getRelateRequestClass() {
        return GetSharedPermissionRequest.class;
    }

    public static class Body {
        public String device_id;
        public String shared_user_id;
        public String permission;
    }
}
