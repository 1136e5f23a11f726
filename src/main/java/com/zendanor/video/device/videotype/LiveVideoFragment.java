/*
 * Shows one device's live video in a fragment, with portrait bars and landscape overlays for talk,
 * record, mute, snapshot, flip, cloud playback, traffic and watcher counts, plus an offline banner
 * and a mobile-data notice. onCreateView binds the views and builds the presenters. onResume
 * starts the stream and a one-second clock when the device is online, and onPause tears the same
 * things down. Presenter callbacks such as showVideoState, showRecording, showRecordStop and
 * showCaptureSuccess push results back into the views. The mIsRecording, mIsTalking and mIsMuting
 * flags mirror the button states, and mOrientation decides which control set and which traffic or
 * watcher label is visible.
 */
package com.zendanor.video.device.videotype;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.SHA256Util;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.cloud.CloudAndSdActivity;
import com.zendanor.video.device.activity.ForbidScrollViewPager;
import com.zendanor.video.device.activity.LocalRecordVideoActivity;
import com.zendanor.video.device.activity.MainLiveLandsVideoActivity;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.lowpower.SuspendManager;
import com.zendanor.video.device.lowpower.bean.BatteryStatus;
import com.zendanor.video.device.lowpower.view.IBatteryView;
import com.zendanor.video.device.playnotify.presenter.MobilePlayNotifyPreImpl;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.device.util.ViewIdGenerator;
import com.zendanor.video.device.view.IPlayOperateView;
import com.zendanor.video.localfile.GalleryExplore;
import com.zendanor.video.tip.InfoDialog;
import com.zendanor.video.util.DensityConverter;
import com.zendanor.video.util.TimerHelper;
import com.zendanor.video.util.ToastUtil;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the view for the inherited video and battery presenters, the mobile-network notice
 * presenter and the one-second clock. It also handles the flip radio group.
 */
public class LiveVideoFragment extends BaseVideoFragment implements RadioGroup.OnCheckedChangeListener, IBatteryView, IPlayOperateView, TimerHelper.OnTimerCallback, MobilePlayNotifyView {

    /**
     * Swapped between the stop and record drawables by setRecording, together with its portrait
     * counterpart iconRecord.
     */
    @BindView(R.id.icon_land_record)
    ImageView landIconRecord;
    @BindView(R.id.icon_record)
    ImageView iconRecord;
    @BindView(R.id.icon_land_mute)
    ImageView icLandMute;

    /**
     * Holds the last flip reported through showFlipType and stays HORIZONTAL until the presenter
     * answers getFlip. onCheckedChanged sends it back unchanged.
     */
    FlipType flipType = FlipType.HORIZONTAL;

    /**
     * Set only when the user taps record, so that showRecordStop shows the recording preview for
     * user-driven stops and then clears it.
     */
    private boolean isClickRecord;

    protected final int SCREEN_BOTTOM;

    /**
     * Sets the device id and data type before the fragment is attached, because onCreateView and
     * onResume read the device state derived from them.
     */
    public static LiveVideoFragment newInstance(String devId, VideoDataType type) {
        LiveVideoFragment frag = new LiveVideoFragment();
        frag.setDeviceId(devId);
        frag.setDeviceType(type);
        return frag;
    }

    /**
     * Android recreates fragments through this public no-argument constructor, so arguments must
     * go through newInstance and the setters, not extra constructors.
     */
    public LiveVideoFragment() {
        SCREEN_BOTTOM = 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before initView runs, since initView and every @OnClick handler
        // use the bound views; rlOffline, for example, is also the Crouton parent.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_live_video, null);
        ButterKnife.bind(this, contentView);
        initData();
        initView();
        initPlayer();

        // Created here rather than in onResume because onResume calls checkIsMobileNet on it and
        // onDestroy unsubscribes it. Each view creation therefore makes exactly one subscribe and
        // one unsubscribe.
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        mobilePlayNotifyPre.subscribeNetChange();

        // Offline devices get the banner once per view creation, and onResume then skips starting
        // video for them.
        if(device.getOnlineType() == OnlineType.OFFLINE){
            showOfflineNotifyView();
        }
        return contentView;
    }

