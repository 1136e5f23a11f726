/*
 * Binds the message list fragment's views by id and attaches click handlers for the tag and date
 * filters, multi-delete, edit, select-all and retry. Each required lookup throws if the id is
 * missing from source or the view has the wrong type, so the layout must contain every id listed
 * here. Views that get listeners are also kept in private fields. unbind uses those fields to
 * detach the listeners after nulling the target's fields, and calling it twice throws.
 */
package com.garviza.video.plugin.c314.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class MessageNotifyFragment_ViewBinding<T extends MessageNotifyFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these holds a view that received a listener, kept only so unbind can remove that
   * listener.
   */
  private View view2131231709;

  private View view2131231708;

  private View view2131231000;

  private View view2131231710;

  private View view2131231479;

  private View view2131231461;

  /**
   * Holds the sd_retry_rl view, which is also the target's retry field. It and the sd_retry view
   * both call setRetry.
   */
  private View sdRetryRlView;

  @UiThread
  public MessageNotifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_notify_msg, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView followed by castView binds one looked-up view both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.txt_message_filtrate_tag, "field 'mFiltrateTag' and method 'chooseFiltrateTag'");
    target.mFiltrateTag = Utils.castView(view, R.id.txt_message_filtrate_tag, "field 'mFiltrateTag'", TextView.class);
    view2131231709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFiltrateTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_message_filtrate_date, "field 'mFiltrateDate' and method 'chooseFiltrateDate'");
    target.mFiltrateDate = Utils.castView(view, R.id.txt_message_filtrate_date, "field 'mFiltrateDate'", TextView.class);
    view2131231708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFiltrateDate();
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as a plain View, so any view type with this id passes.
    target.viewTransparent = Utils.findRequiredView(source, R.id.view_transparent, "field 'viewTransparent'");
    target.deleteFl = Utils.findRequiredViewAsType(source, R.id.delete_device_msg_rl, "field 'deleteFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'btnDelMsg' and method 'deleteMulMsg'");
    target.btnDelMsg = Utils.castView(view, R.id.delete, "field 'btnDelMsg'", Button.class);
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMulMsg();
      }
    });
    target.filtrateTagLL = Utils.findRequiredViewAsType(source, R.id.filtrate_tag_ll, "field 'filtrateTagLL'", RelativeLayout.class);
    // retry is looked up here and again below for its listener; both lookups search the same
    // source for the same id.
    target.retry = Utils.findRequiredViewAsType(source, R.id.sd_retry_rl, "field 'retry'", RelativeLayout.class);
    target.weekDay = Utils.findRequiredViewAsType(source, R.id.week_day, "field 'weekDay'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.iv_day, "field 'today'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_msg_edit, "field 'tvEditMsg' and method 'onClickEditMsg'");
    target.tvEditMsg = Utils.castView(view, R.id.txt_msg_edit, "field 'tvEditMsg'", TextView.class);
    view2131231710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'imgSelectAll' and method 'onClickSelectAll'");
    target.imgSelectAll = Utils.castView(view, R.id.select_all, "field 'imgSelectAll'", Button.class);
    view2131231479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
    // sd_retry gets a listener but no field on the target.
    view = Utils.findRequiredView(source, R.id.sd_retry, "method 'setRetry'");
    view2131231461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
    // Tapping either sd_retry or sd_retry_rl runs setRetry, each debounced by its own listener.
    view = Utils.findRequiredView(source, R.id.sd_retry_rl, "method 'setRetry'");
    sdRetryRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to this view tree.
    target.mRecyclerView = null;
    target.mFiltrateTag = null;
    target.mFiltrateDate = null;
    target.mEmptyView = null;
    target.mSwipeRefreshLayout = null;
    target.viewTransparent = null;
    target.deleteFl = null;
    target.btnDelMsg = null;
    target.filtrateTagLL = null;
    target.retry = null;
    target.weekDay = null;
    target.today = null;
    target.tvEditMsg = null;
    target.imgSelectAll = null;

    // Listeners are removed from the held views so that they no longer reference target.
    view2131231709.setOnClickListener(null);
    view2131231709 = null;
    view2131231708.setOnClickListener(null);
    view2131231708 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131231710.setOnClickListener(null);
    view2131231710 = null;
    view2131231479.setOnClickListener(null);
    view2131231479 = null;
    view2131231461.setOnClickListener(null);
    view2131231461 = null;
    sdRetryRlView.setOnClickListener(null);
    sdRetryRlView = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
