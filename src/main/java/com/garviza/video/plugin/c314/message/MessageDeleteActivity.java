/*
 * Shows one device's warning messages and lets the user select some or all of them and delete them
 * through a presenter. startActivity stores the static list source and passes the device id and
 * end time in the intent. onCreate binds the views, reads those extras and builds the presenter
 * and adapter. Each onResume asks the source for the list, which comes back through getMessageView
 * and filtrateMessage and clears any selection. Item clicks and the select-all button keep
 * deleteMulMsgs, each message's selected flag and the delete button's state in step. The delete
 * button asks for confirmation, sends the request and shows a progress dialog, which
 * onHandleSuccess or onHandleFailed closes.
 */
package com.garviza.video.plugin.c314.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.contentpickview.GetMessageListView;
import com.garviza.video.plugin.c314.message.contentpickview.MessageListView;
import com.garviza.video.plugin.c314.message.presenter.WarningMessagePresenterImpl;
import com.garviza.video.plugin.c314.message.presenter.WarningMessagePresenterInterface;
import com.garviza.video.plugin.c314.message.widget.ProgressDialog;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.message.model.Face;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.view.WarningMessageViewInterface;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.zendanor.video.thumbnail.alarm.ThumbTaskProxy;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 一个简单的message删除的界面。
 */
