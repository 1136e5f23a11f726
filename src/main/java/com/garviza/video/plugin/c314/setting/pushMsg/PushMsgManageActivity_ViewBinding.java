/*
 * Wires PushMsgManageActivity to its layout. The constructor looks up each required view under
 * source, stores it in the activity's fields and attaches debounced click listeners that call the
 * activity's handlers for timer plan, push type, back and timer. Each clickable view is also kept
 * in a private field so unbind can detach its listener later. unbind nulls every activity field,
 * listener and target, so it can run only once.
 */
package com.garviza.video.plugin.c314.setting.pushMsg;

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

public class PushMsgManageActivity_ViewBinding<T extends PushMsgManageActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null afterwards marks the binding as released.
   */
  protected T target;

  private View view2131231182;

  private View view2131231358;

  private View view2131231360;

  private View view2131231362;

  @UiThread
  public PushMsgManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the view is absent from source
    // or has another type, so a layout mismatch shows up at bind time.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    target.pushTimerTv = Utils.findRequiredViewAsType(source, R.id.push_timer_tv, "field 'pushTimerTv'", TextView.class);
    target.pushTimePlanTv = Utils.findRequiredViewAsType(source, R.id.push_phone_timer_tv, "field 'pushTimePlanTv'", TextView.class);
    // The description names both the field and the handler, so a failed lookup reports everything
    // that depends on this view; the one view found is then cast into the field and kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.push_phone_timer_rl, "field 'pushTimerPlan' and method 'onClickPushTimerPlan'");
    target.pushTimerPlan = Utils.castView(view, R.id.push_phone_timer_rl, "field 'pushTimerPlan'", RelativeLayout.class);
    view2131231358 = view;
    // The debounced listener collapses near-simultaneous taps into a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPushTimerPlan();
      }
    });
    target.MsgProgress = Utils.findRequiredViewAsType(source, R.id.phone_push_progress, "field 'MsgProgress'", ProgressBar.class);
    target.MsgRecognizeToggle = Utils.findRequiredViewAsType(source, R.id.phone_push_switch, "field 'MsgRecognizeToggle'", Switch.class);
    target.MsgReload = Utils.findRequiredViewAsType(source, R.id.phone_push_reload, "field 'MsgReload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.push_type_rl, "field 'pushTypeRl' and method 'onClickPushType'");
    target.pushTypeRl = Utils.castView(view, R.id.push_type_rl, "field 'pushTypeRl'", RelativeLayout.class);
    view2131231362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPushType();
      }
    });
    target.pushTypeText = Utils.findRequiredViewAsType(source, R.id.push_type_tv, "field 'pushTypeText'", TextView.class);
    // The back and timer views get listeners only and no activity field, so these private
    // references are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_timer_rl, "method 'onClickTimer'");
    view2131231360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.pushTimerTv = null;
    target.pushTimePlanTv = null;
    target.pushTimerPlan = null;
    target.MsgProgress = null;
    target.MsgRecognizeToggle = null;
    target.MsgReload = null;
    target.pushTypeRl = null;
    target.pushTypeText = null;

    // Removing the listeners drops the anonymous classes' references to target, so the activity is
    // no longer held through its views after unbind.
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231360.setOnClickListener(null);
    view2131231360 = null;

    this.target = null;
  }
}
