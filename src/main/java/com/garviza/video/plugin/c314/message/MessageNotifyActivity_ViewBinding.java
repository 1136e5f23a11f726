/*
 * Wires the activity's three title-bar views by id and routes the back and right-hand clicks to
 * onClickBack and onClickEdit. The constructor fills the target's fields and sets the listeners.
 * unbind reverses both and may run only once.
 */
package com.garviza.video.plugin.c314.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class MessageNotifyActivity_ViewBinding<T extends MessageNotifyActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners after the target's fields are
   * cleared.
   */
  private View view2131231182;

  private View view2131231714;

  @UiThread
  public MessageNotifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'msgBack' and method 'onClickBack'");
    target.msgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'msgBack'", ImageView.class);
    view2131231182 = view;
    // DebouncingOnClickListener drops further clicks until its re-enable has run on the main
    // thread, so a double tap toggles edit mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_title_right, "field 'msgEditTxt' and method 'onClickEdit'");
    target.msgEditTxt = Utils.castView(view, R.id.txt_title_right, "field 'msgEditTxt'", TextView.class);
    view2131231714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.msgBack = null;
    target.msgEditTxt = null;

    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231714.setOnClickListener(null);
    view2131231714 = null;

    this.target = null;
  }
}
