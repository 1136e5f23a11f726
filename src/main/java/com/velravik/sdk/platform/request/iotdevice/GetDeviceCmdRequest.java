package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Command set and product config of the given iot devices.
 */
public class GetDeviceCmdRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDeviceCmdRequest(int requestId, List<String> deviceIds) {
        super("GetDeviceCmd", requestId);
        body.device_ids = deviceIds;
    }

    public static class Body {
        public List<String> device_ids;
    }
}
