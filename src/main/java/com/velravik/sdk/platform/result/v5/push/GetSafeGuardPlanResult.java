/*
 * Converts a safeguard plan response into a main switch flag and an array of SafeGuardPlan
 * entities. The constructor hands the response to the base result and then calls createBy.
 * createBy maps each plan_list item into a new entity at the same index and turns its weekday
 * flags into a seven-slot boolean array. Setters let callers replace the flag and the array
 * afterwards.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;

public class GetSafeGuardPlanResult extends PlatformApiResult<GetSafeGuardPlanResponse> {
    private boolean mMainSwitchStatus = false;
    private SafeGuardPlan[] mSafeGuardPlanArray;

    public GetSafeGuardPlanResult(GetSafeGuardPlanResponse getSafeGuardPlanResponse) {
        super(getSafeGuardPlanResponse);
        createBy(getSafeGuardPlanResponse);
    }

    @Override
    public void createBy(GetSafeGuardPlanResponse response) {
        if (response != null) {
            this.mMainSwitchStatus = response.body.all_switch;
            // The array length comes from plan_count while the loop walks plan_list, so plan_count
            // must be at least the list size; any extra slots stay null.
            this.mSafeGuardPlanArray = new SafeGuardPlan[response.body.plan_count];

            for (int i = 0; i < response.body.plan_list.size(); i++) {
                GetSafeGuardPlanResponse.SafeGuardPlan 计划实体 = response.body.plan_list.get(i);
                SafeGuardPlan 计划视图实体 = new SafeGuardPlan();
                计划视图实体.setPlanNo(计划实体.plan_id);
                计划视图实体.setDays(计划实体.weekday_count);
                计划视图实体.setPlanExistOfDays(convertToBoolArry(计划实体.weekday));
                计划视图实体.setOpenStatus(计划实体.item_switch);
                计划视图实体.setStartTime(计划实体.start_time);
                计划视图实体.setKeepTime(计划实体.end_time);
                this.mSafeGuardPlanArray[i] = 计划视图实体;
            }
        }
    }

    public boolean isMainSwitchOpen() {
        return mMainSwitchStatus;
    }

    public void setMainSwitchStatus(boolean mainSwitchStatus) {
        this.mMainSwitchStatus = mainSwitchStatus;
    }


    public SafeGuardPlan[] getSafeGuardPlanArray() {
        return mSafeGuardPlanArray;
    }

    public void setSafeGuardPlanArray(SafeGuardPlan[] 计划数组) {
        this.mSafeGuardPlanArray = 计划数组;
    }

    /**
     * Slot i is true only when days[i] is 1, so {1,0,2} gives true, false, false and the last four
     * slots stay false. days must hold at most seven entries, since a write past index 6 throws.
     */
    private boolean[] convertToBoolArry(int[] days) {
        boolean[] daysOfPlan = new boolean[7];
        for (int i = 0; i < days.length; i++) {
            daysOfPlan[i] = days[i] == 1;
        }
        return daysOfPlan;
    }

    /**
     * Returns the span from start to end as a zero-padded duration, in the two-part or three-part
     * form when both strings share it; mixed or other forms throw IllegalArgumentException.
     */
    private static String getKeepTime(String startTime, String endTime) {
        String[] s = startTime.split(":");
        String[] e = endTime.split(":");
        if(s.length == 2 && e.length == 2){
            int sl = Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
            int el = Integer.parseInt(e[0]) * 60 + Integer.parseInt(e[1]);
            // An end at or before the start wraps past midnight: "22:30" to "06:15" gives 375 +
            // 1440 - 1350 = 465 minutes, so "07:45". Equal times give "24:00".
            if(sl < el){
                int t = el - sl;
                int h = t / 60;
                int m = t % 60;
                return String.format("%02d:%02d", h, m);
            }else{
                int t = el + 24 * 60 - sl;
                int h = t / 60;
                int m = t % 60;
                return String.format("%02d:%02d", h, m);
            }
        }else if(s.length == 3 && e.length == 3){
            int sl = Integer.parseInt(s[0]) * 3600 + Integer.parseInt(s[1]) * 60 + Integer.parseInt(s[2]);
            int el = Integer.parseInt(e[0]) * 3600 + Integer.parseInt(e[1]) * 60 + Integer.parseInt(e[2]);
            if(sl < el){
                int t = el - sl;
                int h = t / 3600;
                // Minutes are the whole minutes left after the hours, so 3725 seconds gives h = 1,
                // m = 62 - 60 = 2 and s1 = 5, printed as "01:02:05".
                int m = t / 60 - h * 60;
                int s1 = t - h * 3600 - m * 60;
                return String.format("%02d:%02d:%02d", h, m, s1);
            }else{
                int t = el + 24 * 3600 - sl;
                int h = t / 3600;
                int m = t / 60 - h * 60;
                int s1 = t - h * 3600 - m * 60;
                return String.format("%02d:%02d:%02d", h, m, s1);
            }
        }else{
            throw new IllegalArgumentException("startTime:" + startTime + ", endTime:" + endTime);
        }
    }
}
