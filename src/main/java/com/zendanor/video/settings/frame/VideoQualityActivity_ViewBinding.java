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

/**
 * Wires VideoQualityActivity's title and four check images to views in source, and connects the
 * four quality rows and the back button to its click methods. Each clickable view is kept in a
 * field so unbind can remove its listener. unbind clears the target's view fields, then the
 * listeners, then the target, and is valid only once.
 */
public class VideoQualityActivity_ViewBinding<T extends VideoQualityActivity> implements Unbinder {
  /**
   * Null after unbind, and a second unbind checks this.
   */
  protected T target;

  /**
   * Smooth row, kept for unbind.
   */
  private View view2131231518;

  /**
   * Standard row, kept for unbind.
   */
  private View view2131231533;

  /**
   * HD row, kept for unbind.
   */
  private View view2131231100;

  /**
   * Super row, kept for unbind.
   */
  private View view2131231541;

  /**
   * Back button, kept for unbind.
   */
  private View view2131231182;

  @UiThread
  public VideoQualityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view is not of the given type, and the
    // quoted text names the field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.imgSmooth = Utils.findRequiredViewAsType(source, R.id.img_smooth, "field 'imgSmooth'", ImageView.class);
    target.imgStandard = Utils.findRequiredViewAsType(source, R.id.img_standard, "field 'imgStandard'", ImageView.class);
    target.imgHd = Utils.findRequiredViewAsType(source, R.id.img_hd, "field 'imgHd'", ImageView.class);
    target.imgSuper = Utils.findRequiredViewAsType(source, R.id.img_super, "field 'imgSuper'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.smooth_rl, "method 'onClickSmooth'");
    view2131231518 = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap sends one
    // setVideoQuality.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmooth();
      }
    });
    view = Utils.findRequiredView(source, R.id.standard_rl, "method 'onClickStandard'");
    view2131231533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_rl, "method 'onClickHD'");
    view2131231100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHD();
      }
    });
    view = Utils.findRequiredView(source, R.id.super_rl, "method 'onClickSuper'");
    view2131231541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuper();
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
    // A second unbind throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.imgSmooth = null;
    target.imgStandard = null;
    target.imgHd = null;
    target.imgSuper = null;

    // Listeners are removed before the fields are dropped, so the row views stop calling into the
    // target.
    view2131231518.setOnClickListener(null);
    view2131231518 = null;
    view2131231533.setOnClickListener(null);
    view2131231533 = null;
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131231541.setOnClickListener(null);
    view2131231541 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
