/*
 * Binds the footer holder's load-more text and its container from the inflated view by id, and
 * clears both fields again on unbind.
 */
package com.garviza.video.plugin.c314.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class NotifyMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding<T extends NotifyMessageRecyclerViewAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NotifyMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Either lookup throws, naming the quoted field, when the id is missing or the view has
    // another type.
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_more, "field 'tvLoadMore'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.footer_load_more, "field 'root'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind have to call this so both view fields and the target are
   * cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLoadMore = null;
    target.root = null;

    this.target = null;
  }
}
