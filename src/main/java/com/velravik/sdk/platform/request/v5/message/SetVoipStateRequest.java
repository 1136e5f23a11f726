/*
 * Builds a "SetVoipState" request from a device id and an int state, plus an app_core number taken
 * from the SDK builder's API type.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetVoipStateRequest extends V5BaseRequest{
    public SetVoipStateRequest(int request_id, String device_id, int env_state) {
        super("SetVoipState", request_id);
        body.state = env_state;
        body.device_id = device_id;
        // Read once here as an int, so later builder changes do not alter this request.
        this.app_core = Velravik.get().getBuilder().getApiType().getNum();
    }

    private int app_core;

    private Body body = new Body();



    class Body{
        String device_id;
        int state;
    }
}
