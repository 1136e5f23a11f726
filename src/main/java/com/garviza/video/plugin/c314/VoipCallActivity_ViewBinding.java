/*
 * Connects VoipCallActivity's view fields and buttons to the inflated layout. The constructor
 * looks up each view by id, casts it and stores it in the activity's package-visible field. It
 * also attaches debounced listeners that call onClickAccept and onClickHangUp. unbind reverses all
 * of this and can run only once.
 */
package com.garviza.video.plugin.c314;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class VoipCallActivity_ViewBinding<T extends VoipCallActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Keeps the accept button so unbind can detach its listener. The field below does the same for
   * the hang-up button.
   */
  private View view2131231132;

  private View view2131231156;

  @UiThread
  public VoipCallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has a different type, and the
    // error message names the field.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.msgid, "field 'tvMsg'", TextView.class);
    target.tvVelravikId = Utils.findRequiredViewAsType(source, R.id.velravikDevId, "field 'tvVelravikId'", TextView.class);
    target.tvHuaweId = Utils.findRequiredViewAsType(source, R.id.huaweiDevUid, "field 'tvHuaweId'", TextView.class);
    target.tvDev = Utils.findRequiredViewAsType(source, R.id.devName, "field 'tvDev'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.roomName, "field 'tvRoom'", TextView.class);
    target.tvRoomList = Utils.findRequiredViewAsType(source, R.id.roomNameList, "field 'tvRoomList'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.mac, "field 'tvMac'", TextView.class);
    target.tvCallStatus = Utils.findRequiredViewAsType(source, R.id.call_status, "field 'tvCallStatus'", TextView.class);
    target.beforeCallRl = Utils.findRequiredViewAsType(source, R.id.before_call_layout, "field 'beforeCallRl'", RelativeLayout.class);
    target.firstControlRl = Utils.findRequiredViewAsType(source, R.id.first_control, "field 'firstControlRl'", RelativeLayout.class);
    target.videoMainRl = Utils.findRequiredViewAsType(source, R.id.video_main, "field 'videoMainRl'", RelativeLayout.class);
    // The accept button is both a field and a click target, so it is found once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.img_accept, "field 'imgAccept' and method 'onClickAccept'");
    target.imgAccept = Utils.castView(view, R.id.img_accept, "field 'imgAccept'", ImageView.class);
    view2131231132 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot run onClickAccept
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
    target.tvVoipDevName = Utils.findRequiredViewAsType(source, R.id.tv_voip_dev_name, "field 'tvVoipDevName'", TextView.class);
    // The hang-up button has no field on the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.img_hangup, "method 'onClickHangUp'");
    view2131231156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHangUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMsg = null;
    target.tvVelravikId = null;
    target.tvHuaweId = null;
    target.tvDev = null;
    target.tvRoom = null;
    target.tvRoomList = null;
    target.tvMac = null;
    target.tvCallStatus = null;
    target.beforeCallRl = null;
    target.firstControlRl = null;
    target.videoMainRl = null;
    target.imgAccept = null;
    target.tvVoipDevName = null;

    // The listeners are removed so the views stop holding the activity through their click
    // callbacks.
    view2131231132.setOnClickListener(null);
    view2131231132 = null;
    view2131231156.setOnClickListener(null);
    view2131231156 = null;

    this.target = null;
  }
}
