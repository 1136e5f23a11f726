/*
 * Makes the base SeekBar lay out along the view's height by swapping width and height in its
 * measure and size callbacks. onDraw rotates the canvas so the horizontal bar draws upright.
 * Touches are mapped by the class itself from the y position to a progress value.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the minimum at the bottom, the maximum at the top.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are swapped, then the measured size is swapped back, so a bar measured 200
        // wide by 40 high ends up 40 wide and 200 high.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class receives the swapped size, matching the horizontal layout it draws in.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 and then shifting by the height puts the bar's start at the bottom and
        // its end at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /**
     * The touch height sets the progress.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                // For example, with height 200, no padding and a touch at y 50, the fraction is
                // (200 - 50) / 200 = 0.75; a zero or negative height gives 0.
                float fraction = height <= 0 ? 0 : (getHeight() - getPaddingBottom() - event.getY()) / height;
                // The clamp keeps touches in the padding or outside the view within 0 to max; with
                // max 100, 0.75 gives 75.
                setProgress(Math.round(Math.max(0f, Math.min(1f, fraction)) * getMax()));
                // Hands the current size to onSizeChanged again, with zeros for the old size,
                // after the progress has changed.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        // While enabled, every event is consumed, including those that change nothing; a disabled
        // bar returns false above.
        return true;
    }
}
