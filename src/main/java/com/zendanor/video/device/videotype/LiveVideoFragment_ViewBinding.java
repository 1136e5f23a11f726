/*
 * Binds a live-video fragment's view fields and click handlers to the views of an inflated layout,
 * using Butter Knife helpers, and later undoes that binding. The constructor first lets the base
 * binding run, then looks up each view by id, stores it on the fragment, and for clickable views
 * installs a debouncing listener that calls a fragment handler. Several views share one handler,
 * so portrait buttons, landscape buttons and small icons all reach the same mute, record,
 * screenshot or talk logic. The binding keeps its own reference to every view that got a listener,
 * so unbind can detach those listeners after clearing the fragment's fields.
 */
package com.zendanor.video.device.videotype;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * The type parameter lets this binding serve LiveVideoFragment or any subclass, while the base
 * binding handles the fields that class inherits.
 */
public class LiveVideoFragment_ViewBinding<T extends LiveVideoFragment> extends BaseVideoFragment_ViewBinding<T> {
  /**
   * Each field of this kind holds one view that received a click listener; it exists only so
   * unbind can remove that listener again, even for views the fragment itself never stores.
   */
  private View view2131755336;

  private View view2131755333;

  private View view2131755331;

  private View view2131755327;

  private View view2131755329;

  private View view2131755321;

  private View view2131755316;

  private View view2131755320;

  private View view2131755319;

  private View view2131755341;

  private View view2131755318;

  private View view2131755317;

  private View view2131755349;

  private View view2131755343;

  private View view2131755344;

  private View view2131755356;

  private View view2131755355;

  private View view2131755354;

  private View view2131755352;

  private View view2131755345;

  private View view2131755346;

