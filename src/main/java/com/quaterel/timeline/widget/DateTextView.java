/*
 * Draws a day and month pair around the view's centre, on top of any ordinary text. setDate clears
 * that text, pads both numbers to two digits and redraws. Any later setText call clears the date
 * again.
 */
package com.quaterel.timeline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quaterel.timeline.util.DensityUtil;

public class DateTextView extends AppCompatTextView {
    Paint dayPaint;
    Paint monthPaint;
    String day = "";
    String month = "";

    public DateTextView(Context context) {
        this(context, null);
    }

    public DateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        dayPaint = new Paint();
        dayPaint.setTextSize(DensityUtil.dp2px(getContext(), 20));
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        dayPaint.setColor(-1);
        dayPaint.setAntiAlias(true);

        monthPaint = new Paint();
        monthPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
        monthPaint.setColor(-1);
        monthPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting the day's measured width right-aligns it to end 10dp right of centre,
        // exactly where the month starts. For example, with width 200 and 10dp = 30px, the day
        // ends at x = 130. Both baselines sit 8dp below the vertical centre.
        canvas.drawText(day, getWidth() / 2 + DensityUtil.dp2px(getContext(), 10) - dayPaint.measureText(day), getHeight() / 2 + DensityUtil.dp2px(getContext(),8), dayPaint);
        canvas.drawText(month, getWidth() / 2 + DensityUtil.dp2px(getContext(), 10), getHeight() / 2 + DensityUtil.dp2px(getContext(), 8), monthPaint);
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Every text change wipes the date, including the setText("") inside setDate, so setDate
        // must assign the date after that call.
        day = "";
        month = "";
    }

    public void setDate(int day, int month) {
        setText("");
        // Pads to two digits: day 5 becomes "05/" and month 12 stays "12".
        if (day < 10) {
            this.day = "0" + day + "/";
        } else {
            this.day = day + "/";
        }
        if (month < 10) {
            this.month = "0" + month;
        } else {
            this.month = month + "";
        }
        invalidate();
    }
}
