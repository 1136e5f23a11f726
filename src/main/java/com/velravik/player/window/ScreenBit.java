/*
 * Turns raw touches on one player screen into clicks, camera steering, zoom and drag, and draws an
 * optional selection border over its content. Every event goes to a GestureDetector for taps and
 * also to a TouchEventHandler whose mode is chosen when each gesture starts. Whether a one-finger
 * gesture steers the camera or drags the picture depends on the handler's last zoom scale. The
 * mPtzMoving flag links the move and stop steps, so a stop is sent only after a move has produced
 * a direction.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewGroup;

import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;

/**
 * One screen of the player window: the TextureView a player draws on, with the loading, retry and
 * no-data overlays of Attacher on top. Taps become single and double clicks; a one-finger swipe
 * steers the camera, a pinch zooms and, once zoomed in, a swipe moves the picture.
 */
public class ScreenBit extends Attacher {
    private final int mIndex;
    private final TextureView mTextureView;
    /**
     * Keeps the mode and the zoom and drag state from one touch event to the next, so it lives as
     * long as the screen.
     */
    private final TouchEventHandler mTouchHandler = new TouchEventHandler();
    private final GestureDetector mGestureDetector;
    private final Paint mBorderPaint = new Paint();
    private boolean mShowBorder;
    /**
     * Set by the first move that yields a direction, and cleared only by stopPtz.
     */
    private boolean mPtzMoving;
    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;

    public ScreenBit(Context context, int index) {
        super(context);
        mIndex = index;
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Stroke style, so the border outlines the screen without covering the picture.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
        // onSingleTapConfirmed fires only once the double-tap timeout has passed, so a double tap
        // is reported as one double click and not also as a single click.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnSingleClickListener != null) {
                    mOnSingleClickListener.onSingleClick(ScreenBit.this);
                }
                // Returning true tells the detector the tap was handled, even when no listener is
                // set.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnDoubleClickListener != null) {
                    mOnDoubleClickListener.onDoubleClick(ScreenBit.this);
                }
                return true;
            }
        });
    }

    public int getScreenBitIndex() {
        return mIndex;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public void setOnScreenTouchListener(OnScreenTouchListener listener) {
        mTouchHandler.setOnScreenTouchListener(listener);
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        mOnSingleClickListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    /**
     * Shows or hides the selection border, drawn borderWidth wide in borderColor.
     */
    public void setBorder(boolean show, int borderWidth, int borderColor) {
        mShowBorder = show;
        mBorderPaint.setStrokeWidth(borderWidth);
        mBorderPaint.setColor(borderColor);
        // Redraws so the border appears or disappears at once.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Runs after the children are drawn, so the border lies on top of the video and the
        // overlays.
        super.dispatchDraw(canvas);
        if (mShowBorder) {
            // Insets the rectangle by half the stroke so the whole line stays inside the view;
            // with width 4 the rectangle runs from 2 to width - 2, and the stroke covers 0 to 4 on
            // each edge.
            float half = mBorderPaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event before the switch, so taps are found alongside the
        // steering, zoom and drag handling.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Once zoomed in, a one-finger gesture drags the picture instead of steering the
                // camera.
                if (mTouchHandler.getLastScale() > TouchEventHandler.MIN_SCALE) {
                    mTouchHandler.setMode(TouchEventHandler.MODE_SCALE);
                    mTouchHandler.preDrag(event);
                } else {
                    mTouchHandler.setMode(TouchEventHandler.MODE_PTZ);
                    mTouchHandler.preStartPTZ(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends any steering before the pinch begins, so the camera does
                // not keep moving during a zoom.
                stopPtz();
                mTouchHandler.setMode(TouchEventHandler.MODE_SCALE);
                mTouchHandler.preScale(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchHandler.getMode() == TouchEventHandler.MODE_SCALE) {
                    // In scale mode, two or more fingers zoom and a single remaining finger drags.
                    if (event.getPointerCount() > 1) {
                        mTouchHandler.updateScale(event);
                    } else {
                        mTouchHandler.drag(event);
                    }
                } else if (mTouchHandler.getMode() == TouchEventHandler.MODE_PTZ) {
                    // The |= keeps the flag true even when later moves yield no direction.
                    mPtzMoving |= mTouchHandler.updatePTZ(event) != null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The mode stays scale after a finger lifts, so the finger left on the screen goes
                // on dragging.
                mTouchHandler.stopScale();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A zoom or drag gesture keeps its last point for the next drag; a steering
                // gesture sends its stop.
                if (mTouchHandler.getMode() == TouchEventHandler.MODE_SCALE) {
                    mTouchHandler.saveLastDragPoint(event);
                } else {
                    stopPtz();
                }
                break;
            default:
                break;
        }
        // Always true, so this view receives the rest of every gesture it began.
        return true;
    }

    /**
     * Sends the stop only after a direction was sent, so a plain tap moves nothing.
     */
    private void stopPtz() {
        if (mPtzMoving) {
            mPtzMoving = false;
            mTouchHandler.stopPTZ();
        }
    }
}
