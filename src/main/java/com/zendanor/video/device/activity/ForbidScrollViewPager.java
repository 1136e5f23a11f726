/*
 * ViewPager whose swiping can be turned off completely and, when turned on, ignores touches that
 * land inside one chosen view. Both touch hooks use the same test. With scrolling off they neither
 * consume nor intercept anything. With scrolling on, a touch whose raw screen point falls in the
 * forbidden view's cached rectangle is passed over.
 */
package com.zendanor.video.device.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ForbidScrollViewPager extends ViewPager {
    /**
     * Starts false, so the pager does not swipe until setCanScroll(true) is called.
     */
    private boolean mIsCanScroll = false;

    private Rect mForbidViewRect;
    private View mForbidView;

    public ForbidScrollViewPager(Context context) {
        super(context);
    }

    public ForbidScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.mIsCanScroll = isCanScroll;
        // Clears the cached rectangle so the forbidden view's screen position is measured again on
        // the next touch.
        mForbidViewRect = null;
    }

    public void setTouchForbidView(View view) {
        this.mForbidView = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsCanScroll) {
            // Raw coordinates are relative to the screen, the same frame as getLocationOnScreen
            // below.
            if (isTouchInForbidViewRect((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsCanScroll) {
            if (isTouchInForbidViewRect((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } else {
            return mIsCanScroll;
        }

    }

    private boolean isTouchInForbidViewRect(int touchX, int touchY) {
        if (mForbidView == null) {
            return false;
        }
        // Computed once and reused until setCanScroll clears it. For example, a view at (0, 900)
        // that measures 1080 by 200 gives Rect(0, 900, 1080, 1100).
        if (mForbidViewRect == null) {
            int[] forbidViewLocation = new int[2];
            mForbidView.getLocationOnScreen(forbidViewLocation);
            int x = forbidViewLocation[0];
            int y = forbidViewLocation[1];
            mForbidViewRect = new Rect(x, y, x + mForbidView.getMeasuredWidth(), y + mForbidView.getMeasuredHeight());
        }
        return mForbidViewRect.contains(touchX, touchY);
    }
}
