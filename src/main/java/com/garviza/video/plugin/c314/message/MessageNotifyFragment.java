/*
 * Shows a device's alarm messages for one selected day in a swipe-refreshable list, inside either
 * MessageNotifyActivity or SpecialCloudAndSDActivity, and branches on which one hosts it. Every
 * load goes through the presenter: the fragment first sets mRefreshType, then calls
 * loadWarningMessage, and the result arrives in onLoadWarningMessage, where filtrateMessage reads
 * mRefreshType to decide whether to replace the list or append to it. cloudVideoTime holds the
 * selected day, and the tag filter comes from mTagPickView once that popup has been built. Deletes
 * pass the create times of the chosen messages to the presenter; onHandleSuccess and
 * onHandleFailed then update the list. Thumbnails are queued with ThumbTaskManager, and a
 * broadcast receiver registered between onResume and onPause fills them in as they finish.
 */
package com.garviza.video.plugin.c314.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.SpecialVideoActivity;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDFragment1;
import com.garviza.video.plugin.c314.message.contentpickview.ContentPickView;
import com.garviza.video.plugin.c314.message.contentpickview.GetMessageListView;
import com.garviza.video.plugin.c314.message.contentpickview.MessageListView;
import com.garviza.video.plugin.c314.message.contentpickview.OnContentPickedListener;
import com.garviza.video.plugin.c314.message.contentpickview.SelectedDayDecorator;
import com.garviza.video.plugin.c314.message.contentpickview.TodayDecorator;
import com.garviza.video.plugin.c314.message.presenter.WarningMessagePresenterImpl;
import com.garviza.video.plugin.c314.message.presenter.WarningMessagePresenterInterface;
import com.garviza.video.plugin.c314.message.widget.ProgressDialog;
import com.velravik.player.Utils;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.base.context.BaseFragment;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.message.model.Face;
import com.zendanor.video.message.model.RefreshType;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.view.WarningMessageViewInterface;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.zendanor.video.thumbnail.alarm.ThumbTaskProxy;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.ToastUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MessageNotifyFragment extends BaseFragment implements WarningMessageViewInterface, GetMessageListView {

    /**
     * Bundle key under which both factory methods store the device id that onCreate reads back.
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    /**
     * Paging cursor: one millisecond before the time of the last message kept by the most recent
     * non-empty result, and the time argument sent for the next LOAD_MORE request.
     */
    private long mEarliestMsgTime;
    PopupWindow dateWindow;
    /**
     * Start of the selected day, used as the lower bound in filtrateMessage and as the base of
     * reloads. The field initialiser runs when the object is built, before onCreate, so it starts
     * as DateUtil's value for today's year, month and day.
     */
    private long cloudVideoTime = initTime();

    public long getCloudVideoTime() {
        return cloudVideoTime;
    }

    /**
     * Stores a new selected day without reloading or relabelling anything; chooseCloudVideTime is
     * the method that does those.
     */
    public void setCloudVideoTime(long cloudVideoTime) {
        this.cloudVideoTime = cloudVideoTime;
        LogUtil.e("MESSAGE", "cloudVideoTime1 : " + cloudVideoTime);
    }

    /**
     * Moves a timestamp back to local midnight in the default time zone. For example, 15:30 on
     * some day returns 00:00 of that same day.
     */
    private long getStartTimeOfDay(long now){
        String tz = TimeZone.getDefault().getID();
        TimeZone curTimeZone = TimeZone.getTimeZone(tz);
        Calendar calendar = Calendar.getInstance(curTimeZone);
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() ;
    }


    /**
     * Sets a new day from the hosting SpecialCloudAndSDActivity, which must be the host because of
     * the cast below. It reloads with the current tag, a time of the day start plus oneDay and a
     * count of 30, then sets the date labels and shows the refresh spinner.
     */
    public void chooseCloudVideTime(long timeInMillis) {
        this.cloudVideoTime = timeInMillis;
        ((SpecialCloudAndSDActivity) getActivity()).setCloudTime(timeInMillis);
        // 0 is sent while the tag popup has never been opened, because mTagPickView only exists
        // after chooseFiltrateTag builds it.
        int msgType;
        if (mTagPickView == null) {
            msgType = 0;
        } else {
            msgType = WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
        }
        mPresenter.loadWarningMessage(deviceId, msgType, oneDay + timeInMillis, 30);
        //获取这一天的0点
        long startTimeOfDay = getStartTimeOfDay(System.currentTimeMillis());

        // Matches only when timeInMillis is exactly today's local midnight; any other value, even
        // later today, shows the formatted date.
        if (timeInMillis==startTimeOfDay) {
            today.setText(R.string.local_file_today);
        } else {
            today.setText(DateUtil.getDate(timeInMillis));
        }
        weekDay.setText(DateUtil.getWeekDate(getActivity(), timeInMillis));
        mEmptyView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        mRefreshType = RefreshType.SET_DATA;
        LogUtil.e("MESSAGE", "cloudVideoTime : " + timeInMillis);
    }

    /**
     * Reads today's date from the default Calendar and passes the month 1-based (January = 1) to
     * DateUtil.formatDate.
     */
    private long initTime() {
        int mYear, mMonth, mDay;
        Calendar calendar = Calendar.getInstance();
        //获取系统的日期
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        return DateUtil.formatDate(mYear, mMonth, mDay);
    }

    /**
     * Holds the single message that deleteSingleMsg is deleting, so onHandleSuccess can remove it
     * from the adapter.
     */
    private List<WarningMessage> deleteMsgs = new ArrayList<>();
    /**
     * The current multi-selection in edit mode. The adapter's select and unselect callbacks and
     * select-all keep it up to date; deleteMulMsg sends it; onHandleSuccess removes it from the
     * list.
     */
    private List<WarningMessage> deleteMulMsgs = new ArrayList<>();
    private WarningMessagePresenterInterface mPresenter;
    private RefreshType mRefreshType;
    private Context mContext;
    private String deviceId;
    /**
     * Static, so every instance shares it. The three-argument factory overwrites it, and it is
     * used only when the host is not MessageNotifyActivity.
     */
    private static SpecialCloudAndSDFragment1 cloudAndSDFragment1;

    /**
     * Factory for the SpecialCloudAndSDActivity host. It also stores the static fragment callback
     * and the static popup anchor view that later calls need.
     */
    public static MessageNotifyFragment newInstance(String deviceId, SpecialCloudAndSDFragment1 specialCloudAndSDFragment1, View v) {
        MessageNotifyFragment fragment = new MessageNotifyFragment();
        cloudAndSDFragment1 = specialCloudAndSDFragment1;
        tagLine = v;
        Bundle args = new Bundle();
        args.putString(DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory that sets only the device id; it leaves cloudAndSDFragment1 and tagLine as they
     * were.
     */
    public static MessageNotifyFragment newInstance(String deviceId) {
        MessageNotifyFragment fragment = new MessageNotifyFragment();
        Bundle args = new Bundle();
        args.putString(DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    public NotifyMessageRecyclerViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.delete_device_msg_rl)
    FrameLayout deleteFl;
    @BindView(R.id.recyclerview_notify_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout_warning_msg)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.txt_message_filtrate_tag)
    TextView mFiltrateTag;
    @BindView(R.id.txt_message_filtrate_date)
    TextView mFiltrateDate;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    @BindView(R.id.view_transparent)
    View viewTransparent;
    private MaterialCalendarView mDatePickView;
    private ContentPickView mTagPickView;
    @BindView(R.id.filtrate_tag_ll)
    RelativeLayout filtrateTagLL;
    @BindView(R.id.week_day)
    TextView weekDay;
    @BindView(R.id.iv_day)
    TextView today;
    @BindView(R.id.select_all)
    Button imgSelectAll;
    @BindView(R.id.delete)
    Button btnDelMsg;
    @BindView(R.id.txt_msg_edit)
    TextView tvEditMsg;
    @BindView(R.id.sd_retry_rl)
    RelativeLayout retry;

    private BitmapLoader bitmapLoader;
    /**
     * Non-null only while registered, so registering and unregistering happen at most once per
     * resume/pause cycle.
     */
    private ThumbnailsSaveCompletelyBroadcastReceiver mBroadcastReceiver;
    /**
     * Scroll position saved in onPause and restored in onResume: the adapter index of the first
     * visible row and that row's top offset in pixels.
     */
    private int positionItem;
    private int positionX;
    private int positionY;
    private ProgressDialog progressDeleteDialog;

    PopupWindow tagWindow;

    /**
     * Reads the device id and prepares the shared bitmap loader and thumbnail task manager before
     * any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            deviceId = getArguments().getString(DEVICE_ID);
        }
        bitmapLoader = BitmapLoader.getInstance(BaseApplication.mContext);
        ThumbTaskManager.getInstance().init();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inflates the layout and binds views first, because init and setListener use the bound fields
     * right away.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        LogUtil.e("lll", " View onCreateView ");
        View view = inflater.inflate(R.layout.fragment_message_notify, container, false);
        ButterKnife.bind(this, view);
        init();
        setListener();
        return view;
    }

    /**
     * Creates the presenter, sets up the list and its adapter callbacks, and starts the first
     * request with the spinner showing. The first request is checkCloudInfo, not
     * loadWarningMessage.
     */
    public void init() {
        mPresenter = new WarningMessagePresenterImpl(this, getActivity());
        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        filtrateTagLL.setVisibility(View.GONE);
        mAdapter = new NotifyMessageRecyclerViewAdapter(getActivity());
        mAdapter.setOnItemClickListener(new NotifyMessageRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String deviceId, int cid, boolean isCloudExtAvailable, PushMsg pushMsg, Face faceInfo, boolean isJumpToAddFaceOrNot) {
                // The MessageNotifyActivity host stores the clicked message in the application
                // object and opens the video screen. Any other host hands the message to the
                // shared cloudAndSDFragment1.
                if (getActivity() instanceof MessageNotifyActivity) {
                    VelravikApplication.get().setPushMessage(mAdapter.getDataSet().get(position));
                    SpecialVideoActivity.toOtherActivity(getActivity());
                    return;
                }
                cloudAndSDFragment1.startWarnRecordList(deviceId, pushMsg, position);
            }
        });
        mAdapter.setOnDeleteSelectedListener(new NotifyMessageRecyclerViewAdapter.OnDeleteSelectedListener() {
            @Override
            public void onDeleteSelected(WarningMessage warningMessage) {
                // The size check after add always passes, so every selection enables the delete
                // button.
                deleteMulMsgs.add(warningMessage);
                if (deleteMulMsgs.size() > 0) {
                    btnDelMsg.setAlpha(1.0f);
                    btnDelMsg.setEnabled(true);
                }
                setEditSelectedNums(deleteMulMsgs.size());
            }

            @Override
            public void onDeleteUnselected(WarningMessage warningMessage) {
                deleteMulMsgs.remove(warningMessage);
                // The delete button is dimmed to alpha 0.2 and disabled once the last selected
                // item is unselected.
                if (deleteMulMsgs.size() <= 0) {
                    btnDelMsg.setAlpha(0.2f);
                    btnDelMsg.setEnabled(false);
                }
                setEditSelectedNums(deleteMulMsgs.size());
            }
        });
        mAdapter.setOnItemLongClickListener(new NotifyMessageRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                //进入删除页面
                deleteToDeleteActitivty();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setProgressViewOffset(false,
                0, Utils.dp2px(VelravikApplication.mContext, 10));
        //Messages tab is opened, refresh automatically
        mSwipeRefreshLayout.setRefreshing(true);
        mRefreshType = RefreshType.SET_DATA;

        int msgType;
        if (mTagPickView == null) {
            msgType = 0;
        } else {
            msgType = WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
        }
        Long dateMillis = null;
        // There is no picked date before the date popup is opened, so the current time is used as
        // the base.
        if (mDatePickView == null || mDatePickView.getSelectedDate() == null) {
            dateMillis = System.currentTimeMillis();
        } else {
            dateMillis = mDatePickView.getSelectedDate().getDate().getTime();
        }
        // Passes the base time plus oneDay (86,400,000 ms). onHandleCloudInfo is empty here, so
        // this first request fills no list through that callback.
        mPresenter.checkCloudInfo(deviceId, msgType, dateMillis + oneDay);
        weekDay.setText(DateUtil.getWeekDate(getActivity(), System.currentTimeMillis()));
    }

    private void deleteToDeleteActitivty() {
        MessageDeleteActivity.startActivity(getActivity(), this, deviceId, System.currentTimeMillis());
    }

    /**
     * Reloads only when the result code is 1001 and the returned intent carries ADD_FACE_RESULT =
     * true. Any other result, or a null intent, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean resultState = false;
        if (data != null) {
            resultState = data.getBooleanExtra("ADD_FACE_RESULT", false);
        }

        LogUtil.e("lll", " resultCode " + resultCode);
        if (resultCode == 1001 && resultState) {
            mRefreshType = RefreshType.SET_DATA;
            int msgType;
            if (mTagPickView == null) {
                msgType = 0;
            } else {
                msgType = WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
            }
            Long dateMillis = null;
            if (mDatePickView == null || mDatePickView.getSelectedDate() == null) {
                dateMillis = System.currentTimeMillis();
            } else {
                dateMillis = mDatePickView.getSelectedDate().getDate().getTime();
            }
            mPresenter.loadWarningMessage(deviceId, msgType, dateMillis + oneDay, 30);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Restores the scroll saved in onPause and registers the thumbnail receiver. After a pause it
     * also reloads the day, using msgType 0 and, when cloudVideoTime is 0, the current time as the
     * base.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("lll", " View onResume ");
        mLayoutManager.scrollToPositionWithOffset(positionItem, positionY);
        registerBroadcastReceiver();
        if (isPause) {
            mRefreshType = RefreshType.SET_DATA;
            Long dateMillis = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
            mPresenter.loadWarningMessage(deviceId, 0, dateMillis + oneDay, 30);
            isPause = false;
        }
    }

    /**
     * Asks for confirmation before deleting one row. On OK, both selection lists are cleared
     * first, so onHandleSuccess removes only this row.
     */
    public void deleteSingleMsg(final int position) {
        CommonDialog commonDialog = CommonDialog.create(getActivity()).setInfoTitle(R.string.sure_delete_selected_msg)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        if (which == CommonDialog.BUTTON.OK) {
                            deleteMsgs.clear();
                            deleteMulMsgs.clear();
                            deleteMsgs.add(mAdapter.getDataSet().get(position));
                            List<Long> createTime = new ArrayList<>();
                            // The server delete is keyed by the message's push create time, not by
                            // its list position.
                            createTime.add(mAdapter.getDataSet().get(position).getPushMsg().getCreateTime());
                            mPresenter.deleteDeviceMsg(deviceId, createTime);
                            showDeleteingDialog();
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.show();
    }

    private boolean isEditing = false;

    /**
     * With MessageNotifyActivity as host, edit mode is toggled by that activity. Otherwise the
     * fragment flips its own flag and reports it to SpecialCloudAndSDActivity, which is expected
     * to call editDeviceMsg back.
     */
    @OnClick(R.id.txt_msg_edit)
    void onClickEditMsg() {
        if (getActivity() instanceof MessageNotifyActivity) {
            ((MessageNotifyActivity) getActivity()).onClickEdit();
            return;
        }
        isEditing = !isEditing;
        ((SpecialCloudAndSDActivity) getActivity()).setMsgEditing(isEditing);
    }

    /** The selected count goes to the screen hosting the list: history or the missed-call list. */
    private void setEditSelectedNums(int selectedSize) {
        if (getActivity() instanceof MessageNotifyActivity) {
            ((MessageNotifyActivity) getActivity()).setEditSelectedNums(selectedSize);
        } else {
            ((SpecialCloudAndSDActivity) getActivity()).setEditSelectedNums(selectedSize);
        }
    }

    /**
     * Confirms, then sends the create times of every selected message in one request.
     * deleteMulMsgs is left as it is until the presenter reports the result.
     */
    @OnClick(R.id.delete)
    public void deleteMulMsg() {
        CommonDialog commonDialog = CommonDialog.create(getActivity()).setInfoTitle(R.string.sure_delete_selected_msg)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        if (which == CommonDialog.BUTTON.OK) {
                            List<Long> createTime = new ArrayList<>();
                            for (WarningMessage msg : deleteMulMsgs) {
                                createTime.add(msg.getPushMsg().getCreateTime());
                            }
                            mPresenter.deleteDeviceMsg(deviceId, createTime);
                            showDeleteingDialog();
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.show();
    }

    /**
     * Retry after a failed load. It reloads with msgType 0 and hides the retry bar straight away,
     * before any result arrives.
     */
    @OnClick(R.id.sd_retry_rl)
    public void setRetry() {
        mRefreshType = RefreshType.SET_DATA;
        Long dateMillis = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
        mPresenter.loadWarningMessage(deviceId, 0, dateMillis + oneDay, 30);
        retry.setVisibility(View.GONE);
    }

    /**
     * Tracks the select-all toggle. It flips on every click, even when the list is empty and no
     * rows change.
     */
    private boolean isSelectAll;

    @OnClick(R.id.select_all)
    void onClickSelectAll() {
        if (!isSelectAll) {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                btnDelMsg.setAlpha(1.0f);
                btnDelMsg.setEnabled(true);
                for (WarningMessage msg : mAdapter.getDataSet()) {
                    msg.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
                deleteMulMsgs.clear();
                // After select-all the selection holds every message in the list, so a delete then
                // covers all of them.
                deleteMulMsgs.addAll(mAdapter.getDataSet());
                setEditSelectedNums(deleteMulMsgs.size());
            }
        } else {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                btnDelMsg.setAlpha(0.2f);
                btnDelMsg.setEnabled(false);
                for (WarningMessage msg : mAdapter.getDataSet()) {
                    msg.setSelected(false);
                }
                mAdapter.notifyDataSetChanged();
                deleteMulMsgs.clear();
                setEditSelectedNums(deleteMulMsgs.size());
            }
        }
        isSelectAll = !isSelectAll;
        imgSelectAll.setSelected(isSelectAll);
    }

    /**
     * Entering edit mode clears any earlier selection and starts with the delete button disabled.
     * Leaving it hides the delete bar but keeps each row's selected flag.
     */
    public void editDeviceMsg(boolean editStatus) {
        isEditing = editStatus;
        if (isEditing) {
            deleteMulMsgs.clear();
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                for (WarningMessage msg : mAdapter.getDataSet()) {
                    msg.setSelected(false);
                }
            }
            btnDelMsg.setAlpha(0.2f);
            btnDelMsg.setEnabled(false);
            // mAdapter must already exist, so this is valid only after onCreateView has run init.
            mAdapter.setEditStatue(true);
            deleteFl.setVisibility(View.VISIBLE);
            tvEditMsg.setVisibility(View.GONE);
        } else {
            mAdapter.setEditStatue(false);
            deleteFl.setVisibility(View.GONE);
            tvEditMsg.setVisibility(View.VISIBLE);
            imgSelectAll.setSelected(false);
        }
    }

    /**
     * Builds a new dialog on each call and keeps only the newest in progressDeleteDialog, the one
     * that dismissDeleteingDialog closes.
     */
    public void showDeleteingDialog() {
        progressDeleteDialog = ProgressDialog.create(getActivity());
        progressDeleteDialog.setInfo(mContext.getResources().getString(R.string.deleteing_msg));
        progressDeleteDialog.show();
    }

    public void dismissDeleteingDialog() {
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("lll", " View onDestroy ");
        mRecyclerView.clearOnScrollListeners();
        Crouton.cancelAllCroutons();
    }

    /**
     * Set in onPause and cleared in onResume, so a resume reloads only after a real pause and not
     * on first display.
     */
    boolean isPause = false;

    /**
     * Closes both popups and drops them, so the next filter click builds them again. mTagPickView
     * and mDatePickView keep pointing at the old views, so their last selections still apply.
     */
    @Override
    public void onPause() {
        LogUtil.e("lll", " View onPause ");
        super.onPause();
        if (tagWindow != null && tagWindow.isShowing()) {
            tagWindow.dismiss();
            tagWindow = null;
        }
        if (dateWindow != null && dateWindow.isShowing()) {
            dateWindow.dismiss();
            dateWindow = null;
        }
        positionItem = mLayoutManager.findFirstVisibleItemPosition();
        positionX = mRecyclerView.getScrollX();
        View firstVisibleView = mLayoutManager.findViewByPosition(positionItem);
        // The offset is the first visible row's top edge, or 0 when that row has no view.
        positionY = firstVisibleView == null ? 0 : firstVisibleView.getTop();
        unregisterBroadcastReceiver();
        isPause = true;
    }

    /**
     * Queues thumbnails for the rows currently on screen.
     */
    private void loadThumbnails() {
        loadThumbnails(mAdapter.getDataSet(), mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
    }

    /**
     * Queues a thumbnail task for each message in [start, end] whose push id is not in the memory
     * cache.
     */
    private void loadThumbnails(List<WarningMessage> messages, int start, int end) {
        if (messages == null) {
            return;
        }
        // Keeps end inside the list. With 5 messages and end 5: 5 > 3, so end becomes 4. With 20
        // messages and end 8, the end is kept and rows 0 to 8 are queued.
        if (end > messages.size() - 2) {
            end = messages.size() - 1;
        }
        for (int i = start; i <= end; i++) {
            PushMsg msg = messages.get(i).getPushMsg();
            boolean bitmapCached = bitmapLoader.containsBitmapFromMemoryCache(msg.getPushId());
            if (!bitmapCached) {
                ThumbTaskManager.getInstance().put(new ThumbTaskProxy(msg.getPushId(), System.currentTimeMillis(), msg));
            }
        }
    }

    public void setListener() {
        // A pull-to-refresh in edit mode just stops the spinner. Otherwise it reloads the selected
        // day, with the PULL_TO_REFRESH type making filtrateMessage show a success toast.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isEditing) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    return;
                } else {
                    mRefreshType = RefreshType.PULL_TO_REFRESH;
                    int msgType;
                    if (mTagPickView == null) {
                        msgType = 0;
                    } else {
                        msgType = WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
                    }
                    Long dateMillis = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
                    mPresenter.loadWarningMessage(deviceId, msgType, dateMillis + oneDay, 30);
                }

            }
        });
        // Paging and thumbnail loading happen only when scrolling stops, and never in edit mode.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (isEditing) {
                    return;
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastVisibleCount = mLayoutManager.findLastVisibleItemPosition() + 1;
                        int itemCount = mLayoutManager.getItemCount();
                        // Loads more only when the last row (for example index 29 of 30) is
                        // visible and the footer is showing. Hiding the footer first stops further
                        // scrolls from sending the same request again.
                        if (lastVisibleCount == itemCount
                                && mAdapter.isFooterVisible()) {
                            mAdapter.setFooterVisible(false);
                            mRefreshType = RefreshType.LOAD_MORE;
                            int msgType;
                            if (mTagPickView == null) {
                                msgType = 0;
                            } else {
                                msgType = WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
                            }
                            // Uses mEarliestMsgTime instead of the day bound, so the page
                            // continues from just before the last message already kept.
                            mPresenter.loadWarningMessage(deviceId, msgType, mEarliestMsgTime, 30);
                        }
                        if (mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                            loadThumbnails();
                        }
                    }
                }
            }
        });
    }

    /**
     * Hands the adapter's current list to the given view callback.
     */
    @Override
    public void getMessageListView(MessageListView body) {
        body.getMessageView(mAdapter.getDataSet());
    }

    /**
     * Listens for the thumbnail result action on the host activity; the null check stops a second
     * registration on repeated resumes.
     */
    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new ThumbnailsSaveCompletelyBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_RESULT");
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Code 0 is taken as success. The receiver updates every list row whose push id equals the
     * result id.
     */
    private class ThumbnailsSaveCompletelyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("EXTRA_RESULT_CODE", -1);
            String taskId = intent.getStringExtra("EXTRA_RESULT_ID");
            intent.getStringExtra("EXTRA_RESULT_DATA");

            if (resultCode == 0 && mAdapter.getDataSet() != null) {
                List<WarningMessage> messages = mAdapter.getDataSet();

                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).getPushMsg() != null && messages.get(i).getPushMsg().getPushId().equals(taskId)) {
                        NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder viewHolder
                                = (NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                        // A row on screen gets the cached bitmap set directly. A row off screen is
                        // marked changed, so the adapter redraws it when it is bound again.
                        if (viewHolder != null) {
                            ImageView iv = viewHolder.ivThumb;
                            Bitmap bitmap = BitmapLoader.getInstance(context).getBitmapFromMemoryCache(taskId);
                            if (iv != null && bitmap != null) {
                                iv.setImageBitmap(bitmap);
                            }
                        } else {
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregisters and clears the field, so the next onResume registers a new receiver.
     */
    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * Static popup anchor set only by the three-argument factory and used for hosts other than
     * MessageNotifyActivity.
     */
    static View tagLine;

    /** The missed-call screen's popups drop below its own filter bar, history's below its player (tagLine). */
    private View popupAnchor() {
        return getActivity() instanceof MessageNotifyActivity ? filtrateTagLL : tagLine;
    }

    /**
     * Ignored in edit mode. The popup is built on the first click and reused after that, unless
     * onPause has dropped it.
     */
    @OnClick(R.id.txt_message_filtrate_tag)
    public void chooseFiltrateTag() {
        LogUtil.e("lll", "chooseFiltrateTag start");
        if (isEditing) {
            return;
        }
        if (tagWindow != null) {
            tagWindow.showAsDropDown(popupAnchor());
            popOutShadow(true);
        } else {
            LogUtil.e("lll", "PopupWindow start");
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_filtrate_tag, null, false);
            // The last argument makes the popup focusable, so a touch outside dismisses it, which
            // also hides the dim overlay.
            tagWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tagWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            tagWindow.setOutsideTouchable(true);
            tagWindow.setTouchable(true);
            tagWindow.setAnimationStyle(R.style.anim_poupwindow_translate);
            tagWindow.showAsDropDown(popupAnchor());
            popOutShadow(true);
            mTagPickView = contentView.findViewById(R.id.cp_default_tag);
            mTagPickView.setOnContentPickedListener(new OnContentPickedListener() {
                @Override
                public void onContentPick(String content) {
                    mFiltrateTag.setText(content);
                    // The tag label is shown as selected only when the "all" tag is picked.
                    if (getResources().getString(R.string.message_filtrate_tag_all).equals(content)) {
                        mFiltrateTag.setSelected(true);
                    } else {
                        mFiltrateTag.setSelected(false);
                    }
                    final PushMsgType msgType = WarningMessage.getWarnMsgType(content);

                    mRefreshType = RefreshType.SET_DATA;
                    Long dateMillis = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
                    mPresenter.loadWarningMessage(deviceId, msgType.getNum(), dateMillis + oneDay, 30);
                    // Hosts other than MessageNotifyActivity also receive the picked type through
                    // cloudAndSDFragment1.
                    if (!(getActivity() instanceof MessageNotifyActivity)) {
                        cloudAndSDFragment1.setMsgTag(msgType);
                    }
                    mEmptyView.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(true);
                    tagWindow.dismiss();
                }
            });
            tagWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popOutShadow(false);
                }
            });
        }
    }

    private Calendar nextYear;
    private Calendar month;
    /**
     * One day in milliseconds, 86,400,000. It is added to a day start to get the upper time sent
     * with day loads, and it is the width of the filter window.
     */
    long oneDay = 24 * 60 * 60 * 1000;

    /**
     * Unlike the tag filter, this works in edit mode as well. The calendar stops at today, so no
     * future day can be picked.
     */
    @OnClick(R.id.txt_message_filtrate_date)
    public void chooseFiltrateDate() {
        if (dateWindow != null) {
            dateWindow.showAsDropDown(popupAnchor());
            popOutShadow(true);
        } else {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_filtrate_date, null, false);
            dateWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            dateWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            dateWindow.setOutsideTouchable(true);
            dateWindow.setTouchable(true);
            dateWindow.setAnimationStyle(R.style.anim_poupwindow_translate);
            dateWindow.showAsDropDown(popupAnchor());
            popOutShadow(true);
            mDatePickView = contentView.findViewById(R.id.cp_default_date);
            final SelectedDayDecorator selectedDayDecorator = new SelectedDayDecorator(getContext(), mDatePickView.getSelectedDate());
            mDatePickView.addDecorators(
                    new TodayDecorator(getContext(), CalendarDay.today()),
                    selectedDayDecorator
            );
            mDatePickView.state()
                    .edit()
                    .setMaximumDate(CalendarDay.today())
                    .commit();
            mDatePickView.setLeftArrowMask(getActivity().getResources().getDrawable(R.drawable.last));
            mDatePickView.setRightArrowMask(getActivity().getResources().getDrawable(R.drawable.next));
            mDatePickView.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                    // Moves the highlighted-day decorator to the picked date and redraws the
                    // decorators, so the calendar shows the new choice.
                    selectedDayDecorator.setDate(date);
                    mDatePickView.invalidateDecorators();

                    SimpleDateFormat formatter = new SimpleDateFormat("M月dd日", Locale.getDefault());
                    String stringDate = formatter.format(date.getDate());
                    mFiltrateDate.setText(stringDate);
                    mFiltrateDate.setSelected(true);
                    mRefreshType = RefreshType.SET_DATA;
                    // The picked day becomes the base for later reloads and for the filter window
                    // in filtrateMessage.
                    cloudVideoTime = date.getDate().getTime();
                    int msgType;
                    if (mTagPickView == null) {
                        msgType = 0;
                    } else {
                        msgType = WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
                    }
                    mPresenter.loadWarningMessage(deviceId, msgType, date.getDate().getTime() + oneDay, 30);

                    mEmptyView.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(true);
                    dateWindow.dismiss();
                }
            });
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popOutShadow(false);
                }
            });
        }
    }

    /**
     * Shows the dim overlay after 100 ms, so it appears after the popup begins animating in, and
     * hides it at once when pop is false.
     */
    public void popOutShadow(boolean pop) {
        if (pop) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewTransparent.setVisibility(View.VISIBLE);
                }
            }, 100);
        } else {
            viewTransparent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHandleCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean haveCloudService) {
    }

    /**
     * Changes the given list in place. It clears each row's selection and drops rows outside
     * [cloudVideoTime, cloudVideoTime + oneDay] and rows described as "other". The remaining rows
     * either replace the adapter data or are appended to it, depending on mRefreshType.
     */
    public void filtrateMessage(List<WarningMessage> messages) {
        //过滤非当天的数据
        List<WarningMessage> msgNeedRemove = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setSelected(false);

            Long dateMillis = cloudVideoTime;
            LogUtil.e("Message", " filtrateMessage: " + dateMillis);
            long selectedTime = messages.get(i).getUtcTime();
            // For example, with cloudVideoTime at midnight T, a message at T + 90,000,000 is
            // beyond T + 86,400,000 and is removed. A message at exactly T or T + oneDay is kept.
            if (selectedTime < dateMillis || selectedTime > (dateMillis + oneDay)) {
                msgNeedRemove.add(messages.get(i));
            }

            String pushDes = WarningMessage.getWarnMsgDesc(messages.get(i).getPushMsg());
            if (getActivity().getResources().getString(R.string.other).equalsIgnoreCase(pushDes)) {
                msgNeedRemove.add(messages.get(i));
            }
        }
        // A message that matches both tests goes into msgNeedRemove twice; removeAll still removes
        // it once.
        messages.removeAll(msgNeedRemove);
        if (mRefreshType == RefreshType.SET_DATA || mRefreshType == RefreshType.PULL_TO_REFRESH) {
            if (mRefreshType == RefreshType.PULL_TO_REFRESH) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.msg_refresh_success);
            }
            LogUtil.e("MESSAGE", "messages.size() " + messages.size());
            if (messages.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                tvEditMsg.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // The next LOAD_MORE request starts one millisecond before the last kept message's
                // time, so that message is not returned again.
                mEarliestMsgTime = messages.get(messages.size() - 1).getUtcTime() - 1;
                mAdapter.setDataSet(messages);
                tvEditMsg.setVisibility(View.VISIBLE);
                // Queues thumbnails for up to the first nine rows, as loadThumbnails clamps the
                // end index to the list.
                loadThumbnails(messages, 0, messages.size() < 8 ? messages.size() : 8);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            LogUtil.e("Message", " RefreshType.SET_DATA: ");
        } else if (mRefreshType == RefreshType.LOAD_MORE) {
            // An empty page keeps the footer hidden, so scrolling to the bottom sends no further
            // load requests.
            if (messages.size() == 0) {
                Toast.makeText(VelravikApplication.mContext, R.string.message_no_more, Toast.LENGTH_SHORT).show();
                mAdapter.setFooterVisible(false);
            } else {
                mEarliestMsgTime = messages.get(messages.size() - 1).getUtcTime() - 1;
                mAdapter.insertItemsFromTail(messages);
            }
            LogUtil.e("Message", " RefreshType.LOAD_MORE: ");
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The last list the presenter delivered, kept after filtrateMessage has trimmed it.
     */
    List<WarningMessage> messages = null;

    @Override
    public void onLoadWarningMessage(@NonNull List<WarningMessage> messages) {
        retry.setVisibility(View.GONE);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        this.messages = messages;
        filtrateMessage(messages);
    }

    @Override
    public void onHandleSuccess() {
        dismissDeleteingDialog();
        if (deleteMsgs != null && deleteMsgs.size() > 0) {
            mAdapter.getDataSet().removeAll(deleteMsgs);
            deleteMsgs.clear();
        }
        if (deleteMulMsgs != null && deleteMulMsgs.size() > 0) {
            mAdapter.getDataSet().removeAll(deleteMulMsgs);
            deleteMulMsgs.clear();
            setEditSelectedNums(deleteMulMsgs.size());
        }
        if (mAdapter.getDataSet().size() == 0) {
            mRefreshType = RefreshType.SET_DATA;
            int msgType;
            if (mTagPickView == null) {
                msgType = 0;
            } else {
                msgType = WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
            }
            Long dateMillis = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
            mPresenter.loadWarningMessage(deviceId, msgType, dateMillis + oneDay, 30);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The selection is now empty, so the delete button goes back to its dimmed, disabled
        // state.
        btnDelMsg.setAlpha(0.2f);
        btnDelMsg.setEnabled(false);
        ToastUtil.showToast(VelravikApplication.mContext, R.string.delete_success);
    }

    @Override
    public void onLoadOneWarningMessage(@NonNull List<WarningMessage> messages) {
    }

    @Override
    public void onHandleFailed(String message) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Failures whose message contains "delete_device_msg=" come from a delete and get an
        // acknowledge-only dialog. All other failures count as load failures and show the retry
        // bar.
        if (message.contains("delete_device_msg=")) {
            dismissDeleteingDialog();
            CommonDialog commonDialog = CommonDialog.create(mContext).hasButtonCancel(false).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    dialog.dismiss();
                }
            });
            commonDialog.setInfoTitle(R.string.delete_selected_msg_failed);
            commonDialog.setokButtonText(R.string.know);
            commonDialog.show();
        } else {
            retry.setVisibility(View.VISIBLE);
        }
    }

}
