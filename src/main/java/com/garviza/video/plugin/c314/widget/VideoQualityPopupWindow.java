/*
 * Fixed-size popup listing four choices, showing either a quality layout or a speed layout
 * depending on the constructor's type. Its click handlers are wired by ButterKnife through the
 * generated binding class, so whichever layout is inflated must contain all four bound ids. Each
 * handler reports a fixed index to the registered OnQualityClickListener along with the popup
 * itself.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.zendanor.video.util.PxUtil;

public class VideoQualityPopupWindow extends PopupWindow {

    public VideoQualityPopupWindow(Context context, int type) {
        super(context);

        View contentView = null;
        // Type 1 selects the quality layout; any other value selects the speed layout.
        if (type == 1){
            contentView = LayoutInflater.from(context).inflate(R.layout.video_quality_layout, null);
        }else {
            contentView = LayoutInflater.from(context).inflate(R.layout.video_spped_layout, null);
        }


        setContentView(contentView);
        // A background drawable is set so that, together with setOutsideTouchable(true), touches
        // outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        // Binding happens after setContentView, since the generated binding looks the views up in
        // contentView.
        ButterKnife.bind(this, contentView);
        setWidth(PxUtil.dp2px(96));
        setHeight(PxUtil.dp2px(192));
        // Not focusable, so the window underneath keeps key and touch focus while the popup is
        // open.
        setFocusable(false);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @OnClick(R.id.super_quality_rl)
    void clickSuper(){
        // Indices run 0 to 3 in the order super, HD, standard, smooth; every handler does nothing
        // when no listener is set.
        if (onQualityClickListener != null) onQualityClickListener.onQualityClick(this, 0);
    }

    @OnClick(R.id.hd_quality_rl)
    void clickHD(){
        if (onQualityClickListener != null) onQualityClickListener.onQualityClick(this, 1);
    }

    @OnClick(R.id.standard_quality_rl)
    void clickStandard(){
        if (onQualityClickListener != null) onQualityClickListener.onQualityClick(this, 2);
    }

    @OnClick(R.id.smooth_quality_rl)
    void clickSmooth(){
        if (onQualityClickListener != null) onQualityClickListener.onQualityClick(this, 3);
    }

    public interface OnQualityClickListener{
        /**
         * The popup is passed in so the listener can dismiss it after handling the choice.
         */
        void onQualityClick(PopupWindow window, int quality);
    }

    private OnQualityClickListener onQualityClickListener;


    public OnQualityClickListener getOnQualityClickListener() {
        return onQualityClickListener;
    }

    public void setOnQualityClickListener(OnQualityClickListener onQualityClickListener) {
        this.onQualityClickListener = onQualityClickListener;
    }
}
