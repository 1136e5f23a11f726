/*
 * Binds SettingSecurityActivity's three text fields and routes debounced taps on the back icon,
 * motion row and sound row to onClickBack, onClickMotion and onClickSound. The three clickable
 * views are kept here so unbind can remove their listeners. unbind then clears the target's fields
 * and throws if it is called a second time.
 */
package com.zendanor.video.settings.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SettingSecurityActivity_ViewBinding<T extends SettingSecurityActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value here is what marks the binding as already released.
   */
  protected T target;

  private View view2131231182;

  private View view2131230990;

  private View view2131230992;

  @UiThread
  public SettingSecurityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.motionTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_motion_tv, "field 'motionTv'", TextView.class);
    target.soundTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_sound_tv, "field 'soundTv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // These views are bound only by method, so the fields of this class are the only references
    // unbind can use to detach their listeners.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_motion_rl, "method 'onClickMotion'");
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_sound_rl, "method 'onClickSound'");
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSound();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.motionTv = null;
    target.soundTv = null;
    target.tvTitle = null;

    // Listeners are removed before the references are dropped, which stops later taps from
    // reaching an activity whose bound fields are now null.
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;

    this.target = null;
  }
}
