/*
 * Connects the face-management screen's fields to views in its layout and sends two clicks to it:
 * the add-face text view calls addFaceUser and the title-bar left image calls onClickBack. The
 * constructor looks up each required view in source and stores it on target. It keeps the two
 * clickable views in its own fields so that unbind can detach their listeners. unbind clears
 * target's view fields, removes both listeners and drops target, so a second call throws
 * IllegalStateException.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The type parameter lets the same binding accept any FaceManangeActivity subclass as target.
 */
public class FaceManangeActivity_ViewBinding<T extends FaceManangeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the add-face click listener.
   */
  private View view2131231698;

  /**
   * Held only so unbind can remove the back-button click listener.
   */
  private View view2131231182;

  @UiThread
  public FaceManangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_faceuser, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEmpty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty_view'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_hqfrs_status, "field 'linearLayout'", LinearLayout.class);
    // The untyped lookup is used here because this one view both fills a field and gets a click
    // listener, as the description string says.
    view = Utils.findRequiredView(source, R.id.txt_add_face, "field 'txtAddFace' and method 'addFaceUser'");
    target.txtAddFace = Utils.castView(view, R.id.txt_add_face, "field 'txtAddFace'", TextView.class);
    view2131231698 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call addFaceUser
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFaceUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131231182 = view;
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
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.mRecyclerView = null;
    target.mEmpty_view = null;
    target.linearLayout = null;
    target.txtAddFace = null;

    view2131231698.setOnClickListener(null);
    view2131231698 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
