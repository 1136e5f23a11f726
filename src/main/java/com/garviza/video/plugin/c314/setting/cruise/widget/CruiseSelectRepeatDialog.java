/*
 * Shows a full-width dialog pinned to the bottom of the screen that lets the user pick how a
 * cruise repeats: once, every day, workdays, weekends or a custom set of days. A caller builds it
 * with create, registers an OnDialogCallback and may pass the current RepeatBean through
 * setRepeatBean. setRepeatBean marks the matching dot and records its index in selectWhich. A row
 * tap repaints the dots in onClick, and onSelect then swaps repeatBean for the matching preset and
 * reports it through the callback. The dialog closes itself half a second later through the
 * handler, while cancel closes it at once with no callback.
 */
package com.garviza.video.plugin.c314.setting.cruise.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

public class CruiseSelectRepeatDialog extends Dialog implements View.OnClickListener {

    private TextView cancelBtn;
    private TextView txtTitle;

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
     * Receives every row choice. It must be set through setOnDialogCallback before a row is
     * tapped, because onSelect calls it with no null check.
     */
    private OnDialogCallback callback;
    //默认不重复  选中第一项
    protected int selectWhich;
    /**
     * Choice currently held by the dialog. Each preset tap replaces it with a fresh preset, and
     * the custom row replaces it with customBean.
     */
    protected RepeatBean repeatBean;
    /**
     * Starts as an empty custom bean. It is replaced by the caller's bean when setRepeatBean
     * receives one whose week is custom, so the custom row hands back the days already chosen.
     */
    protected RepeatBean customBean = RepeatBean.custom();//自定义

    /**
     * onEnsure receives a localized label and the preset bean for the four fixed choices.
     * on2Custom is called for the custom row, and the shown code always passes true as its first
     * argument.
     */
    public interface OnDialogCallback {
        void onEnsure(String repeat, RepeatBean repeatBean);

        void on2Custom(boolean isValid, RepeatBean repeatBean);
    }

