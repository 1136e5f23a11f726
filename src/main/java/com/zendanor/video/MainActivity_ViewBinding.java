/*
 * Puts the activity's device list ListView into its devList field on construction and clears that
 * field on unbind. The binding holds the target until unbind, which may run only once.
 */
package com.zendanor.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * Binds MainActivity's views; a missing required view throws here.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.devList = Utils.findRequiredViewAsType(source, R.id.main_dev_list, "field 'devList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.devList = null;

    this.target = null;
  }
}
