/*
 * Connects NewMsgPicActivity to its layout: the constructor looks up each required view by id in
 * the source view, stores it in the target's fields, and wires the back button and cloud-buy views
 * to the target's click handlers through debouncing listeners. unbind reverses this by clearing
 * the target's fields and detaching both listeners, so it must follow construction and can succeed
 * only once per binding.
 */
package com.zendanor.video.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class NewMsgPicActivity_ViewBinding<T extends NewMsgPicActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener, since the listeners on the back button
     * and cloud-buy views reference the target.
     */
    private View btnBackView;
    private View cloudBuyView;

    @UiThread
    public NewMsgPicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.cloudNotOpenRl = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_layout, "field 'cloudNotOpenRl'", LinearLayout.class);
        target.tvCloudState = Utils.findRequiredViewAsType(source, R.id.tv_cloud_state, "field 'tvCloudState'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBackBtn'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackBtn();
            }
        });
        target.mRlTitleBar = Utils.findRequiredView(source, R.id.rl_portrait_title_bar, "field 'mRlTitleBar'");

        // The cloud-buy view gets a click handler but no target field, so only this class holds a
        // reference to it.
        view = Utils.findRequiredView(source, R.id.cloud_buy, "method 'onClickBuyCloud'");
        cloudBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBuyCloud();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cloudNotOpenRl = null;
        target.tvCloudState = null;
        target.mBtnBack = null;
        target.mRlTitleBar = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;

        cloudBuyView.setOnClickListener(null);
        cloudBuyView = null;

        this.target = null;
    }
}
