/*
 * Links MainLiveLandsVideoActivity's view fields and click handlers to the views in a given
 * layout, and unbind undoes that linking.
 */
package com.zendanor.video.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * The type parameter lets the same binding fill the fields of any subclass of the activity.
 */
public class MainLiveLandsVideoActivity_ViewBinding<T extends MainLiveLandsVideoActivity> implements Unbinder {
  protected T target;

  /**
   * The four views with click handlers are kept so unbind can detach their listeners after the
   * target's fields have been nulled.
   */
  private View btnBackView;

  private View btnMoreView;

  private View btnLeftFragView;

  private View btnRightFragView;

  @UiThread
  public MainLiveLandsVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBackBtn'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_cmd, "field 'mBtnMore' and method 'onClickMoreBtn'");
    target.mBtnMore = Utils.castView(view, R.id.btn_more_cmd, "field 'mBtnMore'", ImageView.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreBtn();
      }
    });
    // Views without click handlers are looked up and cast in a single call, or stored as plain
    // View.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'mViewPager'", ForbidScrollViewPager.class);
    target.mRlTitleBar = Utils.findRequiredView(source, R.id.rl_portrait_title_bar, "field 'mRlTitleBar'");
    target.mRlFragChange = Utils.findRequiredView(source, R.id.rl_frag_change, "field 'mRlFragChange'");
    view = Utils.findRequiredView(source, R.id.btn_left_frag, "field 'btnLeftFrag' and method 'onClickLeftFrag'");
    target.btnLeftFrag = Utils.castView(view, R.id.btn_left_frag, "field 'btnLeftFrag'", Button.class);
    btnLeftFragView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftFrag();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right_frag, "field 'btnRightFrag' and method 'onClickRightFrag'");
    target.btnRightFrag = Utils.castView(view, R.id.btn_right_frag, "field 'btnRightFrag'", Button.class);
    btnRightFragView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRightFrag();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dev_title, "field 'tvTitle'", TextView.class);
    target.mMessageRedDotIv = Utils.findRequiredView(source, R.id.message_red_iv, "field 'mMessageRedDotIv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;
    target.mBtnMore = null;
    target.mViewPager = null;
    target.mRlTitleBar = null;
    target.mRlFragChange = null;
    target.btnLeftFrag = null;
    target.btnRightFrag = null;
    target.tvTitle = null;
    target.mMessageRedDotIv = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnLeftFragView.setOnClickListener(null);
    btnLeftFragView = null;
    btnRightFragView.setOnClickListener(null);
    btnRightFragView = null;

    // Marks this binding as cleared, which the null check at the top of unbind relies on.
    this.target = null;
  }
}
