/*
 * Puts four caller lists as they are into the body, under msg_ids, device_ids, chan_nos and
 * msg_times.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * REST接口: Whether alarm messages have a cloud recording; the lists are parallel.
 */
public class CheckMsgIsLinkRecordRequest extends V5BaseRequest {

    public CheckMsgIsLinkRecordRequest(int request_id, List<String> msgIds, List<String> devIds,
            List<Integer> chanNos, List<Long> msgTime) {
        super("CheckMsgIsLinkRecord", request_id);
        // No length or null check is done here; entry i of each list must describe the same
        // message, e.g. msgIds[0] with devIds[0], chanNos[0] and msgTime[0].
        body.msg_ids = msgIds;
        body.device_ids = devIds;
        body.chan_nos = chanNos;
        body.msg_times = msgTime;
    }

    private Body body = new Body();

    class Body {
        List<String> msg_ids;
        List<String> device_ids;
        List<Integer> chan_nos;
        List<Long> msg_times;
    }
}
