/*
 * Plays the cloud recording that belongs to one alarm push message, and closes the hosting
 * activity when the clip ends, fails or cannot be found. The push message, data type and device id
 * come in through newInstance, and initData turns the message's create time into the clip's time
 * origin. Each onResume asks the cloud presenter for the alarm record; its answer comes back
 * through onWarnMsgNull or onWarnMsgNormal, and the play request ends in handleCloudStartVideo,
 * which starts the player or picks a failure dialog by the message's age. While playing,
 * showTimeProgress moves the seek bar and finishes the activity at the clip end, and dragging
 * stops playback and asks again from the dragged time. Capture, record and mute share the
 * mIsMuting, mIsRecording, isSilence and audioStartByRecord flags, so changes to one button often
 * affect the others.
 */
package com.zendanor.video.device.videotype;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.SeekBar;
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
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.bean.CloudRecordInfo;
import com.zendanor.video.device.constant.AchieveType;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.playnotify.presenter.MobilePlayNotifyPreImpl;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.device.presenter.ICloudAndSDPresenter;
import com.zendanor.video.device.presenter.IOtherPresenter;
import com.zendanor.video.device.presenter.impl.CloudAndSdPresenter;
import com.zendanor.video.device.presenter.impl.OtherPresenter;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.device.view.ICloudAndSdView;
import com.zendanor.video.device.view.ICloudSdPlayView;
import com.zendanor.video.device.view.IOtherView;
import com.zendanor.video.device.view.IWarnMsgView;
import com.zendanor.video.device.widght.CloudPurchaseDialog;
import com.zendanor.video.localfile.FileExplore;
import com.zendanor.video.localfile.GalleryExplore;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.tip.InfoDialog;
import com.zendanor.video.util.DensityConverter;
import com.zendanor.video.util.TimerHelper;
import com.zendanor.video.util.ToastUtil;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import uk.co.senab.photoview.PhotoView;

/**
 * The presenters call back into the six implemented view interfaces. Most callbacks that change
 * playback first check isPause, so answers that arrive after onPause do not restart the player.
 */
