/*
 * Shows a device's warning messages in a swipe-to-refresh list, pages in older entries when
 * scrolling reaches the end, and queues thumbnail downloads for visible rows. Before each
 * presenter request it sets mRefreshType, which tells onLoadWarningMessage whether to replace the
 * list or append to it. That callback also stores the time bound for the next page and looks up
 * names for face-detect messages that are missing from the shared HQfrsMap. A broadcast receiver,
 * registered only while the fragment is resumed, copies finished thumbnails into rows. Views are
 * bound in onCreateView before init and setListener use them.
 */
package com.zendanor.video.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.result.v5.message.QueryUserFaceInfosResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.base.context.BaseFragment;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.activity.AlarmRecordVideoActivity;
import com.zendanor.video.message.model.FaceUser;
import com.zendanor.video.message.model.FacesData;
import com.zendanor.video.message.model.RefreshType;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.presenter.WarningMessagePresenterImpl;
import com.zendanor.video.message.presenter.WarningMessagePresenterInterface;
import com.zendanor.video.message.view.WarningMessageViewInterface;
import com.zendanor.video.settings.hqfrs.HqFrsView;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenter;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.zendanor.video.thumbnail.alarm.ThumbTaskProxy;
import com.zendanor.video.tip.ErrorDialog;
import com.google.gson.Gson;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WarningMessageFragment extends BaseFragment implements WarningMessageViewInterface,HqFrsView {
    public static final String DEVICE_ID = "DEVICE_ID";
    private String deviceId;
    /**
     * Set just before every loadWarningMessage call; onLoadWarningMessage reads it to choose
     * between replacing the list (SET_DATA) and appending to it (LOAD_MORE).
     */
    private RefreshType mRefreshType;
    private WarningMessagePresenterInterface mPresenter;
    @BindView(R.id.swiperefreshlayout_warning_msg)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview_warning_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    private LinearLayoutManager mLayoutManager;
    private WarningMessageRecyclerViewAdapter mAdapter;
    /**
     * End-time bound for the next older page: one less than the time of the oldest message loaded
     * so far, so that message is not fetched again.
     */
    private long mEarliestMsgTime;
    private int scrollPosition ;
    private int scrollOffset ;
    private ThumbnailsSaveCompletelyBroadcastReceiver mBroadcastReceiver;
    private BitmapLoader bitmapLoader;
    private HQfrsPresenter hQfrsPresenter;
    /**
     * The device id travels in the fragment arguments, so onCreate reads it back even when the
     * system recreates the fragment.
     */
    public static WarningMessageFragment newInstance(String deviceId) {
        WarningMessageFragment fragment = new WarningMessageFragment();
        Bundle args = new Bundle();

        args.putString(DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments deviceId stays null, and every presenter call then receives null.
        if (getArguments() != null) {
            deviceId = getArguments().getString(DEVICE_ID);
        }
        bitmapLoader = BitmapLoader.getInstance(BaseApplication.mContext);
        // The thumbnail task queue is initialised here, before any scroll event or load result can
        // put tasks into it.
        ThumbTaskManager.getInstance().init();
    }

    private void init() {
        // Runs only from onCreateView after ButterKnife binding, because it sets up the bound
        // RecyclerView and SwipeRefreshLayout.
        mPresenter = new WarningMessagePresenterImpl(this, getActivity());
        hQfrsPresenter = new HQfrsPresenterImpl(this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new WarningMessageRecyclerViewAdapter(getActivity());
        mAdapter.setOnItemClickListener(new WarningMessageRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String deviceId, int channel, boolean isCloudOpened, PushMsg pushMsg,String faceimage) {
                if(faceimage !=null){
                    LogUtil.e("showEditNameWindow","pushMsg:"+pushMsg);
                    showEditNameWindow(faceimage);
                }else{
                    Device device = DeviceCache.getInstance().getDevice(deviceId);
                    if (device == null || !DeviceHelper.isVideoDevice(device)) {
                        return;
                    }
                    LogUtil.e("onItemClick","pushMsg:"+pushMsg);
                    AlarmRecordVideoActivity.startAcitivity(getActivity(),deviceId,pushMsg);
                }

            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));

        mRecyclerView.setAdapter(mAdapter);
    }
    private void showEditNameWindow(String fid) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // SET_DATA is set so that the next result replaces the list rather than appending to it.
        mRefreshType = RefreshType.SET_DATA;
        mPresenter.checkCloudInfo(deviceId);
        // The first visible row and its offset saved in onPause are restored here.
        mLayoutManager.scrollToPositionWithOffset(scrollPosition,scrollOffset);
        registerBroadcastReceiver();
    }



    @Override
    public void onPause() {
        super.onPause();
        // The offset is the first visible row's top measured from the inner edge of the top
        // padding; for example, a row top at -24 px with 16 px padding gives -40. If no row is
        // laid out, it falls back to 0.
        scrollPosition = mLayoutManager.findFirstVisibleItemPosition();
        View firstView = mLayoutManager.findViewByPosition(scrollPosition);
        scrollOffset = firstView == null ? 0 : firstView.getTop() - mRecyclerView.getPaddingTop();
        // Pairs with registration in onResume, so thumbnail broadcasts are handled only while the
        // fragment is in front.
        unregisterBroadcastReceiver();
    }

    private void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses the current time as the end bound and replaces the whole
                // list with the result.
                mRefreshType = RefreshType.SET_DATA;
                mPresenter.loadWarningMessage(deviceId, 0, System.currentTimeMillis(), 30);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Work waits until scrolling stops, so paging and thumbnail queuing run once per
                // fling rather than on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load more fires only when the last visible position is the final adapter
                    // item and the footer is showing. Hiding the footer first keeps later idle
                    // events from sending a second request before the page arrives. Example: with
                    // 25 items and position 24 visible, the count is 25 and matches.
                    int visibleItemCount = mLayoutManager.findLastVisibleItemPosition() + 1;
                    //加载更多
                    if (visibleItemCount == mLayoutManager.getItemCount() && mAdapter.isFooterVisible()) {
                        mAdapter.setFooterVisible(false);
                        mRefreshType = RefreshType.LOAD_MORE;
                        mPresenter.loadWarningMessage(deviceId, 0, mEarliestMsgTime, 30);
                    }
                    // 加载缩略图
                    if (mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0)
                        loadThumbnails();
                }
            }
        });
    }



    private void loadThumbnails() {
        loadThumbnails(mAdapter.getDataSet(), mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
    }

    private void loadThumbnails(List<WarningMessage> dataSet, int firstVisiblePosition, int lastVisiblePosition) {
        if (dataSet == null) return;
        // clamp to the last item of the data set
        if (lastVisiblePosition > dataSet.size() - 2) lastVisiblePosition = dataSet.size() - 1;
        // The bound is pulled back to the last index whenever it reaches size - 1 or beyond; for
        // example, size 5 with last visible 6 gives 4, while size 10 with 8 keeps 8. Only messages
        // whose bitmap is not already in the memory cache become tasks, keyed by push id and
        // stamped with the current time.
        for (int index = firstVisiblePosition; index <= lastVisiblePosition; index++) {
            PushMsg pushMsg = dataSet.get(index).getPushMsg();
            boolean isExist = bitmapLoader.containsBitmapFromMemoryCache(pushMsg.getPushId());
            //图片不在内存中
            if (!isExist) {
                ThumbTaskManager.getInstance().put(new ThumbTaskProxy(pushMsg.getPushId(),
                        System.currentTimeMillis(), pushMsg));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void registerBroadcastReceiver() {
        // The null check stops repeated resumes from registering a second receiver; unregistering
        // nulls the field, so the next resume registers a new one.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new ThumbnailsSaveCompletelyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_RESULT");
            getActivity().registerReceiver(mBroadcastReceiver, filter);
        }
    }

    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void onLoadWarningMessage(@NonNull List<WarningMessage> warningMessageList) {
        // SET_DATA replaces everything. An empty result shows the empty view in place of the list.
        // Otherwise the list is shown and the page bound is reset, and if the first message
        // reports cloud storage open, thumbnails for the first rows are queued without waiting for
        // a scroll.
        if (mRefreshType == RefreshType.SET_DATA) {
            if (warningMessageList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // One below the oldest message's time: if the last entry's time is 5000, the next
                // page asks for messages ending at 4999.
                mEarliestMsgTime = warningMessageList.get(warningMessageList.size() - 1).getUtcTime() - 1;
                mAdapter.setDataSet(warningMessageList);

                if (warningMessageList.get(0).isCloudOpened()) {
                    // Passes min(size, 8) and lets loadThumbnails clamp it, so 3 messages give
                    // indices 0 to 2 and 20 messages give 0 to 8.
                    loadThumbnails(warningMessageList, 0, warningMessageList.size() < 8 ? warningMessageList.size() : 8);
                }
            }
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (mRefreshType == RefreshType.LOAD_MORE) {
            // An empty LOAD_MORE page leaves the footer hidden, which keeps the scroll listener
            // from requesting further pages.
            if (warningMessageList.size() == 0) {
                Toast.makeText(VelravikApplication.mContext, R.string.message_no_more, Toast.LENGTH_SHORT).show();
                mAdapter.setFooterVisible(false);
            } else {
                mEarliestMsgTime = warningMessageList.get(warningMessageList.size() - 1).getUtcTime() - 1;
                mAdapter.insertItemsFromTail(warningMessageList);
            }
        }
        // Collects, without duplicates, the face user ids of face-detect messages in this page
        // whose name is empty or missing in HQfrsMap. Only the first face of each message is
        // checked.
        HashSet<String> list=new HashSet<String>();
        for( int i=0;i<warningMessageList.size();i++){
           PushMsg pushMsg = warningMessageList.get(i).getPushMsg();
            if(pushMsg.getMsgType() == PushMsgType.FACE_DETECT){
                Gson gson = new Gson();
                FacesData facesData = gson.fromJson(warningMessageList.get(i).getPushMsg().getMsgBody(), FacesData.class);
                if(facesData.getFaces().size() !=0){
                    FaceUser faceUser = facesData.getFaces().get(0).getFaceUser();
                    if(faceUser != null){
                        String faceUserId = faceUser.getFace_user_id();
                        String faceUserName = faceUser.getFace_user_name();
                        if(TextUtils.isEmpty( VelravikApplication.HQfrsMap.get(faceUserId)))
                        list.add(faceUserId);
                    }
                }
            }
        }
        // When there are ids to resolve, the adapter redraws only after the face service answers
        // on the main thread and its names are merged into HQfrsMap. When there are none, it
        // redraws at once.
        if(list.size()>0){

            ArrayList<String> iDlList=new ArrayList<String>();
            for (String id : list) {
                iDlList.add(id);
            }
            FaceService.getService().queryUserFaceInfos(123,iDlList).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<QueryUserFaceInfosResult>() {
                        @Override
                        public void call(QueryUserFaceInfosResult getFaceUserInfoResult) {

                            Map<String, String> faceInfoMap =getFaceUserInfoResult.mFaceInfoMap;
                            for( String faceUserId:faceInfoMap.keySet()){
                                    VelravikApplication.HQfrsMap.put(faceUserId,faceInfoMap.get(faceUserId));
                            }
                            if(mAdapter !=null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }else {
            if(mAdapter !=null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadOneWarningMessage(@NonNull List<WarningMessage> warningMessageList) {

    }

    @Override
    public void onHandleSuccess() {

    }

    @Override
    public void onHandleFailed(String desc) {
        // A failed request only stops the pull-to-refresh spinner; the list keeps the items it
        // already had.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRecyclerView.clearOnScrollListeners();
        Crouton.cancelAllCroutons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_warning_message, container, false);
        // Binding must come first because init and setListener use the bound views, and
        // setListener also needs the presenter and adapter that init creates.
        ButterKnife.bind(this, v);
        init();
        setListener();
        return v;
    }

    @Override
    public void onHandleCloudInfo(DeviceCloudInfo info, boolean isOpenFreeCloudService) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // CloudHelper decides whether an alert is needed; a null result shows nothing.
        Crouton croutonAlert = CloudHelper.getAlertCrouton(getActivity(), info, device, R.id.content_layout, isOpenFreeCloudService);
        if (croutonAlert != null)
            croutonAlert.show();
    }

    @Override
    public void showError(String err) {

    }

    @Override
    public void showFaceUserList(List<UserFaceInfo> faceUserInfoList) {
        if(mAdapter !=null) {
            mAdapter.notifyDataSetChanged();
        }

    }



    @Override
    public void showDeleteView(int result) {

    }

    @Override
    public void showUpdateFaceUserView(String id) {

    }

    @Override
    public void showSetFaceStatus(String faceUserId) {

    }

    @Override
    public void showHqfrsStatus(int result) {

    }

    @Override
    public void showAddFaceUserView(String name) {
        LogUtil.d("devtag","---showAddFaceUserView---");
      final ErrorDialog errorDialog = ErrorDialog.create(getContext(),"[" + name + "] 成功加入人脸库");
        errorDialog.show();
        // After the confirmation dialog has been visible for one second, it is closed and the list
        // reloads from scratch with an end bound 600,000 ms (ten minutes) past the current time.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                errorDialog.dismiss();
                mRefreshType = RefreshType.SET_DATA;
                mPresenter.loadWarningMessage(deviceId, 0, System.currentTimeMillis()+(1000 * 60 * 10), 30);
                if(mAdapter !=null) {
                    mAdapter.notifyDataSetChanged();
                }

            }
        }, 1000);
    }

    @Override
    public void showDeleteImageView(List<String> list) {

    }

    private class ThumbnailsSaveCompletelyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a result code of 0 with a matching push id updates a row. A missing code reads
            // as -1 and is ignored.
            int result = intent.getIntExtra("EXTRA_RESULT_CODE", -1);
            String remoteFilePath = intent.getStringExtra("EXTRA_RESULT_ID");
            if (result == 0 && mAdapter.getDataSet() != null) {
                List<WarningMessage> list = mAdapter.getDataSet();
                for (int i = 0; i < list.size(); i++) {
                    PushMsg pushMsg = list.get(i).getPushMsg();
                    if (pushMsg != null && pushMsg.getPushId().equals(remoteFilePath)) {
                        // findViewHolderForAdapterPosition returns null for rows without a
                        // laid-out holder, so only those rows get the bitmap here, taken from the
                        // memory cache under the push id.
                        WarningMessageRecyclerViewAdapter.WarningMessageViewHolder viewHolder = (WarningMessageRecyclerViewAdapter.WarningMessageViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolder != null) {
                            ImageView iv = viewHolder.ivThumb;
                            Bitmap bitmap = BitmapLoader.getInstance(context).getBitmapFromMemoryCache(remoteFilePath);
                            if (iv != null && bitmap != null) {
                                iv.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
            }
        }
    }
}
