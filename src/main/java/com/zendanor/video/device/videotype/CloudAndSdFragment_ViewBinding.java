/*
 * Wires CloudAndSdFragment's layout to its fields and click handlers, building on the base binding
 * that fills splayer first. The constructor looks up each required view in source and stores it in
 * a target field. For clickable views it also keeps a private reference and attaches a listener
 * that forwards to a target method. unbind reverses this: the base class clears splayer and
 * this.target, then every field set here is nulled and each listener is detached. unbind may run
 * only once per binding.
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
import com.velravik.player.SPlayer;

public class CloudAndSdFragment_ViewBinding<T extends CloudAndSdFragment> extends BaseVideoFragment_ViewBinding<T> {
  /**
   * These private view references exist so unbind can remove the listeners set in the constructor;
   * some of the views they hold have no target field at all.
   */
  private View view2131231420;

  private View view2131230838;

  private View view2131230823;

  private View view2131230845;

  private View view2131230824;

  private View view2131230829;

  private View view2131230822;

  private View view2131230814;

  private View view2131231144;

  private View view2131230820;

  private View view2131231292;

  /**
   * backBtnView and ivScreenshotPreviewView play the same role for back_btn and the screenshot
   * preview image.
   */
  private View backBtnView;

  private View ivScreenshotPreviewView;

  @UiThread
  public CloudAndSdFragment_ViewBinding(final T target, View source) {
    // Calling super first stores target for unbind, and a missing splayer view fails there before
    // any field below is touched.
    super(target, source);

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only labels that error.
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'videoTime'", TextView.class);
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    // R.id.splayer is already bound to target.splayer by the base class; this fills sPlayer too,
    // so both fields refer to the same view.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    target.cloudSDVideoRl = Utils.findRequiredViewAsType(source, R.id.cloud_sd_video_rl, "field 'cloudSDVideoRl'", RelativeLayout.class);
    target.videoAudio = Utils.findRequiredViewAsType(source, R.id.icon_mute, "field 'videoAudio'", ImageView.class);
    // rlVideoTop and rlVideoBottom2 are fetched as plain View with no cast, so any view type at
    // those ids is accepted.
    target.rlVideoTop = Utils.findRequiredView(source, R.id.rl_video_top, "field 'rlVideoTop'");
    target.rlVideoBottom2 = Utils.findRequiredView(source, R.id.rl_video_bottom_2, "field 'rlVideoBottom2'");
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    target.rlLandVideoCmd = Utils.findRequiredViewAsType(source, R.id.rl_land_video_cmd, "field 'rlLandVideoCmd'", LinearLayout.class);
    target.LSAudio = Utils.findRequiredViewAsType(source, R.id.icon_land_mute, "field 'LSAudio'", ImageView.class);
    target.noCloudRl = Utils.findRequiredViewAsType(source, R.id.nocloud_rl, "field 'noCloudRl'", RelativeLayout.class);
    target.noSdRl = Utils.findRequiredViewAsType(source, R.id.nosd_rl, "field 'noSdRl'", RelativeLayout.class);
    // The view is found once and then cast, so the field and the click listener share one
    // instance; a view that is not a RelativeLayout fails in castView.
    View view = Utils.findRequiredView(source, R.id.rl_screenshot, "field 'screenshotRl' and method 'onClickShotImage'");
    target.screenshotRl = Utils.castView(view, R.id.rl_screenshot, "field 'screenshotRl'", RelativeLayout.class);
    view2131231420 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick; the handler
    // uses target captured from the constructor's final parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShotImage();
      }
    });
    // iv_screenshot_preview is bound here as a field and again near the end with its own listener
    // to onClickShotImage, the handler rl_screenshot also uses.
    target.ivScreenShotPerview = Utils.findRequiredViewAsType(source, R.id.iv_screenshot_preview, "field 'ivScreenShotPerview'", ImageView.class);
    target.imgRecord = Utils.findRequiredViewAsType(source, R.id.record_play, "field 'imgRecord'", ImageView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvLandRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_land_record_time, "field 'tvLandRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_record_bg, "field 'btnRecord' and method 'onClickRecord'");
    target.btnRecord = Utils.castView(view, R.id.btn_record_bg, "field 'btnRecord'", RelativeLayout.class);
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Portrait and landscape record buttons share onClickRecord and pass the clicked view; for
        // example, a tap on btn_land_record_bg passes that view, leaving the target to tell the
        // two apart.
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_record_bg, "field 'btnLandRecord' and method 'onClickRecord'");
    target.btnLandRecord = Utils.castView(view, R.id.btn_land_record_bg, "field 'btnLandRecord'", RelativeLayout.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screenshot_bg, "field 'btnScreenShot' and method 'onClickScreenShot'");
    target.btnScreenShot = Utils.castView(view, R.id.btn_screenshot_bg, "field 'btnScreenShot'", RelativeLayout.class);
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_screenshot_bg, "field 'btnLandScreenShot' and method 'onClickScreenShot'");
    target.btnLandScreenShot = Utils.castView(view, R.id.btn_land_screenshot_bg, "field 'btnLandScreenShot'", RelativeLayout.class);
    view2131230824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute_bg, "field 'btnVoice' and method 'onClickMute'");
    target.btnVoice = Utils.castView(view, R.id.btn_mute_bg, "field 'btnVoice'", RelativeLayout.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both mute buttons call onClickMute without the view, so portrait and landscape taps lead
        // to the same call.
        target.onClickMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_mute_bg, "field 'btnLandVoice' and method 'onClickMute'");
    target.btnLandVoice = Utils.castView(view, R.id.btn_land_mute_bg, "field 'btnLandVoice'", RelativeLayout.class);
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fullscreen_bg, "field 'btnFullScreen' and method 'onClickFullScreen'");
    target.btnFullScreen = Utils.castView(view, R.id.btn_fullscreen_bg, "field 'btnFullScreen'", RelativeLayout.class);
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    target.noRecordTip = Utils.findRequiredViewAsType(source, R.id.sd_no_record, "field 'noRecordTip'", TextView.class);
    target.noCloudStub = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_stub, "field 'noCloudStub'", RelativeLayout.class);
    target.iconRecord = Utils.findRequiredViewAsType(source, R.id.icon_record, "field 'iconRecord'", ImageView.class);
    target.landIconRecord = Utils.findRequiredViewAsType(source, R.id.icon_land_record, "field 'landIconRecord'", ImageView.class);
    target.mobileTipRl = Utils.findRequiredViewAsType(source, R.id.mobile_notify_tip, "field 'mobileTipRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_cancle_notify, "field 'imgCanleMobieTip' and method 'onClickCancleNotify'");
    target.imgCanleMobieTip = Utils.castView(view, R.id.img_cancle_notify, "field 'imgCanleMobieTip'", ImageView.class);
    view2131231144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancleNotify();
      }
    });
    target.tvMobileTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvMobileTip'", TextView.class);
    // btn_land_back gets no field; view2131230820 is the only reference kept, and it is used only
    // to detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.nocloud_download_btn, "method 'onClick'");
    view2131231292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-cloud download button goes to the generic onClick with the clicked view, leaving
        // the target to identify the caller.
        target.onClick(p0);
      }
    });
    // back_btn and btn_land_back both route to onClickBack.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screenshot_preview, "method 'onClickShotImage'");
    ivScreenshotPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShotImage();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind because the base class nulls this.target; if bindings
    // were already cleared, super throws before any field here is reset.
    T target = this.target;
    super.unbind();

    // Nulling these fields drops the fragment's references to the views; splayer was already
    // cleared by the base class.
    target.videoTime = null;
    target.videoPlayerPluginLayout = null;
    target.sPlayer = null;
    target.cloudSDVideoRl = null;
    target.videoAudio = null;
    target.rlVideoTop = null;
    target.rlVideoBottom2 = null;
    target.rlLandTitleBar = null;
    target.rlLandVideoCmd = null;
    target.LSAudio = null;
    target.noCloudRl = null;
    target.noSdRl = null;
    target.screenshotRl = null;
    target.ivScreenShotPerview = null;
    target.imgRecord = null;
    target.tvRecordTime = null;
    target.tvLandRecordTime = null;
    target.btnRecord = null;
    target.btnLandRecord = null;
    target.btnScreenShot = null;
    target.btnLandScreenShot = null;
    target.btnVoice = null;
    target.btnLandVoice = null;
    target.btnFullScreen = null;
    target.noRecordTip = null;
    target.noCloudStub = null;
    target.iconRecord = null;
    target.landIconRecord = null;
    target.mobileTipRl = null;
    target.imgCanleMobieTip = null;
    target.tvMobileTip = null;

    // Each stored view has its listener removed before its reference is dropped, which breaks the
    // link from view to listener to the captured target.
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131231292.setOnClickListener(null);
    view2131231292 = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    ivScreenshotPreviewView.setOnClickListener(null);
    ivScreenshotPreviewView = null;
  }
}
