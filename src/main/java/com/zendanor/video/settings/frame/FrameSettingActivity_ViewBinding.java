/*
 * Connects FrameSettingActivity's three labels and three click handlers to the views in source,
 * and releases them in unbind. The constructor fills the target's fields and keeps each clickable
 * view in its own field so unbind can detach its listener later. Unbind must run at most once per
 * binding.
 */
package com.zendanor.video.settings.frame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class FrameSettingActivity_ViewBinding<T extends FrameSettingActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Quality row, kept so unbind can remove its listener.
   */
  private View view2131231734;

  /**
   * Flip row, kept for unbind.
   */
  private View view2131231083;

  /**
   * Back button, kept for unbind.
   */
  private View view2131231182;

  @UiThread
  public FrameSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws if the id is missing or the view has the wrong type,
    // and the quoted text names the field in that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality_value, "field 'tvQuality'", TextView.class);
    target.tvFlip = Utils.findRequiredViewAsType(source, R.id.tv_flip_value, "field 'tvFlip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_quality_rl, "method 'onClickFrame'");
    view2131231734 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one fast double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrame();
      }
    });
    view = Utils.findRequiredView(source, R.id.flip_rl, "method 'onClickFlip'");
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlip();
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
    // A second unbind throws instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.tvQuality = null;
    target.tvFlip = null;

    // Listeners are removed before the fields are nulled, because the views may outlive this
    // binding.
    view2131231734.setOnClickListener(null);
    view2131231734 = null;
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
