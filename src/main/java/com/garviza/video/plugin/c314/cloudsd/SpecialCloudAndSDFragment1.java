/*
 * Plays a device's recorded video, either from cloud storage or from its SD card, with a
 * scrollable timeline and a horizontal row of dates. On resume it asks the main presenter for the
 * SD or cloud state. That callback rebuilds the timeline and date row, and picking a date fetches
 * that day's record list. Timeline play callbacks then request player info, which ends in
 * handleCloudStartVideo or handleSDStartVideo starting the player. A second presenter fetches
 * alert clips and reports through the inner clipsMsgView, which passes the clip back to the main
 * presenter. Shared flags such as isPause, isOpenCloud, isClips and isRecording gate most
 * callbacks, while two Handlers drive a one-second timeline clock and a watch-time ticker for
 * clips played without cloud storage.
 */
package com.garviza.video.plugin.c314.cloudsd;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.cloudsd.presenter.IWarnMsgTimePresenter;
import com.garviza.video.plugin.c314.cloudsd.presenter.SimpleAnimatorListener;
import com.garviza.video.plugin.c314.cloudsd.presenter.WarnMsgTimePresenterImpl;
import com.garviza.video.plugin.c314.cloudsd.view.IWarnMsgTimeView;
import com.garviza.video.plugin.c314.message.MessageNotifyFragment;
import com.garviza.video.plugin.c314.message.widget.RoundImageView;
import com.garviza.video.plugin.c314.setting.carema.DevStatusPresenterImpl;
import com.garviza.video.plugin.c314.setting.carema.DevStatusView;
import com.garviza.video.plugin.c314.widget.VideoQualityPopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetRecordPeriodRequest;
import com.velravik.sdk.device.service.response.GetRecordPeriodResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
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
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.bean.CloudRecordInfo;
import com.zendanor.video.device.cloud_sd.new_calendar.CalendarAdapter;
import com.zendanor.video.device.cloud_sd.new_calendar.OnDateSelectedListener;
import com.zendanor.video.device.cloud_sd.new_calendar.SelectedState;
import com.zendanor.video.device.cloud_sd.new_calendar.TimeDateUtils;
import com.zendanor.video.device.cloud_sd.new_calendar.WrapDate;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.playnotify.presenter.MobilePlayNotifyPreImpl;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.device.presenter.ICloudAndSDPresenter;
import com.zendanor.video.device.presenter.impl.CloudAndSdPresenter;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.device.videotype.BaseVideoFragment;
import com.zendanor.video.device.view.ICloudAndSdView;
import com.zendanor.video.device.view.IWarnMsgView;
import com.zendanor.video.localfile.GalleryExplore;
import com.zendanor.video.message.MsgPicActivity;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.tip.LoadingDialog;
import com.zendanor.video.util.AnimationUtil;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.DensityConverter;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.widget.timeline.TimeLineView;
import com.zendanor.video.widget.timeline.TimePointInfo;
import com.zendanor.video.widget.timeline.callback.OnControllListener;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.zendanor.video.util.ConstantValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the device-status, cloud/SD, timeline-control, mobile-network and warning-time view
 * interfaces, so the presenters, the timeline widget and the network watcher all call back into
 * this one instance and share its fields.
 */
