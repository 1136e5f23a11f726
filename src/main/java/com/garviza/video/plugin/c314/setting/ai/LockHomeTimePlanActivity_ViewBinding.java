/*
 * Connects the views of LockHomeTimePlanActivity to its fields by resource id and routes three
 * clicks to its handlers: the confirm icon to onClickEnsure, the close icon to onClickBack and the
 * repeat row to onClickRepeat. The constructor does every lookup at once. The three view fields
 * keep the clicked views so that unbind can later remove their listeners and clear the activity's
 * fields.
 */
package com.garviza.video.plugin.c314.setting.ai;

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

public class LockHomeTimePlanActivity_ViewBinding<T extends LockHomeTimePlanActivity> implements Unbinder {
  protected T target;

  private View view2131231181;

  private View view2131231182;

  private View view2131230952;

  @UiThread
  public LockHomeTimePlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_cruise_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    // The confirm icon is both a bound field and a click source, so a single lookup serves both.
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
    // The repeat row is bound only for its click and is stored in no activity field.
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
    // It may run only once, because target is cleared at the end and a second call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repeatTv = null;
    target.imgEnsure = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.wheelCruiseFrom = null;
    target.wheelCruiseTo = null;
    target.wheelRL = null;

    // Removing the listeners drops the references to the activity that the click callbacks hold.
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;

    this.target = null;
  }
}
