/*
 * Draws a ring painted with a sweep gradient of hues and, inside it, a disc filled with the
 * current colour. onSizeChanged sizes the ring's shader and stroke, which onDraw then reads. A
 * touch turns the angle around the centre into a hue at full saturation and value, stores it
 * through setColor and redraws. Down and move events only update the view; the listener hears of
 * the colour only when the finger lifts.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue ring: touching it picks the fully saturated colour at that angle, shown in the centre and
 * passed to the ColorListener.
 */
public class ColorPickerView extends View {

    public interface ColorListener {
        void onColorSelected(int color);
    }

    /**
     * There are seven stops, 60 degrees apart, with red at both ends so the sweep joins without a
     * seam.
     */
    private static final int[] HUES = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = Color.WHITE;
    private ColorListener mColorListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mCenterPaint.setColor(mColor);
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
        mCenterPaint.setColor(color);
        invalidate();
    }

    public void setColorListener(ColorListener listener) {
        mColorListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both the shader and the stroke width are rebuilt for the new size; for a 300 by 300
        // view, the ring is 50 wide.
        mRingPaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
        mRingPaint.setStrokeWidth(Math.min(w, h) / 6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = mRingPaint.getStrokeWidth();
        // For 300 by 300 this gives cx 150, ring 50 and radius 125, so the stroke spans 100 to 150
        // and stays inside the view.
        float radius = Math.min(cx, cy) - ring / 2;
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        // With those numbers the disc has radius 75, leaving a 25-pixel gap before the ring's
        // inner edge at 100.
        canvas.drawCircle(cx, cy, radius - ring, mCenterPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Screen y grows downward, so the angle grows clockwise: a touch right of centre gives
            // 0, and one below it gives 90.
            double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
            // The angle lies in (-180, 180], so 360 - angle is never negative; for example, below
            // centre gives 270 and above centre gives 90, the hues the gradient shows there.
            float hue = (float) ((360 - angle) % 360);
            setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
            if (event.getAction() == MotionEvent.ACTION_UP && mColorListener != null) {
                mColorListener.onColorSelected(mColor);
            }
            // Taking the down event is what makes Android deliver the following move and up events
            // to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
