/*
 * Feeds a RecyclerView with WarningMessage rows: the caller hands over the list through setDataSet
 * or appends batches with insertItemsFromTail, and onBindViewHolder fills each row's title, icon,
 * time, channel label, thumbnail and delete selector. Taps, long presses and delete toggles go out
 * through three listener interfaces the caller sets, carrying the message's device id, channel and
 * push data and, for face-detect messages, a Face parsed from the JSON message body. A single
 * SimpleDateFormat is shared by the date helpers, which split its output at the dash into a date
 * part and a time part. Thumbnails come only from the BitmapLoader memory cache keyed by push id,
 * with a placeholder drawable on a miss. Edit mode, toggled by setEditStatue, rebinds all rows to
 * show their delete selectors.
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
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotifyMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int NORMAL_ITEM = 0x00;
    private static final int FOOTER_ITEM = 0x01;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference from setDataSet, so insertItemsFromTail appends to the caller's own list.
     */
    private List<WarningMessage> messages;
    private BitmapLoader bitmapLoader;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnDeleteSelectedListener mOnDeleteSelectedListener;

    /**
     * Set from the list size, true at 8 or more, by setDataSet and insertItemsFromTail.
     */
    private boolean footerVisible = false;
    /**
     * When true, each bound row shows its delete selector.
     */
    private boolean editStatue = false;

    /**
     * The date pattern uses the device's default locale and time zone; the bitmap loader is a
     * shared instance obtained from the context.
     */
    public NotifyMessageRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        bitmapLoader = BitmapLoader.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_ITEM) {
            View rootView = inflater.inflate(R.layout.item_notify_message_recyclerview, parent, false);
            return new WarningMessageViewHolder(rootView);
        } else if (viewType == FOOTER_ITEM) {
            View rootView = inflater.inflate(R.layout.footer_load_more, parent, false);
            return new FooterViewHolder(rootView);
        }
        return null;
    }

    /**
     * Returns the live list, not a copy; changes made through it are not followed by any notify
     * call.
     */
    public synchronized List<WarningMessage> getDataSet() {
        return messages;
    }

    /**
     * Keeps the caller's list and sorts it in place, so the caller sees the new order. The footer
     * flag is on from 8 items up.
     */
    public synchronized void setDataSet(@NonNull List<WarningMessage> items) {
        messages = items;
        // Order comes from WarningMessage's own compareTo.
        Collections.sort(messages);
        footerVisible = messages.size() >= 8;
        // A full refresh, because the whole list may have been replaced.
        notifyDataSetChanged();

        if (messages.isEmpty()) {
            return;
        }
        WarningMessage message = messages.get(0);
    }

    /**
     * Only the new batch is sorted, then appended after the existing rows; the combined list is
     * not re-sorted, so the overall order holds only if each batch sorts after the previous rows.
     */
    public synchronized void insertItemsFromTail(@NonNull List<WarningMessage> items) {
        // Before any setDataSet call the list is null and the batch is dropped with no
        // notification.
        if (messages != null) {
            Collections.sort(items);
            int startPosition = messages.size();
            int itemCount = items.size();
            messages.addAll(items);
            // Example: 10 existing rows plus 5 new ones gives notifyItemRangeInserted(10, 5).
            notifyItemRangeInserted(startPosition, itemCount);
            // setFooterVisible also asks for the last row to be redrawn.
            setFooterVisible(messages.size() >= 8);
        }

    }

    /**
     * Its pattern has a single dash between date and time, which every helper below splits on.
     */
    private DateFormat formatter;

    /**
     * Returns two parts, index 0 as yyyy/MM/dd and index 1 as HH:mm, read in the formatter's
     * default time zone.
     */
    private String[] getFormatDate(long utc) {
        return formatter.format(new Date(utc)).split("-");
    }

    /**
     * Formats today with the same formatter and compares date parts; on a match it returns the
     * localized today label plus the weekday, otherwise it hands the string to checkYesterday.
     */
    private String checkToday(String yyyyMMdd) {
        Date today = new Date();
        if (formatter.format(today).split("-")[0].equals(yyyyMMdd)) {
            return context.getResources().getString(R.string.notify_message_today) + " " + getWeekNum(today);
        }
        return checkYesterday(yyyyMMdd);
    }

    private String checkYesterday(String yyyyMMdd) {
        // Yesterday is now minus 24 * 60 * 60 * 1000 = 86,400,000 ms, a product that fits in int
        // arithmetic before being widened to long.
        Date yesterday = new Date(new Date().getTime() - 24 * 60 * 60 * 1000);
        if (formatter.format(yesterday).split("-")[0].equals(yyyyMMdd)) {
            return context.getResources().getString(R.string.notify_message_yesterday) + " " + getWeekNum(yesterday);
        }
        // Neither today nor yesterday: the yyyy/MM/dd string comes back unchanged.
        return yyyyMMdd;
    }

    //date 转星期
    public String getWeekNum(Date date) {
        String Week = "";
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value is mapped
        // to its localized string resource below.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int wek = c.get(Calendar.DAY_OF_WEEK);
        if (wek == 1) {
            Week += context.getResources().getString(R.string.sunday);
        }
        if (wek == 2) {
            Week += context.getResources().getString(R.string.monday);
        }
        if (wek == 3) {
            Week += context.getResources().getString(R.string.tuesday);
        }
        if (wek == 4) {
            Week += context.getResources().getString(R.string.wednesday);
        }
        if (wek == 5) {
            Week += context.getResources().getString(R.string.thursday);
        }
        if (wek == 6) {
            Week += context.getResources().getString(R.string.friday);
        }
        if (wek == 7) {
            Week += context.getResources().getString(R.string.saturday);
        }
        return Week;
    }

    /**
     * Redraws only the last position, getItemCount() - 1; with 10 messages that is position 9.
     */
    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    //    获取指定位置数据的日期
    public String getFirstVisibleDate(int firstPosition) {
        // Gives the today or yesterday label, or the plain yyyy/MM/dd date, for the message at
        // firstPosition; an unset or empty list gives an empty string, and firstPosition must be
        // inside the list.
        if (messages != null && messages.size() > 0) {
            return checkToday(getFormatDate(messages.get(firstPosition).getUtcTime())[0]);
        } else {
            return "";
        }
    }

    /**
     * Rebinds every row so each shows or hides its delete selector.
     */
    public void setEditStatue(boolean editStatue) {
        this.editStatue = editStatue;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position at bind time is captured here; every listener below reports this value.
        final int location = position;
        if (holder instanceof WarningMessageViewHolder) {
            final WarningMessageViewHolder viewHolder = (WarningMessageViewHolder) holder;
            final WarningMessage message = messages.get(position);
            final PushMsgType msgType = message.getPushMsg().getMsgType();
            // Face label and edit icon are reset on every bind so a recycled holder drops them
            // from an earlier face row; showHQfrs turns them back on when needed.
            viewHolder.tvStrager.setVisibility(View.GONE);
            viewHolder.ivFaceEdit.setVisibility(View.GONE);
            viewHolder.ivTriangle.setVisibility(View.VISIBLE);
            String[] time = getFormatDate(message.getUtcTime());
            // Only the HH:mm part is shown in the row; the date part is served through
            // getFirstVisibleDate.
            viewHolder.tvTime.setText(time[1]);
            if (editStatue) {
                viewHolder.ivDelectMsgRl.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivDelectMsgRl.setVisibility(View.GONE);
            }
            // The selector mirrors the message's own flag, so a recycled row does not keep the
            // previous message's selection.
            if (message.isSelected()) {
                viewHolder.ivDelectMsg.setSelected(true);
            } else {
                viewHolder.ivDelectMsg.setSelected(false);
            }
            viewHolder.tvTitle.setText(message.getMsgTitle());
            viewHolder.ivIcon.setImageDrawable(message.getMsgIcon());
             // Placeholder first; it is replaced further down from the bitmap cache when an item
             // click listener is set.
             viewHolder.ivThumb.setImageResource(R.drawable.c314_icon);
            // The body tag starts as the push id; for a face-detect row with extra type 1 it is
            // overwritten with the face image id, which the face label click reads back as its
            // lookup key.
            viewHolder.rlBody.setTag(message.getPushMsg().getPushId());
            // Consumes the long press by returning true; a long-click listener has to be set
            // before any row is long-pressed.
            viewHolder.rlBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemLongClickListener.onItemLongClick(view, location);
                    return true;
                }
            });
            // The view's current selected state decides whether the message is reported as
            // unselected or selected, then both the message flag and the view flip; a delete
            // listener has to be set before the selector is tapped.
            viewHolder.ivDelectMsgRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.isSelected()) {
                        mOnDeleteSelectedListener.onDeleteUnselected(messages.get(position));
                        message.setSelected(false);
                        view.setSelected(false);
                    } else {
                        mOnDeleteSelectedListener.onDeleteSelected(messages.get(position));
                        message.setSelected(true);
                        view.setSelected(true);
                    }
                }
            });
            // Click handlers, face parsing and the cached thumbnail are applied only while an item
            // click listener is set at bind time.
            if (mOnItemClickListener != null) {
//                点击缩略图、人脸或条目时，将当前项的参数回传，进行下一步处理
                viewHolder.ivThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cloud-opened messages are reported with the last argument false and all
                        // others with true; the face argument is null in both cases.
                        if (message.isCloudOpened()) {
                            LogUtil.e("zzq", "message.isCloudOpened()");
                            mOnItemClickListener.onItemClick(v, location,
                                    message.getDeviceId(),
                                    message.getPushMsg().getChannel(),
                                    message.isCloudOpened(),
                                    message.getPushMsg(),
                                    null,
                                    false);
                        }
                        else {

                            LogUtil.e("zzq", "isThreeDays(message.getUtcTime()) message.     "+message.getPushMsg().getRecordPath());
                            mOnItemClickListener.onItemClick(v, location,
                                    message.getDeviceId(),
                                    message.getPushMsg().getChannel(),
                                    message.isCloudOpened(),
                                    message.getPushMsg(),
                                    null,
                                    true);
                        }
                    }
                });
                viewHolder.tvStrager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only on face-detect messages, parsing the JSON body again on each
                        // click.
                        if (msgType == PushMsgType.FACE_DETECT) {
                            WarningMessage message = messages.get(position);
                            Gson gson = new Gson();
                            FacesData facesData = gson.fromJson(message.getPushMsg().getMsgBody(), FacesData.class);
                            List<Face> faces = facesData.getFaces();
                            String faceUserId = (String) viewHolder.rlBody.getTag();
                            // When the name map has an entry for the body tag, no Face is passed;
                            // otherwise the first parsed face is passed, so faces must hold at
                            // least one entry on that path.
                            String faceUserName = VelravikApplication.HQfrsMap.get(faceUserId);
                            if (!TextUtils.isEmpty(faceUserName)) {
                                mOnItemClickListener.onItemClick(v, location,
                                        message.getDeviceId(),
                                        message.getPushMsg().getChannel(),
                                        message.isCloudOpened(),
                                        message.getPushMsg(),
                                        null,
                                        false);
                            } else {
                                mOnItemClickListener.onItemClick(v, location,
                                        message.getDeviceId(),
                                        message.getPushMsg().getChannel(),
                                        message.isCloudOpened(),
                                        message.getPushMsg(),
                                        faces.get(0),
                                        false);
                            }
                        }
                    }
                });
                viewHolder.ivFaceEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Always passes the first parsed face, whether or not a name is known for
                        // it.
                        if (msgType == PushMsgType.FACE_DETECT) {
                            WarningMessage message = messages.get(position);
                            Gson gson = new Gson();
                            FacesData facesData = gson.fromJson(message.getPushMsg().getMsgBody(), FacesData.class);
                            List<Face> faces = facesData.getFaces();
                            viewHolder.rlBody.getTag();
                            mOnItemClickListener.onItemClick(v, location,
                                    message.getDeviceId(),
                                    message.getPushMsg().getChannel(),
                                    message.isCloudOpened(),
                                    message.getPushMsg(),
                                    faces.get(0),
                                    false);
                        }
                        }


                });
                // Body taps report the same arguments as thumbnail taps.
                viewHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.isCloudOpened()) {
                            LogUtil.e("zzq", "message.isCloudOpened() 1");
                            mOnItemClickListener.onItemClick(v, location,
                                    message.getDeviceId(),
                                    message.getPushMsg().getChannel(),
                                    message.isCloudOpened(),
                                    message.getPushMsg(),
                                    null,
                                    false);
                        } else {

                            LogUtil.e("zzq", "isThreeDays(message.getUtcTime()) 1");
                            mOnItemClickListener.onItemClick(v, location,
                                    message.getDeviceId(),
                                    message.getPushMsg().getChannel(),
                                    message.isCloudOpened(),
                                    message.getPushMsg(),
                                    null,
                                    true);
                        }
                    }
                });

                // The thumbnail tag carries the attachment path from the push message.
                viewHolder.ivThumb.setTag(message.getPushMsg().getAttPath());
                if (msgType == PushMsgType.FACE_DETECT) {
                    Gson gson = new Gson();
                    // extra_type stays 0 when the body has no extra_types list; only the first
                    // entry is ever read.
                    int extra_type = 0;
                    FacesData facesData = gson.fromJson(message.getPushMsg().getMsgBody(), FacesData.class);
                    List<Integer> extra_types = facesData.getExtra_types();
                    if (extra_types != null) {
                        extra_type = extra_types.get(0);
                    }
                    List<Face> faces = facesData.getFaces();
                    if (faces != null) {
                        // Only extra type 1 shows the name or stranger label; other types leave
                        // the label hidden by the reset above.
                        if (extra_type == 1) {
                            showHQfrs(viewHolder, faces.get(0));
                            viewHolder.ivThumb.setVisibility(View.VISIBLE);
                            viewHolder.rlBody.setTag(faces.get(0).getFace_image_id());
                        }
                    }
                }
                viewHolder.tvContent.setText(message.getMsgTitle());
                // Looks only in the memory cache keyed by push id; on a miss the placeholder stays
                // and nothing is loaded here.
                Bitmap bitmap = bitmapLoader.getBitmapFromMemoryCache(message.getPushMsg().getPushId());
                if (bitmap != null) {
                    viewHolder.ivThumb.setImageBitmap(bitmap);
                } else {
                    viewHolder.ivThumb.setImageResource(R.drawable.c314_icon);
                }
            } else {
                // Without an item click listener the body's click is removed, so a recycled row
                // cannot keep a body click from an earlier bind.
                viewHolder.rlBody.setOnClickListener(null);
            }
