/*
 * Supplies a RecyclerView with filter tags, each standing for either a message type or a face.
 * Tags of type 0 show an icon and label chosen by their message type. Tags of type 1 show a
 * stranger icon or the person's picture, labelled with their name. Any other type leaves the views
 * as the recycled holder last had them. The vertical flag sets item width when a holder is created
 * and label visibility on every bind. One selected position sets the selected state on its item,
 * and taps are reported to the listener by position.
 */
package com.garviza.video.plugin.c314.cloudsd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.cloudsd.model.MsgAndFaceTagModel;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.video.player.edition1.util.Util;
import com.zendanor.video.view.CircleImageView;

import java.util.List;

/**
 * 联系用户人脸
 * <p>
 * 消息过滤，标签适配器adapter
 */
public class WarnMsgTypeAdapter extends RecyclerView.Adapter<WarnMsgTypeAdapter.ViewHolder> {
    private List<MsgAndFaceTagModel> allTags;
    View rootView;
    /**
     * context and mContext both hold the constructor's context.
     */
    private Context context;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * -1 means no tag is selected.
     */
    private int selectionPosition = -1;
    private int leftPadding;
    private OnItemClickListener mOnItemClickListener;
    private boolean isVertical;

    public WarnMsgTypeAdapter(Context context, List<MsgAndFaceTagModel> list, int leftPadding) {
        this.context = context;
        this.allTags = list;
        mContext = context;
        this.leftPadding = leftPadding;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedItem(int position) {
        this.selectionPosition = position;
        this.notifyDataSetChanged();
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
        // Rebinding applies the label visibility at once. Width is set only in onCreateViewHolder,
        // so it follows the flag only for holders created afterwards.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_warn_msg_type_layout, parent, false);
        WarnMsgTypeAdapter.ViewHolder holder = new WarnMsgTypeAdapter.ViewHolder(rootView);
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // Vertical items take a third of the screen width, so on a 1080-pixel-wide screen each is
        // 360 pixels. The params object belongs to the view itself, so changing it in place is
        // enough.
        lp.width = isVertical ? Util.getScreenWidth(VelravikApplication.mContext) / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MsgAndFaceTagModel model = allTags.get(position);
        // The label is shown only in vertical mode; in horizontal mode an item shows just its
        // icon.
        holder.tvWarnMsg.setVisibility(isVertical ? View.VISIBLE : View.GONE);
        // The selected state is set or cleared on all three views on every bind, so a recycled
        // holder never keeps an earlier selection.
        if (position == selectionPosition) {
            holder.rlWarnMsg.setSelected(true);
            holder.imgWarnMsgType.setSelected(true);
            holder.tvWarnMsg.setSelected(true);
        } else {
            holder.rlWarnMsg.setSelected(false);
            holder.imgWarnMsgType.setSelected(false);
            holder.tvWarnMsg.setSelected(false);
        }
        // Each branch sets both image views visible or gone, because a recycled holder may last
        // have shown the other kind of tag.
        if (model.getTagType() == 0) {
            holder.iv_face.setVisibility(View.GONE);
            holder.imgWarnMsgType.setVisibility(View.VISIBLE);
            PushMsgType pushMsgType = model.getMsgType();
            // A message type not listed here keeps whatever icon and label the holder last showed.
            if (pushMsgType == PushMsgType.ALL) {
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_all_selector);
                holder.tvWarnMsg.setText(R.string.message_filtrate_tag_all);
            } else if (pushMsgType == PushMsgType.VOICEDET_BABYCRY) {
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_baby_cry_selector);
                holder.tvWarnMsg.setText(R.string.babycry);
            } else if (pushMsgType == PushMsgType.MOTION) {
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_move_selector);
                holder.tvWarnMsg.setText(R.string.warn_message_motion);
            } else if (pushMsgType == PushMsgType.SOUND) {
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_sound_selector);
                holder.tvWarnMsg.setText(R.string.sound_detect);
            } else if (pushMsgType == PushMsgType.CALL) {
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_call_selector);
                holder.tvWarnMsg.setText(R.string.warn_message_call);
            } else if (pushMsgType == PushMsgType.HUMAN_DETECTG) {
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_people_selector);
                holder.tvWarnMsg.setText(R.string.human_move_switch);
            }
        } else if (model.getTagType() == 1) {
            UserFaceInfo entity = model.getUserFaceInfo();
            String name;
            String img_url = "";
            if (TextUtils.isEmpty(entity.getUserFaceName())) {
                name = mContext.getResources().getString(R.string.stranger);
            } else {
                name = entity.getUserFaceName();
            }
            // A named face needs at least one relation with at least one face detail, because the
            // first of each is read without a check.
            if (!TextUtils.isEmpty(entity.getUserFaceName())) {
                List<UserFaceInfo.UserFaceRelation> userFaceRelationList = entity.getUserFaceRelationList();
                List<UserFaceInfo.FaceDetail> faceDetailList = userFaceRelationList.get(0).getFaceDetailList();
                img_url = faceDetailList.get(0).getFaceUrl();
            }
            holder.tvWarnMsg.setText(name);
            if (TextUtils.isEmpty(entity.getUserFaceName())) {
                holder.iv_face.setVisibility(View.GONE);
                holder.imgWarnMsgType.setVisibility(View.VISIBLE);
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_stranger_selector);
            } else {
                holder.iv_face.setVisibility(View.VISIBLE);
                holder.imgWarnMsgType.setVisibility(View.GONE);
                if (img_url.isEmpty()) {
                    holder.iv_face.setImageResource(R.drawable.default_header);
                } else {
                    String url = "http://" + img_url;
                    Glide.with(context).load(url).into(holder.iv_face);
                }
            }
        }
        holder.rlWarnMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this holder was bound with. Selection changes only through
                // setSelectedItem, so the listener must call it to move the highlight.
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allTags.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_body_msg)
        RelativeLayout rlBodyMsg;
        @BindView(R.id.rl_warn_msg)
        RelativeLayout rlWarnMsg;
        @BindView(R.id.img_warn_msg_type)
        ImageView imgWarnMsgType;
        @BindView(R.id.tv_warn_msg_type)
        TextView tvWarnMsg;
        @BindView(R.id.iv_face)
        CircleImageView iv_face;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
