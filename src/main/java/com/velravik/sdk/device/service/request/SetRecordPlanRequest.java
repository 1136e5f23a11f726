/*
 * Pairs a channel with one RecordPlan, the element type of GetRecordPlanResponse's list. A plan
 * read there can be changed and sent back.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Sets one SD-card recording plan.
 */
public class SetRecordPlanRequest extends BaseCmdRequest {
    int ch_no;
    RecordPlan recordPlan;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setRecordPlan(RecordPlan recordPlan) {
        this.recordPlan = recordPlan;
    }
}
