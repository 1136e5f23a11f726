/*
 * Hosts a Ruler child that is one day wide plus one view width, so scroll 0 puts midnight under
 * the centre line. It converts between scroll pixels and millisecond positions at 60 dp per hour.
 * The record and face lists set dayStart to the local midnight of the last time given, and all
 * offsets count from it. When a drag ends, settle is posted and pushed back while a fling scrolls,
 * then calls select, which stops a playing video and plays the first playable stretch ending at or
 * after the target. While the video plays, tick advances the position every second.
 */
package com.zendanor.video.widget.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.zendanor.video.device.bean.CloudRecordInfo;
import com.zendanor.video.util.DensityConverter;
import com.zendanor.video.widget.timeline.callback.OnControllListener;
import com.zendanor.video.widget.timeline.callback.OnScrollToTimeListener;
import com.zendanor.video.widget.timeline.callback.OnVideoStateOkListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The 24-hour ruler under a recording player. The time under the centre line is the position;
 * recorded stretches and alarm moments are drawn on the ruler. Letting go of a drag, or
 * scrollToTime, stops the video and plays the stretch at or after the position; while the video
 * plays the ruler moves along at the play rate. Positions are milliseconds from midnight, record
 * and alarm times milliseconds since the epoch.
 */
public class CustomerScrollView extends HorizontalScrollView implements OnVideoStateOkListener {
    /**
     * 86,400,000 ms; positions are clamped to 0..DAY.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static final long TICK = 1000;
    /**
     * settle waits this long after the last scroll change, so a fling selects once, after it
     * stops, and not on every frame.
     */
    private static final long SETTLE_DELAY = 300;

