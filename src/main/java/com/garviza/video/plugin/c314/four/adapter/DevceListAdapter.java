/*
 * Adapter that draws one row per FourDeviceInfo in a RecyclerView. setDataSet swaps in a list and
 * redraws everything. onCreateViewHolder inflates a row and binds its views through ButterKnife.
 * onBindViewHolder then shows the screenshot, an offline badge, the alias and one of three
 * selection looks chosen from deviceCheck. Taps on the close button and on an unchecked row's
 * image are forwarded to two listener interfaces, which the owner must set before any click.
 */
package com.garviza.video.plugin.c314.four.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.four.model.DeviceCheck;
import com.garviza.video.plugin.c314.four.model.FourDeviceInfo;
import com.velravik.sdk.platform.constant.device.OnlineType;

import java.util.List;

public class DevceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Stays null until setDataSet runs. getItemCount reads it without a check, so a list must be
     * supplied before the RecyclerView asks for its size.
     */
    private List<FourDeviceInfo> fourDeviceInfos;

    /**
     * Called without a null check from the image click handler, so it must be set before an
     * unchecked row's image can be tapped.
     */
    private OnDeviceListLayoutItemClickListener onDeviceListLayoutItemClickListener;

    /**
     * Called without a null check from every row's close button.
     */
    private OnCloseDeviceVideoItemClickListener onCloseDeviceVideoItemClickListener;

    public DevceListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show only
     * after another notify call.
     */
    public synchronized void setDataSet(@NonNull List<FourDeviceInfo> deviceInfoList) {
        fourDeviceInfos = deviceInfoList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View rootView = inflater.inflate(R.layout.item_device_recyclerview, parent, false);
        DevceListViewHolder devceListViewHolder = new DevceListViewHolder(rootView);
        return devceListViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FourDeviceInfo fourDeviceInfo = fourDeviceInfos.get(position);
        DevceListViewHolder devceListViewHolder = (DevceListViewHolder) holder;
        // Decoding runs on the calling thread at each bind. If the file cannot be decoded,
        // decodeFile yields null and the view is emptied. A null path also clears the image, so a
        // recycled holder does not keep the previous row's screenshot.
        if (fourDeviceInfo.img_path != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(fourDeviceInfo.img_path);
            devceListViewHolder.deviceListImage.setImageBitmap(bitmap);
        } else {
            devceListViewHolder.deviceListImage.setImageDrawable(null);
        }
        // Every online type other than ONLINE counts as offline here, so any such type shows the
        // badge.
        if (fourDeviceInfo.device.getOnlineType() != OnlineType.ONLINE) {
            devceListViewHolder.deviceListImageOffine.setVisibility(View.VISIBLE);
        } else {
            devceListViewHolder.deviceListImageOffine.setVisibility(View.GONE);
        }
        devceListViewHolder.deviceName.setText(fourDeviceInfo.device.getAlias());
        // CHECKED shows the select mark and close button at full opacity. UNCHECK hides both, with
        // the mark kept INVISIBLE so it still takes space. Every other value, including
        // DEVICE_NOT_CHECK and a null deviceCheck, hides both and dims the row to 0.5 alpha.
        if (fourDeviceInfo.deviceCheck == DeviceCheck.DEVICE_CHECKED) {
            viewVisible(devceListViewHolder, true, View.VISIBLE);
        } else if (fourDeviceInfo.deviceCheck == DeviceCheck.DEVICE_UNCHECK) {
            viewVisible(devceListViewHolder, false, View.GONE);
        } else {
            devceListViewHolder.deviceListImageSelect.setVisibility(View.INVISIBLE);
            devceListViewHolder.closeDeviceVideo.setVisibility(View.GONE);
            devceListViewHolder.deviceListLayout.setAlpha(0.5f);
        }

        // New listeners are set at each bind and capture that bind's position and item, so a
        // rebind replaces those from the holder's earlier row.
        devceListViewHolder.closeDeviceVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseDeviceVideoItemClickListener.onItemClick(v, position, fourDeviceInfo.device.getDeviceId());
            }
        });
        devceListViewHolder.deviceListImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deviceCheck is read at click time, so only a row still unchecked when tapped
                // reports the tap. Checked and not-checkable rows ignore it.
                if (fourDeviceInfo.deviceCheck ==  DeviceCheck.DEVICE_UNCHECK) {
                    onDeviceListLayoutItemClickListener.onItemClick(v, position, fourDeviceInfo);
                }
            }
        });
    }

    /**
     * selectVisible switches the select mark between VISIBLE and INVISIBLE, which keeps its space.
     * closeVisibility is applied as given to the close button. Alpha goes back to 1 so a recycled
     * dimmed row is not left faded.
     */
    private void viewVisible(DevceListViewHolder devceListViewHolder, boolean selectVisible, int closeVisibility) {
        devceListViewHolder.deviceListImageSelect.setVisibility(selectVisible ? View.VISIBLE : View.INVISIBLE);
        devceListViewHolder.closeDeviceVideo.setVisibility(closeVisibility);
        devceListViewHolder.deviceListLayout.setAlpha(1f);
    }

    @Override
    public int getItemCount() {
        return fourDeviceInfos.size();
    }

    public void setOnDeviceListLayoutItemClickListener(OnDeviceListLayoutItemClickListener onDeviceListLayoutItemClickListener) {
        this.onDeviceListLayoutItemClickListener = onDeviceListLayoutItemClickListener;
    }

    public void setOnCloseDeviceVideoItemClickListener(OnCloseDeviceVideoItemClickListener onCloseDeviceVideoItemClickListener) {
        this.onCloseDeviceVideoItemClickListener = onCloseDeviceVideoItemClickListener;
    }

    /**
     * Fields are package-private because the generated ViewBinding class assigns them directly.
     */
    public static class DevceListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.device_list_layout)
        RelativeLayout deviceListLayout;
        @BindView(R.id.device_body)
        RelativeLayout deviceBody;
        @BindView(R.id.device_list_image)
        ImageView deviceListImage;
        @BindView(R.id.device_list_image_offine)
        ImageView deviceListImageOffine;
        @BindView(R.id.device_list_image_select)
        ImageView deviceListImageSelect;
        @BindView(R.id.close_device_video)
        ImageView closeDeviceVideo;
        @BindView(R.id.device_name)
        TextView deviceName;

        public DevceListViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through DevceListAdapter$DevceListViewHolder_ViewBinding,
            // which throws if any of the seven views is absent from the inflated row.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the whole item of an unchecked row whose image was tapped.
     */
    public interface OnDeviceListLayoutItemClickListener {
        public void onItemClick(View view, int position, FourDeviceInfo fourDeviceInfo);
    }

    /**
     * Receives only the device id of the row whose close button was tapped.
     */
    public interface OnCloseDeviceVideoItemClickListener {
        public void onItemClick(View view, int position, String deviceId);
    }
}
