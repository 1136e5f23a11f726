/*
 * Connects the SdManageActivity layout to its fields. The constructor looks up each required view
 * by id, casts it, and attaches debounced click listeners that call onClickAdd and onClickBack. It
 * keeps the two clickable views so that unbind can remove their listeners; unbind then clears
 * every bound field and the target.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SdManageActivity_ViewBinding<T extends SdManageActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the img_title_right view so that unbind can detach its click listener.
   */
  private View view2131231181;

  private View view2131231182;

  @UiThread
  public SdManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sdPlanLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_list_lv, "field 'sdPlanLv'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.sd_manage_empty_layout, "field 'emptyView'");
    // One lookup serves both the addView field and its click handler, so the same view is cast and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'addView' and method 'onClickAdd'");
    target.addView = Utils.castView(view, R.id.img_title_right, "field 'addView'", ImageView.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.refreshSwl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_refresh_swl, "field 'refreshSwl'", SwipeRefreshLayout.class);
    target.tvSDmanageTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvSDmanageTitle'", TextView.class);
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
    // A second unbind throws, because the first one clears the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdPlanLv = null;
    target.emptyView = null;
    target.addView = null;
    target.refreshSwl = null;
    target.tvSDmanageTitle = null;

    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
