/*
 * Builds and lays out the player screens, and passes playback states and taps between the player
 * and those screens. bindScreenType must run before anything that touches the screens: until then
 * the lists are empty, and the index helpers and listener setters have nothing to act on. A data
 * index is turned into a screen index by taking it modulo the screen count. integrate and split
 * only change mIsIntegrate and mIntegrateIndex and then request a layout of window_2, whose
 * measure and layout read those fields. Tap listeners are routed through inner forwarders, so the
 * outer ones can be set or replaced at any time.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The screen layout of SPlayer. It holds one ScreenBit per screen of the bound ScreenType (four in
 * a 2x2 grid for Four, one otherwise) inside window_2, shows either all of them (split) or one
 * filling the window (integrated), and routes loading, timeout and no-data states to the screen
 * they concern. Channel layouts get a divider cover over the single screen that draws the channel
 * grid and remembers the tapped channel.
 */
public class WindowController extends FrameLayout {

    public interface OnWindowUpdateListener {
        void onWindowUpdate();
    }

    /**
     * Width divided by height; a value of 0 or less turns off deriving the height in onMeasure.
     */
    private float mAspectRatio;
    /**
     * Fractions of the device screen size used by getWindowWidth and getWindowHeight.
     */
    private float mWidthProportion;
    private float mHeightProportion;
    /**
     * Border width in pixels and colour as an ARGB value; both are read whenever setScreenSelected
     * runs.
     */
    private int mBorderWidth = 4;
    private int mBorderColor = Color.YELLOW;
    private final ScreenGrid mWindow2;
    /**
     * Kept in step: a TextureView in mSurfaces has the same index as its ScreenBit here.
     */
    private final List<ScreenBit> mScreens = new ArrayList<>();
    private final List<TextureView> mSurfaces = new ArrayList<>();
    private ScreenType mScreenType;
    /**
     * True before binding, and stays true for any single-screen type.
     */
    private boolean mIsIntegrate = true;
    private int mIntegrateIndex = 0;
    /**
     * Stays null unless the bound type is Channel or MultiChannel, so callers of
     * getMultiDividerCover must allow for null.
     */
    private MultiDividerCover mMultiDividerCover;
    private OnConnectListener mOnConnectListener;
    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnWindowUpdateListener mOnWindowUpdateListener;
    private SPlayer.OnChangeSourceListener mOnChangeSourceListener;