public class SpecialCloudAndSDFragment1 extends BaseVideoFragment implements DevStatusView,ICloudAndSdView,OnControllListener,
        MobilePlayNotifyView, IWarnMsgTimeView{
    /**
     * Channel number sent with every SD record list, SD player, cloud record list and
     * record-period request made in this class.
     */
    int channel = 1;
    /**
     * Static, so they hold the checkboxes from the most recent newInstance call and are shared by
     * every instance of this fragment.
     */
    public static CheckBox btnLeftFrag, btnRightFrag;
    public static LinearLayout cover_linear_layout;
    @BindView(R.id.open_sleep_rl)
    LinearLayout openSleepRl;
    @BindView(R.id.sleep_rl)
    LinearLayout sleepRl;
    @BindView(R.id.layout_sleep)
    RelativeLayout sleepLayout;
    @BindView(R.id.capture_thumb)
    RoundImageView captureThumb;
    @BindView(R.id.capture_thumb_rl)
    RelativeLayout captureThumbRl;
    @BindView(R.id.tv_capture_tip)
    TextView tvCaptureThumb;
    @BindView(R.id.user_face_plugin)
    RelativeLayout userFacePluginLayout;
    @BindView(R.id.cloud_buy)
    TextView cloudBuyTv;
    @BindView(R.id.clips_seekBar)
    AppCompatSeekBar clips_seekBar;
    @BindView(R.id.video_total_time)
    TextView video_total_time;
    @BindView(R.id.video_now_time)
    TextView video_now_time;
    @BindView(R.id.tv_cloud_clips_tip_layout)
    LinearLayout tvCloudClipsTipLayout;

    @BindView(R.id.timeline_double_guide_layout)
    RelativeLayout timelineDoubleGuideRl;
    /**
     * Set only by showCloudInfo; null means no cloud state has arrived yet or the request failed,
     * and both resumeData and showNoCloud branch on that.
     */
    CloudDetailState cloudDetailState;
    /**
     * Cloud service details from showCloudInfo; its create time, record type, cycle days and
     * expire time feed the timeline and the clip rules, so those paths expect showCloudInfo to
     * have run first.
     */
    private DeviceCloudInfo cloudInfos;

    @BindView(R.id.cloud_sd_video_rl)
    RelativeLayout cloudSDVideoRl;

    @BindView(R.id.cloud_watch)
    TextView cloud_watch;

    @BindView(R.id.watch_end_prompt_open)
    RelativeLayout watchEndPromptOpen;

    @BindView(R.id.watch_end_prompt_open_h)
    RelativeLayout watchEndPromptOpenH;

    LoadingDialog loadingDialog;

    /**
     * Creates the dialog on the first call only and reuses it afterwards, so cancelLoading can
     * dismiss the same instance that was shown.
     */
    @Override
    protected void loading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDefault(getActivity(), false);
        }
        loadingDialog.show();
    }

    private boolean isMsgEditing;
    MessageNotifyFragment messageNotifyFragment;
    /**
     * When editing is on, the date-row listener set in fillCalendarAdapter ignores taps. The flag
     * is also pushed to the calendar adapter and to messageNotifyFragment. That fragment is
     * created only for the CLOUD data type, so this method expects to be called for cloud
     * playback.
     */
    public void setMsgEditing(boolean msgEditing){
        isMsgEditing = msgEditing;
        if(mCalendarAdapter != null)
            mCalendarAdapter.setEditingMsg(msgEditing);
        messageNotifyFragment.editDeviceMsg(msgEditing);
    }

    /**
     * Stores the id and data type on the new fragment, but places the two checkboxes in static
     * fields, so a later call replaces them for any instance already on screen.
     */
    public static SpecialCloudAndSDFragment1 newInstance(String devId, VideoDataType type, View leftV, View rightV) {
        SpecialCloudAndSDFragment1 frag = new SpecialCloudAndSDFragment1();
        frag.setDeviceId(devId);
        frag.setDeviceType(type);
        btnLeftFrag = (CheckBox) leftV;
        btnRightFrag = (CheckBox) rightV;
        return frag;
    }

    // 将毫秒数格式化为 mm:ss 或 HH:mm:ss 显示
    private void updateTime(TextView textView, int millisecond) {
        // Integer division drops sub-second parts. For example, 3725000 ms gives 3725 s, so hh=1,
        // mm=2 and ss=5, shown as "01:02:05". 65000 ms has hh=0, so it is shown as "01:05".
        int second = millisecond / 1000;
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String str;
        if (hh != 0) {
            str = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            str = String.format("%02d:%02d", mm, ss);
        }
        textView.setText(str);
    }

    private boolean isOpenStartBef(long pushMsgCreateTime) {
        return true;
    }

    @BindView(R.id.video_player_plugin)
    RelativeLayout videoPlayerPluginLayout;

    @BindView(R.id.layout_mobile_play_control)
    LinearLayout mobilePlayControlLayout;

    @BindView(R.id.icon_land_mute)
    ImageView LSAudio;

    @BindView(R.id.traffic_tv_land)
    TextView LSTrafficTv;

    @BindView(R.id.splayer)
    SPlayer sPlayer;

    @BindView(R.id.btn_control_msg_face)
    ImageView imgMsgFaecControl;

    @BindView(R.id.iv_item_auto)
    ImageView ivAuto;

    @BindView(R.id.lands_title_name)
    TextView landsName;
    /**
     * Set just before a start call reaches the player; onStopVideo stops the recording, video and
     * audio only while this is true.
     */
    boolean hasRecordPlaying;
    private MediaState audioState;
    private MediaState videoState;
    private MediaState clipsVideoState;
    private String clipsDeviceId;

    private String recordPath;
    private String capturePath;
    /**
     * 为了区分对待这种情况：截图完成后的cmd
     */
    private boolean isCapture;
    @BindView(R.id.video_spped_layout)
    LinearLayout speedLayout;

    @BindView(R.id.traffic_tv)
    TextView trafficTv;

    @BindView(R.id.btn_fullscreen)
    ImageView btnFullScreen;

    @BindView(R.id.not_open_rl)
    LinearLayout notOpenRl;

    @BindView(R.id.cloud_not_open_layout)
    RelativeLayout cloudNotOpenRl;

    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;

    @BindView(R.id.tv_land_record_time)
    TextView tvLandRecordTime;

    @BindView(R.id.btn_speed)
    TextView SpeedTv;

    @BindView(R.id.icon_land_speed)
    TextView btnLandSpeed;

    @BindView(R.id.tv_live)
    TextView tvRecord;

    @BindView(R.id.btn_screenshot)
    ImageView btnScreenShot;

    @BindView(R.id.btn_record)
    ImageView btnRecord;

    @BindView(R.id.icon_land_screenshot)
    ImageView btnLandScreenShot;

    @BindView(R.id.icon_land_record)
    ImageView btnLandRecord;

    @BindView(R.id.btn_stop_video)
    ImageView btnStopVideo;
    /**
     * Distinguishes a record stop caused by the user's own click from one caused by a player stop;
     * only the former shows the preview and adds the file to the gallery.
     */
    private boolean isClickRecord;

    @BindView(R.id.nosd_rl)
    RelativeLayout noSdRl;

    @BindView(R.id.timeline_slide_guide_layout)
    RelativeLayout timelineGuideRl;

    @BindView(R.id.rl_portrait_cmd)
    RelativeLayout rlPortraitCmd;
    @BindView(R.id.rl_land_title_bar)
    RelativeLayout rlLandTitleBar;
    @BindView(R.id.rl_land_video_cmd)
    LinearLayout rlLandVideoCmd;

    @BindView(R.id.btn_voice)
    ImageView btnVoice;

    /**
     * The animators are created on first use in showScreenShotPerview and reused on later
     * captures, so each new capture cancels and restarts the same objects.
     */
    private ObjectAnimator firstScale;
    private ObjectAnimator scaleAndTranslation;
    private ObjectAnimator alpha;

    DatePickerDialog mDialog;

    VideoQualityPopupWindow window;

    IWarnMsgTimePresenter warnMsgTimePresenter;

    @BindView(R.id.sd_no_record)
    TextView noRecordTip;

    @BindView(R.id.seekbar_layout)
    LinearLayout seekbar_layout;

    ICloudAndSDPresenter cloudAndSDPresenter;

    ICloudAndSDPresenter clipsCloudAndSDPresenter;

    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;

    private TimeLineView mTimeLineView;
    private View mTimeLineLayout;

    /**
     * Layout params for the timeline, built lazily in addTimelineView and kept for later rebuilds.
     */
    private FrameLayout.LayoutParams mTimeLineLayoutPortraitParams;
    private RelativeLayout.LayoutParams mTimeLineLayoutLandscapeParams;
    private FrameLayout.LayoutParams mCalandarLayoutPortraitParams;
    private RelativeLayout.LayoutParams mCalandarLayoutLandscapeParams;

    private TextView mDataTextView;

    /**
     * Tracks whether the landscape bars are hidden, so onSingleClick knows which way to toggle
     * them; an orientation change resets it to false.
     */
    private boolean isLandDisappear = false;
    private boolean isPortraitDisappear;
    private boolean isPause;
    private boolean isDestroy;
    private boolean isVideoStarted;
    /**
     * Dates on the calendar row are kept one-based in mMonth, unlike java.util.Calendar, so every
     * Calendar read adds one and DatePicker calls subtract one.
     */
    private boolean isNoFirstInCloud;
    //当前时间戳
    long currentTimeStamp;

    private long mLastLoadMoreTime;
    private int mYear;
    private int mMonth;
    private int mDay;
    private CalendarAdapter mCalendarAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mSelectDateRecyclerView;
    private boolean audioStartByRecord;
    /**
     * Mirrors the record toggle; onPause, onClickStopVideo and the clip ticker call onClickRecord
     * while it is true so a recording is ended before playback stops.
     */
    private boolean isRecording;
    /**
     * NO_SD and HAS_SD, below, are the only values assigned to sdState; its initial 0 matches
     * neither, so resumeData takes the full reload path until a state arrives.
     */
    private final int SRC_NO_START_TIME = 0;
    /**
     * True whenever the last reported media state was not RUNNING; the clip ticker advances the
     * watch position only while this is false, so a stalled player does not use up watch time.
     */
    private boolean isVideoStop = true;
    /**
     * True means the play/pause button currently shows "start" and the next click resumes
     * playback; onPlayVideo clears it because the timeline has just started a play.
     */
    private boolean isClickVideoStop = true;
    /**
     * Message codes for UIhandle: START_UI advances the clip watch position once and re-posts
     * itself one second later, while STOP_UI removes the pending tick.
     */
    public static final int START_UI = 2; // 标记UI更新进度
    public static final int STOP_UI = 3; // 标记UI停止
    public static final int UPDATE_UI = 1;
    private long time_len = 0;            //获取当前报警的总时间长度

    public static final int UPDATE_LOADING = 4;

    /**
     * Milliseconds of the current clip that may be watched without cloud storage, set by
     * onWarnMsgNormal; the ticker ends playback when position reaches it.
     */
    private long playable_time_len = 0;          //获取当前可看的时间长度

    private boolean showTraffic = false;

    /**
     * Set once the user accepts playing over mobile data, so later starts in this fragment no
     * longer stop at the mobile-data prompt.
     */
    private boolean alreadyNotifyMobile = false;

    private long lastClickCatureTime = 0;

    /**
     * Current playback speed multiplier (1, 4, 8 or 16), pushed into the shared speed cache on
     * resume and after every speed change; onDestroy restores 1.
     */
    private int speedValue = 1;

    /**
     * isWatchEnd stays true once the clip watch limit is reached, so an orientation change keeps
     * the end prompt in the matching orientation; position counts watched milliseconds in steps of
     * 1000.
     */
    boolean isWatchEnd=false;
    int position=0;
    /**
     * Created without an explicit looper, so it uses the looper of the thread that builds the
     * fragment. For example, with playable_time_len 5000, five ticks while playing raise position
     * to 5000; the sixth tick fails the position check and ends the clip.
     */
    private Handler UIhandle = new Handler() {
        // Only START_UI and STOP_UI are handled; other codes, such as UPDATE_LOADING, are ignored
        // here.
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if (msg.what == START_UI){
                LogUtil.e("zzq","  msg.what == START_UI");
                // 未开通云存储时按可看时长推进告警片段播放进度
                if (isClips&&!isOpenCloud) {
                    // Each tick re-posts itself whether or not the player is running, but position
                    // grows only when isVideoStop is false, so pauses and buffering do not count
                    // as watched time.
                    if (position < playable_time_len) {
                        if (!isVideoStop)  {
                            position +=1000;
                            if (VelravikApplication.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                watchEndPromptOpen.setVisibility(View.GONE);
                            } else {
                                watchEndPromptOpenH.setVisibility(View.GONE);
                            }
                        }
                        isWatchEnd=false;
                        UIhandle.sendEmptyMessageDelayed(START_UI,1000);
                        setVideoCmdBtnEnable(true);
                    } else {
                        isWatchEnd=true;
                        if (isRecording){
                            onClickRecord();
                        }
                        if (VelravikApplication.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            watchEndPromptOpen.setVisibility(View.VISIBLE);
                        } else {
                            watchEndPromptOpenH.setVisibility(View.VISIBLE);
                        }
                        setVideoCmdBtnEnable(false);
                        if (dataType == VideoDataType.CLOUD)videoPresenter.pause();
                        position=0;
                        isClickVideoStop = true;
                        btnStopVideo.setImageResource(R.drawable.icon_start);
                        UIhandle.sendEmptyMessage(STOP_UI);
                    }
                }
            }else if (msg.what == STOP_UI){
                LogUtil.e("zzq","  msg.what == STOP_UI");
                //暂停播放
                removeMessages(START_UI);
            }
        }
    };

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    int WRITE_PERMISSION=0;

    /**
     * Passed to the player's start call to choose whether a loading indicator is shown;
     * onPlayVideo sets it from the jump size and onStopVideo clears it.
     */
    boolean needShowLoading = true;

    /**
     * 写权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for WRITE_PERMISSION are handled; the toast is shown when either of the
        // first two results is granted.
        if (requestCode == WRITE_PERMISSION) {
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) || (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.request_write_and_read_permission));
            }
        }
    }

    /**
     * On API 23 and above, asks for permission only when either the read or the write storage
     * permission is still missing; on older versions, install-time grants apply and nothing is
     * asked.
     */
    private void requestWritePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    ) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION);
            }
        }
    }

    /**
     * The views are bound before initData and initPlayer, because the presenters created there
     * call back into bound views. The message fragment is added only for CLOUD. The speed buttons
     * start hidden and are shown only when non-clip cloud playback starts in resumeData or
     * onPlayVideo.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.e("lll","onCreateView ");
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.special_fragment_cloud_sd1, null);
        ButterKnife.bind(this, contentView);
        initData();
        initPlayer();
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);

        mobilePlayNotifyPre.subscribeNetChange();
        if (dataType == VideoDataType.CLOUD) {
            messageNotifyFragment = MessageNotifyFragment.newInstance(device_id, this, videoPlayerPluginLayout);
            replaceMessageFragment(messageNotifyFragment);
        }
        btnLandSpeed.setVisibility(View.GONE);
        SpeedTv.setVisibility(View.GONE);
        return contentView;
    }

    /**
     * Builds an HTML tip in which the local-files label is coloured, picks the record or the
     * capture wording by isrecord, and appends the click-to-see text before rendering it with
     * Html.fromHtml.
     */
    private void initCaptureText(boolean isrecord){
        String localFile = "<font color=\"#007dff\">" + getString(R.string.localfile) + "</font>";

        String tip1 = getString(R.string.capture_img_save)+" "+ localFile;
        String tip2 = getString(R.string.record_save)+" "+ localFile;
        String tip3 = isrecord?tip2:tip1;
        tip3 += getString(R.string.click_see);

        tvCaptureThumb.setText(Html.fromHtml(tip3));
    }
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e("lll","onStart ");
    }

    /**
     * The command buttons stay disabled until the player reports RUNNING. resumeData runs before
     * isPause is cleared, because its quick-resume path needs to know that the fragment is coming
     * back from onPause; clearing the flag first would force a full reload every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        setVideoCmdBtnEnable(false);
        LogUtil.e("lll","onResume ");
        landsName.setText(VelravikApplication.get().getDeviceName());
        SpeedCloudCache.getInstance().setSpeedValue(speedValue);
        resumeData();
        isPause = false;
        isDestroy = false;
        registerReceiver();
    }
    /**
     * Every state is ignored while paused. Otherwise the rotation lock is set first: portrait for
     * ring devices in cloud mode, and sensor rotation for everything else.
     */
    @Override
    public void showVideoState(String id,MediaState state) {
        LogUtil.e("lll","MediaState : "+state);
        if (isPause) {
            return;
        }
            if (getActivity() != null && (dataType == VideoDataType.CLOUD||dataType == VideoDataType.CLOUD_SINGLE) && DeviceHelper.isRing(DeviceCache.getInstance().getDevice(device_id))) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            clipsVideoState = state;

            // For example, BUFFERING or PAUSED give true and RUNNING gives false; the clip ticker
            // and the play/pause icon both follow this flag.
            isVideoStop = state != MediaState.RUNNING ? true : false;
            Log.e("zzq-cloud", "showVideoState: mediaState = "+state + "; isVideoStop = "+isVideoStop);

            btnStopVideo.setImageResource(isVideoStop ? R.drawable.icon_start :R.drawable.icon_stop_special);
            // Traffic monitoring stops only when the stopped stream belongs to this fragment's
            // device, since id can name another stream.
            if (state == MediaState.STOPPED || state == MediaState.START_FAIL) {
                if (device_id.equals(id)) {
                    videoPresenter.stopMonitorTraffic(device_id);
                }
            }
            LogUtil.e("dwj","showVideoState :  "+state);


            switch (state) {
                // A finished clip jumps straight to the next message time when one was recorded,
                // so consecutive alert clips play back to back; single-record playback closes the
                // activity.
                case END:
                    Log.e("zzq-cloud", "showVideoState END");

                    if (mTimeLineView != null) {
                        mTimeLineView.setCanScroll(true);
                    }
                    if (isClips){
                        //和下一条视频无缝连接
                        Log.e("zzq-cloud", "clipsNextTime  :"+clipsNextTime);
                        if(clipsNextTime != 0){
                            moveToMsgPlay(clipsNextTime);
                        }
                    }
                    if (dataType == VideoDataType.RECORD) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    cloudSDVideoRl.setKeepScreenOn(false);
                    break;
                case STARTED:
                    cloudSDVideoRl.setKeepScreenOn(true);
                    break;
                // For DISK and CLOUD, the timeline is told the stop has completed and becomes
                // scrollable again.
                case IDLE:
                    switch (dataType) {
                        case DISK:
                        case CLOUD:
                            Log.e("zzq-cloud", "showVideoState IDEL and video stop ok");
                            mTimeLineView.showTimeTv();
                            mTimeLineView.videoStopOk();
                            mTimeLineView.setCanScroll(true);
                            break;
                    }
                    cloudSDVideoRl.setKeepScreenOn(false);
                    break;
                // Both failures re-enable timeline scrolling for DISK and CLOUD, because
                // onPlayVideo disabled it while the start was pending; only START_FAIL shows a
                // toast.
                case TIME_OUT:
                case START_FAIL:
                    if (state == MediaState.START_FAIL) {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.video_start_failure);
                    }
                    cloudSDVideoRl.setKeepScreenOn(false);
                    if (dataType == VideoDataType.CLOUD||dataType == VideoDataType.DISK) {
                        mTimeLineView.setCanScroll(true);
                    }
                    break;
                // The success event reports the milliseconds since the play action time stored in
                // the application, with the cloud or SD event code chosen by data type.
                case RUNNING:
                    mobilePlayControlLayout.setVisibility(View.GONE);
                    isVideoStarted = true;
                    //上报播放事件："1002" 云视频，"1003" SD卡视频
                    if (dataType == VideoDataType.CLOUD || dataType == VideoDataType.CLOUD_SINGLE) {
                        long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
                        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_CLOUD_VIDEO, 0, timecost,"0");
                    } else if (dataType == VideoDataType.DISK) {
                        long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventSdActionTime();
                        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_SD_VIDEO, 0, timecost,"0");
                    }
                    videoState = MediaState.RUNNING;
                    btnStopVideo.setVisibility(View.VISIBLE);

                    rlPortraitCmd.setVisibility(mOrientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                    setVideoCmdBtnEnable(true);
                    switch (dataType) {
                        case DISK:
                        case CLOUD:
                            // needToStart is set by onStopVideo when audio was on before a stop,
                            // so audio is started again once the next video is running.
                            if (needToStart) {
                                videoPresenter.startAudio();
                                needToStart = false;
                            }
                            mTimeLineView.hideTimeTv();
                            mTimeLineView.videoPlayOk();
                            if (!isClips){
                                mTimeLineView.startScroll(true);
                            } else {
                                mTimeLineView.startScroll(false);
                            }

                            mTimeLineView.setCanScroll(true);

                            // The watch-time ticker runs only for a clip of an alert message
                            // played while cloud storage is not open; with open cloud storage,
                            // clips play without a limit.
                            if (pushMsg != null && dataType == VideoDataType.CLOUD && isClips && !isOpenCloud) {
                                // Starts the one-second ticker that limits how
                                // long a clip can be watched without cloud storage.
                                UIhandle.sendEmptyMessage(START_UI);
                            }
                            break;
                    }
                    break;
            }
    }

    /**
     * Shown only when auto-play over mobile data is not saved for this device. In portrait it
     * takes the full width at a 16:9 height, for example 1080 px wide gives 1080/1.777… = 607 px
     * high; in landscape it fills the parent.
     */
    private void initMobilePlayControlLayout() {
        if (!FileUtils.getAutoPlay(device_id)) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams layoutParams = mobilePlayControlLayout.getLayoutParams();
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / PLAYER_RATIO);
                mobilePlayControlLayout.setLayoutParams(layoutParams);
                mobilePlayControlLayout.setVisibility(View.VISIBLE);
            } else {
                ViewGroup.LayoutParams layoutParams = mobilePlayControlLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mobilePlayControlLayout.setLayoutParams(layoutParams);
                mobilePlayControlLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showVideoPlayRunning() {
        videoPresenter.startMonitorTraffic(device_id);
    }


    /**
     * 设置视频操作按钮是否可用
     */
    private void setVideoCmdBtnEnable(boolean enable) {
        btnVoice.setEnabled(enable);
        LSAudio.setEnabled(enable);
        btnScreenShot.setEnabled(enable);
        btnLandScreenShot.setEnabled(enable);
        btnRecord.setEnabled(enable);
        btnLandRecord.setEnabled(enable);
        btnFullScreen.setEnabled(enable);
        btnStopVideo.setEnabled(enable);
    }


    private boolean isSilence;


    @Override
    public void showVideoPlayFailed() {
    }

    @Override
    public void showRecordVideoPlayEnd() {
    }

    /**
     * Branches on the position of the state within MediaState rather than on named constants, so
     * reordering that enum would change which branch runs. In the running branches, isSilence is
     * applied again, so audio started muted by recording keeps the "off" icon.
     */
    @Override
    public void showAudioState(MediaState state) {
        int src_id_portrait = R.drawable.icon_sound_off;
        int src_id_land = R.drawable.icon_sound_off;

        switch (state.ordinal()) {
            case 8:
                ToastUtil.showToast(VelravikApplication.get(), R.string.audio_start_failure);
                audioState = MediaState.IDLE;
                btnVoice.setImageResource(src_id_portrait);
                LSAudio.setImageResource(src_id_land);
                break;
            case 1:
            case 2:
            case 3:
                audioState = MediaState.RUNNING;
                src_id_portrait = R.drawable.icon_sound_on;
                src_id_land = R.drawable.icon_sound_on;
                setSilence(isSilence);
                if (isSilence) {
                    src_id_portrait = R.drawable.icon_sound_off;
                    src_id_land = R.drawable.icon_sound_off;
                }
                btnVoice.setImageResource(src_id_portrait);
                LSAudio.setImageResource(src_id_land);
                break;
            default:
                audioState = MediaState.IDLE;
                btnVoice.setImageResource(src_id_portrait);
                LSAudio.setImageResource(src_id_land);
                break;
        }
    }

    /**
     * Stores the flag, forwards it to the player, and shows the "on" icon only when sound is not
     * muted and audio is actually running; every other combination shows "off".
     */
    void setSilence(boolean isSilence) {
        this.isSilence = isSilence;
        videoPresenter.setIsSilence(isSilence);
        int src_id_portrait = R.drawable.icon_sound_off;
        int src_id_land = R.drawable.icon_sound_off;
        if (!isSilence) {
            if (audioState == MediaState.RUNNING) {
                src_id_portrait = R.drawable.icon_sound_on;
                src_id_land = R.drawable.icon_sound_on;
            }
        }

        btnVoice.setImageResource(src_id_portrait);
        LSAudio.setImageResource(src_id_land);
    }

    /**
     * leaveTime is recorded here for resumeData's ten-minute window. The timeline scroll stops
     * first, and a running recording is ended through onClickRecord before the player is released,
     * so the file is finished and the button states reset. The speed cache is reset because the
     * fragment is leaving.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("lll","onPause ");
        isPause = true;
        leaveTime = System.currentTimeMillis();
        if (mTimeLineView != null) {
            mTimeLineView.stopScroll(103);
        }
        LogUtil.e("lll","device_id"+device_id);
        if (videoPresenter != null) {
            if(isRecording) {
                onClickRecord();
            }
            videoPresenter.release();
        }
        unRegisterReceiver();
        SpeedCloudCache.getInstance().reSet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("lll","onDestroy ");
        if (mTimeLineView != null) {
            LogUtil.e("lll","mTimeLineView onDestroy ");
            mTimeLineView.destory();
        }

        if (videoPresenter != null) {
            isDestroy = true;
            if (dataType == VideoDataType.RECORD) {
                videoPresenter.stopVideo();
            }
            mobilePlayNotifyPre.unsubscribeNetChange();
            videoPresenter.stopMonitorTraffic(device_id);

        }
        UIhandle.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        SpeedCloudCache.getInstance().reSet();
        speedValue=1;
    }

    // 离开不足10分钟且已有数据时直接续播，否则重新获取状态
    private void resumeData() {
        // A quick resume needs all of the following: the fragment was paused, for less than 600000
        // ms, and the stored state is still usable. That means DISK with HAS_SD, or CLOUD with an
        // open or near-expiry service and a loaded record list. For example, returning after 5
        // minutes to open cloud with a list restarts at currentTimeStamp, while returning after 11
        // minutes reloads the cloud state.
        LogUtil.e("lll","resumeData ()");
        long time = System.currentTimeMillis() - leaveTime;
        LogUtil.d("zzq-resumeData", "isPause : " + isPause + "isDestroy : " + isDestroy + "time" + (time < 10 * 60 * 1000) + "mRecordInfoList :" + (mRecordInfoList != null));
        if(!isDestroy) {
            if (!isPause || time >= 10 * 60 * 1000 || !((dataType == VideoDataType.DISK && sdState == HAS_SD)
                    || (dataType == VideoDataType.CLOUD && (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE)
                    && mRecordInfoList != null))) {
                switch (dataType) {
                    case DISK:
                        // An offline device skips the SD query and shows the retry layout
                        // directly.
                        if (device.getOnlineType() == OnlineType.OFFLINE) {
                            ToastUtil.showToast(BaseApplication.mContext, R.string.offline_tip);
                            showSdRetry(true);
                        } else {
                            // Loading is shown before the connection is closed; the SD state query
                            // is sent on both success and failure, so a failed close does not
                            // block the query.
                            loading();
                            //先关闭IPC连接，再获取SD卡状态
                            Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO))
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
                        }
                        break;
                    case CLOUD:
                        // The date-row listener is detached during the reload, so date taps cannot
                        // start a request; fillCalendarAdapter attaches a new listener once the
                        // dates are rebuilt.
                        if (mCalendarAdapter!=null) {
                                mCalendarAdapter.setOnDateSelectedListener(null);
                        }
                        cloudAndSDPresenter.getCloudState();
                        LogUtil.e("zzq-loading", "time 0-0:" + System.currentTimeMillis());
                        loading();
                        break;
                }
            }
            else {
                // Quick path: playback restarts at currentTimeStamp, which the clock handler keeps
                // in step with the timeline, so the user returns to about the same moment.
                needShowLoading = true;
                switch (dataType) {
                    case DISK:
                        LogUtil.d("sdplayer","onPlayVideo");
                        cloudAndSDPresenter.getSDPlayerInfo(currentTimeStamp,channel);
                        break;
                    case CLOUD:
                        mStartTime = currentTimeStamp;
                        LogUtil.d("CloudPlayer","getCloudPlayerInfo : "+System.currentTimeMillis());
                        btnLandSpeed.setVisibility(View.VISIBLE);
                        SpeedTv.setVisibility(View.VISIBLE);
                        // A non-clip cloud replay asks for player info at the saved time; a clip
                        // replays its alert message by create time, but only when a message is
                        // held.
                        if (!isClips) {
                            cloudAndSDPresenter.getCloudPlayerInfo(currentTimeStamp,channel,true,device_id,0);
                        } else {
                            if(pushMsg != null)
                            startClipsVideo(device_id,0,pushMsg.getCreateTime());
                        }
                        break;
                }
            }
        } else {
            switch (dataType) {
                case DISK:
                    if (device.getOnlineType() == OnlineType.OFFLINE) {
                        ToastUtil.showToast(BaseApplication.mContext, R.string.offline_tip);
                        showSdRetry(true);
                    } else {
                        loading();
                        //先关闭IPC连接，再获取SD卡状态
                        Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO))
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
                    }
                    break;
                case CLOUD:
                    if (mCalendarAdapter!=null) {
                            mCalendarAdapter.setOnDateSelectedListener(null);
                    }
                    cloudAndSDPresenter.getCloudState();
                    LogUtil.e("zzq-loading", "time 0-0:" + System.currentTimeMillis());
                    loading();
                    break;
            }
        }
    }

    /**
     * Two presenters are created: the main one reports to this fragment, while the clip presenter
     * reports to clipsMsgView, so warning-record results reach a separate callback set. Only the
     * main one gets the device id through setData.
     */
    @Override
    protected void initData() {
        super.initData();
        devStatusPresenter = new DevStatusPresenterImpl(this);
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        clipsCloudAndSDPresenter = new CloudAndSdPresenter(new clipsMsgView(), dataType);
        warnMsgTimePresenter = new WarnMsgTimePresenterImpl(this);
        cloudAndSDPresenter.setData(device_id);
    }


    @Override
    protected void cancelLoading() {
        if(loadingDialog!=null)
            loadingDialog.dismiss();
    }

    /**
     * While paused, only the loading dialog is dismissed. Otherwise the player is prepared, and on
     * an unconfirmed mobile network the start prompt is shown instead of playing. Code 0 starts
     * playback. Codes 2 and 80010 are reported as failures with "-40001" followed by the code, for
     * example "-400012" for code 2; any other code is reported the same way and shown as a
     * timeout.
     */
    @Override
    public void handleCloudStartVideo(final CloudRecordDevice device, int code) {
        LogUtil.e("CustomerScrollView","moveToPlayWarnMsgPlace:  handleCloudStartVideo = ");
        if (isPause) {
            cancelLoading();
            return;
        }
        videoPresenter.setCloudPlayData(device);
        videoPresenter.prepare();
        if (!alreadyNotifyMobile && mobilePlayNotifyPre.checkIsMobileNet()) {
            initMobilePlayControlLayout();
            cancelLoading();
        } else {
            LogUtil.e("lll","code :"+code);
            if (code == 0) {
                hasRecordPlaying = true;
                videoPresenter.startVideo(needShowLoading);
            } else if(code == 2 || code == 80010) {
                //上报云视频播放失败
                if (dataType == VideoDataType.CLOUD || dataType == VideoDataType.CLOUD_SINGLE) {
                    long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_CLOUD_VIDEO, 1, timecost,"-40001"+code);
                }
                LogUtil.e("face_err1","dataType:"+dataType+"code:"+code);
                ToastUtil.showToast(BaseApplication.mContext, R.string.cloud_play_failure);
                mTimeLineView.setCanScroll(true);
            }else {
                //上报云视频播放失败
                long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_CLOUD_VIDEO, 1, timecost,"-40001"+code);
                LogUtil.e("face_err2","dataType:"+dataType+"code:"+code);
                LogUtil.e("lll","timeout2");
                LogUtil.e("lll","code: "+code);
                ToastUtil.showToast(BaseApplication.mContext, R.string.timeout);
                mTimeLineView.setCanScroll(true);
                cancelLoading();
            }
        }
    }

    /**
     * Sends status 0 to wake the device and shows the waiting layout until onSetDevStatus or
     * onSetDevError answers.
     */
    @OnClick(R.id.open_rl)
    void onClickOpenDev() {
        //唤醒休眠中的设备
        devStatusPresenter.setDevStatus(device_id, 0);
        sleepRl.setVisibility(View.GONE);
        openSleepRl.setVisibility(View.VISIBLE);
    }

    private DevStatusPresenterImpl devStatusPresenter;

    @Override
    public void onGetDevStatus(int status) {

    }

    /**
     * Once the device is awake, the SD record saved by handleSDStartVideo is played with the same
     * mobile-data check; if none was saved, only the sleep layout is hidden.
     */
    @Override
    public void onSetDevStatus(int status) {
        sleepLayout.setVisibility(View.GONE);
        if (sdRecordDevice != null) {
            videoPresenter.setSDRecordData(sdRecordDevice);
            videoPresenter.prepare();
            if (!alreadyNotifyMobile && mobilePlayNotifyPre.checkIsMobileNet()) {
                initMobilePlayControlLayout();
            } else {
                hasRecordPlaying = true;
                videoPresenter.startVideo();
            }
        }
    }

    /**
     * Restores the wake button and hides the waiting layout, so the user can try again.
     */
    @Override
    public void onSetDevError(String result) {
        sleepRl.setVisibility(View.VISIBLE);
        openSleepRl.setVisibility(View.GONE);
        ToastUtil.showToast(VelravikApplication.mContext, R.string.timeout);
    }



    private void initSleepLayout() {
        //休眠控制
        sleepLayout.setVisibility(View.VISIBLE);
        sleepRl.setVisibility(View.VISIBLE);
        openSleepRl.setVisibility(View.GONE);
    }
    /**
     * Message saved when the user leaves to buy cloud storage from a clip; showCloudInfo plays it
     * once and clears it when the service comes back open.
     */
    private PushMsg toCloudPushMsg;

    SdRecordDevice sdRecordDevice;

    /**
     * The record device is stored before the sleep check, so a sleeping device can be woken and
     * onSetDevStatus can play the same record without asking again.
     */
    @Override
    public void handleSDStartVideo(SdRecordDevice recordDevice) {

        if (isPause) {
            return;
        }
        cancelLoading();
        sdRecordDevice = recordDevice;
        Device mDevice = DeviceCache.getInstance().getDevice(device_id);
        if(mDevice != null&& mDevice.getOnlineType() == OnlineType.SLEEP){
            initSleepLayout();
        }else {
            videoPresenter.setSDRecordData(recordDevice);
            videoPresenter.prepare();
            if (!alreadyNotifyMobile && mobilePlayNotifyPre.checkIsMobileNet()) {
                initMobilePlayControlLayout();
            } else {
                hasRecordPlaying = true;
                videoPresenter.startVideo();
            }
        }
    }

    /**
     * State 0 shows the free-trial offer over the player and hides the command controls; any other
     * state falls back to showNoCloud.
     */
    @Override
    public void showFreeCloudGetState(int state, long expireTime, int trialDays) {
        //免费云存储服务
        if (state == 0) {
            cloudNotOpenRl.setVisibility(View.VISIBLE);
            cloudBuyTv.setText(R.string.free_30);
            rlPortraitCmd.setVisibility(View.GONE);
            tvRecord.setVisibility(View.GONE);
            btnStopVideo.setVisibility(View.GONE);
        } else {
            showNoCloud();
        }
    }

    @Override
    public void setFreeServiceSuccess() {
    }

    /**
     * Any detailed SD response is treated as having no card: the timeline is removed and the
     * screen is locked to portrait.
     */
    @Override
    public void showSDStateDetail(BaseCmdResponse response) {
        sdState = NO_SD;
        cancelLoading();
        removeTimelineView();
        showNoSD();
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Number of days in the cloud date row; it starts at 7 and is replaced with the service's
     * cycle days when the cloud state is open.
     */
    int cycleDays = 7;
    private long mStartTime;
    private long mFreeSdSize;
    private long mTotalSdSize;
    int sdState;
    private final int NO_SD = 1001;
    private final int HAS_SD = 1002;

    boolean isOpenCloud=false;

    private boolean isAutoCheck = false;

    /**
     * True while an alert clip, rather than continuous record, is playing; it changes timeline
     * scrolling, hides the speed buttons, chains to the next clip on END and enables the watch
     * limit.
     */
    boolean isClips = false;

    /**
     * Positions passed to switchVideoMenuByAnimation, matching its top, bottom and right values.
     */
    protected final int SCREEN_TOP = 0;
    protected final int SCREEN_BOTTOM = 1;
    protected final int SCREEN_RIGHT = 2;

    /**
     * A null response shows the retry layout. A total size of 0 counts as no card and locks
     * portrait. Any other size unlocks rotation and rebuilds the timeline, which in turn loads the
     * date row and the day's records.
     */
    @Override
    public void showSDState(GetSdcStatusResponse response) {
        if (isPause) {
            return;
        }
        if (response != null) {
            showSdRetry(false);
            mTotalSdSize = response.getSdSize();
            mFreeSdSize = response.getSdFree();
            if (mTotalSdSize == 0) {
                sdState = NO_SD;
                cancelLoading();
                removeTimelineView();
                showNoSD();
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                sdState = HAS_SD ;
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                removeTimelineView();
                addTimelineView();
                formatCalender();
            }
        } else {
            cancelLoading();
            showSdRetry(true);
        }
    }

    void showNoSD() {
        noSdRl.setVisibility(View.VISIBLE);
        sdRetryRl.setVisibility(View.GONE);
        cloudSDVideoRl.setVisibility(View.GONE);
    }

    /**
     * The retry layout and the video area are shown in turn, never together, and the no-card
     * layout is always hidden.
     */
    void showSdRetry(boolean isshow) {
        noSdRl.setVisibility(View.GONE);
        sdRetryRl.setVisibility(isshow ? View.VISIBLE : View.GONE);
        cloudSDVideoRl.setVisibility(!isshow ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the first build, while mStartTime is 0, resets the date to today (Calendar months are
     * zero-based, hence +1) and starts the clock; later builds keep the chosen date and just pass
     * it to the timeline.
     */
    private void setTime() {
        updateTime = true;
        if (mStartTime == 0) {
            Calendar calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH)+1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            setTime(System.currentTimeMillis());

        }
        mTimeLineView.setDate(mYear, mMonth, mDay);
    }

    private boolean updateTime;

    private long leaveTime;

    /**
     * Schedules the first UPDATE_TIME tick one second later; from then on, each tick re-arms
     * itself through setTime(String) while updateTime stays true.
     */
    private void setTime(long time) {
        DateUtil.getDateTime(time,"yyyy-MM-dd  HH:mm:ss");
        DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), time);
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME,1000);
    }
    /**
     * Parses the timeline's "yyyy-MM-dd HH:mm:ss" text into currentTimeStamp. If parsing fails,
     * the old timestamp is kept, but the next tick is still scheduled, so the clock keeps running.
     */
    private void setTime(String time) {
        SimpleDateFormat format =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long mTime = format.parse(time).getTime();

            currentTimeStamp = mTime;
            DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), mTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME,1000);
    }
    private final static int UPDATE_TIME=8;
    /**
     * Bound to the main looper. Each tick copies the timeline time only while updateTime is true;
     * selectDateTime clears it so the clock pauses while a new day loads, and showTimelineValue
     * turns it back on.
     */
    private Handler mHandler =new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == UPDATE_TIME)
            {
                if (updateTime)
                    setTime(mTimeLineView.getTime().toString());
            }
        }
    };

    /**
     * Returns true only for UI_MODE_NIGHT_YES; both "no" and "undefined" night modes give the
     * light picker style.
     */
    public boolean getIsDarkTheme() {
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        }
        return false;
    }

    /**
     * The dialog is placed at the bottom, raised by 16 dp rounded to pixels, for example density 3
     * gives 48 px. The latest selectable date is now plus ten seconds, so today stays selectable
     * while the dialog is open.
     */
    public void pickDate(Context context) {
        Calendar cal = Calendar.getInstance();
        mDialog = new DatePickerDialog(context, getIsDarkTheme() ? R.style.DatePicker_Dark : R.style.DatePicker_Light,
                null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        float scale = context.getResources().getDisplayMetrics().density;
        lp.y = (int) (16 * scale + 0.5f);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        long maxDate = new Date().getTime() + 10000;
        // 可选范围为最近59天
        long minDate = maxDate - 5097600000L;
        mDialog.getDatePicker().setMaxDate(maxDate);
        mDialog.getDatePicker().setMinDate(minDate);
        hideDatePickerHeader(mDialog.getDatePicker());
        // Confirming marks the matching item in the date row as selected and all others as
        // selectable, releases the player, and asks the presenter for the chosen day with loading
        // shown; cancelling does nothing.
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = mDialog.getDatePicker();
                mYear = datePicker.getYear();
                mMonth = datePicker.getMonth() + 1;
                mDay = datePicker.getDayOfMonth();
                for (int i = 0; i < mCalendarAdapter.getWrapDates().size(); i++) {
                    if (compareTime(mCalendarAdapter.getWrapDates().get(i).getDate())) {
                        mCalendarAdapter.getWrapDates().get(i).setSelectedState(SelectedState.SELECTED);
                    } else {
                        mCalendarAdapter.getWrapDates().get(i).setSelectedState(SelectedState.SELECTABLE);
                    }
                }
                mCalendarAdapter.notifyDataSetChanged();
                videoPresenter.release();
                LogUtil.e("CLOUDRECORD", "mYear: " + mYear + "mMonth : " + mMonth + "mDay : " + mDay);
                cloudAndSDPresenter.handleSelectDate(mYear, mMonth, mDay);
                isChangeDate = true;
                loading();
            }
        });
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Opens on the currently chosen date; mMonth is one-based, while DatePicker expects
        // zero-based months.
        mDialog.getDatePicker().updateDate(mYear, mMonth - 1, mDay);
        mDialog.show();
    }

    /**
     * Hides the header by assuming the first child of the picker's first child is that header. It
     * stops early on API 19 and below, when there are fewer than two children, and for the single
     * brand and model checked below.
     */
    private void hideDatePickerHeader(DatePicker datePicker) {
        LogUtil.e("DatePicker", "datePicker.getChildCount() : " + datePicker.getChildCount());
        ViewGroup rootView = (ViewGroup) datePicker.getChildAt(0);
        if (rootView == null) {
            return;
        }
        LogUtil.e("DatePicker", "rootView.getChildCount() : " + rootView.getChildCount() + " Build.BRAND  : " + Build.BRAND
                + " model : " + Build.MODEL);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }
        View headerView = rootView.getChildAt(0);
        if (headerView != null && rootView.getChildCount() >= 2) {
            // 该机型保留日期选择器头部
            if (Build.BRAND.equals("HONOR") && Build.MODEL.equals("BLN-AL40")) {
                return;
            }
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when year, one-based month and day all match the chosen date in the default time
     * zone.
     */
    private boolean compareTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return mYear == calendar.get(Calendar.YEAR) && mMonth == calendar.get(Calendar.MONTH) + 1
                && mDay == calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void formatCalender() {
        String dayString = mDay + "/";
        if (mDay < 10) {
            String s = "0" + dayString;
        }
        String monthString = String.valueOf(mMonth);
        if (mMonth < 10) {
            String s = "0" + monthString;
        }
    }

    /**
     * Ignored while paused; the not-open overlay is cleared and rotation is unlocked before the
     * state is read. A null state is shown as a timeout with cloud marked as not open.
     */
    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo) {
        LogUtil.e("cloudinfo","getCloudState  Throwable  iCloudAndSdView != null  showCloudInfo  isPause"+isPause);
        LogUtil.e("zzq-loading", "time 1-1:" + System.currentTimeMillis());
        if (isPause) {
            return;
        }
        CloudDetailState cloudState = cloudInfo.getCloudState();
        cloudInfos = cloudInfo;
        cloudDetailState = cloudState;
        LogUtil.e("zzq", "cloudDetailState: "+cloudDetailState);

        cloudNotOpenRl.setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        if (cloudDetailState == null) {
            cancelLoading();
            LogUtil.e("lll","timeout1");
            ToastUtil.showToast(VelravikApplication.mContext, R.string.timeout);
            isOpenCloud=false;
        } else {
            switch (cloudState) {
                case NOT_SUPPORT:
                    isOpenCloud=false;
                    cancelLoading();
                    break;
                // For a service that is not open or has expired, the timeline is built only for
                // the user's own devices; shared devices get no timeline here.
                case NOT_OPEN:
                    isOpenCloud=false;
                    if (DeviceHelper.isMyDevice(device)) {
                        removeTimelineView();
                        addTimelineView();
                        formatCalender();
                        LogUtil.e("lll"," cloudAndSDPresenter getCloudRecordList");
                    }
                    break;
                case HAS_EXPIRED:
                    isOpenCloud=false;
                    if (DeviceHelper.isMyDevice(device)) {
                        removeTimelineView();
                        addTimelineView();
                        formatCalender();
                    }
                    break;
                case NEAR_EXPIRE:
                // An open service sets isOpenCloud first, so the clip rules used later see it. A
                // message saved before a purchase is played once, and the cycle days are read
                // before the timeline is rebuilt, because the date row length comes from them.
                case OPENED_NORMAL:
                    isOpenCloud=true;
                    watchEndPromptOpen.setVisibility(View.GONE);
                    setVideoCmdBtnEnable(true);
                    LogUtil.e("lll"," cloudAndSDPresenter dataType:"+dataType);
                    switch (dataType) {
                        case CLOUD:
                            if (toCloudPushMsg != null) {
                                cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(toCloudPushMsg, 0);
                                toCloudPushMsg = null;
                            }
                            cycleDays = cloudInfo.getCloudInfo().getCycleDays();
                            removeTimelineView();
                            addTimelineView();
                            formatCalender();
                            break;
                        // Single-message mode plays the current push message directly without a
                        // timeline.
                        case CLOUD_SINGLE:
                            cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg, 0);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Only flips the checkbox state; the preference is saved later, when the user confirms mobile
     * playback with the box checked.
     */
    @OnClick(R.id.iv_item_auto)
    void onClickAutoPlay() {
        isAutoCheck = !isAutoCheck;
        ivAuto.setSelected(isAutoCheck);
    }

    /**
     * A capture opens the gallery over a fresh one-item media list, starting at that image;
     * otherwise the last recording path is opened with a plain view intent as an mp4.
     */
    @OnClick(R.id.capture_thumb)
    void onClcikCaptureThumb() {
        VelravikApplication.cachedMedias = new LinkedList<>();
        if (isCapture) {
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            VelravikApplication.cachedMedias.addFirst(media);
            Intent intent = new Intent(getContext(), GalleryExplore.class);
            intent.putExtra("currentPlayingIndex", VelravikApplication.cachedMedias.indexOf(media));
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("file://" + recordPath);
            intent.setDataAndType(data, "video/mp4");
            startActivity(intent);
        }

    }

    /**
     * Both branches show the buy overlay with the open-cloud text; it applies when the state is
     * unknown, or for CLOUD when the service is not open or has expired. The touch listener
     * returns true, so touches on the overlay do not reach the timeline beneath it.
     */
    public void showNoCloud() {
        if (cloudDetailState == null) {
            cloudNotOpenRl.setVisibility(View.VISIBLE);
            tvCloudClipsTipLayout.setVisibility(View.GONE);
            watchEndPromptOpen.setVisibility(View.GONE);
            cloudBuyTv.setText(R.string.open_cloud);
            rlPortraitCmd.setVisibility(View.GONE);
            tvRecord.setVisibility(View.GONE);
            btnStopVideo.setVisibility(View.GONE);
            notOpenRl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else if ((cloudDetailState == CloudDetailState.NOT_OPEN || cloudDetailState == CloudDetailState.HAS_EXPIRED)
                && dataType == VideoDataType.CLOUD) {
            cloudNotOpenRl.setVisibility(View.VISIBLE);
            tvCloudClipsTipLayout.setVisibility(View.GONE);
            watchEndPromptOpen.setVisibility(View.GONE);
            cloudBuyTv.setText(R.string.open_cloud);
            rlPortraitCmd.setVisibility(View.GONE);
            tvRecord.setVisibility(View.GONE);
            btnStopVideo.setVisibility(View.GONE);
            notOpenRl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * When a clip is playing without cloud storage, the current message is saved, so showCloudInfo
     * can play it after purchase. The service type comes from the first entry of the device's
     * product types.
     */
    @OnClick({R.id.cloud_not_open_layout,R.id.cloud_buy, R.id.cloud_watch,R.id.cloud_buy_prompt})
    void onClickBuyCloud() {
        if (!isOpenCloud&&dataType == VideoDataType.CLOUD&& isClips) {
            toCloudPushMsg = pushMsg;
        }
        OrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id, DeviceHelper.getServiceType((ProductType) device.getProductTypes().get(0)), device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
    }

    /**
     * Passing -1 tells startClipsVideo to replay the message already held rather than look one up
     * by time.
     */
    @OnClick({R.id.watch_cloud_clips,R.id.watch_cloud_clips_h})
    void onClickReWatch() {
        startClipsVideo(device_id, 0, -1);
        watchEndPromptOpen.setVisibility(View.GONE);
        watchEndPromptOpenH.setVisibility(View.GONE);
        setVideoCmdBtnEnable(true);
    }

    @BindView(R.id.sd_retry_rl)
    RelativeLayout sdRetryRl;

    /**
     * Alert messages keyed by create time; startClipsVideo looks up the message for a timeline
     * point here.
     */
    private Map<Long, PushMsg> clispsMsgMap = new HashMap<>();

    /**
     * Replaces the map's contents instead of merging, so times from a previous list are no longer
     * found; a null map leaves it empty.
     */
    public void setClipsMap(Map<Long, PushMsg> pushMsgMap, List<WarningMessage> messages){
        clispsMsgMap.clear();
        if (pushMsgMap != null) {
            LogUtil.e("zzq", "pushMsgMap");
            clispsMsgMap.putAll(pushMsgMap);
        }
    }

    /**
     * Set when a date is picked from the dialog or the date row, so the next cloud load is treated
     * as a date change.
     */
    private boolean isChangeDate = false;

    /**
     * A null list is a failure toast. An empty list shows the no-record tip, and for cloud that
     * tip swallows touches. For cloud, the timeline gets the service create time and whether the
     * service records continuously (open and not alert-only). SD timelines mark all record areas
     * as warnings.
     */
    @Override
    public void showTimelineValue(ArrayList<CloudRecordInfo> recordInfoList) {
        if (recordInfoList != null) {
            LogUtil.e("lll","recordInfoList.size"+recordInfoList.size());
            if(recordInfoList.size() == 0){
                cancelLoading();
                switch (dataType) {
                    case DISK:
                        noRecordTip.setVisibility(View.VISIBLE);
                        break;
                    case CLOUD:
                        noRecordTip.setVisibility(View.VISIBLE);
                        LogUtil.e("MESSAGE","recordInfoList.size() == 0 ");
                        noRecordTip.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        break;
                }
            }
            else {
                noRecordTip.setVisibility(View.GONE);
            }
            // The list is stored for resumeData's quick path, and the clock is restarted by
            // sending the tick at once rather than waiting a second.
            mRecordInfoList = recordInfoList;
            updateTime = true;
            mHandler.sendEmptyMessage(UPDATE_TIME);
            mTimeLineView.setDate(mYear, mMonth, mDay);
            if (dataType == VideoDataType.CLOUD) {
                messageNotifyFragment.setCloudVideoTime(DateUtil.formatDate(mYear, mMonth, mDay));
                mTimeLineView.setRecordInfoList(recordInfoList, cloudInfos.getCloudInfo().getCreateTime(), isOpenCloud && cloudInfos.getCloudInfo().getServiceRecordType() != ServiceRecordType.ALERT_RECORD ? true : false);
            } else {
                mTimeLineView.setRecordInfoList(recordInfoList, 0L, false);
            }
            if (dataType == VideoDataType.DISK) {
                mTimeLineView.setDrawWarnAllArea(true);
            }
            LogUtil.e("zzq-loading", "time 3-1:" + System.currentTimeMillis());
            LogUtil.e("zzq-loading", "time 4-0:" + System.currentTimeMillis());
            mTimeLineView.setCanScroll(true);
            mTimeLineView.scrollToTime(1);
        } else {
            cancelLoading();
            ToastUtil.showToast(VelravikApplication.get(), R.string.get_sd_information_fail);
        }
        formatCalender();
    }

    private void isCloudSeekBar(){
    }

    /**
     * The clock is paused and the timeline is cleared before the request, so stale records of the
     * previous day are not shown. The chosen day is forwarded to the message fragment (cloud) or
     * the activity (SD), which is assumed to be a SpecialCloudAndSDActivity.
     */
    @Override
    public void selectDateTime(long time) {
        updateTime = false;
        mStartTime = time;
        formatCalender();
        setTime(mStartTime);

        if (mTimeLineView != null) {
            if (dataType == VideoDataType.CLOUD) {
                mTimeLineView.setRecordInfoList(new ArrayList<CloudRecordInfo>(), cloudInfos.getCloudInfo().getCreateTime(), isOpenCloud && cloudInfos.getCloudInfo().getServiceRecordType() != ServiceRecordType.ALERT_RECORD ? true : false);
            } else {
                mTimeLineView.setRecordInfoList(new ArrayList<CloudRecordInfo>(), 0L, false);
            }
            mTimeLineView.scrollToTime(0);
            mTimeLineView.setDate(mYear, mMonth, mDay);

            LogUtil.e("MESSAGE", "s select cloudVideoTime :  mYear : " + mYear + " mMonth: "+ mMonth + " mDay: " + mDay);

            if (dataType == VideoDataType.CLOUD)messageNotifyFragment.chooseCloudVideTime(DateUtil.formatDate(mYear, mMonth, mDay));
            if (dataType == VideoDataType.DISK)((SpecialCloudAndSDActivity) getActivity()).setSDTime(DateUtil.formatDate(mYear, mMonth, mDay));
        }
        switch (dataType) {
                    case DISK:
                        cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                        break;
                    // A cloud record list is requested only once the service record type is known;
                    // the final flag is true for alert-only services.
                    case CLOUD:
                        if (cloudInfos != null && cloudInfos.getCloudInfo() != null && cloudInfos.getCloudInfo().getServiceRecordType() != null) {
                            if (cloudInfos.getCloudInfo().getServiceRecordType() == ServiceRecordType.ALERT_RECORD) {
                                cloudAndSDPresenter.getCloudRecordList(mYear, mMonth, mDay, channel, cycleDays, cloudInfos.getCloudInfo().getCreateTime(), true);
                            } else {
                                cloudAndSDPresenter.getCloudRecordList(mYear, mMonth, mDay, channel, cycleDays, cloudInfos.getCloudInfo().getCreateTime(),false);
                            }
                        }
                        break;
                }
    }

    /**
     * Both the portrait and landscape labels get the time, so a rotation during recording shows
     * the current value at once.
     */
    @Override
    public void showRecording(String time, String filePath) {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT && tvRecordTime.getVisibility() != View.VISIBLE) {
            tvRecordTime.setVisibility(View.VISIBLE);
        }
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE && tvLandRecordTime.getVisibility() != View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.VISIBLE);
        }

        tvRecordTime.setText(time);
        tvLandRecordTime.setText(time);
    }

    /**
     * Ignored while paused. Audio is stopped only if recording started it. The preview, gallery
     * scan and toast happen only for a user-started recording; the button state is always cleared.
     */
    @Override
    public void showRecordStop(String time, String filePath) {
        if (isPause) {
            return;
        }
        recordPath=filePath;
        if (tvRecordTime.getVisibility() == View.VISIBLE) {
            tvRecordTime.setVisibility(View.GONE);
        }

        if (tvLandRecordTime.getVisibility() == View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.GONE);
        }

        if (audioStartByRecord) {
            videoPresenter.stopAudio();
        }
        audioStartByRecord = false;
        if(isClickRecord) {
            isClickRecord=false;
            showScreenShotPerview(getRecordThumbPath(filePath),true);

            Media media = new Media(Uri.fromFile(new File(filePath)));
            media.setMediaType(MediaType.RECORD);
            saveImgToGallery(media);
            ToastUtil.showToast(VelravikApplication.mContext, R.string.recorded_tip);
        }
        setRecording(false);
    }

    /**
     * Recordings are added through a media scan as mp4; images are inserted into the image store,
     * and a scan broadcast is sent for the file. A missing file only prints the stack trace before
     * the broadcast.
     */
    public void saveImgToGallery(Media media) {
        if (media.getMediaType() == MediaType.RECORD) {
            MediaScannerConnection.scanFile(getActivity(), new String[]{media.getUri().getPath()}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                }
            });
        } else {
            try {
                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), media.getUri().getPath(), new File(media.getUri().getPath()).getName(), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
        }
    }

    /**
     * The path is always stored for the thumbnail click, but the preview and gallery save run only
     * when the last action was a screenshot.
     */
    @Override
    public void showCaptureSuccess(String filepath) {
        capturePath=filepath;
        if (isCapture) {
            showScreenShotPerview(filepath,false);

            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            saveImgToGallery(media);
            ToastUtil.showToast(VelravikApplication.mContext, R.string.captured_tip);
        }
    }

    /**
     * Writes to the label of the current orientation only, and only while the traffic view is on.
     */
    @Override
    public void updateTrafficData(String traffic) {
        if (showTraffic) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (trafficTv!=null) {
                    trafficTv.setText(traffic);
                }
            } else {
                if (LSTrafficTv!=null) {
                    LSTrafficTv.setText(traffic);
                }
            }
        }
    }


    /**
     * Returns early if already shown, so repeated calls do nothing; only the label for the current
     * orientation is made visible.
     */
    @Override
    public void showTrafficView() {
        if(showTraffic){
            return;
        }
        showTraffic = true;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (LSTrafficTv!=null) {
                LSTrafficTv.setVisibility(View.GONE);
            }
            if (trafficTv!=null) {
                trafficTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (LSTrafficTv!=null) {
                LSTrafficTv.setVisibility(View.VISIBLE);
            }
            if (trafficTv!=null) {
                trafficTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideTrafficView() {
        if (!showTraffic) {
            return;
        }
        showTraffic = false;
        if (LSTrafficTv!=null) {
            LSTrafficTv.setVisibility(View.GONE);
        }
        if (trafficTv!=null) {
            trafficTv.setVisibility(View.GONE);
        }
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
     * Returns null for a null path; otherwise the thumbnail path is derived from the account name
     * and the recording path.
     */
    private String getRecordThumbPath(String recordFilePath) {
        String accountName = VelravikApplication.get().getUsername();
        if (recordFilePath != null) {
            return FileUtils.getRecordFileThumbPath(accountName, recordFilePath, ".mp4");
        }
        return null;
    }

    /**
     * Running animations are cancelled first, so rapid captures restart cleanly. In landscape the
     * thumbnail fills the player, and in portrait it is screen width by 9/16 of it, for example
     * 1080 by 607. The box shrinks to 80% over 300 ms, then after a 1000 ms delay fades out over
     * 2500 ms and is hidden when the fade ends.
     */
    private void showScreenShotPerview(String path,boolean isRecord){
        if (firstScale != null) {
            firstScale.cancel();
        }

        if (alpha != null) {
            alpha.cancel();
        }
        initCaptureText(isRecord);
        captureThumbRl.setVisibility(View.INVISIBLE);

        captureThumb.setVisibility(View.INVISIBLE);
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captureThumb.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            captureThumb.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams tvlayoutParams = (RelativeLayout.LayoutParams) tvCaptureThumb.getLayoutParams();
            tvlayoutParams.width = splayer.getWidth() - DensityConverter.dp2px(getContext(), 90);
            tvlayoutParams.height = DensityConverter.dp2px(getContext(), 50);
            tvlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvCaptureThumb.setLayoutParams(tvlayoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captureThumb.getLayoutParams();
            layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = layoutParams.width * 9 / 16;
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            captureThumb.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams tvlayoutParams = (RelativeLayout.LayoutParams) tvCaptureThumb.getLayoutParams();
            tvlayoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
            tvlayoutParams.height = DensityConverter.dp2px(getContext(), 50);
            tvlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvCaptureThumb.setLayoutParams(tvlayoutParams);
        }
        captureThumbRl.setVisibility(View.VISIBLE);
        captureThumb.setVisibility(View.VISIBLE);
        captureThumb.setPadding(2, 2, 2, 2);
        captureThumb.setAlpha(1);
        captureThumbRl.setPadding(2, 2, 2, 2);
        captureThumbRl.setAlpha(1);
        captureThumbRl.setEnabled(false);
        captureThumb.setEnabled(false);

        Glide.with(VelravikApplication.get()).load("file://"+path).apply(new RequestOptions()
                .dontTransform()
                .error(R.drawable.video_default_diagram)
                .placeholder(R.drawable.video_default_diagram)).into(captureThumb);

        if (firstScale == null) {
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f);
            PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f);
            firstScale = ObjectAnimator.ofPropertyValuesHolder(captureThumbRl, pvhY, pvhZ).setDuration(300);
        }
        firstScale.start();

        captureThumbRl.setEnabled(true);
        captureThumb.setEnabled(true);
        if (alpha == null) {
            PropertyValuesHolder pvha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            alpha = ObjectAnimator.ofPropertyValuesHolder(captureThumbRl, pvha).setDuration(2500);
            alpha.setStartDelay(1000);
            alpha.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    captureThumbRl.setVisibility(View.GONE);
                }
            });

        }
        alpha.start();
    }

    /**
     * When stopped, cloud playback resumes and restarts the watch ticker, while SD playback starts
     * again. When playing, cloud ends any recording, stops the ticker and pauses, while SD stops
     * the stream and disables screenshots. The record buttons follow the play state in both cases.
     */
    @OnClick(R.id.btn_stop_video)
    void onClickStopVideo() {
        if (isClickVideoStop) {
            if (mTimeLineView != null) {
                if (!isClips){
                    mTimeLineView.startScroll(true);
                } else {
                    mTimeLineView.startScroll(false);
                }
            }
            if (dataType == VideoDataType.CLOUD) {
                // Resuming a paused cloud clip restarts the watch-time ticker.
                UIhandle.sendEmptyMessage(START_UI);
                videoPresenter.resume();
            } else {
                videoPresenter.startVideo();
            }
            isClickVideoStop = false;
            btnScreenShot.setEnabled(true);
            btnLandScreenShot.setEnabled(true);
            btnLandRecord.setEnabled(true);
            btnRecord.setEnabled(true);
            btnStopVideo.setImageResource(R.drawable.icon_stop_special);
        } else {
            mTimeLineView.stopScroll(102);
            if (dataType == VideoDataType.CLOUD) {
                if(isRecording) {
                    onClickRecord();
                }
                // Cancels the pending tick so the watch time stops counting while
                // paused.
                UIhandle.sendEmptyMessage(STOP_UI);
                videoPresenter.pause();
            } else {
                btnScreenShot.setEnabled(false);
                btnLandScreenShot.setEnabled(false);
                videoPresenter.stopVideo(false, false);
            }
            isClickVideoStop = true;
            btnLandRecord.setEnabled(false);
            btnRecord.setEnabled(false);
            btnStopVideo.setImageResource(R.drawable.icon_start);
        }
    }

    /**
     * Clicks within FAST_CLICK_DELAY_TIME (1000 ms) of the last capture show a "slow down" toast
     * and are dropped.
     */
    @OnClick({R.id.btn_screenshot,R.id.icon_land_screenshot})
    public void onClickScreenShot(View view){
        if(System.currentTimeMillis()-lastClickCatureTime<FAST_CLICK_DELAY_TIME){
            ToastUtil.showToastMore(VelravikApplication.mContext,R.string.please_slow);
            return;
        }
        lastClickCatureTime = System.currentTimeMillis();
        isCapture=true;
        videoPresenter.capture();
    }

    /**
     * Toggles recording in the player, then mirrors the new state on both record buttons.
     * Recording needs running audio, so when none is running it is started muted and marked, and
     * showRecordStop stops it again.
     */
    @Override
    @OnClick({R.id.btn_record,R.id.icon_land_record})
    public void onClickRecord(){
        isCapture=false;
        isClickRecord=true;
        videoPresenter.clickRecord();
        if (isRecording){
            setRecording(false);
        }else{
            setRecording(true);
        }
        // 录像时需开启音频，未开启则静音开启
        if (audioState != MediaState.RUNNING) {
            videoPresenter.startAudio();
            isSilence = true;
            audioStartByRecord = true;
        }
    }

    /**
     * Keeps the flag and the selected state of the portrait and landscape record buttons in step.
     */
    private void setRecording(boolean Recording){
        isRecording=Recording;
        if (isRecording) {
            btnRecord.setSelected(true);
            btnLandRecord.setSelected(true);
        }else{
            btnRecord.setSelected(false);
            btnLandRecord.setSelected(false);
        }
    }

    /**
     * Starts playback over mobile data and stops this fragment from asking again. The auto-play
     * preference is written only when the box is checked; an unchecked box leaves any saved value
     * unchanged.
     */
    @OnClick(R.id.layout_mobile_play)
    void OnClickMobilePlay() {
        alreadyNotifyMobile = true;
        hasRecordPlaying = true;
        videoPresenter.startVideo(true);
        mobilePlayControlLayout.setVisibility(View.GONE);
        if (isAutoCheck) {
            FileUtils.setAutoPlay(device_id, isAutoCheck);
        }
        ToastUtil.showToast(VelravikApplication.mContext, R.string.mobile_play_tip);
    }

    @OnClick(R.id.btn_control_msg_face)
    void onClcikMobileControl() {
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        mActivity.onBackPressed();
    }

    /**
     * During recording, audio must keep running, so only the mute flag and icon toggle; otherwise
     * the player switches audio on or off.
     */
    @OnClick({R.id.btn_voice,R.id.icon_land_mute})
    void onClickMute() {
        if (isRecording) {
            setSilence(!isSilence);
        } else {
            isSilence = false;
            videoPresenter.clickAudio();
        }
    }


    @OnClick(R.id.btn_fullscreen)
    void onClickFullScreen() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * An open speed popup is dismissed, because it is anchored to a view that moves. The layout is
     * switched before the player is resized, since resizePlayer reads mOrientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (window != null) {
            window.dismiss();
        }
        setOrientationChanged(newConfig.orientation);
        resizePlayer();
    }

    /**
     * Applies only when the cloud service is open or an SD card was found; the stream is stopped
     * and the prompt shown unless this device saved auto-play.
     */
    @Override
    public void showNotifyView() {
        if (cloudDetailState != null && (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE)
                || mTotalSdSize > 0) {
            if (device_id == null) return;
            if (FileUtils.getAutoPlay(device_id)) return;
            //处于移动数据网络且未设置自动播放时，停止播放并显示"开始播放"按钮和说明
            videoPresenter.stopVideo(false);
            initMobilePlayControlLayout();
        }
    }

    /**
     * The network left mobile data, so playback starts again with loading shown and the prompt is
     * hidden.
     */
    @Override
    public void cancelNotifyView() {
        hasRecordPlaying = true;
        videoPresenter.startVideo(true);
        mobilePlayControlLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the orientation is unchanged. Landscape pulls the plugin layout up by 90
     * dp and shows the landscape recording time and prompt; portrait undoes this. mOrientation is
     * updated before the landscape bar and traffic updates, because they read it.
     */
    private void setOrientationChanged(int orientation) {
        isLandDisappear = false;
        if (orientation != mOrientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rlPortraitCmd.setVisibility(View.GONE);
                tvRecord.setVisibility(View.GONE);
                if (mDataTextView != null) {
                    mDataTextView.setVisibility(View.GONE);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
                layoutParams.topMargin = DensityConverter.dp2px(getContext(), -90);
                videoPlayerPluginLayout.setLayoutParams(layoutParams);
                if (mTimeLineLayout != null) {
                    if (mTimeLineLayout.getVisibility() == View.VISIBLE) {
                        mTimeLineView.horizontal();
                    }
                }
                if(isWatchEnd){
                    watchEndPromptOpen.setVisibility(View.GONE);
                    watchEndPromptOpenH.setVisibility(View.VISIBLE);
                    setVideoCmdBtnEnable(false);
                }
                tvRecordTime.setVisibility(View.GONE);
                if (isRecording) {
                    tvLandRecordTime.setVisibility(View.VISIBLE);
                }
                userFacePluginLayout.setVisibility(View.GONE);

                RelativeLayout.LayoutParams btnStopVideolayoutParams1 = (RelativeLayout.LayoutParams) btnStopVideo.getLayoutParams();
                btnStopVideolayoutParams1.setMargins(DensityConverter.dp2px(getContext(), 8),
                        DensityConverter.dp2px(getContext(), 8),
                        DensityConverter.dp2px(getContext(), 8),
                        DensityConverter.dp2px(getContext(), 78));
                btnStopVideo.setLayoutParams(btnStopVideolayoutParams1);

            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mDataTextView != null) {
                    if(dataType == VideoDataType.CLOUD){
                        mDataTextView.setVisibility(View.VISIBLE);
                    }else {
                        mDataTextView.setVisibility(View.GONE);
                    }
                }
                imgMsgFaecControl.setVisibility(View.GONE);
                rlPortraitCmd.setVisibility(View.VISIBLE);
                tvRecord.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
                layoutParams.topMargin = DensityConverter.dp2px(getContext(), 5);
                videoPlayerPluginLayout.setLayoutParams(layoutParams);
                if (mTimeLineLayout != null) {
                    mTimeLineView.vertical();
                    if(videoState == MediaState.RUNNING)
                        mTimeLineLayout.setVisibility(View.VISIBLE);

                }
                tvLandRecordTime.setVisibility(View.GONE);
                if (isRecording) {
                    tvRecordTime.setVisibility(View.VISIBLE);
                }
                userFacePluginLayout.setVisibility(View.VISIBLE);
                if(isWatchEnd){
                    watchEndPromptOpenH.setVisibility(View.GONE);
                    watchEndPromptOpen.setVisibility(View.VISIBLE);
                    setVideoCmdBtnEnable(false);
                }
                RelativeLayout.LayoutParams btnStopVideolayoutParams1 = (RelativeLayout.LayoutParams) btnStopVideo.getLayoutParams();
                btnStopVideolayoutParams1.setMargins(DensityConverter.dp2px(getContext(), 8),
                        DensityConverter.dp2px(getContext(), 8),
                        DensityConverter.dp2px(getContext(), 8),
                        DensityConverter.dp2px(getContext(), 8));
                btnStopVideo.setLayoutParams(btnStopVideolayoutParams1);
            }
            mOrientation = orientation;
            controlLandTitleBarShowState();
            controlLandVideoCmdShowState();
            if (showTraffic) {
                LSTrafficTv.setVisibility(orientation==Configuration.ORIENTATION_LANDSCAPE?View.VISIBLE:View.GONE);
                trafficTv.setVisibility(orientation==Configuration.ORIENTATION_PORTRAIT?View.VISIBLE:View.GONE);
            } else {
                LSTrafficTv.setVisibility(View.GONE);
                trafficTv.setVisibility(View.GONE);
            }
            if (mobilePlayControlLayout.getVisibility() == View.VISIBLE) {
                initMobilePlayControlLayout();
            }
        }
    }

    /**
     * 控制界面横屏标题栏的显示状态
     */
    private void controlLandTitleBarShowState() {
        rlLandTitleBar.clearAnimation();
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            rlLandTitleBar.setVisibility(View.GONE);
        } else {
            rlLandTitleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控制界面横屏命令栏的显示状态
     */
    private void controlLandVideoCmdShowState() {
        rlLandVideoCmd.clearAnimation();
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            rlLandVideoCmd.setVisibility(View.GONE);
        } else {
            rlLandVideoCmd.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Width over height of the video area, about 1.778.
     */
    private static final float PLAYER_RATIO = 16 / 9F;

    /**
     * Landscape uses the real display size, with the longer side as width. For example, 2400x1080
     * has a ratio of 2.22, above 16:9, so the width becomes 1080*16/9 = 1920 on black; 1920x1080
     * is exactly 16:9, so it uses the full 1920. Portrait uses the app area width.
     */
    private void resizePlayer() {
        WindowManager wm = (WindowManager) BaseApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Point sizePoint = new Point();
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            wm.getDefaultDisplay().getRealSize(sizePoint);
            int screenWidth;
            int screenHight;
            if (sizePoint.x > sizePoint.y) {
                screenWidth = sizePoint.x;
                screenHight = sizePoint.y;
            } else {
                screenWidth = sizePoint.y;
                screenHight = sizePoint.x;
            }

            //屏幕比16:9更长时，按高度计算宽度
            if (screenWidth / (float) screenHight > PLAYER_RATIO) {
                cloudSDVideoRl.setBackgroundColor(0xff000000);
                videoPresenter.resize((int) (screenHight * 16f / 9), PLAYER_RATIO);
            } else {//屏幕宽高比不大于16:9，按屏幕宽度铺满
                int nightModeFlags =
                        getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (nightModeFlags) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        cloudSDVideoRl.setBackgroundColor(0xff000000);
                        break;

                    case Configuration.UI_MODE_NIGHT_NO:
                        cloudSDVideoRl.setBackgroundColor(0xffffffff);
                        break;
                }
                videoPresenter.resize(screenWidth, PLAYER_RATIO);
            }
        } else {
            wm.getDefaultDisplay().getSize(sizePoint);
            int screenWidth = sizePoint.x;
            int y = sizePoint.y;

            int nightModeFlags =
                    getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    cloudSDVideoRl.setBackgroundColor(0xff000000);
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                    cloudSDVideoRl.setBackgroundColor(0xffffffff);
                    break;
            }


            videoPresenter.resize(screenWidth, PLAYER_RATIO);
        }
    }

    /**
     * Saving 1 stops addTimelineView from showing the first guide again; the second guide follows
     * at once.
     */
    @OnClick({R.id.timeline_guide_btn})
    void onClickTimelineGuide() {
        timelineGuideRl.setVisibility(View.GONE);
        timelineDoubleGuideRl.setVisibility(View.VISIBLE);
        GlobalPrefs.getPreferences(getActivity()).putInt("TIMELINE_GUIDE",1);
    }

    @OnClick(R.id.timeline_guide_double_btn)
    void onClickDoubleTimelineGuide() {
        timelineDoubleGuideRl.setVisibility(View.GONE);
    }

    /**
     * Builds a hidden timeline with the calendar layout params and loads the date row, without
     * setting the date or the date-button click.
     */
    void  addCalandarView(){
        mCalandarLayoutLandscapeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCalandarLayoutLandscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mCalandarLayoutPortraitParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCalandarLayoutPortraitParams.gravity = Gravity.BOTTOM;

        mTimeLineLayout = View.inflate(getContext(), R.layout.special_timeline_ide, null);
        mTimeLineView = mTimeLineLayout.findViewById(R.id.time_line);
        mTimeLineView.setVisibility(View.GONE);
        mDataTextView = mTimeLineLayout.findViewById(R.id.btn_date_pick);
        if(dataType == VideoDataType.CLOUD){
            if(mOrientation == Configuration.ORIENTATION_PORTRAIT){
                mDataTextView.setVisibility(View.VISIBLE);
            }
        }else {
            mDataTextView.setVisibility(View.GONE);
        }
        mTimeLineView.setOnControllListener(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            mTimeLineView.horizontal();
        else
            mTimeLineView.vertical();
        videoPlayerPluginLayout.addView(mTimeLineLayout, mCalandarLayoutPortraitParams);
        mSelectDateRecyclerView = mTimeLineLayout.findViewById(R.id.recyclerview_select_date);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mSelectDateRecyclerView.setLayoutManager(mLinearLayoutManager);

        expandDateSelector();
        mSelectDateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //监听列表
                if (dataType == VideoDataType.DISK) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mCalendarAdapter != null) {
                        long time = System.currentTimeMillis();
                        if (time - mLastLoadMoreTime >= 3000) {
                            int totalItemCount = mCalendarAdapter.getItemCount();
                            if (mLinearLayoutManager.findFirstVisibleItemPosition() == 0 && totalItemCount < 365) {
                                mLastLoadMoreTime = time;
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * List positions 0 to 3 map to speeds 16, 8, 4 and 1. The popup is shifted left and up in
     * landscape and placed 8 dp below the button in portrait.
     */
    private void showVideoQualityWindow(View view) {
        window = new VideoQualityPopupWindow(getContext(), 2);
        window.setOnQualityClickListener(new VideoQualityPopupWindow.OnQualityClickListener() {
            @Override
            public void onQualityClick(PopupWindow window, int position) {
                switch (position) {
                    case 0:
                        onClickSuperQuality();
                        break;
                    case 1:
                        onClickHD();
                        break;
                    case 2:
                        onClcikStandard();
                        break;
                    case 3:
                        onClcikSmooth();
                        break;
                }
                window.dismiss();
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            int offsetX = -DensityConverter.dp2px(getContext(), 66);
            int offsetY = -DensityConverter.dp2px(getContext(), 8);
            PopupWindowCompat.showAsDropDown(window, view, offsetX, offsetY, Gravity.START);
        } else {
            int offsetX = 0;
            int offsetY = DensityConverter.dp2px(getContext(), 8);
            PopupWindowCompat.showAsDropDown(window, view, offsetX, offsetY, Gravity.START);
        }
    }

    @OnClick(R.id.btn_speed)
    void onClickSpeed() {
        showVideoQualityWindow(SpeedTv);
    }

    @OnClick(R.id.icon_land_speed)
    void onClickLandSpeed() {
        showVideoQualityWindow(btnLandSpeed);
    }

    /**
     * Each speed handler stops the timeline, releases the player and requests cloud player info
     * again at currentTimeStamp. The timeline rate is the inverse of the speed, for example 16
     * gives 0.0625; audio controls are hidden for every speed except 1.
     */
    @OnClick(R.id.speed16)
    void onClickSuperQuality() {
            if(cloudAndSDPresenter != null && device_id != null) {
                if (mTimeLineView != null) {
                    mTimeLineView.stopScroll(103);
                }
                if(videoPresenter != null){
                    videoPresenter.release();
                }
                speedValue=16;
                SpeedTv.setText(R.string.speed_16);
                btnVoice.setVisibility(View.GONE);
                LSAudio.setVisibility(View.GONE);
                btnLandSpeed.setText(R.string.speed_16);
                mTimeLineView.setPlayRate(0.0625);
                needShowLoading = true;
                cloudAndSDPresenter.getCloudPlayerInfo(currentTimeStamp,channel,true,device_id,0);
                SpeedCloudCache.getInstance().setSpeedValue(speedValue);
            }
    }

    @OnClick(R.id.speed1x)
    void onClickHD() {
        if(cloudAndSDPresenter != null && device_id != null) {
            if (mTimeLineView != null) {
                mTimeLineView.stopScroll(103);
            }
            if(videoPresenter != null){
                videoPresenter.release();
            }
            speedValue=8;
            SpeedTv.setText(R.string.speed_8);
            btnLandSpeed.setText(R.string.speed_8);
            btnVoice.setVisibility(View.GONE);
            LSAudio.setVisibility(View.GONE);
            mTimeLineView.setPlayRate(0.125);
            needShowLoading = true;
            cloudAndSDPresenter.getCloudPlayerInfo(currentTimeStamp,channel,true,device_id,0);
            SpeedCloudCache.getInstance().setSpeedValue(speedValue);
        }
    }

    @OnClick(R.id.speed2x)
    void onClcikStandard() {
        if(cloudAndSDPresenter != null && device_id != null) {
            if (mTimeLineView != null) {
                mTimeLineView.stopScroll(103);
            }
            if(videoPresenter != null){
                videoPresenter.release();
            }
            speedValue=4;
            btnLandSpeed.setText(R.string.speed_4);
            btnVoice.setVisibility(View.GONE);
            LSAudio.setVisibility(View.GONE);
            SpeedTv.setText(R.string.speed_4);
            mTimeLineView.setPlayRate(0.25);
            needShowLoading = true;
            cloudAndSDPresenter.getCloudPlayerInfo(currentTimeStamp,channel,true,device_id,0);
            SpeedCloudCache.getInstance().setSpeedValue(speedValue);
        }
    }

    @OnClick(R.id.speed4x)
    void onClcikSmooth() {
        if(cloudAndSDPresenter != null && device_id != null) {
            if (mTimeLineView != null) {
                mTimeLineView.stopScroll(103);
            }
            if(videoPresenter != null){
                videoPresenter.release();
            }
            speedValue=1;
            SpeedTv.setText(R.string.speed_1);
            btnLandSpeed.setText(R.string.speed_1);
            btnVoice.setVisibility(View.VISIBLE);
            LSAudio.setVisibility(View.VISIBLE);
            mTimeLineView.setPlayRate(1);
            needShowLoading = true;
            cloudAndSDPresenter.getCloudPlayerInfo(currentTimeStamp, channel, true, device_id,0);
            SpeedCloudCache.getInstance().setSpeedValue(speedValue);
        }
    }

    /**
     * All children of the plugin layout are removed and a new timeline is inflated. setTime runs
     * before expandDateSelector, because building the date row can call selectDateTime, which
     * needs the timeline and date already set. The date button opens the message filter only when
     * the message fragment exists.
     */
    void addTimelineView() {
        LogUtil.e("lll","addTimelineView");
        videoPlayerPluginLayout.removeAllViews();
        if(GlobalPrefs.getPreferences(getActivity()).getInt("TIMELINE_GUIDE",0) == 0)
            timelineGuideRl.setVisibility(View.VISIBLE);
        VideoDataType dataType = this.dataType;
        VideoDataType type = VideoDataType.CLOUD;
        if (mTimeLineLayoutLandscapeParams == null) {
            mTimeLineLayoutLandscapeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityConverter.dp2px(getContext(), 90));
            mTimeLineLayoutLandscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (mTimeLineLayoutPortraitParams == null) {
            mTimeLineLayoutPortraitParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityConverter.dp2px(getContext(), 90));
            mTimeLineLayoutPortraitParams.gravity = Gravity.BOTTOM;
        }

        mTimeLineLayout = View.inflate(getContext(), R.layout.special_timeline_ide, null);
        mTimeLineView = mTimeLineLayout.findViewById(R.id.time_line);
        mDataTextView = mTimeLineLayout.findViewById(R.id.btn_date_pick);
        mTimeLineView.setVisibility(View.VISIBLE);
        if(dataType == VideoDataType.CLOUD){
            if(mOrientation == Configuration.ORIENTATION_PORTRAIT){
                mDataTextView.setVisibility(View.VISIBLE);
            }
        }else {
            mDataTextView.setVisibility(View.GONE);
        }
        mDataTextView.setEnabled(true);
        mTimeLineView.setOnControllListener(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            mTimeLineView.horizontal();
        else
            mTimeLineView.vertical();
        videoPlayerPluginLayout.addView(mTimeLineLayout, mTimeLineLayoutPortraitParams);
        mSelectDateRecyclerView = mTimeLineLayout.findViewById(R.id.recyclerview_select_date);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mSelectDateRecyclerView.setLayoutManager(mLinearLayoutManager);

        setTime();
        expandDateSelector();

        mDataTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.e("lll","mDataTextView OnClick");
                if(messageNotifyFragment != null)
                    messageNotifyFragment.chooseFiltrateTag();
            }
        });

        // For SD only, when scrolling stops at the first item with fewer than 365 days loaded, the
        // time is recorded, at most once every 3000 ms.
        mSelectDateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //监听列表
                if (SpecialCloudAndSDFragment1.this.dataType == VideoDataType.DISK) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mCalendarAdapter != null) {
                        long time = System.currentTimeMillis();
                        if (time - mLastLoadMoreTime >= 3000) {
                            int totalItemCount = mCalendarAdapter.getItemCount();
                            if (mLinearLayoutManager.findFirstVisibleItemPosition() == 0 && totalItemCount < 365) {
                                mLastLoadMoreTime = time;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Detaches the timeline only when it has a parent; the object and its fields are kept until
     * addTimelineView replaces them.
     */
    void removeTimelineView() {
        if (mTimeLineLayout != null) {
            if (mTimeLineLayout.getParent() != null) {
                videoPlayerPluginLayout.removeView(mTimeLineLayout);
            }
        }
    }

    private ArrayList<CloudRecordInfo> mRecordInfoList;
    /**
     * A jump of more than 120000 ms shows loading, for example 180000 ms gives true; smaller jumps
     * follow byHand. SD and normal cloud play add startTime to the day's base time from
     * DateUtil.formatDate, while isC 1 plays the alert clip created at MsgCreateTime. Scrolling
     * stays off until a player state re-enables it.
     */
    @Override
    public void onPlayVideo(long startTime, long stopTime, long nextTime, boolean byHand, int isC,long MsgCreateTime) {
        LogUtil.e("zzq-loading", "time 4-1:" + System.currentTimeMillis());
        LogUtil.e("zzq-loading", "time 0-1:" + System.currentTimeMillis());
        cancelLoading();
        noRecordTip.setVisibility(View.GONE);
        if (isPause) {
            Log.e("zzq-cloud", "onPlayVideo is Pause");
            return;
        }
        needShowLoading = Math.abs(startTime - stopTime) > 120000L ? true : byHand;
        switch (dataType) {
            case DISK:
                cloudAndSDPresenter.getSDPlayerInfo(DateUtil.formatDate(mYear, mMonth, mDay) + startTime, channel);
                break;
            case CLOUD:
                if (isC == 1){
                    isClips = true;
                    if (isOpenCloud) {
                        tvCloudClipsTipLayout.setVisibility(View.GONE);
                    } else {
                        tvCloudClipsTipLayout.setVisibility(View.VISIBLE);
                    }
                    LogUtil.e("zzq","isStartClipsVideo =true");
                    Log.e("zzq-cloud", "onPlayVideo isStartClipsVideo");
                    Log.e("zzq-cloud", "onPlayVideo nextTime :"+nextTime);
                    Log.e("zzq-cloud", "onPlayVideo MsgCreateTime :"+MsgCreateTime);
                    clipsNextTime = nextTime;
                    startClipsVideo(device_id,0,MsgCreateTime);
                }else {
                    isClips = false;
                    Log.e("zzq-cloud", "onPlayVideo is not ClipsVideo");
                    btnLandSpeed.setVisibility(View.VISIBLE);
                    SpeedTv.setVisibility(View.VISIBLE);
                    cloudAndSDPresenter.getCloudPlayerInfo(startTime + DateUtil.formatDate(mYear, mMonth, mDay),channel,true,device_id,0);
                }
                break;
        }
        mTimeLineView.setCanScroll(false);
        isClickVideoStop = false;
        LogUtil.e("CustomerScrollView","moveToPlayWarnMsgPlace:  onPlayVideo = "+startTime);
    }

    /**
     * Time of the following clip on the timeline, set by onPlayVideo; a value of 0 means END does
     * not chain.
     */
    long clipsNextTime ;

    /**
     * Skipped while paused. The stop is posted to the main looper because the timeline may call
     * from another thread. The frame is drawn black for jumps over 120000 ms or manual stops, and
     * audio that was on is marked to restart.
     */
    @Override
    public void onStopVideo(long startTime, long stopTime,boolean byHand) {
        if(!isPause) {
            boolean isDrawBlack = false;
            needShowLoading = false;
            if (Math.abs(startTime - stopTime) > 120000L || byHand) {
                isDrawBlack = true;
            }
            final boolean finalIsDrawBlack = isDrawBlack;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (hasRecordPlaying) {
                        videoPresenter.stopRecord();

                        videoPresenter.stopVideo(false, finalIsDrawBlack);
                        if (audioState == MediaState.RUNNING) {
                            needToStart = true;
                            videoPresenter.stopAudio();
                        }
                        Log.e("zzq-cloud", "onStopVideo");
                        btnStopVideo.setImageResource(R.drawable.icon_start);
                        btnStopVideo.setVisibility(View.GONE);
                        rlPortraitCmd.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * The timeline hit its limit, so only the loading dialog is dismissed.
     */
    @Override
    public void onOutOfLimit() {
        // 时间轴超出限制
        cancelLoading();
    }

    /**
     * Index of the last day before a shared device's watch permission began; days up to it become
     * unselectable, and -1 means no limit.
     */
    int limitPos;

    /**
     * SD shows 60 days and cloud shows cycleDays days; both start with every day selectable until
     * their queries answer.
     */
    private void expandDateSelector() {

        if (dataType == VideoDataType.DISK) {
            querySDRecordExistedState(60, false);
        } else if(dataType == VideoDataType.CLOUD){
           queryCloudRecordExistedState(cycleDays);
        }
        mSelectDateRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Without append, the row covers the last days ending today, for example 60 days start at
     * midnight 59 days ago and end 60 days later. With append, the same span ends at the current
     * first date. For a shared device, days before the permission time are cut off through
     * limitPos.
     */
    private void querySDRecordExistedState(int days, boolean append) {
        if (days <= 0) {
            return;
        }
        long oneDayMills = TimeUnit.DAYS.toMillis(1);
        final List<WrapDate> wrapDateList = new ArrayList<>(days);
        limitPos = -1;
        long startTime;
        long endTime;
        if (append && mCalendarAdapter != null && mCalendarAdapter.getWrapDates() != null && mCalendarAdapter.getWrapDates().size() != 0) {
            long startDay = mCalendarAdapter.getWrapDates().get(0).getDate().getTime() - TimeUnit.DAYS.toMillis(days);
            startTime = TimeDateUtils.getZeroMomentOfThisDay(startDay);
            endTime = startTime + days * oneDayMills;
        } else {
            long startDay = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days - 1);
            startTime = TimeDateUtils.getZeroMomentOfThisDay(startDay);
            endTime = startTime + days * oneDayMills;
        }


        for (int i = 0; i < days; i++) {
            long endDayTime = startTime + i * oneDayMills;
            Device device = DeviceCache.getInstance().getDevice(device_id);
            // 分享设备仅能查看授权时间之后的录像
            if (device != null) {
                if (DeviceHelper.isMyDevice(device)) {

                } else {
                    if (DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
                        long shareTime = DeviceSharePermissionHelper.getCloudWatchPermissionTime(device);
                        if (shareTime > endDayTime) {
                            limitPos = i;
                        }
                    }
                }
            }
            wrapDateList.add(new WrapDate(new Date(endDayTime), SelectedState.SELECTABLE));
        }
        // Period statuses are used only when their count equals days; otherwise, or on error, the
        // dates keep their selectable state, and 1 marks a day with records.
        if (DeviceFeatureHelper.isSupportCheckSdcardRecordPeriod(device)) {
            GetRecordPeriodRequest request = new GetRecordPeriodRequest(channel,
                    startTime, endTime, oneDayMills);
            Velravik.get().getDeviceSdk().command().getRecordPeriod(device.getCmdDeviceInfo(), request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetRecordPeriodResponse>() {
                        @Override
                        public void call(GetRecordPeriodResponse response) {
                            int[] status = response.getStatus();
                            if (status != null && status.length == days) {
                                for (int i = 0; i < days; i++) {
                                    if (i <= limitPos) {
                                        wrapDateList.get(i).setSelectedState(SelectedState.UNSELECTABLE);
                                    } else {
                                        wrapDateList.get(i).setSelectedState(status[i] == 1 ?
                                                SelectedState.SELECTABLE : SelectedState.UNSELECTABLE);
                                    }
                                }
                            }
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
     * Counts cloud date-row queries; it is only logged.
     */
    int cloudRecordQueryCount=0;
    /**
     * Builds cycle-day dates ending today from midnight. On success, every date stays selectable
     * regardless of the result; on error the same list is used, so the row is always filled.
     */
    private void queryCloudRecordExistedState(int days) {
        if (days <= 0) {
            return;
        }
        long beforeDays = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days - 1);
        long startTime = TimeDateUtils.getZeroMomentOfThisDay(beforeDays);
        final List<WrapDate> wrapDateList = new ArrayList<>(days);

        long oneDayMills = TimeUnit.DAYS.toMillis(1);
        limitPos = -1;
        for (int i = 0; i < days; i++) {
            long endDayTime = startTime + i * oneDayMills;
            wrapDateList.add(new WrapDate(new Date(endDayTime), SelectedState.SELECTABLE));
        }
        cloudRecordQueryCount+=1;
        LogUtil.e("zzq-getCloudRecord", "getCloudRecordExistedState :"+cloudRecordQueryCount);
        CloudService.getInstance().getCloudRecordExistedState(666,device_id,channel, startTime,days)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetRecordPeriodResult>() {
                    @Override
                    public void call(GetRecordPeriodResult getRecordPeriodResult) {
                        getRecordPeriodResult.getResult();
                        for(int i=0;i<days;i++){
                            wrapDateList.get(i).setSelectedState(SelectedState.SELECTABLE);
                        }
                        fillCalendarAdapter(wrapDateList,false);
                    }
                },  new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fillCalendarAdapter(wrapDateList, false);
                    }
                });
    }


    /**
     * Append inserts the new dates at the front and scrolls to the last inserted one. Otherwise a
     * new adapter is made and the activity's saved cloud or SD time is matched exactly to a date's
     * midnight. A saved time loads that day through selectDateTime; with none, the last date
     * (today) is selected. wrapDates must not be empty, which the callers' days <= 0 check
     * ensures.
     */
    private void fillCalendarAdapter(List<WrapDate> wrapDates, boolean append) {
            if (append && mCalendarAdapter != null && mCalendarAdapter.getWrapDates() != null) {
                mCalendarAdapter.getWrapDates().addAll(0,wrapDates);
                mCalendarAdapter.notifyItemRangeInserted(0, wrapDates.size());
                LogUtil.e("lll","wrapDates.size() = "+wrapDates.size());
                mLinearLayoutManager.scrollToPosition(wrapDates.size() - 1);

            } else {
                mCalendarAdapter = new CalendarAdapter(wrapDates);
                mSelectDateRecyclerView.setAdapter(mCalendarAdapter);
                long mtime = ((SpecialCloudAndSDActivity) getActivity()).getCloudTime();
                long msdtime = ((SpecialCloudAndSDActivity) getActivity()).getSDTime();
                wrapDates.get(wrapDates.size() - 1).setSelectedState(SelectedState.SELECTABLE);
                for (int i = 0;i<wrapDates.size();i++){
                    LogUtil.e("lll","wrapDatestime = "+wrapDates.get(i).getDate().getTime());
                    long newtime = wrapDates.get(i).getDate().getTime();
                    switch (dataType){
                        case DISK:
                            if(msdtime == newtime&&msdtime != 0){
                                wrapDates.get(i).setSelectedState(SelectedState.SELECTED);
                            }
                            break;
                        case CLOUD:
                            if(mtime == newtime){
                                wrapDates.get(i).setSelectedState(SelectedState.SELECTED);
                            }
                            break;
                    }
                }
                if(dataType == VideoDataType.DISK) {
                    if (msdtime != 0) {
                        selectDateTime(msdtime);
                    } else {
                        wrapDates.get(wrapDates.size() - 1).setSelectedState(SelectedState.SELECTED);
                    }
                }else{
                    if (mtime != 0) {
                        selectDateTime(mtime);
                    } else {
                        wrapDates.get(wrapDates.size() - 1).setSelectedState(SelectedState.SELECTED);
                    }
                }
                LogUtil.e("lll","1wrapDates.size() = "+wrapDates.size());
                mLinearLayoutManager.scrollToPosition(wrapDates.size() - 1);
             }

        // A new listener is attached after every fill, which undoes the detach done during
        // resumeData's reload. Taps are ignored while messages are being edited; for cloud,
        // message points are cleared before the new day is requested.
        mCalendarAdapter.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                if (!isMsgEditing) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    if (mDay < 10) {
                        String s = "0" + mDay;
                    } else {
                        String.valueOf(mDay);
                    }
                    if (mMonth < 10) {
                        String s = "0" + mMonth;
                    } else {
                        String.valueOf(mMonth);
                    }
                    if (dataType == VideoDataType.CLOUD) {
                        isChangeDate = true;
                        mTimeLineView.setFaceTimeInfoList(null, isClips);
                    }
                    videoPresenter.release();
                    cloudAndSDPresenter.handleSelectDate(mYear, mMonth, mDay);
                    loading();
                }
            }
        });
    }

    /**
     * Alert message currently played or shown; startClipsVideo, the clip callbacks and the buy
     * flow all replace or read it.
     */
    PushMsg pushMsg;
    private Map<Long, PushMsg> FristclispsMsgMap = new HashMap<>();


    // Add Fragment
    private void replaceMessageFragment(MessageNotifyFragment fragment) {
        // Replaces whatever child fragment is in the plugin layout with the message fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.user_face_plugin, fragment);
        transaction.commit();
    }

    /**
     * Hands the time to the timeline as a message point; isClips tells it whether this point plays
     * as a clip.
     */
    public void moveToMsgPlay(long times){
        mTimeLineView.setMsgTimeInfo(new TimePointInfo(times),isClips);
    }

    private long mMsgStartTime = 0 ;

    /**
     * Returns midnight of that instant in the default time zone, so later day differences count
     * calendar days.
     */
    private long getStartTimeOfDay(long now) {
        // Midnight is computed in the default zone.
        String tz = TimeZone.getDefault().getID();
        TimeZone localTimeZone = TimeZone.getTimeZone(tz);
        Calendar currentDayStartTime = Calendar.getInstance(localTimeZone);
        currentDayStartTime.setTimeInMillis(now);
        currentDayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        currentDayStartTime.set(Calendar.MINUTE, 0);
        currentDayStartTime.set(Calendar.SECOND, 0);
        currentDayStartTime.set(Calendar.MILLISECOND, 0);
        return currentDayStartTime.getTimeInMillis();
    }

    /**
     * Whole days between the two midnights. For example, a time two days ago gives 2, which is not
     * above 2, so true; three days ago gives false. Same-day and future times give true.
     */
    private boolean isThreeDays(long time){
        long nowDay = getStartTimeOfDay(System.currentTimeMillis());
        if ((nowDay - getStartTimeOfDay(time))/3600/1000/24 > 2 && nowDay != getStartTimeOfDay(time)){
            LogUtil.e("zzq","isThreeDays:  false");
            return false;
        } else {
            LogUtil.e("zzq","isThreeDays:  true");
            return true;
        }
    }

    /**
     * True when the time's day is before the expiry day by at most 7 days; the expiry day itself
     * and anything after it give false.
     */
    private boolean isSevenDays(long time){
        long nowDay = getStartTimeOfDay(cloudInfos.getCloudInfo().getExpireTime());
        if ((nowDay - getStartTimeOfDay(time))/3600/1000/24 <= 7 && nowDay > getStartTimeOfDay(time)){
            LogUtil.e("zzq","isThreeDays:  true");
            return true;
        } else {
            LogUtil.e("zzq","isThreeDays:  false");
            return false;
        }
    }

    /**
     * Without open cloud, a clip needs a message younger than 86400000 ms (one day). With open
     * cloud, alert-only services allow messages after service creation or less than a day before
     * it; continuous services allow only messages less than a day before creation.
     */
    private boolean isStartClipsVideo(long pushMsgCreatetime) {

        isClips = false;
        if (!isOpenCloud && System.currentTimeMillis() - pushMsgCreatetime < 86400000) {
            isClips = true;
        }

        if (isOpenCloud) {
            if (cloudInfos.getCloudInfo().getServiceRecordType() == ServiceRecordType.ALERT_RECORD) {
                if (cloudInfos.getCloudInfo().getCreateTime() - pushMsgCreatetime > 0) {
                    if (cloudInfos.getCloudInfo().getCreateTime() - pushMsgCreatetime < 86400000)
                        isClips = true;
                } else
                    isClips = true;
            } else {
                if (cloudInfos.getCloudInfo().getCreateTime() - pushMsgCreatetime > 0 && cloudInfos.getCloudInfo().getCreateTime() - pushMsgCreatetime < 86400000)
                    isClips = true;
            }
        }
        return isClips;
    }

    /**
     * The player is released and the prompts hidden first. A message that cannot play as a clip
     * opens the picture screen when the message has an id and isRefresh is not -1; with -1 the buy
     * overlay is shown instead. Open services treat messages more than a day before creation the
     * same way; all others jump to the message.
     */
    public void startWarnRecordList(String deviceId, PushMsg pushMsgs, long isRefresh){
        pushMsg = pushMsgs;
        videoPresenter.release();
        watchEndPromptOpen.setVisibility(View.GONE);
        watchEndPromptOpenH.setVisibility(View.GONE);
            if (!isOpenCloud){

                if (isStartClipsVideo(pushMsg.getCreateTime())) {
                    isClips = true;
                    moveToMsgPlay(pushMsg.getCreateTime());
                } else {
                    isClips = false;
                    if (isRefresh != -1) {
                        if(pushMsg.getPushId()!=null) {
                            tvCloudClipsTipLayout.setVisibility(View.GONE);
                            MsgPicActivity.startActivity(getContext(), pushMsg.getPushId(), false, false);
                            return;
                        }
                    } else {
                        showNoCloud();
                        return;
                    }
                }
            } else {
                if (cloudInfos.getCloudInfo().getCreateTime() - pushMsg.getCreateTime() > 0 && cloudInfos.getCloudInfo().getCreateTime() - pushMsg.getCreateTime() > 86400000){
                    isClips = false;
                    if (isRefresh != -1) {
                        if(pushMsg.getPushId()!=null) {
                            tvCloudClipsTipLayout.setVisibility(View.GONE);
                            MsgPicActivity.startActivity(getContext(), pushMsg.getPushId(), false, true);
                            return;
                        }
                    } else {
                        showNoCloud();
                        return;
                    }
                }else {
                    moveToMsgPlay(pushMsg.getCreateTime());
                }
            }
        }

    /**
     * A real create time looks up the stored message. If none is found, one is built with a
     * two-hour (7200000 ms) record length, the create time and the device id. -1 replays the held
     * message after releasing the player, and does nothing when none is held.
     */
    public void startClipsVideo(String deviceId, long start_time_offset, long pushMsgCreatetime) {
        btnLandSpeed.setVisibility(View.GONE);
        SpeedTv.setVisibility(View.GONE);
        LogUtil.e("zzq","pushMsgCreatetime : "+pushMsgCreatetime);
        if (pushMsgCreatetime != -1) {
            pushMsg = clispsMsgMap.get(pushMsgCreatetime);
            if (pushMsg != null) {
                clipsCloudAndSDPresenter.getWarnRecordList(deviceId, pushMsg, start_time_offset);
            } else {
                // 没有对应的告警消息时，按创建时间构造一条默认时长2小时的消息
                PushMsg pushMsginfo = new PushMsg();
                pushMsginfo.setCreateTime(pushMsgCreatetime);
                pushMsginfo.setRecordTimeLen(2 * 60 * 60 * 1000);
                pushMsginfo.setRecordPath(":8080/clips/");
                pushMsginfo.setDeviceId(deviceId);
                pushMsg = pushMsginfo;
                clipsCloudAndSDPresenter.getWarnRecordList(deviceId, pushMsginfo, start_time_offset);
            }
        }else if(pushMsg != null) {

            videoPresenter.release();
            clipsCloudAndSDPresenter.getWarnRecordList(deviceId, pushMsg, start_time_offset);
        }
    }

    @Override
    public void onGetWarnMsgType(List<Long> times, PushMsgType type) {

    }

    /**
     * Wraps each time in a TimePointInfo in order; an empty list gives an empty result.
     */
    private ArrayList<TimePointInfo> getWarnMsgTimePoint(List<Long> longs) {
        ArrayList<TimePointInfo> list = new ArrayList<>();
        for (int i = 0; i < longs.size(); i++) {
            list.add(new TimePointInfo(longs.get(i)));
        }
        return list;
    }

    /**
     * Turns off whole-area warning drawing, so only these message times are marked.
     */
    @Override
    public void onGetWarnMsgTime(List<Long> times, PushMsgType type) {
        mTimeLineView.setDrawWarnAllArea(false);
        mTimeLineView.setFaceTimeInfoList(getWarnMsgTimePoint(times), isClips);
    }

    @Override
    public void onErrorWarnMsgTime() {
        cancelLoading();
    }

    private PushMsgType chooseMsgType;

    /**
     * The day's end is hour 24 of the selected date and its start is hour 0; the month is passed
     * minus one, since mMonth is kept one-based.
     */
    private long getEndTime() {
        return DateUtil.getTimeMillis(mYear, mMonth - 1, mDay, 24,0,0);
    }

    private long getStartTime(){
        return DateUtil.getTimeMillis(mYear, mMonth - 1, mDay, 0, 0, 0);
    }

    /**
     * ALL goes back to marking every record area; any other type requests that type's message
     * times for the chosen day, and onGetWarnMsgTime receives them.
     */
    public void setMsgTag(PushMsgType type) {
        chooseMsgType = type;
        if (type == PushMsgType.ALL) {
            mTimeLineView.setDrawWarnAllArea(true);
        } else {
            warnMsgTimePresenter.getDevMsgTimeList(device_id, type, getStartTime(), getEndTime(), true);
        }
    }

    /**
     * Receives the clip presenter's callbacks, so clip lookups are kept apart from the main
     * cloud/SD callbacks on this fragment.
     */
    private class clipsMsgView implements IWarnMsgView {
        @Override
        public void onWarnMsgNull(long msgCreateTime) {
            cloudNotOpenRl.setVisibility(View.GONE);
            mTimeLineView.setCanScroll(true);
            cancelLoading();
            // A message younger than 120000 ms shows a "clip not ready" text; older ones show the
            // no-record text.
            if(System.currentTimeMillis()-msgCreateTime<2*60*1000){
                noRecordTip.setVisibility(View.VISIBLE);
                noRecordTip.setText(R.string.tv_cloud_clips_not);
                watchEndPromptOpen.setVisibility(View.GONE);
                watchEndPromptOpenH.setVisibility(View.GONE);
            }else{
                watchEndPromptOpen.setVisibility(View.GONE);
                watchEndPromptOpenH.setVisibility(View.GONE);
                noRecordTip.setVisibility(View.VISIBLE);
                noRecordTip.setText(R.string.no_record);
            }
        }

        /**
         * The lengths are stored and position is reset, so the watch ticker counts the new clip
         * from zero. The clip id is the device id and the create time joined by "_". The message
         * is then played through the main presenter at the given offset.
         */
        @Override
        public void onWarnMsgNormal(PushMsg pushMsgs, long timeLen, long playableTimeLen, int start_time_offset) {
            cancelLoading();
            pushMsg = pushMsgs;
            clipsDeviceId = pushMsgs.getDeviceId()+"_"+pushMsgs.getCreateTime();
            playable_time_len = playableTimeLen;
            position=0;
            time_len = timeLen;
            watchEndPromptOpenH.setVisibility(View.GONE);
            watchEndPromptOpen.setVisibility(View.GONE);
            setVideoCmdBtnEnable(true);
            tvRecord.setVisibility(View.VISIBLE);
            cloudNotOpenRl.setVisibility(View.GONE);
            noRecordTip.setVisibility(View.GONE);
            cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsgs, start_time_offset);
        }
    }


    @Override
    public void onDoubleClick() {
    }

    boolean needToStart;

    /**
     * In landscape, the title, command and timeline bars slide in or out together; in portrait,
     * only the command bar toggles. The play/pause button toggles only after a video has run at
     * least once.
     */
    @Override
    public void onSingleClick(String id, int index) {

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isLandDisappear == true) {
                isLandDisappear = false;
                switchVideoMenuByAnimation(rlLandTitleBar, true, SCREEN_TOP);
                switchVideoMenuByAnimation(rlLandVideoCmd, true, SCREEN_RIGHT);
                switchVideoMenuByAnimation(mTimeLineLayout, true, SCREEN_BOTTOM);
            } else {
                isLandDisappear = true;

                switchVideoMenuByAnimation(rlLandTitleBar, false, SCREEN_TOP);
                switchVideoMenuByAnimation(rlLandVideoCmd, false, SCREEN_RIGHT);
                switchVideoMenuByAnimation(mTimeLineLayout, false, SCREEN_BOTTOM);
            }
        } else {
            if (isPortraitDisappear == true) {

                rlPortraitCmd.setVisibility(View.VISIBLE);

                isPortraitDisappear = false;
            } else {

                rlPortraitCmd.setVisibility(View.GONE);

                isPortraitDisappear = true;
            }
            rlLandVideoCmd.setVisibility(View.GONE);
            rlLandTitleBar.setVisibility(View.GONE);
        }
        if (isVideoStarted) {
            if (btnStopVideo.getVisibility() != View.VISIBLE) {
                btnStopVideo.setVisibility(View.VISIBLE);
            } else {
                btnStopVideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param view      控件
     * @param openState 显示/隐藏
     * @param location  控件所在位置 0：顶部；1：底部；2：右侧
     */
    protected void switchVideoMenuByAnimation(View view, final boolean openState, int location) {
        AnimationUtil.switchVideoMenuByAnimation(getContext(),view, openState, location);
    }


    /**
     * Minimum gap in milliseconds between two screenshot clicks.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    /**
     * Shows loading, then closes the video connection and asks for the SD state on success or
     * failure alike, so a failed close still leads to a fresh query.
     */
    @OnClick(R.id.sd_retry_rl)
    void onClickSDRetry() {
        loading();
        //先关闭IPC连接，再获取SD卡状态
        Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO))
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

    }
}
