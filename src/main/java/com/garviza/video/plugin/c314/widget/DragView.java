/*
 * Floating view that the user drags around the screen with one finger, and that reports a quick
 * tap as a click. It reads the full display size once at construction. onTouchEvent then moves the
 * view by rewriting its leftMargin and topMargin, so it must sit inside a RelativeLayout.
 * ACTION_DOWN stores the finger's offset from the current margins and the press time. ACTION_MOVE
 * uses that offset to place the view, and ACTION_UP checks the elapsed time against a 100 ms limit
 * before firing OnClickCallListener.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.util.DensityConverter;

public class DragView extends RelativeLayout {
    /**
     * Full display size in pixels, including system bars, from getRealSize; these are the bounds
     * used when clamping margins.
     */
    private int screenWidth,screenHight;
    private Context mContext;

    public interface OnClickCallListener{
        void onClickCall(View view);
    }

    public void setOnClickCallListener(OnClickCallListener onClickCallListener){
        this.onClickCallListener = onClickCallListener;
    }

    private OnClickCallListener onClickCallListener;
    /**
     * Every constructor reads the display size the same way, and only here, so the bounds reflect
     * the display at creation time.
     */
    public DragView(Context context) {
        super(context);
        mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHight = point.y;
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHight = point.y;
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHight = point.y;
    }

    /**
     * Offset between the raw touch point and the view's margins at ACTION_DOWN, which keeps the
     * grabbed point under the finger while moving; downTime is the press timestamp in
     * milliseconds.
     */
    private int xDelta, yDelta;
    private long downTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used so the values do not shift as the view itself moves
        // under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int distanceX = 0, distanceY = 0;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                // The cast requires RelativeLayout params; a parent of another layout type makes
                // it throw ClassCastException.
                final RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) getLayoutParams();
                // Example: a finger at x=300 over a leftMargin of 250 gives xDelta 50, so a later
                // move to x=500 sets leftMargin to 450.
                xDelta = x - lParams.leftMargin;
                yDelta = y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                distanceX = x - xDelta;
                distanceY = y - yDelta;
                // a short press counts as a click
                if((System.currentTimeMillis() - downTime) < 100){
                    if(onClickCallListener != null){
                        onClickCallListener.onClickCall(DragView.this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                int distance_X = x - xDelta;
                int distance_Y = y - yDelta;
                // A negative position clamps to 0 on each axis, keeping the view off the left and
                // top edges.
                layoutParams.leftMargin = distance_X<0?0:distance_X;
                layoutParams.topMargin = distance_Y>=0?distance_Y:0;
                // keep the view inside the screen
                if (distance_X>screenWidth-DensityConverter.dp2px(mContext,65)) {
                    layoutParams.leftMargin = screenWidth-DensityConverter.dp2px(mContext,65);
                }
                if (distance_Y>screenHight-DensityConverter.dp2px(mContext,140)) {
                    layoutParams.topMargin = screenHight-DensityConverter.dp2px(mContext,140);
                }
                LogUtil.e("GRAG","xDistance : "+distance_X+" yDistance: "+distance_Y+" screenWidth : "+screenWidth+" screenHight : "+screenHight);
                // Reassigning the params triggers a new layout pass, which is what actually moves
                // the view.
                setLayoutParams(layoutParams);
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture (MOVE and UP) coming to
        // this view.
        return true;

    }
}
