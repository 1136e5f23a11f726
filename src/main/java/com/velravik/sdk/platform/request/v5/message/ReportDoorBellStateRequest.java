/*
 * Builds a ReportDoorBellState request linking a device, a push id and a user to the numeric code
 * of the user's DoorbellAction.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;

/**
 * Reports how a user answered a door bell push (see DoorbellAction).
 */
public class ReportDoorBellStateRequest extends V5BaseRequest {
    private Body body = new Body();

    public ReportDoorBellStateRequest(int requestId, String deviceId, String pushId, String userId,
                                      DoorbellAction action) {
        super("ReportDoorBellState", requestId);
        body.device_id = deviceId;
        body.push_id = pushId;
        body.user_id = userId;
        // state holds action.getNum(), the enum's number, and not the enum itself; a null action
        // throws NullPointerException before the body is complete.
        body.state = action.getNum();
    }

    class Body {
        String device_id;
        String push_id;
        String user_id;
        int state;
    }
}
