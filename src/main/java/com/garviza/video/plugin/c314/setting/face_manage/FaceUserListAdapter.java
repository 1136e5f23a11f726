/*
 * Shows a list of UserFaceInfo records as face rows, each with a name, an avatar and an optional
 * arrow. setDataSet replaces the list and redraws everything, and getItemCount reports zero until
 * a list is set. onBindViewHolder fills each row and passes taps on the row body to the listener
 * set through setOnItemClickListener. The arrow flag is read only at bind time, so changing it
 * affects rows bound afterwards unless the list is refreshed.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.view.CircleImageView;

import java.util.Collections;
import java.util.List;

public class FaceUserListAdapter extends RecyclerView.Adapter<FaceUserListAdapter.FaceViewHolder> {
    private List<UserFaceInfo> mFaceUserInfoList;
    private LayoutInflater mInflater;
    private Context mContext;


    /**
     * Arrows are shown by default until setShowNextArrow(false) is called.
     */
    private boolean isShowNextArrow = true;

    protected boolean isScrolling = false;

    public FaceUserListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list appear only after another notify
     * call.
     */
    public synchronized void setDataSet(@NonNull List<UserFaceInfo> items) {
        this.mFaceUserInfoList = items;
        notifyDataSetChanged();
    }

    public boolean isShowNextArrow() {
        return isShowNextArrow;
    }

    public void setShowNextArrow(boolean showNextArrow) {
        isShowNextArrow = showNextArrow;
    }

    public List<UserFaceInfo> getDataSet() {
        return mFaceUserInfoList;
    }

    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_face_user_list_recyclerview, parent, false);
        return new FaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FaceViewHolder holder, final int position) {

        //显示下一步按钮
        if (isShowNextArrow()) {
            holder.tvNextArrow.setVisibility(View.VISIBLE);
        } else {
            holder.tvNextArrow.setVisibility(View.GONE);
        }

        final UserFaceInfo faceUserInfo = mFaceUserInfoList.get(position);
        String faceName;
        // TextUtils.isEmpty covers both a null and an empty name; either case shows a fixed
        // placeholder label.
        if (TextUtils.isEmpty(faceUserInfo.getUserFaceName())) {
            faceName = "陌生人";
        } else {
            faceName = faceUserInfo.getUserFaceName();
        }
        holder.tv_faceName.setText(faceName);

        // The avatar comes from the first detail of the first relation; for example, relations
        // [r0, r1] where r0 has details [d0] use d0's url.
        List<UserFaceInfo.UserFaceRelation> faceRelations = faceUserInfo.getUserFaceRelationList();
		// An empty relation list becomes an empty detail list, so the row falls through to the
		// default drawable.
		List<UserFaceInfo.FaceDetail> faceDetails = faceRelations.isEmpty() ? Collections.<UserFaceInfo.FaceDetail>emptyList() : faceRelations.get(0).getFaceDetailList();
        String face_url = "";
        if(!faceDetails.isEmpty()) {
            face_url = faceDetails.get(0).getFaceUrl();
        }

        // With no url the default header image is used, so a recycled holder never keeps the
        // previous row's picture.
        if(face_url.isEmpty()) {
            holder.iv_face.setImageResource(R.drawable.default_header);
        } else {
            String path = "http://" + face_url;
            LogUtil.e("WarnMsgTypeAdapter", "path: "+ path);
            Glide.with(mContext).load(path).into(holder.iv_face);
        }
        // The listener is set again on every bind because holders are recycled and must not keep
        // an earlier row's callback.
        holder.rl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time and is used both for the callback and
                // to fetch the item passed along.
                mOnItemClickListener.onItemClick(v, position, mFaceUserInfoList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        return (mFaceUserInfoList == null) ? 0 : mFaceUserInfoList.size();
    }

    static public final class FaceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_face)
        CircleImageView iv_face;
        @BindView(R.id.tv_faceuser_name)
        TextView tv_faceName;
        @BindView(R.id.rl_body)
        RelativeLayout rl_body;
        @BindView(R.id.ll_delete)
        LinearLayout ll_delete;
        @BindView(R.id.txt_arrow_next)
        TextView tvNextArrow;

        public FaceViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view through the matching view binding.
            ButterKnife.bind(this, view);
        }
    }

    protected OnItemClickListener mOnItemClickListener;

    /**
     * 当Item被点击的时候调用
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, UserFaceInfo faceUserInfo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    protected OnItemLongClickListener mOnItemLongClickListener;

    /**
     * 当Item被长按的时候调用
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

}
