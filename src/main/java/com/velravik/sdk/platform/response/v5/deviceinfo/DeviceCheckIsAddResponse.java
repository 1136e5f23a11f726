/*
 * Parses one Body for each device that was asked about. Each Body pairs device_id with the int
 * flags is_existed, added_state and online. getRelateRequestClass links the reply to
 * DeviceCheckIsAddRequest.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceCheckIsAddRequest;

import java.util.List;

/**
 * Existence, added state (AddedState) and online state (OnlineType) of each asked device.
 */
public class DeviceCheckIsAddResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<DeviceCheckIsAddRequest> getRelateRequestClass() {
        return DeviceCheckIsAddRequest.class;
    }

    public static class Body {
        public String device_id;
        public int is_existed;
        public int added_state;
        public int online;
    }
}
