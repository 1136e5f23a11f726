/*
 * Binds the three views of AddExistUserActivity and wires two click targets to existUserHint and
 * onClickBack. Those clicks go through DebouncingOnClickListener, which ignores a click arriving
 * right after another. References to the two clickable views are kept so unbind can detach their
 * listeners. unbind then nulls the fields and the target, and throws if it is called a second
 * time.
 */
package com.garviza.video.plugin.c314.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AddExistUserActivity_ViewBinding<T extends AddExistUserActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View existFaceHintView;

  private View titlebarLeftView;

  @UiThread
  public AddExistUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable views. Each view is saved to its own field before the variable is
    // reassigned.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_faceuser, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEmpty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty_view'", TextView.class);
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_exist_face_hint, "method 'existUserHint'");
    existFaceHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.existUserHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEmpty_view = null;
    target.msgTitle = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer lead back to it.
    existFaceHintView.setOnClickListener(null);
    existFaceHintView = null;
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;

    this.target = null;
  }
}