//            作用于类似dvr 显示通道号的情况
            Device dev = DeviceCache.getInstance().getDevice(message.getDeviceId());
            // The channel label appears only for a cached device whose product types include NVR
            // or DVR; a device id missing from the cache hides it.
            if (dev != null && (dev.getProductTypes().contains(ProductType.NVR) || dev.getProductTypes().contains(ProductType.DVR))) {
                viewHolder.tvChannel.setVisibility(View.VISIBLE);
                viewHolder.tvChannel.setText(context.getString(R.string.channel_no, message.getPushMsg().getChannel()));
            } else {
                viewHolder.tvChannel.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Footer rows are hidden whenever they are bound.
            footerViewHolder.root.setVisibility(View.GONE);
        }
    }

    /**
     * Name from the face user record is overridden by the HQfrsMap entry whenever the face image
     * id is non-empty; for example, a non-empty id absent from the map yields a null name and the
     * stranger branch runs even if the face user had a name. A name shows in one color, the
     * stranger text in another along with the edit icon; the face user must be non-null.
     */
    private void showHQfrs(WarningMessageViewHolder viewHolder, Face face) {
        if (face != null) {
            String fuid = face.getFace_image_id();
            String fname = face.getFaceUser().getFace_user_name();
            if (!TextUtils.isEmpty(fuid)) {
                fname = VelravikApplication.HQfrsMap.get(fuid);
            }
            if (!TextUtils.isEmpty(fname)) {
                viewHolder.tvStrager.setVisibility(View.VISIBLE);
                viewHolder.tvStrager.setText("" + fname);
                viewHolder.tvStrager.setTextColor(Color.parseColor("#1a1a1a"));
            } else {
                viewHolder.tvStrager.setText("" + context.getString(R.string.stranger_face));
                viewHolder.tvStrager.setVisibility(View.VISIBLE);
                viewHolder.ivFaceEdit.setVisibility(View.VISIBLE);
                viewHolder.tvStrager.setTextColor(Color.parseColor("#007dff"));
            }
        } else {
            // With a null face the label and edit icon are shown with whatever text the label
            // already holds.
            viewHolder.tvStrager.setVisibility(View.VISIBLE);
            viewHolder.ivFaceEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts messages only, so it is zero before the first setDataSet.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is bound as a message row.
        return NORMAL_ITEM;
    }

    /**
     * Fields are package-private so the binding class can assign them when ButterKnife.bind runs
     * in the constructor.
     */
    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_msg_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_item_msg_title)
        TextView tvTitle;
        @BindView(R.id.tv_face_strager)
        TextView tvStrager;
        @BindView(R.id.iv_face_edit)
        ImageView ivFaceEdit;
        @BindView(R.id.tv_item_msg_content)
        TextView tvContent;
        @BindView(R.id.iv_item_snapshot)
        RoundImageView ivThumb;
        @BindView(R.id.iv_item_triangle)
        RoundImageView ivTriangle;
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
     * Holds the load-more text and its container, bound by id on construction.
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

    /**
     * item click listener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Has to be set before rows are bound for their click handlers to be attached; rows bound
        // earlier gain no handlers until they are bound again.
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * isThreeDays is false for cloud-opened messages and for face label or edit icon clicks, true
     * for other thumbnail or body taps; face can be non-null only from those two face views.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String devId, int channelId, boolean isCloudOpened, PushMsg pushMsg, Face face, boolean isThreeDays);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        // Read when a long press happens, so it only needs to be set before the first one.
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public void setOnDeleteSelectedListener(OnDeleteSelectedListener mOnDeleteSelectedListener) {
        this.mOnDeleteSelectedListener = mOnDeleteSelectedListener;
    }


    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Receives the message at the bound position when its delete selector is toggled; the
     * message's selected flag is updated right after the call.
     */
    public interface OnDeleteSelectedListener {
        //         选中删除
        void onDeleteSelected(WarningMessage warningMessage);

        //        取消选中删除
        void onDeleteUnselected(WarningMessage warningMessage);
    }


}
