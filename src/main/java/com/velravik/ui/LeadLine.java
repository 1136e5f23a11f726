/*
 * Draws a dotted leader: a large dot near the bottom-left corner, an arc of six small dots rising
 * right from it, and a column of ten small dots up to the top edge. draw mirrors the canvas about
 * the view centre to point this figure in one of four directions.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class LeadLine extends View {
    public static final int DOWN_LEFT = 3;
    public static final int DOWN_RIGHT = 4;
    public static final int UP_LEFT = 1;
    public static final int UP_RIGHT = 2;
    private static final int ARC_DOT_NUMBER = 6;
    private static final int LINE_DOT_NUMBER = 10;
    private int mPaddingDefault = 6;
    private float mBDotRadius = 6f;
    private float mSDotRadius = 1f;
    private float dot_u = 12f;
    private float dot_v = 8f;
    private int mDirection = DOWN_LEFT;

    public LeadLine(Context context) {
        super(context);
    }

    public LeadLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LeadLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDirection(int direction) {
        mDirection = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rx = getMeasuredWidth();
        int ry = getMeasuredHeight();


        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        int dotx = mPaddingDefault, doty = ry - mPaddingDefault;
        canvas.drawCircle(dotx, doty, mBDotRadius, paint);

        // Radius is half the measured width less the padding and the big dot's radius; dot_u and
        // dot_v are recomputed on every draw, so their initial values are never drawn with.
        float dot_r = (rx >> 1) - dotx - mBDotRadius;//radius of the arc
        dot_u = dot_r / ARC_DOT_NUMBER;
        double dd = Math.pow(dot_r, 2);
        float dotxx = 0, dotyy = 0;
        double cx = mPaddingDefault + mBDotRadius + dot_u;
        double cy = doty - dot_r;

        // The centre sits dot_r above the big dot, so the first dot, at x = cx, lands at y = cy +
        // dot_r, level with the big dot; later dots rise along the circle, the sixth at 5/6 of the
        // radius right of cx.
        for (int i = 1; i < (ARC_DOT_NUMBER + 1); i++) {
            dotxx = dotx + mBDotRadius + dot_u * i;
            double xx = Math.pow(dotxx - cx, 2);
            dotyy = (float) (Math.sqrt(dd - xx) + cy);
            canvas.drawCircle(dotxx, dotyy, mSDotRadius, paint);
        }

        // Ten equal steps from the arc's last y, so the tenth dot lands at y = 0, the top edge.
        dot_v = dotyy / LINE_DOT_NUMBER;
        for (int j = 1; j < (LINE_DOT_NUMBER + 1); j++) {
            canvas.drawCircle(dotxx, dotyy - dot_v * j, mSDotRadius, paint);
        }

    }



    @Override
    public void draw(Canvas canvas) {
        // A direction other than the four constants matches no branch, so nothing is drawn,
        // background included.
        if (mDirection == DOWN_LEFT) {
            super.draw(canvas);
        } else if (mDirection == DOWN_RIGHT) {
            canvas.save();
            canvas.scale(-1f, 1f, getWidth()/2, getHeight()/2);
            super.draw(canvas);
            canvas.restore();
        } else if (mDirection == UP_LEFT) {
            canvas.save();
            canvas.scale(1f, -1f, getWidth()/2, getHeight()/2);
            super.draw(canvas);
            canvas.restore();
        } else if (mDirection == UP_RIGHT) {
            canvas.save();
            canvas.scale(-1f, -1f, getWidth()/2, getHeight()/2);
            super.draw(canvas);
            canvas.restore();
        }
    }
}
