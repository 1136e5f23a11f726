/*
 * Connects LocalRecordFragment to its layout. The constructor runs the parent binding, finds each
 * required view in source and stores it in the matching fragment field. It also wires the mute,
 * fullscreen and landscape-back buttons to the fragment's click methods through debouncing
 * listeners. unbind undoes both steps by nulling the fields and removing the listeners.
 */
package com.zendanor.video.device.videotype;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.velravik.player.SPlayer;

public class LocalRecordFragment_ViewBinding<T extends LocalRecordFragment> extends BaseVideoFragment_ViewBinding<T> {
  /**
   * The three clicked views are kept only so that unbind can remove their listeners.
   */
  private View view2131230828;

  private View view2131230813;

  private View view2131230820;

  @UiThread
  public LocalRecordFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup throws an exception quoting its description string if the id is missing or the
    // view has another type.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    target.rlVideoTop = Utils.findRequiredView(source, R.id.rl_video_top, "field 'rlVideoTop'");
    target.rlVideoBottom1 = Utils.findRequiredView(source, R.id.vertical_cmd_rl, "field 'rlVideoBottom1'");
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    // One lookup serves both the ivMuteBtn field and the onClickMute handler.
    View view = Utils.findRequiredView(source, R.id.btn_mute, "field 'ivMuteBtn' and method 'onClickMute'");
    target.ivMuteBtn = Utils.castView(view, R.id.btn_mute, "field 'ivMuteBtn'", ImageView.class);
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "method 'onClickFullScreen'");
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind, which releases the parent's reference to
    // it.
    T target = this.target;
    super.unbind();

    target.sPlayer = null;
    target.videoPlayerPluginLayout = null;
    target.rlVideoTop = null;
    target.rlVideoBottom1 = null;
    target.rlLandTitleBar = null;
    target.ivMuteBtn = null;

    // The listeners are removed so that the buttons stop holding the fragment after unbinding.
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
  }
}
