/*
 * Models which weekdays a repeating setting applies to, and turns that set into a display label.
 * The classifiers reduce a list to a seven-bit mask with bitsCalc and compare it against fixed
 * masks. getRepeatString picks the first matching label in the order once, single day, every day,
 * workdays, weekend, and otherwise falls back to a comma-joined list from traverseWeekdays.
 * Factory methods build the preset lists, and the bean is Serializable so it can travel in an
 * Intent extra.
 */
package com.zendanor.video.settings.repeat.model;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepeatBean implements Serializable {
    /**
     * Selected days. This is null for a bean from the no-arg constructor, and the classifiers and
     * getRepeatString treat that like an empty list, i.e. once.
     */
    List<Weekday> week;

    /**
     * Stores the given list itself, so later changes to that list show through this bean.
     */
    public RepeatBean(List<Weekday> list) {
        this.week = list;
    }

    public RepeatBean() {
    }

    /**
     * Resolves strings through the application instance rather than a caller's Context.
     */
    public String getRepeatString(){
        return getRepeatString(VelravikApplication.get(), week);
    }

    /**
     * Null or empty counts as once; bitsCalc returns 0 for these, so none of the mask checks can
     * match them either.
     */
    public static boolean isOnce(List<Weekday> list){
        return list == null || list.isEmpty();
    }

    /**
     * 127 sets bits 0 to 6, i.e. all seven days. Duplicates do not count twice: Monday listed
     * twice still only sets bit 0.
     */
    public static boolean isEveryday(List<Weekday> list){
        return bitsCalc(list) == 127;
    }

    /**
     * 31 is bits 0 to 4, Monday through Friday with neither weekend bit set; adding Saturday gives
     * 63, which no longer matches.
     */
    public static boolean isWorkday(List<Weekday> list){
        return bitsCalc(list) == 31;
    }

    /**
     * 96 = 32 + 64, the Saturday and Sunday bits only.
     */
    public static boolean isWeekend(List<Weekday> list){
        return bitsCalc(list) == 96;
    }

    /**
     * True only for a non-empty list whose mask matches none of the three presets, e.g. Monday and
     * Wednesday give mask 1 | 4 = 5.
     */
    public static boolean isCustom(List<Weekday> list){
        return !isOnce(list) && !isEveryday(list) && !isWeekend(list) && !isWorkday(list);
    }
    /**
     * The single-day check runs before the masks, so [Sunday] yields the Sunday name directly,
     * while [Saturday, Sunday] gives mask 96 and the weekend label.
     */
    public static String getRepeatString(Context context, List<Weekday> week){
        if(isOnce(week)){
            return context.getResources().getString(R.string.once);
        }
        if(week.size() == 1){
            return getWeekName(context, week.get(0));
        }
        if(isEveryday(week)){
            return context.getResources().getString(R.string.everyday);
        }
        if(isWorkday(week)){
            return context.getResources().getString(R.string.workday);
        }
        if(isWeekend(week)){
            return context.getResources().getString(R.string.weekend);
        }
        return traverseWeekdays(context, week);
    }

    /**
     * Like getRepeatString but without the workday and weekend labels, so Monday to Friday is
     * spelled out as five names. An empty list falls through to traverseWeekdays, which returns
     * the once label.
     */
    public static String getWeekString(Context context, List<Weekday> week){
        if(week.size() == 1){
            return getWeekName(context, week.get(0));
        }
        if(isEveryday(week)){
            return context.getResources().getString(R.string.everyday);
        }
        return traverseWeekdays(context, week);
    }

    private static String traverseWeekdays(Context context, List<Weekday> week){
        if(week == null || week.isEmpty()){
            return context.getResources().getString(R.string.once);
        }
        // 组装周期名称
        StringBuilder sb = new StringBuilder();
        // Walks day values 1 to 7 instead of the list, so the output follows that fixed order
        // whatever order the list has, and a duplicated day appears only once.
        for(int i=1; i<=7; i++){
            Weekday weekday = Weekday.getWeekday(i);
            if(week.contains(weekday)){
                sb.append(getWeekName(context, weekday));
                sb.append(",");
            }
        }
        // Removes the comma left after the last name.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Maps each day to its string resource. If no case matches, id stays 0, and that returns an
     * empty string instead of a resource lookup.
     */
    public static String getWeekName(Context context,Weekday weekday){
        int id = 0;
        switch (weekday){
            case Monday:
                id = R.string.calendar_monday;
                break;
            case Tuesday:
                id = R.string.calendar_tuesday;
                break;
            case Wednesday:
                id = R.string.calendar_wednesday;
                break;
            case Thursday:
                id = R.string.calendar_thursday;
                break;
            case Friday:
                id = R.string.calendar_friday;
                break;
            case Saturday:
                id = R.string.calendar_saturday;
                break;
            case Sunday:
                id = R.string.calendar_sunday;
                break;
            default:
                break;
        }
        if(id == 0){
            return "";
        }
        return context.getResources().getString(id);
    }

    // 每天占一位：周一为最低位，周日为第 6 位
    private static int bitsCalc(List<Weekday> weekdays){
        if(weekdays == null || weekdays.isEmpty()){
            return 0;
        }
        int result = 0;
        for(Weekday weekday : weekdays){
            if (weekday == Weekday.Monday) {
                result |= 1;
            } else if (weekday == Weekday.Tuesday) {
                result |= 1 << 1;
            } else if (weekday == Weekday.Wednesday) {
                result |= 1 << 2;
            } else if (weekday == Weekday.Thursday) {
                result |= 1 << 3;
            } else if (weekday == Weekday.Friday) {
                result |= 1 << 4;
            } else if (weekday == Weekday.Saturday) {
                result |= 1 << 5;
            } else if (weekday == Weekday.Sunday) {
                result |= 1 << 6;
            }
        }
        return result;
    }


    public List<Weekday> getWeek() {
        return week;
    }

    public void setWeek(List<Weekday> week) {
        this.week = week;
    }

    /**
     * Days run Monday through Sunday in this order; SelectWeekActivity takes its row labels from
     * this order.
     */
    public static RepeatBean everyday() {
        List<Weekday> list = new ArrayList<Weekday>();
        list.add(Weekday.Monday);
        list.add(Weekday.Tuesday);
        list.add(Weekday.Wednesday);
        list.add(Weekday.Thursday);
        list.add(Weekday.Friday);
        list.add(Weekday.Saturday);
        list.add(Weekday.Sunday);
        return new RepeatBean(list);
    }

    public static RepeatBean workday() {
        List<Weekday> list = new ArrayList<Weekday>();
        list.add(Weekday.Monday);
        list.add(Weekday.Tuesday);
        list.add(Weekday.Wednesday);
        list.add(Weekday.Thursday);
        list.add(Weekday.Friday);
        return new RepeatBean(list);
    }

    public static RepeatBean weekend() {
        List<Weekday> list = new ArrayList<Weekday>();
        list.add(Weekday.Saturday);
        list.add(Weekday.Sunday);
        return new RepeatBean(list);
    }

    /**
     * Same empty list as once(), so isOnce is true for it and isCustom stays false until days are
     * added.
     */
    public static RepeatBean custom() {
        List<Weekday> list = new ArrayList<Weekday>();
        return new RepeatBean(list);
    }

    public static RepeatBean once() {
        List<Weekday> list = new ArrayList<Weekday>();
        return new RepeatBean(list);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RepeatBean plan = (RepeatBean) o;
        // Days are compared element by element in order, so [Saturday, Sunday] and [Sunday,
        // Saturday] are unequal. Weekday values are enum constants, so comparing with != is
        // enough.
        if(getWeek().size() != plan.getWeek().size()){
            return false;
        }
        for(int i=0; i<getWeek().size(); i++){
            if(getWeek().get(i) != plan.getWeek().get(i)){
                return false;
            }
        }
        return true;
    }
}
