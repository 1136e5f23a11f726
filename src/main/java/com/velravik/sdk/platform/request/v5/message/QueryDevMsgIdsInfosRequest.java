package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks which face users were recognised in a device's alarm messages in a time range (ms).
 */
public class QueryDevMsgIdsInfosRequest extends V5BaseRequest {
    private Body body = new Body();

    public QueryDevMsgIdsInfosRequest(String deviceId, String[] msgIds, long startTime, long endTime) {
        super("HQfrsQueryDevMsgIdxInfos", 1);
        body.device_id = deviceId;
        body.msg_ids = msgIds;
        body.start_time = startTime;
        body.end_time = endTime;
    }

    class Body {
        String device_id;
        String[] msg_ids;
        long start_time;
        long end_time;
    }
}
