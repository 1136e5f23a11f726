/*
 * Draws a ring with a knob and turns touches into four-way directions for an OnShakeListener. A
 * press calls onStart and then, like each move, clamps the knob to the ring. It reports centre
 * inside the dead zone and the dominant axis outside it, and report drops repeats. Lifting or
 * cancelling recentres the knob and calls onFinish with no final direction report. onTouchEvent
 * and onDraw share the knob position, where NaN means centre.
 */
package com.zendanor.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A joystick: a ring with a knob that follows the finger. It reports the direction the knob is
 * pushed to; in DIRECTION_4_ROTATE_45 mode the four sectors are centred on up, down, left and
 * right. Moving the knob back into the centre reports DIRECTION_CENTER; releasing it reports
 * onFinish.
 */
public class RockerView extends View {

    public enum CallBackMode {
        /** Report only when the direction changes. */
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        DIRECTION_4_ROTATE_45
    }

    public enum Direction {
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN,
        DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    /** Pushes shorter than this part of the radius count as centre. */
    private static final float DEAD_ZONE = 0.2f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_STATE_CHANGE;
    private OnShakeListener listener;
    private Direction current = Direction.DIRECTION_CENTER;
    /**
     * NaN marks no touch, and onDraw then draws the knob at the centre whatever the view's size.
     */
    private float knobX = Float.NaN;
    private float knobY = Float.NaN;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setColor(Color.argb(0x66, 0x90, 0xA4, 0xAE));
        knobPaint.setColor(Color.rgb(0x00, 0x7D, 0xFF));
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring fills the shorter side: in a 300×200 view the radius is 100 and the knob's
        // radius is 33.3.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawCircle(Float.isNaN(knobX) ? cx : knobX, Float.isNaN(knobY) ? cy : knobY, radius / 3f, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so it does not claim the gesture and no listener is
        // called.
        if (!isEnabled()) {
            return false;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStart();
                }
                // fall through: the first touch already points somewhere
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                double distance = Math.hypot(dx, dy);
                // A push past the ring is scaled back onto it along the same line: dx 200, dy 0
                // with radius 100 puts the knob at dx 100. The dead-zone test below uses the
                // unclamped distance.
                if (distance > radius) {
                    dx = (float) (dx * radius / distance);
                    dy = (float) (dy * radius / distance);
                }
                knobX = cx + dx;
                knobY = cy + dy;
                // With radius 100, any push shorter than 20 px reports centre.
                report(distance < radius * DEAD_ZONE ? Direction.DIRECTION_CENTER : directionOf(dx, dy));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = Float.NaN;
                knobY = Float.NaN;
                // current is reset without calling report, so the next press reports its direction
                // again even if it equals the last one.
                current = Direction.DIRECTION_CENTER;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static Direction directionOf(float dx, float dy) {
        // Ties go to the horizontal axis: dx -50, dy 30 gives left, and dx 10, dy -40 gives up.
        // Screen y grows downward, so positive dy means down.
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx > 0 ? Direction.DIRECTION_RIGHT : Direction.DIRECTION_LEFT;
        }
        return dy > 0 ? Direction.DIRECTION_DOWN : Direction.DIRECTION_UP;
    }

    private void report(Direction direction) {
        // In state-change mode, a direction equal to the last one reported is dropped.
        if (direction == current && callBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE) {
            return;
        }
        current = direction;
        if (listener != null) {
            listener.direction(direction);
        }
    }
}