public class MessageDeleteActivity extends BaseActivity implements WarningMessageViewInterface, MessageListView {

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.img_titlebar_left)
    ImageView msgBack;
    @BindView(R.id.txt_title_right)
    TextView msgEditTxt;
    @BindView(R.id.delete_device_msg_rl)
    FrameLayout deleteFl;
    @BindView(R.id.delete)
    Button btnDelMsg;
    @BindView(R.id.delete_msg_rl)
    RecyclerView mRecyclerView;
    @BindView(R.id.select_all)
    Button imgSelectAll;

    /**
     * Device id from the "uuid" extra; it is the device that deleteDeviceMsg is called for.
     */
    String deviceId;
    /**
     * Read from the "end_time" extra; when that extra is absent it becomes the time onCreate ran.
     */
    Long  endtime;

    /**
     * The most recent list handed to getMessageView.
     */
    List<WarningMessage> messages = null;

    private long mEarliestMsgTime;

    public NotifyMessageDeleteRecyclerViewAdapter mAdapter;
    /**
     * Messages currently selected for deletion. Every add or remove here goes with setting or
     * clearing the message's selected flag, and the title's count is this list's size. It is
     * cleared on each list load and after a successful delete.
     */
    private List<WarningMessage> deleteMulMsgs = new ArrayList<WarningMessage>();
    /**
     * State of the select-all button: it flips on each press and is reset to false after a
     * successful delete.
     */
    private boolean isSelectAll;
    private ProgressDialog progressDeleteDialog;
    private LinearLayoutManager mLayoutManager;
    private WarningMessagePresenterInterface mPresenter;
    private BitmapLoader bitmapLoader;
    /**
     * Milliseconds in one day: 60 * 60 * 24 * 1000 = 86,400,000, which fits in int arithmetic
     * before widening to long.
     */
    long oneDay = 60 * 60 * 24 * 1000;
    /**
     * Set once when the activity object is constructed, from today's date as computed by initTime.
     */
    private long cloudVideoTime = initTime();

    /**
     * Static, so it is shared by every instance and outlives the activity that startActivity
     * launched. It holds the source that onResume asks for the list.
     */
    static GetMessageListView getMessageListView;

    @Override
    protected void onResume() {
        super.onResume();
        // getMessageListView is static and set by startActivity. When the system recreates this
        // screen without that call, there is no list to delete from and the screen closes.
        // Otherwise the list is requested again on every resume, and each answer reaches
        // getMessageView.
        if (getMessageListView == null) {
            finish();
            return;
        }
        getMessageListView.getMessageListView(this);
    }

    @Override
    public void getMessageView(List<WarningMessage> body) {
        this.messages = body;
        filtrateMessage(body);
    }

    /**
     * 进行入口.
     *
     * @param deviceId           设备的Id
     * @param endtime            结束的时间
     */
    public static void startActivity(Context context, GetMessageListView getmessageListView, String deviceId, Long endtime) {
            LogUtil.e("lll","startActivity MessageDeleteActivity");
        // Must be assigned before context.startActivity so that onResume of the new screen finds a
        // source.
        getMessageListView = getmessageListView;
        Intent intent = new Intent(context, MessageDeleteActivity.class);
        intent.putExtra("uuid", deviceId);
        intent.putExtra("end_time", endtime);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_delete);
        ButterKnife.bind(this);

        Intent in = getIntent();
        this.deviceId = in.getStringExtra("uuid");
        this.endtime = in.getLongExtra("end_time", System.currentTimeMillis());

        // Loader whose memory cache loadThumbnails checks before queuing thumbnail work.
        bitmapLoader = BitmapLoader.getInstance(BaseApplication.mContext);

        // Passes this activity as the view, so the presenter's results come back through
        // onHandleSuccess and onHandleFailed.
        mPresenter = new WarningMessagePresenterImpl(this, this);
        initView();
    }

    /**
     * 进行一些初始化问题.
     */
    private void initView() {
        LogUtil.e("lll"," MessageDeleteActivity initView");
        // The title shows the selected count, which starts at zero.
        this.msgTitle.setText(getString(R.string.selected) + "0" + getString(R.string.item));
        this.msgBack.setImageResource(R.drawable.icon_close);
        this.msgEditTxt.setVisibility(View.GONE);
        deleteFl.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(this);

        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NotifyMessageDeleteRecyclerViewAdapter(this);
        // Toggles selection by matching create times across the whole data set, not by position,
        // so messages with equal create times toggle together. Selecting enables the delete button
        // at full opacity. Removing the last selection dims it to 0.2 and disables it.
        mAdapter.setOnItemClickListener(new NotifyMessageDeleteRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String deviceId, int channel,
                                    boolean cloudOpened, PushMsg pushMsg, Face face, boolean tag) {
                for (WarningMessage message : mAdapter.getDataSet()) {
                    if (message.getPushMsg().getCreateTime() == pushMsg.getCreateTime()) {
                        if (message.isSelected()) {
                            deleteMulMsgs.remove(message);
                            message.setSelected(false);
                            if (deleteMulMsgs.size() <= 0) {
                                btnDelMsg.setAlpha(0.2f);
                                btnDelMsg.setEnabled(false);
                            }

                        } else {
                            message.setSelected(true);
                            deleteMulMsgs.add(message);
                            if (deleteMulMsgs.size() > 0) {
                                btnDelMsg.setAlpha(1f);
                                btnDelMsg.setEnabled(true);
                            }
                        }
                    }

                }
                // The title and the list refresh once, after every match has been toggled.
                setEditSelectedNums(deleteMulMsgs.size());
                mAdapter.notifyDataSetChanged();
            }
        });
        //点击长时间事件
        mAdapter.setOnItemLongClickListener(new NotifyMessageDeleteRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int groupPosition) {
            }

        });
        //进行批量删除中。
        mAdapter.setOnDeleteSelectedListener(new NotifyMessageDeleteRecyclerViewAdapter.OnDeleteSelectedListener() {
            @Override
            public void onDeleteSelected(WarningMessage warningMessage) {

            }

            @Override
            public void onDeleteUnselected(WarningMessage warningMessage) {

            }
        });
        // specify the adapter
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置当前的点击Item的项数。
     */
    public void setEditSelectedNums(int total) {
        this.msgTitle.setText(getString(R.string.selected) + total + getString(R.string.item));
    }

    /**
     * 点击返回键的点击事件
     */
    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * 弹出对话框，确认是否删除。
     */
    @OnClick(R.id.delete)
    public void deleteMulMsg() {

        CommonDialog commonDialog = CommonDialog.create(this)
                .setInfoTitle(R.string.sure_delete_selected_msg)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        if (which == CommonDialog.BUTTON.OK) {
                            // The create time of each selected message serves as the id sent in
                            // the delete request.
                            List<Long> pushMsgIds = new ArrayList<Long>();
                            for (WarningMessage message : deleteMulMsgs) {
                                pushMsgIds.add(message.getPushMsg().getCreateTime());
                            }
                            mPresenter.deleteDeviceMsg(deviceId, pushMsgIds);
                            // The progress dialog stays up until the presenter reports success or
                            // failure.
                            showDeleteingDialog();
                        }
                        // Runs for any button, so cancelling only closes the dialog and sends
                        // nothing.
                        dialog.dismiss();
                    }
                });
        commonDialog.show();

    }

    /**
     * 显示正在删除的对话框.
     */
    public void showDeleteingDialog() {
        // Each call builds a new dialog and replaces the reference, so dismissDeleteingDialog only
        // reaches the latest one.
        progressDeleteDialog = ProgressDialog.create(this);
        progressDeleteDialog.setInfo(getResources().getString(R.string.deleteing_msg));
        progressDeleteDialog.show();
    }

    /**
     * 取消正在删除的对话框.
     */
    public void dismissDeleteingDialog() {
        // The null check covers a failure reported before any delete was started.
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }

    }

    /**
     * Today's date from the device calendar. Calendar.MONTH counts from 0, so the +1 makes it
     * 1-based, for example March becomes 3, before the year, month and day are handed to
     * DateUtil.formatDate.
     */
    private long initTime() {
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        return DateUtil.formatDate(mYear, mMonth, mDay);
    }

    @Override
    public void onLoadWarningMessage(@NonNull List<WarningMessage> message) {

    }

    /**
     * 过滤信息.
     */
    public void filtrateMessage(List<WarningMessage> messages) {
        // The list must not be null, because size() is called on it before any check.
        LogUtil.e("MESSAGE", "messages.size() " + messages.size());
        if (messages.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            // One millisecond before the UTC time of the last message in the list.
            mEarliestMsgTime = messages.get(messages.size() - 1).getUtcTime() - 1;
            //查看是否含有缩略图
            mAdapter.setDataSet(messages);
            // Only the first message's cloud flag decides whether thumbnails load. The upper bound
            // passed is at most 8 and is inclusive, so 20 messages queue positions 0 to 8. For 5
            // messages, 5 is passed and loadThumbnails clamps it to 4.
            if (messages.get(0).isCloudOpened()) {
                loadThumbnails(messages, 0, messages.size() < 8 ? messages.size() : 8);
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Any earlier selection is dropped on each list load, and the delete button is disabled
        // until something is picked again.
        deleteMulMsgs.clear();
        if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
            for (WarningMessage message : mAdapter.getDataSet()) {
                message.setSelected(false);
            }
        }
        btnDelMsg.setAlpha(0.2f);
        btnDelMsg.setEnabled(false);
        // Puts the adapter into edit mode.
        mAdapter.setEditStatue(true);
        deleteFl.setVisibility(View.VISIBLE);

    }


    /**
     * Loads thumbnails for the rows the layout manager currently reports as first and last
     * visible.
     */
    private void loadThumbnails() {
        List<WarningMessage> msgs = mAdapter.getDataSet();
        int firstPosInGroup = mLayoutManager.findFirstVisibleItemPosition();
        int lastPosInGroup = mLayoutManager.findLastVisibleItemPosition();
        loadThumbnails(msgs, firstPosInGroup, lastPosInGroup);
    }


    private void loadThumbnails(List<WarningMessage> msgs, int firstPosInGroup, int lastPosInGroup) {
        if (msgs == null) {
            return;
        }

        // Clamps the inclusive bound to the last index. With 10 messages, a bound of 12 becomes 9,
        // and a bound of 9 stays 9.
        if (lastPosInGroup > msgs.size() - 2) {
            lastPosInGroup = msgs.size() - 1;
        }
        for (int groupPos = firstPosInGroup; groupPos <= lastPosInGroup; ++groupPos) {
            WarningMessage message = msgs.get(groupPos);
            PushMsg pushMsg = message.getPushMsg();
            // Only pushes whose bitmap is not already in the memory cache, keyed by push id, get a
            // thumbnail task, stamped with the current time.
            boolean cached = bitmapLoader.containsBitmapFromMemoryCache(pushMsg.getPushId());
            if (!cached) {
                ThumbTaskManager.getInstance().put(new ThumbTaskProxy(pushMsg.getPushId(), System.currentTimeMillis(), pushMsg));
            }
        }
    }

    @Override
    public void onLoadOneWarningMessage(@NonNull List<WarningMessage> message) {

    }

    @Override
    public void onHandleSuccess() {
        // Removes the selected messages from the adapter's data by equality, then resets the
        // selection, the title count and both buttons. Select-all is dimmed and disabled once no
        // messages remain.
        dismissDeleteingDialog();
        if (deleteMulMsgs != null && deleteMulMsgs.size() > 0) {
            mAdapter.getDataSet().removeAll(deleteMulMsgs);
            deleteMulMsgs.clear();
            setEditSelectedNums(deleteMulMsgs.size());
        }
        mAdapter.notifyDataSetChanged();
        btnDelMsg.setAlpha(0.2f);
        btnDelMsg.setEnabled(false);
        isSelectAll = false;
        imgSelectAll.setSelected(isSelectAll);
        if (mAdapter.getDataSet() == null || mAdapter.getDataSet().size() == 0) {
            imgSelectAll.setAlpha(0.2f);
            imgSelectAll.setEnabled(false);
        }
        ToastUtil.showToast(VelravikApplication.mContext, R.string.delete_success);
    }

    @Override
    public void onHandleFailed(String error) {
        // Errors containing this marker are taken as a failed delete. They close the progress
        // dialog and show a dialog whose only button is OK.
        if (error.contains("delete_device_msg=")) {
            dismissDeleteingDialog();
            CommonDialog commonDialog = CommonDialog.create(this)
                    .hasButtonCancel(false)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                            dialog.dismiss();
                        }
                    });
            commonDialog.setInfoTitle(R.string.delete_selected_msg_failed);
            commonDialog.setokButtonText(R.string.know);
            commonDialog.show();
        } else {
            // Request caused by loading list
            ToastUtil.showToast(VelravikApplication.mContext,
                    VelravikApplication.mContext.getResources().getString(R.string.get_msg_failed));
        }
    }

    @OnClick(R.id.select_all)
    void onClickSelectAll() {
        // With an empty or missing data set neither branch changes any selection, but isSelectAll
        // still flips below.
        if (!isSelectAll) {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                btnDelMsg.setAlpha(1f);
                btnDelMsg.setEnabled(true);
                for (WarningMessage message : mAdapter.getDataSet()) {
                    message.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
                // The selection is rebuilt from the whole data set, so items that were already
                // selected are not added twice.
                deleteMulMsgs.clear();
                deleteMulMsgs.addAll(mAdapter.getDataSet());
                setEditSelectedNums(deleteMulMsgs.size());
            }
        } else {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                btnDelMsg.setAlpha(0.2f);
                btnDelMsg.setEnabled(false);
                for (WarningMessage message : mAdapter.getDataSet()) {
                    message.setSelected(false);
                }
                mAdapter.notifyDataSetChanged();
                deleteMulMsgs.clear();
                setEditSelectedNums(deleteMulMsgs.size());
            }
        }
        isSelectAll = !isSelectAll;
        imgSelectAll.setSelected(isSelectAll);
    }

    @Override
    public void onHandleCloudInfo(DeviceCloudInfo cloudInfo, boolean isShowCloudIcon) {

    }


}
