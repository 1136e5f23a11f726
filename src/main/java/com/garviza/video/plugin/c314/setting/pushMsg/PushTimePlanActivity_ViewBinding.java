/*
 * Binds PushTimePlanActivity's views and click handlers. The constructor finds each required view
 * in source, stores it in the activity's fields and attaches debounced listeners that call
 * onClickEnsure, onClickBack and onClickRepeat. The three clickable views are also kept privately
 * so unbind can remove their listeners before it nulls the activity fields and target.
 */
package com.garviza.video.plugin.c314.setting.pushMsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;

public class PushTimePlanActivity_ViewBinding<T extends PushTimePlanActivity> implements Unbinder {
  protected T target;

  private View view2131231181;

  private View view2131231182;

  private View view2131230952;

  @UiThread
  public PushTimePlanActivity_ViewBinding(final T target, View source) {
    // These fields must be filled before initView runs, because onCreate calls it right after
    // ButterKnife.bind.
    this.target = target;

    View view;
    // A required lookup throws with the field named when the view is absent or of another type.
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_cruise_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    // The ensure and close icons each need one lookup for both the field and the handler; the
    // description string names both so a failure reports each use.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
    target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnsure();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgClose' and method 'onClickBack'");
    target.imgClose = Utils.castView(view, R.id.img_titlebar_left, "field 'imgClose'", ImageView.class);
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.wheelCruiseFrom = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_from, "field 'wheelCruiseFrom'", WheelView.class);
    target.wheelCruiseTo = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_to, "field 'wheelCruiseTo'", WheelView.class);
    target.wheelRL = Utils.findRequiredViewAsType(source, R.id.wheel_rl, "field 'wheelRL'", LinearLayout.class);
    // Only the repeat row is clickable; the label inside it is bound separately as repeatTv.
    view = Utils.findRequiredView(source, R.id.velravik_setting_cruise_plan_repeat_rl, "method 'onClickRepeat'");
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repeatTv = null;
    target.imgEnsure = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.wheelCruiseFrom = null;
    target.wheelCruiseTo = null;
    target.wheelRL = null;

    // Removing the listeners drops their references to target, so the views no longer hold the
    // activity.
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;

    this.target = null;
  }
}
