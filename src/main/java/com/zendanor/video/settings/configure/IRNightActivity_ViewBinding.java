/*
 * Connects IRNightActivity's title and its three dot ImageViews to the layout, and routes clicks
 * on the auto, on, off and back views to the matching handler methods. The four clicked views have
 * no fields in the activity, so they are kept here for unbind to clear.
 */
package com.zendanor.video.settings.configure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class IRNightActivity_ViewBinding<T extends IRNightActivity> implements Unbinder {
  /**
   * Activity being bound. unbind nulls it, so calling unbind twice throws.
   */
  protected T target;

  private View view2131231197;

  private View view2131231203;

  private View view2131231202;

  private View view2131231182;

  @UiThread
  public IRNightActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.imgOff = Utils.findRequiredViewAsType(source, R.id.img_ir_off_right, "field 'imgOff'", ImageView.class);
    target.imgOn = Utils.findRequiredViewAsType(source, R.id.img_ir_on_right, "field 'imgOn'", ImageView.class);
    target.imgAuto = Utils.findRequiredViewAsType(source, R.id.img_ir_auto_right, "field 'imgAuto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ir_auto_Layout, "method 'onClickAuto'");
    view2131231197 = view;
    // The debouncing listener drops repeat clicks until it re-enables itself, so a fast double tap
    // sends one setIRState rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_on_Layout, "method 'onClickOn'");
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_off_Layout, "method 'onClickOff'");
    view2131231202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOff();
      }
    });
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
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.imgOff = null;
    target.imgOn = null;
    target.imgAuto = null;

    // Detaching each listener removes the views' reference to target before the fields are
    // cleared.
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131231202.setOnClickListener(null);
    view2131231202 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
