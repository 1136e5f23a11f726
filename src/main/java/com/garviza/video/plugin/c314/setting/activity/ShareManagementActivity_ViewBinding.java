/*
 * Connects the share screen's title, progress bar, switch and reload text to the layout, and
 * routes clicks on the reload text and the back arrow to the activity. Each click goes through a
 * DebouncingOnClickListener that calls the activity's method. unbind nulls the four fields,
 * removes both listeners and clears target, and a second call throws.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * The switch gets no click listener here; the activity attaches its own checked-change listener.
 */
public class ShareManagementActivity_ViewBinding<T extends ShareManagementActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listeners; the back arrow is held only here.
     */
    private View advanceReloadClickView;
    private View backClickView;

    @UiThread
    public ShareManagementActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
        target.advanceProgress = Utils.findRequiredViewAsType(source, R.id.advance_permission_progress, "field 'advanceProgress'", ProgressBar.class);
        target.advanceSwitch = Utils.findRequiredViewAsType(source, R.id.advance_permission_switch, "field 'advanceSwitch'", Switch.class);

        // Looked up once because it is both a field and a click source.
        View view = Utils.findRequiredView(source, R.id.advance_permission_reload, "field 'advanceReload' and method 'onClickAdvanceReload'");
        target.advanceReload =Utils.castView(view,R.id.advance_permission_reload,"field 'advanceReload'",TextView.class);
        advanceReloadClickView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAdvanceReload();
            }
        });


        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backClickView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Null means unbind has already run.
        T target = this.target;
        if (target ==null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle= null;
        target.advanceProgress=null;
        target.advanceSwitch=null;
        target.advanceReload=null;

        // Removing the listeners drops their hold on the activity.
        advanceReloadClickView.setOnClickListener(null);
        advanceReloadClickView=null;
        backClickView.setOnClickListener(null);
        backClickView=null;

        this.target=null;
    }
}
