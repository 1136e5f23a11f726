/*
 * Wires MotionLevelActivity's annotated fields and click handlers to views found in a source view,
 * and undoes that wiring. The constructor assigns the four check images to the target's fields. It
 * then attaches debounced click listeners to six views that forward to the matching target
 * methods, keeping each such view in a field. unbind detaches those listeners, clears the target
 * fields and drops the target, and it may run only once per binding.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class MotionLevelActivity_ViewBinding<T extends MotionLevelActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener from this view; the five view fields below serve
   * the same purpose.
   */
  private View view2131231570;

  private View view2131230764;

  private View view2131230768;

  private View view2131230770;

  private View view2131230766;

  private View view2131231571;

  @UiThread
  public MotionLevelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view is not an ImageView, so a layout without these views cannot be bound.
    target.imgCloseSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_close_cb, "field 'imgCloseSelect'", ImageView.class);
    target.imgLowSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_low_cb, "field 'imgLowSelect'", ImageView.class);
    target.imgMediumSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_medium_cb, "field 'imgMediumSelect'", ImageView.class);
    target.imgHighSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_high_cb, "field 'imgHighSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    view2131231570 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap on a row runs its handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_close_rl, "method 'onClickClose'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_low_rl, "method 'onClickLow'");
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLow();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_medium_rl, "method 'onClickMedium'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMedium();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_high_rl, "method 'onClickHigh'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHigh();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_ensure, "method 'onClickEsure'");
    view2131231571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEsure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing the view fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgCloseSelect = null;
    target.imgLowSelect = null;
    target.imgMediumSelect = null;
    target.imgHighSelect = null;

    // Removing listeners before nulling the fields stops the views from keeping references to the
    // target after unbinding.
    view2131231570.setOnClickListener(null);
    view2131231570 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131231571.setOnClickListener(null);
    view2131231571 = null;

    this.target = null;
  }
}
