/*
 * Bottom-anchored, full-width dialog that lets the user pick one of four alarm levels and confirm
 * it. initView tags each selector row with its index and the OK button with -1. onClick uses that
 * tag to tell a row tap from an OK tap: a row tap moves the check mark and reports onRadioChosen,
 * and an OK tap reports onEnsure with the last chosen index. currPosition is the only selection
 * state; it starts at -1, and select is the only method that changes it. The setters return this
 * so callers can chain create, setOnDialogCallback, selectWhich and show.
 */
package com.zendanor.video.settings.security;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.AlarmLevel;

public class AlarmDialog extends Dialog implements View.OnClickListener {

    private Button okBtn;
    private TextView titleTv;
    private View[] levelSelector;
    private ImageView[] levelSelectorCheck;
    private OnDialogCallback callback;
    /**
     * Index of the checked row, or -1 while nothing has been chosen; onClick treats -1 as closing
     * without a result.
     */
    private int currPosition = -1;

    public AlarmDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R
                .layout.setting_alarm_popup, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        this.setContentView(view, params);
        // A transparent window background, MATCH_PARENT width and BOTTOM gravity together make the
        // inflated layout appear as a full-width sheet at the bottom of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wmlp);
        initView(view);
    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.velravik_setting_alarm_popup_title);

        okBtn = view.findViewById(R.id.velravik_setting_alarm_popup_ok);
        okBtn.setOnClickListener(this);
        // The tag -1 marks the OK button in onClick; row tags are 0 to 3, so the two kinds of view
        // never collide.
        okBtn.setTag(-1);

        levelSelector = new View[4];
        levelSelector[0] = view.findViewById(R.id.velravik_setting_alarm_popup_level_close);
        levelSelector[1] = view.findViewById(R.id.velravik_setting_alarm_popup_level_low);
        levelSelector[2] = view.findViewById(R.id.velravik_setting_alarm_popup_level_medium);
        levelSelector[3] = view.findViewById(R.id.velravik_setting_alarm_popup_level_high);
        levelSelectorCheck = new ImageView[4];
        levelSelectorCheck[0] = view.findViewById(R.id.velravik_setting_alarm_popup_level_close_cb);
        levelSelectorCheck[1] = view.findViewById(R.id.velravik_setting_alarm_popup_level_low_cb);
        levelSelectorCheck[2] = view.findViewById(R.id.velravik_setting_alarm_popup_level_medium_cb);
        levelSelectorCheck[3] = view.findViewById(R.id.velravik_setting_alarm_popup_level_high_cb);

        // Each row's tag is its array index, which onClick unboxes and passes to both select and
        // AlarmLevel.getAlarmLevel.
        for(int i = 0; i < levelSelector.length; i++) {
            levelSelector[i].setOnClickListener(this);
            levelSelector[i].setTag(i);
        }
    }

    public AlarmDialog setAlarmTitle(String title) {

        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }

        return this;
    }

    public AlarmDialog setAlarmTitle(int title) {

        if (titleTv != null) {
            titleTv.setText(title);
        }

        return this;
    }

    public AlarmDialog setOnDialogCallback(OnDialogCallback callback) {

        this.callback = callback;

        return this;
    }

    /**
     * Preselects a row without calling the callback. For example, selectWhich(2) checks the third
     * row and sets currPosition to 2, while a negative value such as -1 leaves the selection
     * unchanged.
     */
    public AlarmDialog selectWhich(int which) {

        if (which >= 0 && which <= levelSelectorCheck.length) {
            select(which);
        }

        return this;
    }

    private void select(int which) {

        if (which >= 0 && which <= levelSelectorCheck.length) {

            currPosition = which;

            // Every check image is redrawn, so only the chosen row shows dot_choose and all others
            // show dot_not_choose.
            for(int i = 0; i < levelSelectorCheck.length; i++) {
                levelSelectorCheck[i].setImageResource(i == which ? R.drawable.dot_choose : R.drawable.dot_not_choose);
            }
        }

    }

    public static AlarmDialog create(Context context, String title) {
        AlarmDialog alarmDialog = new AlarmDialog(context);
        alarmDialog.setAlarmTitle(title);

        return alarmDialog;
    }

    @Override
    public void onClick(View v) {
        // Every view using this listener got an Integer tag in initView, so the cast yields -1 for
        // OK or 0 to 3 for a row.
        int position = (int) v.getTag();
        if (position == -1) {

            // OK with no selection just dismisses. With a selection the dialog does not dismiss
            // itself, so the callback must call dismiss if the dialog should close, and with no
            // callback set OK does nothing.
            if (currPosition == -1) {
                AlarmDialog.this.dismiss();
            } else {

                if (callback != null) {
                    callback.onEnsure(this, currPosition, AlarmLevel.getAlarmLevel(currPosition));
                }

            }

        } else {
            select(position);

            if (callback != null) {
                callback.onRadioChosen(this, position, AlarmLevel.getAlarmLevel(position));
            }
        }
    }

    public interface OnDialogCallback {

        void onRadioChosen(AlarmDialog dialog, int position, AlarmLevel level);

        void onEnsure(AlarmDialog dialog, int position, AlarmLevel level);
    }
}
