/*
 * Carries a list of device ids in an "HQfrsGetFaceRStatus" request. The list is kept by reference,
 * and verifyParameters accepts any value.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetUserFaceFuncStatusRequestV5 extends V5BaseRequest {
    public GetUserFaceFuncStatusRequestV5(int requestId, List<String> devIds) {
        super("HQfrsGetFaceRStatus", requestId);
        this.body.device_ids = devIds;
    }

    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        List<String> device_ids;
    }
}
