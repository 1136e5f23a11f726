/*
 * Feeds a grid of face entries, each showing a circular picture and a name, with unnamed entries
 * shown as strangers with a placeholder icon. setDataSet must run first: it stores the list and
 * sizes an array that holds one row view per position. getView builds each row once into that
 * array, ignoring the convert view it is passed, and on every call restyles the row for selection.
 * Selection goes through setSelectedItem, which calls getView directly on the cached row. The
 * registered listener receives both taps and selection callbacks, so it must be set before rows
 * are selected or tapped.
 */
package com.garviza.video.plugin.c314.cloudsd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.zendanor.video.view.CircleImageView;

import java.util.List;

/**
 * 联系用户人脸
 * <p>
 * 扫描人脸适配器adapter
 */
public class UserFaceGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<UserFaceInfo> mFaceUserInfoList;
    /**
     * -1 means no row is selected; any value outside 0..count-1 leaves every row unselected.
     */
    private int selectionPosition = -1;
    private UserFaceGridAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * One cached row per list position, replaced whenever setDataSet runs; getView inflates empty
     * slots on demand.
     */
    private View[] view;

    public UserFaceGridAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public synchronized void setDataSet(@NonNull List<UserFaceInfo> list) {
        this.mFaceUserInfoList = list;
        // Rows cached for the old list are dropped here, so rows for the new list are built from
        // scratch rather than restyled.
        view = new View[mFaceUserInfoList.size()];
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only records the index; no row is restyled until getView next runs for it.
        this.selectionPosition = selectedIndex;
    }

    public void setSelectedItem(int position) {
        this.selectionPosition = position;
        // Restyles just this row by running getView on its cached view, inflating it if the slot
        // is still empty. Other cached rows keep their current background until getView runs for
        // them again. position must lie within the current list.
        getView(position, view[position], null);
    }

    public List<UserFaceInfo> getDataSet() {
        return mFaceUserInfoList;
    }

    @Override
    public int getCount() {
        return mFaceUserInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entry; the entry itself is reached through
        // getDataSet.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View positionConvertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is built and bound only on the first call for its position; later calls reuse the
        // cached view and go straight to the selection styling below.
        if (view[position] == null) {
            holder = new ViewHolder();
            view[position] = LayoutInflater.from(mContext).inflate(R.layout.item_face_user_grid_view, null);
            holder.iv_face = (CircleImageView) view[position].findViewById(R.id.iv_face);
            holder.tv_faceName = (TextView) view[position].findViewById(R.id.tv_faceuser_name);
            holder.rl_body = (LinearLayout) view[position].findViewById(R.id.rl_body);
            UserFaceInfo entity = mFaceUserInfoList.get(position);

            String name;
            String img_url = "";
            if (TextUtils.isEmpty(entity.getUserFaceName())) {
                name = mContext.getResources().getString(R.string.stranger);
            } else {
                name = entity.getUserFaceName();
            }
            // A named entry needs at least one relation with at least one face detail, because the
            // first of each is read without a check.
            if (!TextUtils.isEmpty(entity.getUserFaceName())) {
                List<UserFaceInfo.UserFaceRelation> userFaceRelationList = entity.getUserFaceRelationList();
                List<UserFaceInfo.FaceDetail> faceDetailList = userFaceRelationList.get(0).getFaceDetailList();
                img_url = faceDetailList.get(0).getFaceUrl();
            }
            holder.tv_faceName.setText(name);
            if (TextUtils.isEmpty(entity.getUserFaceName())) {
                holder.iv_face.setImageResource(R.drawable.ic_scanpeople);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.iv_face.setLayoutParams(linearParams);
                holder.rl_body.setBackgroundResource(R.drawable.black_circle_bg_xml);
            } else {
                if (img_url.isEmpty()) {
                    holder.iv_face.setImageResource(R.drawable.default_header);
                } else {
                    String url = "http://" + img_url;
                    Glide.with(VelravikApplication.mContext).load(url).into(holder.iv_face);
                }
            }

            holder.rl_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and holder are captured once per cached row, which stays tied to
                    // one position until setDataSet rebuilds the array.
                    mOnItemClickListener.onItemClick(v, position, holder.tv_faceName);
                }
            });

            view[position].setTag(holder);
        } else {
            holder = (ViewHolder) view[position].getTag();
        }
        // Stranger rows are recognised by comparing the shown label with the stranger string,
        // ignoring case, so any label that matches it is styled like a stranger.
        if (selectionPosition == position) {
            if (mContext.getResources().getString(R.string.stranger).equalsIgnoreCase(holder.tv_faceName.getText().toString())) {
                holder.rl_body.setBackgroundResource(R.drawable.blue_circle_bg_xml);
            } else {
                holder.rl_body.setBackgroundResource(R.drawable.today_circle_background);
            }

            holder.tv_faceName.setSelected(true);
            // Fires on every getView of the selected row, not only on a tap.
            mOnItemClickListener.setSelectView(holder.rl_body, position, holder.tv_faceName);
        } else {
            if (mContext.getResources().getString(R.string.stranger).equalsIgnoreCase(holder.tv_faceName.getText().toString())) {
                holder.rl_body.setBackgroundResource(R.drawable.black_circle_bg_xml);
            } else {
                // 0 removes the background for unselected named rows.
                holder.rl_body.setBackgroundResource(0);
            }
            holder.tv_faceName.setSelected(false);
        }
        return view[position];
    }

    class ViewHolder {
        CircleImageView iv_face;
        TextView tv_faceName;
        LinearLayout rl_body;
    }
    public interface OnItemClickListener {
        void onItemClick(View v, int position, TextView text_view);

        void setSelectView(View v, int position, TextView text_view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
