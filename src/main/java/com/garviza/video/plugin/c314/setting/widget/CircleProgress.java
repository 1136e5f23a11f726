/*
 * Draws a ring-shaped progress arc with a sweep gradient and round caps, starting from the top of
 * the view. onSizeChanged derives the radius, the bounding oval and the gradient from the view
 * size, padding and line width, and it also recomputes the small angular offset. onDraw rotates
 * the canvas by that offset and sweeps an angle proportional to progress out of 100. Progress can
 * be set at once or animated by a reused ValueAnimator, and a listener hears of changes.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {
    // 画笔的padding值
    private int mPadding = 40;

    // 画笔的宽度
    private int mLineWidth = 80;
    /**
     * One animator is reused for every animated change, so a new animation is refused while one is
     * still active.
     */
    private ValueAnimator animator;

    // 当前进度
    private float mFloatAngleProgress = 95.0f;
    private int mRadius = 0;
    private int mCenterX = 0;
    private int mCenterY = 0;
    /**
     * Angular offset in degrees, set by calcOffsetDegree and used by onDraw for both the rotation
     * and the arc start.
     */
    private float mOffsetDegree;
    /**
     * Last whole-number progress reported during an animation, used to avoid reporting the same
     * integer twice.
     */
    private int mLastIntValue = 0;
    private RectF mOval = new RectF();
    private OnProgressChangedListener mProgressListener;
    // 画笔的颜色
    private int mStartColor = Color.argb(0xFF, 0x00, 0x00, 0xFF);
    private int mEndColor = Color.argb(0xFF, 0xDC, 0xDC, 0xDC);

    private Paint mPaint = new Paint();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mPaint.setAntiAlias(true);
        // 定义画笔为空心画笔
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        animator = new ValueAnimator();
    }

    public void setProgressListener(OnProgressChangedListener mProgressListener) {
        this.mProgressListener = mProgressListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 需要画园，计算圆的半径
        mRadius = (Math.min(w, h) - mPadding * 2 - mLineWidth) / 2;

        mCenterX = w / 2;
        mCenterY = h / 2;

        // 定义RectF
        mOval.left = mCenterX - mRadius;
        mOval.right = mCenterX + mRadius;
        mOval.top = mCenterY - mRadius;
        mOval.bottom = mCenterY + mRadius;
        // The gradient is built here only, so colors set later take effect the next time the size
        // changes.
        SweepGradient sweepGradient = new SweepGradient(mCenterX, mCenterY, new int[]{mStartColor, mEndColor}, null);
        mPaint.setShader(sweepGradient);
        calcOffsetDegree();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After this rotation an arc that starts at mOffsetDegree begins at the top of the view,
        // and the gradient's seam sits just before that start instead of under the arc.
        canvas.rotate(-90.0f - mOffsetDegree, mCenterX, mCenterY);
        // Progress maps linearly onto the circle; the default 95 gives 342 degrees.
        float angle = (mFloatAngleProgress / 100.0f) * 360.0f;
        canvas.drawArc(mOval, mOffsetDegree, angle, false, mPaint);
    }

    public int getCurrentProgress() {
        // Rounds the animated float, for example 94.6 gives 95.
        return Math.round(mFloatAngleProgress);
    }

    public void setCurrentProgress(int mAngleProgress) {
        this.mFloatAngleProgress = mAngleProgress;
        if (mProgressListener != null) {
            // The listener hears the requested value on every call, even when it is unchanged.
            mProgressListener.onProgressChange(mAngleProgress);
        }
        invalidate();
    }

    public void setCurrentProgress(int mAngleProgress, long duration) {
        // A call made during a running animation is dropped, not queued.
        if (animator.isStarted() || animator.isRunning()) {
            return;
        }
        // Seeding with the current rounded value keeps the first animation frame from reporting
        // the starting value again.
        mLastIntValue = getCurrentProgress();
        animator.setFloatValues(mFloatAngleProgress, mAngleProgress);
        animator.setDuration(duration);
        // The reused animator would otherwise keep the listeners from earlier calls and update
        // several times per frame.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFloatAngleProgress = (float) animation.getAnimatedValue();
                // The listener fires only when the rounded value crosses an integer, so animating
                // from 20 to 25 reports 21, 22, 23, 24 and 25 once each.
                if (mLastIntValue != getCurrentProgress()) {
                    mLastIntValue = getCurrentProgress();
                    if (mProgressListener != null) {
                        mProgressListener.onProgressChange(mLastIntValue);
                    }
                }
                invalidate();
            }
        });
        animator.start();
    }

    // Extra degrees so the rounded line caps do not overlap at the start of the arc
    private void calcOffsetDegree() {
        // radius times 6.3 approximates the circumference (2 pi r), and dividing by 360 and
        // rounding up gives whole pixels per degree; half the line width is the radius of a round
        // cap. With radius 120 and width 80 this gives ceil(756 / 360) = 3, then ceil(40 / 3) =
        // 14, plus 1 makes 15 degrees.
        double diametralLength = mRadius * 6.3;
        double angleStep = Math.ceil(diametralLength / 360.0);
        double offsetDistance = mLineWidth / 2.0;
        mOffsetDegree = (float)(Math.ceil(offsetDistance / angleStep)) + 1.0f;
    }

    public int getPadding() {
        return mPadding;
    }

    public void setPadding(int padding) {
        // The radius is not recomputed here, so the offset still uses the radius from the last
        // size change.
        this.mPadding = padding;
        calcOffsetDegree();
        invalidate();
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.mLineWidth = lineWidth;
        // The stroke width and the offset follow at once, but the radius and oval keep the old
        // width until the next size change.
        mPaint.setStrokeWidth(lineWidth);
        calcOffsetDegree();
        invalidate();
    }

    public int getStartColor() {
        return mStartColor;
    }

    public void setStartColor(int mStartColor) {
        this.mStartColor = mStartColor;
        invalidate();
    }

    public int getEndColor() {
        return mEndColor;
    }

    public void setEndColor(int mEndColor) {
        this.mEndColor = mEndColor;
        invalidate();
    }

    /**
     * Receives whole-number progress from both setCurrentProgress overloads.
     */
    public static abstract class OnProgressChangedListener {
        public abstract void onProgressChange(int progress);
    }
}
