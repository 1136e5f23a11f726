/*
 * Holds one page of message creation times plus the time window for the next pull, copied from the
 * response body by createBy. The constructor here only calls super, so the fields keep their
 * defaults (false, 0 and null) until createBy runs.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgTimeListResponse;

public class GetDevMsgTimeListResult extends PlatformApiResult<GetDevMsgTimeListResponse> {
    private boolean isPullOver;
    private long next_end_time;           //下次拉取信息结束时间
    private long next_start_time;         //下次拉取信息开始时间
    private long[] create_times;          //消息创建时间列表

    public boolean isPullOver() {
        return isPullOver;
    }

    public long getNext_end_time() {
        return next_end_time;
    }

    public long getNext_start_time() {
        return next_start_time;
    }

    public GetDevMsgTimeListResult(GetDevMsgTimeListResponse getDevMsgTimeListResponse) {
        super(getDevMsgTimeListResponse);
    }

    @Override
    public void createBy(GetDevMsgTimeListResponse entity) {
        // A null entity leaves every field at its default. A non-null entity must carry a non-null
        // body.
        if (entity != null) {
            create_times = entity.body.create_times;
            // Only is_over equal to 1 marks the pull as finished; 0, 2 or any other value leaves
            // isPullOver false.
            isPullOver = entity.body.is_over == 1;
            next_end_time = entity.body.next_end_time;
            next_start_time = entity.body.next_start_time;
        }
    }

    public long[] getCreate_times() {
        return create_times;
    }
}
