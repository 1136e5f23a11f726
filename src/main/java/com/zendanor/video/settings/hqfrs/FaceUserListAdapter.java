/*
 * Shows face users in a RecyclerView, one row each with a name and an avatar. setDataSet keeps the
 * given list itself, not a copy. HqFrsActivity therefore reads and removes rows through getDataSet
 * and notifies the adapter itself. onBindViewHolder takes the avatar URL from the first detail of
 * the first relation and loads it as a bitmap with Glide. If there is no detail, it shows
 * default_header.
 */
package com.zendanor.video.settings.hqfrs;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.view.CircleImageView;

import java.util.Collections;
import java.util.List;

public class FaceUserListAdapter extends RecyclerView.Adapter<FaceUserListAdapter.FaceViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stays null until setDataSet is called; getItemCount reports 0 in that case.
     */
    private List<UserFaceInfo> mFaceUserInfoList;
    private OnItemClickListener mOnItemClickListener;

    public FaceUserListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Synchronized on the adapter. notifyDataSetChanged rebinds every visible row with the new
     * list.
     */
    public synchronized void setDataSet(@NonNull List<UserFaceInfo> mDataSet) {
        this.mFaceUserInfoList = mDataSet;
        notifyDataSetChanged();
    }

    public List<UserFaceInfo> getDataSet() {
        return this.mFaceUserInfoList;
    }

    @Override
    public FaceUserListAdapter.FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_face_user_list_recyclerview, parent, false);
        return new FaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FaceViewHolder holder, final int position) {
        // position must be within the current list; getItemCount bounds it as long as removals are
        // notified.
        final UserFaceInfo faceUserInfo = mFaceUserInfoList.get(position);
        holder.tv_faceName.setText(faceUserInfo.getUserFaceName());
        List<UserFaceInfo.UserFaceRelation> faceRelations = faceUserInfo.getUserFaceRelationList();
        // A user with no relations gets an empty detail list, which leads to the default avatar
        // below.
        List<UserFaceInfo.FaceDetail> faceDetails = faceRelations.isEmpty() ? Collections.<UserFaceInfo.FaceDetail>emptyList() : faceRelations.get(0).getFaceDetailList();
        String img_url = "";
        if (!faceDetails.isEmpty()) {
            img_url = "https://" + faceDetails.get(0).getFaceUrl();
            img_url = img_url.replace(":8080", "");
        }
        LogUtil.d("zch", "faceUserInfoList--img_url=" + img_url);
        // An empty URL means no detail was found, so the bundled default image is used and no
        // network load starts.
        if (img_url.isEmpty()) {
            holder.iv_face.setImageResource(R.drawable.default_header);
        } else {
            // The bitmap goes into a SimpleTarget and is set on this holder's iv_face when Glide
            // delivers it.
            Glide.with(mContext).asBitmap().
                    load(img_url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            holder.iv_face.setImageBitmap(resource);
                        }
                    });
        }
        holder.rl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as 0 rows, so the RecyclerView can be attached before any data
        // arrives.
        return mFaceUserInfoList == null ? 0 : mFaceUserInfoList.size();
    }

    /**
     * The views are filled by ButterKnife.bind in the constructor through
     * FaceUserListAdapter$FaceViewHolder_ViewBinding.
     */
    public static final class FaceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_face)
        CircleImageView iv_face;
        @BindView(R.id.tv_faceuser_name)
        TextView tv_faceName;
        @BindView(R.id.rl_body)
        RelativeLayout rl_body;
        @BindView(R.id.ll_delete)
        LinearLayout ll_delete;

        public FaceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callback with the row view, its position and the face user's id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String faceUserId);
    }
}
