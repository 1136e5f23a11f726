package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Servers of the cloud purchase web page, of versions min_ver to max_ver.
 */
public class GetPayWebServersRequest extends V5BaseRequest {

    public GetPayWebServersRequest(int request_id, int minVer, int maxVer) {
        super("GetPayWebServers", request_id);
        body.min_ver = minVer;
        body.max_ver = maxVer;
    }

    private Body body = new Body();

    class Body {
        int min_ver;
        int max_ver;
    }
}
