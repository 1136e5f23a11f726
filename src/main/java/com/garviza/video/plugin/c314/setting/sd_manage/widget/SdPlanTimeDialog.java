/*
 * Bottom-sheet dialog for picking an hour and a minute from two wheels. initView fills the wheels
 * from the fixed HOURS and MINUTES arrays and starts both at index 0; setDefaultSelect can then
 * move them to a given time. The OK and cancel buttons are told apart by tags set in initView. OK
 * parses the two selected strings into ints, passes them to OnDialogCallback.onEnsure and
 * dismisses.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;

import java.util.Arrays;

public class SdPlanTimeDialog extends Dialog implements
        View.OnClickListener {
    private CheckedTextView okBtn;
    private CheckedTextView cancelBtn; // 取消
    private TextView txtTitle; // 弹框标题
    private Context mContext;

    private WheelView mHourWheelView;
    private WheelView mMinuteWheelView;
    /**
     * Index equals the hour it shows, for example index 7 holds "7".
     */
    private static final String[] HOURS = {"0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "10", "11", "12", "13","14","15","16","17","18","19","20","21","22","23"};

    /**
     * Only these seven minute values can be chosen; entries are parsed as ints, so "00" becomes 0.
     */
    private static final String[] MINUTES = {"00", "10", "20", "30", "40",
            "50","59"};

    private OnDialogCallback callback;

    public SdPlanTimeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mContext = context;
        View contentView = getLayoutInflater().inflate(
                R.layout.setting_plan_select_time_popup, null);
        setContentView(
                contentView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        initView(contentView);
    }

    private void initView(View contentView) {
        okBtn = contentView.findViewById(R.id.velravik_setting_cruise_popup_ok);
        cancelBtn = contentView.findViewById(R.id.velravik_setting_cruise_popup_cancel);
        txtTitle = contentView.findViewById(R.id.c314_setting_cruise_time_popup_title);
        mHourWheelView =  contentView.findViewById(R.id.wheel_selected_hour_time);
        mMinuteWheelView =  contentView.findViewById(R.id.wheel_selected_minute_time);

        // Tag 0 marks OK and tag 1 cancel; onClick casts the tag to int, so any view this dialog
        // listens to needs an Integer tag.
        okBtn.setTag(0);
        cancelBtn.setTag(1);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        mHourWheelView.setOffset(2);
        mHourWheelView.setItems(Arrays.asList(HOURS));
        mHourWheelView.setSeletion(0);
        mHourWheelView.initSelecedAppendStr(mContext.getResources().getString(R.string.hour));

        mMinuteWheelView.setOffset(2);
        mMinuteWheelView.setItems(Arrays.asList(MINUTES));
        mMinuteWheelView.setSeletion(0);
        mMinuteWheelView.initSelecedAppendStr(mContext.getResources().getString(R.string.minute));
    }

    /**
     * 创建dialog
     * @param context
     * @param title
     * @return
     */
    public static SdPlanTimeDialog create(Context context, String title) {
        SdPlanTimeDialog alarmDialog = new SdPlanTimeDialog(context);
        // Unlike the repeat dialog's create, the title is passed on even when empty; setAlarmTitle
        // ignores only null.
        alarmDialog.setAlarmTitle(title);
        return alarmDialog;
    }

    public SdPlanTimeDialog setAlarmTitle(String alarmTitle) {
        if (txtTitle != null && alarmTitle != null) {
            txtTitle.setText(alarmTitle);
        }
        return this;
    }

    public SdPlanTimeDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 传入需要默认的时间
     */
    public void setDefaultSelect(int hour,int minute){
        // Each wheel is matched by numeric value, not by string, and the loop stops at the first
        // hit. Example: setDefaultSelect(9, 30) selects hour index 9 and minute index 3. A value
        // not in the array, such as minute 15, leaves that wheel at its current selection.
        for (int i = 0; i < HOURS.length; i++) {
            int curHour = Integer.parseInt(HOURS[i]);
            if(curHour==hour){
                Log.i("","setDefaultSelect:i== "+ i);
                mHourWheelView.setSeletion(i);
                break;
            }
        }

        for (int i = 0; i < MINUTES.length; i++) {
            int curMinute = Integer.parseInt(MINUTES[i]);
            if (curMinute == minute){
                Log.i("","setDefaultSelect:i== "+ i);
                mMinuteWheelView.setSeletion(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any tag other than 0 is treated as cancel and only dismisses.
        int viewId = (int) v.getTag();
        if (viewId == 0) {// 确定
            String hourStr = mHourWheelView.getSeletedItem();
            String miuStr = mMinuteWheelView.getSeletedItem();
            // callback is used without a null check, so setOnDialogCallback must be called before
            // OK is tapped. Example: wheels on "9" and "00" give onEnsure(9, 0).
            callback.onEnsure(Integer.parseInt(hourStr),Integer.parseInt(miuStr));
            dismiss();
        } else {// 取消
            dismiss();
        }
    }

    public interface OnDialogCallback {
        void onEnsure(int hour,int minute);// 确定
    }

}
