/*
 * Supplies the grid of face thumbnails for one face user. It reads the detail list of the first
 * relation in the UserFaceInfo given to setDataSet and skips that list's first entry. Glide loads
 * each remaining URL. In delete mode each cell shows a badge whose click reports that face's image
 * id to the listener. setDataSet must be called before the grid asks for a count, since getCount
 * reads the info without a null check.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.zendanor.video.view.CircleImageView;

import java.util.List;

public class EditFaceNameAdapter extends BaseAdapter {

  private Context mContext;
  private UserFaceInfo mUserFaceInfo;
  private boolean isDeleteing;
  private OnDeleteImageListener onDeleteImageListener;

  public EditFaceNameAdapter(Context mContext){
    this.mContext = mContext;
  }

  /**
   * Does not notify the grid. The caller refreshes it after changing the data or the delete mode.
   */
  public void setDataSet(UserFaceInfo dataSet, boolean isDeleteing) {
    this.mUserFaceInfo = dataSet;
    this.isDeleteing = isDeleteing;
  }

  public void setOnDeleteImageListener(OnDeleteImageListener listener) {
    this.onDeleteImageListener = listener;
  }

  @Override
  public int getCount() {
    // The count is one less than the detail list, so four details give three cells.
    return mUserFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList().size()-1;
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(R.layout.item_edit_user_face_name, null);
      viewHolder.circleFaceImage = convertView.findViewById(R.id.circle_face_image_item);
      viewHolder.deleteFaceImage = convertView.findViewById(R.id.img_delete);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // A recycled cell is bound again too, so it shows this position's image, badge and listener.
    final List<UserFaceInfo.FaceDetail> faceDetails = mUserFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList();
    String face_url="";
    if (!faceDetails.isEmpty()){
      // Cell position p shows detail p+1, so cell 0 shows the second detail. An empty list leaves
      // face_url empty, and the default image is used below.
      face_url = faceDetails.get(position + 1).getFaceUrl();
    }
    if (isDeleteing) {
      viewHolder.deleteFaceImage.setVisibility(View.VISIBLE);
    } else {
      viewHolder.deleteFaceImage.setVisibility(View.GONE);
    }
    if (face_url.isEmpty()){
      viewHolder.circleFaceImage.setImageResource(R.drawable.default_header);
    }else {
      String path = "http://"+face_url;
    Glide.with(VelravikApplication.mContext).load(path).into(viewHolder.circleFaceImage);
    }
    viewHolder.deleteFaceImage.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        if (onDeleteImageListener != null) {
          // The id is read at click time from the list captured in this bind, using the same
          // position+1 offset as the image shown.
          onDeleteImageListener.onDelete(faceDetails.get(position + 1).face_image_id);
        }
      }
    });

    return convertView;
  }

  /**
   * Callback for the delete badge. It receives the face_image_id of the detail in the tapped cell.
   */
  interface OnDeleteImageListener {
    void onDelete(String faceImageId);
  }

  class ViewHolder {
    CircleImageView circleFaceImage;
    ImageView deleteFaceImage;
  }
}
