/*
 * Connects a SpecialCloudAndSDFragment1's inflated layout to its code. The constructor finds each
 * required view in the source hierarchy, stores typed references in the fragment's fields, and
 * attaches Butter Knife debouncing click listeners that forward taps to the fragment's handler
 * methods. Each view that gets a listener is also kept in a View field of this binding, so that
 * unbind can detach the listener later. The base binding runs first in both directions:
 * super(target, source) binds before these lookups, and super.unbind() runs before these fields
 * are cleared. The expected order is to construct after inflation and then call unbind once when
 * the views are discarded.
 */
package com.garviza.video.plugin.c314.cloudsd;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.widget.RoundImageView;
import com.velravik.player.SPlayer;
import com.zendanor.video.device.videotype.BaseVideoFragment_ViewBinding;

/**
 * Generic over T so that a subclass of SpecialCloudAndSDFragment1 can reuse these bindings. T also
 * fixes the type of the target that unbind reads back from the base binding.
 */
public class SpecialCloudAndSDFragment1_ViewBinding<T extends SpecialCloudAndSDFragment1> extends BaseVideoFragment_ViewBinding<T> {
  /**
   * Each View field declared here holds a view that received a click listener in the constructor.
   * It exists only so unbind can set that listener to null and drop the reference. Views bound
   * purely as fragment fields, with no handler, need no entry here.
   */
  private View iconLandMuteView;

  private View btnRecordView;

  private View iconLandRecordView;

  private View btnScreenshotView;

  private View iconLandScreenshotView;

  private View btnVoiceView;

  private View btnFullscreenView;

  private View btnSpeedView;

  private View captureThumbView;

  private View btnStopVideoView;

  private View layoutMobilePlayControlView;

  private View timelineSlideGuideLayoutView;

  private View timelineDoubleGuideLayoutView;

  private View cloudWatchView;

  private View cloudBuyView;

  private View ivItemAutoView;

  private View iconLandSpeedView;

  private View tvOpenDevView;

  private View sdRetryView;

  private View cloudWatchHView;

  private View tvCloudClipsTipView;

  private View reWatchView;

  private View reWatchHView;

  private View mobilePlayRlView;

  private View btnLandBackView;

  private View superQualityRlView;

  private View hdQualityRlView;

  private View standardQualityRlView;

  private View smoothQualityRlView;

  private View openRlView;

  private View cloudNotOpenLayoutView;

  private View cloudBuyPromptView;

  private View watchCloudClipsView;

  private View watchCloudClipsHView;

  private View layoutMobilePlayView;

  private View btnBackView;

  private View timelineGuideBtnView;

  private View timelineGuideDoubleBtnView;

  private View speed16View;

  private View speed1xView;

  private View speed2xView;

  private View speed4xView;

  private View sdRetryRlView;

