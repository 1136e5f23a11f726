/*
 * Supplies a RecyclerView with one circular face item per entry of the list given to the
 * constructor, which is kept by reference. Each bind sets the icon from its entry. Unnamed entries
 * become strangers with a placeholder icon, a wrap-content size and a tag. Named entries first
 * restore the size and tag the holder captured at creation, then load their picture, so a recycled
 * holder carries no stranger styling over. A stored position picks the selected item's background,
 * and the listener is called for both taps and selection callbacks.
 */
package com.garviza.video.plugin.c314.cloudsd.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.zendanor.video.view.CircleImageView;

import java.util.List;

/**
 * 横屏联系人adapter
 */
public class UserFaceLandscapeAdapter extends RecyclerView.Adapter<UserFaceLandscapeAdapter.ViewHolder> {
    /**
     * -1 means no item is selected.
     */
    private int selectionPosition = -1;
    private List<UserFaceInfo> mFaceList;
    private OnItemClickListener mOnItemClickListener;

    public UserFaceLandscapeAdapter(List<UserFaceInfo> faceList) {
        mFaceList = faceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_face_landscape_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only records the index; unlike setSelectedItem it triggers no rebind.
        this.selectionPosition = selectedIndex;
    }

    public void setSelectedItem(int position) {
        this.selectionPosition = position;
        // Rebinds every item, so the previously selected one loses its highlight as well.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final UserFaceInfo entity = mFaceList.get(position);
        String name;
        String img_url = "";
        if (!TextUtils.isEmpty(entity.getUserFaceName())) {
            name = entity.getUserFaceName();
        }
        if (TextUtils.isEmpty(entity.getUserFaceName())) {
            // The tag marks the icon as styled for a stranger, so a later named bind on the same
            // holder knows to restore the original tag.
            holder.user_face_icon.setTag("strange");
            holder.user_face_icon.setImageResource(R.drawable.ic_scanpeople);
            // A new params object replaces the icon's original one, which therefore stays
            // unchanged in defaultIconParams for restoring.
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.user_face_icon.setLayoutParams(linearParams1);
            holder.face_landscape_body.setBackgroundResource(R.drawable.black_circle_bg_xml);
        } else {
            // A named entry needs at least one relation with at least one face detail, because the
            // first of each is read without a check.
            List<UserFaceInfo.UserFaceRelation> userFaceRelationList = entity.getUserFaceRelationList();
            List<UserFaceInfo.FaceDetail> faceDetailList = userFaceRelationList.get(0).getFaceDetailList();
            img_url = faceDetailList.get(0).getFaceUrl();
            // Only the stranger's tag is undone: a tag that Glide set still tracks the row's load.
            if ("strange".equals(holder.user_face_icon.getTag())) {
                holder.user_face_icon.setTag(holder.defaultIconTag);
            }
            holder.user_face_icon.setLayoutParams(holder.defaultIconParams);
            if (img_url.isEmpty()) {
                holder.user_face_icon.setImageResource(R.drawable.default_header);
            } else {
                String url = "http://" + img_url;
                Glide.with(VelravikApplication.mContext).load(url).into(holder.user_face_icon);
            }
        }
        if (selectionPosition == position) {
            if (TextUtils.isEmpty(entity.getUserFaceName())) {
                holder.face_landscape_body.setBackgroundResource(R.drawable.blue_circle_bg_xml);
            } else {
                holder.face_landscape_body.setBackgroundResource(R.drawable.today_circle_background);
            }
            // Called on every bind of the selected item, so the listener must already be set.
            mOnItemClickListener.setSelectView(holder.face_landscape_body, position);
        } else {
            if (TextUtils.isEmpty(entity.getUserFaceName())) {
                holder.face_landscape_body.setBackgroundResource(R.drawable.black_circle_bg_xml);
            } else {
                holder.face_landscape_body.setBackgroundResource(0);
            }
        }
        holder.face_landscape_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and entity are the values captured at this bind.
                mOnItemClickListener.onItemClick(v, position, entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFaceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_face_icon)
        CircleImageView user_face_icon;
        @BindView(R.id.face_landscape_body)
        LinearLayout face_landscape_body;
        ViewGroup.LayoutParams defaultIconParams;
        Object defaultIconTag;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Captured right after the views are bound and before any bind changes the icon, so
            // they hold the layout's own size and tag.
            defaultIconParams = user_face_icon.getLayoutParams();
            defaultIconTag = user_face_icon.getTag();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, UserFaceInfo faceUserInfo);

        void setSelectView(View v, int position);
    }

    public void setOnItemClickListener(UserFaceLandscapeAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
