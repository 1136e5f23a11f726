/*
 * Connects a warning message row holder to its views. The constructor looks up eleven child views
 * of the row by id, checks each against its expected widget type, and writes it into the holder's
 * fields. unbind later clears all eleven and forgets the holder. The constructor is marked for the
 * UI thread, and each binding can be unbound only once.
 */
package com.zendanor.video.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public final class WarningMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding implements Unbinder {
  private WarningMessageRecyclerViewAdapter.WarningMessageViewHolder target;

  @UiThread
  public WarningMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding(WarningMessageRecyclerViewAdapter.WarningMessageViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, and the quoted
    // field name goes into that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tvDate'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_msg_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_title, "field 'tvTitle'", TextView.class);
    target.tvStrager = Utils.findRequiredViewAsType(source, R.id.tv_face_strager, "field 'tvStrager'", TextView.class);
    target.ivFaceEdit = Utils.findRequiredViewAsType(source, R.id.iv_face_edit, "field 'ivFaceEdit'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_content, "field 'tvContent'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_item_snapshot, "field 'ivThumb'", ImageView.class);
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_item_triangle, "field 'ivTriangle'", ImageView.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_item_body, "field 'rlBody'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvTime'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
  }

  @Override
  public void unbind() {
    WarningMessageRecyclerViewAdapter.WarningMessageViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvStrager = null;
    target.ivFaceEdit = null;
    target.tvContent = null;
    target.ivThumb = null;
    target.ivTriangle = null;
    target.rlBody = null;
    target.tvTime = null;
    target.tvChannel = null;

    // Dropping the holder reference also marks this binding as cleared for the check above.
    this.target = null;
  }
}
