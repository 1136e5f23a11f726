/*
 * Touch events drive the wheel. ACTION_DOWN starts tracking, and while tracking each scroll change
 * moves the highlight to the row nearest the centre. ACTION_UP or ACTION_CANCEL starts settleTask,
 * which polls until scrolling stops, then snaps and notifies. Call setOffset before setItems,
 * because the padding, the measured height and every index conversion read offset. Call setItems
 * before setSeletion or getSeletedItem, since both index into the padded list.
 */
package com.garviza.video.plugin.c314.setting.cruise.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garviza.video.plugin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: 2 * offset + 1 rows show, the middle one is the selection. The item
 * list is padded with offset blank rows at each end, so a selected index counts those rows
 * (getSeletedIndex and setSeletion don't). After the user's scroll settles, the wheel snaps to
 * the nearest row and tells the listener.
 */
public class WheelView extends ScrollView {

    /** Told the selected row, counting the leading blank rows, each time a scroll settles. */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    /**
     * Converted to pixels once in the constructor; every row and scroll step uses that pixel
     * height.
     */
    private static final int ROW_HEIGHT_DP = 40;
    private static final int SETTLE_CHECK_MS = 50;

    private final LinearLayout rows;
    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    private int offset = 1;
    private int selectedIndex = 1;
    private String appendStr = "";
    private boolean tracking;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Re-posts itself every SETTLE_CHECK_MS until two readings match, so a fling is allowed to
     * finish first, e.g. readings 300, 320, 320 settle on the third check.
     */
    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, SETTLE_CHECK_MS);
                return;
            }
            tracking = false;
            // With density 2 (itemHeight 80) and scrollY 130: 130/80 = 1.625 rounds to position 2,
            // the wheel snaps to 160, and selectedIndex becomes 2 + offset.
            int position = positionAt(getScrollY());
            smoothScrollTo(0, position * itemHeight);
            selectedIndex = position + offset;
            highlight(selectedIndex);
            if (onWheelViewListener != null) {
                // selectedIndex counts the leading blank rows, so this is the real item's text.
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (ROW_HEIGHT_DP * getResources().getDisplayMetrics().density);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Text shown after the selected item, e.g. a unit. */
    public void initSelecedAppendStr(String appendStr) {
        this.appendStr = appendStr;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Each pass adds one blank row at each end: offset 2 with 3 items gives 7 rows.
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        rows.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            rows.addView(tv);
        }
        // Reuses the current selectedIndex. Its default of 1 matches the default offset of 1, so
        // the first real item is highlighted.
        highlight(selectedIndex);
        requestLayout();
    }

    /** Selects the item at position (not counting the blank rows) and scrolls to it. */
    public void setSeletion(final int position) {
        selectedIndex = position + offset;
        highlight(selectedIndex);
        // Posted so the scroll runs after layout has sized the rows. Scrolling to position *
        // itemHeight puts that item in the middle row, because offset blank rows sit above it.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a height of exactly 2 * offset + 1 rows, e.g. 120dp for offset 1, whatever the
        // parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            tracking = true;
            // Cancels a pending settle so a new drag is not snapped partway through.
            removeCallbacks(settleTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Gives the first settle check a reading to compare against.
            lastScrollY = getScrollY();
            postDelayed(settleTask, SETTLE_CHECK_MS);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // tracking stays true through the fling after release and is cleared in settleTask before
        // the snap, so the snap's own scrolling does not re-run the highlight.
        if (tracking) {
            highlight(positionAt(t) + offset);
        }
    }

    private int positionAt(int scrollY) {
        // Index of the last real item. For 3 items with offset 1, the size is 5 and last is 2, so
        // a blank row can never be chosen.
        int last = items.size() - offset * 2 - 1;
        int position = Math.round(scrollY / (float) itemHeight);
        return Math.max(0, Math.min(position, last));
    }


    private void highlight(int index) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView tv = (TextView) rows.getChildAt(i);
            // Blank padding rows are never marked selected, even when index points at one.
            boolean selected = i == index && !items.get(i).isEmpty();
            // appendStr is shown only on the selected row; the other rows show the bare item.
            tv.setText(selected ? items.get(i) + appendStr : items.get(i));
            tv.setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.main_bg_ok_color_light) : Color.GRAY);
        }
    }
}