    public WindowController(Context context, float aspectRatio, float widthProportion, float heightProportion) {
        super(context);
        mAspectRatio = aspectRatio;
        mWidthProportion = widthProportion;
        mHeightProportion = heightProportion;
        mWindow2 = new ScreenGrid(context);
        addView(mWindow2, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Without an exact height the window takes its height from the width and the aspect ratio.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width of 1080 with a ratio of 16/9 gives a height of 607; under AT_MOST 500
        // it becomes 500, and the result is then imposed exactly on the children.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAspectRatio > 0) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / mAspectRatio);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Builds the screens: four for Four, which starts split, and one for every other type, which
     * is integrated from the start.
     */
    public void bindScreenType(ScreenType screenType) {
        mScreenType = screenType;
        // Only Four gets more than one screen; every other type gets a single screen at index 0.
        int count = screenType == ScreenType.Four ? 4 : 1;
        for (int i = 0; i < count; i++) {
            ScreenBit screenBit = new ScreenBit(getContext(), i);
            // These forwarders read the outer listener fields on each tap, so listeners set after
            // binding still get the taps.
            screenBit.setOnSingleClickListener(mInnerSingleClick);
            screenBit.setOnDoubleClickListener(mInnerDoubleClick);
            mScreens.add(screenBit);
            mSurfaces.add(screenBit.getTextureView());
            mWindow2.addView(screenBit);
        }
        // Four starts split, showing all four screens; every other type starts integrated.
        mIsIntegrate = count == 1;
        if (screenType == ScreenType.Channel || screenType == ScreenType.MultiChannel) {
            mMultiDividerCover = new MultiDividerCover(getContext());
            // Added after window_2, so the cover is drawn above the screen and gets each touch
            // before it.
            addView(mMultiDividerCover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private final OnSingleClickListener mInnerSingleClick = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (mOnSingleClickListener != null) {
                mOnSingleClickListener.onSingleClick(v);
            }
        }
    };

    private final OnDoubleClickListener mInnerDoubleClick = new OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {
            if (mOnDoubleClickListener != null) {
                mOnDoubleClickListener.onDoubleClick(v);
            }
        }
    };

    public List<ScreenBit> getScreensContainer() {
        return mScreens;
    }

    public List<TextureView> getSurfaceViewContainer() {
        return mSurfaces;
    }

    public View getWindow_2() {
        return mWindow2;
    }

    public MultiDividerCover getMultiDividerCover() {
        return mMultiDividerCover;
    }

    public boolean isIntegrate() {
        return mIsIntegrate;
    }

    public int getIntegrateIndex() {
        return mIntegrateIndex;
    }

    /**
     * The screen a data index is shown on.
     */
    public int getScreenIndex(int dataIndex) {
        // Example: with four screens, data index 5 maps to screen 1; any negative index maps to
        // screen 0.
        return dataIndex < 0 ? 0 : dataIndex % mScreens.size();
    }

    /**
     * Shows only the given screen, filling the window.
     */
    public void integrate(int screenIndex) {
        // Neither method lays out on its own: they only set the fields that ScreenGrid reads in
        // measure and layout, then request that pass and tell the change-source listener the new
        // integrated state.
        mIntegrateIndex = screenIndex;
        mIsIntegrate = true;
        mWindow2.requestLayout();
        notifyChangeSource();
    }

    public void split() {
        // A single-screen window stays integrated even when asked to split; mIntegrateIndex is
        // left as it is and is ignored while the grid shows.
        mIsIntegrate = mScreens.size() == 1;
        mWindow2.requestLayout();
        notifyChangeSource();
    }

    private void notifyChangeSource() {
        if (mOnChangeSourceListener != null) {
            mOnChangeSourceListener.onChange(mIsIntegrate);
        }
    }

    public void update() {
        requestLayout();
        if (mOnWindowUpdateListener != null) {
            mOnWindowUpdateListener.onWindowUpdate();
        }
    }

    /**
     * The listener is called on each global layout of the view tree from then on, until the caller
     * removes it.
     */
    public void addOnWindowLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        mWindow2.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Draws the channel grid on the divider cover.
     */
    public void multiDraw(List<MultiChannel> channels) {
        if (mMultiDividerCover != null) {
            mMultiDividerCover.setChannels(channels);
        }
    }

    /**
     * Borders the given screen and clears the others; the border shows only when showBorder.
     */
    public void setScreenSelected(ScreenBit selected, boolean showBorder) {
        // Every screen gets a call, so any earlier selection loses its border in the same pass.
        for (ScreenBit screenBit : mScreens) {
            screenBit.setBorder(screenBit == selected && showBorder, mBorderWidth, mBorderColor);
        }
    }

    private ScreenBit screenOf(int dataIndex) {
        // Checks for an empty list first, because getScreenIndex divides by the screen count, and
        // before binding that count is zero.
        return mScreens.isEmpty() ? null : mScreens.get(getScreenIndex(dataIndex));
    }

    /**
     * needDraw shows the thumbnail and the loading progress on the screen of that index; false
     * takes them away.
     */
    public void setOnLoading(int index, String thumbPath, boolean needDraw) {
        ScreenBit screenBit = screenOf(index);
        if (screenBit == null) {
            return;
        }
        if (needDraw) {
            screenBit.onShowLoadThumb(thumbPath);
            screenBit.onShowLoadPb();
        } else {
            screenBit.onHideLoadThumb();
            screenBit.onHideLoadPd();
        }
    }

    public void notifyScreenBitOnPlaying(int index) {
        ScreenBit screenBit = screenOf(index);
        if (screenBit != null) {
            screenBit.onPlaying();
        }
    }

    /**
     * Shows the retry panel on that screen; its retry goes to the OnConnectListener.
     */
    public void onTimeout(int index) {
        ScreenBit screenBit = screenOf(index);
        if (screenBit != null && mOnConnectListener != null) {
            // Passes the data index and not the screen index, so a retry reports the stream that
            // timed out.
            screenBit.onTimeout(index, mOnConnectListener);
        }
    }

    public void onStop(int index) {
        ScreenBit screenBit = screenOf(index);
        if (screenBit != null) {
            screenBit.onHideLoadPd();
        }
    }

    public void notifyScreenNoData(int index) {
        ScreenBit screenBit = screenOf(index);
        if (screenBit != null) {
            screenBit.onNoDataView();
        }
    }

    public void notifyScreenDeviceOffine(int index, String alias) {
        ScreenBit screenBit = screenOf(index);
        if (screenBit != null) {
            screenBit.onDeviceOffineView(alias);
        }
    }

    /**
     * Stops every screen's loading progress.
     */
    public void release() {
        // Hides only the progress indicators; the screens, lists and listeners stay in place.
        for (ScreenBit screenBit : mScreens) {
            screenBit.onHideLoadPd();
        }
    }

    public float getWindowWidth() {
        // Example: a device screen 1080 wide with a proportion of 0.5 gives 540.
        return Utils.screenWidth(getContext()) * mWidthProportion;
    }

    public float getWindowHeight() {
        return Utils.screenHeight(getContext()) * mHeightProportion;
    }

    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    public void setProportion(float widthProportion, float heightProportion) {
        mWidthProportion = widthProportion;
        mHeightProportion = heightProportion;
        requestLayout();
    }

    public void setSelectedBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
    }

    public void setSelectedBorderColor(int colorRes) {
        // Takes a colour resource id and resolves it once here, so a later change to the theme
        // does not reach the border.
        mBorderColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setOnScreenTouchListener(OnScreenTouchListener listener) {
        // Only the screens that exist at the time of the call get the listener, so call this after
        // bindScreenType.
        for (ScreenBit screenBit : mScreens) {
            screenBit.setOnScreenTouchListener(listener);
        }
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        mOnSingleClickListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public void setOnWindowUpdateListener(OnWindowUpdateListener listener) {
        mOnWindowUpdateListener = listener;
    }

    public void setOnChangeSourceListener(SPlayer.OnChangeSourceListener listener) {
        mOnChangeSourceListener = listener;
    }

    public void setOnConnectListener(OnConnectListener listener) {
        mOnConnectListener = listener;
    }

    /**
     * window_2: lays its screens out as a 2x2 grid, or only the integrated one over the whole area.
     */
    private class ScreenGrid extends ViewGroup {
        ScreenGrid(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            // The 2x2 grid is used only when split and with more than one child; otherwise each
            // child gets the full area.
            boolean grid = !mIsIntegrate && getChildCount() > 1;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Hidden screens are INVISIBLE, not GONE, so they are still measured and laid out
                // at full size, ready to be shown again.
                child.setVisibility(grid || i == mIntegrateIndex ? VISIBLE : INVISIBLE);
                // Example: a 1080x608 window gives each grid cell 540x304; an odd width of 1081
                // also gives 540, leaving one pixel column unused.
                child.measure(MeasureSpec.makeMeasureSpec(grid ? width / 2 : width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(grid ? height / 2 : height, MeasureSpec.EXACTLY));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            boolean grid = !mIsIntegrate && getChildCount() > 1;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Cells fill row by row: child 3 lands at column 1, row 1, that is at (540, 304)
                // in the example above.
                int left = grid ? (i % 2) * child.getMeasuredWidth() : 0;
                int top = grid ? (i / 2) * child.getMeasuredHeight() : 0;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Drawn over a channel screen: the lines between the channel cells and their numbers. A tap
     * selects the channel under it and passes the tap on to the screen.
     */
    public static class MultiDividerCover extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Starts empty, so nothing is drawn or hit-tested until channels are set.
         */
        private List<MultiChannel> mChannels = Collections.emptyList();
        /**
         * Stays 0 until channels are set or a cell is tapped.
         */
        private int mSelectedChannel;

        public MultiDividerCover(Context context) {
            super(context);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(28);
        }

        void setChannels(List<MultiChannel> channels) {
            mChannels = channels;
            // An empty list keeps the last selection; otherwise the first cell is selected.
            if (!channels.isEmpty()) {
                mSelectedChannel = channels.get(0).getChannel();
            }
            invalidate();
        }

        public int getSelectedChannel() {
            return mSelectedChannel;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                for (MultiChannel channel : mChannels) {
                    // Bounds are half-open, so a point on a shared edge belongs to the right or
                    // lower cell; where cells overlap, the last matching one wins, and a tap
                    // outside every cell keeps the current selection.
                    if (event.getX() >= channel.getLeft() && event.getX() < channel.getLeft() + channel.getWidth()
                            && event.getY() >= channel.getTop() && event.getY() < channel.getTop() + channel.getHeight()) {
                        mSelectedChannel = channel.getChannel();
                    }
                }
            }
            // Returning false on the down event lets the screen below take the whole gesture; the
            // cover sees only that first event of it.
            return false;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A single cell needs no dividers or number, so nothing is drawn for fewer than two
            // cells.
            if (mChannels.size() < 2) {
                return;
            }
            for (MultiChannel channel : mChannels) {
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(channel.getLeft(), channel.getTop(), channel.getLeft() + channel.getWidth(),
                        channel.getTop() + channel.getHeight(), mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                // The number sits 12 px right of and 36 px below the cell corner; the 36 px leaves
                // room for the 28 px text above its baseline.
                canvas.drawText(String.valueOf(channel.getChannel()), channel.getLeft() + 12, channel.getTop() + 36, mPaint);
            }
        }
    }
}
