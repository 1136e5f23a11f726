/*
 * Bottom-anchored dialog for picking a push interval of 5, 10, 15 or 30 minutes. Every clickable
 * view carries an int tag that onClick dispatches on: -1 for the ensure button, -2 for cancel, and
 * 0 to 3 for the four options. Choosing an option, by tap or through selectWhich or selectValue,
 * goes through select, which records currPosition and redraws the check marks. Ensure passes the
 * chosen minutes to the callback, or only dismisses when there is no callback or no choice yet.
 * The setters return the dialog, so they can be chained after create.
 */
package com.garviza.video.plugin.c314.setting.pushMsg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.R;

public class PushDurationDialog extends Dialog implements View.OnClickListener {
    private TextView titleTv;
    private Button cancelBtn;
    private Button okBtn;


    private View[] levelSelector;
    private ImageView[] levelSelectorCheck;

    private OnDialogCallback callback;

    /**
     * -1 means nothing is chosen yet, and ensure then only dismisses.
     */
    private int currPosition = -1;

     /**
      * Minute values of the options by position; the labels are built from these numbers followed
      * by the minute_gap string.
      */
     private int[] itemArray = {5, 10, 15, 30};

    public interface OnDialogCallback {
        void onEnsure(PushDurationDialog dialog, int pushDurationValue);
    }

    public PushDurationDialog(Context context) {
        super(context, R.style.common_dialog_style);

        LayoutInflater mInflater = getLayoutInflater();
        View customView = mInflater.inflate(R.layout.setting_push_dialog_duration, null);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(customView, params);

        //设置Dialog背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // After the content is set, the window is widened to match the parent and pinned to the
        // bottom, on a transparent background so only the inflated layout shows.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);


        initView(customView);
    }

    @SuppressLint("SetTextI18n")
    private void initView(View contentView) {
        titleTv = contentView.findViewById(R.id.velravik_setting_alarm_popup_title);

        okBtn = contentView.findViewById(R.id.setting_push_dialog_duration_ensure);
        okBtn.setOnClickListener(this);
        // Negative tags keep the buttons apart from the option tags 0 to 3 set at the end of
        // initView.
        okBtn.setTag(-1);
        cancelBtn = contentView.findViewById(R.id.setting_push_dialog_duration_cancel);
        cancelBtn.setOnClickListener(this);
        cancelBtn.setTag(-2);

        levelSelector = new View[4];
        levelSelector[0] = contentView.findViewById(R.id.setting_push_dialog_duration_item1);
        levelSelector[1] = contentView.findViewById(R.id.setting_push_dialog_duration_item2);
        levelSelector[2] = contentView.findViewById(R.id.setting_push_dialog_duration_item3);
        levelSelector[3] = contentView.findViewById(R.id.setting_push_dialog_duration_item4);

        levelSelectorCheck = new ImageView[4];
        levelSelectorCheck[0] = contentView.findViewById(R.id.setting_push_dialog_duration_item1_cb);
        levelSelectorCheck[1] = contentView.findViewById(R.id.setting_push_dialog_duration_item2_cb);
        levelSelectorCheck[2] = contentView.findViewById(R.id.setting_push_dialog_duration_item3_cb);
        levelSelectorCheck[3] = contentView.findViewById(R.id.setting_push_dialog_duration_item4_cb);


        String mUnitStr = getContext().getString(R.string.minute_gap);
        TextView tv1 = contentView.findViewById(R.id.setting_push_dialog_duration_item1_text);
        tv1.setText(itemArray[0] + mUnitStr);
        TextView tv2 = contentView.findViewById(R.id.setting_push_dialog_duration_item2_text);
        tv2.setText(itemArray[1] + mUnitStr);
        TextView tv3 = contentView.findViewById(R.id.setting_push_dialog_duration_item3_text);
        tv3.setText(itemArray[2] + mUnitStr);
        TextView tv4 = contentView.findViewById(R.id.setting_push_dialog_duration_item4_text);
        tv4.setText(itemArray[3] + mUnitStr);

        for (int i = 0; i < levelSelector.length; i++) {
            levelSelector[i].setOnClickListener(this);
            levelSelector[i].setTag(i);
        }
    }

    public PushDurationDialog setAlarmTitle(String title) {
        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public PushDurationDialog setAlarmTitle(int titleStrRes) {
        if (titleTv != null) {
            titleTv.setText(titleStrRes);
        }
        return this;
    }

    public PushDurationDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }


    public PushDurationDialog selectWhich(int which) {
        // Accepts 0 up to the array length, but select drops anything past 3, so 4 changes
        // nothing.
        if (which >= 0 && which <= levelSelectorCheck.length) {
            select(which);
        }

        return this;
    }

    public PushDurationDialog selectValue(int val) {
        // Maps a minute value back to its position; for example, 15 selects position 2. A value
        // not in itemArray leaves the current choice unchanged.
        if (val == itemArray[0]){
            select(0);
        } else if (val == itemArray[1]) {
            select(1);
        } else if (val == itemArray[2]) {
            select(2);
        } else if (val == itemArray[3]) {
            select(3);
        }
        return this;
    }

    private void select(int position) {
        // Out-of-range positions are ignored and the previous choice stays. Otherwise every check
        // is redrawn, so exactly one shows dot_choose.
        if (position >= 0 && position < levelSelectorCheck.length) {
            currPosition = position;

            for (int i = 0; i < levelSelectorCheck.length; i++) {
                levelSelectorCheck[i].setImageResource((i == position) ? R.drawable.dot_choose : R.drawable.dot_not_choose);
            }
        }
    }
    public static PushDurationDialog create(Context context) {
        return new PushDurationDialog(context);
    }

    @Override
    public void onClick(View v) {
        // Every view wired to this listener gets an int tag in initView, so the cast holds. For
        // example, tapping the third option (tag 2) and then ensure calls onEnsure(this, 15).
        int tag = (int) v.getTag();
        if (tag == -1) {
            if (callback != null && currPosition >= 0 && currPosition <4) {
                // The dialog stays open after onEnsure; it is handed to the callback instead.
                callback.onEnsure(this, itemArray[currPosition]);
            } else {
                dismiss();
            }

        } else if (tag == -2) {

            dismiss();
        } else {

            select(tag);
        }
    }
}
