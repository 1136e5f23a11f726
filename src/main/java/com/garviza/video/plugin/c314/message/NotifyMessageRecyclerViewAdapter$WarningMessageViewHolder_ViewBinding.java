/*
 * Looks up the twelve views of a message row by id, casts each to its declared widget type and
 * stores it in the matching holder field; unbind later clears every one of those fields and the
 * stored holder.
 */
package com.garviza.video.plugin.c314.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.widget.RoundImageView;

public final class NotifyMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind knows which holder to clear; it is null after unbind.
   */
  private NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target;

  @UiThread
  public NotifyMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding(NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing from the
    // layout or the view has another type, so the row layout must contain all twelve ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_msg_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_title, "field 'tvTitle'", TextView.class);
    target.tvStrager = Utils.findRequiredViewAsType(source, R.id.tv_face_strager, "field 'tvStrager'", TextView.class);
    target.ivFaceEdit = Utils.findRequiredViewAsType(source, R.id.iv_face_edit, "field 'ivFaceEdit'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_content, "field 'tvContent'", TextView.class);
    // Thumbnail and triangle are both cast to RoundImageView, so those two ids must use that
    // widget in the layout.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_item_snapshot, "field 'ivThumb'", RoundImageView.class);
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_item_triangle, "field 'ivTriangle'", RoundImageView.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_item_body, "field 'rlBody'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvTime'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.ivDelectMsg = Utils.findRequiredViewAsType(source, R.id.iv_item_del_msg, "field 'ivDelectMsg'", ImageView.class);
    target.ivDelectMsgRl = Utils.findRequiredViewAsType(source, R.id.iv_item_del_msg_rl, "field 'ivDelectMsgRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target = this.target;
    // Refuses a second unbind, since the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.ivDelectMsg = null;
    target.ivDelectMsgRl = null;

    // Dropping the holder reference last makes any later unbind hit the check above.
    this.target = null;
  }
}
