/*
 * Connects MessageDeleteActivity's seven annotated view fields to views found by id under a root
 * view. It also gives three of them click listeners that call the activity's handlers: back,
 * delete and select all. ButterKnife.bind in onCreate creates it with the activity and its content
 * view. unbind reverses all of it and can only run once.
 */
package com.garviza.video.plugin.c314.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class MessageDeleteActivity_ViewBinding<T extends MessageDeleteActivity> implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Views that received click listeners, kept so that unbind can detach those listeners.
   */
  private View msgBackView;

  private View btnDelMsgView;

  private View imgSelectAllView;

  @UiThread
  public MessageDeleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: it fails when the id is missing or the view has another type, and the
    // description string names the field in the error.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'msgBack' and method 'onClickBack'");
    target.msgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'msgBack'", ImageView.class);
    msgBackView = view;
    // ButterKnife's debouncing listener ignores a repeated click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.msgEditTxt = Utils.findRequiredViewAsType(source, R.id.txt_title_right, "field 'msgEditTxt'", TextView.class);
    target.deleteFl = Utils.findRequiredViewAsType(source, R.id.delete_device_msg_rl, "field 'deleteFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'btnDelMsg' and method 'deleteMulMsg'");
    target.btnDelMsg = Utils.castView(view, R.id.delete, "field 'btnDelMsg'", Button.class);
    btnDelMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMulMsg();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.delete_msg_rl, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'imgSelectAll' and method 'onClickSelectAll'");
    target.imgSelectAll = Utils.castView(view, R.id.select_all, "field 'imgSelectAll'", Button.class);
    imgSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding. A second call throws because the target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.msgBack = null;
    target.msgEditTxt = null;
    target.deleteFl = null;
    target.btnDelMsg = null;
    target.mRecyclerView = null;
    target.imgSelectAll = null;

    // Detaching the listeners stops the views from calling back into an activity whose fields are
    // now null.
    msgBackView.setOnClickListener(null);
    msgBackView = null;
    btnDelMsgView.setOnClickListener(null);
    btnDelMsgView = null;
    imgSelectAllView.setOnClickListener(null);
    imgSelectAllView = null;

    this.target = null;
  }
}
