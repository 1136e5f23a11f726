/*
 * Sends the caller's list of DeviceChannel entries under devices in its body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;

import java.util.List;

/**
 * REST接口: Cloud storage state of device channels.
 */
public class DeviceGetCloudStateRequest extends V5BaseRequest {

    public DeviceGetCloudStateRequest(int request_id, List<DeviceChannel> deviceChans) {
        super("DeviceGetCloudState", request_id);
        // Kept by reference; a null list is stored as null without a check.
        body.devices = deviceChans;
    }

    private Body body = new Body();

    class Body {
        List<DeviceChannel> devices;
    }
}
