/*
 * Maps product classes to their share permissions. Each Body pairs a class_code with a permission
 * string holding JSON, which stays unparsed here. getRelateRequestClass names
 * GetDevClassPermissionRequest as the matching request.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevClassPermissionRequest;

import java.util.List;

/**
 * The share permissions (JSON) each product class offers.
 */
public class GetDevClassPermissionResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<GetDevClassPermissionRequest> getRelateRequestClass() {
        return GetDevClassPermissionRequest.class;
    }

    public static class Body {
        public String class_code;
        public String permission;
    }
}
