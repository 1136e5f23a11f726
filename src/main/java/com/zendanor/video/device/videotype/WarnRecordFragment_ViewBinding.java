/*
 * Connects a warning-record fragment to its layout: the constructor lets the base binding run
 * first, then looks up each required view by id, stores most of them in the fragment's fields and
 * attaches click listeners that call the fragment's handlers. Several handlers are reached from
 * more than one view, such as portrait and landscape copies of the mute, record and screenshot
 * buttons. Each clickable view is also kept in a field of this class so unbind can detach its
 * listener. Unbind clears the fragment's view fields and all listeners, so the fragment must not
 * touch those views afterwards.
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

import uk.co.senab.photoview.PhotoView;

public class WarnRecordFragment_ViewBinding<T extends WarnRecordFragment> extends BaseVideoFragment_ViewBinding<T> {
  /**
   * One field per view that got a click listener, held only so unbind can reset that listener;
   * views bound purely as fields need no entry here.
   */
  private View icLandMuteView;
  private View screenshotRlView;
  private View ivMuteBtnView;
  private View ivScreenshotBtnView;
  private View ivRecordBtnView;
  private View ivLandRecordBtnView;
  private View ivLandScreenshotBtnView;
  private View imgCanleMobieTipView;
  private View tvLocalFileView;
  private View mobilePlayRlView;
  private View btnFullscreenView;
  private View btnLandBackView;

  /**
   * Bound to a different id from btnLandBackView, but both forward to the same back handler.
   */
  private View btnBackView;

  /**
   * Differs from btnFullscreenView only in case; it holds the view with id btn_full_screen, while
   * the other holds btn_fullscreen.
   */
  private View btnFullScreenView;

  private View btnScreenshotView;

  private View btnRecordView;

  private View ivScreenshotPreviewView;

  private View layoutMobilePlayControlView;

  /**
   * The annotation requires the constructor to run on the main thread, because it touches views
   * and sets listeners.
   */
  @UiThread
  public WarnRecordFragment_ViewBinding(final T target, View source) {
    // The base binding runs first, so the fields it owns are set before this subclass fills its
    // own.
    super(target, source);

    // Each lookup is required: if the id is missing from source, ButterKnife's Utils throws and
    // names the quoted field in the message, so a layout without any of these views fails at bind
    // time.
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
    View view;
    // The lookup and the cast are split so the same View can be stored in the typed field and in
    // icLandMuteView; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.icon_land_mute, "field 'icLandMute' and method 'onClickMute'");
    target.icLandMute = Utils.castView(view, R.id.icon_land_mute, "field 'icLandMute'", ImageView.class);
    icLandMuteView = view;
    // DebouncingOnClickListener drops a click that arrives right after the one it has just
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.rlVideoTop = Utils.findRequiredView(source, R.id.rl_video_top, "field 'rlVideoTop'");
    target.rlVideoBottom1 = Utils.findRequiredViewAsType(source, R.id.vertical_cmd_rl, "field 'rlVideoBottom1'", RelativeLayout.class);
    target.rlVideoBottom2 = Utils.findRequiredView(source, R.id.rl_video_bottom_2, "field 'rlVideoBottom2'");
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    target.rlLandVideoCmd = Utils.findRequiredViewAsType(source, R.id.rl_land_video_cmd, "field 'rlLandVideoCmd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_screenshot, "field 'screenshotRl' and method 'onClickShotImage'");
    target.screenshotRl = Utils.castView(view, R.id.rl_screenshot, "field 'screenshotRl'", RelativeLayout.class);
    screenshotRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShotImage();
      }
    });
    // This preview image is bound here as a field and again further down as a click source for
    // onClickShotImage, so tapping it acts like tapping the screenshot area.
    target.ivScreenShotPerview = Utils.findRequiredViewAsType(source, R.id.iv_screenshot_preview, "field 'ivScreenShotPerview'", ImageView.class);
    target.imgRecord = Utils.findRequiredViewAsType(source, R.id.record_play, "field 'imgRecord'", ImageView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'ivMuteBtn' and method 'onClickMute'");
    target.ivMuteBtn = Utils.castView(view, R.id.btn_mute, "field 'ivMuteBtn'", ImageView.class);
    ivMuteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screenshot_bg, "field 'ivScreenshotBtn' and method 'onClickScreenShot'");
    target.ivScreenshotBtn = Utils.castView(view, R.id.btn_screenshot_bg, "field 'ivScreenshotBtn'", ImageView.class);
    ivScreenshotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the handler can tell which of the three screenshot
        // buttons fired.
        target.onClickScreenShot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record_bg, "field 'ivRecordBtn' and method 'onClickRecord'");
    target.ivRecordBtn = Utils.castView(view, R.id.btn_record_bg, "field 'ivRecordBtn'", ImageView.class);
    ivRecordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Portrait, landscape and plain record buttons all end up here with their own view as the
        // argument.
        target.onClickRecord(p0);
      }
    });
    target.tvLandRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_land_record_time, "field 'tvLandRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_land_record, "field 'ivLandRecordBtn' and method 'onClickRecord'");
    target.ivLandRecordBtn = Utils.castView(view, R.id.icon_land_record, "field 'ivLandRecordBtn'", ImageView.class);
    ivLandRecordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    target.noCloudStub = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_stub, "field 'noCloudStub'", RelativeLayout.class);
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_land_screenshot, "field 'ivLandScreenshotBtn' and method 'onClickScreenShot'");
    target.ivLandScreenshotBtn = Utils.castView(view, R.id.icon_land_screenshot, "field 'ivLandScreenshotBtn'", ImageView.class);
    ivLandScreenshotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    target.cloudSDVideoRl = Utils.findRequiredViewAsType(source, R.id.cloud_sd_video_rl, "field 'cloudSDVideoRl'", RelativeLayout.class);
    // The same view is bound again at the end as a click source for OnClickMobilePlay, so the
    // control bar is both a field and a tap target.
    target.mobilePlayControlLayout = Utils.findRequiredViewAsType(source, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout'", LinearLayout.class);
    target.mobileTipRl = Utils.findRequiredViewAsType(source, R.id.mobile_notify_tip, "field 'mobileTipRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_cancle_notify, "field 'imgCanleMobieTip' and method 'onClickCancleNotify'");
    target.imgCanleMobieTip = Utils.castView(view, R.id.img_cancle_notify, "field 'imgCanleMobieTip'", ImageView.class);
    imgCanleMobieTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancleNotify();
      }
    });
    target.tvMobileTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvMobileTip'", TextView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.pv_msg_pic, "field 'mPhotoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.tv_localfile, "field 'tvLocalFile' and method 'onClickLocalFile'");
    target.tvLocalFile = Utils.castView(view, R.id.tv_localfile, "field 'tvLocalFile'", TextView.class);
    tvLocalFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocalFile();
      }
    });
    // Bound only for its click; the fragment gets no field for this view, so the binding field is
    // its only reference.
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'OnClickMobilePlay'");
    mobilePlayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMobilePlay();
      }
    });
    // This id and the btn_full_screen one further down both call onClickFullScreen.
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "method 'onClickFullScreen'");
    btnFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
    btnLandBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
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
    view = Utils.findRequiredView(source, R.id.btn_full_screen, "method 'onClickFullScreen'");
    btnFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screenshot, "method 'onClickScreenShot'");
    btnScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "method 'onClickRecord'");
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    // Reusing the id already cast into ivScreenShotPerview; a second lookup returns the same view
    // and only adds the listener.
    view = Utils.findRequiredView(source, R.id.iv_screenshot_preview, "method 'onClickShotImage'");
    ivScreenshotPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShotImage();
      }
    });
    // Second binding of the mobile play control layout, this time for its click; it shares
    // OnClickMobilePlay with mobile_play_rl.
    view = Utils.findRequiredView(source, R.id.layout_mobile_play_control, "method 'OnClickMobilePlay'");
    layoutMobilePlayControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMobilePlay();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so clearing the fragment's fields
    // below does not depend on what the base class does with its own target reference.
    T target = this.target;
    super.unbind();

    // Nulling every bound field drops the fragment's hold on the view tree, so the views can be
    // collected once the fragment's layout is gone.
    target.tvNowTime = null;
    target.icLandMute = null;
    target.rlVideoTop = null;
    target.rlVideoBottom1 = null;
    target.rlVideoBottom2 = null;
    target.rlLandTitleBar = null;
    target.rlLandVideoCmd = null;
    target.screenshotRl = null;
    target.ivScreenShotPerview = null;
    target.imgRecord = null;
    target.tvRecordTime = null;
    target.ivMuteBtn = null;
    target.ivScreenshotBtn = null;
    target.ivRecordBtn = null;
    target.tvLandRecordTime = null;
    target.ivLandRecordBtn = null;
    target.noCloudStub = null;
    target.videoPlayerPluginLayout = null;
    target.ivLandScreenshotBtn = null;
    target.cloudSDVideoRl = null;
    target.mobilePlayControlLayout = null;
    target.mobileTipRl = null;
    target.imgCanleMobieTip = null;
    target.tvMobileTip = null;
    target.mPhotoView = null;
    target.tvLocalFile = null;

    // Listeners are removed before each field is nulled; otherwise the views would keep the
    // anonymous listeners, and through them the fragment. Because every listener field is null
    // after this, unbind is meant to run once per binding.
    icLandMuteView.setOnClickListener(null);
    icLandMuteView = null;
    screenshotRlView.setOnClickListener(null);
    screenshotRlView = null;
    ivMuteBtnView.setOnClickListener(null);
    ivMuteBtnView = null;
    ivScreenshotBtnView.setOnClickListener(null);
    ivScreenshotBtnView = null;
    ivRecordBtnView.setOnClickListener(null);
    ivRecordBtnView = null;
    ivLandRecordBtnView.setOnClickListener(null);
    ivLandRecordBtnView = null;
    ivLandScreenshotBtnView.setOnClickListener(null);
    ivLandScreenshotBtnView = null;
    imgCanleMobieTipView.setOnClickListener(null);
    imgCanleMobieTipView = null;
    tvLocalFileView.setOnClickListener(null);
    tvLocalFileView = null;
    mobilePlayRlView.setOnClickListener(null);
    mobilePlayRlView = null;
    btnFullscreenView.setOnClickListener(null);
    btnFullscreenView = null;
    btnLandBackView.setOnClickListener(null);
    btnLandBackView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnFullScreenView.setOnClickListener(null);
    btnFullScreenView = null;
    btnScreenshotView.setOnClickListener(null);
    btnScreenshotView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    ivScreenshotPreviewView.setOnClickListener(null);
    ivScreenshotPreviewView = null;
    layoutMobilePlayControlView.setOnClickListener(null);
    layoutMobilePlayControlView = null;
  }
}
