package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * REST接口: Deletes file objects from the user's cloud space.
 */
public class ObjectDelRequest extends V5BaseRequest {

    public ObjectDelRequest(int request_id, List<String> cloudIds) {
        super("ObjectDel", request_id);
        body.cloud_ids = cloudIds;
    }

    private Body body = new Body();

    class Body {
        List<String> cloud_ids;
    }
}
