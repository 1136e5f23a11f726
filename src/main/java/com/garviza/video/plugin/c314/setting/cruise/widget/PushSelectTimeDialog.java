/*
 * A bottom-anchored dialog with an hour wheel and a minute wheel for choosing a time gap. The
 * wheels are filled from fixed string arrays, and their listeners keep the selected indexes.
 * setDefaultSelect can preselect a given hour and minute. On confirm, the values shown on the
 * wheels are parsed and passed to OnDialogCallback.onEnsure, and the dialog closes. Cancel closes
 * it without a callback.
 */
package com.garviza.video.plugin.c314.setting.cruise.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garviza.video.plugin.R;

import java.util.Arrays;

public class PushSelectTimeDialog extends Dialog implements View.OnClickListener {
    private WheelView mHourWheelView, mMinuteWheelView;
    private CheckedTextView okBtn, cancelBtn;
    private TextView txtTitle, txtGapMinHint;
    // 确定按钮事件
    private OnDialogCallback callback;

    private Context mContext;
    // 时间选中数组
    private final String[] HOURS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8",
            "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
    /**
     * Minutes run from 0 to 30 in steps of 5, so index k stands for 5k minutes; for example, index
     * 3 is 15.
     */
    private final String[] MINUTES = new String[]{"0", "5", "10", "15", "20", "25", "30"};

    /**
     * These hold wheel indexes, not hour or minute values; onClick reads the values from the
     * wheels instead.
     */
    private int selectedHour = 0; // 选择的时
    private int selectedMin = 0; // 选择的分

    public PushSelectTimeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mContext = context;
        View inflate = getLayoutInflater().inflate(R.layout.setting_cruise_gap_popup, null);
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
        okBtn = v.findViewById(R.id.velravik_setting_cruise_popup_ok);
        cancelBtn = v.findViewById(R.id.velravik_setting_cruise_popup_cancel);
        txtTitle = v.findViewById(R.id.c314_setting_cruise_time_popup_title);
        txtGapMinHint = v.findViewById(R.id.cruise_gap_min_hint);
        mHourWheelView = v.findViewById(R.id.wheel_selected_hour_time);
        mMinuteWheelView = v.findViewById(R.id.wheel_selected_minute_time);

        // okBtn，cancelBtn的点击事件
        okBtn.setTag(0);
        cancelBtn.setTag(1);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // 时间wheelView设置数据
        mHourWheelView.setOffset(2);
        mHourWheelView.initSelecedAppendStr(mContext.getResources().getString(R.string.hour_gap));
        mHourWheelView.setItems(Arrays.asList(HOURS));
        mHourWheelView.setSeletion(0);
        // 分钟wheelView设置数据
        mMinuteWheelView.setOffset(2);
        mMinuteWheelView.initSelecedAppendStr(mContext.getResources().getString(R.string.minute_gap));
        mMinuteWheelView.setItems(Arrays.asList(MINUTES));
        mMinuteWheelView.setSeletion(0);

        setSureEnabled();

        mHourWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The callback arguments are ignored and the index is read back from the wheel.
                selectedHour = mHourWheelView.getSeletedIndex();
                setSureEnabled();
            }
        });
        mMinuteWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedMin = mMinuteWheelView.getSeletedIndex();
                setSureEnabled();
            }
        });
    }

    /**
     * Each array is searched for an entry that equals the requested value exactly. For example,
     * h=8 and m=15 select hour index 8 and minute index 3. A value with no entry, such as m=17,
     * leaves that wheel and its stored index unchanged.
     */
    public void setDefaultSelect(int h, int m) {
        for (int k = 0; k < HOURS.length; k++) {
            int hour = Integer.parseInt(HOURS[k]);
            if (hour == h) {
                mHourWheelView.setSeletion(k);
                selectedHour = k;
                break;
            }
        }

        for (int k = 0; k < MINUTES.length; k++) {
            int min = Integer.parseInt(MINUTES[k]);
            if (min == m) {
                mMinuteWheelView.setSeletion(k);
                selectedMin = k;
                break;
            }
        }

        setSureEnabled();
    }

    /**
     * The confirm button is always reset to unchecked and clickable and the gap hint is hidden; no
     * condition on the chosen values is checked.
     */
    public void setSureEnabled() {
        okBtn.setChecked(false);
        okBtn.setClickable(true);
        txtGapMinHint.setVisibility(View.GONE);
    }

    /**
     * @param context 传入的上下文
     * @param title   标题文字
     */
    public static PushSelectTimeDialog create(Context context, String title) {
        PushSelectTimeDialog alarmDialog = new PushSelectTimeDialog(context);
        // A null title is ignored by setAlarmTitle, so the layout's own title stays.
        alarmDialog.setAlarmTitle(title);
        return alarmDialog;
    }

    public PushSelectTimeDialog setAlarmTitle(String title) {
        if (txtTitle != null && title != null) {
            txtTitle.setText(title);
        }
        return this;
    }


    public interface OnDialogCallback {
        void onEnsure(int hour, int min);
    }

    public PushSelectTimeDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Tag 0 is the confirm button; any other tag is treated as cancel.
        int tag = (Integer) v.getTag();
        if (tag == 0) {
            String selectedHour = mHourWheelView.getSeletedItem();
            String selectedMin = mMinuteWheelView.getSeletedItem();
            // The displayed strings are parsed back to numbers; for example, minute index 2 shows
            // "10" and is reported as 10. The callback must be set before confirm is tapped.
            callback.onEnsure(Integer.parseInt(selectedHour), Integer.parseInt(selectedMin));
            dismiss();
        } else {
            // Cancel closes the dialog without calling the callback.
            dismiss();
        }
    }
}
