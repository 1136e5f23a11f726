/*
 * Builds a V5 GetDevMsgTimelineInfo request for one device, one message type and one time range.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

/**
 * Cloud 获取用户的描述录像列表
 */
public class UserDeviceClipsListRequest extends V5BaseRequest {

    /**
     * msgType must be non-null because its number is read here.
     */
    public UserDeviceClipsListRequest(int request_id, String device_id, PushMsgType msgType,
                                      long start_time, long end_time) {
        // Unlike the other requests here, it passes two extra numeric arguments to the V5 base
        // constructor.
        super("GetDevMsgTimelineInfo", request_id, 65536, 1);
        body.device_id = device_id;
        body.start_time = start_time;
        body.end_time = end_time;
        // The message type is sent as its numeric code rather than as the enum.
        body.msg_type = msgType.getNum();
    }


    class Body {

        String device_id;
        long start_time;
        long end_time;
        int msg_type;
    }

    private Body body = new Body();
}
