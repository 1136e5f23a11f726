/*
 * Connects a CallingVideoFragment to its inflated layout: the constructor fills the fragment's
 * four view fields and wires six click handlers to its methods, keeping each clicked view in a
 * field. unbind reverses this, clearing the view fields and detaching each stored listener, so the
 * fragment holds no views and the views hold no handlers afterwards.
 */
package com.garviza.video.plugin.c314.call;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.zendanor.video.device.videotype.BaseVideoFragment_ViewBinding;

public class CallingVideoFragment_ViewBinding<T extends CallingVideoFragment> extends BaseVideoFragment_ViewBinding<T> {
  private View muteView;
  private View audioRetryView;
  private View hangupView;
  private View toVoiceView;
  private View voiceHangupView;
  private View toVideoView;

  /**
   * Each lookup is a required one that throws, naming the field or method, when its id is missing
   * from the layout, so a layout that drops one of these ids fails here rather than later.
   */
  @UiThread
  public CallingVideoFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.callingRl = Utils.findRequiredViewAsType(source, R.id.calling_layout, "field 'callingRl'", RelativeLayout.class);
    target.voiceCallRl = Utils.findRequiredViewAsType(source, R.id.voice_calling_layout, "field 'voiceCallRl'", RelativeLayout.class);
    // The mute and retry views are both stored fields and click targets, so one lookup serves
    // both, and the cast checks that the view has the expected type.
    View view = Utils.findRequiredView(source, R.id.img_calling_mute, "field 'btnVoice' and method 'onClickCallingMute'");
    target.btnVoice = Utils.castView(view, R.id.img_calling_mute, "field 'btnVoice'", ImageView.class);
    muteView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // processed, so a quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallingMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voip_retry, "field 'tvVoipRetry' and method 'onClickAudioRetry'");
    target.tvVoipRetry = Utils.castView(view, R.id.tv_voip_retry, "field 'tvVoipRetry'", TextView.class);
    audioRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudioRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_calling_hangup, "method 'onClcikCallingHangup'");
    hangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikCallingHangup();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_calling_to_voice, "method 'onClickVoice'");
    toVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice_calling_hangup, "method 'onClcikVoiceHangup'");
    voiceHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikVoiceHangup();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_calling_to_video, "method 'onClickVideo'");
    toVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideo();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.callingRl = null;
    target.voiceCallRl = null;
    target.btnVoice = null;
    target.tvVoipRetry = null;

    // Each stored view loses its listener, which would otherwise keep a reference to the fragment
    // through the target.
    muteView.setOnClickListener(null);
    muteView = null;
    audioRetryView.setOnClickListener(null);
    audioRetryView = null;
    hangupView.setOnClickListener(null);
    hangupView = null;
    toVoiceView.setOnClickListener(null);
    toVoiceView = null;
    voiceHangupView.setOnClickListener(null);
    voiceHangupView = null;
    toVideoView.setOnClickListener(null);
    toVideoView = null;
  }
}
