/*
 * Connects RepeatPlanSelectActivity's @BindView fields and @OnClick handler to views found under
 * the given root, and undoes that in unbind. The lookups are required ones, so a missing view ID
 * fails at bind time with the field or method name in the message.
 */
package com.zendanor.video.settings.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class RepeatPlanSelectActivity_ViewBinding<T extends RepeatPlanSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View view2131231182;

  @UiThread
  public RepeatPlanSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.repeatPlanLv = Utils.findRequiredViewAsType(source, R.id.repeat_plan_select_lv, "field 'repeatPlanLv'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131231182 = view;
    // DebouncingOnClickListener ignores quick repeat taps, so the back handler runs once for each
    // burst of taps.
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
    // Calling unbind a second time throws, because the target is cleared at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repeatPlanLv = null;
    target.tvTitle = null;

    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
