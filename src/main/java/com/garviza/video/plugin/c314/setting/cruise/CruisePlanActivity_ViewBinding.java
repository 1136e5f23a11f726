/*
 * Attaches the views of a CruisePlanActivity layout to the activity's fields and routes five taps
 * to its handler methods. The constructor looks up every view in the source view up front. Each
 * clickable view is also kept in a private field so that unbind can detach its listener later.
 * Bindings are meant to be made once and cleared once: unbind nulls the target, and a second call
 * throws.
 */
package com.garviza.video.plugin.c314.setting.cruise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;

public class CruisePlanActivity_ViewBinding<T extends CruisePlanActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's own field for it is
   * cleared separately.
   */
  private View imgEnsureView;

  private View imgCloseView;

  private View cruiseGapTimeView;

  private View reloadPlanView;

  private View repeatRlView;

  /**
   * Each required lookup throws if the id is absent from the source layout, and the cast variants
   * also throw if the view has another type. The quoted field and method names are used only in
   * those error messages, so a layout change surfaces as an exception when the activity is bound.
   */
  @UiThread
  public CruisePlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_cruise_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    View view;
    // One lookup serves both the imgEnsure field and the onClickEnsure handler, so the view is
    // fetched once and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
    target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
    imgEnsureView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on confirm calls
    // onClickEnsure only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnsure();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgClose' and method 'onClickBack'");
    target.imgClose = Utils.castView(view, R.id.img_titlebar_left, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.startTv = Utils.findRequiredViewAsType(source, R.id.cruise_plan_time_start, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.cruise_plan_time_stop, "field 'endTv'", TextView.class);
    target.wheelCruiseFrom = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_from, "field 'wheelCruiseFrom'", WheelView.class);
    target.wheelCruiseTo = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_to, "field 'wheelCruiseTo'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.cruise_gap_time_rl, "field 'cruiseGapTimeRL' and method 'selectedCruiseGap'");
    target.cruiseGapTimeRL = Utils.castView(view, R.id.cruise_gap_time_rl, "field 'cruiseGapTimeRL'", RelativeLayout.class);
    cruiseGapTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedCruiseGap();
      }
    });
    target.cruiseGap = Utils.findRequiredViewAsType(source, R.id.tv_cruise_gap, "field 'cruiseGap'", TextView.class);
    target.loadPlanProgress = Utils.findRequiredViewAsType(source, R.id.progress_load_plan, "field 'loadPlanProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.cruise_plan_reload, "field 'reloadPlanText' and method 'reloadCruisePlan'");
    target.reloadPlanText = Utils.castView(view, R.id.cruise_plan_reload, "field 'reloadPlanText'", TextView.class);
    reloadPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadCruisePlan();
      }
    });
    target.selectedTimeRL = Utils.findRequiredViewAsType(source, R.id.select_time_rl, "field 'selectedTimeRL'", LinearLayout.class);
    target.wheelRL = Utils.findRequiredViewAsType(source, R.id.wheel_rl, "field 'wheelRL'", LinearLayout.class);
    target.loadRl = Utils.findRequiredViewAsType(source, R.id.loading_rl, "field 'loadRl'", LinearLayout.class);
    // The repeat row is bound only for its click, with no field, so unbind has no target field to
    // clear for it, only its listener.
    view = Utils.findRequiredView(source, R.id.velravik_setting_cruise_plan_repeat_rl, "method 'onClickRepeat'");
    repeatRlView = view;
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
    // Guards against a second unbind, which would otherwise dereference view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repeatTv = null;
    target.imgEnsure = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.startTv = null;
    target.endTv = null;
    target.wheelCruiseFrom = null;
    target.wheelCruiseTo = null;
    target.cruiseGapTimeRL = null;
    target.cruiseGap = null;
    target.loadPlanProgress = null;
    target.reloadPlanText = null;
    target.selectedTimeRL = null;
    target.wheelRL = null;
    target.loadRl = null;

    // Each anonymous listener captures the target, so the listener is removed before the view
    // reference is dropped; otherwise a view that outlives the screen would keep the activity
    // reachable.
    imgEnsureView.setOnClickListener(null);
    imgEnsureView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    cruiseGapTimeView.setOnClickListener(null);
    cruiseGapTimeView = null;
    reloadPlanView.setOnClickListener(null);
    reloadPlanView = null;
    repeatRlView.setOnClickListener(null);
    repeatRlView = null;

    // Cleared last, so the guard above fails on any later call.
    this.target = null;
  }
}
