/*
 * Builds a SetFreeService request holding only the chosen packet id.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Takes the free cloud package packet_id.
 */
public class SetFreeServiceRequest extends V5BaseRequest {

    public SetFreeServiceRequest(int request_id, int packetId) {
        super("SetFreeService", request_id);
        // The id is sent as an int with no range check here.
        body.packet_id = packetId;
    }

    private Body body = new Body();

    class Body {
        int packet_id;
    }
}
