/*
 * A bottom-anchored dialog that lets the user pick how an alarm repeats: once, every day,
 * workdays, weekends or a custom set of days. A caller creates it, sets a callback and optionally
 * loads the current RepeatBean, which marks the matching option. A row tap updates the option dots
 * in onClick, then onSelect builds the chosen RepeatBean and reports it through OnDialogCallback.
 * The dialog then closes itself half a second later through a Handler message, and cancel closes
 * it without any callback.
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

public class PushSelectRepeatDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout repeatOnceRl, repeatEveryDayRl, repeatWorkDayRl, repeatWeekendRl, repeatCustomRl;
    private TextView txtTitle;
    private TextView cancelBtn;
    private OnDialogCallback callback;
    /**
     * repeatBean holds the current choice; customBean starts as RepeatBean.custom() and is
     * replaced when a loaded bean is recognised as custom, so choosing custom hands back that same
     * bean.
     */
    protected RepeatBean repeatBean, customBean = RepeatBean.custom();
    private ImageView imgRepeatOnce;
    private ImageView imgRepeatEveryDay;
    private ImageView imgRepeatWorkDay;
    private ImageView imgRepeatWeekend;
    /**
     * Index of the chosen option, shared by onGetCurrentSelectedBean and onSelect: 0 once, 1 every
     * day, 2 workday, 3 weekend, 4 custom.
     */
    protected int selectWhich;

    public PushSelectRepeatDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View inflate = getLayoutInflater().inflate(R.layout.setting_cruise_time_popup, null);
        // The content fills the width and wraps its height, and the window is then stretched to
        // full width, pinned to the bottom and given a transparent background, so only the
        // inflated layout is drawn.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(inflate, layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        initView(inflate);
    }

    private void initView(View v) {
        cancelBtn = v.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        txtTitle = v.findViewById(R.id.popup_repeat_title);
        // 隐藏"只响一次"选项
        repeatOnceRl = v.findViewById(R.id.velravik_setting_alarm_popup_repeat_once);
        // The once row is only hidden; it still gets a click listener, and its dot is still marked
        // when a loaded bean is recognised as once.
        repeatOnceRl.setVisibility(View.GONE);
        repeatEveryDayRl = v.findViewById(R.id.velravik_setting_alarm_popup_repeat_daily);
        repeatWorkDayRl = v.findViewById(R.id.velravik_setting_alarm_popup_repeat_workday);
        repeatWeekendRl = v.findViewById(R.id.velravik_setting_alarm_popup_repeat_weekend);
        repeatCustomRl = v.findViewById(R.id.velravik_setting_alarm_popup_repeat_custom);

        imgRepeatOnce = v.findViewById(R.id.velravik_setting_sd_plan_once);
        imgRepeatEveryDay = v.findViewById(R.id.velravik_setting_sd_plan_daily);
        imgRepeatWorkDay = v.findViewById(R.id.velravik_setting_sd_plan_workday);
        imgRepeatWeekend = v.findViewById(R.id.velravik_setting_sd_plan_weekend);

        repeatOnceRl.setOnClickListener(this);
        repeatEveryDayRl.setOnClickListener(this);
        repeatWorkDayRl.setOnClickListener(this);
        repeatWeekendRl.setOnClickListener(this);
        repeatCustomRl.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * @param context 传入的上下文
     * @param title   标题文字
     */
    public static PushSelectRepeatDialog create(Context context, String title) {
        // The title is applied only when it is non-empty; otherwise the text from the layout
        // stays.
        PushSelectRepeatDialog alarmDialog = new PushSelectRepeatDialog(context);
        if (!TextUtils.isEmpty(title)) {
            alarmDialog.setAlarmTitle(title);
        }
        return alarmDialog;
    }

    /**
     * Call after construction to reflect an existing setting: a non-null bean marks its matching
     * dot, and null falls back to an every-day bean.
     */
    public void setRepeatBean(RepeatBean repeat) {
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
        // Only the field is assigned here; no dot is marked for this default.
        this.repeatBean = RepeatBean.everyday();
    }

    /**
     * The checks run in a fixed order and the first match wins, so a week matching several
     * predicates takes the earliest index. Only the matched dot is set, and none are cleared.
     * Custom has no dot, so it only records the bean for a later custom pick.
     */
    protected void onGetCurrentSelectedBean(RepeatBean bean) {
        repeatBean = bean;

        Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.getWeek() =" + repeatBean.getWeek());
        List<Weekday> week = bean.getWeek();
        if (RepeatBean.isOnce(week)) {
            selectWhich = 0;
            imgRepeatOnce.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isEveryday(week)) {
            selectWhich = 1;
            imgRepeatEveryDay.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isWorkday(week)) {
            selectWhich = 2;
            imgRepeatWorkDay.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isWeekend(week)) {
            selectWhich = 3;
            imgRepeatWeekend.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isCustom(week)) {
            selectWhich = 4;
            customBean = bean;
        }
    }

    /**
     * The callback must be set before any row is tapped, because it is dereferenced here. Custom
     * returns customBean through on2Custom(true, ...). Indexes 0 to 3 build a fresh preset bean
     * and pass it to onEnsure with its localized label. An index outside 0 to 4 fires no callback
     * but still schedules the close.
     */
    public void onSelect(int which) {
        selectWhich = which;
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
        // Dismissal is deferred by 500 ms rather than done at once, so the dot set in onClick
        // stays shown until the dialog closes.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * The Handler is built without an explicit Looper, so it uses the Looper of the thread that
     * creates the dialog. Any message it receives, whatever its what value, dismisses the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    public PushSelectRepeatDialog setAlarmTitle(String title) {
        if (txtTitle != null && title != null) {
            txtTitle.setText(title);
        }
        return this;
    }


    public interface OnDialogCallback {
        void onEnsure(String repeat, RepeatBean repeatBean);

        void on2Custom(boolean isOpenCustom, RepeatBean repeatBean);
    }

    public PushSelectRepeatDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each preset row marks its own dot and clears the other three before calling onSelect, so
        // exactly one dot shows. Cancel closes the dialog without reporting anything.
        switch (v.getId()) {
            case R.id.velravik_setting_alarm_popup_cancel:
                dismiss();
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
                // Custom has no dot of its own, so all four preset dots are cleared.
                imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);

                onSelect(4);
                break;
        }
    }
}
