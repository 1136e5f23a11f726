/*
 * Connects SettingAIActivity to its layout. The constructor finds each required view in source,
 * casts it, stores it in the activity's package-visible fields, and attaches debounced click
 * listeners that call the activity's handlers. Each clickable view is also kept in a field of this
 * class, so unbind can remove its listener. unbind clears every activity field and listener, and
 * it may run only once.
 */
package com.garviza.video.plugin.c314.setting.ai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SettingAIActivity_ViewBinding<T extends SettingAIActivity> implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * This and the following View fields each hold one clickable view, kept only so unbind can
   * detach its listener.
   */
  private View view2131231108;

  private View view2131231282;

  private View view2131230781;

  private View view2131231567;

  private View view2131231182;

  private View view2131231257;

  private View view2131231284;

  private View view2131231325;

  private View view2131231475;

  @UiThread
  public SettingAIActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    target.humanDectonProgress = Utils.findRequiredViewAsType(source, R.id.huamna_decton_progress, "field 'humanDectonProgress'", ProgressBar.class);
    target.humanMoveToggle = Utils.findRequiredViewAsType(source, R.id.human_move_recognize, "field 'humanMoveToggle'", Switch.class);
    // The reload view is both a field and a click target, so it is first found as a plain View,
    // then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.huamna_decton_reload, "field 'humanDectonReload' and method 'onHumanDectonReload'");
    target.humanDectonReload = Utils.castView(view, R.id.huamna_decton_reload, "field 'humanDectonReload'", TextView.class);
    view2131231108 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHumanDectonReload();
      }
    });
    target.motionTrackProgress = Utils.findRequiredViewAsType(source, R.id.motion_track_progress, "field 'motionTrackProgress'", ProgressBar.class);
    target.motionTrackStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_stb, "field 'motionTrackStb'", Switch.class);
    view = Utils.findRequiredView(source, R.id.motion_track_reload, "field 'motionTrackfaceReload' and method 'onMotionTRrackReload'");
    target.motionTrackfaceReload = Utils.castView(view, R.id.motion_track_reload, "field 'motionTrackfaceReload'", TextView.class);
    view2131231282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMotionTRrackReload();
      }
    });
    target.babyDectonProgress = Utils.findRequiredViewAsType(source, R.id.baby_decton_progress, "field 'babyDectonProgress'", ProgressBar.class);
    target.babyCryTrackStb = Utils.findRequiredViewAsType(source, R.id.toggle_baby_cry, "field 'babyCryTrackStb'", Switch.class);
    view = Utils.findRequiredView(source, R.id.baby_decton_reload, "field 'babyDectonReload' and method 'onBabyCryReload'");
    target.babyDectonReload = Utils.castView(view, R.id.baby_decton_reload, "field 'babyDectonReload'", TextView.class);
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBabyCryReload();
      }
    });
    target.motionTv = Utils.findRequiredViewAsType(source, R.id.physics_move_tv, "field 'motionTv'", TextView.class);
    target.soundTv = Utils.findRequiredViewAsType(source, R.id.security_sound_tv, "field 'soundTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timing_cruise_rl, "field 'timingCruiseRl' and method 'onClickCruise'");
    target.timingCruiseRl = Utils.castView(view, R.id.timing_cruise_rl, "field 'timingCruiseRl'", RelativeLayout.class);
    view2131231567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCruise();
      }
    });
    target.txtCruiseDesc = Utils.findRequiredViewAsType(source, R.id.txt_cruise_desc, "field 'txtCruiseDesc'", TextView.class);
    // The back, lock-home, push, motion and sound rows are click targets only, so they are found
    // and kept without being assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_home_manage_rl, "method 'onLockHome'");
    view2131231257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_push_rl, "method 'onLockMsgPsuh'");
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockMsgPsuh();
      }
    });
    view = Utils.findRequiredView(source, R.id.physics_move_rl, "method 'onClickMotion'");
    view2131231325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.security_sound_rl, "method 'onClickSound'");
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSound();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views; any handler that reads them
    // after unbind would hit null.
    target.msgTitle = null;
    target.humanDectonProgress = null;
    target.humanMoveToggle = null;
    target.humanDectonReload = null;
    target.motionTrackProgress = null;
    target.motionTrackStb = null;
    target.motionTrackfaceReload = null;
    target.babyDectonProgress = null;
    target.babyCryTrackStb = null;
    target.babyDectonReload = null;
    target.motionTv = null;
    target.soundTv = null;
    target.timingCruiseRl = null;
    target.txtCruiseDesc = null;

    // Each listener is removed before its reference is dropped, so these views no longer hold the
    // anonymous listeners, which refer to the activity.
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
    view2131231282.setOnClickListener(null);
    view2131231282 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131231567.setOnClickListener(null);
    view2131231567 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
    view2131231284.setOnClickListener(null);
    view2131231284 = null;
    view2131231325.setOnClickListener(null);
    view2131231325 = null;
    view2131231475.setOnClickListener(null);
    view2131231475 = null;

    // Clearing target marks the bindings as released for the check at the top of this method.
    this.target = null;
  }
}
