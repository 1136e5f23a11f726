/*
 * TextView that, on top of its normal text, paints a left and a right string next to each other
 * around the horizontal middle, each with its own paint. Sizes and colours come from XML
 * attributes, with fallback values when they are absent.
 */
package com.zendanor.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garviza.video.plugin.R;

public class CalenderTextView extends TextView {

    Paint leftPain, rightPain, dividePain;
    /**
     * Fallback sizes in pixels, used when the size attributes are missing.
     */
    private final float leftTextSize = 32;
    private final float divideTextSize = 34;
    private final float rightTextSize = 20;
    private String right_text = "";
    private int right_text_color;
    private float right_text_size;
    private String left_text = "";
    private int left_text_color;
    private float left_text_size;
    private String divide_text;
    private int divide_text_color;
    private float divide_text_size;

    public CalenderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before init, because init copies these fields into the paints.
        // After that, only the texts can change, through the setters.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalenderTextView, defStyleAttr, 0);
        right_text = a.getString(R.styleable.CalenderTextView_calender_rightText);
        right_text_color = a.getColor(R.styleable.CalenderTextView_calender_rightTextColor, 0xFFFFFFFF);
        right_text_size = a.getDimension(R.styleable.CalenderTextView_calender_rightTextSize, rightTextSize);
        left_text = a.getString(R.styleable.CalenderTextView_calender_leftText);
        left_text_color = a.getColor(R.styleable.CalenderTextView_calender_leftTextColor, 0xFFFFFFFF);
        left_text_size = a.getDimension(R.styleable.CalenderTextView_calender_leftTextSize, leftTextSize);
        divide_text = a.getString(R.styleable.CalenderTextView_calender_divideText);
        divide_text_color = a.getColor(R.styleable.CalenderTextView_calender_divideTextColor, 0xFFFFFFFF);
        divide_text_size = a.getDimension(R.styleable.CalenderTextView_calender_divideTextSize, divideTextSize);
        // The TypedArray must be recycled once all values are read.
        a.recycle();
        init();

    }

    public CalenderTextView(Context context) {
        // Every constructor ends in the three-argument one with defStyleAttr 0, so attribute
        // reading and paint setup happen exactly once.
        this(context, null);
    }

    public CalenderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // The paints are built once; later changes to size or colour fields would not reach them.
        leftPain = new Paint();
        leftPain.setTextSize(left_text_size);
        leftPain.setColor(left_text_color);
        leftPain.setAntiAlias(false);
        leftPain.setTextAlign(Paint.Align.RIGHT);

        rightPain = new Paint();
        rightPain.setTextSize(right_text_size);
        rightPain.setColor(right_text_color);
        rightPain.setAntiAlias(false);


        dividePain = new Paint();
        dividePain.setTextSize(divide_text_size);
        dividePain.setColor(divide_text_color);
        dividePain.setAntiAlias(false);
        leftPain.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // With width 400, left text 60 px wide and right text 30 px wide: w1 = 200 - 60 = 140 and
        // w2 = 30. The left text is drawn from 170 to 230 and the right text starts at 230, so the
        // pair meets at the middle plus w2.
        float w1 = getWidth() / 2 - leftPain.measureText(left_text);
        Paint.FontMetrics fontMetrics = leftPain.getFontMetrics();
        // Ascent is negative, so this moves the baseline below centre. For example, height 100 and
        // ascent -30 give a baseline of 50 + 15 = 65.
        float h1 = getHeight() / 2 - fontMetrics.ascent / 2;
        float w2 = rightPain.measureText(right_text);
        canvas.drawText(left_text, w1 + w2, h1, leftPain);
        canvas.drawText(right_text, getWidth() / 2 + w2, h1, rightPain);
        // Schedules another draw straight away, so the view keeps redrawing. This is also what
        // makes text set by the setters appear.
        invalidate();
    }

    /**
     * These setters do not invalidate; the new text shows on the next draw, which onDraw keeps
     * scheduling.
     */
    public void setLeft_text(String left_text) {
        this.left_text = left_text;
    }

    public void setRight_text(String right_text) {
        this.right_text = right_text;
    }


}