    public CruiseSelectRepeatDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View layout = getLayoutInflater().inflate(
                R.layout.setting_cruise_time_popup, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout, layoutParams);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);

        initView(layout);
    }

    private void initView(View layout) {
        cancelBtn = layout.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        txtTitle = layout.findViewById(R.id.popup_repeat_title);
        repeatOnceRl = layout.findViewById(R.id.velravik_setting_alarm_popup_repeat_once);
        repeatEveryDayRl = layout.findViewById(R.id.velravik_setting_alarm_popup_repeat_daily);
        repeatWorkDayRl = layout.findViewById(R.id.velravik_setting_alarm_popup_repeat_workday);
        repeatWeekendRl = layout.findViewById(R.id.velravik_setting_alarm_popup_repeat_weekend);
        repeatCustomRl = layout.findViewById(R.id.velravik_setting_alarm_popup_repeat_custom);
        imgRepeatOnce = layout.findViewById(R.id.velravik_setting_sd_plan_once);
        imgRepeatEveryDay = layout.findViewById(R.id.velravik_setting_sd_plan_daily);
        imgRepeatWorkDay = layout.findViewById(R.id.velravik_setting_sd_plan_workday);
        imgRepeatWeekend = layout.findViewById(R.id.velravik_setting_sd_plan_weekend);
        repeatOnceRl.setOnClickListener(this);
        repeatEveryDayRl.setOnClickListener(this);
        repeatWorkDayRl.setOnClickListener(this);
        repeatWeekendRl.setOnClickListener(this);
        repeatCustomRl.setOnClickListener(this);

        cancelBtn.setOnClickListener(this);
    }

    /**
     * The title is applied only when it is non-empty, so a null or empty title keeps the layout's
     * own text.
     */
    public static CruiseSelectRepeatDialog create(Context context, String title) {
        final CruiseSelectRepeatDialog alarmDialog = new CruiseSelectRepeatDialog(context);
        if (!TextUtils.isEmpty(title)) {
            alarmDialog.setAlarmTitle(title);
        }
        return alarmDialog;
    }

    //设置讲要显示的bean
    public void setRepeatBean(RepeatBean repeat) {
        this.repeatBean = repeat;
        loadRepeatBean();
    }

    /**
     * With a null bean nothing is marked and selectWhich keeps its value, but repeatBean becomes
     * the everyday preset so it is not left null.
     */
    private void loadRepeatBean() {
        //给定的bean不为空，就加载
        if (repeatBean != null) {
            onGetCurrentSelectedBean(repeatBean);
        }
        //否则就加载默认的
        else {
            loadDefaultRepeatBean();
        }
    }

    //加载默认的配置
    private void loadDefaultRepeatBean() {
        repeatBean = RepeatBean.everyday();
    }

    /**
     * The checks run in order and the first match wins, so a week accepted by more than one test
     * gets the earlier index. Only the matched dot is set to chosen; the other dots keep whatever
     * image they had. A week that passes none of the five tests leaves selectWhich and all dots as
     * they were.
     */
    protected void onGetCurrentSelectedBean(RepeatBean repeatBean) {
        this.repeatBean = repeatBean;
        Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.getWeek() =" + repeatBean.getWeek());
        List<Weekday> caches = repeatBean.getWeek();
        if (RepeatBean.isOnce(caches)) {
            selectWhich = 0;
            imgRepeatOnce.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isEveryday(caches)) {
            selectWhich = 1;
            imgRepeatEveryDay.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isWorkday(caches)) {
            selectWhich = 2;
            imgRepeatWorkDay.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isWeekend(caches)) {
            selectWhich = 3;
            imgRepeatWeekend.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isCustom(caches)) {
            // No dot is set here because the custom row has no image; only the four preset rows
            // show a mark.
            selectWhich = 4;
            //讲caches 传给customBean
            customBean = repeatBean;
        }
    }


    /**
     * Positions 0 to 3 map to once, everyday, workday and weekend, and 4 maps to custom. Any other
     * value changes only selectWhich and still schedules the dismissal. Calling this directly,
     * without a tap, does not update the dots.
     */
    public void onSelect(int position) {
        selectWhich = position;

        // The custom choice reuses customBean instead of building a new bean, so days loaded by
        // setRepeatBean carry through to on2Custom.
        if (selectWhich == 4) {
            repeatBean = customBean;
            callback.on2Custom(true, repeatBean);
        } else if (selectWhich == 0) {
            repeatBean = RepeatBean.once();
            callback.onEnsure(getContext().getResources().getString(R.string.once), repeatBean);
        } else if (selectWhich == 1) {
            repeatBean = RepeatBean.everyday();
            callback.onEnsure(getContext().getResources().getString(R.string.everyday), repeatBean);
        } else if (selectWhich == 2) {
            repeatBean = RepeatBean.workday();
            callback.onEnsure(getContext().getResources().getString(R.string.workday), repeatBean);
        } else if (selectWhich == 3) {
            repeatBean = RepeatBean.weekend();
            callback.onEnsure(getContext().getResources().getString(R.string.weekend), repeatBean);
        }
        // Dismissal waits 500 ms, so the new dot stays visible briefly. The handler ignores the
        // message's content.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    public CruiseSelectRepeatDialog setAlarmTitle(String title) {
        if (txtTitle != null && title != null) {
            txtTitle.setText(title);
        }
        return this;
    }


    public CruiseSelectRepeatDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Built without an explicit Looper, so it runs on the Looper of the thread that constructs the
     * dialog. Every message it receives dismisses the dialog, whatever its what value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        // Each preset case sets its own dot to chosen and the other three to not chosen, then
        // calls onSelect with the row's index. The custom case clears all four dots.
        switch (v.getId()) {
            // Cancel dismisses at once, calls no callback and leaves repeatBean unchanged.
            case R.id.velravik_setting_alarm_popup_cancel:
                this.dismiss();

                break;
            case R.id.velravik_setting_alarm_popup_repeat_once:
                imgRepeatOnce.setImageResource(R.drawable.dot_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);

                onSelect(0);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_daily:
                imgRepeatEveryDay.setImageResource(R.drawable.dot_choose);
                imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);

                onSelect(1);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_workday:
                imgRepeatWorkDay.setImageResource(R.drawable.dot_choose);
                imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);

                onSelect(2);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_weekend:
                imgRepeatWeekend.setImageResource(R.drawable.dot_choose);
                imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);

                onSelect(3);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_custom:
                imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
                onSelect(4);
                break;
        }
    }
}
