/*
 * Bottom sheet dialog, inflated from sound_alarm_layout, for choosing one of four alarm levels and
 * confirming the choice. Its four rows and OK button are found by the same ids AlarmDialog uses,
 * and the flow is the same. Row taps update currPosition through select and report onRadioChosen;
 * an OK tap reports onEnsure with currPosition or, if nothing was picked, dismisses the dialog.
 * The callback interface takes a SoundAlarmDialog, so callers of the two dialogs implement
 * separate interfaces. The setters return this so calls can be chained after create.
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

public class SoundAlarmDialog extends Dialog implements View.OnClickListener {

    private Button okBtn;
    private TextView titleTv;
    private View[] levelSelector;
    private ImageView[] levelSelectorCheck;
    private OnDialogCallback callback;
    /**
     * Stays -1 until a row is selected, and it is the only state an OK tap reads.
     */
    private int currPosition = -1;

    public SoundAlarmDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R
                .layout.sound_alarm_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        this.setContentView(view, params);
        // Transparent background, full width and bottom gravity together place the layout as a
        // sheet along the bottom edge of the screen.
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
        // The OK tag -1 cannot clash with the row tags 0 to 3, which is how onClick tells the two
        // kinds of view apart.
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

        for(int i = 0; i < levelSelector.length; i++) {
            levelSelector[i].setOnClickListener(this);
            levelSelector[i].setTag(i);
        }
    }

    public SoundAlarmDialog setAlarmTitle(String title) {

        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }

        return this;
    }

    public SoundAlarmDialog setAlarmTitle(int title) {

        if (titleTv != null) {
            titleTv.setText(title);
        }

        return this;
    }

    public SoundAlarmDialog setOnDialogCallback(OnDialogCallback callback) {

        this.callback = callback;

        return this;
    }

    /**
     * Checks a row up front without notifying the callback; a negative index such as -1 selects
     * nothing and leaves currPosition as it was.
     */
    public SoundAlarmDialog selectWhich(int which) {

        if (which >= 0 && which <= levelSelectorCheck.length) {
            select(which);
        }

        return this;
    }

    private void select(int which) {

        if (which >= 0 && which <= levelSelectorCheck.length) {

            currPosition = which;

            // Every check image is reset, so selecting row 1 after row 3 leaves only row 1 marked.
            for(int i = 0; i < levelSelectorCheck.length; i++) {
                levelSelectorCheck[i].setImageResource(i == which ? R.drawable.dot_choose : R.drawable.dot_not_choose);
            }
        }

    }

    public static SoundAlarmDialog create(Context context, String title) {
        SoundAlarmDialog alarmDialog = new SoundAlarmDialog(context);
        alarmDialog.setAlarmTitle(title);

        return alarmDialog;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in initView; every view that uses this listener has one.
        int position = (int) v.getTag();
        if (position == -1) {

            // OK before any choice closes the dialog. After a choice the dialog stays open and
            // only the callback can close it, so without a callback OK has no effect.
            if (currPosition == -1) {
                SoundAlarmDialog.this.dismiss();
            } else {

                if (callback != null) {
                    callback.onEnsure(this, currPosition, AlarmLevel.getAlarmLevel(currPosition));
                }

            }

        } else {
            // A row tap updates the check marks first, so when the callback runs currPosition
            // already equals position.
            select(position);

            if (callback != null) {
                callback.onRadioChosen(this, position, AlarmLevel.getAlarmLevel(position));
            }
        }
    }

    public interface OnDialogCallback {

        void onRadioChosen(SoundAlarmDialog dialog, int position, AlarmLevel level);

        void onEnsure(SoundAlarmDialog dialog, int position, AlarmLevel level);
    }
}
