/*
 * Ties a DevicePositionActivity to its layout: the title text and room list are looked up in the
 * root view and assigned to the activity, and the back image gets a click handler that calls
 * onClickBack. unbind clears these and throws if called a second time.
 */
package com.zendanor.video.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class DevicePositionActivity_ViewBinding<T extends DevicePositionActivity> implements Unbinder {
  protected T target;

  private View titleLeftView;

  @UiThread
  public DevicePositionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.lv_position, "field 'mListview'", ListView.class);
    View view;
    // The back image is not stored on the activity, only here, so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    titleLeftView = view;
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

    target.tvTitle = null;
    target.mListview = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    this.target = null;
  }
}
