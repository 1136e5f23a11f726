/*
 * Connects ConfigureActivity's @BindView fields and @OnClick methods to the views of its inflated
 * layout. The constructor looks up each required view in source, stores it in the matching target
 * field and, for click handlers, attaches a DebouncingOnClickListener that forwards to the
 * target's method. Every view that gets a listener is also kept in one of the private View fields,
 * so unbind can detach it. unbind reverses all of this and may be called only once.
 */
package com.zendanor.video.settings.configure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class ConfigureActivity_ViewBinding<T extends ConfigureActivity> implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of the five private View fields holds a view that received a click listener, so unbind
   * can remove that listener later.
   */
  private View view2131230989;

  private View view2131230957;

  private View view2131231201;

  private View view2131231083;

  private View view2131231182;

  @UiThread
  public ConfigureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvFlip = Utils.findRequiredViewAsType(source, R.id.tv_flip_value, "field 'tvFlip'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    // For sdRl, initRl and IRnightRl, a single lookup serves both the field and the click handler:
    // the view is found once, cast to RelativeLayout for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_rl, "field 'sdRl' and method 'onClickSd'");
    target.sdRl = Utils.castView(view, R.id.velravik_setting_sd_rl, "field 'sdRl'", RelativeLayout.class);
    view2131230989 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSd();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_init_rl, "field 'initRl' and method 'onClickInit'");
    target.initRl = Utils.castView(view, R.id.velravik_setting_init_rl, "field 'initRl'", RelativeLayout.class);
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_night_rl, "field 'IRnightRl' and method 'onClickIRnight'");
    target.IRnightRl = Utils.castView(view, R.id.ir_night_rl, "field 'IRnightRl'", RelativeLayout.class);
    view2131231201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIRnight();
      }
    });
    // These views are only looked up here; the two switches get their listeners in
    // ConfigureActivity.initData.
    target.ledRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_led_rl, "field 'ledRl'", RelativeLayout.class);
    target.ledbtn = Utils.findRequiredViewAsType(source, R.id.velravik_setting_led_stb, "field 'ledbtn'", Switch.class);
    target.motionTrackRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_rl, "field 'motionTrackRl'", RelativeLayout.class);
    target.motionTrackStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_stb, "field 'motionTrackStb'", Switch.class);
    target.tvIRvalue = Utils.findRequiredViewAsType(source, R.id.tv_ir_value, "field 'tvIRvalue'", TextView.class);
    // flip_rl and img_titlebar_left have no field in the activity, so only their listeners are
    // attached.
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
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled, so the activity no longer holds its views.
    target.tvFlip = null;
    target.titleTv = null;
    target.sdRl = null;
    target.initRl = null;
    target.IRnightRl = null;
    target.ledRl = null;
    target.ledbtn = null;
    target.motionTrackRl = null;
    target.motionTrackStb = null;
    target.tvIRvalue = null;

    // Removing the listeners drops the views' references to target, which the anonymous listeners
    // hold.
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
