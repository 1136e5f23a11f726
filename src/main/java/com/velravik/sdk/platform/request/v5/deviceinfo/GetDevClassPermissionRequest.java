/*
 * Builds a GetDevClassPermission request whose body lists the string class codes of the given
 * product types, in the caller's order.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * The share permissions each product class offers.
 */
public class GetDevClassPermissionRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDevClassPermissionRequest(int requestId, List<ProductType> productTypes) {
        super("GetDevClassPermission", requestId);
        // A new list is filled rather than keeping the caller's one, so the body holds getType()
        // strings; an empty input gives an empty class_codes and a null input throws
        // NullPointerException.
        body.class_codes = new ArrayList<>();
        for (ProductType productType : productTypes) {
            body.class_codes.add(productType.getType());
        }
    }

    public static class Body {
        public List<String> class_codes;
    }
}
