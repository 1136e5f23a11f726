/*
 * Reads and writes a device channel's guard settings through the SDK command channel, translating
 * between the SDK's plan arrays and the GuardPlan model the view works with. obtainSafeGuardDetail
 * turns the response into a SafeGuardDetail, stores it in SafeGuardCache and gives the view the
 * cached copy. setSafeGuardDetail goes the other way, turning end times back into durations and
 * weekday lists back into seven-slot boolean arrays. Both requests deliver their results on the
 * Android main thread through the view callbacks. The conversion helpers come in inverse pairs
 * shared by the two directions.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import android.util.Log;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.cache.SafeGuardCache;
import com.garviza.video.plugin.c314.setting.safeguard.model.GuardPlan;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardDetail;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardStatus;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.SetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SafeGuardPreImpl implements SafeGuardPresenter {
    /**
     * Receives every success and error callback; it is set once in the constructor and never
     * replaced.
     */
    private SafeGuardView safeGuardView;

    public SafeGuardPreImpl(SafeGuardView baseView) {
        this.safeGuardView = baseView;
    }

    @Override
    public void obtainSafeGuardDetail(int channo,final Device device) {
        // Created before the request and captured by the success callback; only the device id is
        // known at this point.
        final SafeGuardDetail safeGuardDetail = new SafeGuardDetail();
        safeGuardDetail.setDeviceId(device.getDeviceId());
        GetSafeGuardPlanRequest getSafeGuardPlanRequest = new GetSafeGuardPlanRequest(channo);
        Velravik.get().getDeviceSdk().command()
                .getSafeGuardPlan(device.getCmdDeviceInfo(), getSafeGuardPlanRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSafeGuardPlanResponse>() {
                    @Override
                    public void call(GetSafeGuardPlanResponse getSafeGuardPlanResponse) {
                        // The integer detection levels in the response item are mapped through
                        // AlarmLevel.getAlarmLevel.
                        safeGuardDetail.setMotionLevel(AlarmLevel.getAlarmLevel(getSafeGuardPlanResponse.getItem().getMotionDetectionLevel()));
                        safeGuardDetail.setSoundLevel(AlarmLevel.getAlarmLevel(getSafeGuardPlanResponse.getItem().getSoundDetectionLevel()));
                        List<GuardPlan> guardPlanList = new ArrayList<>();
                        // Builds one GuardPlan per plan in the response, so an empty plans array
                        // yields an empty list.
                        for (int i = 0 ; i < getSafeGuardPlanResponse.getPlans().length ; i ++){
                            GuardPlan guardPlan = new GuardPlan();
                            guardPlan.setPlan_num(getSafeGuardPlanResponse.getPlans()[i].getPlanNo());
                            guardPlan.setWeek_count(getSafeGuardPlanResponse.getPlans()[i].getDays());
                            guardPlan.setWeek(convert2Weekday(getSafeGuardPlanResponse.getPlans()[i].getPlanExistOfDays()));
                            guardPlan.setStatus_open(getSafeGuardPlanResponse.getPlans()[i].getOpenStatus());
                            guardPlan.setStart_time(getSafeGuardPlanResponse.getPlans()[i].getStartTime());
                            // The device sends a start time and a duration, while the model keeps
                            // an end time; for example, start "22:00" with keep "03:00" gives end
                            // "01:00".
                            guardPlan.setEnd_time(getEndTime(getSafeGuardPlanResponse.getPlans()[i].getStartTime(),getSafeGuardPlanResponse.getPlans()[i].getKeepTime()));
                            guardPlanList.add(guardPlan);
                            // The plan index is appended directly after the flag, so the logged
                            // text reads like "true0".
                            Log.e("SAFEGUARD"," guardPlan.setStatus_open: "+guardPlan.isStatus_open()+i);
                        }
                        safeGuardDetail.setGuardPlen(guardPlanList);
                        safeGuardDetail.setSafeGuardStatus(getSafeGuardPlanResponse.getOpenStatus() ? SafeGuardStatus.OPEN : SafeGuardStatus.CLOSE);
                        // The view receives the detail read back from the cache by device id, not
                        // the local object built above.
                        SafeGuardCache.getInstance().updateCache(safeGuardDetail);
                        //将结果抛回view
                        safeGuardView.onGetSateGuardDetail(SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(device.getDeviceId()));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the throwable's string form reaches the view.
                        safeGuardView.onGetError(throwable.toString());
                    }
                });
    }

    /**
     * Array index i maps to Weekday code i+1; for example, {false, true, false, ...} yields only
     * Weekday.getWeekday(2).
     */
    private List<Weekday> convert2Weekday(boolean[] weeks) {
        List<Weekday> weekdays = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            if (weeks[i]) {
                weekdays.add(Weekday.getWeekday(i + 1));
            }
        }
        return weekdays;
    }
    /**
     * Inverse of convert2Weekday: the result always has seven slots, and Weekday codes 1..7 fill
     * indexes 0..6.
     */
    private boolean[] convert2week(List<Weekday> weekdays){
        boolean[] weeks = new boolean[7];
        for(int i=1;i<8;i++){
            weeks[i-1] = weekdays.contains(Weekday.getWeekday(i));
        }
        return weeks;
    }

    /**
     * Returns true as soon as any element equals 1; an empty array returns false.
     */
    private boolean convert2Status(int[] weeks) {
        for(int i=0;i<weeks.length;i++){
            if(weeks[i]==1){
                return true;
            }
        }
        return false;
    }
    /**
     * Both strings must be "HH:mm" or both "HH:mm:ss". Mixed or other part counts throw
     * IllegalArgumentException, and non-numeric parts throw NumberFormatException from parseInt.
     */
    private static String getEndTime(String startTime, String keepTime) {
        String[] start = startTime.split(":");
        String[] keep = keepTime.split(":");
        if (start.length == 2 && keep.length == 2) {
            int startWithInt = Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]);
            int keepWithInt = Integer.parseInt(keep[0]) * 60 + Integer.parseInt(keep[1]);
            int endWithInt = startWithInt + keepWithInt;
            // An end of exactly 1440 minutes is not wrapped and formats as "24:00"; anything later
            // has one day subtracted, so 1320 + 180 = 1500 becomes 60 and then "01:00".
            if (endWithInt <= 1440) {
                int hour = endWithInt / 60;
                int minute = endWithInt % 60;
                return String.format("%02d:%02d", hour, minute);
            } else {
                int hour = (endWithInt - 1440) / 60;
                int minute = (endWithInt - 1440) % 60;
                return String.format("%02d:%02d", hour, minute);
            }
        } else if (start.length == 3 && keep.length == 3) {
            int startWithInt =
                    Integer.parseInt(start[0]) * 3600 + Integer.parseInt(start[1]) * 60 + Integer.parseInt(start[2]);
            int keepWithInt =
                    Integer.parseInt(keep[0]) * 3600 + Integer.parseInt(keep[1]) * 60 + Integer.parseInt(keep[2]);
            int endWithInt = startWithInt + keepWithInt;
            // Same wrap rule in seconds: "23:30:00" plus "01:00:30" is 84600 + 3630 = 88230, minus
            // 86400 gives 1830, which formats as "00:30:30".
            if (endWithInt <= 86400) {
                int hour = endWithInt / 3600;
                int minute = endWithInt / 60 - hour * 60;
                int second = endWithInt - hour * 3600 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            } else {
                int hour = (endWithInt - 24 * 3600) / 3600;
                int minute = (endWithInt - 24 * 3600) / 60 - hour * 60;
                int second = endWithInt - 24 * 3600 - hour * 3600 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            }
        } else {
            throw new IllegalArgumentException("startTime:" + startTime + ", keepTime:" + keepTime);
        }
    }
    /**
     * Inverse of getEndTime, using the same two accepted formats and the same exceptions on
     * mismatched input.
     */
    private static String getKeepTime(String startTime, String endTime) {
        String[] start = startTime.split(":");
        String[] end = endTime.split(":");
        if (start.length == 2 && end.length == 2) {
            int startWithInt = Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]);
            int endWithInt = Integer.parseInt(end[0]) * 60 + Integer.parseInt(end[1]);
            // An end that is not after the start is treated as the next day, so equal times give a
            // full day, "24:00".
            if (startWithInt < endWithInt) {
                int keepWithInt = endWithInt - startWithInt;
                int hour = keepWithInt / 60;
                int minute = keepWithInt % 60;
                return String.format("%02d:%02d", hour, minute);
            } else {
                // For example, "22:00" to "01:00" gives 60 + 1440 - 1320 = 180 minutes, which
                // formats as "03:00".
                int keepWithInt = endWithInt + 1440 - startWithInt;
                int hour = keepWithInt / 60;
                int minute = keepWithInt % 60;
                return String.format("%02d:%02d", hour, minute);
            }
        } else if (start.length == 3 && end.length == 3) {
            int startWithInt =
                    Integer.parseInt(start[0]) * 3600 + Integer.parseInt(start[1]) * 60 + Integer.parseInt(start[2]);
            int endWithInt =
                    Integer.parseInt(end[0]) * 3600 + Integer.parseInt(end[1]) * 60 + Integer.parseInt(end[2]);
            if (startWithInt < endWithInt) {
                int keepWithInt = endWithInt - startWithInt;
                int hour = keepWithInt / 3600;
                int minute = keepWithInt / 60 - hour * 60;
                int second = keepWithInt - hour * 3600 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            } else {
                // Adds one day in seconds before subtracting; "23:00:00" to "00:30:15" gives 1815
                // + 86400 - 82800 = 5415, which formats as "01:30:15".
                int keepWithInt = endWithInt + 24 * 3600 - startWithInt;
                int hour = keepWithInt / 3600;
                int minute = keepWithInt / 60 - hour * 60;
                int second = keepWithInt - hour * 3600 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            }
        } else {
            throw new IllegalArgumentException("startTime:" + startTime + ", endTime:" + endTime);
        }
    }
    @Override
    public void setSafeGuardDetail(int channo,final Device device,final SafeGuardDetail safeGuardDetail , int baby_cry_det , int person_det) {
        // The two detection flags come straight from the caller; the levels come from the detail's
        // AlarmLevel values.
        GetSafeGuardPlanResponse.SafeGuardItem item = new GetSafeGuardPlanResponse.SafeGuardItem(safeGuardDetail.getMotionLevel().getIntVal(), safeGuardDetail.getSoundLevel().getIntVal(),baby_cry_det,person_det);
        // The array is sized to the plan list, so slot i always holds the converted plan i.
        GetSafeGuardPlanResponse.SafeGuardPlan[] plen = new GetSafeGuardPlanResponse.SafeGuardPlan[safeGuardDetail.getGuardPlen().size()];
        for(int i = 0 ; i < safeGuardDetail.getGuardPlen().size() ;i++ ){
            GetSafeGuardPlanResponse.SafeGuardPlan safeGuardPlan = new GetSafeGuardPlanResponse.SafeGuardPlan();
            safeGuardPlan.setPlanNo(safeGuardDetail.getGuardPlen().get(i).getPlan_num());
            safeGuardPlan.setStartTime(safeGuardDetail.getGuardPlen().get(i).getStart_time());
            // The device expects a duration, so the stored end time is converted back to a keep
            // time relative to the start.
            safeGuardPlan.setKeepTime(getKeepTime(safeGuardDetail.getGuardPlen().get(i).getStart_time(),safeGuardDetail.getGuardPlen().get(i).getEnd_time()));
            // Always 7, matching the fixed length of the array from convert2week.
            safeGuardPlan.setDays(7);
            safeGuardPlan.setPlanExistOfDays(convert2week(safeGuardDetail.getGuardPlen().get(i).getWeek()));
            safeGuardPlan.setOpenStatus(safeGuardDetail.getGuardPlen().get(i).isStatus_open());
            plen[i] = safeGuardPlan;
        }
        // Only OPEN sends true; every other status sends false.
        SetSafeGuardPlanRequest setSafeGuardPlanRequest = new SetSafeGuardPlanRequest(safeGuardDetail.getSafeGuardStatus()== SafeGuardStatus.OPEN?true:false,channo,item,plen);
        Velravik.get().getDeviceSdk().command()
                .setSafeGuardPlan(device.getCmdDeviceInfo(), setSafeGuardPlanRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        //请求成功，把设置的状态抛回到view
                            safeGuardView.onSetSateGuard(safeGuardDetail.getSafeGuardStatus());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is dropped, and the view gets the localized set_fail text
                        // instead.
                        safeGuardView.onSetError(VelravikApplication.mContext.getString(R.string.set_fail));
                    }
                });
    }
}
