/*
 * Feeds a RecyclerView list of warning messages, followed by one trailing footer row for loading
 * more. Callers hand over a list with setDataSet and then grow it with insertItemsFromHead or
 * insertItemsFromTail; the insert calls do nothing until a data set exists. A face detection row
 * takes its picture from a URL in the JSON body and its label from the application's face name
 * map. Any other row takes its thumbnail from a memory cache or queues it for loading. Day headers
 * appear only where the day changes from the row above, and clicks go to the single listener set
 * through setOnItemClickListener.
 */
package com.zendanor.video.message;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.message.model.Face;
import com.zendanor.video.message.model.FaceUser;
import com.zendanor.video.message.model.FacesData;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.zendanor.video.thumbnail.alarm.ThumbTaskProxy;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息列表 Adapter
 */
@SuppressWarnings("ConstantConditions")
public class WarningMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DateFormat formatter;
    /**
     * View types returned by getItemViewType: every position except the last is a message row, and
     * the last is the footer.
     */
    private final static int NORMAL_ITEM = 0x0;
    private final static int FOOTER_ITEM = 0x1;
    /**
     * Null until setDataSet is called; while null the adapter reports zero items and ignores
     * inserts.
     */
    private List<WarningMessage> messages;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater inflater;
    /**
     * Only controls whether the footer's root is shown; the footer row itself is always counted in
     * getItemCount.
     */
    private boolean footerVisible = false;
    private Context context;
    private BitmapLoader bitmapLoader;

    public WarningMessageRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The pattern puts a '-' between the day part and the clock part, so splitting on '-'
        // gives the day at index 0 and HH:mm at index 1, in the default locale.
        this.formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        bitmapLoader = BitmapLoader.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_ITEM) {
            View rootView = inflater.inflate(R.layout.item_warning_message_recyclerview, parent, false);
            return new WarningMessageViewHolder(rootView);
        } else if (viewType == FOOTER_ITEM) {
            View rootView = inflater.inflate(R.layout.footer_load_more, parent, false);
            return new FooterViewHolder(rootView);
        }
        return null;
    }

    public synchronized List<WarningMessage> getDataSet() {
        return messages;
    }

    /**
     * Keeps the caller's list itself, not a copy, and sorts it in place by WarningMessage's
     * natural order. The footer shows once there are at least six messages: five messages give six
     * items with the footer hidden, six give seven with it shown.
     */
    public synchronized void setDataSet(@NonNull List<WarningMessage> items) {
        this.messages = items;
        Collections.sort(messages);
        this.footerVisible = messages.size() >= 6;
        notifyDataSetChanged();
    }

    /**
     * Sorts only the new batch and places it before the current rows; the footer flag is not
     * recomputed, and with no data set the batch is dropped.
     */
    public synchronized void insertItemsFromHead(@NonNull List<WarningMessage> items) {
        if (messages != null) {
            Collections.sort(items);
            messages.addAll(0, items);
            notifyItemRangeInserted(0, items.size());
        }
    }

    /**
     * The start is read before addAll so the notified range is exactly the new rows: with 10 rows
     * and 4 new ones, positions 10 to 13 are announced and the footer moves to 14. Only the batch
     * is sorted, not the merged list.
     */
    public synchronized void insertItemsFromTail(@NonNull List<WarningMessage> items) {
        if (messages != null) {
            Collections.sort(items);
            final int startPosition = messages.size();
            final int itemCount = items.size();
            messages.addAll(items);
            notifyItemRangeInserted(startPosition, itemCount);
            setFooterVisible(messages.size() >= 6);
        }
    }

    /**
     * Formats a millisecond time and returns the day part at index 0 and the clock part at index
     * 1.
     */
    private String[] getFormatDate(long utc) {
        return formatter.format(new Date(utc)).split("-");
    }

    /**
     * Compares a formatted day with today's day part and returns the localized 'today' text on a
     * match, otherwise the day unchanged.
     */
    private String checkToday(String yyyyMMdd) {
        String todayYyyyMMdd = formatter.format(new Date()).split("-")[0];
        if (todayYyyyMMdd.equals(yyyyMMdd)) {
            return context.getResources().getString(R.string.warn_message_today);
        } else {
            return yyyyMMdd;
        }
    }

    /**
     * Notifies only the last position, which is the footer row while a data set exists.
     */
    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean isFooterVisible() {
        return this.footerVisible;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WarningMessageViewHolder) {
            final WarningMessageViewHolder viewHolder = (WarningMessageViewHolder) holder;
            final WarningMessage message = messages.get(position);
            final PushMsgType msgType = message.getPushMsg().getMsgType();
            int extra_type = 0;
            FaceUser faceUser = null;
            // Holders are reused across rows, so the face label and edit icon start hidden and
            // only showHQfrs makes them visible again.
            viewHolder.tvStrager.setVisibility(View.GONE);
            viewHolder.ivFaceEdit.setVisibility(View.GONE);
            if (msgType == PushMsgType.FACE_DETECT) {
                // A recycled holder may show another row's content and thumbnail, so both are reset.
                viewHolder.tvContent.setText("");
                viewHolder.ivThumb.setImageResource(R.drawable.messages_default_diagram);
                Gson gson = new Gson();
                // The message body is parsed as JSON into FacesData, and only the first extra type
                // and the first face are read.
                FacesData facesData = gson.fromJson(message.getPushMsg().getMsgBody(), FacesData.class);
                List<Integer> extra_types = facesData.getExtra_types();
                if (extra_types != null) {
                    extra_type = extra_types.get(0);
                }
                List<Face> faces =   facesData.getFaces();
                // The picture and label are shown only when faces exist and the first extra type
                // is 1; otherwise the row keeps the empty text and default picture set above.
                if (faces != null && extra_type == 1) {
                    faceUser = faces.get(0).getFaceUser();
                    String pic_url = faces.get(0).getFace_url();
                    // The stored face URL has no scheme, so https is prefixed and any ':8080' port
                    // text is removed from it.
                    pic_url = "https://" + pic_url;
                    pic_url = pic_url.replace(":8080", "");
                    showHQfrs(viewHolder, faceUser);

                    viewHolder.ivThumb.setVisibility(View.VISIBLE);
                    // Glide loads the picture asynchronously into the thumbnail, shows the default
                    // diagram while loading and on error, and cross-fades it in.
                    Glide.with(context)
                            .load(pic_url)                    
                            .apply(new RequestOptions().error(R.drawable.messages_default_diagram).placeholder(R.drawable.messages_default_diagram))
                            .transition(new DrawableTransitionOptions().crossFade())
                            .into(viewHolder.ivThumb);
                }
            } else {
                viewHolder.tvContent.setText(message.getMsgTitle());
                // Thumbnails are cached by push id; on a miss the row shows the default diagram
                // and queues a task for this push, stamped with the current time.
                Bitmap bitmap = bitmapLoader.getBitmapFromMemoryCache(message.getPushMsg().getPushId());
                if (bitmap != null) {
                    viewHolder.ivThumb.setImageBitmap(bitmap);
                } else {
                    viewHolder.ivThumb.setImageResource(R.drawable.messages_default_diagram);
                    ThumbTaskManager.getInstance().put(new ThumbTaskProxy(message.getPushMsg().getPushId(), System.currentTimeMillis(), message.getPushMsg()));
                }
            }
            // The triangle marks rows with the cloud opened, which are also the only non-face rows
            // that react to clicks.
            if (message.isCloudOpened()) {
                viewHolder.ivTriangle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivTriangle.setVisibility(View.GONE);
            }

            // The first row always shows its day, replaced by the 'today' text when the day is
            // today. A later row shows its plain day only when it differs from the day of the row
            // above, so rows from the same day as their predecessor hide the header.
            String[] time = getFormatDate(message.getUtcTime());
            if (position == 0) {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                viewHolder.tvDate.setText(checkToday(time[0]));
            } else {
                String[] previousTime = getFormatDate(messages.get(position - 1).getUtcTime());
                if (time[0].equals(previousTime[0])) {
                    viewHolder.tvDate.setVisibility(View.GONE);
                } else {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    viewHolder.tvDate.setText(time[0]);
                }
            }
            viewHolder.tvTime.setText(time[1]);

            viewHolder.ivIcon.setImageDrawable(message.getMsgIcon());
            viewHolder.tvTitle.setText(message.getMsgTitle());

            // The tag holds the push id, or null for a face message. With a face user and a
            // listener it holds the face user id, which the face click path reads back as a String.
            viewHolder.rlBody.setTag(msgType == PushMsgType.FACE_DETECT ? null : message.getPushMsg().getPushId());
            if (null != mOnItemClickListener) {
                if (faceUser != null) {
                    viewHolder.rlBody.setTag(faceUser.getFace_user_id());
                }
                // The handler captures this binding's position and message, so it stays tied to
                // the row as it was bound here.
                viewHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For face messages, faceId is passed only when HQfrsMap has no name for
                        // that id, and is null without a face user. Other messages react to a
                        // click only when the cloud is opened.
                        if (msgType == PushMsgType.FACE_DETECT) {
                            String faceUserId = (String) v.getTag();
                            String faceUserName = VelravikApplication.HQfrsMap.get(faceUserId);
                            if (!TextUtils.isEmpty(faceUserName)) {
                                mOnItemClickListener.onItemClick(v, position, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), null);
                            } else {
                                mOnItemClickListener.onItemClick(v, position, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), faceUserId);
                            }
                        }else if (message.isCloudOpened()){
                            mOnItemClickListener.onItemClick(v, position, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), null);
                        }

                    }
                });
            } else {
                // Without a listener the handler is cleared, so a reused holder keeps no click
                // handler from a previous row.
                viewHolder.rlBody.setOnClickListener(null);
            }
            // Rows of devices whose product types include NVR or DVR show the push channel number;
            // unknown devices and other types hide it.
            Device dev = DeviceCache.getInstance().getDevice(message.getDeviceId());
            if (dev != null && (dev.getProductTypes().contains(ProductType.NVR) || dev.getProductTypes().contains(ProductType.DVR))) {
                viewHolder.tvChannel.setVisibility(View.VISIBLE);
                viewHolder.tvChannel.setText(context.getString(R.string.channel_no, message.getPushMsg().getChannel()));

            } else {
                viewHolder.tvChannel.setVisibility(View.GONE);
            }

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // The footer row is always created, and the flag only switches its root between
            // visible and gone.
            viewHolder.root.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When the user has an id, the name from HQfrsMap for that id replaces the user's own name,
     * even if the map has none. A found name shows as '[ name ]'; otherwise the stranger text
     * appears with the edit icon. A null face shows the label and icon without setting any text.
     */
    private void showHQfrs(WarningMessageViewHolder viewHolder, FaceUser face) {
        if (face != null) {
            String fuid = face.getFace_user_id();
            String fname = face.getFace_user_name();
            if (!TextUtils.isEmpty(fuid)) {
                fname = VelravikApplication.HQfrsMap.get(fuid);
            }
            if (!TextUtils.isEmpty(fname)) {
                viewHolder.tvStrager.setVisibility(View.VISIBLE);
                viewHolder.tvStrager.setText("[ " + fname + " ]");
            } else {
                viewHolder.tvStrager.setText("[ " + context.getString(R.string.stranger_face) + " ]");
                viewHolder.tvStrager.setVisibility(View.VISIBLE);
                viewHolder.ivFaceEdit.setVisibility(View.VISIBLE);
            }

        } else {
            viewHolder.tvStrager.setVisibility(View.VISIBLE);
            viewHolder.ivFaceEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one item for the footer: 3 messages give 4 items with the footer at position 3, and
        // no data set gives 0 items and no footer.
        return messages != null ? messages.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为 footer
        if (position + 1 == getItemCount()) {
            return FOOTER_ITEM;
        } else {
            return NORMAL_ITEM;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public final static class WarningMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_date)
        TextView tvDate;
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
        ImageView ivThumb;
        @BindView(R.id.iv_item_triangle)
        ImageView ivTriangle;
        @BindView(R.id.rl_item_body)
        RelativeLayout rlBody;
        @BindView(R.id.tv_item_time)
        TextView tvTime;
        @BindView(R.id.tv_channel)
        TextView tvChannel;

        public WarningMessageViewHolder(View itemView) {
            super(itemView);
            // The Unbinder returned by bind is not kept, so the fields stay set for as long as the
            // holder exists.
            ButterKnife.bind(this, itemView);
        }
    }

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
     * Receives row clicks with the position, device id, push channel, cloud flag and push message;
     * faceId is filled only on the face path of the click handler.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String devId, int channelId, boolean isCloudOpened, PushMsg pushMsg, String faceId);
    }
}
