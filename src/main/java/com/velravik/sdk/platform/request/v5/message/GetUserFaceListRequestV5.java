/*
 * Builds an "HQfrsListFaceUsers" request whose only input is the request id.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserFaceListRequestV5 extends V5BaseRequest {

    public GetUserFaceListRequestV5(int requestId) {
        super("HQfrsListFaceUsers", requestId);
        // Fixed version string; the constructor offers no way to set another.
        this.body.version = "100096";
    }

    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
         String version;
    }
}
