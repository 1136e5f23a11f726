/*
 * Returns the RecordInfo entries that a RecordListRequest asked for. The array length is not
 * checked against get_num.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * SD-card recordings.
 */
public class RecordListResponse extends BaseCmdResponse {
    RecordInfo[] rec_lists;

    public RecordInfo[] getRec_lists() {
        return rec_lists;
    }
}
