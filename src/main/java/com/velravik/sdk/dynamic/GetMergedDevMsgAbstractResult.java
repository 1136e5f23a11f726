/*
 * Converts a merged device-message abstract response into a list of DynamicAbstract items. The
 * constructor hands the response to the base class and then calls createBy, which rebuilds the
 * list in place. getResult returns that same list instance, so a later createBy call empties and
 * refills the list for anyone already holding it.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class GetMergedDevMsgAbstractResult extends PlatformApiResult<GetMergedDevMsgAbstractResponse> {

    private List<DynamicAbstract> result;

    public GetMergedDevMsgAbstractResult(GetMergedDevMsgAbstractResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMergedDevMsgAbstractResponse response) {
        // The first call allocates the list and later calls clear it, so the list reference stays
        // stable across rebuilds.
        if (result == null) {
            result = new ArrayList<>();
        } else {
            result.clear();
        }
        List<GetMergedDevMsgAbstractResponse.Body> bodies = response.body;
        // A null body list throws NullPointerException here, and an empty one leaves the result
        // empty.
        for (GetMergedDevMsgAbstractResponse.Body body : bodies) {
            DynamicAbstract abstractItem = new DynamicAbstract();
            abstractItem.mergeId = body.merge_id;
            abstractItem.deviceId = body.device_id;
            abstractItem.msgType = body.msg_type;
            abstractItem.mergeTime = body.merge_time;
            abstractItem.msgCount = body.msg_count;
            // Only a flag value of exactly 1 counts as true; 0, 2 or any other value gives false,
            // and the same holds for record_flag below.
            abstractItem.hasAtt = body.att_flag == 1;
            abstractItem.attPath = body.att_path;
            abstractItem.hasRecord = body.record_flag == 1;
            abstractItem.recordPath = body.save_path;
            abstractItem.offset = body.time_len;
            abstractItem.chanNo = body.chan_no;
            result.add(abstractItem);
        }
    }

    public List<DynamicAbstract> getResult() {
        return result;
    }
}
