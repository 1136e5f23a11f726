/*
 * Answer to GetPayWebServersRequest listing pay page servers with port, path and version;
 * getRelateRequestClass links it to that request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;

import java.util.List;

/**
 * Pay page servers; path is the order page on the server.
 */
public class GetPayWebServersResponse extends BaseResponse {

    public List<Body> body;

    public class Body {
        public String server;
        public int port;
        public String path;
        /**
         * An int version number kept apart from path.
         */
        public int version;
    }

    @Override
    public Class<GetPayWebServersRequest> getRelateRequestClass() {
        return GetPayWebServersRequest.class;
    }
}
