/*
 * Connects InitDeviceActivity to its layout. It looks up the required views in the given source,
 * assigns the SD row and title fields, and attaches debounced click listeners that forward to the
 * activity's click methods. The clickable views are kept in fields so that unbind can detach their
 * listeners and release every reference. unbind may be called only once; a second call throws
 * because target is already null.
 */
package com.zendanor.video.settings.configure.init;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class InitDeviceActivity_ViewBinding<T extends InitDeviceActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps a clickable view so that its listener can be removed in unbind.
   */
  private View view2131230923;

  private View view2131230927;

  private View view2131230926;

  private View view2131231182;

  @UiThread
  public InitDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The SD row is both a bound field and a click source, so one lookup serves both;
    // findRequiredView fails with the description text if the id is not found in the layout.
    view = Utils.findRequiredView(source, R.id.velravik_init_sd_rl, "field 'initSdRl' and method 'onClickFormatSd'");
    target.initSdRl = Utils.castView(view, R.id.velravik_init_sd_rl, "field 'initSdRl'", RelativeLayout.class);
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFormatSd();
      }
    });
    // The title bar view is bound to titleTv, which onCreate uses to set the page title.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_restart_device_rl, "method 'onClickRestart'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRestart();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_reset_rl, "method 'onClickReset'");
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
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

  @CallSuper
  @Override
  public void unbind() {
    // The activity's fields are cleared before the target reference, so the activity no longer
    // holds the views after unbinding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.initSdRl = null;
    target.titleTv = null;

    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
