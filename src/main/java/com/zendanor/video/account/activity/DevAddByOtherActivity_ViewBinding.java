/*
 * Binds DevAddByOtherActivity's tip text view and its three click handlers to views found under
 * source, and removes them again in unbind. The constructor assigns textViewBindTip, then attaches
 * debouncing listeners that call onClicCommit, onClicBack and onClickMoreBtn on the target. Each
 * clicked view is kept in its own field so unbind can detach its listener and drop the reference.
 * unbind clears the field, detaches all three listeners and nulls the target, so a second call
 * throws IllegalStateException.
 */
package com.zendanor.video.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class DevAddByOtherActivity_ViewBinding<T extends DevAddByOtherActivity> implements Unbinder {

    protected T target;

    /**
     * The btn_next view, kept so unbind can detach its listener.
     */
    private View view2131230830;
    /**
     * The btn_back view, kept for the same reason.
     */
    private View view2131230796;
    /**
     * The btn_more_cmd view, kept for the same reason.
     */
    private View view2131230827;

    @UiThread
    public DevAddByOtherActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.textViewBindTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_tip, "field 'textViewBindTip'", TextView.class);
        // Looked up only for its click handler; the activity has no field for this button.
        View view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClicCommit'");
        view2131230830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicCommit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClicBack'");
        view2131230796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more_cmd, "method 'onClickMoreBtn'");
        view2131230827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMoreBtn();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so repeating it fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViewBindTip = null;

        view2131230830.setOnClickListener(null);
        view2131230830 = null;
        view2131230796.setOnClickListener(null);
        view2131230796 = null;
        // Each kept view loses its listener before its reference is dropped.
        view2131230827.setOnClickListener(null);
        view2131230827 = null;

        this.target = null;
    }
}
