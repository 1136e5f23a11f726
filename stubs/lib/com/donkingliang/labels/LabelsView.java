/*
 * Stub: builds one TextView per string in a LinearLayout (horizontal by default); a tap marks only
 * that label selected and reports it to the listener, always with isSelect true.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the LabelsView library (not served in any reachable registry): a row of text
 * labels; tapping one selects it and tells the listener.
 */
public class LabelsView extends LinearLayout {
    private OnLabelSelectChangeListener listener;

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final String text = labels.get(i);
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setText(text);
            label.setPadding(16, 8, 16, 8);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(getChildAt(j) == label);
                    }
                    if (listener != null) {
                        listener.onLabelSelectChange(label, text, true, position);
                    }
                }
            });
            addView(label);
        }
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
