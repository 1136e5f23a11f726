/*
 * Connects SelectWeekActivity's annotated fields and click handlers to the views of its layout.
 * The constructor looks up each required view in source, stores it on the target and attaches
 * debounced listeners that call onClickEnsure and onClickBack. The two view fields keep those
 * views so unbind can detach the listeners. unbind clears the target's fields and listeners and
 * can run only once.
 */
package com.zendanor.video.settings.repeat.selectweek;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SelectWeekActivity_ViewBinding<T extends SelectWeekActivity> implements Unbinder {
  protected T target;

  private View view2131231181;

  private View view2131231182;

  @UiThread
  public SelectWeekActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.repeatPlanLv = Utils.findRequiredViewAsType(source, R.id.repeat_plan_select_lv, "field 'repeatPlanLv'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // The title's right image is looked up once and used both for the imgEnsure field and for the
    // ensure click.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
    target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnsure();
      }
    });
    // The back image has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Overrides must call this implementation. A second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repeatPlanLv = null;
    target.tvTitle = null;
    target.imgEnsure = null;

    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