  @UiThread
  public LiveVideoFragment_ViewBinding(final T target, View source) {
    // The base binding runs first, so inherited fields are filled before this class's handlers can
    // be wired.
    super(target, source);

    // One local is reused for every clickable view: it is found, optionally cast into the fragment
    // field, stored in the matching binding field, and then given a listener.
    View view;
    target.rlVideoTop = Utils.findRequiredView(source, R.id.rl_video_top, "field 'rlVideoTop'");
    target.rlVideoBottom1 = Utils.findRequiredView(source, R.id.rl_video_bottom_1, "field 'rlVideoBottom1'");
    target.rlVideoBottom2 = Utils.findRequiredView(source, R.id.rl_video_bottom_2, "field 'rlVideoBottom2'");
    // screenshotRl both fills a field and forwards clicks to a handler, so the view is found once
    // and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.rl_screenshot, "field 'screenshotRl' and method 'onClickShotImage'");
    target.screenshotRl = Utils.castView(view, R.id.rl_screenshot, "field 'screenshotRl'", RelativeLayout.class);
    view2131755336 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick; the
    // anonymous class captures target, which is why unbind must later clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickShotImage takes no argument, so the clicked view p0 is not forwarded here, unlike
        // the button handlers below.
        target.onClickShotImage();
      }
    });
    // findRequiredViewAsType combines the lookup and the class check, used wherever a view is only
    // stored and never clicked.
    target.ivScreenShotPerview = Utils.findRequiredViewAsType(source, R.id.iv_screenshot_preview, "field 'ivScreenShotPerview'", ImageView.class);
    target.imgRecord = Utils.findRequiredViewAsType(source, R.id.record_play, "field 'imgRecord'", ImageView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_talk_bg, "field 'ivTalkBtn' and method 'onClickTalk'");
    target.ivTalkBtn = Utils.castView(view, R.id.btn_talk_bg, "field 'ivTalkBtn'", ImageView.class);
    view2131755333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, which lets one talk handler tell apart the portrait
        // button, the landscape button and the two talk icons that all call it.
        target.onClickTalk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screenshot_bg, "field 'ivScreenShotBtn' and method 'onClickScreenShot'");
    target.ivScreenShotBtn = Utils.castView(view, R.id.btn_screenshot_bg, "field 'ivScreenShotBtn'", ImageView.class);
    view2131755331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record_bg, "field 'ivRecordBtn' and method 'onClickRecord'");
    target.ivRecordBtn = Utils.castView(view, R.id.btn_record_bg, "field 'ivRecordBtn'", ImageView.class);
    view2131755327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cloudrecord, "field 'ivCloudRecordBtn' and method 'onClickCloud'");
    target.ivCloudRecordBtn = Utils.castView(view, R.id.btn_cloudrecord, "field 'ivCloudRecordBtn'", ImageView.class);
    view2131755329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloud(p0);
      }
    });
    // onClickMute is reached from three views: this portrait button, the landscape mute background
    // and the landscape mute icon.
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'ivMuteBtn' and method 'onClickMute'");
    target.ivMuteBtn = Utils.castView(view, R.id.btn_mute, "field 'ivMuteBtn'", ImageView.class);
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute(p0);
      }
    });
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    target.rlLandVideoCmd = Utils.findRequiredViewAsType(source, R.id.rl_land_video_cmd, "field 'rlLandVideoCmd'", LinearLayout.class);
    // The landscape back, more, mute, screenshot, record and talk buttons are assigned without
    // castView, so their fragment fields accept any View subclass and no class check is made.
    view = Utils.findRequiredView(source, R.id.btn_land_back, "field 'ivLandBackBtn' and method 'onClickBack'");
    target.ivLandBackBtn = view;
    view2131755316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_more_cmd, "field 'ivLandMoreBtn' and method 'onClickMoreCmd'");
    target.ivLandMoreBtn = view;
    view2131755320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreCmd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_mute_bg, "field 'ivLandMuteBtn' and method 'onClickMute'");
    target.ivLandMuteBtn = view;
    view2131755319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute(p0);
      }
    });
    // The icon and its background each get their own listener, so a tap on either one reaches
    // onClickMute.
    view = Utils.findRequiredView(source, R.id.icon_land_mute, "field 'icLandMute' and method 'onClickMute'");
    target.icLandMute = Utils.castView(view, R.id.icon_land_mute, "field 'icLandMute'", ImageView.class);
    view2131755341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_screenshot_bg, "field 'ivLandScreenShotBtn' and method 'onClickScreenShot'");
    target.ivLandScreenShotBtn = view;
    view2131755318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_record_bg, "field 'ivLandRecordBtn' and method 'onClickRecord'");
    target.ivLandRecordBtn = view;
    view2131755317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_talk_bg, "field 'ivLandTalkBtn' and method 'onClickTalk'");
    target.ivLandTalkBtn = view;
    view2131755349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalk(p0);
      }
    });
    // These clock, record-time, traffic and watcher views come in portrait and landscape pairs and
    // are only stored, with no click handling.
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
    target.tvLandRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_land_record_time, "field 'tvLandRecordTime'", TextView.class);
    target.LSTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv_land, "field 'LSTrafficTv'", TextView.class);
    target.trafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv, "field 'trafficTv'", TextView.class);
    target.watcherLayout = Utils.findRequiredViewAsType(source, R.id.watcher_layout, "field 'watcherLayout'", LinearLayout.class);
    target.watcherTv = Utils.findRequiredViewAsType(source, R.id.watcher_tv, "field 'watcherTv'", TextView.class);
    target.LSWatcherLayout = Utils.findRequiredViewAsType(source, R.id.watcher_layout_land, "field 'LSWatcherLayout'", LinearLayout.class);
    target.LSWatcherTv = Utils.findRequiredViewAsType(source, R.id.watcher_tv_land, "field 'LSWatcherTv'", TextView.class);
    // Recording can be triggered from four places in total: the portrait and landscape record
    // buttons and these two icons, all ending in onClickRecord.
    view = Utils.findRequiredView(source, R.id.icon_record, "field 'iconRecord' and method 'onClickRecord'");
    target.iconRecord = Utils.castView(view, R.id.icon_record, "field 'iconRecord'", ImageView.class);
    view2131755343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_record, "field 'landIconRecord' and method 'onClickRecord'");
    target.landIconRecord = Utils.castView(view, R.id.icon_land_record, "field 'landIconRecord'", ImageView.class);
    view2131755344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    target.mobileTipRl = Utils.findRequiredViewAsType(source, R.id.mobile_notify_tip, "field 'mobileTipRl'", RelativeLayout.class);
    // Tapping this view runs onClickCancleNotify, which takes no argument.
    view = Utils.findRequiredView(source, R.id.img_cancle_notify, "field 'imgCanleMobieTip' and method 'onClickCancleNotify'");
    target.imgCanleMobieTip = Utils.castView(view, R.id.img_cancle_notify, "field 'imgCanleMobieTip'", ImageView.class);
    view2131755356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancleNotify();
      }
    });
    target.tvMobileTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvMobileTip'", TextView.class);
    target.rlOffline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rlOffline'", RelativeLayout.class);
    // From here on the views bind only a method: no fragment field is set, so the binding field is
    // the sole reference kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "method 'onClickFullscreen'");
    view2131755355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullscreen(p0);
      }
    });
    // The portrait and landscape screenshot icons join the two screenshot buttons, giving four
    // routes into onClickScreenShot.
    view = Utils.findRequiredView(source, R.id.icon_screenshot, "method 'onClickScreenShot'");
    view2131755354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_screenshot, "method 'onClickScreenShot'");
    view2131755352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    // The talk icons complete the four views that call onClickTalk.
    view = Utils.findRequiredView(source, R.id.icon_talk, "method 'onClickTalk'");
    view2131755345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_talk, "method 'onClickTalk'");
    view2131755346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalk(p0);
      }
    });
  }

  /**
   * Reverses the constructor: clears every fragment field this class set, then removes each
   * listener it installed. It must run at most once per binding, because a second pass would
   * dereference the binding fields it has already set to null.
   */
  @Override
  public void unbind() {
    // target is copied into a local before calling super, so the fields below are cleared on the
    // same fragment whatever the base unbind does to this.target.
    T target = this.target;

    // The base binding is released first, then this class's own fields, mirroring the constructor
    // in reverse.
    super.unbind();

    // Nulling the fragment fields stops the fragment from holding views of a layout that is being
    // discarded.
    target.rlVideoTop = null;
    target.rlVideoBottom1 = null;
    target.rlVideoBottom2 = null;
    target.screenshotRl = null;
    target.ivScreenShotPerview = null;
    target.imgRecord = null;
    target.tvRecordTime = null;
    target.ivTalkBtn = null;
    target.ivScreenShotBtn = null;
    target.ivRecordBtn = null;
    target.ivCloudRecordBtn = null;
    target.ivMuteBtn = null;
    target.rlLandTitleBar = null;
    target.rlLandVideoCmd = null;
    target.ivLandBackBtn = null;
    target.ivLandMoreBtn = null;
    target.ivLandMuteBtn = null;
    target.icLandMute = null;
    target.ivLandScreenShotBtn = null;
    target.ivLandRecordBtn = null;
    target.ivLandTalkBtn = null;
    target.tvNowTime = null;
    target.tvLandRecordTime = null;
    target.LSTrafficTv = null;
    target.trafficTv = null;
    target.watcherLayout = null;
    target.watcherTv = null;
    target.LSWatcherLayout = null;
    target.LSWatcherTv = null;
    target.iconRecord = null;
    target.landIconRecord = null;
    target.mobileTipRl = null;
    target.imgCanleMobieTip = null;
    target.tvMobileTip = null;
    target.rlOffline = null;

    // Each listener holds the fragment through its captured target, so removing it keeps the view
    // from reaching the fragment and from calling handlers after unbinding.
    view2131755336.setOnClickListener(null);
    view2131755336 = null;
    view2131755333.setOnClickListener(null);
    view2131755333 = null;
    view2131755331.setOnClickListener(null);
    view2131755331 = null;
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
    view2131755329.setOnClickListener(null);
    view2131755329 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131755316.setOnClickListener(null);
    view2131755316 = null;
    view2131755320.setOnClickListener(null);
    view2131755320 = null;
    view2131755319.setOnClickListener(null);
    view2131755319 = null;
    view2131755341.setOnClickListener(null);
    view2131755341 = null;
    view2131755318.setOnClickListener(null);
    view2131755318 = null;
    view2131755317.setOnClickListener(null);
    view2131755317 = null;
    view2131755349.setOnClickListener(null);
    view2131755349 = null;
    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131755344.setOnClickListener(null);
    view2131755344 = null;
    view2131755356.setOnClickListener(null);
    view2131755356 = null;
    view2131755355.setOnClickListener(null);
    view2131755355 = null;
    view2131755354.setOnClickListener(null);
    view2131755354 = null;
    view2131755352.setOnClickListener(null);
    view2131755352 = null;
    view2131755345.setOnClickListener(null);
    view2131755345 = null;
    // The last pair follows the same pattern as the others: detach the listener, then drop the
    // binding's own reference to the view.
    view2131755346.setOnClickListener(null);
    view2131755346 = null;
  }
}
