/*
 * Binds HqFrsActivity's four view fields and sends clicks on title_back to onClickBack; unbind
 * clears the fields and removes the click listener.
 */
package com.zendanor.video.settings.hqfrs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HqFrsActivity_ViewBinding<T extends HqFrsActivity> implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind.
   */
  protected T target;

  /**
   * Keeps the back view so that unbind can remove its listener.
   */
  private View view2131231570;

  @UiThread
  public HqFrsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.hqStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_hq_stb, "field 'hqStb'", Switch.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_faceuser, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEmpty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty_view'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_hqfrs_status, "field 'linearLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    view2131231570 = view;
    // DebouncingOnClickListener ignores clicks that follow right after another, so a quick double
    // tap calls onClickBack once.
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
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hqStb = null;
    target.mRecyclerView = null;
    target.mEmpty_view = null;
    target.linearLayout = null;

    // Removing the listener drops the reference the back view held through it to the activity.
    view2131231570.setOnClickListener(null);
    view2131231570 = null;
  }
}
