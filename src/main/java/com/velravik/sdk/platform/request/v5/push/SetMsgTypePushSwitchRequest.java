/*
 * Builds a SetMsgTypePushSwitch command: the constructor stores the device id and the caller's map
 * of string keys to integer switch values in the nested body, keeping the map reference rather
 * than a copy.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.Map;

public class SetMsgTypePushSwitchRequest extends V5BaseRequest {
    Body body = new Body();

    public SetMsgTypePushSwitchRequest(int request_id, String device_id, Map<String, Integer> push_switch) {
        super("SetMsgTypePushSwitch", request_id);
        body.device_id = device_id;
        body.push_switch = push_switch;
    }

    class Body {
        String device_id;
        Map<String, Integer> push_switch;
    }
}
