/*
 * Bottom-anchored, full-width dialog for picking the weekdays a plan repeats on. Each of seven
 * weekday rows flips its check image and an Integer tag between 0 and 1. OK reads the tags in
 * Monday-to-Sunday order as positions 1 to 7, turns them into Weekday values in ensureRepeatBean,
 * passes a RepeatBean to the OnDialogCallback and then dismisses; cancel only dismisses.
 * setRepeatCustom stores a week in originBean, which ensureRepeatBean uses instead of the checked
 * days when ismodify is false. The callback must be set before OK is tapped, since it is called
 * without a null check.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.Weekday;
import com.zendanor.video.settings.repeat.model.RepeatBean;

import java.util.ArrayList;
import java.util.List;

public class SdPlanRepeatCustomDialog extends Dialog implements View.OnClickListener {
    private CheckedTextView okBtn;
    private CheckedTextView cancelBtn;
    private TextView txtTitle;

    private RelativeLayout monRl;
    private ImageView monImg;

    private RelativeLayout tusRl;
    private ImageView tusImg;

    private RelativeLayout wedRl;
    private ImageView wedImg;

    private RelativeLayout thuRl;
    private ImageView thuImg;

    private RelativeLayout friRl;
    private ImageView friImg;

    private RelativeLayout satRl;
    private ImageView satImg;

    private RelativeLayout sunRl;
    private ImageView sunImg;

    /**
     * Reused result object: each OK overwrites its week and hands the same instance to the
     * callback.
     */
    private RepeatBean repeatBean;
    private OnDialogCallback callback;
    /**
     * When false, the result week comes from originBean rather than from the checked rows.
     */
    private boolean ismodify = true;
    private RepeatBean originBean;

    /**
     * Checked day positions from the last OK, 1 for Monday to 7 for Sunday, cleared at the start
     * of each OK.
     */
    List<Integer> selectedPositions = new ArrayList<>();

    public SdPlanRepeatCustomDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // Inflated without a parent, so width and height come from the explicit params below.
        View inflate = getLayoutInflater().inflate(R.layout.setting_sd_plan_repeat_custom_popup,
                null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(inflate, params);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window is widened to the screen width and pinned to the bottom edge.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        // Views are looked up right after setContentView, so setAlarmTitle works as soon as create
        // returns.
        initView(inflate);
    }

    /**
     * 初始化dialog界面
     *
     * @param view
     */
    private void initView(View view) {
        okBtn = view.findViewById(R.id.velravik_setting_popup_ok);
        cancelBtn = view.findViewById(R.id.velravik_setting_popup_cancel);
        txtTitle = view.findViewById(R.id.popup_repeat_title);
        monRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_monday);
        tusRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_tuesday);
        wedRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_wednesday);
        thuRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_thursday);
        friRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_friday);
        satRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_saturday);
        sunRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_sunday);

        monImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_monday);
        tusImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_tuesday);
        wedImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_wedneaday);
        thuImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_thurday);
        friImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_friday);
        satImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_saturday);
        sunImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_sunday);

        // Every check starts at tag 0, meaning off. onClick compares the tag's string form with
        // "0" and "1", so a tag must stay the Integer 0 or 1.
        monImg.setTag(0);
        tusImg.setTag(0);
        wedImg.setTag(0);
        thuImg.setTag(0);
        friImg.setTag(0);
        satImg.setTag(0);
        sunImg.setTag(0);

        // The rows take the clicks, and onClick updates the image that belongs to the tapped row.
        monRl.setOnClickListener(this);
        tusRl.setOnClickListener(this);
        wedRl.setOnClickListener(this);
        thuRl.setOnClickListener(this);
        friRl.setOnClickListener(this);
        satRl.setOnClickListener(this);
        sunRl.setOnClickListener(this);

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * 创建自定义的AlarmDialog
     *
     * @param context
     * @param title
     * @return
     */
    public static SdPlanRepeatCustomDialog create(Context context, String title) {
        SdPlanRepeatCustomDialog alarmDialog = new SdPlanRepeatCustomDialog(context);
        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            alarmDialog.setAlarmTitle(title);
        }
        return alarmDialog;
    }

    public void setRepeatCustom(RepeatBean repeatCustom) {
        // Null is ignored. Only originBean is updated; every tag stays at 0 until the user taps
        // rows, so no day shows as checked from this call.
        if (repeatCustom != null && repeatCustom instanceof RepeatBean) {
            onGetRepeatBean(repeatCustom);
        }
    }

    private void onGetRepeatBean(RepeatBean repeat) {
        if (originBean == null) {
            originBean = new RepeatBean();
        }
        // originBean is created on first use, and after that only its week is replaced.
        originBean.setWeek(repeat.getWeek());
    }

    public void ensureRepeatBean() {
        // Positions map to days through Weekday.getWeekday, and a null result is skipped. For
        // example, Monday and Friday checked give [1, 5] and two Weekday values.
        List<Weekday> days = new ArrayList<>();
        for (Integer indexSelected : selectedPositions) {
            Weekday day = Weekday.getWeekday(indexSelected);
            if (day != null) {
                days.add(day);
            }
        }
        if (repeatBean == null) {
            repeatBean = new RepeatBean();
        }
        repeatBean.setWeek(days);

        // This replaces the checked days and needs setRepeatCustom to have run first, or
        // originBean is null.
        if (!ismodify) {
            repeatBean.setWeek(originBean.getWeek());
        }

        // The tag passed to the callback is always an empty string.
        callback.onEnsure("", repeatBean);
    }

    /**
     * 设置标题文字
     *
     * @param title 标题
     * @return
     */
    public SdPlanRepeatCustomDialog setAlarmTitle(String title) {
        // The null checks make a null title, or a layout without the title view, do nothing.
        if (txtTitle != null && title != null) {
            txtTitle.setText(title);
        }
        return this;
    }

    /**
     * 设置点击事件的回调
     *
     * @param callback
     * @return
     */
    public SdPlanRepeatCustomDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 对话框的回调接口
     */
    public interface OnDialogCallback {
        /**
         * 确定事件点击
         */
        public void onEnsure(String tag, RepeatBean repeatBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.velravik_setting_popup_ok:
                // The selection is rebuilt from the tags on every OK, so earlier results don't
                // pile up.
                StringBuilder sb = new StringBuilder();
                selectedPositions.clear();
                // Days are added from Monday to Sunday, giving ascending positions. Monday and
                // Friday checked yield [1, 5] and the two day names, each followed by a comma.
                if (monImg.getTag().toString().equals("1")) {
                    sb.append(getContext().getResources().getString(R.string.calendar_monday) + ",");
                    selectedPositions.add(1);
                }
                if (tusImg.getTag().toString().equals("1")) {
                    sb.append(getContext().getResources().getString(R.string.calendar_tuesday) +
                            ",");
                    selectedPositions.add(2);
                }
                if (wedImg.getTag().toString().equals("1")) {
                    sb.append(getContext().getResources().getString(R.string.calendar_wednesday) +
                            ",");
                    selectedPositions.add(3);
                }
                if (thuImg.getTag().toString().equals("1")) {
                    sb.append(getContext().getResources().getString(R.string.calendar_thursday) +
                            ",");
                    selectedPositions.add(4);
                }
                if (friImg.getTag().toString().equals("1")) {
                    sb.append(getContext().getResources().getString(R.string.calendar_friday) + ",");
                    selectedPositions.add(5);
                }
                if (satImg.getTag().toString().equals("1")) {
                    sb.append(getContext().getResources().getString(R.string.calendar_saturday) +
                            ",");
                    selectedPositions.add(6);
                }
                if (sunImg.getTag().toString().equals("1")) {
                    // Sunday gets no comma, so the text ends in one only when Sunday is unchecked.
                    sb.append(getContext().getResources().getString(R.string.calendar_sunday));
                    selectedPositions.add(7);
                }
                String customStr = sb.toString();
                // A trailing comma is cut. With nothing checked the text is empty and the cut is
                // skipped.
                if (!TextUtils.isEmpty(customStr)) {
                    String endStr = customStr.substring(customStr.length() - 1);
                    if (endStr.equalsIgnoreCase(",")) {
                        customStr = customStr.substring(0, customStr.length() - 1);
                    }
                }

                // The callback runs before dismiss. With nothing checked, it still gets a
                // RepeatBean whose week is an empty list.
                ensureRepeatBean();
                dismiss();
                break;

            case R.id.velravik_setting_popup_cancel:
                dismiss();
                break;

            case R.id.velravik_setting_sd_plan_custom_monday:
                // The image is picked from the old tag and the tag is flipped afterwards. Tag 0
                // shows ic_check_on and becomes 1; tag 1 shows ic_check_off and becomes 0. The
                // other six day cases repeat this.
                monImg.setImageResource(monImg.getTag().toString().equals("0") ?
                        R.drawable.ic_check_on : R.drawable.ic_check_off);
                monImg.setTag(monImg.getTag().toString().equals("0") ? 1 : 0);
                break;

            case R.id.velravik_setting_sd_plan_custom_tuesday:
                tusImg.setImageResource(tusImg.getTag().toString().equals("0") ?
                        R.drawable.ic_check_on : R.drawable.ic_check_off);
                tusImg.setTag(tusImg.getTag().toString().equals("0") ? 1 : 0);
                break;

            case R.id.velravik_setting_sd_plan_custom_wednesday:
                wedImg.setImageResource(wedImg.getTag().toString().equals("0") ?
                        R.drawable.ic_check_on : R.drawable.ic_check_off);
                wedImg.setTag(wedImg.getTag().toString().equals("0") ? 1 : 0);
                break;

            case R.id.velravik_setting_sd_plan_custom_thursday:
                thuImg.setImageResource(thuImg.getTag().toString().equals("0") ?
                        R.drawable.ic_check_on : R.drawable.ic_check_off);
                thuImg.setTag(thuImg.getTag().toString().equals("0") ? 1 : 0);
                break;

            case R.id.velravik_setting_sd_plan_custom_friday:
                friImg.setImageResource(friImg.getTag().toString().equals("0") ?
                        R.drawable.ic_check_on : R.drawable.ic_check_off);
                friImg.setTag(friImg.getTag().toString().equals("0") ? 1 : 0);
                break;

            case R.id.velravik_setting_sd_plan_custom_saturday:
                satImg.setImageResource(satImg.getTag().toString().equals("0") ?
                        R.drawable.ic_check_on : R.drawable.ic_check_off);
                satImg.setTag(satImg.getTag().toString().equals("0") ? 1 : 0);
                break;

            case R.id.velravik_setting_sd_plan_custom_sunday:
                sunImg.setImageResource(sunImg.getTag().toString().equals("0") ?
                        R.drawable.ic_check_on : R.drawable.ic_check_off);
                sunImg.setTag(sunImg.getTag().toString().equals("0") ? 1 : 0);
                break;
        }
    }
}
