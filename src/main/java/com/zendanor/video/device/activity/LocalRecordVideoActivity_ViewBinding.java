/*
 * Binds the back button, with debounced clicks sent to onClickBack, and the portrait title bar
 * into mRlTitleBar. If a required view is missing, the constructor throws at that lookup, and any
 * field after it stays unset. Unbind clears both fields and the listener, and throws if it runs
 * twice.
 */
package com.zendanor.video.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * Binds LocalRecordVideoActivity's views and click handlers; a missing required view throws here.
 */
public class LocalRecordVideoActivity_ViewBinding<T extends LocalRecordVideoActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public LocalRecordVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back button is bound first, so a missing back button also leaves mRlTitleBar unset.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'ivBackBtn' and method 'onClickBack'");
    target.ivBackBtn = Utils.castView(view, R.id.btn_back, "field 'ivBackBtn'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_portrait_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBackBtn = null;
    target.mRlTitleBar = null;

    // The listener is removed so the view no longer refers to the activity once the binding is
    // released.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
