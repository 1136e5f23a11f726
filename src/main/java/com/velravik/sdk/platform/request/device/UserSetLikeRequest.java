/*
 * Builds a V3 UserSetLike request for one device and a collection type.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.device.CollectionType;

/**
 * Marks a device as a favourite or clears the mark.
 */
public class UserSetLikeRequest extends V3BaseRequest {

    public Body body = new Body();

    public UserSetLikeRequest(int requestId, String deviceId, CollectionType collectionType) {
        super("UserSetLike", requestId);
        body.device_id = deviceId;
        // is_like holds collectionType.getType() as an int; a null collectionType throws
        // NullPointerException.
        body.is_like = collectionType.getType();
    }

    public static class Body {
        public String device_id;
        public int is_like;
    }
}
