/*
 * Decides which preset guard schedule a device's SafeGuardDetail describes, and whether the
 * current moment falls inside its guard plans. The preset checks inspect only the first plan and
 * require it to be open with plan_num 1. The all-day, day-time and night checks also need all
 * seven weekdays and fixed start and end times, written as HH:mm or HH:mm:ss. checkIsInPlanTime
 * reads the detail from SafeGuardCache and, when guarding is OPEN, hands its plans to checkTime.
 * checkTime matches today's weekday name and the current clock time against each open plan through
 * withinTime.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.text.TextUtils;
import android.util.Log;

import app.VelravikApplication;

import com.garviza.video.plugin.c314.setting.safeguard.cache.SafeGuardCache;
import com.garviza.video.plugin.c314.setting.safeguard.model.GuardPlan;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardDetail;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardStatus;
import com.velravik.sdk.device.constant.Weekday;
import com.zendanor.video.settings.repeat.model.RepeatBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SafeGuardHelper {
    /**
     * 全天
     */
    public static boolean isAllDay(SafeGuardDetail safeGuardDetail) {
        return safeGuardDetail != null
                && safeGuardDetail.getGuardPlen() != null
                && safeGuardDetail.getGuardPlen().size() > 0
                && safeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1
                && safeGuardDetail.getGuardPlen().get(0).isStatus_open()
                && safeGuardDetail.getGuardPlen().get(0).getWeek().size() == 7
                && ((
                safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("00:00")
                        && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("24:00")
        ) || (
                safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("00:00:00")
                        && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("24:00:00")));
    }

    /**
     * 白天
     */
    public static boolean isDayTime(SafeGuardDetail safeGuardDetail) {
        return safeGuardDetail != null
                && safeGuardDetail.getGuardPlen() != null
                && safeGuardDetail.getGuardPlen().size() > 0
                && safeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1
                && safeGuardDetail.getGuardPlen().get(0).isStatus_open()
                && safeGuardDetail.getGuardPlen().get(0).getWeek().size() == 7
                && ((
                safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("08:00")
                        && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("18:30")
        )
                ||
                (
                        safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("08:00:00")
                                && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("18:30:00")
                ));
    }

    /**
     * 夜间
     */
    public static boolean isNight(SafeGuardDetail safeGuardDetail) {
        return safeGuardDetail != null
                && safeGuardDetail.getGuardPlen() != null
                && safeGuardDetail.getGuardPlen().size() > 0
                && safeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1
                && safeGuardDetail.getGuardPlen().get(0).isStatus_open()
                && safeGuardDetail.getGuardPlen().get(0).getWeek().size() == 7
                && (
                (
                        safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("20:00")
                                && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("06:30")
                )
                        || (
                        safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("20:00:00")
                                && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("06:30:00")
                ));
    }

    /**
     * 自定义
     */
    public static boolean isCustom(SafeGuardDetail safeGuardDetail) {
        return safeGuardDetail != null
                && safeGuardDetail.getGuardPlen() != null
                && safeGuardDetail.getGuardPlen().size() > 0
                && safeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1
                && safeGuardDetail.getGuardPlen().get(0).isStatus_open();
    }

    /**
     * 判断当前时间是否在所选时间内
     */
    public static boolean checkIsInPlanTime(String deviceId) {
        // A null detail or a status other than OPEN gives false without looking at the plans.
        SafeGuardDetail safeGuardDetail = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId);

        if (safeGuardDetail != null &&
                safeGuardDetail.getSafeGuardStatus() == SafeGuardStatus.OPEN) {
            return checkTime(safeGuardDetail.getGuardPlen());
        } else {
            return false;
        }
    }

    /**
     * 判断当前时间是否在录制计划里
     */
    public static boolean checkTime(List<GuardPlan> recordPlanArrayList) {
        long time = System.currentTimeMillis();
        Date date = new Date(time);

        // The weekday name comes from the default locale and is matched below as a substring of
        // the text getPlanString builds from the plan's weekdays.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
        String weekday = simpleDateFormat.format(date);

        Log.e("time", "weekday=" + weekday);

        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
        String currentTime = sf.format(date);
        Log.e("time", "currentTime=" + currentTime);

        // Returns on the first open plan that covers today and now; an empty list gives false.
        for (int i = 0; i < recordPlanArrayList.size(); i++) {
            GuardPlan recordPlan = recordPlanArrayList.get(i);
            // A plan listing all seven weekdays passes the day test whatever weekday text is
            // produced, so only the time check applies to it.
            if (recordPlan.isStatus_open()
                    && (getPlanString(recordPlan.getWeek()).contains(weekday)
                    || recordPlan.getWeek().size() == 7)
                    && withinTime(recordPlan.getStart_time(), recordPlan.getEnd_time(), currentTime)) {
                return true;
            }
        }
        return false;
    }


    private static String getPlanString(List<Weekday> week) {
        return RepeatBean.getWeekString(VelravikApplication.mContext, week);
    }


    /**
     * Turns each time into minutes since midnight from its first two colon-separated parts, so
     * seconds are ignored; a part that is not all digits, or a string with fewer than two parts,
     * counts as 0.
     */
    private static boolean withinTime(String start_time, String end_time, String current_time) {
        int s_h = 0, s_m = 0, e_h = 0, e_m = 0, c_h = 0, c_m = 0;
        String[] strArrS = start_time.split(":");
        if (strArrS != null && strArrS.length > 1) {
            if (TextUtils.isDigitsOnly(strArrS[0])) {
                s_h = Integer.parseInt(strArrS[0]);
            }
            if (TextUtils.isDigitsOnly(strArrS[1])) {
                s_m = Integer.parseInt(strArrS[1]);
            }
        }

        String[] strArrE = end_time.split(":");
        if (strArrE != null && strArrE.length > 1) {
            if (TextUtils.isDigitsOnly(strArrE[0])) {
                e_h = Integer.parseInt(strArrE[0]);
            }
            if (TextUtils.isDigitsOnly(strArrE[1])) {
                e_m = Integer.parseInt(strArrE[1]);
            }
        }

        String[] strArrC = current_time.split(":");
        if (strArrC != null && strArrC.length > 1) {
            if (TextUtils.isDigitsOnly(strArrC[0])) {
                c_h = Integer.parseInt(strArrC[0]);
            }
            if (TextUtils.isDigitsOnly(strArrC[1])) {
                c_m = Integer.parseInt(strArrC[1]);
            }
        }
        // E.g. 08:00 gives 480 and 18:30 gives 1110, while now 12:15:40 gives 735, which is
        // inside; 24:00 gives 1440, so an all-day plan covers every minute.
        int startMinutes = s_h * 60 + s_m;
        int endMinutes = e_h * 60 + e_m;
        int currentMinutes = c_h * 60 + c_m;
        // E.g. 20:00 is 1200 and 06:30 is 390: now 21:40 (1300) or 01:40 (100) matches, while
        // 10:00 (600) does not.
        if (startMinutes > endMinutes) {
            // plan spans midnight, e.g. 20:00 - 06:30
            return currentMinutes >= startMinutes || currentMinutes <= endMinutes;
        }
        // Both ends are inclusive at minute precision, so 18:30:59 still counts for a plan ending
        // at 18:30, and equal start and end cover just that one minute.
        if (startMinutes <= currentMinutes && currentMinutes <= endMinutes) {
            return true;
        }
        return false;
    }
}
