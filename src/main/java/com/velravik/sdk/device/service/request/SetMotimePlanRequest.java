/*
 * Holds a channel number, a plan count and the array of time plans to send for that channel, with
 * a check for missing data.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.SingleTimePlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetMotimePlanRequest extends BaseCmdRequest{
    int channelNo; //The number of the channel
    /**
     * Stored as given; it is not compared with plans.length here.
     */
    int plans_count; //The count of plans
    SingleTimePlan[] plans;


    @Override
    public boolean checkNull() {
        // Returns true when plans is null or when any plan's own checkNull is true, stopping at
        // the first such plan; an empty array gives false.
        boolean isNull = false;
        if(plans == null) {
            isNull = true;
        } else {
            for(SingleTimePlan one: plans) {
                isNull = one.checkNull();
                if(isNull == true)
                    break;
            }
        }

        return isNull;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getPlans_count() {
        return plans_count;
    }

    public void setPlans_count(int plans_count) {
        this.plans_count = plans_count;
    }

    public SingleTimePlan[] getPlans() {
        return plans;
    }

    public void setPlans(SingleTimePlan[] plans) {
        this.plans = plans;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each plan and shows null when the array is missing.
        return "SetMotimePlanRequest{" +
                "channelNo=" + channelNo +
                ", plans_count=" + plans_count +
                ", plans=" + Arrays.toString(plans) +
                '}';
    }
}