    private final Ruler ruler;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint centerPaint = new Paint();
    private OnScrollToTimeListener onScrollToTimeListener;
    private OnControllListener onControllListener;
    private final List<TimeAreaInfo> areas = new ArrayList<>();
    private final List<TimePointInfo> points = new ArrayList<>();
    /**
     * -1 until a record or point time is given; while it is negative no stretch is found and the
     * ruler draws only hour marks.
     */
    private long dayStart = -1;
    private boolean openCloud;
    private boolean drawWarnAllArea;
    private boolean canScroll = true;
    private boolean playing;
    private boolean landscape;
    private boolean touching;
    /**
     * True from finger-up until settle runs, telling onScrollChanged that scrolling now comes from
     * a fling.
     */
    private boolean settling;
    private double playRate = 1;
    /**
     * The last position set by moveTo; during a drag it differs from the scroll offset, and
     * onSizeChanged restores the scroll from it.
     */
    private long position;

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            settling = false;
            // Reads the position back from the scroll offset, because a drag or fling moves the
            // view without updating position.
            select(positionOfScroll(), true);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
            // Reposts itself, so it runs until advance, startScroll, stopScroll, a touch,
            // initScroll or destory removes it.
            handler.postDelayed(this, TICK);
        }
    };

    public CustomerScrollView(Context context) {
        this(context, null);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        ruler = new Ruler(context);
        addView(ruler);
        centerPaint.setColor(Color.rgb(0xFA, 0x2A, 0x2D));
        centerPaint.setStrokeWidth(DensityConverter.dp2px(context, 2));
    }

    public void setOnscrollToTimeListener(OnScrollToTimeListener listener) {
        onScrollToTimeListener = listener;
    }

    public void setOnControllListener(OnControllListener listener) {
        onControllListener = listener;
    }

    /** The day's recordings; only alarm clips can be played unless continuous cloud recording is open. */
    public void setRecordInfoList(ArrayList<CloudRecordInfo> recordList, long cloudCreateTime, boolean isOpenCloud) {
        openCloud = isOpenCloud;
        areas.clear();
        if (recordList != null) {
            for (CloudRecordInfo info : recordList) {
                // setDay runs for each record, so dayStart ends at the midnight of the last
                // record's start. A null or empty list clears the stretches but keeps the previous
                // day.
                areas.add(new TimeAreaInfo(info));
                setDay(info.getStartTime());
            }
        }
    }

    public void init() {
        // setRecordInfoList does not invalidate the ruler, so call this after setting the records.
        ruler.invalidate();
    }

    public void initScroll() {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(settle);
        settling = false;
        // Resets position without scrolling, so the view stays where it is until the next moveTo.
        position = 0;
    }

    public void setDrawWarnAllArea(boolean drawWarnAllArea) {
        this.drawWarnAllArea = drawWarnAllArea;
        ruler.invalidate();
    }

    /** clips: the screen plays alarm moments as clips; continuous playback stays as the record list set it. */
    public void setFaceInfoList(ArrayList<TimePointInfo> list, boolean clips) {
        points.clear();
        if (list != null) {
            for (TimePointInfo point : list) {
                points.add(point);
                // Each point also resets dayStart, so a point from another day moves every offset
                // onto that day.
                setDay(point.getTime());
            }
        }
        ruler.invalidate();
    }

    /** clips: the alarm moment plays as its clip even where continuous playback is open. */
    public void moveToPlayWarnMsgPlace(TimePointInfo point, boolean needPlay, boolean clips) {
        setDay(point.getTime());
        // With dayStart at local midnight, an alarm at 08:30:00 gives an offset of 30,600,000 ms.
        long offset = point.getTime() - dayStart;
        if (needPlay) {
            select(offset, false, clips);
        } else {
            moveTo(offset);
        }
    }

    public void moveToFirstWarnMsgPlace() {
        if (!points.isEmpty() && dayStart >= 0) {
            select(points.get(0).getTime() - dayStart, false);
        }
    }

    /** 0 only moves back to midnight; any other position selects what is there. */
    public void scrollToTime(long selectTime) {
        // Negative times are treated like 0.
        if (selectTime <= 0) {
            moveTo(0);
        } else {
            select(selectTime, false);
        }
    }

    /** Moves along with the playing video; false keeps the ruler still (single clips). */
    public void startScroll(boolean needScroll) {
        handler.removeCallbacks(tick);
        if (needScroll) {
            // The first advance comes a full TICK after the start, not at once.
            handler.postDelayed(tick, TICK);
        }
    }

    public void startScrollWithNoScroll(boolean needScroll) {
        startScroll(needScroll);
    }

    /** videoState names why the video stopped; the ruler stays where it is. */
    public void stopScroll(int videoState) {
        handler.removeCallbacks(tick);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** The time per second of video: 0.0625 plays 16 seconds in one. */
    public void setPlayRate(double playRate) {
        // A zero or negative rate falls back to 1, which keeps TICK / playRate finite.
        this.playRate = playRate > 0 ? playRate : 1;
    }

    public void horizontal() {
        landscape = true;
        ruler.invalidate();
    }

    public void vertical() {
        landscape = false;
        ruler.invalidate();
    }

    public void destory() {
        // Removes every runnable and message posted on this handler and drops the listeners, so
        // select then only moves the ruler.
        handler.removeCallbacksAndMessages(null);
        onControllListener = null;
        onScrollToTimeListener = null;
    }

    @Override
    public void onPlayOk() {
        playing = true;
    }

    @Override
    public void onStopOk() {
        playing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true swallows the touch without passing it to the scroll view, so the ruler
        // cannot be dragged.
        if (!canScroll) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A new touch cancels the tick and any pending settle, so neither the playback
                // advance nor a queued select fights the finger.
                handler.removeCallbacks(tick);
                handler.removeCallbacks(settle);
                settling = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                settling = true;
                // Even a tap without movement posts settle, which then reselects the position
                // under the centre line.
                handler.postDelayed(settle, SETTLE_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only after finger-up is settle pushed back, so a fling selects once, SETTLE_DELAY after
        // its last frame; moveTo scrolls at other times leave it alone.
        if (!touching && settling) {
            handler.removeCallbacks(settle);
            handler.postDelayed(settle, SETTLE_DELAY);
        }
        if (onScrollToTimeListener != null) {
            // Reports on every scroll change, from drags and moveTo alike; for example, 3,723,000
            // ms is reported as 01:02:03.
            onScrollToTimeListener.onScrollToTime(format(positionOfScroll()));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ruler's width depends on this view's width, so the ruler is measured again and the
        // scroll is recomputed from position.
        ruler.requestLayout();
        moveTo(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The line is drawn in content coordinates, so adding getScrollX keeps it fixed in the
        // middle of the visible area.
        float x = getScrollX() + getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), centerPaint);
    }

    /** Stops what plays, then plays the stretch at or after target; past now only reports it. */
    void select(long target, boolean byHand) {
        select(target, byHand, false);
    }

    private void select(long target, boolean byHand, boolean clip) {
        // previous is captured before moveTo changes position, and it is passed to both the stop
        // and the play calls.
        long previous = position;
        moveTo(target);
        if (onControllListener == null) {
            return;
        }
        if (playing) {
            onControllListener.onStopVideo(target, previous, byHand);
        }
        // When the target is later than the current time, the listener gets onOutOfLimit and
        // nothing plays, though the ruler has already moved there.
        if (dayStart >= 0 && dayStart + target > System.currentTimeMillis()) {
            onControllListener.onOutOfLimit();
            return;
        }
        TimeAreaInfo area = areaAtOrAfter(target);
        if (area == null) {
            return;
        }
        // A target inside the stretch plays from the target, while a target in a gap jumps ahead:
        // 10:00 with the next stretch at 10:05–10:20 starts at 10:05.
        long start = Math.max(target, area.getStartTime() - dayStart);
        moveTo(start);
        // The next stretch is searched from 1 ms past this one's end, and its absolute start, or 0
        // when there is none, is passed on.
        TimeAreaInfo next = areaAtOrAfter(area.getEndTime() - dayStart + 1);
        onControllListener.onPlayVideo(start, previous, next == null ? 0 : next.getStartTime(), byHand,
                openCloud && !clip ? 0 : 1, area.getStartTime());
    }

    private void advance() {
        // Each tick moves TICK / playRate ms: one second at rate 1, sixteen seconds at 0.0625.
        long target = position + (long) (TICK / playRate);
        TimeAreaInfo area = areaAtOrAfter(position);
        // Inside the current stretch the ruler just moves on. Past its end, select plays the next
        // stretch if one exists. Otherwise the tick stops and a playing video is stopped at the
        // target.
        if (area != null && target <= area.getEndTime() - dayStart) {
            moveTo(target);
        } else if (area != null && areaAtOrAfter(target) != null) {
            select(target, false);
        } else {
            handler.removeCallbacks(tick);
            if (onControllListener != null && playing) {
                onControllListener.onStopVideo(target, position, false);
            }
        }
    }

    private TimeAreaInfo areaAtOrAfter(long offset) {
        if (dayStart < 0) {
            return null;
        }
        TimeAreaInfo found = null;
        for (TimeAreaInfo area : areas) {
            // Skips stretches that can't be played or that end before offset. Of the rest, the
            // earliest start wins, which is a stretch containing offset whenever one exists.
            if (!isPlayable(area) || area.getEndTime() - dayStart < offset) {
                continue;
            }
            if (found == null || area.getStartTime() < found.getStartTime()) {
                found = area;
            }
        }
        return found;
    }

    private boolean isPlayable(TimeAreaInfo area) {
        // Planned recordings count only when cloud recording is open or drawWarnAllArea is set,
        // and every other record type always counts.
        return openCloud || drawWarnAllArea || area.getRecordType() != RecordType.PLAN_RECORD;
    }

    private void moveTo(long offset) {
        // At 3 px per dp, 60 dp is 180 px per hour, so 01:30 (5,400,000 ms) scrolls to 270 px.
        position = Math.max(0, Math.min(DAY, offset));
        scrollTo((int) (position * pxPerMs()), 0);
    }

    private long positionOfScroll() {
        // The inverse of moveTo's conversion, truncated to whole milliseconds.
        return (long) (getScrollX() / pxPerMs());
    }

    private double pxPerMs() {
        return DensityConverter.dp2px(getContext(), 60) / 3600000.0;
    }

    private void setDay(long time) {
        // Midnight is computed in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dayStart = calendar.getTimeInMillis();
    }

    static String format(long offset) {
        long seconds = offset / 1000;
        // Hours are not wrapped, so DAY formats as 24:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The drawn day: hour marks, the stretches (planned blue, alarm orange) and alarm points (red). */
    private class Ruler extends View {
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint areaPaint = new Paint();
        private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Ruler(Context context) {
            super(context);
            linePaint.setTextSize(DensityConverter.dp2px(context, 10));
            pointPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Adding the host's width leaves half a width before midnight and half after 24:00, so
            // both ends can reach the centre line at the maximum scroll of one day.
            int padding = CustomerScrollView.this.getWidth();
            setMeasuredDimension((int) (DAY * pxPerMs()) + padding, DensityConverter.dp2px(getContext(), 56));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Everything is shifted by half the host's width, so time t sits under the centre line
            // when scrollX equals t in pixels.
            float left = CustomerScrollView.this.getWidth() / 2f;
            float height = getHeight();
            linePaint.setColor(landscape ? Color.WHITE : Color.DKGRAY);
            for (TimeAreaInfo area : areas) {
                if (!isPlayable(area) || dayStart < 0) {
                    continue;
                }
                // Planned stretches are drawn blue and all others orange, in the lower half of the
                // ruler.
                areaPaint.setColor(area.getRecordType() == RecordType.PLAN_RECORD
                        ? Color.rgb(0x00, 0x7D, 0xFF) : Color.rgb(0xFF, 0xA7, 0x26));
                canvas.drawRect(left + (float) ((area.getStartTime() - dayStart) * pxPerMs()), height / 2,
                        left + (float) ((area.getEndTime() - dayStart) * pxPerMs()), height, areaPaint);
            }
            for (TimePointInfo point : points) {
                if (dayStart >= 0) {
                    // Points sit at three quarters of the height, with a radius of a tenth of it.
                    canvas.drawCircle(left + (float) ((point.getTime() - dayStart) * pxPerMs()), height * 0.75f, height / 10, pointPaint);
                }
            }
            for (int hour = 0; hour <= 24; hour++) {
                float x = left + (float) (hour * 3600000L * pxPerMs());
                canvas.drawLine(x, 0, x, height / 2, linePaint);
                // Every second hour from 00:00 to 24:00 is labelled, in white in landscape and
                // dark grey otherwise.
                if (hour % 2 == 0) {
                    canvas.drawText(String.format(Locale.US, "%02d:00", hour), x + 4, height / 3, linePaint);
                }
            }
        }
    }
}
