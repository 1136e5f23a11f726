/*
 * Builds a SetDevMsgReadTime request whose body is a list of device and read time pairs, so
 * several devices can be marked in one request.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Marks, per device, the messages created up to read_time (ms) as read.
 */
public class SetDevMsgReadTimeRequest extends V5BaseRequest {
    /**
     * Unlike most requests here, body is a list of entries rather than a single object.
     */
    private List<SetTimeRead> body;

    public SetDevMsgReadTimeRequest(int request_id, List<SetTimeRead> bodies) {
        super("SetDevMsgReadTime", request_id);
        // The list is kept by reference, not copied.
        body = bodies;
    }

    public static class SetTimeRead {
        public String device_id;
        public long read_time;

        public SetTimeRead(String device_id, long read_time) {
            this.device_id = device_id;
            this.read_time = read_time;
        }
    }
}
