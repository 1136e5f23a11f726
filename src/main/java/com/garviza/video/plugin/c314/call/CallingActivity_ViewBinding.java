package com.garviza.video.plugin.c314.call;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * Binds CallingActivity's views; a missing required view throws here.
 */
public class CallingActivity_ViewBinding<T extends CallingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CallingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallStatus = Utils.findRequiredViewAsType(source, R.id.call_status, "field 'tvCallStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallStatus = null;

    this.target = null;
  }
}
