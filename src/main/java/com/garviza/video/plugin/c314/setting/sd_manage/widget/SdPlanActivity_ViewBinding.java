/*
 * Wires SdPlanActivity's annotated fields and click handlers to its layout. The constructor finds
 * each view by id, and the findRequired calls fail when a view is missing or of the wrong type. It
 * also sets debouncing click listeners that call onsleepPlanTimer and onClickBack. unbind reverses
 * this: it nulls the fields, removes both listeners and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.widget;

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

public class SdPlanActivity_ViewBinding<T extends SdPlanActivity> implements Unbinder {
	protected T target;

	/**
	 * Views that carry click listeners, kept so unbind can detach them.
	 */
	private View view2131231509;

	private View view2131231182;

	@UiThread
	public SdPlanActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
		target.sleepProgress = Utils.findRequiredViewAsType(source, R.id.sleep_status_progress, "field 'sleepProgress'", ProgressBar.class);
		target.sleepRecognizeToggle = Utils.findRequiredViewAsType(source, R.id.toggle_sleep_recognize, "field 'sleepRecognizeToggle'", Switch.class);
		target.sleepReload = Utils.findRequiredViewAsType(source, R.id.sleep_status_reload, "field 'sleepReload'", TextView.class);
		View view;
		// The timer row is both a bound field and a click target, so it is found once and then
		// cast to RelativeLayout.
		view = Utils.findRequiredView(source, R.id.slee_plan_timer_rl, "field 'sleepPlan' and method 'onsleepPlanTimer'");
		target.sleepPlan = Utils.castView(view, R.id.slee_plan_timer_rl, "field 'sleepPlan'", RelativeLayout.class);
		view2131231509 = view;
		// The debouncing listener ignores a click that arrives before the previous click's
		// re-enable step has run on the main thread.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onsleepPlanTimer();
			}
		});
		target.sleepPlanTv = Utils.findRequiredViewAsType(source, R.id.slee_plan_timer_tv, "field 'sleepPlanTv'", TextView.class);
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
		T target = this.target;
		// target is set to null at the end of unbind, so calling unbind twice reaches this throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.msgTitle = null;
		target.sleepProgress = null;
		target.sleepRecognizeToggle = null;
		target.sleepReload = null;
		target.sleepPlan = null;
		target.sleepPlanTv = null;

		view2131231509.setOnClickListener(null);
		view2131231509 = null;
		view2131231182.setOnClickListener(null);
		view2131231182 = null;

		this.target = null;
	}
}
