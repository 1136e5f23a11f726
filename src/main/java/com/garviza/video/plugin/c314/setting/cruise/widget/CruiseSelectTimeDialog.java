/*
 * Shows a bottom-anchored dialog with two wheels for choosing a cruise interval: hours from 0 to
 * 24 and minutes of 0, 20 or 40. Each wheel listener stores the selected index and calls
 * setSureEnabled, which disables OK and shows a hint whenever the pair is out of range. A caller
 * may preset the wheels with setDefaultSelect. Pressing OK parses the selected wheel texts and
 * passes the hour and minute values to OnDialogCallback.onEnsure, then dismisses the dialog.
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

public class CruiseSelectTimeDialog extends Dialog implements View.OnClickListener {

    private final String[] HOURS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
            , "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
    /**
     * Minute choices step by 20, so index 1 means 20 minutes and index 2 means 40.
     */
    private final String[] MINUTES = new String[]{"0", "20", "40"};

    private WheelView mHourWheelView;
    private WheelView mMinuteWheelView;
    /**
     * These hold wheel indices, not values. For hours the two coincide because HOURS[i] is i; for
     * minutes they do not.
     */
    private int selectedHour = 0;  // 0 is default selected item really
    private int selectedMin = 0;

    private CheckedTextView okBtn;
    private CheckedTextView cancelBtn;
    private TextView txtTitle;
    private TextView txtGapMinHint;

    private OnDialogCallback callback;
    private Context mContext;

    public interface OnDialogCallback {
        void onEnsure(int hour, int min);
    }

    public CruiseSelectTimeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mContext = context;
        View layout = getLayoutInflater().inflate(
                R.layout.setting_cruise_gap_popup, null);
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

        okBtn = layout.findViewById(R.id.velravik_setting_cruise_popup_ok);
        cancelBtn = layout.findViewById(R.id.velravik_setting_cruise_popup_cancel);
        txtTitle = layout.findViewById(R.id.c314_setting_cruise_time_popup_title);

        txtGapMinHint  = layout.findViewById(R.id.cruise_gap_min_hint);
        mHourWheelView = layout.findViewById(R.id.wheel_selected_hour_time);
        mMinuteWheelView = layout.findViewById(R.id.wheel_selected_minute_time);

        // The tags let onClick tell the buttons apart: 0 is OK and 1 is cancel.
        okBtn.setTag(0);
        cancelBtn.setTag(1);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        mHourWheelView.setOffset(2);
        mHourWheelView.initSelecedAppendStr(mContext.getResources().getString(R.string.hour_gap));
        mHourWheelView.setItems(Arrays.asList(HOURS));
        mHourWheelView.setSeletion(0);

        mMinuteWheelView.setOffset(2);
        mMinuteWheelView.initSelecedAppendStr(mContext.getResources().getString(R.string.minute_gap));
        mMinuteWheelView.setItems(Arrays.asList(MINUTES));
        mMinuteWheelView.setSeletion(0);

        // This runs before the listeners are attached, so the dialog opens at 0 h 0 min with OK
        // disabled and the minimum hint shown.
        setSureEnabled();

        mHourWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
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
    //如何滑动 ，不允许两个都为 0 的情况存在
    public void setDefaultSelect(int hour, int min) {

        // Each wheel is searched for the entry whose number equals the argument; hour 2 with min
        // 40 selects hour index 2 and minute index 2. If nothing matches, as with min 30, that
        // wheel and its stored index keep their previous selection.
        for (int hourIndex = 0; hourIndex < HOURS.length; hourIndex++) {
            int defaultHour = Integer.parseInt(HOURS[hourIndex]);
            if (defaultHour == hour) {
                mHourWheelView.setSeletion(hourIndex);
                selectedHour = hourIndex;
                break;
            }
        }

        for (int minIndex = 0; minIndex < MINUTES.length; minIndex++) {
            int defaultMin = Integer.parseInt(MINUTES[minIndex]);
            if (defaultMin == min) {
                mMinuteWheelView.setSeletion(minIndex);
                selectedMin = minIndex;
                break;
            }
        }

        // Revalidates so that OK and the hint match the preset pair.
        setSureEnabled();
    }

    /**
     * Blocks a zero interval, which is hour index 0 with minute index 0. It also blocks anything
     * past 24 hours, which is hour 24 with minute index 1 or 2 (24 h 20 or 24 h 40); 24 h 0 min is
     * accepted. A blocked state marks OK checked and unclickable, so taps do not reach onClick,
     * and shows the matching hint.
     */
    public void setSureEnabled() {
        //不能为0， 最大24小时
        if (selectedHour == 0 && selectedMin ==0) {
            okBtn.setChecked(true);
            okBtn.setClickable(false);

            txtGapMinHint.setText(mContext.getResources().getString(R.string.cruise_gap_time_min_detail));
            txtGapMinHint.setVisibility(View.VISIBLE);
        } else  if (selectedHour == 24 &&  selectedMin > 0) {
            okBtn.setChecked(true);
            okBtn.setClickable(false);

            txtGapMinHint.setText(mContext.getResources().getString(R.string.cruise_gap_time_max_detail));
            txtGapMinHint.setVisibility(View.VISIBLE);
        } else {
            okBtn.setChecked(false);
            okBtn.setClickable(true);

            txtGapMinHint.setVisibility(View.GONE);
        }
    }

    /**
     * The title goes through setAlarmTitle, which ignores null.
     */
    public static CruiseSelectTimeDialog create(Context context, String title) {
        final CruiseSelectTimeDialog alarmDialog = new CruiseSelectTimeDialog(context);
        alarmDialog.setAlarmTitle(title);
        return alarmDialog;
    }

    public CruiseSelectTimeDialog setAlarmTitle(String title) {
        if (txtTitle != null && title != null) {
            txtTitle.setText(title);
        }
        return this;
    }

    public CruiseSelectTimeDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // OK reads the wheels' item texts rather than the stored indices, so onEnsure gets real
        // values: hour index 1 with minute index 2 yields onEnsure(1, 40). The callback must be
        // set before OK is pressed, because it is called without a null check.
        int pos = (Integer) v.getTag();

        if (pos == 0) {
            String selectedHourStr = mHourWheelView.getSeletedItem();
            String selecteMinStr = mMinuteWheelView.getSeletedItem();
            callback.onEnsure(Integer.parseInt(selectedHourStr), Integer.parseInt(selecteMinStr));
            dismiss();
        } else {
            dismiss();
        }
    }
}
