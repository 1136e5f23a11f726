/*
 * Plays recorded video for one device from cloud storage or the device's SD card, and also has a
 * mode for a single recorded clip, with a timeline, a date picker, capture, record and mute
 * buttons and portrait and landscape layouts. When the fragment resumes it either reloads from
 * scratch through resumeData or asks the presenter again for player info at the last timeline
 * position. Presenter callbacks (showCloudInfo, showSDState, showTimelineValue,
 * handleCloudStartVideo, handleSDStartVideo) build the timeline, ask for the record lists and pass
 * playable data to videoPresenter. Timeline callbacks (onPlayVideo, onStopVideo) start or stop
 * playback, and showVideoState reacts to player state. Most callbacks return early while isPause
 * is set. mHandler redraws the clock once a second while updateTime is true.
 */
package com.zendanor.video.device.videotype;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetRecordPeriodRequest;
import com.velravik.sdk.device.service.response.GetRecordPeriodResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.cloud.CloudAndSdActivity;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.activity.LocalRecordVideoActivity;
import com.zendanor.video.device.bean.CloudRecordInfo;
import com.zendanor.video.device.cloud_sd.new_calendar.CalendarAdapter;
import com.zendanor.video.device.cloud_sd.new_calendar.OnDateSelectedListener;
import com.zendanor.video.device.cloud_sd.new_calendar.SelectedState;
import com.zendanor.video.device.cloud_sd.new_calendar.TimeDateUtils;
import com.zendanor.video.device.cloud_sd.new_calendar.WrapDate;
import com.zendanor.video.device.constant.AchieveType;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.listener.OnCaptureBroadcastListener;
import com.zendanor.video.device.playnotify.presenter.MobilePlayNotifyPreImpl;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.device.presenter.ICloudAndSDPresenter;
import com.zendanor.video.device.presenter.impl.CloudAndSdPresenter;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.device.view.ICloudAndSdView;
import com.zendanor.video.device.widght.CloudPurchaseDialog;
import com.zendanor.video.localfile.GalleryExplore;
import com.zendanor.video.tip.InfoDialog;
import com.zendanor.video.util.AnimationUtil;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.DensityConverter;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.TimerHelper;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.view.CalenderTextView;
import com.zendanor.video.widget.timeline.TimeLineView;
import com.zendanor.video.widget.timeline.callback.OnControllListener;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CloudAndSdFragment extends BaseVideoFragment implements ICloudAndSdView,
        OnControllListener, OnCaptureBroadcastListener, MobilePlayNotifyView {
    /**
     * capturePath comes from onCaptureBroadcastBack and recordPath from showRecordStop;
     * onClickShotImage opens one of them depending on isCapture.
     */
    private String capturePath, recordPath;
    /**
     * isCapture says whether the corner preview shows a screenshot or a recording. isClickRecord
     * limits the preview to recordings the user started. audioStartByRecord records that audio was
     * turned on only so a recording could capture sound.
     */
    private boolean isCapture, isRecording, isSilence, isClickRecord, audioStartByRecord;
    /**
     * Message code for mHandler's once-a-second clock update.
     */
    private final static int UPDATE_TIME = 8;
    /**
     * Set in onPause and cleared at the end of onResume; presenter and timeline callbacks do
     * nothing while it is true, so late results cannot restart a released player.
     */
    private boolean isPause;
    /**
     * Time of the last onPause; onResume reloads everything when the fragment was away for 10
     * minutes or more.
     */
    private long leaveTime;
    @BindView(R.id.sd_no_record)
    TextView noRecordTip;
    /**
     * Last cloud state reported to showCloudInfo; onResume and showNotifyView only treat cloud as
     * usable in OPENED_NORMAL or NEAR_EXPIRE.
     */
    CloudDetailState cloudDetailState;
    /**
     * Set by onStopVideo when audio was running, so the next RUNNING state in showVideoState turns
     * audio back on.
     */
    private boolean needToStart;
    /**
     * True once cloud or SD data has been handed to the player; onStopVideo only stops the player
     * after that.
     */
    boolean hasRecordPlaying;
    /**
     * Near-expiry notice; it is built at most once because showAlertCloudView only creates it
     * while this is null.
     */
    private Crouton notifyCloudView;
    /**
     * Selected day; mMonth is 1-based (January is 1), unlike Calendar.MONTH.
     */
    private int mYear, mMonth, mDay;
    private boolean isDestroy;
    /**
     * audioState is set only to RUNNING or IDLE by showAudioState; the record, mute and stop logic
     * checks it.
     */
    private MediaState videoState, audioState;
    /**
     * In landscape, true after a single tap has hidden the overlay panels, so the next tap shows
     * them again; it is reset on each orientation change.
     */
    private boolean isLandDisappear;
    /**
     * Fade-out animator of the corner preview; it is kept so a new capture or record can cancel
     * it.
     */
    ObjectAnimator alpha;
    // time
    private long mStartTime, mFreeSdSize, mTotalSdSize;
    /**
     * Channel passed to all record-list and player-info requests; nothing in this class changes
     * it.
     */
    int channel = 1;
    @BindView(R.id.cloud_sd_video_rl)
    RelativeLayout cloudSDVideoRl;
    @BindView(R.id.cloud_not_open_stub)
    RelativeLayout noCloudStub;
    @BindView(R.id.nocloud_rl)
    RelativeLayout noCloudRl;
    @BindView(R.id.nosd_rl)
    RelativeLayout noSdRl;
    @BindView(R.id.splayer)
    SPlayer sPlayer;
    /**
     * Button and tip inside the not-open stub; showCloudExpire finds them and relabels them for
     * the expired case.
     */
    TextView buyCloud;
    private TextView cloudTip;
    //time line
    private CalenderTextView mDataTextView;
    /**
     * Keeps the UPDATE_TIME loop going; clearing it lets the next tick pass without rescheduling,
     * which stops the loop.
     */
    private boolean updateTime;
    /**
     * mTimeLineLayout is inflated again by every addTimelineView call, so mTimeLineView and
     * mDataTextView always point at the latest copy.
     */
    private View mTimeLineLayout;
    /**
     * Built once, lazily, in addTimelineView: full width, 90dp high, aligned to the parent bottom;
     * these are the params passed to addView.
     */
    private RelativeLayout.LayoutParams mTimeLineLayoutLandscapeParams;
    private FrameLayout.LayoutParams mTimeLineLayoutPortraitParams;
    private TimeLineView mTimeLineView;
    private RecyclerView mSelectDateRecyclerView;
    /**
     * Set when the user picks the assurance-service option in the no-cloud dialog.
     */
    private boolean isAssuranceService;
    private CalendarAdapter mCalendarAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    // 离上次加载更多的时间戳
    private long mLastLoadMoreTime;
    private TimerHelper mTimerHelper;
    /**
     * isAlarmFirstPlay lets only the first successful single-clip play query the surrounding
     * record list. needShowLoading is passed to startVideo to decide whether a loading indicator
     * is shown.
     */
    boolean isAlarmFirstPlay = true, needShowLoading = true;
    /**
     * Marker value of mStartTime meaning no start time has been chosen.
     */
    private final int SRC_NO_START_TIME = 0;
    /**
     * Start time of the first clip played in CLOUD_SINGLE mode; it limits the "record preparing"
     * dialog to the first 20 minutes after that time.
     */
    long timestamp;
    /**
     * currentTimeStamp is parsed from the timeline each second and used by onResume to resume at
     * the same spot. singleCloudEndTime is the end of the last clip in single-clip mode.
     */
    long currentTimeStamp, singleCloudEndTime;
    /**
     * Values for sdState, set by showSDState from the reported card size.
     */
    private final int NO_SD = 1001, HAS_SD = 1002;
    int sdState;

    /**
     * Push message that drives CLOUD_SINGLE mode: its channel and its player lookup both come from
     * it.
     */
    PushMsg pushMsg;
    /**
     * Created in initData with the dataType fixed at that time.
     */
    ICloudAndSDPresenter cloudAndSDPresenter;
    @BindView(R.id.icon_land_mute)
    ImageView LSAudio;
    @BindView(R.id.icon_mute)
    ImageView videoAudio;
    @BindView(R.id.btn_fullscreen_bg)
    RelativeLayout btnFullScreen;
    @BindView(R.id.btn_screenshot_bg)
    RelativeLayout btnScreenShot;
    @BindView(R.id.icon_record)
    ImageView iconRecord;
    @BindView(R.id.icon_land_record)
    ImageView landIconRecord;
    @BindView(R.id.rl_land_title_bar)
    RelativeLayout rlLandTitleBar;
    @BindView(R.id.rl_video_top)
    View rlVideoTop;
    @BindView(R.id.rl_video_bottom_2)
    View rlVideoBottom2;
    @BindView(R.id.tv_now_time)
    TextView videoTime;
    @BindView(R.id.video_player_plugin)
    RelativeLayout videoPlayerPluginLayout;
    @BindView(R.id.btn_record_bg)
    RelativeLayout btnRecord;
    @BindView(R.id.btn_land_record_bg)
    RelativeLayout btnLandRecord;
    @BindView(R.id.btn_land_screenshot_bg)
    RelativeLayout btnLandScreenShot;
    @BindView(R.id.rl_land_video_cmd)
    LinearLayout rlLandVideoCmd;
    @BindView(R.id.btn_mute_bg)
    RelativeLayout btnVoice;
    @BindView(R.id.btn_land_mute_bg)
    RelativeLayout btnLandVoice;
    @BindView(R.id.rl_screenshot)
    RelativeLayout screenshotRl;
    @BindView(R.id.iv_screenshot_preview)
    ImageView ivScreenShotPerview;
    @BindView(R.id.mobile_notify_tip)
    RelativeLayout mobileTipRl;
    @BindView(R.id.tv_mobile_tip)
    TextView tvMobileTip;
    @BindView(R.id.img_cancle_notify)
    ImageView imgCanleMobieTip;
    @BindView(R.id.record_play)
    ImageView imgRecord;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.tv_land_record_time)
    TextView tvLandRecordTime;
    ObjectAnimator alphaMobileNotify;

    /**
     * Watches network changes and asks this view to show or hide the mobile-data notice; it
     * subscribes in onCreateView and unsubscribes in onDestroy.
     */
    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    /**
     * In RECORD mode the first resumeData only sets this flag; later resumes call
     * videoPresenter.resume().
     */
    private boolean isBindScreen;
    //The enumeration of user's click screen area 标识横屏状态下，点击全屏的区域
    protected final int SCREEN_TOP = 0, SCREEN_BOTTOM = 1, SCREEN_RIGHT = 2;

    public CloudAndSdFragment() {
    }

    /**
     * Device id and data type have to be set before the fragment is attached, because initData and
     * onResume read them.
     */
    public static CloudAndSdFragment newInstance(String devId, VideoDataType type) {
        CloudAndSdFragment frag = new CloudAndSdFragment();
        frag.setDeviceId(devId);
        frag.setDeviceType(type);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Inflated without a parent and returned from onCreateView, so the fragment container
        // attaches it.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.frgment_cloud_sd_video, null);
        // ButterKnife binds the @BindView fields and @OnClick handlers here; any code that touches
        // those views has to run after this line.
        ButterKnife.bind(this, contentView);
        // initData creates the presenter and registers the capture listener before the player and
        // the notice presenter are set up.
        initData();
        initPlayer();
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        // Matched by unsubscribeNetChange in onDestroy.
        mobilePlayNotifyPre.subscribeNetChange();//订阅网络变化事件。
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Command buttons stay disabled until showVideoState reports RUNNING.
        setVideoCmdBtnEnable(false);
        // A full reload runs when the fragment was destroyed, on the first resume (isPause still
        // false), after 10 minutes (600000 ms) away, or when neither an SD card nor an open cloud
        // service is known. Example: paused 4 minutes on DISK with a card, so the quick path asks
        // for SD player info at currentTimeStamp.
        if (isDestroy || !isPause || System.currentTimeMillis() - leaveTime >= 10 * 60 * 1000 ||
                (!(dataType == VideoDataType.DISK && sdState == HAS_SD) &&
                        !(dataType == VideoDataType.CLOUD && (cloudDetailState == CloudDetailState
                                .OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE)))) {
            resumeData();
        } else {
            // The quick path reuses the timeline that is already built and only requests playback
            // again, with a loading indicator.
            needShowLoading = true;
            switch (dataType) {
                case CLOUD:
                    // In cloud mode the start time is moved to the resume point as well.
                    mStartTime = currentTimeStamp;
                    cloudAndSDPresenter.getCloudPlayerInfo(currentTimeStamp, channel);
                    break;
                case DISK:
                    cloudAndSDPresenter.getSDPlayerInfo(currentTimeStamp, channel);
                    break;
            }
        }
        // Cleared last so that callbacks fired synchronously by the calls above still see the
        // paused state and are ignored.
        isPause = false;
    }

    @Override
    public void showVideoState(String id, MediaState state) {
        // Ignores player events while paused; onPause has already released the player.
        if (isPause) return;
        // Cloud playback on a ring device is locked to portrait; every other case follows the
        // sensor.
        if (getActivity() != null && (dataType == VideoDataType.CLOUD || dataType ==
                VideoDataType.CLOUD_SINGLE)
                && DeviceHelper.isRing(DeviceCache.getInstance().getDevice(device_id))) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        switch (state) {
            case STARTED:
                // Keeps the screen awake during playback; IDLE, END, TIME_OUT and START_FAIL turn
                // it off.
                cloudSDVideoRl.setKeepScreenOn(true);

                break;
            case RUNNING:
                videoState = MediaState.RUNNING;
                setVideoCmdBtnEnable(true);
                switch (dataType) {
                    case CLOUD:
                    case DISK:
                        // Restarts audio that onStopVideo turned off while moving to another
                        // segment.
                        if (needToStart) {
                            videoPresenter.startAudio();
                            needToStart = false;
                        }
                        mTimeLineView.hideTimeTv();
                        setExtraAlpha(1f, true);
                        mTimeLineView.videoPlayOk();
                        // The timeline starts following playback and can be dragged again once
                        // video is actually running.
                        mTimeLineView.startScroll(true);
                        mTimeLineView.setCanScroll(true);
                        break;
                }
                break;
            case IDLE:
                switch (dataType) {
                    case CLOUD:
                    case DISK:
                        mTimeLineView.showTimeTv();
                        mTimeLineView.videoStopOk();
                        mTimeLineView.setCanScroll(true);
                        break;
                }
                cloudSDVideoRl.setKeepScreenOn(false);
                break;
            case END:
                // Playback ended; in RECORD mode the host activity closes.
                setExtraAlpha(0.2f, false);
                // Null check because END can arrive before any timeline has been added.
                if (mTimeLineView != null)
                    mTimeLineView.setCanScroll(true);
                if (dataType == VideoDataType.RECORD && getActivity() != null) {
                    getActivity().finish();
                }
                cloudSDVideoRl.setKeepScreenOn(false);
                break;
            // After the toast this case falls through to TIME_OUT, so both share the cleanup
            // below.
            case START_FAIL: //开始播放失败需要提示，让客户知道播放失败
                ToastUtil.showToast(VelravikApplication.mContext, R.string.video_start_failure);
            case TIME_OUT:
                cloudSDVideoRl.setKeepScreenOn(false);
                // Only the timeline-backed modes re-enable scrolling; onPlayVideo disabled it when
                // the request started.
                if (dataType == VideoDataType.CLOUD || dataType ==
                        VideoDataType.DISK) {
                    mTimeLineView.setCanScroll(true);
                }
                break;
        }
    }

    @Override
    public void showVideoPlayRunning() {
    }

    /**
     * Toggles the portrait and landscape copies of each command button together.
     */
    private void setVideoCmdBtnEnable(boolean enable) {
        btnVoice.setEnabled(enable);
        btnLandVoice.setEnabled(enable);
        btnScreenShot.setEnabled(enable);
        btnLandScreenShot.setEnabled(enable);
        btnRecord.setEnabled(enable);
        btnLandRecord.setEnabled(enable);
        btnFullScreen.setEnabled(enable);
    }

    @Override
    public void showVideoPlayFailed() {

    }

    @Override
    public void showRecordVideoPlayEnd() {

    }

    @Override
    public void showAudioState(MediaState state) {
        // Both icons start as "mute", and the default branch keeps them that way.
        int src_id_portrait = R.drawable.icon_mute, src_id_land = R.drawable.icon_mute;
        switch (state) {
            case STARTING:
            case STARTED:
            case RUNNING:
                audioState = MediaState.RUNNING;
                src_id_portrait = R.drawable.icon_shengyin;
                src_id_land = R.drawable.icon_shengyin;
                // Re-applies the stored silence flag to the presenter each time audio starts, so a
                // muted state survives an audio restart.
                setSilence(isSilence);
                if (isSilence) {
                    src_id_portrait = R.drawable.icon_mute;
                    src_id_land = R.drawable.icon_mute;
                }
                videoAudio.setImageResource(src_id_portrait);
                LSAudio.setImageResource(src_id_land);
                break;
            // Falls through to default after the toast, so a failed start is handled as IDLE.
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.mContext, R.string.audio_start_failure);
            default:
                audioState = MediaState.IDLE;
                videoAudio.setImageResource(src_id_portrait);
                LSAudio.setImageResource(src_id_land);
                break;
        }
    }

    /**
     * The sound icon appears only when not silenced and audio is RUNNING; every other combination
     * shows mute.
     */
    void setSilence(boolean isSilence) {
        this.isSilence = isSilence;
        videoPresenter.setIsSilence(isSilence);
        int src_id_portrait = R.drawable.icon_mute, src_id_land = R.drawable.icon_mute;
        if (!isSilence && audioState == MediaState.RUNNING) {
            src_id_portrait = R.drawable.icon_shengyin;
            src_id_land = R.drawable.icon_shengyin;
        }
        videoAudio.setImageResource(src_id_portrait);
        LSAudio.setImageResource(src_id_land);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The time set here is what onResume compares with its 10-minute limit.
        isPause = true;
        leaveTime = System.currentTimeMillis();
        // RECORD mode only pauses so it can resume later; the other modes stop timeline scrolling
        // and release the player, so onResume has to ask for player data again.
        if (dataType == VideoDataType.RECORD) {
            videoPresenter.pause();
        } else {
            if (mTimeLineView != null)
                mTimeLineView.stopScroll(103);
            videoPresenter.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timeline and the clock loop are torn down before the notice subscription is removed.
        if (mTimeLineView != null) {
            mTimeLineView.destory();
        }
        isDestroy = true;
        updateTime = false;
        // Removes any pending tick so mHandler does not run after destruction.
        mHandler.removeMessages(UPDATE_TIME);
        if (dataType == VideoDataType.RECORD) {
            videoPresenter.stopVideo();
        }
        mobilePlayNotifyPre.unsubscribeNetChange();
    }

    /**
     * Full reload for each mode: cloud asks for service state, SD asks for card state after
     * closing the video connection, and RECORD resumes a bound player.
     */
    private void resumeData() {
        switch (dataType) {
            case CLOUD:
                cloudAndSDPresenter.getCloudState();
                loading();
                break;
            case DISK:
                // An offline device gets only a toast; no loading indicator or SD request is
                // started.
                if (device.getOnlineType() == OnlineType.OFFLINE) {
                    ToastUtil.showToast(BaseApplication.mContext, R.string.offline_tip);
                    break;
                }
                loading();
                // Closes the video connection on a new thread before asking for SD state; the
                // state query runs whether the close succeeds or fails.
                Velravik.get().getDeviceSdk().command()
                        .closeConn(device.getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<BaseCmdResponse>() {
                            @Override
                            public void call(BaseCmdResponse baseCmdResponse) {
                                cloudAndSDPresenter.getSDState();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                cloudAndSDPresenter.getSDState();
                            }
                        });
                break;

            case RECORD:
                // The first call after creation only marks the screen as bound; later calls resume
                // the paused record player.
                if (isBindScreen) {
                    videoPresenter.resume();
                } else {
                    isBindScreen = true;
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Built with the current dataType and device id; the host activity has to be a
        // CloudAndSdActivity, since it is cast to register this fragment for capture broadcasts.
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        cloudAndSDPresenter.setData(device_id);
        ((CloudAndSdActivity) getActivity()).setOnCaptureBroadcastListener(this);
    }

    @Override
    public void handleCloudStartVideo(CloudRecordDevice device, int code) {
        if (isPause) return;
        // On mobile data the notice is scheduled through the notice presenter before playback
        // starts.
        if (mobilePlayNotifyPre.checkIsMobileNet()) {//连接流量提示。
            mobilePlayNotifyPre.countTime3sShowNotify();// 延迟显示流量提示
        }
        // The loading indicator is hidden whatever the code.
        cancelLoading();
        if (code == 0) {
            hasRecordPlaying = true;
            videoPresenter.setCloudPlayData(device);
            videoPresenter.prepare();
            videoPresenter.startVideo(needShowLoading);
            // The first single-clip play stores the clip start in timestamp and asks for records
            // from 1 s before to 120 s after it. Example: start 1,000,000 ms gives the range
            // 999,000 to 1,120,000.
            if (dataType == VideoDataType.CLOUD_SINGLE) {
                if (isAlarmFirstPlay) {
                    isAlarmFirstPlay = false;
                    long startTime = device.getCloudRecordPlayInfos().get(0).getStartTime();
                    timestamp = startTime;
                    cloudAndSDPresenter.getCloudRecordList(startTime - 1000, startTime +
                            120 * 1000, pushMsg.getChannel());
                    if (this.device.getDeviceType() == DeviceType.IPC && System
                            .currentTimeMillis() -
                            timestamp < 5 * 60 * 1000 && !DeviceFeatureHelper.isSuspend(device
                            .getDevice()) && (device.getDevice().getOnlineType() == OnlineType
                            .ONLINE)) {
                    }
                }
                // Keeps audio on across clips when it was already running.
                if (audioState == MediaState.RUNNING)
                    videoPresenter.startAudio();
            }
            if (DeviceHelper.isFishDevice(device.getDevice())) {
            }
        } else if (code == 2 || code == 80010) {
            if (dataType == VideoDataType.CLOUD_SINGLE) {
                // The dialog appears only within 20 minutes (1,200,000 ms) of timestamp; its
                // button closes the activity. Older clips get no message.
                if (System.currentTimeMillis() - timestamp < 20 * 60 * 1000) {
                    InfoDialog infoDialog = InfoDialog.create(getContext());
                    infoDialog.setCanceledOnTouchOutside(false);
                    infoDialog.setInfoMessage(R.string.record_prepare)
                            .hasTitleView(false)
                            .hasButtonCancel(false)
                            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(InfoDialog
                                                                   dialog, View btn, InfoDialog
                                                                   .BUTTON which) {
                                    getActivity().finish();
                                }
                            }).show();
                }
            } else {
                LogUtil.e("face_err3", "dataType:" + dataType + "code:" + code);
                ToastUtil.showToast(BaseApplication.mContext, R.string.cloud_play_failure);
                // Lets the user drag to another position after a failed start.
                mTimeLineView.setCanScroll(true);
            }
        } else {
            LogUtil.e("face_err4", "dataType:" + dataType + "code:" + code);
            ToastUtil.showToast(BaseApplication.mContext, R.string.cloud_play_failure);
            mTimeLineView.setCanScroll(true);
        }
    }

    @Override
    public void handleSDStartVideo(SdRecordDevice device) {
        if (isPause) return;
        if (mobilePlayNotifyPre.checkIsMobileNet()) {//连接流量提示。
            mobilePlayNotifyPre.countTime3sShowNotify();// 延迟显示流量提示
        }
        cancelLoading();
        hasRecordPlaying = true;
        videoPresenter.setSDRecordData(device);
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }

    @Override
    public void showFreeCloudGetState(int state, long expireTime, int trialDays) {

    }

    @Override
    public void setFreeServiceSuccess() {

    }

    @Override
    public void showSDStateDetail(BaseCmdResponse response) {

    }

    @Override
    public void showSDState(GetSdcStatusResponse response) {
        // A null response means the card status could not be read and shows a toast.
        if (isPause) return;
        if (response != null) {
            mTotalSdSize = response.getSdSize();
            mFreeSdSize = response.getSdFree();
            // Total size 0 is taken as "no card": sdState becomes NO_SD and the no-SD panel
            // replaces the video area.
            if (mTotalSdSize == 0) {
                sdState = NO_SD;
                cancelLoading();
                removeTimelineView();
                showNoSD();
            } else {
                sdState = HAS_SD;
                setExtraAlpha(1f, true);
                // Removed before adding so only one timeline layout is ever attached to the player
                // layout.
                removeTimelineView();
                addTimelineView();
                // setTime, then formatCalender, then the request, so the date fields are filled
                // before the record list is requested.
                setTime();
                formatCalender();
                if (device != null) {
                    // IPC devices use the request without a channel; all other types pass it.
                    switch (device.getDeviceType()) {
                        case IPC:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay);
                            break;

                        default:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                            break;
                    }
                }
            }
        } else {
            cancelLoading();
            ToastUtil.showToast(VelravikApplication.get(), R.string.get_sd_information_fail);
        }
    }

    void showNoSD() {
        noSdRl.setVisibility(View.VISIBLE);
        cloudSDVideoRl.setVisibility(View.GONE);
    }

    void setExtraAlpha(float alpha, boolean clickable) {
    }

    /**
     * When no start time was chosen, sets the date to today and starts the clock; otherwise it
     * keeps the date already chosen. Either way the timeline gets the current day.
     */
    private void setTime() {
        updateTime = true;
        if (mStartTime == SRC_NO_START_TIME) {
            Calendar calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            // Calendar months are 0-based, so 1 is added to match mMonth.
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            setTime(System.currentTimeMillis());
        }
        mTimeLineView.setDate(mYear, mMonth, mDay);
    }

    /**
     * Shows the given time in the clock view and schedules the next UPDATE_TIME tick after 1000
     * ms.
     */
    private void setTime(long time) {
        String dateTime = DateUtil.getDateTime(time, "yyyy-MM-dd  HH:mm:ss");
        videoTime.setText(dateTime);
        DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), time);
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
    }

    /**
     * Called by each tick with the timeline's time; the parsed value becomes currentTimeStamp,
     * which onResume uses as its resume point.
     */
    private void setTime(String time) {
        videoTime.setText(time);
        // Single-space pattern; a string that does not match fails to parse and leaves
        // currentTimeStamp unchanged.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long mTime = format.parse(time).getTime();
            currentTimeStamp = mTime;
            DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), mTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Rescheduled even after a parse failure, so the loop only stops when updateTime is
        // cleared.
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
    }

    /**
     * Builds the date button's two labels with zero padding. Example: mDay 5, mMonth 3 gives "05/"
     * and "03".
     */
    private void formatCalender() {
        String dayString = "", monthString = "";
        dayString = String.valueOf(mDay) + "/";
        if (mDay < 10) {
            dayString = "0" + dayString;
        }
        monthString = String.valueOf(mMonth);
        if (mMonth < 10) {
            monthString = "0" + monthString;
        }
        // The button exists only after addTimelineView has run.
        if (mDataTextView != null) {
            mDataTextView.setLeft_text(dayString);
            mDataTextView.setRight_text(monthString);
        }
    }

    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo) {
        if (isPause) return;
        // Stored first so onResume and showNotifyView can see the state even when nothing is
        // drawn.
        cloudDetailState = cloudInfo.getCloudState();
        switch (cloudDetailState) {
            // Only the owner sees the purchase or renewal prompt; shared users just lose the
            // loading indicator.
            case NOT_OPEN:
                cancelLoading();
                if (DeviceHelper.isMyDevice(device)) {
                    showNoCloud();
                }
                break;
            case HAS_EXPIRED:
                cancelLoading();
                if (DeviceHelper.isMyDevice(device)) {
                    showCloudExpire();
                }
                break;
            // In cloud mode the owner gets a delayed near-expiry notice and the available days are
            // queried. There is no break, so the case continues into OPENED_NORMAL.
            case NEAR_EXPIRE:
                switch (dataType) {
                    case CLOUD:
                        if (DeviceHelper.isMyDevice(device)) {
                            showAlertCloudView(cloudInfo);
                        }
                        int cycleDays = cloudInfo.getCloudInfo().getCycleDays();
                        queryCloudRecordExistedState(cycleDays);//开启一条线程去查询属于哪一天拥有录像
                        break;
                }
            case OPENED_NORMAL:
                if (noCloudStub != null) {
                    noCloudStub.setVisibility(View.GONE);
                }
                setExtraAlpha(1f, true);
                // Cloud mode builds the timeline and asks for the day's records using the service
                // cycle length and creation time; single-clip mode asks for player info from the
                // push message.
                switch (dataType) {
                    case CLOUD:
                        removeTimelineView();
                        addTimelineView();
                        setTime();
                        formatCalender();
                        int cycleDays = cloudInfo.getCloudInfo().getCycleDays();
                        // The last argument is true when the service records only on alerts.
                        cloudAndSDPresenter.getCloudRecordList(mYear, mMonth, mDay, channel,
                                cycleDays, cloudInfo.getCloudInfo().getCreateTime(), cloudInfo
                                        .getCloudInfo().getServiceRecordType() ==
                                        ServiceRecordType.ALERT_RECORD);
                        queryCloudRecordExistedState(cycleDays);//开启一条线程去查询属于哪一天拥有录像
                        break;
                    case CLOUD_SINGLE:
                        cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg, 0);
                        break;
                }
                break;
            case NOT_SUPPORT:
                cancelLoading();
                break;
        }
    }

    /**
     * Shows the near-expiry notice after 2000 ms under the top bar, only if the activity still
     * exists and no notice was made before.
     */
    void showAlertCloudView(final DeviceCloudInfo info) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (notifyCloudView == null && getActivity() != null) {
                    notifyCloudView = CloudHelper.getAlertCrouton(getActivity(), info,
                            device, R.id.rl_video_top, false);
                    notifyCloudView.show();
                }
            }
        }, 2000);
    }

    /**
     * Reuses the not-open stub with the expired text; its button loads cloud info (cache first)
     * and opens the renewal page. Errors are ignored.
     */
    private void showCloudExpire() {
        noCloudStub.setVisibility(View.VISIBLE);
        buyCloud = noCloudStub.findViewById(R.id.cloud_go_to_open);
        cloudTip = noCloudStub.findViewById(R.id.cloud_not_open);
        cloudTip.setText(R.string.cloud_expire_tip);
        buyCloud.setText(R.string.cloud);
        buyCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<DeviceCloudInfo>() {
                            @Override
                            public void call(DeviceCloudInfo deviceCloudInfo) {
                                OrderDetailWebViewActivity.startActivityForUpdateService
                                        (getActivity(), deviceCloudInfo.getCloudInfo(), device
                                                .getAlias(),
                                                ClassCodeUtil.convertClassCode(device
                                                        .getDeviceType()), false, 0);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        });
    }

    /**
     * Purchase dialog for the owner. The NVR section is hidden for other devices, and the
     * assurance option is wired only when the assurance service state is HAS_SERVICE or
     * GET_SUCCESS.
     */
    private void showNoCloud() {
        final CloudPurchaseDialog dialog = new CloudPurchaseDialog(getActivity());
        if (!DeviceHelper.isDvrOrNvr(device)) {
            dialog.hideNvrSecurityView();
        }
        if (device.getServState() == AssuranceServState.HAS_SERVICE || device.getServState() ==
                AssuranceServState.GET_SUCCESS) {
            dialog.setOnAssuranceClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking assurance builds the timeline and asks for a cloud list with cycle
                    // 1, creation time 0 and no alert-only filter.
                    removeTimelineView();
                    addTimelineView();
                    setTime();
                    formatCalender();
                    noCloudStub.setVisibility(View.GONE);
                    cloudAndSDPresenter.getCloudRecordList(mYear, mMonth, mDay, channel, 1, 0,
                            false);
                    dialog.cancel();
                    isAssuranceService = true;
                }
            });
        }
        dialog.setOnCloudClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first product type of the device to choose the service type, so the
                // device needs at least one.
                OrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id,
                        DeviceHelper.getServiceType(device.getProductTypes().get(0)), device
                                .getAlias(), ClassCodeUtil.convertClassCode(device
                                .getDeviceType()), false, 0);
                dialog.cancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // In single-clip mode closing the dialog also closes the activity, since there is
                // nothing to play.
                if (VideoDataType.CLOUD_SINGLE == dataType && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showTimelineValue(ArrayList<CloudRecordInfo> recordInfoList) {
        if (dataType == VideoDataType.CLOUD_SINGLE) {
            if (recordInfoList != null && recordInfoList.size() > 0) {
                CloudRecordInfo cloudRecordInfo = recordInfoList.get(recordInfoList.size() - 1);
                singleCloudEndTime = cloudRecordInfo.getStartTime() + cloudRecordInfo.getTimeLen();
            }
            return;
        }
        // null is a failed query (toast); an empty list shows the no-record tip and dims the extra
        // controls.
        if (recordInfoList != null) {
            if (recordInfoList.size() == 0) {
                cancelLoading();
                setExtraAlpha(0.2f, false);
                switch (dataType) {
                    case CLOUD:
                        noRecordTip.setVisibility(View.VISIBLE);
                        break;
                    case DISK:
                        noRecordTip.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                noRecordTip.setVisibility(View.GONE);
            }
            // Starts the clock loop right away, then loads the list into the timeline and unlocks
            // it.
            updateTime = true;
            mHandler.sendEmptyMessage(UPDATE_TIME);
            mTimeLineView.setDate(mYear, mMonth, mDay);
            // The last flag tells the timeline the list is cloud data rather than SD data.
            mTimeLineView.setRecordInfoList(recordInfoList, 0L, dataType == VideoDataType.CLOUD);
            mTimeLineView.setCanScroll(true);
            mTimeLineView.scrollToTime(1L);
        } else {
            cancelLoading();
            ToastUtil.showToast(VelravikApplication.get(), R.string.get_sd_information_fail);
        }
        formatCalender();
    }

    @Override
    public void selectDateTime(long time) {
        updateTime = false;
        mStartTime = time;
        formatCalender();
        setTime(mStartTime);
        if (mTimeLineView != null) {
            mTimeLineView.scrollToTime(0L);
            mTimeLineView.setDate(mYear, mMonth, mDay);
        }
        switch (dataType) {
            case CLOUD:
                cloudAndSDPresenter.getCloudRecordList(mYear, mMonth, mDay, channel, 1, 0,
                        false);
                break;
            case DISK:
                cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                break;
        }
    }

    @Override
    public void showRecording(String time, String filePath) {
        if (tvRecordTime.getVisibility() != View.VISIBLE)
            tvRecordTime.setVisibility(View.VISIBLE);
        if (tvLandRecordTime.getVisibility() != View.VISIBLE)
            tvLandRecordTime.setVisibility(View.VISIBLE);
        tvRecordTime.setText(time);
        tvLandRecordTime.setText(time);
    }

    @Override
    public void showRecordStop(String time, String filePath) {
        recordPath = filePath;
        if (tvRecordTime.getVisibility() == View.VISIBLE)
            tvRecordTime.setVisibility(View.GONE);
        if (tvLandRecordTime.getVisibility() == View.VISIBLE)
            tvLandRecordTime.setVisibility(View.GONE);
        if (audioStartByRecord)
            videoPresenter.stopAudio();
        audioStartByRecord = false;
        if (isClickRecord) {
            isClickRecord = false;
            showScreenShotPerview(filePath, true);
        }
        setRecording(false);
    }

    @Override
    public void showCaptureSuccess(String filepath) {

    }

    @Override
    public void updateTrafficData(String traffic) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void showWatcherCountView(int count, String[] userIds) {
    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showCaptureState(MediaState state, String filepath) {

    }

    /**
     * Returns null when filePath is null; otherwise it asks FileUtils for the ".mp4" thumbnail
     * path under the current account name.
     */
    private String getRecordThumbPath(String filePath) {
        String accountName = UserCache.getCache().getUser().getUserAccountName();
        String fileThumbPath = null;
        if (filePath != null) {
            fileThumbPath = FileUtils.getRecordFileThumbPath(accountName, filePath, ".mp4");
        }
        return fileThumbPath;
    }


    /**
     * show a screen shot perview in corner
     */
    private void showScreenShotPerview(final String filePath, final boolean isRecord) {
        // Runs after 300 ms. Cancelling the old fade makes its end listener hide the view, so the
        // view then counts as not shown and fades in over 100 ms before the new image loads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgRecord.setVisibility(isRecord ? View.VISIBLE : View.GONE);
                if (alpha != null) {
                    alpha.cancel();
                }
                if (!screenshotRl.isShown()) {
                    screenshotRl.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(screenshotRl, "alpha", 0f, 1f).setDuration(100).start();
                }
                // Glide shows the default picture while loading and on error, cross-fading in over
                // 400 ms.
                Glide.with(getContext()).asBitmap().load("file://" + filePath)
                        .apply(new RequestOptions()
                                .error(R.drawable.temp_defalt_screenshot)
                                .placeholder(R.drawable.temp_defalt_screenshot))
                        .transition(BitmapTransitionOptions.withCrossFade(400))
                        .into(ivScreenShotPerview);
                // Starts the automatic hide: 3 s of waiting, then a 500 ms fade.
                dismissThumbnail(screenshotRl);
            }
        }, 300);
    }

    /**
     * Stores the animator in alpha so later captures can cancel it.
     */
    public void dismissThumbnail(final View mScreenV) {
        alpha = ObjectAnimator.ofFloat(mScreenV, "alpha", 1f, 0f).setDuration(500);
        alpha.setStartDelay(3000);
        alpha.start();

        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //nothing
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On Android, cancel() also ends the animator, so this runs on cancel as well and
                // hides the view either way.
                mScreenV.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //nothing
            }
        });
    }

    /**
     * Cancelling the fade fires its end listener, which hides the preview at once without the
     * fade.
     */
    public void dismissThumbnailWithNoAnim() {
        if (alpha != null) {
            alpha.cancel();
        }
    }

    /**
     * open the captured image in the gallery or play the recorded video
     */
    @OnClick(R.id.iv_screenshot_preview)
    void onClickShotImage() {
        // A screenshot is added to the front of the shared media list and the gallery opens at its
        // index; otherwise the recorded file opens in the local player.
        if (isCapture) {
            // The shared list is created on first use.
            if (VelravikApplication.cachedMedias == null) {
                VelravikApplication.cachedMedias = new LinkedList<Media>();
            }
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            VelravikApplication.cachedMedias.addFirst(media);
            Intent intent = new Intent(getContext(), GalleryExplore.class);
            intent.putExtra("currentPlayingIndex", VelravikApplication.cachedMedias.indexOf(media));
            getActivity().startActivity(intent);
        } else {
            LocalRecordVideoActivity.startActivity(getContext(), device_id, recordPath);
        }
        // Any tap hides the preview right away.
        screenshotRl.setVisibility(View.GONE);
        screenshotRl.clearAnimation();
    }

    @OnClick({R.id.btn_screenshot_bg, R.id.btn_land_screenshot_bg})
    public void onClickScreenShot(View view) {
        // Only requests the capture; the file path arrives later through onCaptureBroadcastBack,
        // which shows the preview.
        isCapture = true;
        videoPresenter.capture();
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
    }

    @OnClick({R.id.btn_record_bg, R.id.btn_land_record_bg})
    public void onClickRecord(View view) {
        isCapture = false;
        isClickRecord = true;
        videoPresenter.clickRecord();
        // Flips the button look; it is set from the old isRecording value, not from what the
        // presenter reports.
        if (isRecording)
            setRecording(false);
        else
            setRecording(true);
        // When audio is off it is started so the recording has sound, but isSilence is set so
        // playback stays muted; audioStartByRecord makes showRecordStop turn it off again.
        if (audioState != MediaState.RUNNING) {
            videoPresenter.startAudio();
            isSilence = true; //开始录制视频并同步录制声音
            audioStartByRecord = true;
        }
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
    }

    /**
     * Switches both record buttons between the pressed and normal look and the stop and record
     * icons.
     */
    private void setRecording(boolean Recording) {
        isRecording = Recording;
        if (isRecording) {
            btnRecord.setBackgroundResource(R.drawable.btn_big_video_control_press);
            btnLandRecord.setBackgroundResource(R.drawable.btn_big_video_control_press);
            iconRecord.setImageResource(R.drawable.icon_stop);
            landIconRecord.setImageResource(R.drawable.icon_stop);
        } else {
            btnRecord.setBackgroundResource(R.drawable.btn_big_video_control_normal);
            btnLandRecord.setBackgroundResource(R.drawable.btn_big_video_control_normal);
            iconRecord.setImageResource(R.drawable.icon_record);
            landIconRecord.setImageResource(R.drawable.icon_record);
        }
    }

    @OnClick(R.id.back_btn)
    void onClickBack() {
        mActivity.onBackPressed();
    }

    @OnClick({R.id.btn_mute_bg, R.id.btn_land_mute_bg})
    void onClickMute() {
        // While recording, mute only flips silence so audio keeps feeding the recording; otherwise
        // the presenter toggles audio itself.
        if (isRecording) {
            setSilence(!isSilence);
        } else {
            this.isSilence = false;
            videoPresenter.clickAudio();
        }
    }

    @OnClick(R.id.btn_fullscreen_bg)
    void onClickFullScreen() {
        // Full screen is landscape; onConfigurationChanged then rearranges the layout.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout has to be rearranged first, because resizePlayer reads the updated
        // mOrientation.
        setOrientationChanged(newConfig.orientation);
        resizePlayer();
    }

    /**
     * Acts only when the orientation really changed. Landscape hides the top and bottom bars,
     * moves the player up by 90dp and turns the timeline horizontal; portrait reverses this. The
     * preview corner margins change too.
     */
    private void setOrientationChanged(int orientation) {
        isLandDisappear = false;
        if (orientation != mOrientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rlVideoTop.setVisibility(View.GONE);
                rlVideoBottom2.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        videoPlayerPluginLayout.getLayoutParams();
                layoutParams.topMargin = DensityConverter.dp2px(getContext(), -90);
                videoPlayerPluginLayout.setLayoutParams(layoutParams);
                // The timeline turns horizontal only when its layout exists and is visible.
                if (mTimeLineLayout != null && mTimeLineLayout.getVisibility() == View.VISIBLE) {
                    mTimeLineView.horizontal();
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        screenshotRl.getLayoutParams();
                params.bottomMargin = DensityConverter.dp2px(getContext(), 90);
                params.rightMargin = DensityConverter.dp2px(getContext(), 100);
                screenshotRl.setLayoutParams(params);
                screenshotRl.setVisibility(screenshotRl
                        .getVisibility());//对其自身重新设置一下可见state ，以使设置参数生效

            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏下显示上下状态条
                rlVideoTop.setVisibility(View.VISIBLE);
                rlVideoBottom2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        videoPlayerPluginLayout.getLayoutParams();
                layoutParams.topMargin = DensityConverter.dp2px(getContext(), 30);
                videoPlayerPluginLayout.setLayoutParams(layoutParams);
                // 面板从横屏跳转过来，面板确实是隐藏的。
                if (mTimeLineLayout != null) {
                    mTimeLineView.vertical();
                    // Shows the timeline again only when video is running, since landscape taps
                    // may have hidden it.
                    if (videoState == MediaState.RUNNING)
                        mTimeLineLayout.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        screenshotRl.getLayoutParams();
                params.bottomMargin = DensityConverter.dp2px(getContext(), 20);
                params.rightMargin = DensityConverter.dp2px(getContext(), 20);
                screenshotRl.setLayoutParams(params);
                screenshotRl.setVisibility(screenshotRl
                        .getVisibility());//对其自身重新设置一下可见state ，以使设置参数生效
            }

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tvMobileTip.setTextSize(14);
            } else {
                tvMobileTip.setTextSize(11);
            }
            // Updated before the two control methods, which read mOrientation.
            mOrientation = orientation;
            controlLandTitleBarShowState();
            controlLandVideoCmdShowState();
        }
    }

    private void controlLandTitleBarShowState() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            rlLandTitleBar.setVisibility(View.GONE);
        } else {
            rlLandTitleBar.setVisibility(View.VISIBLE);
        }
    }

    private void controlLandVideoCmdShowState() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            rlLandVideoCmd.setVisibility(View.GONE);
        } else {
            rlLandVideoCmd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Landscape uses the screen's own ratio (e.g. 1920×1080 gives about 1.78); portrait always
     * uses 16:9 at full screen width.
     */
    private void resizePlayer() {
        WindowManager wm = (WindowManager) BaseApplication.mContext.getSystemService(Context
                .WINDOW_SERVICE);
        Point sizePoint = new Point();
        Display display = wm.getDefaultDisplay();
        display.getSize(sizePoint);

        int screenWidth = sizePoint.x;
        int screenHight = sizePoint.y;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoPresenter.resize(screenWidth, (float) screenWidth / screenHight);
        } else {
            videoPresenter.resize(screenWidth, 16.0f / 9.0f);
        }
    }

    /**
     * Inflates a fresh timeline each call and adds it with the bottom-aligned params. Callers run
     * removeTimelineView first so only one copy is attached.
     */
    void addTimelineView() {
        if (mTimeLineLayoutLandscapeParams == null) {
            mTimeLineLayoutLandscapeParams = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, DensityConverter.dp2px(getContext(), 90));
            mTimeLineLayoutLandscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (mTimeLineLayoutPortraitParams == null) {
            mTimeLineLayoutPortraitParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, DensityConverter.dp2px(getContext(), 90));
            mTimeLineLayoutPortraitParams.gravity = Gravity.BOTTOM;
        }
        mTimeLineLayout = View.inflate(getContext(), R.layout.velravik_timeline_ide, null);
        mTimeLineView = mTimeLineLayout.findViewById(R.id.time_line);
        mDataTextView = mTimeLineLayout.findViewById(R.id.btn_date_pick);
        mTimeLineView.setOnControllListener(this);
        // Matches the timeline direction to the orientation at the moment of inflation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTimeLineView.horizontal();
        } else {
            mTimeLineView.vertical();
        }
        videoPlayerPluginLayout.addView(mTimeLineLayout, mTimeLineLayoutLandscapeParams);
        mSelectDateRecyclerView = mTimeLineLayout.findViewById(R.id
                .recyclerview_select_date);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectDateRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The date button toggles the horizontal day picker.
        mDataTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectDateRecyclerView.getVisibility() == View.VISIBLE) {
                    retractDateSelector();
                    return;
                }
                expandDateSelector();
            }
        });
        mSelectDateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // SD mode only: when scrolling stops at the first day, at least 3000 ms after the
                // last load, and fewer than 365 days are listed, 60 older days are added to the
                // front. Example: 60 days listed, scrolled to the start, so 120.
                if (dataType == VideoDataType.DISK && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        mCalendarAdapter != null) {
                    long time = System.currentTimeMillis();
                    if (time - mLastLoadMoreTime >= 3000) {
                        int totalItemCount = mCalendarAdapter.getItemCount();
                        if (mLinearLayoutManager.findFirstVisibleItemPosition() == 0 &&
                                totalItemCount < 365) {
                            querySDRecordExistedState(60, true);
                            mLastLoadMoreTime = time;
                        }
                    }
                }
            }
        });
    }

    /**
     * Detaches only when attached; the field keeps pointing at the old views until the next
     * addTimelineView.
     */
    void removeTimelineView() {
        if (mTimeLineLayout != null && mTimeLineLayout.getParent() != null) {
            videoPlayerPluginLayout.removeView(mTimeLineLayout);
        }
    }

    /**
     * Ignored while paused. Otherwise asks for player info at the selected day's date value plus
     * startTime, and locks the timeline until showVideoState or a failure unlocks it.
     */
    @Override
    public void onPlayVideo(final long startTime, final long lastTime, long nextTime, final
    boolean byHand, final int isClips, final long MsgCreateTime) {
        if (isPause) {
            return;
        }
        // Loading shows on a jump of more than 2 minutes (120,000 ms) or a hand drag. Example:
        // startTime 60,000 ms after lastTime with no drag, so no loading.
        needShowLoading = Math.abs(startTime - lastTime) > 2 * 60 * 1000 || byHand;
        switch (dataType) {
            case CLOUD:
                mStartTime = startTime;
                // mStartTime is updated only in cloud mode.
                cloudAndSDPresenter.getCloudPlayerInfo(DateUtil.formatDate(mYear, mMonth, mDay) + startTime, channel);
                break;
            case DISK:
                cloudAndSDPresenter.getSDPlayerInfo(DateUtil.formatDate(mYear, mMonth, mDay) +
                        startTime, channel);
                break;
        }
        mTimeLineView.setCanScroll(false);
    }

    @Override
    public void onStopVideo(final long startTime, final long nextTime, final boolean byHand) {
        if (isPause) {
            return;
        }
        needShowLoading = false;
        // Drawing black between segments uses the same 2-minute or by-hand rule as loading in
        // onPlayVideo.
        final boolean needDrawBlack = Math.abs(startTime - nextTime) > 2 * 60 * 1000 || byHand;
        // Runs on the main looper. It only acts after a record has played: it ends any local
        // recording, stops the video and turns audio off, marking it for restart on the next
        // RUNNING.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasRecordPlaying) {
                    videoPresenter.stopRecord();
                    videoPresenter.stopVideo(false, needDrawBlack);
                    if (audioState == MediaState.RUNNING) {
                        needToStart = true;
                        videoPresenter.stopAudio();
                    }
                }
            }
        });
    }

    @Override
    public void onOutOfLimit() {

    }

    private void retractDateSelector() {
        // Slides the picker right by its own width over 200 ms and hides it.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        mSelectDateRecyclerView.startAnimation(animation);
        mSelectDateRecyclerView.setVisibility(View.GONE);
    }

    private void expandDateSelector() {
        // The date list is queried only the first time the picker opens: 60 days for SD, 30 for
        // cloud, and again whenever a newly added timeline's picker has no adapter yet.
        if (mCalendarAdapter == null || mSelectDateRecyclerView.getAdapter() == null) {
            if (dataType == VideoDataType.DISK) { // 本地SD卡录像
                querySDRecordExistedState(60, false);
            } else if (dataType == VideoDataType.CLOUD) {// 云录像
                queryCloudRecordExistedState(30);
            }
        }
        // Slides the picker in from the right over 200 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        mSelectDateRecyclerView.startAnimation(animation);
        mSelectDateRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Index of the last day before a shared user's cloud-watch permission time; -1 when none. Both
     * day queries reset it and the result callbacks read it, making those days unselectable.
     */
    int limitPos;

    /**
     * 获取SD卡录像日期信息，查询60天的
     */
    private void querySDRecordExistedState(final int days, final boolean append) {
        // Builds `days` midnight-aligned entries. The first load ends today; append mode covers
        // the `days` days just before the earliest listed day. Every entry starts selectable, and
        // per-day SD status is applied when the device supports it.
        if (days <= 0) {
            return;
        }
        long milliSecondsOfOneDay = TimeUnit.DAYS.toMillis(1);
        final List<WrapDate> wrapDateList = new ArrayList<>(days);

        limitPos = -1;

        long startTime, endTime;
        if (!append || mCalendarAdapter == null || mCalendarAdapter.getWrapDates() == null ||
                mCalendarAdapter.getWrapDates().size() == 0) {  // 首次初始化
            // Example: days 60 starts at midnight of 59 days ago, so the list ends with today;
            // endTime is 60 days after startTime.
            long beforeDays = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days - 1);
            startTime = TimeDateUtils.getZeroMomentOfThisDay(beforeDays);
            endTime = startTime + days * milliSecondsOfOneDay;
        } else {
            // Going back `days` days from the current first entry and aligning to midnight gives
            // the block that comes just before it.
            long beforeDays = mCalendarAdapter.getWrapDates().get(0).getDate().getTime()
                    - TimeUnit.DAYS.toMillis(days);
            startTime = TimeDateUtils.getZeroMomentOfThisDay(beforeDays);
            endTime = startTime + days * milliSecondsOfOneDay;
        }

        for (int i = 0; i < days; i++) {
            long date = startTime + i * milliSecondsOfOneDay;
            Device device = DeviceCache.getInstance().getDevice(device_id);
            // Only a shared device with cloud-watch permission limits the days; the permission
            // time is compared with each day's start.
            if (device != null && !DeviceHelper.isMyDevice(device)
                    && DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
                long time = DeviceSharePermissionHelper.getCloudWatchPermissionTime(device);
                if (time > date) {
                    limitPos = i;
                }
            }
            wrapDateList.add(new WrapDate(new Date(date), SelectedState.SELECTABLE));
        }

        // Without period support the plain list is shown with every day selectable.
        if (DeviceFeatureHelper.isSupportCheckSdcardRecordPeriod(device)) {
            GetRecordPeriodRequest request = new GetRecordPeriodRequest(channel, startTime,
                    endTime, milliSecondsOfOneDay);
            Velravik.get().getDeviceSdk().command().getRecordPeriod(device.getCmdDeviceInfo(),
                    request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetRecordPeriodResponse>() {
                        @Override
                        public void call(GetRecordPeriodResponse response) {
                            int[] status = response.getStatus();
                            // Status is applied only when its length matches `days`; a value of 1
                            // marks a day with records. Days up to limitPos stay unselectable.
                            if (status != null && status.length == days) {
                                for (int i = 0; i < days; i++) {
                                    if (i <= limitPos) {
                                        wrapDateList.get(i).setSelectedState(SelectedState.UNSELECTABLE);
                                    } else {
                                        wrapDateList.get(i).setSelectedState(status[i] == 1
                                                ? SelectedState.SELECTABLE : SelectedState.UNSELECTABLE);
                                    }
                                }
                            }
                            // The adapter is filled on success and on error, so the picker always
                            // gets its list.
                            fillCalendarAdapter(wrapDateList, append);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            fillCalendarAdapter(wrapDateList, append);
                        }
                    });
        } else {
            fillCalendarAdapter(wrapDateList, append);
        }
    }

    /**
     * Cloud version of the day query: it always covers `days` days ending today and always
     * replaces the adapter.
     */
    private void queryCloudRecordExistedState(final int days) {
        if (days <= 0) {
            return;
        }
        long beforeDays = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days - 1);
        long startTime = TimeDateUtils.getZeroMomentOfThisDay(beforeDays);
        final List<WrapDate> wrapDateList = new ArrayList<>(days);
        long milliSecondsOfOneDay = TimeUnit.DAYS.toMillis(1);
        limitPos = -1;
        for (int i = 0; i < days; i++) {
            long date = startTime + i * milliSecondsOfOneDay;

            Device device = DeviceCache.getInstance().getDevice(device_id);
            if (device != null && !DeviceHelper.isMyDevice(device)
                    && DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
                long time = DeviceSharePermissionHelper.getCloudWatchPermissionTime(device);
                if (time > date) {
                    limitPos = i;
                }
            }
            wrapDateList.add(new WrapDate(new Date(date), SelectedState.SELECTABLE));
        }

        CloudService.getInstance()
                .getCloudRecordExistedState(666, device_id, channel, startTime, days)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetRecordPeriodResult>() {
                    @Override
                    public void call(GetRecordPeriodResult result) {
                        boolean[] existed = result.getResult();
                        //先判断返回的数组对不对. 在填充数据,不对则直接加载现成框子.
                        if (existed != null && existed.length == days) {
                            for (int i = 0; i < days; i++) {
                                if (i <= limitPos) {
                                    wrapDateList.get(i).setSelectedState(SelectedState.UNSELECTABLE);
                                } else {
                                    wrapDateList.get(i).setSelectedState(existed[i] ? SelectedState
                                            .SELECTABLE : SelectedState.UNSELECTABLE);
                                }
                            }
                        }
                        fillCalendarAdapter(wrapDateList, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fillCalendarAdapter(wrapDateList, false);
                    }
                });
    }

    /**
     * Append prepends the days and scrolls to the last new one, next to where the user was.
     * Otherwise a new adapter is created, the last entry (today) is selected and scrolled to;
     * callers pass non-empty lists since days must be above 0.
     */
    private void fillCalendarAdapter(List<WrapDate> wrapDateList, boolean append) {
        if (append && mCalendarAdapter != null && mCalendarAdapter.getWrapDates() != null) {
            mCalendarAdapter.getWrapDates().addAll(0, wrapDateList);
            mCalendarAdapter.notifyItemRangeInserted(0, wrapDateList.size());
            mLinearLayoutManager.scrollToPosition(wrapDateList.size() - 1);
        } else {
            mCalendarAdapter = new CalendarAdapter(wrapDateList);
            mSelectDateRecyclerView.setAdapter(mCalendarAdapter);
            wrapDateList.get(wrapDateList.size() - 1).setSelectedState(SelectedState.SELECTED);
            mLinearLayoutManager.scrollToPosition(wrapDateList.size() - 1);
        }
        // Set again on each fill so the listener always belongs to the current adapter.
        mCalendarAdapter.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Choosing a day closes the picker, stores the date (month made 1-based), updates
                // the button labels, releases the player and has the presenter load that day.
                retractDateSelector();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                mMonth = calendar.get(Calendar.MONTH) + 1;
                String dayStr;
                String monthStr;
                if (mDay < 10) {
                    dayStr = "0" + mDay;
                } else {
                    dayStr = String.valueOf(mDay);
                }
                if (mMonth < 10) {
                    monthStr = "0" + mMonth;
                } else {
                    monthStr = String.valueOf(mMonth);
                }
                mDataTextView.setLeft_text(dayStr + "/");
                mDataTextView.setRight_text(monthStr);
                videoPresenter.release();
                cloudAndSDPresenter.handleSelectDate(mYear, mMonth, mDay);
                loading();
            }
        });
    }

    @OnClick(R.id.img_cancle_notify)
    void onClickCancleNotify() {
        // Hides the mobile-data notice only when it is visible.
        if (mobileTipRl.getVisibility() == View.VISIBLE) {
            mobileNotifyViewAnim(false);
        }
    }

    /**
     * Bound to the main looper. Each tick reads the timeline's time through setTime(String), which
     * posts the next tick, so the loop runs until updateTime is false or onDestroy removes it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TIME:
                    if (updateTime) {
                        setTime(mTimeLineView.getTime().toString());
                    }
                    break;
            }
        }
    };

    @OnClick(R.id.nocloud_download_btn)
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCaptureBroadcastBack(String path) {
        capturePath = path;
        showScreenShotPerview(path, false);
    }

    @Override
    public void onDoubleClick() {
    }

    @Override
    public void onSingleClick(String from, int screenPos) {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isLandDisappear) {//标识控件显示下一次单击控件隐藏
                isLandDisappear = false;
                switchVideoMenuByAnimation(rlLandTitleBar, true, SCREEN_TOP);
                switchVideoMenuByAnimation(rlLandVideoCmd, true, SCREEN_RIGHT);
                switchVideoMenuByAnimation(mTimeLineLayout, true, SCREEN_BOTTOM);
            } else {//标识控件显示下一次单击控件显示
                isLandDisappear = true;
                switchVideoMenuByAnimation(rlLandTitleBar, false, SCREEN_TOP);
                switchVideoMenuByAnimation(rlLandVideoCmd, false, SCREEN_RIGHT);
                switchVideoMenuByAnimation(mTimeLineLayout, false, SCREEN_BOTTOM);
            }
        } else {
            rlLandVideoCmd.setVisibility(View.GONE);
            rlLandTitleBar.setVisibility(View.GONE);
        }
    }

    protected void switchVideoMenuByAnimation(View view, boolean menuState, int location) {
        AnimationUtil.switchVideoMenuByAnimation(getContext(), view, menuState, location);
    }

    @Override
    public void showNotifyView() {
        if (cloudDetailState != null && (cloudDetailState == CloudDetailState.OPENED_NORMAL ||
                cloudDetailState == CloudDetailState.NEAR_EXPIRE) || mTotalSdSize > 0) {
            if (mobileTipRl.getVisibility() == View.GONE)
                mobileNotifyViewAnim(true);
        }
    }

    @Override
    public void cancelNotifyView() {
        if (mobileTipRl.getVisibility() == View.VISIBLE)
            mobileNotifyViewAnim(false);
    }

    /**
     * Fades in over 100 ms, or fades out over 600 ms and sets GONE when the fade ends.
     */
    private void mobileNotifyViewAnim(boolean show) {
        if (show) {
            mobileTipRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mobileTipRl, "alpha", 0f, 1f).setDuration(100).start();
        } else {
            alphaMobileNotify = ObjectAnimator.ofFloat(mobileTipRl, "alpha", 1f, 0f)
                    .setDuration(600);
            alphaMobileNotify.start();
            alphaMobileNotify.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    //nothing
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mobileTipRl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    //nothing
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    //nothing
                }
            });

        }
    }

}
