/*
 * A segmented progress bar drawn as a row of rectangular blocks, lit up to the current progress,
 * which is set by touching along its x axis. Each constructor installs a touch listener that feeds
 * every event's x to setProgress and brackets the gesture with start and stop callbacks;
 * setProgress stores the value, schedules a redraw and reports it. Drawing and touch mapping use
 * the stored bar width, 300 px unless setBarWidth changes it, not the measured view width.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalSeekBar extends View {

    int blocksCount;
    public final static int START_LEFT = 1,START_RIGHT = 2;
    private OnSeekBarChangeListener mListener;

    private int mDirection = START_LEFT;
    private int mWidth = 300;
    int mProgress = 50;
    int mMax = 100;
    int mBlocksHeight = 8;
    int mBlocksWidth = 24;
    int defaultPadding = 1;

    public HorizontalSeekBar(Context context) {
        super(context);
        firstInflate();
    }

    public HorizontalSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        firstInflate();
    }

    public HorizontalSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstInflate();
    }


    public void firstInflate() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action, down, move and up alike, moves the progress, so on ACTION_DOWN
                // onProgressChanged fires before onStartTrackingTouch; returning true keeps the
                // rest of the gesture coming to this view.
                boolean handled = onTouchReceived(event);

                if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null)
                    mListener.onStartTrackingTouch(HorizontalSeekBar.this);
                if ((event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) && mListener != null)
                    mListener.onStopTrackingTouch(HorizontalSeekBar.this);
                return handled;
            }
        });
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public int getDirection() {
        return mDirection;
    }

    private boolean onTouchReceived(@NonNull MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Maps x over the bar width minus the padding on both sides: at the default width 300, x =
        // 149 gives 149 / 298 = 0.5 and progress 50. Values past the right end are capped at 1,
        // but an x left of the view stays negative and passes through.
        float xProgress = x / (getBarWidth() - defaultPadding * 2);
        xProgress = (xProgress > 1) ? 1f : xProgress;
        this.setProgress((int) (mMax * xProgress));
        return true;
    }

    public void setProgress(int progress) {
        // Values above mMax are dropped silently; negative ones are stored as is, so getProgress
        // reports 0 for START_LEFT but more than mMax for START_RIGHT.
        if (progress > mMax)
            return;
        mProgress = progress;
        // postInvalidate rather than invalidate, so this may be called off the UI thread.
        postInvalidate();
        if (mListener != null)
            mListener.onProgressChanged(this, getProgress());
    }

    public int getProgress() {
        // With START_RIGHT the stored value is mirrored: stored 30 of 100 is reported as 70,
        // matching the white blocks on the right.
        if (mDirection == START_LEFT) {
            return mProgress >= 0 ? mProgress : 0;
        }
        return (mMax - mProgress >= 0) ? (mMax - mProgress) : 0;
    }

    public int getMax() {
        return mMax;
    }

    public void setBarWidth(int width) {
        this.mWidth = width;
    }

    public int getBarWidth() {
        return mWidth;
    }

    public int getDefaultPadding() {
        return defaultPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        blocksCount = calculateBlocksCount();
        drawProgress(canvas);

    }

    public int calculateBlocksCount() {
        // Each block takes a slot of twice mBlocksHeight; the default width 300 gives (300 - 2) /
        // 16 = 18.
        return (getBarWidth() - defaultPadding * 2) / (mBlocksHeight * 2);
    }

    public void drawProgress(Canvas canvas) {
        // Truncates toward zero: 18 blocks at progress 50 of 100 gives 9. Both loops use inclusive
        // bounds, so blocksCount + 1 blocks are drawn, 0 to 9 in one colour and 10 to 18 in the
        // other; the last starts at x = 1 + 16 * 18 = 289 and ends at 297, inside the 300 px bar.
        int progressBlocks = (int) (blocksCount * ((float) mProgress / (float) mMax));
        int barWidth = getBarWidth();
        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        Paint greyPaint = new Paint();
        greyPaint.setColor(0xff888888);
        int startX, startY;
        startX = 0;
        startY = 0;
        if (mDirection == START_LEFT) {
            for (int i = 0; i <= progressBlocks; i++) {
                //每个块的起始位置依次右移 2*blockHeight
                startX = defaultPadding + mBlocksHeight * 2 * i;
                canvas.drawRect(startX, startY, startX + mBlocksHeight, startY + mBlocksWidth, paint);
            }

            for (int i = progressBlocks + 1; i <= blocksCount; i++) {
                //每个块的起始位置依次右移 2*blockHeight
                startX = defaultPadding + mBlocksHeight * 2 * i;
                canvas.drawRect(startX, startY, startX + mBlocksHeight, startY + mBlocksWidth, greyPaint);
            }
        } else {

            // Same geometry with the paints swapped, so blocks up to progressBlocks are grey and
            // the rest white.
            for (int i = 0; i <= progressBlocks; i++) {
                //每个块的起始位置依次右移 2*blockHeight
                startX = defaultPadding + mBlocksHeight * 2 * i;
                canvas.drawRect(startX, startY, startX + mBlocksHeight, startY + mBlocksWidth, greyPaint);
            }

            for (int i = progressBlocks + 1; i <= blocksCount; i++) {
                //每个块的起始位置依次右移 2*blockHeight
                startX = defaultPadding + mBlocksHeight * 2 * i;
                canvas.drawRect(startX, startY, startX + mBlocksHeight, startY + mBlocksWidth, paint);
            }
        }
    }

    public void setOnSeekBarChangeListener(HorizontalSeekBar.OnSeekBarChangeListener l) {
        mListener = l;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(HorizontalSeekBar seekBar, int progress);

        void onStartTrackingTouch(HorizontalSeekBar seekBar);

        void onStopTrackingTouch(HorizontalSeekBar seekBar);
    }
}
