/*
 * Connects SdPlanActivity's layout to its fields and click handlers. The constructor finds the
 * start, end and repeat text views, the title text and the confirm image, and stores them on the
 * target. It also attaches debouncing click listeners that forward taps on the confirm image, the
 * start-time row, the end-time row, the repeat row and the back icon to the matching target
 * methods. Each clickable view is kept in a field here so unbind can detach its listener later.
 * The constructor needs a source view that already holds the layout; unbind works once and throws
 * on a second call.
 */
package com.zendanor.video.settings.sd_manage.sd_plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SdPlanActivity_ViewBinding<T extends SdPlanActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  private View view2131231181;

  private View view2131230985;

  private View view2131230980;

  private View view2131230983;

  private View view2131231182;

  @UiThread
  public SdPlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.startTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_start_time_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_end_time_tv, "field 'endTv'", TextView.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    // The same view fills imgEnsure and also gets the onClickEnsure listener, so it is looked up
    // once and then cast instead of being found twice.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
    target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
    view2131231181 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on the
    // confirm image reaches onClickEnsure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnsure();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // Rows bound only by method have no field on the target, so view2131230985 is the only
    // reference unbind has for clearing this listener.
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_start_time_rl, "method 'onClickStartTime'");
    view2131230985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_end_time_rl, "method 'onClickEndTime'");
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_repeat_rl, "method 'onClickRepeat'");
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeat();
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTv = null;
    target.endTv = null;
    target.repeatTv = null;
    target.imgEnsure = null;
    target.tvTitle = null;

    // Listeners are removed before the references are dropped, so later taps on these views no
    // longer reach a target whose fields are now null.
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
