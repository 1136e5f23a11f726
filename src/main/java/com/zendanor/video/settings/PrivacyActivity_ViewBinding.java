/*
 * Wires a PrivacyActivity to its layout. The constructor fills webview and tvTitle and sends
 * clicks on the title bar's left icon to onClickTitleLeft. unbind clears the fields and the
 * listener and may run only once.
 */
package com.zendanor.video.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * Binds PrivacyActivity's views and click handlers; a missing required view throws here.
 */
public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
  protected T target;

  private View imgTitlebarLeftView;

  @UiThread
  public PrivacyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // TermServiceActivity uses webview and tvTitle after super.onCreate, so a missing view fails
    // here at bind time rather than later.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickTitleLeft'");
    imgTitlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the throw keeps a second pass from calling
    // setOnClickListener on the nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.tvTitle = null;

    imgTitlebarLeftView.setOnClickListener(null);
    imgTitlebarLeftView = null;

    this.target = null;
  }
}
