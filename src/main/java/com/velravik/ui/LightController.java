/*
 * A light control panel inflated from a layout: a mode button and lead line, plus a cancel button,
 * colour picker, seek bar and reset toggle that show only in edit mode. changeMode swaps the
 * button icon and child visibility for off, on and edit, using icons setIcon can replace.
 * setLightParams moves the whole view so the lead line meets an anchor point, using the size
 * recorded in onSizeChanged. The reset toggle keeps its pressed state as a Boolean in the button's
 * tag.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class LightController extends RelativeLayout {

    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    public static final int MODE_EDIT = 2;
    public static int MODE_COUNT = 3;
    int leadLineWidth, leadLineHeight, defaultPadding;
    private LeadLine mLeadLine;
    private ColorPickerView mColorPickerView;
    private VerticalSeekBar mSeekBar;
    private ImageButton mBtnController;
    private ImageButton mButtonCancel;
    private ImageButton mBtnResetLight;
    private int mMode = MODE_OFF;
    int measuredWidth, measuredHeight;
    volatile PointF mAnchor = new PointF();
    private volatile int mDirection;
    private OnResetLightingClickListener mOnResetLightingClickListener;
    /**
     * Flips the Boolean tag, reports the new state to the external listener, then updates the
     * icon; the tag must already hold a Boolean, as inflateLayout and resetLight ensure, since a
     * null tag fails on unboxing.
     */
    private View.OnClickListener getInnerResetLightingListener() {
        return new View.OnClickListener(){
            @Override
            public void onClick(View v){
                v.setTag(!(boolean)v.getTag());
                if (mOnResetLightingClickListener != null)
                    mOnResetLightingClickListener.onClick((boolean)v.getTag());
                syncResetBtnStatus((ImageButton)v);
            }
        };
    }

    public void syncResetBtnStatus(ImageButton ib){
        if ((boolean)ib.getTag()){
            ib.setImageResource(R.drawable.light_press);
        } else {
            ib.setImageResource(R.drawable.light_nomal);
        }
    }

    public interface OnResetLightingClickListener{
        public void onClick(boolean press);
    }



    /**
     * Icon resources read by changeMode; setIcon replaces them, but they show only on the next
     * changeMode call.
     */
    private int light_on = R.drawable.light_on;
    private int light_off = R.drawable.light_off;
    private int switch_on = R.drawable.switch_on2;


    public LightController(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LightController(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LightController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    protected void inflateLayout(Context context) {
        inflate(context, R.layout.light_controller, this);
        mColorPickerView = findViewById(R.id.colorPickerView);
        mSeekBar = findViewById(R.id.seek_bar);
        mBtnController = findViewById(R.id.btn_controller);
        mButtonCancel = findViewById(R.id.btn_cancel);

        mBtnResetLight = findViewById(R.id.btn_reset_light);
        // Starting at false means the first click flips it to true and shows the pressed icon.
        mBtnResetLight.setTag(false);
        mBtnResetLight.setOnClickListener(getInnerResetLightingListener());

        mLeadLine = findViewById(R.id.lead_line);
        leadLineWidth = Utils.dp2px(getContext(), 40);
        leadLineHeight = Utils.dp2px(getContext(), 36);
        defaultPadding = Utils.dp2px(getContext(), 54);
        // Called last, after every child is found, so the initial off state can set their icons
        // and visibility.
        changeMode(MODE_OFF);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Read by updateLightParams; both stay 0 until the first size change, so positioning
        // before layout uses only the dp offsets.
        measuredWidth = w;
        measuredHeight = h;
    }

    public void setLightParams(float x, float y, int direction) {
        mDirection = direction;
        mAnchor.x = x;
        mAnchor.y = y;
        updateLightParams(mAnchor.x, mAnchor.y, mDirection);
    }

    /**
     * Moves the view's top-left to the point as given, with no lead-line offset and no direction
     * change.
     */
    public void setLightParams(float x, float y) {
        setXY(x, y);
        invalidate();
    }

    public void updateLightParams(float x, float y, int direction) {
        int leadline2left;
        if (direction == LeadLine.DOWN_LEFT) {
            mLeadLine.setTranslationY(0);
            // The view shifts left by half of width minus lead-line width and up by half its
            // height plus defaultPadding: width 300 px, a 120 px lead line at 3x density and x =
            // 500 give leadline2left 90 and view x 410.
            leadline2left = (measuredWidth - leadLineWidth) >> 1;
            setXY(x - leadline2left, y - measuredHeight / 2 - defaultPadding);
        } else if (direction == LeadLine.DOWN_RIGHT) {
            mLeadLine.setTranslationY(0);
            leadline2left = (measuredWidth + leadLineWidth) >> 1;
            setXY(x - leadline2left, y - measuredHeight / 2 - defaultPadding);
        } else if (direction == LeadLine.UP_RIGHT) {
            // The UP cases lift the lead line by the button height plus the lead-line height and
            // place the view 2 * defaultPadding lower than the DOWN cases.
            mLeadLine.setTranslationY(-(mBtnController.getMeasuredHeight() + leadLineHeight));
            leadline2left = (measuredWidth + leadLineWidth) >> 1;
            setXY(x - leadline2left, y - (measuredHeight / 2 - defaultPadding));
        } else if (direction == LeadLine.UP_LEFT) {
            mLeadLine.setTranslationY(-(mBtnController.getMeasuredHeight() + leadLineHeight));
            leadline2left = (measuredWidth - leadLineWidth) >> 1;
            setXY(x - leadline2left, y - (measuredHeight / 2 - defaultPadding));
        }
        // An unknown direction leaves the position alone but still reaches the lead line, which
        // then draws nothing.
        mLeadLine.setDirection(direction);
        invalidate();
    }


    private void setXY(float x, float y) {
        this.setX(x);
        this.setY(y);
    }

    public void setIcon(int on, int off, int turnOn) {
        light_on = on;
        light_off = off;
        switch_on = turnOn;
    }

    public void resetLight(boolean reset){
        // Sets the state and icon without calling the reset listener, unlike a click.
        mBtnResetLight.setTag(reset);

        syncResetBtnStatus(mBtnResetLight);
    }

    public void changeMode(int mode) {
        mMode = mode;
        // A mode outside the three constants is still stored but changes no icon or visibility.
        switch (mode) {
            case MODE_OFF:
                mBtnController.setImageResource(light_off);
                mButtonCancel.setVisibility(INVISIBLE);
                mColorPickerView.setVisibility(INVISIBLE);
                mSeekBar.setVisibility(INVISIBLE);
                mLeadLine.setVisibility(VISIBLE);
                mBtnResetLight.setVisibility(INVISIBLE);
                break;
            case MODE_ON:
                mBtnController.setImageResource(light_on);
                mButtonCancel.setVisibility(INVISIBLE);
                mColorPickerView.setVisibility(INVISIBLE);
                mSeekBar.setVisibility(INVISIBLE);
                mLeadLine.setVisibility(VISIBLE);
                mBtnResetLight.setVisibility(INVISIBLE);
                break;
            case MODE_EDIT:
                mBtnController.setImageResource(switch_on);
                mButtonCancel.setVisibility(VISIBLE);
                mColorPickerView.setVisibility(VISIBLE);
                mSeekBar.setVisibility(VISIBLE);
                mLeadLine.setVisibility(INVISIBLE);
                mBtnResetLight.setVisibility(VISIBLE);
                break;
        }
    }

    public int next(int lastMode) {
        // Cycles 0, 1, 2 and back: with MODE_COUNT at 3, next(2) is 0.
        return (lastMode + 1) % MODE_COUNT;
    }

    public int getMode() {
        return mMode;
    }


    public void setOnModeControllerButtonClick(OnClickListener lt) {
        mBtnController.setOnClickListener(lt);
    }


    public void setOnCancelClick(OnClickListener lt) {
        mButtonCancel.setOnClickListener(lt);
    }



    public float getBrightness() {
        return mSeekBar.getProgress();
    }

    /**
     * 设置当前亮度
     *
     * @param value 亮度值
     */
    public void setBrightness(float value) {
        if (mSeekBar.getProgress() != value) {
            // The cast truncates toward zero, so 42.7 sets 42.
            mSeekBar.setProgress((int) value);
        }
    }

    public int getColor() {
        return mColorPickerView.getColor();
    }

    public void setColor(int color) {
        mColorPickerView.setColor(color);
    }

    public void setOnBrightnessProgressChangedListener(VerticalSeekBar.OnSeekBarChangeListener listener) {
        mSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnColorSelectedListener(ColorPickerView.ColorListener listener) {
        mColorPickerView.setColorListener(listener);
    }

    public void setOnResetClickListener(OnResetLightingClickListener listener) {
        mOnResetLightingClickListener = listener;
    }

    public int getAnchorWidth() {
        // Both read laid-out sizes, so they return 0 before the first layout.
        return Math.max(mBtnController.getWidth(), mLeadLine.getWidth());
    }

    public int getAnchorHeight() {
        return mBtnController.getHeight() + mLeadLine.getHeight();
    }


}
