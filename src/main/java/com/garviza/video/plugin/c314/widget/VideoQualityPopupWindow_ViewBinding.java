/*
 * ButterKnife view binding for VideoQualityPopupWindow, created when ButterKnife.bind is called on
 * that popup. The constructor finds each of the four clickable rows in the inflated layout and
 * attaches a debouncing listener that forwards to the matching click method on the target. unbind
 * reverses this and may be called only once.
 */
package com.garviza.video.plugin.c314.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class VideoQualityPopupWindow_ViewBinding<T extends VideoQualityPopupWindow> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
     */
    protected T target;

    /**
     * This field and the three below each hold one bound row, kept so unbind can detach its
     * listener.
     */
    private View view2131231540;

    private View view2131231099;

    private View view2131231532;

    private View view2131231517;

    @UiThread
    public VideoQualityPopupWindow_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the inflated layout, naming the
        // method in the message.
        view = Utils.findRequiredView(source, R.id.super_quality_rl, "method 'clickSuper'");
        view2131231540 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSuper();
            }
        });
        view = Utils.findRequiredView(source, R.id.hd_quality_rl, "method 'clickHD'");
        view2131231099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHD();
            }
        });
        view = Utils.findRequiredView(source, R.id.standard_quality_rl, "method 'clickStandard'");
        view2131231532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStandard();
            }
        });
        view = Utils.findRequiredView(source, R.id.smooth_quality_rl, "method 'clickSmooth'");
        view2131231517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSmooth();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind fails here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Listeners are cleared before the references are dropped so the rows no longer call back
        // into the popup.
        view2131231540.setOnClickListener(null);
        view2131231540 = null;
        view2131231099.setOnClickListener(null);
        view2131231099 = null;
        view2131231532.setOnClickListener(null);
        view2131231532 = null;
        view2131231517.setOnClickListener(null);
        view2131231517 = null;

        this.target = null;
    }
}
