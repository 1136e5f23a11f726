/*
 * Bottom-sheet dialog for choosing how a plan repeats: once, every day, workdays, weekend or
 * custom. A caller builds it with create and attaches an OnDialogCallback. It may also pass the
 * current RepeatBean through setRepeatBean, which pre-marks the matching dot and records
 * selectWhich. Tapping a row updates the dot images in onClick, then onSelect builds the matching
 * RepeatBean and reports it: the four fixed choices go to onEnsure with a localized label, and
 * custom goes to on2Custom with customBean. After a row tap the dialog closes through the handler
 * 500 ms later, while cancel closes it at once.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.Weekday;
import com.zendanor.video.settings.repeat.model.RepeatBean;

import java.util.List;

/**
 * 闹钟重复天数的dialog
 */

public class SdPlanRepeatDialog extends Dialog implements
        View.OnClickListener {
    private TextView cancelBtn; // 取消
    private TextView txtTitle; // 弹框标题

    private RelativeLayout repeatOnceRl;
    private RelativeLayout repeatEveryDayRl;
    private RelativeLayout repeatWorkDayRl;
    private RelativeLayout repeatWeekendRl;
    private RelativeLayout repeatCustomRl;

    private ImageView imgRepeatOnce;
    private ImageView imgRepeatEveryDay;
    private ImageView imgRepeatWorkDay;
    private ImageView imgRepeatWeekend;

    /**
     * Index of the chosen row: 0 once, 1 every day, 2 workday, 3 weekend, 4 custom;
     * onGetCurrentSelectedBean, onSelect and onClick share this numbering.
     */
    protected int selectWhich;
    /**
     * Bean handed to on2Custom when the custom row is tapped; starts as RepeatBean.custom() and is
     * replaced by the incoming bean when setRepeatBean receives a custom pattern.
     */
    protected RepeatBean customBean = RepeatBean.custom();
    /**
     * Last loaded or selected repeat value; null until setRepeatBean or a row tap assigns it.
     */
    protected RepeatBean repeatBean;

    private OnDialogCallback callback;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the dialog; any message it receives, whatever its what value, dismisses the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    public SdPlanRepeatDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(
                R.layout.setting_sd_plan_repeat_popup, null);
        setContentView(
                contentView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // A transparent window background plus full width and bottom gravity make the dialog sit
        // as a sheet along the bottom edge of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        initView(contentView);
    }

    private void initView(View contentView) {
        // The cancel button and all five rows use this dialog as listener, and onClick tells them
        // apart by view id; the custom row has no dot image of its own.
        cancelBtn = contentView.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        txtTitle = contentView.findViewById(R.id.popup_repeat_title);

        repeatOnceRl = contentView.findViewById(R.id.velravik_setting_alarm_popup_repeat_once);
        repeatEveryDayRl = contentView.findViewById(R.id.velravik_setting_alarm_popup_repeat_daily);
        repeatWorkDayRl = contentView.findViewById(R.id.velravik_setting_alarm_popup_repeat_workday);
        repeatWeekendRl = contentView.findViewById(R.id.velravik_setting_alarm_popup_repeat_weekend);
        repeatCustomRl = contentView.findViewById(R.id.velravik_setting_alarm_popup_repeat_custom);

        imgRepeatOnce = contentView.findViewById(R.id.velravik_setting_sd_plan_once);
        imgRepeatEveryDay = contentView.findViewById(R.id.velravik_setting_sd_plan_daily);
        imgRepeatWorkDay = contentView.findViewById(R.id.velravik_setting_sd_plan_workday);
        imgRepeatWeekend = contentView.findViewById(R.id.velravik_setting_sd_plan_weekend);


        repeatOnceRl.setOnClickListener(this);
        repeatEveryDayRl.setOnClickListener(this);
        repeatWorkDayRl.setOnClickListener(this);
        repeatWeekendRl.setOnClickListener(this);
        repeatCustomRl.setOnClickListener(this);

        cancelBtn.setOnClickListener(this);
    }

    /**
     * 创建dialog
     * @param context
     * @param title
     * @return
     */
    public static SdPlanRepeatDialog create(Context context, String title) {
        SdPlanRepeatDialog alarmDialog = new SdPlanRepeatDialog(context);
        // A null or empty title leaves the title text from the layout in place.
        if (!TextUtils.isEmpty(title)) {
            alarmDialog.setAlarmTitle(title);
        }
        return alarmDialog;
    }

    /**
     * 传入当前的类型
     * @param repeat
     */
    public void setRepeatBean(RepeatBean repeat) {
        // With a non-null value the matching dot is marked; with null, repeatBean falls back to
        // RepeatBean.once() and no dot image is changed.
        this.repeatBean = repeat;
        loadRepeatBean();
    }

    private void loadRepeatBean() {
        if (repeatBean != null) {
            onGetCurrentSelectedBean(repeatBean);
        } else {
            loadDefaultRepeatBean();
        }
    }

    private void loadDefaultRepeatBean() {
        repeatBean = RepeatBean.once();
    }

    /**
     * 上一个设置项
     * @param repeatBean
     */
    protected void onGetCurrentSelectedBean(RepeatBean repeatBean) {
        this.repeatBean = repeatBean;
        List<Weekday> weekList = repeatBean.getWeek();

        // Checks run in this order and the first predicate that matches wins; if none matches,
        // selectWhich and the dots stay as they were. A match only marks its own dot and does not
        // clear the others.
        if (RepeatBean.isOnce(weekList)) {
            selectWhich = 0;
            imgRepeatOnce.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isEveryday(weekList)) {
            selectWhich = 1;
            imgRepeatEveryDay.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isWorkday(weekList)) {
            selectWhich = 2;
            imgRepeatWorkDay.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isWeekend(weekList)) {
            selectWhich = 3;
            imgRepeatWeekend.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isCustom(weekList)) {
            selectWhich = 4;
            // Keeping the incoming custom bean means a later tap on the custom row passes the
            // existing custom days to on2Custom rather than a fresh custom bean.
            customBean = repeatBean;
        }
    }

    /**
     * 进行选择回调
     * @param position
     */
    public void onSelect(int position) {
        // callback is used without a null check, so setOnDialogCallback must be called before any
        // row can be tapped. Example: position 2 sets repeatBean to RepeatBean.workday() and calls
        // onEnsure with the workday string and that bean.
        selectWhich = position;
        if (selectWhich == 4) {
            repeatBean = customBean;
            callback.on2Custom(true, repeatBean);// 选择自定义
        } else if (selectWhich == 0) {// 从不
            repeatBean = RepeatBean.once();
            callback.onEnsure(getContext().getResources().getString(R.string.once), repeatBean);
        } else if (selectWhich == 1) {// 每天
            repeatBean = RepeatBean.everyday();
            callback.onEnsure(getContext().getResources().getString(R.string.everyday), repeatBean);
        } else if (selectWhich == 2) {// 工作日
            repeatBean = RepeatBean.workday();
            callback.onEnsure(getContext().getResources().getString(R.string.workday), repeatBean);
        } else if (selectWhich == 3) {// 周末
            repeatBean = RepeatBean.weekend();
            callback.onEnsure(getContext().getResources().getString(R.string.weekend), repeatBean);
        }
        // Dismissal is posted 500 ms later on the handler instead of immediately, so the updated
        // dot stays on screen for that time; a position outside 0 to 4 reports nothing but still
        // reaches this line and closes the dialog.
        handler.sendEmptyMessageDelayed(0, 500l);
    }

    /**
     * Returns this so the title and callback setters can be chained after create; a null title or
     * missing title view leaves the text unchanged.
     */
    public SdPlanRepeatDialog setAlarmTitle(String alarmTitle) {
        if (txtTitle != null && alarmTitle != null) {
            txtTitle.setText(alarmTitle);
        }
        return this;
    }


    public SdPlanRepeatDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each fixed-option case marks its own dot, clears the other three and then calls onSelect
        // with its selectWhich index; the custom case clears all four.
        switch (v.getId()) {
            case R.id.velravik_setting_alarm_popup_cancel:
                dismiss();
                break;
            case R.id.velravik_setting_alarm_popup_repeat_once:// 从不
                imgRepeatOnce.setImageResource(R.drawable.dot_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
                onSelect(0);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_daily:// 每天
                imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.dot_choose);
                imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
                onSelect(1);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_workday:// 工作日
                imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWorkDay.setImageResource(R.drawable.dot_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
                onSelect(2);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_weekend:// 周末
                imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWeekend.setImageResource(R.drawable.dot_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
                onSelect(3);
                break;

            case R.id.velravik_setting_alarm_popup_repeat_custom:// 选择自定义
                imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
                onSelect(4);
                break;
        }
    }

    public interface OnDialogCallback {

        /**
         * repeatBeanTime receives the localized label of the chosen fixed option, not a time.
         */
        void onEnsure(String repeatBeanTime, RepeatBean repeatBean);// 确定

        void on2Custom(boolean isCheckCustom, RepeatBean repeatBean);// 选择自定义
    }

}
