/*
 * Connects a SpecialVideoActivity to the views under a given root. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also gives five views debounced
 * click listeners that call the activity's handler methods. Those five views are kept in this
 * object's own fields so that unbind can later remove their listeners. The constructor must run
 * first and unbind only once; the target reference serves as the bound flag.
 */
package com.garviza.video.plugin.c314;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SpecialVideoActivity_ViewBinding<T extends SpecialVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener; the activity reaches the same view through
   * imgTitleMore.
   */
  private View moreCmdView;

  private View retryView;

  private View backView;

  private View openAiView;

  private View skipAiView;

  /**
   * Every lookup is required, so a missing id or wrong view type fails here; the quoted text names
   * the field or method in that failure's message.
   */
  @UiThread
  public SpecialVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_portrait_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dev_title, "field 'tvTitle'", TextView.class);
    target.firstOfflineTipRl = Utils.findRequiredViewAsType(source, R.id.first_offline_tip_rl, "field 'firstOfflineTipRl'", RelativeLayout.class);
    target.mainVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mainVideoContainer'", RelativeLayout.class);
    target.specialVideoLayout = Utils.findRequiredViewAsType(source, R.id.special_video_layout, "field 'specialVideoLayout'", LinearLayout.class);
    // This view backs both a field and a click handler, so it is found once untyped, then cast for
    // the field and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.btn_more_cmd, "field 'imgTitleMore' and method 'onClickMoreBtn'");
    target.imgTitleMore = Utils.castView(view, R.id.btn_more_cmd, "field 'imgTitleMore'", ImageView.class);
    moreCmdView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps reach onClickMoreBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreBtn();
      }
    });
    target.noNetRl = Utils.findRequiredViewAsType(source, R.id.no_net_tip_rl, "field 'noNetRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_net_tip, "field 'tvRetry' and method 'onClickRetry'");
    target.tvRetry = Utils.castView(view, R.id.tv_no_net_tip, "field 'tvRetry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    target.aiTipRl = Utils.findRequiredViewAsType(source, R.id.ai_tip_rl, "field 'aiTipRl'", LinearLayout.class);
    target.trafficTv = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'trafficTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnTitleBack' and method 'onClickBackBtn'");
    target.btnTitleBack = Utils.castView(view, R.id.btn_back, "field 'btnTitleBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    // The open-AI and skip-AI views have no activity field; only this binding holds them, for
    // later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_open_ai, "method 'onClickOpenAi'");
    openAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenAi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_ai, "method 'onClickSkipAi'");
    skipAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkipAi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields stops it from referring to views of a discarded layout.
    target.mRlTitleBar = null;
    target.tvTitle = null;
    target.firstOfflineTipRl = null;
    target.mainVideoContainer = null;
    target.specialVideoLayout = null;
    target.imgTitleMore = null;
    target.noNetRl = null;
    target.tvRetry = null;
    target.aiTipRl = null;
    target.trafficTv = null;
    target.btnTitleBack = null;

    // Listeners go before the views are dropped, because each anonymous listener captures target
    // and would keep the activity reachable from the view.
    moreCmdView.setOnClickListener(null);
    moreCmdView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
    openAiView.setOnClickListener(null);
    openAiView = null;
    skipAiView.setOnClickListener(null);
    skipAiView = null;

    // Clearing target last marks the binding as spent, which the check at the top of unbind
    // depends on.
    this.target = null;
  }
}
