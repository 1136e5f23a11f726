/*
 * Binds the load-more footer holder to its views. The constructor finds the text view and the root
 * layout in the source view by id and stores them in the holder's fields. unbind nulls both fields
 * and drops the holder.
 */
package com.zendanor.video.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class WarningMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding<T extends WarningMessageRecyclerViewAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WarningMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_more, "field 'tvLoadMore'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.footer_load_more, "field 'root'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target is gone, fails at once instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLoadMore = null;
    target.root = null;

    this.target = null;
  }
}
