/*
 * Connects the layout of SpecialVideoFragment to the fragment's fields and click handlers. The
 * constructor finds each required view under the root view and stores it in a fragment field, cast
 * to the expected widget type where one is named. Views that take clicks get a debounced listener
 * that forwards to a fragment method, and each such view is also kept in a private field of this
 * class. unbind later uses those private fields to detach the listeners. The base binding runs
 * first in both directions: its constructor before any lookup here, and its unbind before the
 * fields here are cleared. Construction belongs on the UI thread, and unbind can run only once,
 * because a second call finds the saved views already null.
 */
package com.garviza.video.plugin.c314;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.widget.RoundImageView;
import com.garviza.video.plugin.c314.widget.DragView;
import com.zendanor.video.device.videotype.BaseVideoFragment_ViewBinding;
import com.zendanor.video.widget.RockerView;

/**
 * Generic in T so that a subclass of SpecialVideoFragment can reuse these bindings. T must expose
 * every field and handler named below to this package, because the code assigns and calls them
 * directly rather than through reflection.
 */
public class SpecialVideoFragment_ViewBinding<T extends SpecialVideoFragment> extends BaseVideoFragment_ViewBinding<T> {
  /**
   * Each private View field holds a view that got a click listener in the constructor, so unbind
   * can set that listener back to null. Views that only fill a fragment field have no entry here,
   * since nothing has to be detached from them.
   */
  private View screenShotRlView;

  private View talkRlView;

  private View recordRlView;

  private View irRlView;

  private View rlFaceView;

  private View btnVoiceView;

  private View btnFullscreenView;

  private View btnHuazhonghuaView;

  /**
   * Holds the same object as target.ivLandBackBtn, which is stored as a plain View with no
   * castView type check.
   */
  private View ivLandBackBtnView;

  private View ivLandMoreBtnView;

  private View btnVoiceLandView;

  private View btnScreenShotLandView;

  private View btnTalkLandView;

  private View btnRecordLandView;

  private View tvPspMostTipView;

  private View irFirstAddView;

  private View imgIRCancleView;

  private View imgIRDoneView;

  private View imgPspCancleView;

  private View imgPspDoneView;

  private View tvVideoQualityView;

  private View tvLandVideoQualityView;

  private View pspRlView;

  private View tvPspTip1View;

  private View tvPspTip2View;

  private View tvPspTip3View;

  private View imgPspAddCloseView;

  private View imgPspAddDoneView;

  private View mobilePlayControlLayoutView;

  private View sleepLayoutView;

  private View ivAutoView;

  private View addPspRl2View;

  private View panoramaShadeRlView;

  private View btnLandDirectionView;

  private View tvIrGuideView;

  private View captureThumbRlView;

  private View historyRlView;

  private View msgRlView;

  private View cruiseRlView;

  /**
   * This field and every field after it belong to views bound only to a handler. The fragment gets
   * no field for them, so the reference kept here is the only way to reach the view again during
   * unbind.
   */
  private View imgCloseDecorateView;

  private View tvOpenDevView;

  private View offlineRetryRlView;

  private View rlPhotoView;

  private View mobilePlayRlView;

  private View imgIrHelpView;

  private View imgAddIrCloseView;

  private View imgAddIrDoneView;

  private View imgPspHelpView;

  /**
   * The second view wired to toFloatWindow. Together with btnHuazhonghuaView, either view calls
   * the same fragment method.
   */
  private View landHuazhonghuaView;

  /**
   * The four *QualityRlView fields pair up with the four plain fields from superQualityView onward
   * by handler: super goes to onClickSuperQuality, hd to onClickHD, standard to onClcikStandard
   * and smooth to onClcikSmooth.
   */
  private View superQualityRlView;

  private View hdQualityRlView;

  private View standardQualityRlView;

  private View smoothQualityRlView;

  private View imgPspAddView;

  /**
   * Wired to onClickOpenDev, the same handler as tvOpenDevView, so two separate views open the
   * same action.
   */
  private View tvOpenView;

  private View superQualityView;

  private View hdQualityView;

  private View standardView;

  private View smoothView;

