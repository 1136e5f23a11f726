package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Alarm messages merged into entries: per entry the device, type, time, message count and the
 * attachment and record of its first message.
 */
public class GetMergedDevMsgAbstractResponse extends BaseResponse {
    public List<Body> body;

    public class Body {
        public String merge_id;
        public String device_id;
        public int msg_type;
        public long merge_time;
        public int msg_count;
        public int att_flag;
        public String att_path;
        public int record_flag;
        public String save_path;
        public int time_len;
        public int chan_no;
    }
}
