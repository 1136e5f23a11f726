/*
 * Shows warning messages as RecyclerView rows. Each row gets a time label, title, icon, a
 * thumbnail from the bitmap memory cache or a queued thumbnail task, optional face-recognition
 * labels and, for NVR/DVR devices, a channel number. setDataSet installs and sorts the list and
 * must come before insertItemsFromTail, which appends sorted batches. Date headers come from
 * getFirstVisibleDate, which passes a formatted date through checkToday, checkYesterday and
 * getWeekNum. Row clicks and the edit-mode delete area report the message's device id, channel,
 * cloud flag and push message through OnItemClickListener. setEditStatue toggles the delete area
 * on every row.
 */
package com.garviza.video.plugin.c314.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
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
import com.garviza.video.plugin.c314.message.widget.RoundImageView;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.message.model.Face;
import com.zendanor.video.message.model.FacesData;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.zendanor.video.thumbnail.alarm.ThumbTaskProxy;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @desc 消息展示recyclerView的adapter
 */
public class NotifyMessageDeleteRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns NORMAL_ITEM for every position, so onCreateViewHolder builds message
     * rows from it.
     */
    private static final int NORMAL_ITEM = 0;
    private static final int FOOTER_ITEM = 1;

    private Context context;
    private LayoutInflater inflater;
    /**
     * setDataSet keeps the caller's list itself and sorts it in place, so the caller's list order
     * changes too, and insertItemsFromTail appends to that same list.
     */
    private List<WarningMessage> messages;
    private BitmapLoader bitmapLoader;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnDeleteSelectedListener mOnDeleteSelectedListener;
    /**
     * Set whenever the row count is 8 or more, by setDataSet and insertItemsFromTail.
     */
    private boolean footerVisible = false;
    /**
     * When true, each bound row shows its delete-selection area; changed through setEditStatue.
     */
    private boolean editStatue = false;

    public NotifyMessageDeleteRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The single dash in the pattern is what getFormatDate splits on, giving the date part
        // "yyyy/MM/dd" and the time part "HH:mm", both in the default locale and time zone.
        formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        bitmapLoader = BitmapLoader.getInstance(context);


    }

    /*
    * 接口
    */

    public interface OnItemClickListener { //所以如果你的子类需要使用此监听器，请先实现这个接口
        /**
         * tag is true for a body click and for the setDataSet notice, and false for a delete-area
         * click. setDataSet passes a null view and position -1, and every call shown here passes a
         * null face.
         */
        void onItemClick(View view, int position, String deviceId, int channel, boolean cloudOpened, PushMsg pushMsg, Face face, boolean tag);
    }

    public interface OnItemLongClickListener { //所以如果你的子类需要使用此监听器，请先实现这个接口
        void onItemLongClick(View view, int position);
    }

    public interface OnDeleteSelectedListener {
        void onDeleteSelected(WarningMessage message);

        void onDeleteUnselected(WarningMessage message);
    }

    /**
     * ButterKnife.bind fills the annotated fields through the matching _ViewBinding class, so both
     * ids must exist in the footer layout.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_footer_load_more)
        TextView tvLoadMore;
        @BindView(R.id.footer_load_more)
        RelativeLayout root;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_face_strager)
        TextView tvStrager;

        @BindView(R.id.iv_face_edit)
        ImageView ivFaceEdit;

        @BindView(R.id.tv_item_msg_title)
        TextView tvTitle;

        @BindView(R.id.tv_item_msg_content)
        TextView tvContent;

        @BindView(R.id.iv_item_msg_icon)
        ImageView ivIcon;

        @BindView(R.id.iv_item_triangle)
        RoundImageView ivTriangle;

        @BindView(R.id.iv_item_snapshot)
        RoundImageView ivThumb;

        @BindView(R.id.rl_item_body)
        RelativeLayout rlBody;

        @BindView(R.id.tv_item_time)
        TextView tvTime;
        @BindView(R.id.tv_channel)
        TextView tvChannel;
        @BindView(R.id.iv_item_del_msg)
        ImageView ivDelectMsg;
        @BindView(R.id.iv_item_del_msg_rl)
        RelativeLayout ivDelectMsgRl;


        public WarningMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }




    /**
     * Returns [date part, time part]; for example, a time of 14:30 gives a second element of
     * "14:30".
     */
    private String[] getFormatDate(long utc_time) {
        return  formatter.format(new Date(utc_time)).split("-");
    }
    private DateFormat formatter ;

    /**
     * Formats the current date the same way and compares only the date part; on a match it returns
     * the localized "today" string plus the weekday, otherwise it falls through to the yesterday
     * check.
     */
    private String checkToday(String yymmdd){

        Date d = new Date();
        if((formatter.format(d).split("-")[0]).equals(yymmdd)){

            return (context.getResources().getString(R.string.notify_message_today)+" "+getWeekNum(d));
        }

        return checkYesterday(yymmdd);
    }
    private String checkYesterday(String yymmdd){
        Date d = new Date();
        // Exactly 24 hours before now (24*60*60*1000 = 86,400,000 ms, which fits in an int), not
        // the previous calendar day's start.
        Date yesterday = new Date(d.getTime()-24*60*60*1000);
       // Returns the localized "yesterday" plus weekday on a match; any older or future date comes
       // back unchanged as its "yyyy/MM/dd" text.
       if(formatter.format(yesterday).split("-")[0].equals(yymmdd)){
           return context.getResources().getString(R.string.notify_message_yesterday)+" "+getWeekNum(yesterday);
        }else return (yymmdd);
   }
    /**
     * Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday) and each value maps to one string
     * resource; any other value leaves the result empty.
     */
    public String getWeekNum(Date date) {
        String Week = "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int wek=c.get(Calendar.DAY_OF_WEEK);
        if(wek==1){
            Week += context.getResources().getString(R.string.sunday);
        }
        if(wek==2){
            Week +=context.getResources().getString(R.string.monday);
        }
        if(wek==3){
            Week +=context.getResources().getString(R.string.tuesday);
        }
        if(wek==4){
            Week +=context.getResources().getString(R.string.wednesday);
        }
        if(wek==5){
            Week +=context.getResources().getString(R.string.thursday);
        }
        if(wek==6){
            Week +=context.getResources().getString(R.string.friday);
        }
        if(wek==7){
            Week +=context.getResources().getString(R.string.saturday);
        }
        return Week;
    }



    @Override
    public int getItemViewType(int position) {
        return NORMAL_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than the two constants.
        RecyclerView.ViewHolder result = null;
        if (viewType == NORMAL_ITEM) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // only for layout params.
            View rootView = inflater.inflate(R.layout.item_notify_message_recyclerview, parent, false);
            result = new WarningMessageViewHolder(rootView);
        } else if (viewType == FOOTER_ITEM) {
            View rootView = inflater.inflate(R.layout.footer_load_more, parent, false);
           result = new FooterViewHolder(rootView);
        }
        return result;
    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {

      // Listeners created below capture this bind-time position, so they report the position the
      // row had when it was last bound.
      final int location=position;
     if(holder instanceof WarningMessageViewHolder){
         final WarningMessageViewHolder viewHolder = (WarningMessageViewHolder) holder;
         WarningMessage message = messages.get(position);
         PushMsgType msgType = message.getPushMsg().getMsgType();

         // Holders are recycled, so face-only views are reset here and turned back on only for
         // face rows in showHQfrs.
         viewHolder.tvStrager.setVisibility(View.GONE);
         viewHolder.ivFaceEdit.setVisibility(View.GONE);
         viewHolder.ivTriangle.setVisibility(View.VISIBLE);


         String []time=getFormatDate(message.getUtcTime());
         // Only the "HH:mm" part is shown per row; the date appears through getFirstVisibleDate.
         viewHolder.tvTime.setText(time[1]);

                String deviceId =message.getDeviceId();

                if(editStatue)viewHolder.ivDelectMsgRl.setVisibility(View.VISIBLE);else viewHolder.ivDelectMsgRl.setVisibility(View.GONE) ;

                // The selected state lets the delete marker's drawable reflect whether this
                // message is marked.
                if (message.isSelected()){
                    viewHolder.ivDelectMsg.setSelected(true);
                }else{
                    viewHolder.ivDelectMsg.setSelected(false);
                }
                // May be null for a device not in the cache; the channel section below checks for
                // that.
                Device dev = DeviceCache.getInstance().getDevice(deviceId);

                viewHolder.tvTitle.setText(message.getMsgTitle());
                viewHolder.ivIcon.setImageDrawable(message.getMsgIcon());

                // Placeholder shown until a cached bitmap replaces it below.
                viewHolder.ivThumb.setImageResource(R.drawable.c314_icon);
                // The body tag is the push id, replaced with the face image id for recognized face
                // rows.
                viewHolder.rlBody.setTag(message.getPushMsg().getPushId());

             viewHolder.rlBody.setOnLongClickListener(new View.OnLongClickListener() {
                 @Override
                 public boolean onLongClick(View view) {
                     mOnItemLongClickListener.onItemLongClick(view,location);
                     return true;
                 }
             });
            // Passes tag false so the listener can tell a delete-area tap from a body tap on the
            // same row.
            viewHolder.ivDelectMsgRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, location,
                            message.getDeviceId(), message.getPushMsg().getChannel(),
                            message.isCloudOpened(),
                            message.getPushMsg(),
                            null,
                            false);
                }
            });
                 // The body click and the thumbnail loading are set up only when a click listener
                 // exists.
                 if (mOnItemClickListener != null) {
                         viewHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View view) {
                                 LogUtil.e("zzq", "isThreeDays(message.getUtcTime()) 1");
                                     mOnItemClickListener.onItemClick(view, location,
                                             message.getDeviceId(), message.getPushMsg().getChannel(),
                                             message.isCloudOpened(),
                                             message.getPushMsg(),
                                             null,
                                             true);
                             }
                         });

                     // The thumbnail view carries the attachment path of the message it is bound
                     // to; the image block below compares against it.
                     viewHolder.ivThumb.setTag(message.getPushMsg().getAttPath());
                     //人脸检测专用，显示陌生人、普通人信息
                     if (msgType == PushMsgType.FACE_DETECT) {
                         Gson gson = new Gson();
                         // The message body is JSON parsed into FacesData; extra_type is the first
                         // element of extra_types, or 0 when that list is null.
                         FacesData facesData = gson.fromJson(message.getPushMsg().getMsgBody(), FacesData.class);
                         List<Integer> extra_types = facesData.getExtra_types();
                         int extra_type = 0;
                         if (extra_types != null)
                             extra_type = extra_types.get(0);
                         List<Face> faces = facesData.getFaces();
                        // Face labels are shown only when extra_type is 1 and faces is non-null;
                        // for example, extra_types [1] with a faces list shows the first face's
                        // labels.
                        if (faces != null&&extra_type==1) {
                             Face face = faces.get(0);
                             showHQfrs(viewHolder, face);
                             viewHolder.ivThumb.setVisibility(View.VISIBLE);
                             viewHolder.rlBody.setTag(face.getFace_image_id());
                         }
                     }

                     //图片设置
                     if (message.getPushMsg().getAttPath().equals(viewHolder.ivThumb.getTag())) {
                         String title = message.getMsgTitle();
                         viewHolder.tvContent.setText(title);

                         // The memory cache is keyed by push id; on a miss, a thumbnail task
                         // stamped with the current time is queued and the placeholder stays for
                         // this bind.
                         Bitmap bitmap = bitmapLoader.getBitmapFromMemoryCache(message.getPushMsg().getPushId());
                         if (bitmap != null) {
                             viewHolder.ivThumb.setImageBitmap(bitmap);
                         } else {
                             ThumbTaskManager.getInstance().put(new ThumbTaskProxy(message.getPushMsg().getPushId(),System.currentTimeMillis(), message.getPushMsg()));
                         }
                     }
                 } else {
                     // Clears any listener left from a previous bind of this recycled holder.
                     viewHolder.rlBody.setOnClickListener(null);
                 }



                //NVR/DVR展示通道号
             if (dev != null && (dev.getProductTypes().contains(ProductType.NVR) || dev.getProductTypes().contains(ProductType.DVR))) {
                 viewHolder.tvChannel.setVisibility(View.VISIBLE);
                 viewHolder.tvChannel.setText(context.getString(R.string.channel_no,message.getPushMsg().getChannel()));
             } else  viewHolder.tvChannel.setVisibility(View.GONE);

     }else if(holder instanceof FooterViewHolder){
         FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
         // Footer holders are always hidden when bound.
         footerViewHolder.root.setVisibility(View.GONE);


     }

            }



    /**
     * Shows a face label. The name comes from the face user, but a non-empty face image id
     * replaces it with the HQfrsMap entry for that id. For example, an id with no map entry yields
     * null, so the stranger label appears in blue with the edit icon. A found name shows in dark
     * text without the icon.
     */
    private void showHQfrs(WarningMessageViewHolder viewHolder, Face face) {
        if (face != null) {
            String fuid = face.getFace_image_id();
            String fname = face.getFaceUser().getFace_user_name();
            if(!TextUtils.isEmpty(fuid)){
                fname = VelravikApplication.HQfrsMap.get(fuid);
            }
            if (!TextUtils.isEmpty(fname)) {
             viewHolder.tvStrager.setVisibility(View.VISIBLE);
             viewHolder.tvStrager.setText(""+fname);
                viewHolder.tvStrager.setTextColor(Color.parseColor("#1a1a1a"));
            }else {
                        viewHolder.tvStrager.setText(""+context.getString(R.string.stranger_face));
                        viewHolder.tvStrager.setVisibility(View.VISIBLE);
                        viewHolder.ivFaceEdit.setVisibility(View.VISIBLE);
                    viewHolder.tvStrager.setTextColor(Color.parseColor("#007dff"));
                    }
        }else {
            // With a null face, the label and edit icon are made visible without setting any text.
            viewHolder.tvStrager.setVisibility(View.VISIBLE);
            viewHolder.ivFaceEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {


        // Zero until setDataSet installs a list.
        return messages != null ? messages.size() : 0;
    }

    public synchronized List<WarningMessage> getDataSet() {
        return messages;
    }

    /**
     * Sorts by WarningMessage's natural order, refreshes all rows, then checks only the first
     * message. If its cloud flag is off, it calls the click listener with a null view and position
     * -1, so setOnItemClickListener must be called before this when that can happen.
     */
    public synchronized void setDataSet(@NonNull List<WarningMessage> items) {
        messages = items;
        Collections.sort(messages);
        // 8 or more messages turns the footer flag on; for example, 7 rows leave it false.
        footerVisible = (messages.size() >= 8);
        notifyDataSetChanged();
        if (messages.isEmpty()) {
            return;
        }
        WarningMessage message = messages.get(0);
        //第一条消息未开通云服务时通知监听器
        if (!message.isCloudOpened()) {
            LogUtil.e("zzq", "message.isCloudOpened()");
            mOnItemClickListener.onItemClick(null, -1,
                    message.getDeviceId(), message.getPushMsg().getChannel(),
                    message.isCloudOpened(),
                    message.getPushMsg(),
                    null,
                    true);
        }



    }

    /**
     * Only the new batch is sorted, and it goes after the existing rows. With 10 rows and 5 new
     * items, positions 10 to 14 are inserted. Nothing happens before setDataSet.
     */
    public synchronized void insertItemsFromTail(@NonNull List<WarningMessage> items) {
        if (messages != null) {
            Collections.sort(items);
            int start = messages.size();
            int itemCount = items.size();
            messages.addAll(items);
            notifyItemRangeInserted(start, itemCount);
            // The flag is recomputed on the new total, so 5 existing plus 3 new rows reach 8 and
            // set it.
            setFooterVisible(messages.size() >= 8);
        }
    }
    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        // Rebinds the last position so a footer row there can pick up the new flag.
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    /**
     * pos must be a valid index into messages. The result is "today"/"yesterday" plus a weekday,
     * or the plain "yyyy/MM/dd" date, and it is empty when there are no messages.
     */
    public String getFirstVisibleDate(int pos) {
        if (messages != null && messages.size() > 0) {
            long utc = messages.get(pos).getUtcTime();
            //这里保证不能有任何耗时操作，不然滑动的时候可能会卡顿
            return checkToday(getFormatDate(utc)[0]);
        } else {
            return "";
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public void setOnDeleteSelectedListener(OnDeleteSelectedListener mOnDeleteSelectedListener) {
        this.mOnDeleteSelectedListener = mOnDeleteSelectedListener;
    }

    public void setEditStatue(boolean editStatue) {
        this.editStatue = editStatue;
        // A full refresh is needed because every row's delete-area visibility depends on this
        // flag.
        notifyDataSetChanged();
    }
}
