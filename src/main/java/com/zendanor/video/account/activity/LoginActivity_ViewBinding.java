/*
 * Looks up two required views in the source view and stores the login button in the activity's
 * button field. Debounced clicks on the two views go to onClickLogin and onClickHuawei. Both views
 * are also kept in fields so that unbind can detach their listeners before dropping every
 * reference. Calling unbind a second time throws.
 */
package com.zendanor.video.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * Binds LoginActivity's views and click handlers; a missing required view throws here.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View btnTestLoginView;

  /**
   * Only a click handler is bound for this view; the activity gets no field for it, so this field
   * is the only reference unbind can use.
   */
  private View btnTestHuaweiLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view serves as the field and as the click source, so it is found once and then
    // cast; castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_test_login, "field 'button' and method 'onClickLogin'");
    target.button = Utils.castView(view, R.id.btn_test_login, "field 'button'", Button.class);
    btnTestLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_huawei_login, "method 'onClickHuawei'");
    btnTestHuaweiLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHuawei();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button = null;

    // Listeners are removed before the views are released, so the anonymous listeners stop holding
    // the activity after unbind.
    btnTestLoginView.setOnClickListener(null);
    btnTestLoginView = null;
    btnTestHuaweiLoginView.setOnClickListener(null);
    btnTestHuaweiLoginView = null;

    this.target = null;
  }
}
