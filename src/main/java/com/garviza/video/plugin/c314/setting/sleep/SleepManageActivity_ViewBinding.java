/*
 * Connects SleepManageActivity's annotated fields and click methods to the views of a layout and
 * undoes that on unbind. The constructor looks up each id in source, stores the widgets in the
 * target's fields and attaches debouncing click listeners that call the target's handler methods.
 * The clickable views are kept in fields so unbind can null the target's fields, detach those
 * listeners and drop the target. unbind may run only once per binding.
 */
package com.garviza.video.plugin.c314.setting.sleep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SleepManageActivity_ViewBinding<T extends SleepManageActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * The three clickable views are held so that unbind can remove their listeners.
     */
    private View view2131231182;

    private View view2131231514;

    private View view2131231509;

    @UiThread
    public SleepManageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field if the id is absent or the
        // view has another type.
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
        target.sleepProgress = Utils.findRequiredViewAsType(source, R.id.sleep_status_progress, "field 'sleepProgress'", ProgressBar.class);
        target.sleepRecognizeToggle = Utils.findRequiredViewAsType(source, R.id.toggle_sleep_recognize, "field 'sleepRecognizeToggle'", Switch.class);
        // One lookup serves both the sleepReload field and the onsleepReload click handler.
        view = Utils.findRequiredView(source, R.id.sleep_status_reload, "field 'sleepReload' and method 'onsleepReload'");
        target.sleepReload = Utils.castView(view, R.id.sleep_status_reload, "field 'sleepReload'", TextView.class);
        view2131231514 = view;
        // The debouncing listener drops further clicks, on this or any other debounced view, until
        // the main thread has run again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onsleepReload();
            }
        });
        view = Utils.findRequiredView(source, R.id.slee_plan_timer_rl, "field 'sleepPlan' and method 'onsleepPlanTimer'");
        target.sleepPlan = Utils.castView(view, R.id.slee_plan_timer_rl, "field 'sleepPlan'", RelativeLayout.class);
        view2131231509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onsleepPlanTimer();
            }
        });
        target.sleepPlanTv = Utils.findRequiredViewAsType(source, R.id.slee_plan_timer_tv, "field 'sleepPlanTv'", TextView.class);
        // The back arrow gets only a click listener and no field.
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        view2131231182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the null check and the clearing below use the same reference.
        T target = this.target;
        // A second unbind throws instead of running on a cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields stops the activity from holding the views after unbind.
        target.msgTitle = null;
        target.sleepProgress = null;
        target.sleepRecognizeToggle = null;
        target.sleepReload = null;
        target.sleepPlan = null;
        target.sleepPlanTv = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the target.
        view2131231514.setOnClickListener(null);
        view2131231514 = null;
        view2131231509.setOnClickListener(null);
        view2131231509 = null;
        view2131231182.setOnClickListener(null);
        view2131231182 = null;

        // Cleared last, which also marks this binding as used up.
        this.target = null;
    }
}
