package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Cloud promotions offered for a device, in the given language.
 */
public class GetActivityServiceListRequest extends V5BaseRequest {

    public GetActivityServiceListRequest(int request_id, String deviceid, String language) {
        super("GetActivityServiceList", request_id);
        body.device_id = deviceid;
        body.language = language;
    }

    private Body body = new Body();

    class Body {
        String device_id;
        String language;
    }
}