public class WarnRecordFragment extends BaseVideoFragment implements
        ICloudSdPlayView, ICloudAndSdView, TimerHelper.OnTimerCallback,
        MobilePlayNotifyView, IOtherView, IWarnMsgView {

    /**
     * Smallest gap in milliseconds between two accepted screenshot taps in onClickScreenShot.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Set by addAlarmSeekBar when the message is less than two minutes old. showTimeProgress then
     * still updates the label but no longer moves the bar.
     */
    boolean hideSeekProcess = false;
    SeekBar alarmSeekBar;
    TextView alarmProgress;
    TextView alarmTotal;

    View alarmLayout;
    /**
     * Stays 0 until showTimelineValue or the first successful play sets it. showTimeProgress only
     * finishes the activity when this is above 0.
     */
    long singleCloudEndTime;// 报警视频的结束时间，用来和进度条进行比较，以此来结束activity
    /**
     * Equals singleCloudEndTime minus timestamp once initAlarmSeekBar has run. showTimeProgress
     * divides by it only when it is not 0.
     */
    long mAlarmTimeLength;// 云录像的时长
    /**
     * Absolute time, not an offset. The drag listener writes it, showTimeProgress overwrites it on
     * each tick, and showVideoPlayRunning hands it to the presenter timer as the start value.
     */
    long currentAlarmTime;// 进度条的当前时间，随着播放时间增长

    /**
     * Set only by newInstance. initData reads it without a null check, so the fragment must be
     * created through newInstance.
     */
    public PushMsg pushMsg;
    /**
     * Starts as the push create time and is moved to the first clip's real start in
     * handleCloudStartVideo. Every progress label is measured from this value.
     */
    public long timestamp;
    private String mPushId;
    /**
     * Both presenters are built in initData, so no callback or click that uses them may run before
     * onCreateView.
     */
    ICloudAndSDPresenter cloudAndSDPresenter;
    IOtherPresenter otherPresenter;
    /**
     * A null value means the receiver is not registered. registerReceiver and unRegisterReceiver
     * use this to pair up across onResume and onPause.
     */
    BaseVideoFragment.CaptureBroadcastReceiver captureBroadcastReceiver;
    /**
     * Drives the wall-clock label tvNowTime. It is replaced on each successful play and stopped in
     * onDestroy.
     */
    private TimerHelper mTimerHelper;
    /**
     * showAudioState keeps this at RUNNING or IDLE. The seek listener reads it to decide whether
     * audio must come back after a drag.
     */
    private MediaState audioState;
    /**
     * Set when a drag stopped running audio. showVideoPlayRunning restarts audio once and clears
     * it.
     */
    private boolean needToStart;
    private boolean isDestroy;
    /**
     * True between onPause and the next onResume. showCloudInfo and handleCloudStartVideo return
     * early while it is set.
     */
    private boolean isPause;
    private boolean isPlaying;
    /**
     * Passed to videoPresenter.setIsSilence each time it changes. It becomes true when a record
     * click starts audio for a muted user.
     */
    private boolean isSilence;
    /**
     * One-shot flag. Only the first successful play resets timestamp, the end time and the seek
     * bar range, so later seeks keep the same range.
     */
    boolean isAlarmFirstPlay = true;

    /**
     * Writes the fields directly instead of through an arguments Bundle. device_id is assigned
     * through the class name, so it is shared by every instance rather than kept per fragment.
     */
    public static WarnRecordFragment newInstance(String device_id,
                                                 VideoDataType dataType, PushMsg pushMsg) {
        WarnRecordFragment fragment = new WarnRecordFragment();
        fragment.pushMsg = pushMsg;
        fragment.dataType = dataType;
        WarnRecordFragment.device_id = device_id;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initData, and initData runs before addAlarmSeekBar, because the
        // seek bar setup reads both the bound player layout and the timestamp that initData sets.
        contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.fragment_msg_record_video, null);
        ButterKnife.bind(this, contentView);
        initData();
        initPlayer();
        addAlarmSeekBar();
        // The network subscription opened here is closed in onDestroy. handleCloudStartVideo and
        // handleSDStartVideo call this presenter, so it must exist before any play answer arrives.
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        mobilePlayNotifyPre.subscribeNetChange();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause releases the player, so each resume asks for the alarm record again and playback
        // starts over instead of continuing.
        resumeData();
        registerReceiver();
        isPause = false;
    }

    protected final int SCREEN_BOTTOM = 1;
    /**
     * Channel number sent with each seek request.
     */
    int channel = 1;
    /**
     * A drag pauses everything on touch, maps the thumb position to an absolute time while moving,
     * and asks for playback from that time on release.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Uses the currentAlarmTime worked out in onProgressChanged, so a release without
            // movement asks again from the last tick's time.
            cloudAndSDPresenter.getCloudPlayerInfo(currentAlarmTime, channel,
                    true, device_id, 0);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The video stops before the audio. needToStart lets showVideoPlayRunning bring audio
            // back after the new stream runs.
            videoPresenter.stopVideo(false, false);
            if (audioState == MediaState.RUNNING) {
                needToStart = true;
                videoPresenter.stopAudio();
            }
            // Stops the presenter timer that showVideoPlayRunning started, so it does not run on
            // while the user drags.
            otherPresenter.stopTimer();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (fromUser) {
                // Treats progress as a percentage of the clip. For example, with a 120000 ms clip
                // and progress 25, current is 30000, currentAlarmTime becomes timestamp + 30000,
                // and the label reads "00:30". Changes the code makes itself (fromUser false) are
                // ignored.
                long current = mAlarmTimeLength * progress / 100;
                currentAlarmTime = timestamp + current;
                alarmProgress
                        .setText(transformAlarmTime(current));
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // isPause is raised before releaseData, so play answers that arrive while the player is
        // being stopped are dropped.
        isPause = true;
        releaseData();
        unRegisterReceiver();
        isPause = true;
    }

    private Crouton notifyCloudView; // 通知用户开通云存储的view

    @Override
    public void onDestroy() {
        // Stops both timers and closes the network subscription opened in onCreateView.
        super.onDestroy();
        stopLivingTimer();
        otherPresenter.stopTimer();
        mobilePlayNotifyPre.unsubscribeNetChange();
    }

    @BindView(R.id.tv_localfile)
    TextView tvLocalFile;

    private void initLocalFile() {
        // Builds an HTML string so that only the local-file words appear in blue after the
        // capture-saved text.
        String localFileLink = "<font color=\"#007dff\">" + getString(R.string.localfile) + "</font>";
        String tip = getString(R.string.capture_save) + " " + localFileLink;
        tvLocalFile.setText(Html.fromHtml(tip));
    }

    @OnClick(R.id.tv_localfile)
    void onClickLocalFile() {
        FileExplore.startActivity(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The order matters: the orientation is stored first, because resizePlayer,
        // controlLandShowState, relayout and initMobilePlayControlLayout all read mOrientation.
        mOrientation = newConfig.orientation;
        setOrientationChanged(mOrientation);
        resizePlayer();
        controlLandShowState();
        relayout();
        showSeekBar(mOrientation);
    }

    @BindView(R.id.rl_video_top)
    View rlVideoTop;

    @BindView(R.id.vertical_cmd_rl)
    RelativeLayout rlVideoBottom1;

    @BindView(R.id.rl_video_bottom_2)
    View rlVideoBottom2;

    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.video_player_plugin)
    RelativeLayout videoPlayerPluginLayout;
    @BindView(R.id.tv_mobile_tip)
    TextView tvMobileTip;

    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;


    private void setOrientationChanged(int orientation) {
        // In landscape the portrait bars are hidden and the player is pulled up by a 50 dp
        // negative top margin. Portrait puts the margin back to 0. tvRecordTime is not shown again
        // here; showRecording does that while recording.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlVideoTop.setVisibility(View.GONE);
            rlVideoBottom1.setVisibility(View.GONE);
            tvRecordTime.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
            layoutParams.topMargin = DensityConverter.dp2px(getContext(), -50);
            videoPlayerPluginLayout.setLayoutParams(layoutParams);
        } else {
            rlVideoTop.setVisibility(View.VISIBLE);
            rlVideoBottom1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
            layoutParams.topMargin = DensityConverter.dp2px(getContext(), 0);
            videoPlayerPluginLayout.setLayoutParams(layoutParams);
        }
        // setTextSize(float) takes scaled pixels, so the tip is 14 sp in landscape and 11 sp in
        // portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvMobileTip.setTextSize(14);
        } else {
            tvMobileTip.setTextSize(11);
        }
    }

    @BindView(R.id.pv_msg_pic)
    PhotoView mPhotoView;

    private void loadPic(){
        // Shown on failure as a still image in place of the video.
        mPhotoView.setVisibility(View.VISIBLE);
        Bitmap bitmap = null;
        // The bitmap is looked up in memory only, by push id. If the id is empty or nothing is
        // cached, the view becomes visible without any new image.
        if (!TextUtils.isEmpty(mPushId)){
            bitmap = BitmapLoader.getInstance(getContext()).getBitmapFromMemoryCache(mPushId);
        }
        if (bitmap != null){
            mPhotoView.setImageBitmap(bitmap);
        }
    }

    private void resizePlayer() {
        // Sizes the player to 16:9 from the screen size and sets the background for the day or
        // night theme.
        WindowManager wm = (WindowManager) BaseApplication.mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Point sizePoint = new Point();
        // Landscape uses the real display size, including system bars, and sorts it so that width
        // is always the longer side.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            wm.getDefaultDisplay().getRealSize(sizePoint);
            int screenWidth, screenHight;
            if (sizePoint.x > sizePoint.y) {
                screenWidth = sizePoint.x;
                screenHight = sizePoint.y;
            } else {
                screenWidth = sizePoint.y;
                screenHight = sizePoint.x;
            }

            // Screens wider than 16:9 get a 16:9 player fitted to the height, with black sides.
            // For example, 2340x1080 gives a ratio of about 2.17, so the width becomes 16*1080/9 =
            // 1920.
            if ((float) screenWidth / screenHight > 16f / 9f) { // 全面屏
                cloudSDVideoRl.setBackgroundColor(Color.BLACK);
                videoPresenter.resize((int) (16.0f * screenHight / 9), 16f / 9);
            } else {
                // Any night-mode value other than NO or YES leaves the background as it was.
                int currentNightMode = getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        cloudSDVideoRl.setBackgroundColor(Color.WHITE);
                        break;

                    case Configuration.UI_MODE_NIGHT_YES:
                        cloudSDVideoRl.setBackgroundColor(Color.BLACK);
                        break;
                }
                videoPresenter.resize(screenWidth, 16f / 9);
            }
        } else {// portrait
            // Portrait uses getSize, which leaves out decor such as the navigation bar, and fits
            // the player to the full width.
            wm.getDefaultDisplay().getSize(sizePoint);
            int screenWidth = sizePoint.x;
            int currentNightMode = getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    cloudSDVideoRl.setBackgroundColor(Color.WHITE);
                    break;

                case Configuration.UI_MODE_NIGHT_YES:
                    cloudSDVideoRl.setBackgroundColor(Color.BLACK);
                    break;
            }
            videoPresenter.resize(screenWidth, 16f / 9);
        }
    }

    void showSeekBar(int orientation) {
        // The orientation argument is ignored. The layout is made visible in both orientations, as
        // long as addAlarmSeekBar has already created it.
        if (alarmLayout != null)
            alarmLayout.setVisibility(View.VISIBLE);
    }

    // 添加视频进度条
    public void addAlarmSeekBar() {
        // The control strip is built in code and added to the player layout at the bottom with a
        // height of 52 dp.
        alarmLayout = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_alarm_control, null);
        alarmSeekBar = alarmLayout
                .findViewById(R.id.video_quality_progressbar);
        alarmProgress = alarmLayout.findViewById(R.id.alarm_progress);
        alarmTotal = alarmLayout.findViewById(R.id.alarm_total);
        FrameLayout.LayoutParams mTimeLineLayoutPortraitParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityConverter.dp2px(getContext(), 52));
        mTimeLineLayoutPortraitParams.gravity = Gravity.CENTER_VERTICAL | Gravity.BOTTOM;
        videoPlayerPluginLayout.addView(alarmLayout,
                mTimeLineLayoutPortraitParams);

        // The bar stays disabled until showVideoPlayRunning enables it, so a drag cannot start
        // before any stream is running.
        alarmSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        // Here timestamp is still the push create time, because no play has happened yet.
        alarmSeekBar.setEnabled(false);
        //推送消息超过2分钟时显示完整进度条，否则隐藏进度文字和拖动块
        if (System.currentTimeMillis() - timestamp >= 2 * 60 * 1000) {
            alarmLayout.setVisibility(View.VISIBLE);
        } else {
            // Both branches show the strip. The young-message branch hides the time labels and the
            // thumb and marks hideSeekProcess, leaving only a plain bar.
            alarmLayout.setVisibility(View.VISIBLE);
            alarmProgress.setVisibility(View.GONE);
            alarmTotal.setVisibility(View.GONE);
            alarmSeekBar.setThumb(null);
            hideSeekProcess = true;
        }
    }

    private void initAlarmSeekBar() {// 首次播放时，初始化进度条总长度和最小值
        // Called right after handleCloudStartVideo sets singleCloudEndTime = timestamp +
        // mAlarmDurTime, so the length equals mAlarmDurTime. For example, 120000 gives a total
        // label of "02:00". The current time is reset to the start.
        mAlarmTimeLength = singleCloudEndTime - timestamp;
        currentAlarmTime = timestamp;
        alarmTotal.setText(transformAlarmTime(mAlarmTimeLength));
        LogUtil.e("WARN", "initAlarmSeekBar  mAlarmTimeLength : "
                + mAlarmTimeLength + " currentAlarmTime :  " + currentAlarmTime
                + "  transformAlarmTime   : "
                + transformAlarmTime(mAlarmTimeLength));
    }

    private String transformAlarmTime(long length) {// 毫秒时长转化为分秒字符串
        // Truncates to whole seconds, and minutes are not capped at 59. For example, 754000 ms
        // gives 754 s, which shows as "12:34", and 3725000 ms shows as "62:05".
        int secTotal = (int) (length / 1000);
        int sec = secTotal % 60;
        int min = secTotal / 60;
        LogUtil.e("WARN", "secTotal : " + secTotal + " sec :  " + sec
                + "  min   : " + min);
        String secString, minString;// 分，秒的字符串格式
        // A negative length, such as a tick before timestamp, gives negative remainders. Each
        // field is clamped to 0, so -5000 ms shows as "00:00".
        sec = sec < 0 ? 0 : sec;
        min = min < 0 ? 0 : min;
        // Pads each field to two digits.
        if (sec < 10) {
            secString = "0" + sec;
        } else {
            secString = String.valueOf(sec);
        }
        if (min < 10) {
            minString = "0" + min;
        } else {
            minString = String.valueOf(min);
        }
        return minString + ":" + secString;
    }

    @Override
    protected void initData() {
        super.initData();
        // The push message's create time and id are copied before the presenters are built.
        // addAlarmSeekBar and loadPic depend on these values.
        timestamp = pushMsg.getCreateTime();
        mPushId = pushMsg.getPushId();
        // The presenter gets the data type now and the device id next; later calls go through it.
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        cloudAndSDPresenter.setData(device_id);
        otherPresenter = new OtherPresenter(this);
    }

    @Override
    public void showVideoPlayRunning() {
        // 设置video控制命令栏按钮可用
        setVideoCmdBtnEnable(true);
        // The presenter timer starts from currentAlarmTime, which is the clip start on first play
        // or the dragged time after a seek.
        otherPresenter.startTimer(currentAlarmTime);
        alarmSeekBar.setEnabled(true);
        // Brings back audio that a drag stopped, once.
        if (needToStart) {
            videoPresenter.startAudio();
            needToStart = false;
        }
    }

    @Override
    public void showVideoPlayFailed() {
        // The fragment may already be detached; then there is no activity to close.
        if (getActivity() == null)
            return;
        this.getActivity().finish();
    }

    @Override
    public void showRecordVideoPlayEnd() {
        // The timer stops before the activity closes, so no more progress ticks are handled for an
        // ended clip.
        otherPresenter.stopTimer();
        if (getActivity() == null)
            return;
        this.getActivity().finish();
    }

    private void resumeData() {
        // Offset 0 asks for the record from the message's own time. The buttons stay disabled
        // until showVideoPlayRunning.
        cloudAndSDPresenter.getWarnRecordList(device_id, pushMsg, 0);
        loading();
        setVideoCmdBtnEnable(false);
    }

    private void releaseData() {
        // Stops recording first, then video and audio, so an active recording is closed before its
        // source goes away.
        videoPresenter.stopRecord();
        videoPresenter.stopVideo();
        videoPresenter.stopAudio();
    }

    private void controlLandShowState() {
        // In portrait, animations are cleared before the landscape bars are set to GONE; otherwise
        // a running slide could leave them drawn. The seek strip stays visible.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            rlLandTitleBar.clearAnimation();
            rlLandTitleBar.setVisibility(View.GONE);
            rlLandVideoCmd.clearAnimation();
            rlLandVideoCmd.setVisibility(View.GONE);
            alarmLayout.clearAnimation();
            alarmLayout.setVisibility(View.VISIBLE);
        } else {
            // Entering landscape always slides the bars in, with the state set to shown.
            controlLandCmdShowState(true);
        }
    }

    @BindView(R.id.rl_screenshot)
    RelativeLayout screenshotRl;
    @BindView(R.id.cloud_sd_video_rl)
    RelativeLayout cloudSDVideoRl;

    boolean isLandCmdShow = false;
    boolean isLandAnimating = false;

    private void autoControlLandCmdShowState() {
        // Flips isLandCmdShow and plays the matching slide.
        if (!isLandCmdShow) {
            isLandCmdShow = true;
            showLandCmdLayout(isLandCmdShow);
        } else {
            isLandCmdShow = false;
            showLandCmdLayout(isLandCmdShow);
        }
    }

    private void controlLandCmdShowState(boolean showState) {
        // Sets the state directly instead of flipping it, so entering landscape always lands on
        // shown.
        isLandCmdShow = showState;
        showLandCmdLayout(showState);
    }

    @BindView(R.id.rl_land_title_bar)
    RelativeLayout rlLandTitleBar;

    @BindView(R.id.rl_land_video_cmd)
    LinearLayout rlLandVideoCmd;


    private void showLandCmdLayout(final boolean show) {
        // While the title bar's slide runs, new requests are dropped, and isLandCmdShow may then
        // differ from what is on screen.
        if (isLandAnimating)
            return;
        TranslateAnimation landTitleAnim, landCmdAnim, alarmseekbarAnim;
        // Offsets are fractions of each view's own size. On show, the title comes down from -100 %
        // of its height, the command bar comes in from +100 % of its width, and the seek strip
        // rises from +100 % of its height. Hide plays the same moves in reverse.
        if (show) {
            landTitleAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            landCmdAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 1.f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            alarmseekbarAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
        } else {
            landTitleAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.f);
            landCmdAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            alarmseekbarAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.f);
        }
        // Only the title bar's listener sets and clears isLandAnimating, so its 400 ms timing
        // gates all three views.
        landTitleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlLandTitleBar.setVisibility(View.VISIBLE);
                isLandAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setFillAfter(true);
                if (!show) {
                    // INVISIBLE instead of GONE keeps each view's layout space, so the next slide
                    // starts from the same place.
                    rlLandTitleBar.setVisibility(View.INVISIBLE);
                } else {
                    rlLandTitleBar.setVisibility(View.VISIBLE);
                }
                isLandAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        landCmdAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlLandVideoCmd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setFillAfter(true);
                if (!show) {
                    rlLandVideoCmd.setVisibility(View.INVISIBLE);
                } else {
                    rlLandVideoCmd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        alarmseekbarAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                alarmLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setFillAfter(true);
                if (!show) {
                    alarmLayout.setVisibility(View.INVISIBLE);
                } else {
                    alarmLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // All three slides last 400 ms so they finish together.
        landTitleAnim.setDuration(400);
        landCmdAnim.setDuration(400);
        alarmseekbarAnim.setDuration(400);

        // Each view's running animation is cleared before the new one starts, so a half-played
        // slide cannot finish on top of it.
        alarmLayout.clearAnimation();
        alarmLayout.startAnimation(alarmseekbarAnim);
        rlLandTitleBar.clearAnimation();
        rlLandTitleBar.startAnimation(landTitleAnim);
        rlLandVideoCmd.clearAnimation();
        rlLandVideoCmd.startAnimation(landCmdAnim);
    }

    @Override
    public void showSDStateDetail(BaseCmdResponse sdStateDetail) {

    }

    @Override
    public void showSDState(GetSdcStatusResponse sdcStatusResponse) {

    }

    /**
     * The last cloud state from showCloudInfo. showNotifyView acts only when it is OPENED_NORMAL
     * or NEAR_EXPIRE.
     */
    CloudDetailState cloudDetailState;

    @BindView(R.id.cloud_not_open_stub)
    RelativeLayout noCloudStub;

    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo) {
        // Answers that arrive while paused are dropped. The next onResume asks again.
        if (isPause) {
            return;
        }
        cloudDetailState = cloudInfo.getCloudState();
        switch (cloudDetailState) {
            // For NOT_OPEN and HAS_EXPIRED, loading ends, and only the user's own device gets the
            // purchase dialog or the expiry panel.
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
            case OPENED_NORMAL:
            case NEAR_EXPIRE:
                // In the opened states the loading indicator stays on; handleCloudStartVideo
                // cancels it when the play answer comes in.
                if (noCloudStub != null)
                    noCloudStub.setVisibility(View.GONE);
                // Only CLOUD_SINGLE asks for a play here, from offset 0. Other data types do
                // nothing in this branch.
                switch (dataType) {
                    case CLOUD_SINGLE:
                        cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg, 0);
                        break;
                    default:
                        break;
                }
                break;
            case NOT_SUPPORT:
                // NOT_SUPPORT only ends loading, leaving the screen without a video or a dialog.
                cancelLoading();
                break;
            default:
                break;
        }
    }

    private void showNoCloud() {
        // The NVR security part of the dialog is shown only for DVR or NVR devices.
        final CloudPurchaseDialog dialog = new CloudPurchaseDialog(getActivity());
        if (!DeviceHelper.isDvrOrNvr(device)) {
            dialog.hideNvrSecurityView();
        }
        dialog.setOnCloudClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the first product type, so the device must have at least one.
                OrderDetailWebViewActivity.startActivityForAddService(
                        getActivity(),
                        device_id,
                        DeviceHelper.getServiceType(device.getProductTypes()
                                .get(0)),
                        device.getAlias(),
                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                // Cancelling a dialog also dismisses it, so the dismiss listener below still runs
                // after this.
                dialog.cancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // In CLOUD_SINGLE mode there is nothing to play without cloud storage, so closing
                // the dialog in any way also closes the activity.
                if (VideoDataType.CLOUD_SINGLE == dataType && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        dialog.show();
    }

    TextView buyCloud;
    private TextView cloudTip;

    private void showCloudExpire() {
        // Reuses the not-open panel. It replaces that panel's text and button label with the
        // expiry wording.
        noCloudStub.setVisibility(View.VISIBLE);
        buyCloud = noCloudStub.findViewById(R.id.cloud_go_to_open);
        cloudTip = noCloudStub.findViewById(R.id.cloud_not_open);
        cloudTip.setText(R.string.cloud_expire_tip);
        buyCloud.setText(R.string.cloud);
        buyCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cloud info is read cache-first and handled on the main thread before the renewal
                // page opens. Errors are swallowed, so a failed lookup makes the tap do nothing.
                CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<DeviceCloudInfo>() {
                            @Override
                            public void call(DeviceCloudInfo deviceCloudInfo) {
                                OrderDetailWebViewActivity.startActivityForUpdateService(
                                        getActivity(),
                                        deviceCloudInfo.getCloudInfo(),
                                        device.getAlias(),
                                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        });
    }

    @OnClick(R.id.layout_mobile_play_control)
    void OnClickMobilePlay() {
        // Runs when the user agrees to play over mobile data after handleCloudStartVideo or
        // showNotifyView showed the overlay.
        isPlaying = true;
        videoPresenter.startVideo();
        mobilePlayControlLayout.setVisibility(View.GONE);
        ToastUtil.showToast(getActivity(), R.string.mobile_play_tip);
    }

    @Override
    public void selectDateTime(long time) {
    }

    @Override
    public void showTimelineValue(ArrayList<CloudRecordInfo> recordInfoList) {
        // The end is the last record's start plus its length. For example, start S and length
        // 30000 give S + 30000. A null or empty list leaves the previous end in place. The first
        // successful play later replaces this value.
        if (recordInfoList != null && recordInfoList.size() > 0) {
            CloudRecordInfo cloudRecordInfo = recordInfoList
                    .get(recordInfoList.size() - 1);
            singleCloudEndTime = cloudRecordInfo.getStartTime()
                    + cloudRecordInfo.getTimeLen();
        }
    }

    private boolean alreadyNotifyMobile = false;

    @Override
    public void handleCloudStartVideo(CloudRecordDevice device, int code) {
        // The device parameter hides the fragment's device field inside this method.
        if (isPause) {
            return;
        }
        cancelLoading();
        // Code 0 means the play info can be used. Any other code falls through to the dialogs
        // chosen by the message's age.
        if (code == 0) {
            mPhotoView.setVisibility(View.GONE);
            // The photo is hidden, and the player gets the clip and is prepared, before any start
            // decision is made.
            videoPresenter.setCloudPlayData(device);
            videoPresenter.prepare();
            List<CloudRecordPlayInfo> cloudRecordPlayInfos = device
                    .getCloudRecordPlayInfos();
            // tvNowTime shows wall-clock time counted from the first clip's start, and this
            // restarts on every play, including after a seek.
            if (cloudRecordPlayInfos != null && cloudRecordPlayInfos.size() > 0) {
                //开始计时
                startLivingTimer(device.getCloudRecordPlayInfos().get(0)
                        .getStartTime());
            }
            // On first play, timestamp moves to the real clip start, and the end is that start
            // plus the clamped alarm length. For example, a start S with mAlarmDurTime 90000 gives
            // an end of S + 90000 and a total label of "01:30".
            if (isAlarmFirstPlay && cloudRecordPlayInfos != null
                    && cloudRecordPlayInfos.size() > 0) {
                isAlarmFirstPlay = false;
                long startTime = device.getCloudRecordPlayInfos().get(0)
                        .getStartTime();
                timestamp = startTime;
                singleCloudEndTime = timestamp + mAlarmDurTime;
                initAlarmSeekBar();
            }
            // The first play on mobile data shows the consent overlay instead of starting. After
            // that, alreadyNotifyMobile lets seeks start right away for the rest of this
            // fragment's life.
            if (!alreadyNotifyMobile && mobilePlayNotifyPre.checkIsMobileNet()) {
                initMobilePlayControlLayout();
                alreadyNotifyMobile = true;
            } else if (code == 0) {
                isPlaying = true;
                videoPresenter.startVideo();
                LogUtil.d("CLOUDhd", "videoPresenter.startVideo(): ");
            }
        } else {
            // On failure the cached alarm photo is shown in place of the video.
            loadPic();
            isPlaying = false;
            // Chooses the message by age, measured as now minus timestamp. Under 60 s the record
            // is not ready yet, and both the OK button and any dismiss close the activity.
            if (System.currentTimeMillis() - timestamp < 60 * 1000) {
                InfoDialog infoDialog = InfoDialog.create(getContext());
                infoDialog.setCanceledOnTouchOutside(false);
                infoDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (getActivity() != null)
                                    getActivity().finish();
                            }
                        });
                infoDialog.setInfoMessage(R.string.record_prepare)
                        .hasTitleView(false).hasButtonCancel(false)
                        .setokButtonText(R.string.i_know)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog,
                                                      View btn, InfoDialog.BUTTON which) {
                                dialog.dismiss();
                                if (getActivity() != null)
                                    getActivity().finish();
                            }
                        }).show();
            } else if (System.currentTimeMillis() - timestamp >= 60 * 1000
                    && System.currentTimeMillis() - timestamp < 604800 * 1000) {
                // Between 60 s and 7 days (604800 s), the codes 80010 and 2 get the cloud_no_save
                // text and any other code gets cloud_play_failure. In both cases OK dismisses the
                // dialog, and the dismiss listener closes the activity.
                if (code == 80010 || code == 2) {
                    InfoDialog infoDialog = InfoDialog.create(getContext());
                    infoDialog.setCanceledOnTouchOutside(false);
                    infoDialog
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (getActivity() != null)
                                        getActivity().finish();
                                }
                            });
                    infoDialog.setInfoMessage(R.string.cloud_no_save)
                            .hasTitleView(false).hasButtonCancel(false)
                            .setokButtonText(R.string.i_know)
                            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(InfoDialog dialog,
                                                          View btn, InfoDialog.BUTTON which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    InfoDialog infoDialog = InfoDialog.create(getContext());
                    infoDialog.setCanceledOnTouchOutside(false);
                    infoDialog
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (getActivity() != null)
                                        getActivity().finish();
                                }
                            });
                    infoDialog.setInfoMessage(R.string.cloud_play_failure)
                            .hasTitleView(false).hasButtonCancel(false)
                            .setokButtonText(R.string.i_know)
                            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(InfoDialog dialog,
                                                          View btn, InfoDialog.BUTTON which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            } else {
                // Older than 7 days gives the cloud_recycle text, which also closes on dismiss.
                InfoDialog infoDialog = InfoDialog.create(getContext());
                infoDialog.setCanceledOnTouchOutside(false);
                infoDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (getActivity() != null)
                                    getActivity().finish();
                            }
                        });
                infoDialog.setInfoMessage(R.string.cloud_recycle)
                        .hasTitleView(false).hasButtonCancel(false)
                        .setokButtonText(R.string.i_know)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog,
                                                      View btn, InfoDialog.BUTTON which) {
                                dialog.dismiss();
                            }
                        }).show();
            }

        }
    }

    @Override
    public void handleSDStartVideo(SdRecordDevice device) {
        // On mobile data the SD path only schedules a delayed notice and still starts playing at
        // once. Unlike the cloud path, it has no isPause check.
        if (mobilePlayNotifyPre.checkIsMobileNet()) {
            mobilePlayNotifyPre.countTime3sShowNotify();
        }
        cancelLoading();
        videoPresenter.setSDRecordData(device);
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }

    private boolean audioStartByRecord;

    @Override
    public void showAudioState(MediaState state) {
        // START_FAIL leaves audioState unchanged. Any state not listed counts as IDLE.
        switch (state) {
            case START_FAIL:
                break;
            case STARTED:
            case RUNNING:
            case STARTING:
                audioState = MediaState.RUNNING;
                // Each audio start applies the current silence flag again, so a muted recording
                // stays silent.
                setSilence(isSilence);
                break;
            default:
                audioState = MediaState.IDLE;
                break;
        }
    }

    @Override
    public void showFreeCloudGetState(int state, long expireTime, int trialDays) {

    }

    @Override
    public void setFreeServiceSuccess() {
        // Asks for the cloud state again after a free service is granted, and shows loading while
        // it waits.
        cloudAndSDPresenter.getCloudState();
        loading();
    }

    private void startLivingTimer(long time) {
        // Any running timer stops first, so only one ever writes tvNowTime.
        if (mTimerHelper != null) {
            mTimerHelper.stop();
        }
        mTimerHelper = TimerHelper.newInstance();
        // Ticks every 1000 ms from the given start time, in the date, weekday and time format.
        mTimerHelper.setConvertFormat(TimerHelper.YYYY_MM_DD_WEEKDAY_HH_MM);
        mTimerHelper.setPeriod(1000);
        mTimerHelper.setStartTime(time);
        mTimerHelper.setOnTimerCallback(this);
        mTimerHelper.start();
    }

    @Override
    public void onTimer(long time, final String timeStr) {
        // Posts to the UI thread, because the view must be changed there, whatever thread the
        // timer calls from.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNowTime.setText(timeStr);
            }
        });
    }

    private void stopLivingTimer() {
        if (mTimerHelper != null) {
            mTimerHelper.stop();
        }
    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onSingleClick(String deviceId, int index) {
        // Taps in portrait are ignored. Only landscape toggles its bars.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            autoControlLandCmdShowState();
        }
    }

    @BindView(R.id.record_play)
    ImageView imgRecord;

    @BindView(R.id.mobile_notify_tip)
    RelativeLayout mobileTipRl;

    @BindView(R.id.img_cancle_notify)
    ImageView imgCanleMobieTip;

    @BindView(R.id.layout_mobile_play_control)
    LinearLayout mobilePlayControlLayout;

    @OnClick(R.id.img_cancle_notify)
    void onClickCancleNotify() {
        // Fades out only when visible, so a second tap on a hidden tip does nothing.
        if (mobileTipRl.getVisibility() == View.VISIBLE) {
            mobileNotifyViewAnim(false);
        }
    }

    @OnClick(R.id.iv_screenshot_preview)
    void onClickShotImage() {
        // The preview is hidden and its pending fade is cancelled before the gallery or the player
        // opens.
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
        if (isCapture) {
            // The shared media list is replaced with a one-item list, so the gallery opens on this
            // capture at index 0.
            VelravikApplication.cachedMedias = new LinkedList<>();
            Media media = new Media(Uri.fromFile(new
                    File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            VelravikApplication.cachedMedias.addFirst(media);
            Intent intent = new Intent(getContext(), GalleryExplore.class);
            intent.putExtra("currentPlayingIndex",
                    VelravikApplication.cachedMedias.indexOf(media));
            getActivity().startActivity(intent);
        } else {
            // For a recording, the saved file opens as video/mp4 through a file URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("file://" + recordPath);
            intent.setDataAndType(data, "video/mp4");
            startActivity(intent);
        }
        // Only sets the muted flag and icons. It does not stop any audio.
        setMute(true);
    }

    @Override
    public void showCaptureState(MediaState state, String filepath) {

    }

    @OnClick(R.id.btn_full_screen)
    public void onClickFullScreen() {
        // Only requests landscape. The layout changes follow in onConfigurationChanged.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @OnClick({R.id.btn_mute, R.id.icon_land_mute})
    public void onClickMute() {
        // The icon state flips first. Audio is then handled differently depending on whether a
        // recording is running.
        if (isMuting()) {
            setMute(false);
        } else
            setMute(true);
        // While recording, only silence is toggled, so the audio stream the recording started
        // keeps running. Otherwise silence is cleared and the presenter toggles audio itself.
        if (isRecording()) {
            setSilence(!isSilence);
        } else {
            isSilence = false;
            videoPresenter.clickAudio();
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        mActivity.onBackPressed();
    }

    /**
     * Starts true, so the icons begin in the muted look.
     */
    private boolean mIsMuting = true;

    private boolean isMuting() {
        return mIsMuting;
    }

    private void setMute(boolean isMuting) {
        // Changes the flag and both copies of the icon, portrait and landscape. Audio is not
        // touched.
        mIsMuting = isMuting;
        if (isMuting()) {
            ivMuteBtn.setImageResource(R.drawable.icon_sound_off);
            icLandMute.setImageResource(R.drawable.icon_sound_off);
        } else {
            ivMuteBtn.setImageResource(R.drawable.icon_sound_on);
            icLandMute.setImageResource(R.drawable.icon_sound_on);
        }
    }

    private long lastClickCatureTime = 0;

    @OnClick({R.id.btn_screenshot, R.id.icon_land_screenshot})
    public void onClickScreenShot(View view) {
        // Rejected taps do not move the window. For example, taps at t and t+600 ms mean the
        // second is refused, and a tap at t+1000 ms is accepted again.
        if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME) {
            ToastUtil.showToastMore(getContext(), R.string.please_slow);
            return;
        }
        // The time is stamped before the capture is asked for, so a slow capture cannot let a
        // second tap through.
        lastClickCatureTime = System.currentTimeMillis();
        // isCapture tells onClickShotImage that the preview holds an image and not a recording.
        isCapture = true;
        onClickSnapshot();
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
    }

    public void saveImgToGallery(Media media) {
        // Recordings are scanned as video/mp4, and a scan broadcast is sent for the URI the scan
        // returns.
        if (media.getMediaType() == MediaType.RECORD) {
            MediaScannerConnection.scanFile(
                    getActivity(),
                    new String[]{media.getUri().getPath()},
                    new String[]{"video/mp4"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            getActivity()
                                    .sendBroadcast(
                                            new Intent(
                                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                    uri));
                        }
                    });
        } else {
            try {
                // Images are inserted into the MediaStore image collection, titled with the file
                // name. A missing file is only logged, and the broadcast is still sent.
                MediaStore.Images.Media.insertImage(getActivity()
                                .getContentResolver(), media.getUri().getPath(),
                        new java.io.File(media.getUri().getPath()).getName(), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            getActivity().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media
                            .getUri()));
        }
    }

    /**
     * Holds the preview's fade-out so it can be cancelled when a new preview, capture or record
     * starts.
     */
    ObjectAnimator alpha;
    /**
     * Holds the mobile tip's fade-out animator.
     */
    ObjectAnimator alphaMobileNotify;

    @Override
    public void showCaptureSuccess(String filepath) {
        capturePath = filepath;
        showScreenShotPerview(filepath, false);
        Media media = new Media(Uri.fromFile(new File(
                capturePath)));
        media.setMediaType(MediaType.IMAGE);
        saveImgToGallery(media);
    }

    private void showScreenShotPerview(String filePath, boolean isRecord) {

        // The record icon marks the preview as a video, which is what makes onClickShotImage
        // choose the player.
        imgRecord.setVisibility(isRecord ? View.VISIBLE : View.GONE);
        // Cancelling the old fade runs its end listener, which hides the panel. The isShown check
        // below then fades it back in.
        if (alpha != null) {
            alpha.cancel();
        }
        // Fades in over 100 ms only when the panel is not already on screen.
        if (!screenshotRl.isShown()) {
            screenshotRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(screenshotRl, "alpha", 0.0f, 1.0f)
                    .setDuration(100).start();
        }
        // The default screenshot shows while loading and if the file cannot be decoded. The bitmap
        // then cross-fades in over 400 ms.
        RequestOptions mRequestOptions = new RequestOptions().error(R.drawable.temp_defalt_screenshot)
                .placeholder(R.drawable.temp_defalt_screenshot);
        Glide.with(VelravikApplication.mContext)
                .asBitmap()
                .load("file://" + filePath)
                .apply(mRequestOptions)
                .transition(BitmapTransitionOptions.withCrossFade(400))
                .into(ivScreenShotPerview);

        // Each preview schedules its own fade-out, 3 s later.
        dismissThumbnail(screenshotRl);
    }

    public void dismissThumbnail(final View mScreenV) {
        // Waits 3000 ms, fades over 500 ms, then sets the view to GONE.
        alpha = ObjectAnimator.ofFloat(mScreenV, "alpha", 1.0f, 0.0f)
                .setDuration(500);
        alpha.setStartDelay(3000);
        alpha.start();
        // An Animator runs onAnimationEnd after cancel as well, so dismissThumbnailWithNoAnim
        // hides the panel at once instead of fading it.
        alpha.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                mScreenV.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }
        });
    }

    public void dismissThumbnailWithNoAnim() {
        // A no-op when no preview has been shown yet.
        if (alpha != null) {
            alpha.cancel();
        }
    }

    @Override
    protected void registerReceiver() {
        // The null check means repeated resumes register only one receiver.
        if (captureBroadcastReceiver == null) {
            captureBroadcastReceiver = new CaptureBroadcastReceiver();
            mActivity.registerReceiver(captureBroadcastReceiver,
                    new IntentFilter("Action_Screent_Shot"));
        }
    }

    @Override
    protected void unRegisterReceiver() {
        // The field is cleared after unregistering, so a second call does not unregister twice.
        if (captureBroadcastReceiver != null) {
            mActivity.unregisterReceiver(captureBroadcastReceiver);
            captureBroadcastReceiver = null;
        }
    }

    @OnClick({R.id.btn_record, R.id.icon_land_record})
    public void onClickRecord(View view) {
        // isClickRecord marks this as a user-started recording. showRecordStop uses it to decide
        // whether to preview and save the file.
        isCapture = false;
        isClickRecord = true;
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
        // The flag and icons flip before the base record call, so they show the state being
        // requested.
        if (isRecording()) {
            setRecording(false);
        } else
            setRecording(true);
        onClickRecord();
        // If muted, audio is started with silence set, and audioStartByRecord is noted so
        // showRecordStop stops this audio afterwards. This runs on both start and stop clicks.
        if (isMuting()) {
            videoPresenter.startAudio();
            setMute(true);
            isSilence = true;
            audioStartByRecord = true;
        }
    }

    /**
     * Tracks the record button state. onClickMute reads it to choose between silence and audio
     * toggling.
     */
    private boolean mIsRecording;

    private boolean isRecording() {
        return mIsRecording;
    }

    private void setRecording(boolean isRecording) {
        mIsRecording = isRecording;
        if (mIsRecording) {
            ivRecordBtn.setSelected(true);
            ivLandRecordBtn.setSelected(true);
        } else {
            ivRecordBtn.setSelected(false);
            ivLandRecordBtn.setSelected(false);
        }
    }

    @BindView(R.id.tv_land_record_time)
    TextView tvLandRecordTime;

    @Override
    public void showRecording(String time, String filePath) {
        // The portrait time label is shown only in portrait, since landscape hides it. The
        // landscape label is always shown.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (tvRecordTime.getVisibility() != View.VISIBLE)
                tvRecordTime.setVisibility(View.VISIBLE);
        }
        if (tvLandRecordTime.getVisibility() != View.VISIBLE)
            tvLandRecordTime.setVisibility(View.VISIBLE);
        tvRecordTime.setText(time);
        tvLandRecordTime.setText(time);
        // Seeking stays disabled while recording and comes back in showRecordStop.
        alarmSeekBar.setEnabled(false);
    }

    @Override
    public void showRecordStop(String time, String filePath) {
        // The path is kept even for recordings the user did not start, for use by
        // onClickShotImage.
        recordPath = filePath;
        tvRecordTime.setVisibility(View.GONE);
        // Only recordings started from the button get the preview and the gallery save. The flag
        // is cleared so each is handled once.
        if (filePath != null && isClickRecord) {
            isClickRecord = false;
            showScreenShotPerview(filePath, true);
            Media media = new Media(Uri.fromFile(new File(
                    filePath)));
            media.setMediaType(MediaType.RECORD);
            saveImgToGallery(media);
        }
        // Audio is stopped here only if recording started it and the mute state is still on.
        if (isMuting() && audioStartByRecord) {
            videoPresenter.stopAudio();
            setMute(true);
        }
        if (tvLandRecordTime.getVisibility() == View.VISIBLE)
            tvLandRecordTime.setVisibility(View.GONE);
        // Cleared unconditionally, so a later record click decides on its own whether it starts
        // audio.
        audioStartByRecord = false;
        // Seeking comes back after recording stops, matching the disable in showRecording.
        alarmSeekBar.setEnabled(true);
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

    @BindView(R.id.iv_screenshot_preview)
    ImageView ivScreenShotPerview;
    private boolean isCapture;
    private boolean isClickRecord;
    private String capturePath;
    private String recordPath;
    @BindView(R.id.btn_record_bg)
    ImageView ivRecordBtn;
    @BindView(R.id.btn_screenshot_bg)
    ImageView ivScreenshotBtn;
    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    @BindView(R.id.icon_land_record)
    ImageView ivLandRecordBtn;
    @BindView(R.id.icon_land_screenshot)
    ImageView ivLandScreenshotBtn;
    @BindView(R.id.icon_land_mute)
    ImageView icLandMute;
    @BindView(R.id.btn_mute)
    ImageView ivMuteBtn;

    /**
     * onWarnMsgNormal may shorten this, and the first successful play uses it to set the clip end.
     */
    private long mAlarmDurTime = 2 * 60 * 1000; // 报警时长 毫秒为单位

    void setSilence(boolean isSilence) {
        // The flag and the presenter are set together, so showAudioState can apply the flag again
        // later.
        this.isSilence = isSilence;
        videoPresenter.setIsSilence(isSilence);
    }

    private void relayout() {
        // Moves the screenshot preview in from the corner by 100x70 dp in landscape and by 20x20
        // dp in portrait.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.MarginLayoutParams layoutParams =
                    (FrameLayout.MarginLayoutParams) screenshotRl.getLayoutParams();
            layoutParams.setMargins(0, 0,
                    DensityConverter.dp2px(getContext(), 100),
                    DensityConverter.dp2px(getContext(), 70));
            screenshotRl.setLayoutParams(layoutParams);

        } else {
            FrameLayout.MarginLayoutParams layoutParams =
                    (FrameLayout.MarginLayoutParams) screenshotRl.getLayoutParams();
            layoutParams.setMargins(0, 0,
                    DensityConverter.dp2px(getContext(), 20),
                    DensityConverter.dp2px(getContext(), 20));
            screenshotRl.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置video控制命令栏按钮可用
     */
    private void setVideoCmdBtnEnable(boolean enable) {
        // Covers both the portrait and the landscape copy of each button. resumeData disables them
        // and showVideoPlayRunning enables them.
        ivLandRecordBtn.setEnabled(enable);
        ivRecordBtn.setEnabled(enable);
        icLandMute.setEnabled(enable);
        ivMuteBtn.setEnabled(enable);
        ivScreenshotBtn.setEnabled(enable);
        ivLandScreenshotBtn.setEnabled(enable);
    }

    @Override
    public void showNotifyView() {
        // Acts only when cloud playback is possible. It then stops video and the timer and asks
        // for consent through the overlay.
        if (cloudDetailState != null
                && (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE)) {
            videoPresenter.stopVideo(false, false);
            otherPresenter.stopTimer();
            initMobilePlayControlLayout();
        }
    }

    @Override
    public void cancelNotifyView() {
        // Restarts video and hides the consent overlay.
        videoPresenter.startVideo();
        mobilePlayControlLayout.setVisibility(View.GONE);
    }

    private void initMobilePlayControlLayout() {
        // In portrait the overlay covers a 16:9 box as wide as the screen. For example, 1080 px
        // wide gives a height of 1080 / 1.7777 = 607. In landscape it fills its parent.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = mobilePlayControlLayout.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / 1.77777777f);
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

    // 移动网络提示view动画
    private void mobileNotifyViewAnim(boolean show) {
        // Show fades in over 100 ms. Hide fades out over 600 ms and then sets GONE.
        if (show) {
            mobileTipRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mobileTipRl, "alpha", 0.0f, 1.0f)
                    .setDuration(100).start();
        } else {
            alphaMobileNotify = ObjectAnimator
                    .ofFloat(mobileTipRl, "alpha", 1.0f, 0.0f).setDuration(600);
            alphaMobileNotify.start();
            alphaMobileNotify.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    mobileTipRl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationStart(Animator arg0) {
                }
            });
        }
    }

    @Override
    public void showTimeProgress(long time) {
        // Skipped until addAlarmSeekBar has built the labels. The end check below still runs.
        if (alarmProgress != null) {
            currentAlarmTime = time;
            // Progress is measured from timestamp. For example, time T + 45000 with a 120000 ms
            // clip shows "00:45" and sets the bar to 100*45000/120000 = 37, with the fraction
            // dropped.
            long length = time
                    - this.timestamp;// 当前进度毫秒数
            LogUtil.e("WARN", "showTimeProgress this.timestamp : " + this.timestamp);
            LogUtil.e("WARN", "showTimeProgress  timestamp : " + time);
            LogUtil.e("WARN",
                    "showTimeProgress  transformAlarmTime   : "
                            + transformAlarmTime(length));
            alarmProgress.setText(transformAlarmTime(length));
            // Guarded against dividing by 0 before initAlarmSeekBar runs. A hidden bar stays where
            // it was.
            if (mAlarmTimeLength != 0 && !hideSeekProcess)
                alarmSeekBar.setProgress((int) (100 * length / mAlarmTimeLength));
        }
        // Closes the activity once playback reaches the clip end, but never while the end is still
        // 0.
        if (time >= singleCloudEndTime
                && singleCloudEndTime > 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    private OnDownloadEnableCallback onDownloadEnableCallback;

    public void setOnDownloadEnableCallback(OnDownloadEnableCallback onDownloadEnableCallback) {
        this.onDownloadEnableCallback = onDownloadEnableCallback;
    }

    //告警消息不存在时，按消息时间提示并退出
    @Override
    public void onWarnMsgNull(long msgCreateTime) {
        // Uses the same age tiers as a failed play, but has no error-code split. timestamp here is
        // still the push create time.
        cancelLoading();
        loadPic();
        isPlaying = false;
        // Under 60 s the record is not ready; OK or dismiss closes the activity.
        if (System.currentTimeMillis() - timestamp < 60 * 1000) {
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    });
            infoDialog.setInfoMessage(R.string.record_prepare)
                    .hasTitleView(false).hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog,
                                                  View btn, InfoDialog.BUTTON which) {
                            dialog.dismiss();
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    }).show();
        } else if (System.currentTimeMillis() - timestamp >= 60 * 1000
                && System.currentTimeMillis() - timestamp < 604800 * 1000) {
            // Between 60 s and 7 days the record was not saved. OK dismisses the dialog and the
            // dismiss listener closes the activity.
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    });
            infoDialog.setInfoMessage(R.string.cloud_no_save)
                    .hasTitleView(false).hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog,
                                                  View btn, InfoDialog.BUTTON which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // Older than 7 days the record has been recycled. This also closes on dismiss.
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    });
            infoDialog.setInfoMessage(R.string.cloud_recycle)
                    .hasTitleView(false).hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog,
                                                  View btn, InfoDialog.BUTTON which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    //开始播放报警视频流
    @Override
    public void onWarnMsgNormal(PushMsg pushMsg, long time_len, long playable_time_len, int start_time_offset) {
        // Limits the clip length to at most two minutes. For example, 90000 stays 90000, 300000
        // becomes 120000, and 0 keeps the previous value.
        if (time_len != 0) {
            mAlarmDurTime = time_len <= 2 * 60 * 1000 ? time_len : 2 * 60 * 1000;
        }
        // Asks for the play from the offset the record gave. The answer arrives in
        // handleCloudStartVideo, which uses the length set above.
        cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg, start_time_offset);
    }

    public interface OnDownloadEnableCallback {
        /**
         * Reports whether downloading may be offered.
         */
        void onDownloadEnable(boolean downloadEnable);
    }
}
