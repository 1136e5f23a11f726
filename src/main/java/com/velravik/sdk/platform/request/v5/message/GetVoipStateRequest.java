/*
 * Builds a "GetVoipState" request for one device id; both the Body field and the Body class are
 * package-private.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetVoipStateRequest extends V5BaseRequest{
    public GetVoipStateRequest(int request_id, String device_id) {
        super("GetVoipState", request_id);
        body.device_id = device_id;
    }

    Body body = new Body();

    class Body{
      String device_id;
    }
}
