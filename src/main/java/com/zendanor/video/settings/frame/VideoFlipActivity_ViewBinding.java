/*
 * Wires VideoFlipActivity's title and four check images to views in source, and connects the four
 * flip rows and the back button to its click methods. The constructor looks up each required view,
 * assigns it to the target or keeps it for listener removal, and attaches a debouncing listener.
 * unbind reverses this in the same order: target fields, then listeners, then the target itself.
 */
package com.zendanor.video.settings.frame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class VideoFlipActivity_ViewBinding<T extends VideoFlipActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind uses this to fail fast.
   */
  protected T target;

  /**
   * Upright row, kept so unbind can detach its listener.
   */
  private View view2131231717;

  /**
   * Horizontal row, kept for unbind.
   */
  private View view2131231106;

  /**
   * Vertical row, kept for unbind.
   */
  private View view2131231725;

  /**
   * Rotate-180 row, kept for unbind.
   */
  private View view2131231433;

  /**
   * Back button, kept for unbind.
   */
  private View view2131231182;

  @UiThread
  public VideoFlipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or not of the given type, and the
    // description string names the field in the error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.imgUpright = Utils.findRequiredViewAsType(source, R.id.img_upright, "field 'imgUpright'", ImageView.class);
    target.imgHorizontal = Utils.findRequiredViewAsType(source, R.id.img_horizontal, "field 'imgHorizontal'", ImageView.class);
    target.imgVertical = Utils.findRequiredViewAsType(source, R.id.img_vertical, "field 'imgVertical'", ImageView.class);
    target.imgRotate = Utils.findRequiredViewAsType(source, R.id.img_rotate_180, "field 'imgRotate'", ImageView.class);
    // The row view is stored before its listener is set so unbind can reach it again.
    view = Utils.findRequiredView(source, R.id.upright_rl, "method 'onClickUpright'");
    view2131231717 = view;
    // Debouncing drops rapid repeat taps, so one quick double tap sends a single setFlip.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpright();
      }
    });
    view = Utils.findRequiredView(source, R.id.horizontal_rl, "method 'onClickHorizontal'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHorizontal();
      }
    });
    view = Utils.findRequiredView(source, R.id.vertical_rl, "method 'onClickVertical'");
    view2131231725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVertical();
      }
    });
    // The quoted method name matches the target's spelling and is used only in the lookup error
    // message.
    view = Utils.findRequiredView(source, R.id.rotate_180_rl, "method 'onClickRatate'");
    view2131231433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRatate();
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
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.imgUpright = null;
    target.imgHorizontal = null;
    target.imgVertical = null;
    target.imgRotate = null;

    // Listeners are cleared before the fields are nulled, so the views no longer reference the
    // target.
    view2131231717.setOnClickListener(null);
    view2131231717 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231725.setOnClickListener(null);
    view2131231725 = null;
    view2131231433.setOnClickListener(null);
    view2131231433 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
