/*
 * Returns one Body per device, pairing device_id with the int facer_status, which is read against
 * the FaceFuncStatus values rather than as a boolean. The override links the reply to
 * GetUserFaceFuncStatusRequestV5.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetUserFaceFuncStatusRequestV5;

import java.util.List;

/**
 * Answer to HQfrsGetFaceRStatus: per device, whether face recognition is on
 * (see constant.message.FaceFuncStatus).
 */
public class GetUserFaceFuncStatusResponse extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<GetUserFaceFuncStatusRequestV5> getRelateRequestClass() {
        return GetUserFaceFuncStatusRequestV5.class;
    }

    public class Body {
        public String device_id;
        public int facer_status;
    }
}
