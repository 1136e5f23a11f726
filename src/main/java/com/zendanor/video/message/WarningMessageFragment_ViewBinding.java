/*
 * Sets WarningMessageFragment's swipe layout, list and empty text fields from the views with the
 * given ids under source, and clears them in unbind. The constructor throws when a view is missing
 * or has the wrong type, and the message names the field. unbind works only once, because it
 * clears target.
 */
package com.zendanor.video.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * Binds WarningMessageFragment's views; a missing required view throws here.
 */
public class WarningMessageFragment_ViewBinding<T extends WarningMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WarningMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_warning_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    // Clearing target makes a second unbind throw instead of running again.
    this.target = null;
  }
}