  /**
   * Reads the view tree and installs listeners, so it runs on the main thread as the annotation
   * declares. A missing id or a wrong widget type stops construction with an IllegalStateException
   * from ButterKnife's Utils. The message of that exception quotes the description string passed
   * with the failing lookup.
   */
  @UiThread
  public SpecialVideoFragment_ViewBinding(final T target, View source) {
    // The base binding runs first, so its lookups and its checks for missing views finish before
    // any lookup below.
    super(target, source);

    // findRequiredViewAsType does the lookup and the type check in one call, so the fragment field
    // receives a view already typed as RelativeLayout.
    target.fragmentRl = Utils.findRequiredViewAsType(source, R.id.fragment_special_video_rl, "field 'fragmentRl'", RelativeLayout.class);
    target.rlBottomControl = Utils.findRequiredViewAsType(source, R.id.rl_video_bottom, "field 'rlBottomControl'", RelativeLayout.class);
    // Bound with findRequiredView only, so no type is checked and the fragment field takes a plain
    // View. rl_video_bottom_3 below is handled the same way.
    target.rlVideoBottom1 = Utils.findRequiredView(source, R.id.rl_video_bottom_1, "field 'rlVideoBottom1'");
    target.rlVideoBottom3 = Utils.findRequiredView(source, R.id.rl_video_bottom_3, "field 'rlVideoBottom3'");
    // One local is reused for every view that gets a listener. It carries the found view through
    // the cast, the save into a private field and the listener registration.
    View view;
    // The description names both the field and the handler. If rl_screenshot is missing from the
    // layout, the error therefore names field 'screenShotRl' and method 'onClickScreenshot'
    // together.
    view = Utils.findRequiredView(source, R.id.rl_screenshot, "field 'screenShotRl' and method 'onClickScreenshot'");
    // castView checks the view that was already found against RelativeLayout instead of searching
    // again. The untyped reference stays in view for the listener steps.
    target.screenShotRl = Utils.castView(view, R.id.rl_screenshot, "field 'screenShotRl'", RelativeLayout.class);
    // Saved so that unbind can remove the listener. Without it, the anonymous listener below,
    // which captures target, would stay reachable from the view after unbind.
    screenShotRlView = view;
    // ButterKnife's DebouncingOnClickListener uses a static flag that is shared by all such
    // listeners. A click is dropped until a reset posted on the main thread has run, so a quick
    // double tap calls onClickScreenshot only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards straight to the fragment captured as the final parameter. The call keeps
        // working until unbind clears this listener.
        target.onClickScreenshot();
      }
    });
    // Bound to a field only. No listener is set and no private field is kept, so unbind only nulls
    // the fragment's reference to it. btnCruise is handled the same way; its clicks come through
    // rl_cruise further down.
    target.btnScreenShot = Utils.findRequiredViewAsType(source, R.id.btn_screenshot, "field 'btnScreenShot'", ImageView.class);
    target.btnCruise = Utils.findRequiredViewAsType(source, R.id.btn_cruise, "field 'btnCruise'", ImageView.class);
    // Same four steps as the screenshot row: find with a combined description, cast, save for
    // unbind, then attach a debounced call to clickTalk.
    view = Utils.findRequiredView(source, R.id.rl_talk, "field 'talkRl' and method 'clickTalk'");
    target.talkRl = Utils.castView(view, R.id.rl_talk, "field 'talkRl'", RelativeLayout.class);
    talkRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTalk();
      }
    });
    target.btnTalk = Utils.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", ImageView.class);
    // The record row follows the same steps and forwards to clickRecord.
    view = Utils.findRequiredView(source, R.id.rl_record, "field 'recordRl' and method 'clickRecord'");
    target.recordRl = Utils.castView(view, R.id.rl_record, "field 'recordRl'", RelativeLayout.class);
    recordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecord();
      }
    });
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", ImageView.class);
    // The IR row forwards to onClickIR, and the face row after it forwards to onClickFace.
    view = Utils.findRequiredView(source, R.id.rl_ir, "field 'irRl' and method 'onClickIR'");
    target.irRl = Utils.castView(view, R.id.rl_ir, "field 'irRl'", RelativeLayout.class);
    irRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIR();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_face, "field 'rlFace' and method 'onClickFace'");
    target.rlFace = Utils.castView(view, R.id.rl_face, "field 'rlFace'", RelativeLayout.class);
    rlFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFace();
      }
    });
    // tvIR and btnIR get fields but no listener, so only the irRl view above reacts to taps for
    // this control.
    target.tvIR = Utils.findRequiredViewAsType(source, R.id.tv_ir, "field 'tvIR'", TextView.class);
    target.btnIR = Utils.findRequiredViewAsType(source, R.id.btn_ir, "field 'btnIR'", ImageView.class);
    // Here the listener goes on an ImageView itself, whereas the earlier clickable bindings put it
    // on a RelativeLayout. btn_voice therefore has to be an ImageView to pass castView.
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onClickVoice'");
    target.btnVoice = Utils.castView(view, R.id.btn_voice, "field 'btnVoice'", ImageView.class);
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoice();
      }
    });
    // The fullscreen button forwards to onClickFullscreen with the same find, cast, save and
    // listen steps.
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "field 'btnFullscreen' and method 'onClickFullscreen'");
    target.btnFullscreen = Utils.castView(view, R.id.btn_fullscreen, "field 'btnFullscreen'", ImageView.class);
    btnFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullscreen();
      }
    });
    // toFloatWindow is also bound to land_huazhonghua further down, so either view starts the same
    // method.
    view = Utils.findRequiredView(source, R.id.btn_huazhonghua, "field 'btnHuazhonghua' and method 'toFloatWindow'");
    target.btnHuazhonghua = Utils.castView(view, R.id.btn_huazhonghua, "field 'btnHuazhonghua'", ImageView.class);
    btnHuazhonghuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloatWindow();
      }
    });
    // The next text views come in pairs with a land_ variant (record time, talking). Every one is
    // required, so the layout must contain both variants even when only one of them is visible.
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvLandRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_land_record_time, "field 'tvLandRecordTime'", TextView.class);
    target.tvTalking = Utils.findRequiredViewAsType(source, R.id.tv_talking, "field 'tvTalking'", TextView.class);
    target.tvLandTalking = Utils.findRequiredViewAsType(source, R.id.tv_land_talking, "field 'tvLandTalking'", TextView.class);
    // The landscape title bar must be a RelativeLayout, and the command strip after it must be a
    // LinearLayout.
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    target.rlLandVideoCmd = Utils.findRequiredViewAsType(source, R.id.rl_land_video_cmd, "field 'rlLandVideoCmd'", LinearLayout.class);
    // No castView here, so ivLandBackBtn receives the found View as it is. Any widget type at
    // btn_land_back is accepted.
    view = Utils.findRequiredView(source, R.id.btn_land_back, "field 'ivLandBackBtn' and method 'onClickBack'");
    target.ivLandBackBtn = view;
    ivLandBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Like the back button, btn_land_more_cmd is stored untyped and forwards to onClickSetLand.
    view = Utils.findRequiredView(source, R.id.btn_land_more_cmd, "field 'ivLandMoreBtn' and method 'onClickSetLand'");
    target.ivLandMoreBtn = view;
    ivLandMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetLand();
      }
    });
    // This landscape voice control and the screenshot, talk and record controls after it each call
    // their own handler, not the portrait one. A change to a portrait handler does not reach these
    // taps.
    view = Utils.findRequiredView(source, R.id.icon_land_mute, "field 'btnVoiceLand' and method 'onClickLandVoice'");
    target.btnVoiceLand = Utils.castView(view, R.id.icon_land_mute, "field 'btnVoiceLand'", ImageView.class);
    btnVoiceLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLandVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_screenshot, "field 'btnScreenShotLand' and method 'onClickLandScreenshot'");
    target.btnScreenShotLand = Utils.castView(view, R.id.icon_land_screenshot, "field 'btnScreenShotLand'", ImageView.class);
    btnScreenShotLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLandScreenshot();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_talk, "field 'btnTalkLand' and method 'onClickLandTalk'");
    target.btnTalkLand = Utils.castView(view, R.id.icon_land_talk, "field 'btnTalkLand'", ImageView.class);
    btnTalkLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLandTalk();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_record, "field 'btnRecordLand' and method 'onClickLandRecord'");
    target.btnRecordLand = Utils.castView(view, R.id.icon_land_record, "field 'btnRecordLand'", ImageView.class);
    btnRecordLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLandRecord();
      }
    });
    // trafficTv and LSTrafficTv are another portrait and landscape pair. Both are required
    // TextViews.
    target.trafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv, "field 'trafficTv'", TextView.class);
    target.LSTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv_land, "field 'LSTrafficTv'", TextView.class);
    // captureThumb must be the RoundImageView class. A plain ImageView at capture_thumb fails the
    // type check.
    target.captureThumb = Utils.findRequiredViewAsType(source, R.id.capture_thumb, "field 'captureThumb'", RoundImageView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
    // The tip text is clickable and forwards to onClickPspmostTip. tvIrMostTip further down has no
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_psp_most_tip, "field 'tvPspMostTip' and method 'onClickPspmostTip'");
    target.tvPspMostTip = Utils.castView(view, R.id.tv_psp_most_tip, "field 'tvPspMostTip'", TextView.class);
    tvPspMostTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPspmostTip();
      }
    });
    // IR panel: the container and its grid only fill fields, while the add, close and done
    // controls also get listeners.
    target.irControlRl = Utils.findRequiredViewAsType(source, R.id.special_ir_control_layout, "field 'irControlRl'", RelativeLayout.class);
    target.irGridView = Utils.findRequiredViewAsType(source, R.id.ir_gridview, "field 'irGridView'", GridView.class);
    // The handler name onClcikFirstAddIR is used exactly as spelled. Renaming it in the fragment
    // without changing this call breaks the build.
    view = Utils.findRequiredView(source, R.id.rl_add_ir, "field 'irFirstAdd' and method 'onClcikFirstAddIR'");
    target.irFirstAdd = Utils.castView(view, R.id.rl_add_ir, "field 'irFirstAdd'", RelativeLayout.class);
    irFirstAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikFirstAddIR();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_ir, "field 'imgIRCancle' and method 'onClickCloseIR'");
    target.imgIRCancle = Utils.castView(view, R.id.btn_close_ir, "field 'imgIRCancle'", ImageView.class);
    imgIRCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseIR();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ir_done, "field 'imgIRDone' and method 'onClickDoneIR'");
    // imgIRDone is cast to TextView, so the view at btn_ir_done must be a TextView.
    target.imgIRDone = Utils.castView(view, R.id.btn_ir_done, "field 'imgIRDone'", TextView.class);
    imgIRDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoneIR();
      }
    });
    target.tvIrMostTip = Utils.findRequiredViewAsType(source, R.id.tv_ir_most_tip, "field 'tvIrMostTip'", TextView.class);
    // The psp panel mirrors the IR panel, except that pspFirstAdd gets no listener here. Adding a
    // first entry goes through img_psp_add, which is bound later to onClickFirstAddPsp.
    target.pspControlRl = Utils.findRequiredViewAsType(source, R.id.special_psp_control_layout, "field 'pspControlRl'", RelativeLayout.class);
    target.pspGridview = Utils.findRequiredViewAsType(source, R.id.psp_gridview, "field 'pspGridview'", GridView.class);
    target.pspFirstAdd = Utils.findRequiredViewAsType(source, R.id.rl_add_psp, "field 'pspFirstAdd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close_psp, "field 'imgPspCancle' and method 'onClickClosePsp'");
    target.imgPspCancle = Utils.castView(view, R.id.btn_close_psp, "field 'imgPspCancle'", ImageView.class);
    imgPspCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClosePsp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_psp_done, "field 'imgPspDone' and method 'onClickPspDone'");
    // Like imgIRDone, imgPspDone must be a TextView at btn_psp_done.
    target.imgPspDone = Utils.castView(view, R.id.btn_psp_done, "field 'imgPspDone'", TextView.class);
    imgPspDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPspDone();
      }
    });
    // The portrait quality button forwards to onClickVideoQuality. The landscape button after it
    // uses the separate onClickLandVideoQuality.
    view = Utils.findRequiredView(source, R.id.btn_video_quality, "field 'tvVideoQuality' and method 'onClickVideoQuality'");
    target.tvVideoQuality = Utils.castView(view, R.id.btn_video_quality, "field 'tvVideoQuality'", TextView.class);
    tvVideoQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.land_video_quality, "field 'tvLandVideoQuality' and method 'onClickLandVideoQuality'");
    target.tvLandVideoQuality = Utils.castView(view, R.id.land_video_quality, "field 'tvLandVideoQuality'", TextView.class);
    tvLandVideoQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLandVideoQuality();
      }
    });
    // The psp row forwards to onClickPsp. Its text and icon, tvPsp and btnPsp, fill fields only.
    view = Utils.findRequiredView(source, R.id.rl_psp, "field 'pspRl' and method 'onClickPsp'");
    target.pspRl = Utils.castView(view, R.id.rl_psp, "field 'pspRl'", RelativeLayout.class);
    pspRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPsp();
      }
    });
    target.tvPsp = Utils.findRequiredViewAsType(source, R.id.tv_psp, "field 'tvPsp'", TextView.class);
    target.btnPsp = Utils.findRequiredViewAsType(source, R.id.btn_psp, "field 'btnPsp'", ImageView.class);
    // Tips 1 to 3 each call their own handler, onClickPspTip1 to onClickPspTip3.
    view = Utils.findRequiredView(source, R.id.psp_tip1, "field 'tvPspTip1' and method 'onClickPspTip1'");
    target.tvPspTip1 = Utils.castView(view, R.id.psp_tip1, "field 'tvPspTip1'", TextView.class);
    tvPspTip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPspTip1();
      }
    });
    view = Utils.findRequiredView(source, R.id.psp_tip2, "field 'tvPspTip2' and method 'onClickPspTip2'");
    target.tvPspTip2 = Utils.castView(view, R.id.psp_tip2, "field 'tvPspTip2'", TextView.class);
    tvPspTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPspTip2();
      }
    });
    view = Utils.findRequiredView(source, R.id.psp_tip3, "field 'tvPspTip3' and method 'onClickPspTip3'");
    target.tvPspTip3 = Utils.castView(view, R.id.psp_tip3, "field 'tvPspTip3'", TextView.class);
    tvPspTip3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPspTip3();
      }
    });
    // tvPspTip4 must be a Button and gets no listener here, unlike tips 1 to 3.
    target.tvPspTip4 = Utils.findRequiredViewAsType(source, R.id.psp_tip4, "field 'tvPspTip4'", Button.class);
    // The close and done icons of the add-psp panel. Close forwards to onClcikPspAddClose, with
    // that spelling kept.
    view = Utils.findRequiredView(source, R.id.img_add_psp_close, "field 'imgPspAddClose' and method 'onClcikPspAddClose'");
    target.imgPspAddClose = Utils.castView(view, R.id.img_add_psp_close, "field 'imgPspAddClose'", ImageView.class);
    imgPspAddCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikPspAddClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_psp_done, "field 'imgPspAddDone' and method 'onClickPspAddDone'");
    target.imgPspAddDone = Utils.castView(view, R.id.img_add_psp_done, "field 'imgPspAddDone'", ImageView.class);
    imgPspAddDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPspAddDone();
      }
    });
    // Guide, tip and container views fill fields only. None of them has a private field or a
    // listener to detach.
    target.slideGuideRl = Utils.findRequiredViewAsType(source, R.id.slide_guide_layout, "field 'slideGuideRl'", RelativeLayout.class);
    target.huazhonghua = Utils.findRequiredViewAsType(source, R.id.btn_huazhonghua_tip, "field 'huazhonghua'", TextView.class);
    target.FristTalkTip = Utils.findRequiredViewAsType(source, R.id.rl_talk_layout_tip, "field 'FristTalkTip'", TextView.class);
    target.qualityLayout = Utils.findRequiredViewAsType(source, R.id.video_quality_layout, "field 'qualityLayout'", LinearLayout.class);
    target.verticalCmdRl = Utils.findRequiredViewAsType(source, R.id.vertical_cmd_rl, "field 'verticalCmdRl'", RelativeLayout.class);
    // The mobile play control layout forwards to onClcikMobileControl. That handler differs from
    // OnClickMobilePlay, which is bound on mobile_play_rl further down.
    view = Utils.findRequiredView(source, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout' and method 'onClcikMobileControl'");
    target.mobilePlayControlLayout = Utils.castView(view, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout'", LinearLayout.class);
    mobilePlayControlLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikMobileControl();
      }
    });
    // The sleep layout itself takes taps and forwards to onClickSleep. sleepRl and openSleepRl
    // below only fill fields.
    view = Utils.findRequiredView(source, R.id.layout_sleep, "field 'sleepLayout' and method 'onClickSleep'");
    target.sleepLayout = Utils.castView(view, R.id.layout_sleep, "field 'sleepLayout'", RelativeLayout.class);
    sleepLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSleep();
      }
    });
    target.sleepRl = Utils.findRequiredViewAsType(source, R.id.sleep_rl, "field 'sleepRl'", LinearLayout.class);
    target.openSleepRl = Utils.findRequiredViewAsType(source, R.id.open_sleep_rl, "field 'openSleepRl'", LinearLayout.class);
    target.tvDevOffline = Utils.findRequiredViewAsType(source, R.id.dev_offline_layout, "field 'tvDevOffline'", RelativeLayout.class);
    target.tvLandTitle = Utils.findRequiredViewAsType(source, R.id.tv_land_title, "field 'tvLandTitle'", TextView.class);
    target.tvLandTalkTip = Utils.findRequiredViewAsType(source, R.id.tv_land_talk, "field 'tvLandTalkTip'", TextView.class);
    // ivAuto is an ImageView that forwards to onClickAutoPlay.
    view = Utils.findRequiredView(source, R.id.iv_item_auto, "field 'ivAuto' and method 'onClickAutoPlay'");
    target.ivAuto = Utils.castView(view, R.id.iv_item_auto, "field 'ivAuto'", ImageView.class);
    ivAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAutoPlay();
      }
    });
    // addPspRl fills a field only. The inner add_psp_control_rl2 takes taps and forwards to
    // onClickPspCover.
    target.addPspRl = Utils.findRequiredViewAsType(source, R.id.add_psp_control, "field 'addPspRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.add_psp_control_rl2, "field 'addPspRl2' and method 'onClickPspCover'");
    target.addPspRl2 = Utils.castView(view, R.id.add_psp_control_rl2, "field 'addPspRl2'", RelativeLayout.class);
    addPspRl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPspCover();
      }
    });
    // The panorama shade layer forwards to onClcikShade when tapped.
    view = Utils.findRequiredView(source, R.id.panorama_shade_rl, "field 'panoramaShadeRl' and method 'onClcikShade'");
    target.panoramaShadeRl = Utils.castView(view, R.id.panorama_shade_rl, "field 'panoramaShadeRl'", RelativeLayout.class);
    panoramaShadeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikShade();
      }
    });
    target.addIRRl = Utils.findRequiredViewAsType(source, R.id.add_ir_control, "field 'addIRRl'", RelativeLayout.class);
    target.tvAudioing = Utils.findRequiredViewAsType(source, R.id.tv_audioing, "field 'tvAudioing'", TextView.class);
    target.tvLanAudio = Utils.findRequiredViewAsType(source, R.id.tv_land_audio, "field 'tvLanAudio'", TextView.class);
    // rockerView and verticalRockerView are separate RockerView instances at two ids. Both must
    // use that custom class.
    target.rockerView = Utils.findRequiredViewAsType(source, R.id.direction_control_rockerview, "field 'rockerView'", RockerView.class);
    // The landscape direction button forwards to onClickLandDirection. btnChangeOverall and
    // directionRl after it fill fields only.
    view = Utils.findRequiredView(source, R.id.land_direction, "field 'btnLandDirection' and method 'onClickLandDirection'");
    target.btnLandDirection = Utils.castView(view, R.id.land_direction, "field 'btnLandDirection'", ImageView.class);
    btnLandDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLandDirection();
      }
    });
    target.btnChangeOverall = Utils.findRequiredViewAsType(source, R.id.img_change_overall, "field 'btnChangeOverall'", ImageView.class);
    target.verticalRockerView = Utils.findRequiredViewAsType(source, R.id.direction_control_vertical_rockerview, "field 'verticalRockerView'", RockerView.class);
    target.directionRl = Utils.findRequiredViewAsType(source, R.id.layout_direction, "field 'directionRl'", RelativeLayout.class);
    // The IR guide text forwards to onClickIRGuide.
    view = Utils.findRequiredView(source, R.id.ir_guide, "field 'tvIrGuide' and method 'onClickIRGuide'");
    target.tvIrGuide = Utils.castView(view, R.id.ir_guide, "field 'tvIrGuide'", TextView.class);
    tvIrGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIRGuide();
      }
    });
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.btn_video_scale, "field 'tvScale'", TextView.class);
    // The capture thumbnail row forwards to onClcikCaptureThumb. Its tip text tvCaptureThumb only
    // fills a field.
    view = Utils.findRequiredView(source, R.id.capture_thumb_rl, "field 'captureThumbRl' and method 'onClcikCaptureThumb'");
    target.captureThumbRl = Utils.castView(view, R.id.capture_thumb_rl, "field 'captureThumbRl'", RelativeLayout.class);
    captureThumbRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikCaptureThumb();
      }
    });
    target.tvCaptureThumb = Utils.findRequiredViewAsType(source, R.id.tv_capture_tip, "field 'tvCaptureThumb'", TextView.class);
    // videoScroll must be a ScrollView, and decorateRl must be the custom DragView.
    target.videoScroll = Utils.findRequiredViewAsType(source, R.id.ri_video_scroll, "field 'videoScroll'", ScrollView.class);
    target.decorateRl = Utils.findRequiredViewAsType(source, R.id.rl_decorate, "field 'decorateRl'", DragView.class);
    // History, message and cruise rows follow. The message row's handler is turn2MessageActivity
    // rather than an onClick name.
    view = Utils.findRequiredView(source, R.id.rl_history, "field 'historyRl' and method 'onClickHistory'");
    target.historyRl = Utils.castView(view, R.id.rl_history, "field 'historyRl'", RelativeLayout.class);
    historyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'msgRl' and method 'turn2MessageActivity'");
    target.msgRl = Utils.castView(view, R.id.rl_msg, "field 'msgRl'", RelativeLayout.class);
    msgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turn2MessageActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cruise, "field 'cruiseRl' and method 'onClickCruise'");
    target.cruiseRl = Utils.castView(view, R.id.rl_cruise, "field 'cruiseRl'", RelativeLayout.class);
    cruiseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCruise();
      }
    });
    // The guide frame and its two images, plus voiceRl, are the last field-only bindings.
    target.guideFramLayout = Utils.findRequiredViewAsType(source, R.id.framlayout_guide_layout, "field 'guideFramLayout'", FrameLayout.class);
    target.imgPanoGuide = Utils.findRequiredViewAsType(source, R.id.img_pano_guide, "field 'imgPanoGuide'", ImageView.class);
    target.imgFaceGuide = Utils.findRequiredViewAsType(source, R.id.img_face_guide, "field 'imgFaceGuide'", ImageView.class);
    target.voiceRl = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceRl'", LinearLayout.class);
    // From here on, views are bound only to handlers. The description names just the method, the
    // fragment gets no field, and the private field is the only reference used to detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_close_decorate, "method 'onClickDecorate'");
    imgCloseDecorateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDecorate();
      }
    });
    // onClickOpenDev is bound here and again on tv_open, so either view runs it.
    view = Utils.findRequiredView(source, R.id.tv_open_dev, "method 'onClickOpenDev'");
    tvOpenDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenDev();
      }
    });
    // The offline retry row forwards to onClickOfflineRetry, and rl_photo after it forwards to
    // onClickLocalFile.
    view = Utils.findRequiredView(source, R.id.offline_retry_rl, "method 'onClickOfflineRetry'");
    offlineRetryRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOfflineRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onClickLocalFile'");
    rlPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocalFile();
      }
    });
    // OnClickMobilePlay, with its capital O, is a different method from onClcikMobileControl bound
    // earlier.
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'OnClickMobilePlay'");
    mobilePlayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMobilePlay();
      }
    });
    // The IR help icon and the IR add-panel close and done icons each call their own handler and
    // keep no fragment field.
    view = Utils.findRequiredView(source, R.id.img_ir_help, "method 'onClickIrHelp'");
    imgIrHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIrHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_ir_close, "method 'onClickIRAddClose'");
    imgAddIrCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIRAddClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_ir_done, "method 'onClickIRAddDone'");
    imgAddIrDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIRAddDone();
      }
    });
    // The psp help icon forwards to onClcikPspHelp, with that spelling kept.
    view = Utils.findRequiredView(source, R.id.img_psp_help, "method 'onClcikPspHelp'");
    imgPspHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikPspHelp();
      }
    });
    // The second route to toFloatWindow. Its listener is removed separately in unbind from the one
    // on btn_huazhonghua.
    view = Utils.findRequiredView(source, R.id.land_huazhonghua, "method 'toFloatWindow'");
    landHuazhonghuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloatWindow();
      }
    });
    // Each quality option is bound twice: once through its *_quality_rl row and once through the
    // inner view at super_quality, hd_quality, standard or smooth. Tapping either one calls the
    // same handler.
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
    // img_psp_add is the route to onClickFirstAddPsp, since pspFirstAdd got no listener.
    view = Utils.findRequiredView(source, R.id.img_psp_add, "method 'onClickFirstAddPsp'");
    imgPspAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirstAddPsp();
      }
    });
    // The second onClickOpenDev binding, next to tv_open_dev.
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onClickOpenDev'");
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenDev();
      }
    });
    // The inner quality views start here and repeat the four handlers bound on the rows above.
    view = Utils.findRequiredView(source, R.id.super_quality, "method 'onClickSuperQuality'");
    superQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuperQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_quality, "method 'onClickHD'");
    hdQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHD();
      }
    });
    view = Utils.findRequiredView(source, R.id.standard, "method 'onClcikStandard'");
    standardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.smooth, "method 'onClcikSmooth'");
    smoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikSmooth();
      }
    });
  }

  /**
   * Works in two passes. It first clears every fragment field the constructor assigned, then
   * removes each listener and drops the saved view.
   */
  @Override
  public void unbind() {
    // Captured before super.unbind() so the clearing below still has the fragment, even if the
    // base drops its own reference.
    T target = this.target;
    super.unbind();
    // Nulling these fields keeps the old views from staying reachable through the fragment.
    // Fragment code that reads them after unbind sees null.
    target.fragmentRl = null;
    target.rlBottomControl = null;
    target.rlVideoBottom1 = null;
    target.rlVideoBottom3 = null;
    target.screenShotRl = null;
    target.btnScreenShot = null;
    target.btnCruise = null;
    target.talkRl = null;
    target.btnTalk = null;
    target.recordRl = null;
    target.btnRecord = null;
    target.irRl = null;
    target.rlFace = null;
    target.tvIR = null;
    target.btnIR = null;
    target.btnVoice = null;
    target.btnFullscreen = null;
    target.btnHuazhonghua = null;
    target.tvRecordTime = null;
    target.tvLandRecordTime = null;
    target.tvTalking = null;
    target.tvLandTalking = null;
    target.rlLandTitleBar = null;
    target.rlLandVideoCmd = null;
    // ivLandBackBtn and ivLandMoreBtn are cleared here like the typed fields. Their listeners are
    // removed separately below through ivLandBackBtnView and ivLandMoreBtnView.
    target.ivLandBackBtn = null;
    target.ivLandMoreBtn = null;
    target.btnVoiceLand = null;
    target.btnScreenShotLand = null;
    target.btnTalkLand = null;
    target.btnRecordLand = null;
    target.trafficTv = null;
    target.LSTrafficTv = null;
    target.captureThumb = null;
    target.tvLive = null;
    target.tvPspMostTip = null;
    target.irControlRl = null;
    target.irGridView = null;
    target.irFirstAdd = null;
    target.imgIRCancle = null;
    target.imgIRDone = null;
    target.tvIrMostTip = null;
    target.pspControlRl = null;
    target.pspGridview = null;
    target.pspFirstAdd = null;
    target.imgPspCancle = null;
    target.imgPspDone = null;
    target.tvVideoQuality = null;
    target.tvLandVideoQuality = null;
    target.pspRl = null;
    target.tvPsp = null;
    target.btnPsp = null;
    target.tvPspTip1 = null;
    target.tvPspTip2 = null;
    target.tvPspTip3 = null;
    target.tvPspTip4 = null;
    target.imgPspAddClose = null;
    target.imgPspAddDone = null;
    target.slideGuideRl = null;
    target.huazhonghua = null;
    target.FristTalkTip = null;
    target.qualityLayout = null;
    target.verticalCmdRl = null;
    target.mobilePlayControlLayout = null;
    target.sleepLayout = null;
    target.sleepRl = null;
    target.openSleepRl = null;
    target.tvDevOffline = null;
    target.tvLandTitle = null;
    target.tvLandTalkTip = null;
    target.ivAuto = null;
    target.addPspRl = null;
    target.addPspRl2 = null;
    target.panoramaShadeRl = null;
    target.addIRRl = null;
    target.tvAudioing = null;
    target.tvLanAudio = null;
    target.rockerView = null;
    target.btnLandDirection = null;
    target.btnChangeOverall = null;
    target.verticalRockerView = null;
    target.directionRl = null;
    target.tvIrGuide = null;
    target.tvScale = null;
    target.captureThumbRl = null;
    target.tvCaptureThumb = null;
    target.videoScroll = null;
    target.decorateRl = null;
    target.historyRl = null;
    target.msgRl = null;
    target.cruiseRl = null;
    target.guideFramLayout = null;
    target.imgPanoGuide = null;
    target.imgFaceGuide = null;
    // voiceRl is the last fragment field set by the constructor. Views bound only to handlers have
    // no fragment field and are handled only in the listener pass.
    target.voiceRl = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds target. A second unbind would throw NullPointerException here, since screenShotRlView
    // is already null.
    screenShotRlView.setOnClickListener(null);
    screenShotRlView = null;
    talkRlView.setOnClickListener(null);
    talkRlView = null;
    recordRlView.setOnClickListener(null);
    recordRlView = null;
    irRlView.setOnClickListener(null);
    irRlView = null;
    rlFaceView.setOnClickListener(null);
    rlFaceView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnFullscreenView.setOnClickListener(null);
    btnFullscreenView = null;
    btnHuazhonghuaView.setOnClickListener(null);
    btnHuazhonghuaView = null;
    ivLandBackBtnView.setOnClickListener(null);
    ivLandBackBtnView = null;
    ivLandMoreBtnView.setOnClickListener(null);
    ivLandMoreBtnView = null;
    btnVoiceLandView.setOnClickListener(null);
    btnVoiceLandView = null;
    btnScreenShotLandView.setOnClickListener(null);
    btnScreenShotLandView = null;
    btnTalkLandView.setOnClickListener(null);
    btnTalkLandView = null;
    btnRecordLandView.setOnClickListener(null);
    btnRecordLandView = null;
    tvPspMostTipView.setOnClickListener(null);
    tvPspMostTipView = null;
    irFirstAddView.setOnClickListener(null);
    irFirstAddView = null;
    imgIRCancleView.setOnClickListener(null);
    imgIRCancleView = null;
    imgIRDoneView.setOnClickListener(null);
    imgIRDoneView = null;
    imgPspCancleView.setOnClickListener(null);
    imgPspCancleView = null;
    imgPspDoneView.setOnClickListener(null);
    imgPspDoneView = null;
    tvVideoQualityView.setOnClickListener(null);
    tvVideoQualityView = null;
    tvLandVideoQualityView.setOnClickListener(null);
    tvLandVideoQualityView = null;
    pspRlView.setOnClickListener(null);
    pspRlView = null;
    tvPspTip1View.setOnClickListener(null);
    tvPspTip1View = null;
    tvPspTip2View.setOnClickListener(null);
    tvPspTip2View = null;
    tvPspTip3View.setOnClickListener(null);
    tvPspTip3View = null;
    imgPspAddCloseView.setOnClickListener(null);
    imgPspAddCloseView = null;
    imgPspAddDoneView.setOnClickListener(null);
    imgPspAddDoneView = null;
    mobilePlayControlLayoutView.setOnClickListener(null);
    mobilePlayControlLayoutView = null;
    sleepLayoutView.setOnClickListener(null);
    sleepLayoutView = null;
    ivAutoView.setOnClickListener(null);
    ivAutoView = null;
    addPspRl2View.setOnClickListener(null);
    addPspRl2View = null;
    panoramaShadeRlView.setOnClickListener(null);
    panoramaShadeRlView = null;
    btnLandDirectionView.setOnClickListener(null);
    btnLandDirectionView = null;
    tvIrGuideView.setOnClickListener(null);
    tvIrGuideView = null;
    captureThumbRlView.setOnClickListener(null);
    captureThumbRlView = null;
    historyRlView.setOnClickListener(null);
    historyRlView = null;
    msgRlView.setOnClickListener(null);
    msgRlView = null;
    cruiseRlView.setOnClickListener(null);
    cruiseRlView = null;
    // Views bound only to handlers: these private fields are the only handle this class kept on
    // them, so this is the only place their listeners are removed.
    imgCloseDecorateView.setOnClickListener(null);
    imgCloseDecorateView = null;
    tvOpenDevView.setOnClickListener(null);
    tvOpenDevView = null;
    offlineRetryRlView.setOnClickListener(null);
    offlineRetryRlView = null;
    rlPhotoView.setOnClickListener(null);
    rlPhotoView = null;
    mobilePlayRlView.setOnClickListener(null);
    mobilePlayRlView = null;
    imgIrHelpView.setOnClickListener(null);
    imgIrHelpView = null;
    imgAddIrCloseView.setOnClickListener(null);
    imgAddIrCloseView = null;
    imgAddIrDoneView.setOnClickListener(null);
    imgAddIrDoneView = null;
    imgPspHelpView.setOnClickListener(null);
    imgPspHelpView = null;
    // The second toFloatWindow view is detached here, apart from btnHuazhonghuaView above.
    landHuazhonghuaView.setOnClickListener(null);
    landHuazhonghuaView = null;
    // The four quality rows are detached first, and their inner views follow after imgPspAdd and
    // tvOpen.
    superQualityRlView.setOnClickListener(null);
    superQualityRlView = null;
    hdQualityRlView.setOnClickListener(null);
    hdQualityRlView = null;
    standardQualityRlView.setOnClickListener(null);
    standardQualityRlView = null;
    smoothQualityRlView.setOnClickListener(null);
    smoothQualityRlView = null;
    imgPspAddView.setOnClickListener(null);
    imgPspAddView = null;
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    superQualityView.setOnClickListener(null);
    superQualityView = null;
    hdQualityView.setOnClickListener(null);
    hdQualityView = null;
    standardView.setOnClickListener(null);
    standardView = null;
    // Every private View field declared in this class gets exactly one setOnClickListener(null) in
    // this pass, and this is the last of them.
    smoothView.setOnClickListener(null);
    smoothView = null;
  }
}
