/*
 * Returns plans as a List, unlike the arrays in the cruise and home-guard responses. It has a
 * separate count that is not derived from the list size. Each RecordPlan fits
 * SetRecordPlanRequest.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import java.util.List;

/**
 * SD-card recording plans.
 */
public class GetRecordPlanResponse extends BaseCmdResponse {
    int rec_plans_count;
    List<RecordPlan> rec_plans;

    public int getRec_plans_count() {
        return rec_plans_count;
    }

    public List<RecordPlan> getRec_plans() {
        return rec_plans;
    }
}
