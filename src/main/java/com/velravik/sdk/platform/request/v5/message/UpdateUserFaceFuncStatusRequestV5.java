/*
 * Builds an "HQfrsUpdateFaceRStatus" request from a device id and a FaceFuncStatus, storing the
 * enum as its int value.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;

public class UpdateUserFaceFuncStatusRequestV5 extends V5BaseRequest {
    public UpdateUserFaceFuncStatusRequestV5(int requestId, String devId, FaceFuncStatus status) {
        super("HQfrsUpdateFaceRStatus", requestId);
        this.body.device_id = devId;
        // A null status throws NullPointerException here, after device_id has already been set.
        this.body.facer_status = status.getValue();
    }

    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        String device_id;
        int facer_status;
    }
}
