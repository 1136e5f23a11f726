/*
 * Wires the settings activity's layout into its fields and click handlers, and undoes that in
 * unbind. The constructor looks up each required view by id in source, assigns the target fields
 * and attaches debouncing listeners for four clickable ids. Each clicked view is kept in a field
 * so unbind can detach its listener. unbind nulls the fields, the listeners and the target, so a
 * second call throws.
 */
package com.garviza.video.plugin.c314.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class OfflineSettingActivity_ViewBinding<T extends OfflineSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the name row so unbind can remove its click listener.
   */
  private View view2131231287;

  private View view2131231332;

  private View view2131231182;

  private View view2131230862;

  @UiThread
  public OfflineSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    // One lookup serves both the field and the click method, so the view is cast separately for
    // the field.
    view = Utils.findRequiredView(source, R.id.name_rl, "field 'deviceNameRl' and method 'onClickName'");
    target.deviceNameRl = Utils.castView(view, R.id.name_rl, "field 'deviceNameRl'", RelativeLayout.class);
    view2131231287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'deviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.position_rl, "field 'devicePositionRl' and method 'onClickPosition'");
    target.devicePositionRl = Utils.castView(view, R.id.position_rl, "field 'devicePositionRl'", RelativeLayout.class);
    view2131231332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPosition();
      }
    });
    target.devicePosition = Utils.findRequiredViewAsType(source, R.id.tv_position_value, "field 'devicePosition'", TextView.class);
    // The back button gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The delete row is likewise bound only for its click, which opens the confirm dialog.
    view = Utils.findRequiredView(source, R.id.cancel_bind_rl, "method 'onClickDelete'");
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling unbind twice reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.deviceNameRl = null;
    target.deviceName = null;
    target.devicePositionRl = null;
    target.devicePosition = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;

    this.target = null;
  }
}
