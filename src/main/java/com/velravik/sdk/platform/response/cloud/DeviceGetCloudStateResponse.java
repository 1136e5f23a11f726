/*
 * Answer to DeviceGetCloudStateRequest holding a list of device, channel and state entries;
 * getRelateRequestClass links it to that request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;

import java.util.List;

/**
 * One entry per asked device channel; state is a CloudState number.
 */
public class DeviceGetCloudStateResponse extends BaseResponse {

    /**
     * A device with several channels appears once per channel, each entry keyed by device_id
     * together with chan_no.
     */
    public List<Body> body;

    public class Body {
        public String device_id;
        public int chan_no;
        public int state;
    }

    @Override
    public Class<DeviceGetCloudStateRequest> getRelateRequestClass() {
        return DeviceGetCloudStateRequest.class;
    }
}
