/*
 * Wires a DeviceNameActivity to its layout. The constructor fills tvTitle and edtRename and sends
 * clicks on the back, save and clear views to the target's handlers. unbind undoes all of it and
 * may run only once, after construction; a second call throws.
 */
package com.zendanor.video.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * Binds DeviceNameActivity's views and click handlers; a missing required view throws here.
 */
public class DeviceNameActivity_ViewBinding<T extends DeviceNameActivity> implements Unbinder {
  protected T target;

  private View imgTitlebarLeftView;

  private View tvSaveView;

  private View imgClearView;

  @UiThread
  public DeviceNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for the three click views, and each is also kept in a field so unbind
    // can detach its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.edtRename = Utils.findRequiredViewAsType(source, R.id.edt_rename, "field 'edtRename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    imgTitlebarLeftView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been let
    // through, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "method 'onClickClear'");
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call stops
    // here instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.edtRename = null;

    imgTitlebarLeftView.setOnClickListener(null);
    imgTitlebarLeftView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;

    this.target = null;
  }
}
