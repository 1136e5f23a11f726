/*
 * Wires PsuhTimingActivity's views and click handlers to its layout. The constructor finds each
 * view by id and assigns the activity's fields. For clickable ids it attaches a
 * DebouncingOnClickListener that calls the matching handler on the activity. The clickable views
 * are kept in fields so unbind can detach their listeners. unbind may run only once, because a
 * second call finds target null and throws IllegalStateException.
 */
package com.garviza.video.plugin.c314.setting.pushMsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class PsuhTimingActivity_ViewBinding<T extends PsuhTimingActivity> implements Unbinder {
  protected T target;

  /**
   * These are kept only so unbind can remove the listeners. The rl_all, rl_8_18, rl_20_6 and
   * custom_timer_rl views get no activity field, only a click handler.
   */
  private View imgBackView;
  private View cruisePlanView;
  private View allView;
  private View dayTimeView;
  private View nightView;
  private View customPlanView;

  @UiThread
  public PsuhTimingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions name the field and method in the error ButterKnife reports when a
    // required view is missing from the layout.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    // One view both fills imgBack and sends its clicks to onClickBack.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgBack' and method 'onClickBack'");
    target.imgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.imgAll = Utils.findRequiredViewAsType(source, R.id.img_all, "field 'imgAll'", ImageView.class);
    target.img8_18 = Utils.findRequiredViewAsType(source, R.id.img_8_18, "field 'img8_18'", ImageView.class);
    target.img20_6 = Utils.findRequiredViewAsType(source, R.id.img_20_6, "field 'img20_6'", ImageView.class);
    target.imgCustom = Utils.findRequiredViewAsType(source, R.id.custom_timer_iv, "field 'imgCustom'", ImageView.class);
    // cruise_gap_rl is both customRl and the trigger for onPlanTimer. The activity disables
    // customRl at first, so clicks reach onPlanTimer only after the activity enables the row.
    view = Utils.findRequiredView(source, R.id.cruise_gap_rl, "field 'customRl' and method 'onPlanTimer'");
    target.customRl = Utils.castView(view, R.id.cruise_gap_rl, "field 'customRl'", RelativeLayout.class);
    cruisePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlanTimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onAll'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_8_18, "method 'onDayTime'");
    dayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_20_6, "method 'onNight'");
    nightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNight();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_timer_rl, "method 'onCustomPlanTimer'");
    customPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomPlanTimer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the activity fields first, then removes each listener and drops the view references.
    // Last it nulls target, so the null check on target catches a second call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.imgBack = null;
    target.imgAll = null;
    target.img8_18 = null;
    target.img20_6 = null;
    target.imgCustom = null;
    target.customRl = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    cruisePlanView.setOnClickListener(null);
    cruisePlanView = null;
    allView.setOnClickListener(null);
    allView = null;
    dayTimeView.setOnClickListener(null);
    dayTimeView = null;
    nightView.setOnClickListener(null);
    nightView = null;
    customPlanView.setOnClickListener(null);
    customPlanView = null;

    this.target = null;
  }
}
