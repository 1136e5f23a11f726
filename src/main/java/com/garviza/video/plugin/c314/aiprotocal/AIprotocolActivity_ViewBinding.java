/*
 * Connects AIprotocolActivity's annotated fields and click handlers to views found under a given
 * root, and undoes that wiring on unbind. The constructor looks up each required view, failing if
 * an id is missing or the view has the wrong type. It then attaches debounced click listeners that
 * call the activity's two handlers.
 */
package com.garviza.video.plugin.c314.aiprotocal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class AIprotocolActivity_ViewBinding<T extends AIprotocolActivity> implements Unbinder {
    protected T target;

    /**
     * These two views are kept so unbind can detach their click listeners.
     */
    private View view2131231665;
    private View view2131231687;

    @UiThread
    public AIprotocolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.aiPage = Utils.findRequiredViewAsType(source, R.id.ai_page, "field 'aiPage'", ViewPager.class);
        target.aiDotLayout = Utils.findRequiredViewAsType(source, R.id.ai_layout_dot, "field 'aiDotLayout'", ViewGroup.class);
        target.tvAiTitle = Utils.findRequiredViewAsType(source, R.id.tv_ai_title, "field 'tvAiTitle'", TextView.class);
        target.tvAiContent = Utils.findRequiredViewAsType(source, R.id.tv_ai_content, "field 'tvAiContent'", TextView.class);
        view2131231665 = Utils.findRequiredView(source, R.id.tv_open_ai, "method 'onClickOpenAi'");
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // rapid double tap does not open the settings screen twice.
        view2131231665.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOpenAi();
            }
        });


        view2131231687 = Utils.findRequiredView(source, R.id.tv_skip_ai, "method 'onClickSkipAi'");
        view2131231687.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSkipAi();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the fields and listeners drops the references between the activity and these
        // views once unbinding is done.
        target.aiPage = null;
        target.aiDotLayout = null;
        target.tvAiTitle = null;
        target.tvAiContent = null;
        view2131231665.setOnClickListener(null);
        view2131231665 = null;
        view2131231687.setOnClickListener(null);
        view2131231687 = null;
        this.target = null;

    }
}