  /**
   * Must run on the main thread because it touches views and installs listeners. If an id is
   * absent from source, or a view has the wrong class, the Utils lookup throws
   * IllegalStateException quoting the field or method string. Binding then stops part-way, with
   * the fields before the failing line already set.
   */
  @UiThread
  public SpecialCloudAndSDFragment1_ViewBinding(final T target, View source) {
    // The base binding is constructed first, so views declared by the base class are bound before
    // the fragment-specific ones below.
    super(target, source);

    // For plain view bindings, findRequiredViewAsType combines the lookup and the cast. The quoted
    // string is used only in the error message when the lookup fails.
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    target.cloudSDVideoRl = Utils.findRequiredViewAsType(source, R.id.cloud_sd_video_rl, "field 'cloudSDVideoRl'", RelativeLayout.class);
    target.rlPortraitCmd = Utils.findRequiredViewAsType(source, R.id.rl_portrait_cmd, "field 'rlPortraitCmd'", RelativeLayout.class);
    // The field tvRecord is bound from id tv_live. The field name and the id differ, so renaming
    // either one means editing this line by hand.
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvRecord'", TextView.class);
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    target.rlLandVideoCmd = Utils.findRequiredViewAsType(source, R.id.rl_land_video_cmd, "field 'rlLandVideoCmd'", LinearLayout.class);
    // For views with a handler, the lookup and the cast are split. findRequiredView returns the
    // raw View, castView produces the typed fragment field, and the raw View is saved in this
    // binding so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.icon_land_mute, "field 'LSAudio' and method 'onClickMute'");
    target.LSAudio = Utils.castView(view, R.id.icon_land_mute, "field 'LSAudio'", ImageView.class);
    iconLandMuteView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a tap, a
    // second tap on any debounced view is dropped until the main looper runs the posted re-enable.
    // For example, taps on mute and record within the same looper turn run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    target.landsName = Utils.findRequiredViewAsType(source, R.id.lands_title_name, "field 'landsName'", TextView.class);
    target.sleepLayout = Utils.findRequiredViewAsType(source, R.id.layout_sleep, "field 'sleepLayout'", RelativeLayout.class);
    target.sleepRl = Utils.findRequiredViewAsType(source, R.id.sleep_rl, "field 'sleepRl'", LinearLayout.class);
    target.openSleepRl = Utils.findRequiredViewAsType(source, R.id.open_sleep_rl, "field 'openSleepRl'", LinearLayout.class);
    target.noSdRl = Utils.findRequiredViewAsType(source, R.id.nosd_rl, "field 'noSdRl'", RelativeLayout.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvLandRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_land_record_time, "field 'tvLandRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onClickRecord'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", ImageView.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
    // The landscape record icon reuses onClickRecord, the same handler as btn_record. Neither
    // listener passes the clicked view, so the handler cannot tell from its arguments which button
    // was tapped.
    view = Utils.findRequiredView(source, R.id.icon_land_record, "field 'btnLandRecord' and method 'onClickRecord'");
    target.btnLandRecord = Utils.castView(view, R.id.icon_land_record, "field 'btnLandRecord'", ImageView.class);
    iconLandRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screenshot, "field 'btnScreenShot' and method 'onClickScreenShot'");
    target.btnScreenShot = Utils.castView(view, R.id.btn_screenshot, "field 'btnScreenShot'", ImageView.class);
    btnScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the screenshot handlers receive the clicked view. This lets onClickScreenShot tell
        // btn_screenshot apart from icon_land_screenshot through p0.
        target.onClickScreenShot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_screenshot, "field 'btnLandScreenShot' and method 'onClickScreenShot'");
    target.btnLandScreenShot = Utils.castView(view, R.id.icon_land_screenshot, "field 'btnLandScreenShot'", ImageView.class);
    iconLandScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    // This is the second route to onClickMute, alongside icon_land_mute. Both views call the
    // handler with no argument.
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onClickMute'");
    target.btnVoice = Utils.castView(view, R.id.btn_voice, "field 'btnVoice'", ImageView.class);
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "field 'btnFullScreen' and method 'onClickFullScreen'");
    target.btnFullScreen = Utils.castView(view, R.id.btn_fullscreen, "field 'btnFullScreen'", ImageView.class);
    btnFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    // Three more plain bindings that have no click handling. They are cleared in unbind together
    // with the other fragment fields.
    target.noRecordTip = Utils.findRequiredViewAsType(source, R.id.sd_no_record, "field 'noRecordTip'", TextView.class);
    target.captureThumbRl = Utils.findRequiredViewAsType(source, R.id.capture_thumb_rl, "field 'captureThumbRl'", RelativeLayout.class);
    target.tvCaptureThumb = Utils.findRequiredViewAsType(source, R.id.tv_capture_tip, "field 'tvCaptureThumb'", TextView.class);
    // Unlike the paired mute and record buttons, the two speed buttons call different handlers.
    // This one calls onClickSpeed, while icon_land_speed further down calls onClickLandSpeed.
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'SpeedTv' and method 'onClickSpeed'");
    target.SpeedTv = Utils.castView(view, R.id.btn_speed, "field 'SpeedTv'", TextView.class);
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpeed();
      }
    });
    // onClcikCaptureThumb is spelled as the fragment declares it. The call here must match that
    // name exactly or the file will not compile.
    view = Utils.findRequiredView(source, R.id.capture_thumb, "field 'captureThumb' and method 'onClcikCaptureThumb'");
    target.captureThumb = Utils.castView(view, R.id.capture_thumb, "field 'captureThumb'", RoundImageView.class);
    captureThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikCaptureThumb();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop_video, "field 'btnStopVideo' and method 'onClickStopVideo'");
    target.btnStopVideo = Utils.castView(view, R.id.btn_stop_video, "field 'btnStopVideo'", ImageView.class);
    btnStopVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStopVideo();
      }
    });
    // mobilePlayControlLayout is a LinearLayout that takes clicks itself, so the whole layout acts
    // as a single tap target for onClcikMobileControl.
    view = Utils.findRequiredView(source, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout' and method 'onClcikMobileControl'");
    target.mobilePlayControlLayout = Utils.castView(view, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout'", LinearLayout.class);
    layoutMobilePlayControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikMobileControl();
      }
    });
    target.seekbar_layout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'seekbar_layout'", LinearLayout.class);
    // cloud_not_open_layout is looked up here for the cloudNotOpenRl field and again further down
    // for its click listener. Both lookups return the same view from source.
    target.cloudNotOpenRl = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_layout, "field 'cloudNotOpenRl'", RelativeLayout.class);
    target.watchEndPromptOpen = Utils.findRequiredViewAsType(source, R.id.watch_end_prompt_open, "field 'watchEndPromptOpen'", RelativeLayout.class);
    target.watchEndPromptOpenH = Utils.findRequiredViewAsType(source, R.id.watch_end_prompt_open_h, "field 'watchEndPromptOpenH'", RelativeLayout.class);
    target.speedLayout = Utils.findRequiredViewAsType(source, R.id.video_spped_layout, "field 'speedLayout'", LinearLayout.class);
    target.trafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv, "field 'trafficTv'", TextView.class);
    target.LSTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv_land, "field 'LSTrafficTv'", TextView.class);
    target.notOpenRl = Utils.findRequiredViewAsType(source, R.id.not_open_rl, "field 'notOpenRl'", LinearLayout.class);
    // The slide-guide overlay is itself clickable and calls onClickTimelineGuide. The same handler
    // is later attached to timeline_guide_btn.
    view = Utils.findRequiredView(source, R.id.timeline_slide_guide_layout, "field 'timelineGuideRl' and method 'onClickTimelineGuide'");
    target.timelineGuideRl = Utils.castView(view, R.id.timeline_slide_guide_layout, "field 'timelineGuideRl'", RelativeLayout.class);
    timelineSlideGuideLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimelineGuide();
      }
    });
    // The double-guide overlay and timeline_guide_double_btn further down share
    // onClickDoubleTimelineGuide in the same way.
    view = Utils.findRequiredView(source, R.id.timeline_double_guide_layout, "field 'timelineDoubleGuideRl' and method 'onClickDoubleTimelineGuide'");
    target.timelineDoubleGuideRl = Utils.castView(view, R.id.timeline_double_guide_layout, "field 'timelineDoubleGuideRl'", RelativeLayout.class);
    timelineDoubleGuideLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoubleTimelineGuide();
      }
    });
    target.tvCloudClipsTipLayout = Utils.findRequiredViewAsType(source, R.id.tv_cloud_clips_tip_layout, "field 'tvCloudClipsTipLayout'", LinearLayout.class);
    target.imgMsgFaecControl = Utils.findRequiredViewAsType(source, R.id.btn_control_msg_face, "field 'imgMsgFaecControl'", ImageView.class);
    target.video_total_time = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'video_total_time'", TextView.class);
    target.video_now_time = Utils.findRequiredViewAsType(source, R.id.video_now_time, "field 'video_now_time'", TextView.class);
    // sd_retry_rl is bound here as a field and looked up again at the end of the constructor,
    // where it gets the onClickSDRetry listener.
    target.sdRetryRl = Utils.findRequiredViewAsType(source, R.id.sd_retry_rl, "field 'sdRetryRl'", RelativeLayout.class);
    target.clips_seekBar = Utils.findRequiredViewAsType(source, R.id.clips_seekBar, "field 'clips_seekBar'", AppCompatSeekBar.class);
    // onClickBuyCloud is reached from six views: cloud_watch, cloud_buy, cloud_watch_h,
    // tv_cloud_clips_tip, cloud_not_open_layout and cloud_buy_prompt. A change to that handler
    // affects every one of them.
    view = Utils.findRequiredView(source, R.id.cloud_watch, "field 'cloud_watch' and method 'onClickBuyCloud'");
    target.cloud_watch = Utils.castView(view, R.id.cloud_watch, "field 'cloud_watch'", TextView.class);
    cloudWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_buy, "field 'cloudBuyTv' and method 'onClickBuyCloud'");
    target.cloudBuyTv = Utils.castView(view, R.id.cloud_buy, "field 'cloudBuyTv'", TextView.class);
    cloudBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyCloud();
      }
    });
    // ivAuto is both a typed ImageView field and the tap target for onClickAutoPlay.
    view = Utils.findRequiredView(source, R.id.iv_item_auto, "field 'ivAuto' and method 'onClickAutoPlay'");
    target.ivAuto = Utils.castView(view, R.id.iv_item_auto, "field 'ivAuto'", ImageView.class);
    ivItemAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAutoPlay();
      }
    });
    // The landscape speed control is a TextView, like SpeedTv, and is bound through the same
    // castView path.
    view = Utils.findRequiredView(source, R.id.icon_land_speed, "field 'btnLandSpeed' and method 'onClickLandSpeed'");
    target.btnLandSpeed = Utils.castView(view, R.id.icon_land_speed, "field 'btnLandSpeed'", TextView.class);
    iconLandSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLandSpeed();
      }
    });
    target.userFacePluginLayout = Utils.findRequiredViewAsType(source, R.id.user_face_plugin, "field 'userFacePluginLayout'", RelativeLayout.class);
    // From here to the end, the views carry only listeners, and the fragment gets no field for
    // them. This binding's View fields are therefore the only references kept, and unbind relies
    // on them.
    view = Utils.findRequiredView(source, R.id.tv_open_dev, "method 'onClickOpenDev'");
    tvOpenDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenDev();
      }
    });
    // sd_retry and sd_retry_rl both call onClickSDRetry.
    view = Utils.findRequiredView(source, R.id.sd_retry, "method 'onClickSDRetry'");
    sdRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSDRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_watch_h, "method 'onClickBuyCloud'");
    cloudWatchHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_clips_tip, "method 'onClickBuyCloud'");
    tvCloudClipsTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyCloud();
      }
    });
    // onClickReWatch is shared by four views: re_watch, re_watch_h, watch_cloud_clips and
    // watch_cloud_clips_h.
    view = Utils.findRequiredView(source, R.id.re_watch, "method 'onClickReWatch'");
    reWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReWatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.re_watch_h, "method 'onClickReWatch'");
    reWatchHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReWatch();
      }
    });
    // OnClickMobilePlay, with its capital O, is spelled as the fragment declares it. It is reached
    // from mobile_play_rl and from layout_mobile_play.
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'OnClickMobilePlay'");
    mobilePlayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMobilePlay();
      }
    });
    // onClickBack is called from both btn_land_back and btn_back.
    view = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
    btnLandBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Each of the four quality rows has its own handler. The same four handlers are reused by the
    // speed16, speed1x, speed2x and speed4x views near the end, so each handler serves two views.
    view = Utils.findRequiredView(source, R.id.super_quality_rl, "method 'onClickSuperQuality'");
    superQualityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuperQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_quality_rl, "method 'onClickHD'");
    hdQualityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHD();
      }
    });
    view = Utils.findRequiredView(source, R.id.standard_quality_rl, "method 'onClcikStandard'");
    standardQualityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.smooth_quality_rl, "method 'onClcikSmooth'");
    smoothQualityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikSmooth();
      }
    });
    // open_rl repeats the tv_open_dev route to onClickOpenDev.
    view = Utils.findRequiredView(source, R.id.open_rl, "method 'onClickOpenDev'");
    openRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenDev();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_not_open_layout, "method 'onClickBuyCloud'");
    cloudNotOpenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_buy_prompt, "method 'onClickBuyCloud'");
    cloudBuyPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_cloud_clips, "method 'onClickReWatch'");
    watchCloudClipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReWatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_cloud_clips_h, "method 'onClickReWatch'");
    watchCloudClipsHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReWatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mobile_play, "method 'OnClickMobilePlay'");
    layoutMobilePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMobilePlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeline_guide_btn, "method 'onClickTimelineGuide'");
    timelineGuideBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimelineGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeline_guide_double_btn, "method 'onClickDoubleTimelineGuide'");
    timelineGuideDoubleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoubleTimelineGuide();
      }
    });
    // The speed views are wired to the quality handlers in order: speed16 to onClickSuperQuality,
    // speed1x to onClickHD, speed2x to onClcikStandard and speed4x to onClcikSmooth. Editing one
    // of those handlers changes the behavior of both the matching quality row and the matching
    // speed view.
    view = Utils.findRequiredView(source, R.id.speed16, "method 'onClickSuperQuality'");
    speed16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuperQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.speed1x, "method 'onClickHD'");
    speed1xView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHD();
      }
    });
    view = Utils.findRequiredView(source, R.id.speed2x, "method 'onClcikStandard'");
    speed2xView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.speed4x, "method 'onClcikSmooth'");
    speed4xView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikSmooth();
      }
    });
    // Here the view already held in the sdRetryRl field gets its listener. The raw reference is
    // kept separately in sdRetryRlView for unbind.
    view = Utils.findRequiredView(source, R.id.sd_retry_rl, "method 'onClickSDRetry'");
    sdRetryRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSDRetry();
      }
    });
  }

  /**
   * Reverses the constructor. It clears every fragment field the constructor set, then detaches
   * each listener and drops the matching view. It expects to run once after construction: a second
   * call would reach setOnClickListener on fields that are already null and throw
   * NullPointerException.
   */
  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the clearing below does not depend
    // on what the base call does with this.target.
    T target = this.target;

    super.unbind();

    // Nulling the fragment fields lets the view hierarchy be collected while the fragment object
    // lives on. Fragment code that runs after unbind must expect these fields to be null.
    target.videoPlayerPluginLayout = null;
    target.sPlayer = null;
    target.cloudSDVideoRl = null;
    target.rlPortraitCmd = null;
    target.tvRecord = null;
    target.rlLandTitleBar = null;
    target.rlLandVideoCmd = null;
    target.LSAudio = null;
    target.landsName = null;
    target.sleepLayout = null;
    target.sleepRl = null;
    target.openSleepRl = null;
    target.noSdRl = null;
    target.tvRecordTime = null;
    target.tvLandRecordTime = null;
    target.btnRecord = null;
    target.btnLandRecord = null;
    target.btnScreenShot = null;
    target.btnLandScreenShot = null;
    target.btnVoice = null;
    target.btnFullScreen = null;
    target.noRecordTip = null;
    target.captureThumbRl = null;
    target.tvCaptureThumb = null;
    target.SpeedTv = null;
    target.captureThumb = null;
    target.btnStopVideo = null;
    target.mobilePlayControlLayout = null;
    target.seekbar_layout = null;
    target.cloudNotOpenRl = null;
    target.watchEndPromptOpen = null;
    target.watchEndPromptOpenH = null;
    target.speedLayout = null;
    target.trafficTv = null;
    target.LSTrafficTv = null;
    target.notOpenRl = null;
    target.timelineGuideRl = null;
    target.timelineDoubleGuideRl = null;
    target.tvCloudClipsTipLayout = null;
    target.imgMsgFaecControl = null;
    target.video_total_time = null;
    target.video_now_time = null;
    target.sdRetryRl = null;
    target.clips_seekBar = null;
    target.cloud_watch = null;
    target.cloudBuyTv = null;
    target.ivAuto = null;
    target.btnLandSpeed = null;
    target.userFacePluginLayout = null;

    // Each anonymous listener captured the final target, so setting the listener to null stops the
    // view from keeping the fragment reachable. The field is then nulled so that this binding no
    // longer holds the view.
    iconLandMuteView.setOnClickListener(null);
    iconLandMuteView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    iconLandRecordView.setOnClickListener(null);
    iconLandRecordView = null;
    btnScreenshotView.setOnClickListener(null);
    btnScreenshotView = null;
    iconLandScreenshotView.setOnClickListener(null);
    iconLandScreenshotView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnFullscreenView.setOnClickListener(null);
    btnFullscreenView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
    captureThumbView.setOnClickListener(null);
    captureThumbView = null;
    btnStopVideoView.setOnClickListener(null);
    btnStopVideoView = null;
    layoutMobilePlayControlView.setOnClickListener(null);
    layoutMobilePlayControlView = null;
    timelineSlideGuideLayoutView.setOnClickListener(null);
    timelineSlideGuideLayoutView = null;
    timelineDoubleGuideLayoutView.setOnClickListener(null);
    timelineDoubleGuideLayoutView = null;
    cloudWatchView.setOnClickListener(null);
    cloudWatchView = null;
    cloudBuyView.setOnClickListener(null);
    cloudBuyView = null;
    ivItemAutoView.setOnClickListener(null);
    ivItemAutoView = null;
    iconLandSpeedView.setOnClickListener(null);
    iconLandSpeedView = null;
    tvOpenDevView.setOnClickListener(null);
    tvOpenDevView = null;
    sdRetryView.setOnClickListener(null);
    sdRetryView = null;
    cloudWatchHView.setOnClickListener(null);
    cloudWatchHView = null;
    tvCloudClipsTipView.setOnClickListener(null);
    tvCloudClipsTipView = null;
    reWatchView.setOnClickListener(null);
    reWatchView = null;
    reWatchHView.setOnClickListener(null);
    reWatchHView = null;
    mobilePlayRlView.setOnClickListener(null);
    mobilePlayRlView = null;
    btnLandBackView.setOnClickListener(null);
    btnLandBackView = null;
    superQualityRlView.setOnClickListener(null);
    superQualityRlView = null;
    hdQualityRlView.setOnClickListener(null);
    hdQualityRlView = null;
    standardQualityRlView.setOnClickListener(null);
    standardQualityRlView = null;
    smoothQualityRlView.setOnClickListener(null);
    smoothQualityRlView = null;
    openRlView.setOnClickListener(null);
    openRlView = null;
    cloudNotOpenLayoutView.setOnClickListener(null);
    cloudNotOpenLayoutView = null;
    cloudBuyPromptView.setOnClickListener(null);
    cloudBuyPromptView = null;
    watchCloudClipsView.setOnClickListener(null);
    watchCloudClipsView = null;
    watchCloudClipsHView.setOnClickListener(null);
    watchCloudClipsHView = null;
    layoutMobilePlayView.setOnClickListener(null);
    layoutMobilePlayView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    timelineGuideBtnView.setOnClickListener(null);
    timelineGuideBtnView = null;
    timelineGuideDoubleBtnView.setOnClickListener(null);
    timelineGuideDoubleBtnView = null;
    // The four speed views are detached just like the quality rows whose handlers they share.
    speed16View.setOnClickListener(null);
    speed16View = null;
    speed1xView.setOnClickListener(null);
    speed1xView = null;
    speed2xView.setOnClickListener(null);
    speed2xView = null;
    speed4xView.setOnClickListener(null);
    speed4xView = null;
    // This is the last listener view. After this line, no field declared in this class refers to a
    // view.
    sdRetryRlView.setOnClickListener(null);
    sdRetryRlView = null;
  }
}
