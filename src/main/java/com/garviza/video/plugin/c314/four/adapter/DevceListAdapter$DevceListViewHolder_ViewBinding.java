/*
 * Looks up the seven child views of a device-list row by resource id and stores them in the
 * matching package-private fields of the holder. The constructor fills every field from the given
 * root view. unbind nulls the same fields and then the stored target, so a second unbind call
 * finds target null and throws.
 */
package com.garviza.video.plugin.c314.four.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class DevceListAdapter$DevceListViewHolder_ViewBinding<T extends DevceListAdapter.DevceListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DevceListAdapter$DevceListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the row layout or the view has
    // another type. The quoted field name is used in that failure message.
    target.deviceListLayout = Utils.findRequiredViewAsType(source, R.id.device_list_layout, "field 'deviceListLayout'", RelativeLayout.class);
    target.deviceBody = Utils.findRequiredViewAsType(source, R.id.device_body, "field 'deviceBody'", RelativeLayout.class);
    target.deviceListImage = Utils.findRequiredViewAsType(source, R.id.device_list_image, "field 'deviceListImage'", ImageView.class);
    target.deviceListImageOffine = Utils.findRequiredViewAsType(source, R.id.device_list_image_offine, "field 'deviceListImageOffine'", ImageView.class);
    target.deviceListImageSelect = Utils.findRequiredViewAsType(source, R.id.device_list_image_select, "field 'deviceListImageSelect'", ImageView.class);
    target.closeDeviceVideo = Utils.findRequiredViewAsType(source, R.id.close_device_video, "field 'closeDeviceVideo'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Cleared bindings set target to null at the end, so this check turns a repeated unbind into
    // an explicit error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deviceListLayout = null;
    target.deviceBody = null;
    target.deviceListImage = null;
    target.deviceListImageOffine = null;
    target.deviceListImageSelect = null;
    target.closeDeviceVideo = null;
    target.deviceName = null;

    this.target = null;
  }
}