    /**
     * Builds the offline banner in code. It is an orange RelativeLayout with white text centred
     * vertically and a back arrow rotated 180 degrees at the right edge. The banner is shown as a
     * Crouton inside rlOffline, and its reference is kept in offlineCrouton so onDestroy can
     * cancel it.
     */
    private void showOfflineNotifyView() {
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setBackgroundResource(R.color.light_orange);
        layout.setPadding(20,20,20,20);
        TextView contentTv = new TextView(getActivity());
        contentTv.setText("设备不在线");
        contentTv.setTextColor(getActivity().getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        contentTv.setLayoutParams(lp1);
        layout.addView(contentTv);
        ImageView gotoIv = new ImageView(getActivity());
        gotoIv.setImageResource(R.drawable.return_white);
        gotoIv.setRotation(180);
        gotoIv.setId(ViewIdGenerator.generateViewId());
        // The arrow size is 36 by 36 raw pixels, not dp, so it looks smaller on denser screens.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(36, 36);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gotoIv.setLayoutParams(lp2);
        layout.addView(gotoIv);

        final Crouton offlineNotifyView = Crouton.make(getActivity(), layout, rlOffline);
        offlineCrouton = offlineNotifyView;
        // With infinite duration the banner never hides by itself. It goes away only when tapped,
        // through the click listener below, or when onDestroy cancels it.
        offlineNotifyView.setConfiguration(new de.keyboardsurfer.android.widget.crouton.Configuration.Builder().setDuration(de.keyboardsurfer.android.widget.crouton.Configuration.DURATION_INFINITE).build());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineNotifyView.hide();
            }
        });
        offlineNotifyView.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Battery polling follows the fragment lifecycle and is paired with
        // batteryPresenter.onPause in onPause.
        batteryPresenter.onResume();

        getFlip();

        // Talk, record, mute and snapshot stay disabled until the stream runs.
        // showVideoPlayRunning enables them, and showVideoPlayFailed keeps them off.
        setVideoCmdBtnEnable(false);

        if (device.getOnlineType() != OnlineType.OFFLINE) {
            videoPresenter.prepare();
            videoPresenter.startVideo();
            // The delayed data-usage notice is scheduled only on a mobile connection; on other
            // networks nothing is queued.
            if (mobilePlayNotifyPre.checkIsMobileNet()) {
                mobilePlayNotifyPre.countTime3sShowNotify();
            }
            splayer.integrate(new UniqueId.DeviceId(device_id));
            // Registration happens only for online devices, matching the unRegisterReceiver call
            // in onPause, which sits under the same online check.
            registerReceiver();
        }

        // Started on every resume, whether online or not, because stopLivingTimer in onPause is
        // unconditional too.
        startLivingTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(mActivity != null && mActivity instanceof MainLiveLandsVideoActivity){
                ForbidScrollViewPager forbidScrollViewPager = ((MainLiveLandsVideoActivity)mActivity).getForbidScrollViewPager();
                forbidScrollViewPager.setTouchForbidView(splayer);
            }
        }else{
            if(mActivity != null && mActivity instanceof MainLiveLandsVideoActivity) {
                ((MainLiveLandsVideoActivity) mActivity).getForbidScrollViewPager().setTouchForbidView(null);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientationChanged(newConfig.orientation);
        resizePlayer(newConfig);
    }

    /**
     * Repeated reports of the same orientation are ignored, so bars and animations are not reset
     * twice. mOrientation is assigned before controlLandShowState and relayout, because both read
     * it.
     */
    private void setOrientationChanged(int orientation) {
        if(orientation != mOrientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rlVideoTop.setVisibility(View.GONE);
                rlVideoBottom1.setVisibility(View.GONE);
                rlVideoBottom2.setVisibility(View.GONE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                rlVideoTop.setVisibility(View.VISIBLE);
                rlVideoBottom1.setVisibility(View.VISIBLE);
                rlVideoBottom2.setVisibility(View.VISIBLE);
            }
            mOrientation = orientation;
            controlLandShowState();
            relayout();

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // setTextSize with a bare number uses sp, so the notice text is 14sp in landscape
                // and 11sp in portrait.
                tvMobileTip.setTextSize(14);
            } else {
                tvMobileTip.setTextSize(11);
            }

            // Only the traffic label for the current orientation is visible. When traffic is not
            // shown, both labels are hidden whatever the orientation.
            if (showTraffic) {
                LSTrafficTv.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
                trafficTv.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
            } else {
                LSTrafficTv.setVisibility(View.GONE);
                trafficTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Moves the screenshot preview away from the right edge: 100dp in landscape and 20dp in
     * portrait, with a 20dp bottom margin in both. At a density of 2.0, for example, the landscape
     * right margin is 200px.
     */
    private void relayout() {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) screenshotRl.getLayoutParams();
            layoutParams.setMargins(0, 0, DensityConverter.dp2px(getContext(), 100), DensityConverter.dp2px(getContext(), 20));
            screenshotRl.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) screenshotRl.getLayoutParams();
            layoutParams.setMargins(0, 0, DensityConverter.dp2px(getContext(), 20), DensityConverter.dp2px(getContext(), 20));
            screenshotRl.setLayoutParams(layoutParams);
        }
    }

    /**
     * Converts dp to px using densityDpi over the 160 dpi baseline, adding 0.5 so the cast rounds
     * to nearest. Example: 480 dpi and 20dp gives a scale of 3.0, then 60.5, which truncates to
     * 60.
     */
    public static int dp2px(Configuration configuration, float dpValue) {
        float scale = configuration.densityDpi / 160.0f;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reads the display size after the rotation. In landscape the player is given the real screen
     * aspect, so 1920 by 1080 gives 1.7777. In portrait the full width is used with a fixed 16:9
     * ratio, 1.7777778. The touch-forbid view is registered again afterwards so the pager keeps
     * ignoring drags on the resized player.
     */
    private void resizePlayer(Configuration newConfig) {
        WindowManager wm = (WindowManager) BaseApplication.mContext. getSystemService(Context.WINDOW_SERVICE);
        Point sizePoint = new Point();
        wm.getDefaultDisplay().getSize(sizePoint);
        int screenWidth = sizePoint.x;
        int screenHight = sizePoint.y;
        LogUtil.e("updateScreenMatrix", "LiveVideoFg : screenWidth = "+screenWidth+"; screenHight = "+screenHight);
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoPresenter.resize(screenWidth, (float) screenWidth / screenHight);
        } else {
            videoPresenter.resize(screenWidth, 1.7777778f);
        }

        if(mActivity != null && mActivity instanceof MainLiveLandsVideoActivity){
            ForbidScrollViewPager forbidScrollViewPager = ((MainLiveLandsVideoActivity)mActivity).getForbidScrollViewPager();
            forbidScrollViewPager.setTouchForbidView(splayer);
        }
    }

    /**
     * 根据当前屏幕方向控制横屏ui的显示状态，竖屏时隐藏
     * */
    private void controlLandShowState() {
        // Running slide animations are cleared before hiding so no pending translation puts the
        // landscape bars back on screen. Landscape requests a show and sets isLandCmdShow to true,
        // but showLandCmdLayout does nothing while an animation is still in progress.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            rlLandTitleBar.clearAnimation();
            rlLandTitleBar.setVisibility(View.GONE);
            rlLandVideoCmd.clearAnimation();
            rlLandVideoCmd.setVisibility(View.GONE);
        } else {
            controlLandCmdShowState(true);
        }
    }

    /**
     * An offline player is made INVISIBLE rather than GONE, so it keeps its space while rlOffline
     * covers it.
     */
    private void initView() {
        if (device.getOnlineType() == OnlineType.OFFLINE) {
            splayer.setVisibility(View.INVISIBLE);
            rlOffline.setVisibility(View.VISIBLE);
        }else{
            splayer.setVisibility(View.VISIBLE);
            rlOffline.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The answer comes back asynchronously through showFlipType, which stores it in flipType.
     */
    private void getFlip() {
        videoPresenter.getFlip();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setFlip(flipType);
    }

    /**
     * Tapping the preview hides it and cancels its fade. A screenshot is pushed to the front of
     * the application's shared media list, which is created on first use, so indexOf gives 0 and
     * the gallery opens on it. A recording opens in the local player, with recordPath passed as
     * both arguments.
     */
    @OnClick(R.id.iv_screenshot_preview)
    void onClickShotImage() {
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
        if (isCapture) {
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
            LocalRecordVideoActivity.startActivity(getContext(), recordPath, recordPath);
        }
    }

    @OnClick(R.id.img_cancle_notify)
    void onClickCancleNotify() {
        // The fade-out runs only while the notice is visible, so a second tap during or after
        // hiding starts no new animator.
        if(mobileTipRl.getVisibility() == View.VISIBLE) {
            mobileNotifyViewAnim(false);
        }
    }

    @OnClick({R.id.btn_cloudrecord})
    public void onClickCloud(View view) {
        CloudAndSdActivity.startActivity(getContext(), device_id);
    }

    @OnClick({R.id.btn_mute, R.id.btn_land_mute_bg, R.id.icon_land_mute})
    public void onClickMute(View view) {
        if (isMuting()) {
            setMute(false);
            ToastUtil.showToast(VelravikApplication.mContext,R.string.talk_tip);
        } else {
            setMute(true);
        }
        onClickAudio();
    }

    @OnClick(R.id.btn_fullscreen)
    public void onClickFullscreen(View view) {
        // Sensor landscape allows either landscape direction. The resulting change reaches
        // onConfigurationChanged when the host handles orientation changes itself.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @OnClick({R.id.btn_screenshot_bg, R.id.icon_screenshot, R.id.icon_land_screenshot, R.id.btn_land_screenshot_bg})
    public void onClickScreenShot(View view) {
        isCapture = true;
        onClickSnapshot();
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
    }

    @Override
    public void showCaptureSuccess(String filepath) {
        capturePath = filepath;
        if (isCapture) {
            showScreenShotPerview(filepath, false);
        }
    }

    @Override
    public void updateTrafficData(String traffic) {
        if (showTraffic) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (trafficTv != null) {
                    trafficTv.setText(traffic);
                }

            } else {
                if (LSTrafficTv != null) {
                    LSTrafficTv.setText(traffic);
                }
            }
        }
    }

    @Override
    public void showTrafficView() {
        if (showTraffic) {
            return;
        }

        showTraffic = true;

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (LSTrafficTv != null) {
                LSTrafficTv.setVisibility(View.GONE);
            }
            if (trafficTv != null) {
                trafficTv.setVisibility(View.VISIBLE);
            }

        } else {
            if (LSTrafficTv != null) {
                LSTrafficTv.setVisibility(View.VISIBLE);
            }
            if (trafficTv != null) {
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

        if (LSTrafficTv != null) {
            LSTrafficTv.setVisibility(View.GONE);
        }
        if (trafficTv != null) {
            trafficTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void showWatcherCountView(int count, String[] userIds) {
        // Orientation is read from the current resources here, not from mOrientation. The count
        // goes into both labels, so a later rotation shows the right number without another call.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LSWatcherLayout.setVisibility(View.VISIBLE);
            watcherLayout.setVisibility(View.GONE);

        } else {
            LSWatcherLayout.setVisibility(View.GONE);
            watcherLayout.setVisibility(View.VISIBLE);
        }
        watcherTv.setText(String.valueOf(count));
        LSWatcherTv.setText(String.valueOf(count));
    }

    @Override
    public void hideWatcherCountView() {
        watcherLayout.setVisibility(View.GONE);
        LSWatcherLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCaptureState(MediaState state, String filepath) {
    }

    @OnClick({R.id.btn_land_back})
    void onClickBack() {
        mActivity.onBackPressed();
    }

    @OnClick({R.id.btn_land_more_cmd})
    void onClickMoreCmd() {
        ((MainLiveLandsVideoActivity)mActivity).onClickMoreBtn();
    }

    /**
     * Pending fade-out of the preview. It is kept so a new capture or record can cancel it before
     * it hides the view.
     */
    ObjectAnimator alpha;
    /**
     * Waits 300 ms on a Handler tied to the calling thread, cancels any running fade-out, and
     * fades the preview in over 100 ms if it is hidden. Glide then loads the file with a default
     * placeholder and a 400 ms crossfade, and a new fade-out is scheduled. isRecord controls the
     * play badge over the thumbnail.
     */
    private void showScreenShotPerview(final String filePath, final boolean isRecord) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgRecord.setVisibility(isRecord ? View.VISIBLE : View.GONE);
                if (alpha != null) {
                    // Animator.cancel also delivers onAnimationEnd, which sets the view GONE, so
                    // the isShown check below then brings it back with a fresh fade-in.
                    alpha.cancel();
                }

                if (!screenshotRl.isShown()) {
                    screenshotRl.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(screenshotRl, "alpha", 0.0f, 1f).setDuration(100).start();
                }
                Glide.with(getContext())
                        .asBitmap()
                        .load("file://" + filePath)
                        .apply(new RequestOptions().error(R.drawable.temp_defalt_screenshot).placeholder(R.drawable.temp_defalt_screenshot))
                        .transition(BitmapTransitionOptions.withCrossFade(400))
                        .into(ivScreenShotPerview);
                dismissThumbnail(screenshotRl);
            }
        }, 300);

    }

    public void dismissThumbnail(final View mScreenV) {
        // Waits 3000 ms, fades over 500 ms, then sets the view GONE in onAnimationEnd. Each call
        // replaces the stored animator, so only the latest one can be cancelled.
        alpha = ObjectAnimator.ofFloat(mScreenV, "alpha", 1f, 0.0f).setDuration(500);
        alpha.setStartDelay(3000);
        alpha.start();

        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mScreenV.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Cancelling triggers the listener's onAnimationEnd, so the preview becomes GONE at once
     * instead of finishing its fade. With no animator yet, nothing happens.
     */
    public void dismissThumbnailWithNoAnim() {
        if (alpha != null) {
            alpha.cancel();
        }
    }

    private boolean isPortraitScreenOrientation() {
        return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @OnClick({R.id.btn_talk_bg, R.id.icon_talk, R.id.icon_land_talk, R.id.btn_land_talk_bg})
    public void onClickTalk(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ret = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        RECORD_AUDIO_REQUEST_CODE);
            } else {
                doTalk();
            }
        } else {
            doTalk();
        }
    }

    private void doTalk() {
        // The local flag and selected state flip before the inherited onClickTalk is called. The
        // talk tip toast is shown only when starting.
        if (isTalking()) {
            setTalking(false);
        } else {
            ToastUtil.showToast(getActivity(),R.string.talk_tip);
            setTalking(true);

        }
        onClickTalk();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this fragment's request code with a non-empty result is handled. A denial opens a
        // dialog whose OK button opens this app's system settings page in a new task, and a grant
        // goes straight into doTalk.
        if (requestCode == RECORD_AUDIO_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                InfoDialog dialog = new InfoDialog(mActivity);
                dialog.setInfoMessage(R.string.permission_denied_tips)
                        .hasTitleView(false)
                        .hasButtonCancel(true)
                        .setcancelButtonText(R.string.cancel)
                        .setokButtonText(R.string.go_setting)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                                if (which == InfoDialog.BUTTON.CANCEL) {
                                    dialog.dismiss();
                                } else if (which == InfoDialog.BUTTON.OK) {
                                    Intent myAppSettings = new Intent(
                                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + mActivity.getPackageName()));
                                    myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                                    myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mActivity.startActivity(myAppSettings);
                                    dialog.dismiss();
                                }
                            }
                        });
                dialog.show();
            } else {
                doTalk();

            }
        }
    }

    @Override
    public void showTalkStart() {
    }

    @Override
    public void showTalking() {
        super.showTalking();
    }

    @Override
    public void showTalkStartFailed(String msg) {
        // A failed start or a stop only resets the local flag and button selection. It does not
        // call onClickTalk again.
        setTalking(false);
    }

    @Override
    public void showTalkStop() {
        setTalking(false);
    }

    @OnClick({R.id.btn_record_bg, R.id.icon_record, R.id.icon_land_record, R.id.btn_land_record_bg})
    public void onClickRecord(View view) {
        // Any preview is hidden first. isClickRecord marks the stop as user-driven, and isCapture
        // false makes a preview tap open the video.
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();

        isClickRecord = true;
        isCapture = false;
        if (isRecording()) {
            setRecording(false);
        } else {
            setRecording(true);
        }
        onClickRecord();

        //如果录像的时候是静音的，启动声音，让录像带上声音
        if (isMuting()) {
            videoPresenter.startAudio();
            videoPresenter.setIsSilence(true);
            audioStartByRecord = true;
        }
    }

    @Override
    public void showRecording(String time, String filePath) {
        // Visibility is checked first, so this per-tick update only changes visibility when a
        // label is still hidden.
        if (tvRecordTime.getVisibility() != View.VISIBLE) {
            tvRecordTime.setVisibility(View.VISIBLE);
        }
        if (tvLandRecordTime.getVisibility() != View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.VISIBLE);
        }
        tvRecordTime.setText(time);
        tvLandRecordTime.setText(time);
    }

    @Override
    public void showVideoPlayRunning() {
        setVideoCmdBtnEnable(true);
    }

    @Override
    public void showVideoPlayFailed() {
        setVideoCmdBtnEnable(false);
    }

    @Override
    public void showRecordVideoPlayEnd() {
    }

    /**
     * True only between a recording started while muted and the matching showRecordStop.
     */
    private boolean audioStartByRecord;

    @Override
    public void showRecordStop(String time, String filePath) {
        recordPath = filePath;
        tvRecordTime.setVisibility(View.GONE);
        if(tvLandRecordTime.getVisibility() == View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.GONE);
        }

        if (filePath != null && isClickRecord) {
            isClickRecord = false;
            showScreenShotPerview(filePath, true);
        }

        //录像结束，如果是自己开启的声音，那么自己关掉
        if (audioStartByRecord) {
            videoPresenter.stopAudio();
            setMute(true);
        }
        // Cleared unconditionally so that a later stop, after an unmuted start, does not stop
        // audio the user turned on.
        audioStartByRecord = false;
        setRecording(false);
    }

    public void setFlip(FlipType flipType) {
        videoPresenter.setFlip(flipType);
    }

    public void onClickQuality(View view) {
    }

    public void onClickSwitchScreen(View view) {
        videoPresenter.multiply();
    }

    /**
     * Casts the player source to a Device list and keeps, in source order, the ids of devices the
     * player reports as on screen.
     */
    private List<String> getDeviceIdsInScreen() {
        List<String> ids = new ArrayList<String>();
        List<Device> deviceList = (List<Device>) splayer.getSource();
        for (Device dev : deviceList) {
            UniqueId.DeviceId id = new UniqueId.DeviceId(dev.getDeviceId());
            if (splayer.isInScreen(id)) {
                ids.add(dev.getDeviceId());
            }
        }
        return ids;
    }

    /**
     * Looks up an int in the private VIDEO_CONFIG preferences under the SHA-256 hash of device_id,
     * defaulting to 100 when the key is absent.
     */
    public void onGetVideoQuality() {
        SharedPreferences sp = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG"
                , Context.MODE_PRIVATE);
        sp.getInt(SHA256Util.getSHA256(device_id), 100);

    }

    @Override
    public void showVideoState(String id, MediaState state) {
        // The id can belong to any device the player shows. Battery status is requested for any
        // running device that supports it, but traffic and watcher monitoring start only for this
        // fragment's own device. Traffic monitoring stops when that device's stream stops or fails
        // to start.
        super.showVideoState(id, state);
        if (state == MediaState.RUNNING) {
            if (DeviceFeatureHelper.isSupportBattery(DeviceCache.getInstance().getDevice(id))) {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(id);
                batteryPresenter.getBatteryStatusFromPlatform(ids);
            }
            if (device_id.equals(id)) {
                videoPresenter.startMonitorTraffic(device_id);
                videoPresenter.startMonitorWatcher(device_id);
            }
        }
        if ((state == MediaState.STOPPED || state == MediaState.START_FAIL) && device_id.equals(id)) {
            videoPresenter.stopMonitorTraffic(device_id);
        }

    }

    @Override
    public void showBatteryStatus(List<BatteryStatus> batteryStatus) {
    }

    @Override
    public void onPause() {
        // Mirrors onResume. For online devices it releases the stream, suspends a device that
        // supports suspension, unregisters the receiver and cancels watcher monitoring. The clock
        // stops in every case.
        super.onPause();
        batteryPresenter.onPause();
        if (device.getOnlineType() != OnlineType.OFFLINE) {
            videoPresenter.release();

            if (DeviceFeatureHelper.isSuspend(DeviceCache.getInstance().getDevice(device_id))) {
                SuspendManager.suspend(device, SuspendLevel.SUSPEND);
            }

            unRegisterReceiver();
            videoPresenter.cancelMonitorWatcher();
        }

        stopLivingTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        batteryPresenter.release();
        videoPresenter.stopMonitorTraffic(device_id);
        mobilePlayNotifyPre.unsubscribeNetChange();
        if (offlineCrouton != null) {
            offlineCrouton.cancel();
        }
    }

    @Override
    public void showFlipType(FlipType type) {
        flipType = type;
    }

    /**
     * A new helper is created on every resume. stopLivingTimer stops only the latest one, so start
     * and stop must stay paired.
     */
    private TimerHelper mTimerHelper;

    private void startLivingTimer() {
        // The clock ticks every 1000 ms, formatted as date, weekday, hours and minutes, and each
        // tick reaches onTimer.
        mTimerHelper = TimerHelper.newInstance();
        mTimerHelper.setConvertFormat(TimerHelper.YYYY_MM_DD_WEEKDAY_HH_MM);
        mTimerHelper.setPeriod(1000);
        mTimerHelper.setOnTimerCallback(this);
        mTimerHelper.start();
    }

    private void stopLivingTimer() {

        mTimerHelper.stop();
    }

    @Override
    public void onTimer(long time, final String timeStr) {
        // The callback can arrive off the main thread, so the label is updated through
        // runOnUiThread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNowTime.setText(timeStr);
            }
        });
    }

    private boolean mIsRecording;
    private boolean mIsTalking;
    /**
     * Starts true, so the first mute tap unmutes. setMute is not called at creation, so the
     * initial icons come from the layout.
     */
    private boolean mIsMuting = true;

    private boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Keeps the portrait and landscape record controls in step: both backgrounds are selected and
     * both icons show stop while recording.
     */
    private void setRecording(boolean isRecording) {
        mIsRecording = isRecording;
        if (mIsRecording) {
            ivRecordBtn.setSelected(true);
            ivLandRecordBtn.setSelected(true);
            iconRecord.setImageResource(R.drawable.icon_stop);
            landIconRecord.setImageResource(R.drawable.icon_stop);
        } else {
            ivRecordBtn.setSelected(false);
            ivLandRecordBtn.setSelected(false);
            iconRecord.setImageResource(R.drawable.icon_record);
            landIconRecord.setImageResource(R.drawable.icon_record);
        }
    }

    private boolean isTalking() {
        return mIsTalking;
    }

    /**
     * Selects both talk backgrounds while talking so the two orientations stay consistent.
     */
    private void setTalking(boolean isTalking) {
        mIsTalking = isTalking;
        if (mIsTalking) {
            ivTalkBtn.setSelected(true);
            ivLandTalkBtn.setSelected(true);
        } else {
            ivTalkBtn.setSelected(false);
            ivLandTalkBtn.setSelected(false);
        }
    }

    private boolean isMuting() {
        return mIsMuting;
    }

    /**
     * Updates both mute icons from the flag. The flag is only local; the player is changed through
     * onClickAudio or the presenter.
     */
    private void setMute(boolean isMute) {
        mIsMuting = isMute;
        if (isMuting()) {
            ivMuteBtn.setImageResource(R.drawable.icon_mute);
            icLandMute.setImageResource(R.drawable.icon_mute);
        } else {
            ivMuteBtn.setImageResource(R.drawable.icon_audio);
            icLandMute.setImageResource(R.drawable.icon_audio);
        }
    }

    /**
     * Controls come in portrait and landscape pairs, with the land id as the landscape twin. Every
     * setter above updates both of a pair.
     */
    @BindView(R.id.iv_screenshot_preview)
    ImageView ivScreenShotPerview;
    @BindView(R.id.rl_screenshot)
    RelativeLayout screenshotRl;
    @BindView(R.id.btn_talk_bg)
    ImageView ivTalkBtn;
    @BindView(R.id.btn_land_talk_bg)
    View ivLandTalkBtn;
    @BindView(R.id.btn_record_bg)
    ImageView ivRecordBtn;
    @BindView(R.id.btn_land_record_bg)
    View ivLandRecordBtn;
    @BindView(R.id.btn_mute)
    ImageView ivMuteBtn;
    @BindView(R.id.btn_land_mute_bg)
    View ivLandMuteBtn;
    @BindView(R.id.btn_screenshot_bg)
    ImageView ivScreenShotBtn;
    @BindView(R.id.btn_land_screenshot_bg)
    View ivLandScreenShotBtn;
    @BindView(R.id.record_play)
    ImageView imgRecord;
    @BindView(R.id.btn_cloudrecord)
    ImageView ivCloudRecordBtn;
    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.tv_land_record_time)
    TextView tvLandRecordTime;
    @BindView(R.id.rl_offline)
    RelativeLayout rlOffline;
    @BindView(R.id.rl_video_top)
    View rlVideoTop;
    @BindView(R.id.rl_video_bottom_1)
    View rlVideoBottom1;
    @BindView(R.id.rl_video_bottom_2)
    View rlVideoBottom2;
    @BindView(R.id.btn_land_back)
    View ivLandBackBtn;
    @BindView(R.id.rl_land_title_bar)
    RelativeLayout rlLandTitleBar;
    @BindView(R.id.btn_land_more_cmd)
    View ivLandMoreBtn;
    @BindView(R.id.rl_land_video_cmd)
    LinearLayout rlLandVideoCmd;
    @BindView(R.id.traffic_tv)
    TextView trafficTv;
    @BindView(R.id.traffic_tv_land)
    TextView LSTrafficTv;
    @BindView(R.id.watcher_layout)
    LinearLayout watcherLayout;
    @BindView(R.id.watcher_tv)
    TextView watcherTv;
    @BindView(R.id.watcher_layout_land)
    LinearLayout LSWatcherLayout;
    @BindView(R.id.watcher_tv_land)
    TextView LSWatcherTv;
    @BindView(R.id.mobile_notify_tip)
    RelativeLayout mobileTipRl;
    @BindView(R.id.tv_mobile_tip)
    TextView tvMobileTip;
    @BindView(R.id.img_cancle_notify)
    ImageView imgCanleMobieTip;

    private MediaState audioState;
    /**
     * Tells whether the current preview is a screenshot or a recording, which decides what a
     * preview tap opens.
     */
    private boolean isCapture;
    private String capturePath;
    private String recordPath;
    private boolean showTraffic = false;
    /**
     * isLandCmdShow tracks whether the landscape bars are shown or hidden. isLandAnimating blocks
     * new slides until the title-bar animation ends.
     */
    boolean isLandCmdShow = false;
    boolean isLandAnimating = false;
    ObjectAnimator alphaMobileNotify;
    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    private Crouton offlineCrouton;

    /**
     * Must match the request code checked in onRequestPermissionsResult.
     */
    private static final int RECORD_AUDIO_REQUEST_CODE = 321;

    /**
     * Covers the eight talk, record, mute and snapshot buttons in both orientations. Cloud record,
     * fullscreen and back are not changed.
     */
    private void setVideoCmdBtnEnable(boolean enable) {
        ivLandTalkBtn.setEnabled(enable);
        ivTalkBtn.setEnabled(enable);
        ivLandRecordBtn.setEnabled(enable);
        ivRecordBtn.setEnabled(enable);
        ivLandMuteBtn.setEnabled(enable);
        ivMuteBtn.setEnabled(enable);
        ivLandScreenShotBtn.setEnabled(enable);
        ivScreenShotBtn.setEnabled(enable);
    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onSingleClick(String deviceId, int index) {
        // deviceId and index are not used. In landscape each single tap toggles the overlay bars.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {//单击时竖屏不做任何操作
            autoControlLandCmdShowState();
        }
    }


    /**
     * 自动控制横屏顶部和底部的显示状态
     */
    private void autoControlLandCmdShowState() {
        if (!isLandCmdShow) {
            isLandCmdShow = true;
            showLandCmdLayout(isLandCmdShow);
        } else {
            isLandCmdShow = false;
            showLandCmdLayout(false);
        }
    }

    /**
     * 控制顶部和底部ui
     *
     * @param showState true:显示；false不显示
     */
    private void controlLandCmdShowState(boolean showState) {
        // Sets the flag and animates. If a slide is already running, the flag changes but no
        // animation starts.
        isLandCmdShow = showState;
        showLandCmdLayout(showState);
    }

    /**
     * 显示或隐藏横屏顶部和底部
     */
    private void showLandCmdLayout(final boolean show) {
        if (isLandAnimating) {
            return;
        }
        TranslateAnimation landTitleAnim;
        TranslateAnimation landCmdAnim;
        if (show) {
            landTitleAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

            landCmdAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            landTitleAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

            landCmdAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        }


        landTitleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlLandTitleBar.setVisibility(View.VISIBLE);
                isLandAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide ends, hidden bars become INVISIBLE, not GONE, so the layout does
                // not shift when they slide back in.
                animation.setFillAfter(true);
                if (!show) {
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

        landTitleAnim.setDuration(400);
        landCmdAnim.setDuration(400);

        rlLandTitleBar.clearAnimation();
        rlLandTitleBar.startAnimation(landTitleAnim);

        rlLandVideoCmd.clearAnimation();
        rlLandVideoCmd.startAnimation(landCmdAnim);
    }

    @Override
    public void showNotifyView() {
        // Shows the notice only from GONE. A notice that is still fading out keeps VISIBLE, so it
        // is not restarted.
        if (mobileTipRl.getVisibility() == View.GONE) {
            mobileNotifyViewAnim(true);
        }
    }

    @Override
    public void cancelNotifyView() {
        if(mobileTipRl.getVisibility() == View.VISIBLE) {
            mobileNotifyViewAnim(false);
        }
    }

    /**
     * Showing makes the notice visible and fades it in over 100 ms. Hiding fades it out over 600
     * ms and sets it GONE in onAnimationEnd, which lets showNotifyView's GONE check pass again
     * later.
     */
    private void mobileNotifyViewAnim(boolean show) {
        if (show) {
            mobileTipRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mobileTipRl, "alpha", 0.0f, 1f).setDuration(100).start();
        } else {
            alphaMobileNotify = ObjectAnimator.ofFloat(mobileTipRl, "alpha", 1f, 0.0f).setDuration(600);
            alphaMobileNotify.start();
            alphaMobileNotify.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mobileTipRl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }
}
