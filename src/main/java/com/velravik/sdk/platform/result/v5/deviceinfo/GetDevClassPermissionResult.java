/*
 * Builds a map from product class to its share permissions, parsing each entry's permission JSON
 * string with DevSharePermission. The constructor runs createBy after super.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share permissions each product class offers; classes the SDK does not know are left out.
 */
public class GetDevClassPermissionResult extends PlatformApiResult<GetDevClassPermissionResponse> {
    private Map<ProductType, List<DevSharePermission>> sharePermissionMap;

    public GetDevClassPermissionResult(GetDevClassPermissionResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevClassPermissionResponse response) {
        // The map is rebuilt on each call, so a missing body leaves it empty, not null.
        sharePermissionMap = new HashMap<>();
        if (response.body != null) {
            for (GetDevClassPermissionResponse.Body body : response.body) {
                ProductType productType = ProductType.getProductType(body.class_code);
                if (productType != null) {
                    // If two entries map to the same ProductType, the later one in the answer
                    // overwrites the earlier. The HashMap also keeps no answer order.
                    sharePermissionMap.put(productType, DevSharePermission.parseOneDevPermissionFromJsonStr(body.permission));
                }
            }
        }
    }

    public Map<ProductType, List<DevSharePermission>> getSharePermissionMap() {
        return sharePermissionMap;
    }
}
