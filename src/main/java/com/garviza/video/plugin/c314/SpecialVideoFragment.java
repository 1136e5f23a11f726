/*
 * Runs one camera's live-view screen as a fragment. It binds its views with ButterKnife and
 * creates presenters for mobile-data prompts, video quality, device status, firmware, IR, PSP
 * points, panorama, PTZ and calibration, and each presenter reports back through the view
 * interfaces implemented here. onCreateView only inflates the layout, creates the first presenters
 * and disables the controls. syncAppendData, called from outside, builds the player hooks, PSP
 * grid, rockers and float window, then hands off to invokeResume, which prepares the stream and
 * starts it unless the phone is on mobile data. showVideoPlayRunning re-enables the controls. The
 * flags mIsTalking, mIsRecording, mIsMuting, audioStartByRecord, isCapture and isSetPsp decide how
 * later talk, audio, record and capture callbacks are handled.
 */
package com.garviza.video.plugin.c314;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.garviza.video.plugin.c314.face.FaceDecorateActivity;
import com.garviza.video.plugin.c314.ir.model.HuaweiIRBean;
import com.garviza.video.plugin.c314.message.widget.RoundImageView;
import com.garviza.video.plugin.c314.psp.PspAdapter;
import com.garviza.video.plugin.c314.psp.PspGuideDialog;
import com.garviza.video.plugin.c314.psp.SetPspDialog;
import com.garviza.video.plugin.c314.psp.model.PspPoint;
import com.garviza.video.plugin.c314.psp.presenter.PspPresenterImpl;
import com.garviza.video.plugin.c314.psp.view.IPspView;
import com.garviza.video.plugin.c314.ptz.IPTZView;
import com.garviza.video.plugin.c314.ptz.PtzPresenter;
import com.garviza.video.plugin.c314.setting.SettingActivity;
import com.garviza.video.plugin.c314.setting.carema.DevStatusPresenterImpl;
import com.garviza.video.plugin.c314.setting.carema.DevStatusView;
import com.garviza.video.plugin.c314.setting.cruise.TimingCruiseActivity;
import com.garviza.video.plugin.c314.setting.firmware.FirmwarePresenter;
import com.garviza.video.plugin.c314.setting.firmware.IFirmwareView;
import com.garviza.video.plugin.c314.setting.utils.MobileInfoUtils;
import com.garviza.video.plugin.c314.widget.DragView;
import com.garviza.video.plugin.c314.widget.VideoQualityPopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.window.TouchEventHandler;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.entity.v5.DeviceAddOnlineInfo;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceCheckIsAddResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.SHA256Util;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.player.edition1.ir.presenter.DanaIrPresenter;
import com.velravik.video.player.edition1.ir.presenter.IRPresenterImpl;
import com.velravik.video.player.edition1.ir.view.IRView;
import com.velravik.video.player.edition1.presenter.PanoramaPresenter;
import com.velravik.video.player.edition1.view.IPanoramaView;
import com.zendanor.FloatView;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.listener.OnHuaweiAccountLogoutListener;
import com.zendanor.video.device.model.GarvizaDeviceType;
import com.zendanor.video.device.playnotify.presenter.MobilePlayNotifyPreImpl;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.device.videotype.BaseVideoFragment;
import com.zendanor.video.localfile.FileExplore;
import com.zendanor.video.localfile.GalleryExplore;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.settings.configure.content.AutomaticCalibrationStatus;
import com.zendanor.video.settings.configure.presenter.AutomaticCalibrationPresenter;
import com.zendanor.video.settings.configure.presenter.AutomaticCalibrationPresenterImpl;
import com.zendanor.video.settings.configure.view.AutomaticCalibrationview;
import com.zendanor.video.settings.frame.presenter.QualityPresenter;
import com.zendanor.video.settings.frame.view.IQualityView;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.LoadingDialog;
import com.zendanor.video.tip.ShadeDialog;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.AnimationUtil;
import com.zendanor.video.util.DensityConverter;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.PxUtil;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.widget.RockerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.zendanor.video.util.ConstantValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements nine view and listener interfaces so that each presenter created here can call back
 * into this one object. The player, videoPresenter, device, device_id and mOrientation it uses are
 * not declared in this class, so they come from BaseVideoFragment or above it.
 */
public class SpecialVideoFragment extends BaseVideoFragment implements MobilePlayNotifyView, IRView, IPspView, IQualityView, DevStatusView
        , IPanoramaView, IPTZView, IFirmwareView, OnHuaweiAccountLogoutListener {
    @BindView(R.id.fragment_special_video_rl)
    RelativeLayout fragmentRl;
    @BindView(R.id.btn_ir)
    ImageView btnIR;
    @BindView(R.id.tv_ir)
    TextView tvIR;
    @BindView(R.id.btn_record)
    ImageView btnRecord;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.tv_live)
    TextView tvLive;
    @BindView(R.id.btn_screenshot)
    ImageView btnScreenShot;
    @BindView(R.id.tv_audioing)
    TextView tvAudioing;
    @BindView(R.id.btn_talk)
    ImageView btnTalk;
    @BindView(R.id.traffic_tv)
    TextView trafficTv;
    @BindView(R.id.traffic_tv_land)
    TextView LSTrafficTv;
    @BindView(R.id.iv_item_auto)
    ImageView ivAuto;
    @BindView(R.id.btn_fullscreen)
    ImageView btnFullscreen;
    @BindView(R.id.ir_gridview)
    GridView irGridView;
    @BindView(R.id.rl_video_bottom)
    RelativeLayout rlBottomControl;
    @BindView(R.id.special_ir_control_layout)
    RelativeLayout irControlRl;
    @BindView(R.id.layout_mobile_play_control)
    LinearLayout mobilePlayControlLayout;
    @BindView(R.id.rl_video_bottom_1)
    View rlVideoBottom1;
    @BindView(R.id.rl_video_bottom_3)
    View rlVideoBottom3;
    @BindView(R.id.rl_add_ir)
    RelativeLayout irFirstAdd;
    @BindView(R.id.rl_add_psp)
    RelativeLayout pspFirstAdd;
    @BindView(R.id.add_ir_control)
    RelativeLayout addIRRl;
    @BindView(R.id.add_psp_control)
    RelativeLayout addPspRl;
    @BindView(R.id.add_psp_control_rl2)
    RelativeLayout addPspRl2;
    @BindView(R.id.img_add_psp_done)
    ImageView imgPspAddDone;
    @BindView(R.id.img_add_psp_close)
    ImageView imgPspAddClose;
    @BindView(R.id.special_psp_control_layout)
    RelativeLayout pspControlRl;
    @BindView(R.id.psp_gridview)
    GridView pspGridview;
    @BindView(R.id.layout_sleep)
    RelativeLayout sleepLayout;
    @BindView(R.id.sleep_rl)
    LinearLayout sleepRl;
    @BindView(R.id.open_sleep_rl)
    LinearLayout openSleepRl;
    @BindView(R.id.framlayout_guide_layout)
    FrameLayout guideFramLayout;
    @BindView(R.id.img_pano_guide)
    ImageView imgPanoGuide;
    @BindView(R.id.img_change_overall)
    ImageView btnChangeOverall;
    @BindView(R.id.panorama_shade_rl)
    RelativeLayout panoramaShadeRl;
    @BindView(R.id.direction_control_rockerview)
    RockerView rockerView;
    @BindView(R.id.land_direction)
    ImageView btnLandDirection;
    @BindView(R.id.btn_voice)
    ImageView btnVoice;
    @BindView(R.id.btn_huazhonghua)
    ImageView btnHuazhonghua;
    @BindView(R.id.icon_land_mute)
    ImageView btnVoiceLand;
    @BindView(R.id.icon_land_screenshot)
    ImageView btnScreenShotLand;
    @BindView(R.id.btn_land_back)
    View ivLandBackBtn;
    @BindView(R.id.rl_land_title_bar)
    RelativeLayout rlLandTitleBar;
    @BindView(R.id.tv_land_title)
    TextView tvLandTitle;
    @BindView(R.id.btn_land_more_cmd)
    View ivLandMoreBtn;
    @BindView(R.id.icon_land_talk)
    ImageView btnTalkLand;
    @BindView(R.id.icon_land_record)
    ImageView btnRecordLand;
    @BindView(R.id.tv_land_record_time)
    TextView tvLandRecordTime;
    @BindView(R.id.land_video_quality)
    TextView tvLandVideoQuality;
    @BindView(R.id.btn_video_scale)
    TextView tvScale;
    @BindView(R.id.direction_control_vertical_rockerview)
    RockerView verticalRockerView;
    @BindView(R.id.vertical_cmd_rl)
    RelativeLayout verticalCmdRl;
    @BindView(R.id.rl_land_video_cmd)
    LinearLayout rlLandVideoCmd;
    @BindView(R.id.btn_video_quality)
    TextView tvVideoQuality;
    @BindView(R.id.tv_talking)
    TextView tvTalking;
    @BindView(R.id.btn_psp)
    ImageView btnPsp;
    @BindView(R.id.tv_psp)
    TextView tvPsp;
    @BindView(R.id.tv_land_audio)
    TextView tvLanAudio;
    @BindView(R.id.tv_land_talk)
    TextView tvLandTalkTip;
    @BindView(R.id.layout_direction)
    RelativeLayout directionRl;
    @BindView(R.id.rl_decorate)
    DragView decorateRl;
    @BindView(R.id.tv_land_talking)
    TextView tvLandTalking;
    @BindView(R.id.ri_video_scroll)
    ScrollView videoScroll;
    @BindView(R.id.tv_ir_most_tip)
    TextView tvIrMostTip;
    @BindView(R.id.tv_psp_most_tip)
    TextView tvPspMostTip;
    @BindView(R.id.slide_guide_layout)
    RelativeLayout slideGuideRl;
    @BindView(R.id.capture_thumb)
    RoundImageView captureThumb;
    @BindView(R.id.capture_thumb_rl)
    RelativeLayout captureThumbRl;
    @BindView(R.id.tv_capture_tip)
    TextView tvCaptureThumb;
    @BindView(R.id.btn_ir_done)
    TextView imgIRDone;
    @BindView(R.id.btn_close_ir)
    ImageView imgIRCancle;
    @BindView(R.id.btn_psp_done)
    TextView imgPspDone;
    @BindView(R.id.btn_close_psp)
    ImageView imgPspCancle;
    @BindView(R.id.img_face_guide)
    ImageView imgFaceGuide;
    @BindView(R.id.dev_offline_layout)
    RelativeLayout tvDevOffline;
    /**
     * Formats today's date as year-month-day. initFirstGuide compares that text with the string
     * stored per device, so the slide guide animation plays at most once per calendar day for each
     * device.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @BindView(R.id.psp_tip1)
    TextView tvPspTip1;
    @BindView(R.id.psp_tip2)
    TextView tvPspTip2;
    @BindView(R.id.psp_tip3)
    TextView tvPspTip3;
    @BindView(R.id.psp_tip4)
    Button tvPspTip4;
    @BindView(R.id.ir_guide)
    TextView tvIrGuide;
    @BindView(R.id.rl_talk)
    RelativeLayout talkRl;
    @BindView(R.id.rl_cruise)
    RelativeLayout cruiseRl;
    @BindView(R.id.rl_msg)
    RelativeLayout msgRl;
    @BindView(R.id.rl_record)
    RelativeLayout recordRl;
    @BindView(R.id.rl_history)
    RelativeLayout historyRl;
    @BindView(R.id.rl_screenshot)
    RelativeLayout screenShotRl;
    @BindView(R.id.rl_psp)
    RelativeLayout pspRl;
    @BindView(R.id.rl_ir)
    RelativeLayout irRl;
    @BindView(R.id.btn_cruise)
    ImageView btnCruise;

    public static String mtraffic;
    @BindView(R.id.voice_layout)
    LinearLayout voiceRl;
    @BindView(R.id.btn_huazhonghua_tip)
    TextView huazhonghua;
    @BindView(R.id.rl_talk_layout_tip)
    TextView FristTalkTip;
    @BindView(R.id.rl_face)
    RelativeLayout rlFace;
    @BindView(R.id.video_quality_layout)
    LinearLayout qualityLayout;
    /**
     * Routes the next capture result. The screenshot buttons set it true, while recording and PSP
     * add set it false. showCaptureSuccess previews and saves the file only when it is true, and
     * onClcikCaptureThumb uses it to choose between opening the image and playing the recording.
     */
    private boolean isCapture;
    /**
     * Path of the last finished recording, written by showRecordStop and opened as an mp4 when the
     * preview thumbnail is tapped while isCapture is false.
     */
    private String recordPath;
    /**
     * Path of the last captured image, written by showCaptureSuccess and reused by the thumbnail
     * click and the PSP naming dialog.
     */
    private String capturePath;
    /**
     * Remembers that the user turned live audio on with a voice button. invokeResume calls
     * onClickAudio again when it is true, so audio comes back after the fragment resumes.
     */
    private boolean isStartAudio;

    /**
     * Mirrors the record buttons. setRecording is the only writer and also updates the selected
     * state of all three record views.
     */
    private boolean mIsRecording;
    /**
     * Starts true, meaning audio is off. setAudioState sets it false on RUNNING and true in its
     * fallback branch (STOPPED and any other unmatched state), and the voice and record handlers
     * read it to decide what to toggle.
     */
    private boolean mIsMuting = true;
    /**
     * Set only by setTalkingState: true on RUNNING and false in its fallback branch. The
     * navigation handlers check it to decide whether to ask before leaving.
     */
    private boolean mIsTalking;
    /**
     * True while audio was started silently only so that a recording has sound. While it is set,
     * the audio callbacks leave the voice button alone, the voice buttons only toggle silence, and
     * showRecordStop stops that audio again.
     */
    private boolean audioStartByRecord;

    /**
     * Whether the landscape title bar and command bar are meant to be shown.
     * autoControlLandCmdShowState flips it on each single tap.
     */
    boolean isLandCmdShow = false;
    /**
     * Set by initInvokeIntent from the JSON extras of an "invoke_remote_control" launch.
     */
    private HuaweiIRBean huaweiIRBean;
    /**
     * Whether the landscape rocker is open. When it is true, showLandCmdLayout slides the rocker
     * in and out together with the landscape bars.
     */
    private boolean isDirectionShow;
    /**
     * Whether the traffic label is active. showTrafficView and hideTrafficView act only when it
     * changes, and updateTrafficData drops values while it is false.
     */
    private boolean showTraffic = false;

    /**
     * Marks the next capture as the image for a new PSP point. showCaptureSuccess then opens the
     * naming dialog instead of, or as well as, the normal preview.
     */
    private boolean isSetPsp;
    /**
     * Id for the PSP point being added. It is taken as whole seconds of the current time cast to
     * int, so 12 345 678 ms gives 12345, and the same value is passed to setPspImage as text.
     */
    private int pspId;

    /**
     * Title-bar "more" view supplied by newInstance. It is static, so every instance shares it and
     * the last newInstance call wins; notOpenSetting enables or dims it.
     */
    private static View titleMore;
    private boolean isIrShowed = false;
    /**
     * Pan value last reported by onIRDirection. irPositionY below holds the tilt value.
     */
    private int irPositionX;
    private int irPositionY;
    /**
     * Backing list for the PSP grid. It is handed to PspAdapter once in initPspGridView and
     * afterwards only cleared and refilled, never reassigned. It may end with an empty placeholder
     * entry that stands for "add".
     */
    ArrayList<PspPoint> pspLists = new ArrayList<>();
    private PspAdapter pspAdapter;

    /**
     * Replaced on every initPtzControl call, which also happens each time the calibration state
     * changes, so use the current field value rather than a cached one.
     */
    private PtzPresenter ptzPresenter;

    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
    /**
     * IR controller entries parsed from the JSON array that onSyncHuaweiIRController receives.
     * Each sync clears the list first.
     */
    List<HuaweiIRBean> huaweiIRBeanList = new ArrayList<>();
    private PspPresenterImpl pspPresenter;
    /**
     * Set by the record buttons. showRecordStop saves and previews the file only when a button
     * started the stop, then clears the flag.
     */
    private boolean isClickRecord;
    private MediaState talkState;
    /**
     * Starts true. It is false between onResume and onPause, and showTalkStopFailed treats a
     * failed stop while paused as a plain stop.
     */
    private boolean isPause = true;
    /**
     * Screen brightness read from system settings when the view is created, or 0 when the setting
     * is missing.
     */
    private int screenBright;
    /**
     * Last state passed to showVideoState. It gates the zoom label in initPsp and whether
     * setAudioState re-enables the voice buttons.
     */
    MediaState videoState;

    /**
     * Minimum gap in ms between accepted screenshot taps.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Minimum gap in ms between starting a recording and stopping it from the portrait record
     * button.
     */
    private static final int FAST_CLICK_RECORD_DELAY_TIME = 1000;
    /**
     * Shortest time in ms a rocker move lasts before the centre (stop) command is sent.
     */
    private static final int FAST_CLICK_ROCKER_DELAY_TIME = 500;

    int left;
    int right;
    int rightCount;
    int leftCount;

    /**
     * Timestamp taken when the panorama presenter reports a start.
     */
    long actiontime;

    View contentView;
    CommonDialog commonDialog;
    /**
     * Quality popup currently shown, if any. onConfigurationChanged dismisses it because its
     * anchor moves on rotation.
     */
    VideoQualityPopupWindow window;
    ShadeDialog shadeDialog;
    LoadingDialog panoDialog;
    private String panoPath;
    private int panoramaAngleY;
    private boolean how;
    private ObjectAnimator scaleAndTranslation;

    /**
     * Floating mini-player created in syncAppendData. onPause leaves the main stream alone while
     * it is showing, and onResume closes it when the user comes back.
     */
    private FloatView floatView;
    private CommonDialog mSlienceDialog;

    /**
     * Last push switch value read from the server in getMsgPushStatus.
     */
    private boolean status;

    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    private QualityPresenter qualityPresenter;
    private DevStatusPresenterImpl devStatusPresenter;
    private FirmwarePresenter firmwarePresenter;
    PanoramaPresenter panoramaPresenter;
    IRPresenterImpl irPresenter;
    DanaIrPresenter danaIrPresenter;

    /**
     * Set in onDestroy. invokeResume does not restore audio once it is true.
     */
    private boolean isDestroy;

    /**
     * Time of the last accepted screenshot tap, shared by the portrait and landscape buttons.
     */
    private long lastClickCatureTime = 0;
    private long lastClickRecordTime = 0;
    /**
     * Time the latest rocker move command was sent. Both rockers share it, and onFinish measures
     * against it.
     */
    private long rockerStartTime = 0;
    /**
     * State of the auto-play box on the mobile-data prompt. It is saved only when the user then
     * starts playback.
     */
    private boolean isAutoCheck = false;

    /**
     * Calibration runs in two steps. The set callback shows the "calibrating" toast and asks for
     * the status once, and the get callback keeps asking every 15 s while the answer is DOING. For
     * example: set returns DOING, get at 0 s returns DOING, get at 15 s returns DOING, get at 30 s
     * returns COMPLETED, which shows the done toast and closes the loading dialog that loading()
     * opened.
     */
    private AutomaticCalibrationPresenter automaticCalibrationPresenter = new AutomaticCalibrationPresenterImpl(new AutomaticCalibrationview() {
        @Override
        public void onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus status) {
            // COMPLETED and ERROR both end the poll and close the loading dialog. Any other status
            // ends the poll without closing it.
            switch (status) {
                case COMPLETED:
                    ToastUtil.showToast(BaseApplication.mContext, R.string.setting_calibrating_completed);
                    cancelLoading();
                    break;
                case DOING:
                    // keep polling until the calibration has finished
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            automaticCalibrationPresenter.getAutomaticCalibrationStatus(device_id);
                        }
                    }, 15000);
                    break;
                case ERROR:
                    ToastUtil.showToast(BaseApplication.mContext, R.string.setting_calibrating_failed);
                    cancelLoading();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus status) {
            // Only DOING starts polling. ERROR closes the loading dialog, and other results leave
            // it open.
            switch (status) {
                case DOING:
                    ToastUtil.showToast(BaseApplication.mContext, R.string.setting_calibrating);
                    automaticCalibrationPresenter.getAutomaticCalibrationStatus(device_id);
                    break;
                case ERROR:
                    ToastUtil.showToast(BaseApplication.mContext, R.string.setting_calibrating_failed);
                    cancelLoading();
                    break;
                default:
                    break;
            }
        }
    });

    /**
     * Set at the end of syncAppendData. onResume calls invokeResume only after this is true,
     * because invokeResume needs the presenters built there.
     */
    private boolean hasAppendDataSynced = false;
    /**
     * Records that onResume has already run invokeResume, so syncAppendData does not run it a
     * second time. If onResume comes first, before the sync, this stays false and syncAppendData
     * makes the first call.
     */
    private boolean hasFirstInoveResume = false;

    /**
     * Edge codes handed to AnimationUtil to say which side a bar slides from: top for the title
     * bar, bottom for the command bar, right for the rocker.
     */
    protected final int SCREEN_TOP = 0;
    protected final int SCREEN_BOTTOM = 1;
    protected final int SCREEN_RIGHT = 2;

    /**
     * showLandCmdLayout returns at once while this is true.
     */
    boolean isLandAnimating = false;
    /**
     * Set in onPause and cleared in onResume. cancelNotifyView does not restart video while it is
     * set.
     */
    boolean onPauseStop = false;

    /**
     * Request code for the storage and camera permissions. The microphone request uses 321
     * instead, and onRequestPermissionsResult tells the two apart by these codes.
     */
    private final int GET_PERMISSION_REQUEST = 1001;

    /**
     * Closes the store banner and stores 1 under "decorate" plus the device id. initDecorate shows
     * the banner only while that value is 0, so it stays hidden for this device.
     */
    @OnClick(R.id.img_close_decorate)
    void onClickDecorate() {
        decorateRl.setVisibility(View.GONE);
        GlobalPrefs.getPreferences(getContext()).putInt("decorate" + device_id, 1);
    }

    /**
     * Wakes a sleeping device: it disables the settings entry points, sends status 0 to the device
     * status presenter and swaps the sleep panel for the "opening" panel. onSetDevStatus or
     * onSetDevError later re-enables the settings entry points.
     */
    @OnClick(R.id.tv_open)
    void onClickOpenDev() {
        notOpenSetting(false);
        devStatusPresenter.setDevStatus(device_id, 0);
        sleepRl.setVisibility(View.GONE);
        openSleepRl.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses the IR guide tip. It is also hidden when help is opened, when the first IR is
     * added and when the IR panel is closed.
     */
    @OnClick(R.id.ir_guide)
    void onClickIRGuide() {
        tvIrGuide.setVisibility(View.GONE);
    }

    /**
     * Any role other than "owner" loses history, PSP, face and cruise entries. These views are
     * only hidden here and never shown again by this class.
     */
    private void initShareView() {
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoFragment  initShareView");
        if (!VelravikApplication.get().getRole().equals("owner")) {
            historyRl.setVisibility(View.GONE);
            pspRl.setVisibility(View.GONE);
            rlFace.setVisibility(View.GONE);
            cruiseRl.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves PSP add mode without saving: the guide, the add overlay and its cover are hidden and
     * the portrait command area comes back.
     */
    @OnClick(R.id.img_add_psp_close)
    void onClcikPspAddClose() {
        slideGuideRl.setVisibility(View.GONE);
        showPspControl(false);
        verticalCmdRl.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the PSP panel by sliding both bottom rows away, growing the panel and locking PTZ.
     * When a talk or recording is active, a dialog asks first; its title names talking when both
     * are active, and OK stops both before opening. Only the direct path scrolls to the bottom,
     * 200 ms later, after the panel animation has started.
     */
    @OnClick(R.id.rl_psp)
    void onClickPsp() {
        if (isTalking() || isRecording()) {
            commonDialog = CommonDialog.create(getContext()).setcancelButtonText(R.string.no).setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    if (which == CommonDialog.BUTTON.OK) {
                        if (isRecording()) {
                            videoPresenter.stopRecord();
                        }
                        if (isTalking()) {
                            videoPresenter.stopTalk();
                        }
                        showPspAnimation(rlVideoBottom1, false, false);
                        showPspAnimation(rlVideoBottom3, false, true);
                        showDirectionAnimation(pspControlRl, true);
                        ptzPresenter.ptzCrl(device, PTZ.LOCk);

                    }
                    dialog.dismiss();
                }
            });
            if (isTalking()) {
                commonDialog.setInfoTitle(R.string.talk_break_tip);
            } else if (isRecording()) {
                commonDialog.setInfoTitle(R.string.record_break_tip);
            }
            commonDialog.show();
        } else {
            showPspAnimation(rlVideoBottom1, false, false);
            showPspAnimation(rlVideoBottom3, false, true);
            showDirectionAnimation(pspControlRl, true);
            ptzPresenter.ptzCrl(device, PTZ.LOCk);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoScroll.fullScroll(View.FOCUS_DOWN);
                }
            }, 200);

        }

    }

    /**
     * Reverses onClickPsp: it slides both bottom rows back, shrinks the panel, clears the add
     * overlay and unlocks PTZ so the rockers move the camera again.
     */
    @OnClick(R.id.btn_close_psp)
    void onClickClosePsp() {
        hidePspAnimation(rlVideoBottom1, true, false);
        hidePspAnimation(rlVideoBottom3, true, true);
        hideDirectionAnimation(pspControlRl, false);
        slideGuideRl.setVisibility(View.GONE);
        showPspControl(false);
        verticalCmdRl.setVisibility(View.VISIBLE);
        ptzPresenter.ptzCrl(device, PTZ.UNLOCK);

    }

    /**
     * Opens cloud and SD history. While talking or recording it asks first, and OK only starts the
     * screen; it does not stop the talk or recording here.
     */
    @OnClick(R.id.rl_history)
    void onClickHistory() {
        if (isTalking() || isRecording()) {
            commonDialog = CommonDialog.create(getContext()).setcancelButtonText(R.string.no).setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    if (which == CommonDialog.BUTTON.OK) {
                        SpecialCloudAndSDActivity.startActivity(getActivity(), device_id);
                    }
                    dialog.dismiss();
                }
            });
            if (isTalking()) {
                commonDialog.setInfoTitle(R.string.talk_break_tip);
            } else if (isRecording()) {
                commonDialog.setInfoTitle(R.string.record_break_tip);
            }
            commonDialog.show();
        } else {
            SpecialCloudAndSDActivity.startActivity(getActivity(), device_id);
        }
    }

    /**
     * Opens the timing cruise screen, with the same confirm-first rule as onClickHistory.
     */
    @OnClick(R.id.rl_cruise)
    void onClickCruise() {
        if (isTalking() || isRecording()) {
            commonDialog = CommonDialog.create(getContext()).setcancelButtonText(R.string.no).setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    if (which == CommonDialog.BUTTON.OK) {
                        TimingCruiseActivity.startActivity(getActivity(), device_id);
                    }
                    dialog.dismiss();
                }
            });
            if (isTalking()) {
                commonDialog.setInfoTitle(R.string.talk_break_tip);
            } else if (isRecording()) {
                commonDialog.setInfoTitle(R.string.record_break_tip);
            }
            commonDialog.show();
        } else {
            TimingCruiseActivity.startActivity(getActivity(), device_id);
        }
    }

    /**
     * Opens the message screen, with the same confirm-first rule as onClickHistory.
     */
    @OnClick(R.id.rl_msg)
    public void turn2MessageActivity() {
        if (isTalking() || isRecording()) {
            commonDialog = CommonDialog.create(getContext()).setcancelButtonText(R.string.no).setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    if (which == CommonDialog.BUTTON.OK) {
                        SpecialVideoFourActivity.startActivity(mActivity);
                    }
                    dialog.dismiss();
                }
            });
            if (isTalking()) {
                commonDialog.setInfoTitle(R.string.talk_break_tip);
            } else if (isRecording()) {
                commonDialog.setInfoTitle(R.string.record_break_tip);
            }
            commonDialog.show();
        } else {
            SpecialVideoFourActivity.startActivity(mActivity);
        }
    }

    /**
     * Both the portrait and landscape buttons enter the floating window through judgeFloatWindow,
     * after the usual confirmation when talking or recording.
     */
    @OnClick({R.id.btn_huazhonghua, R.id.land_huazhonghua})
    public void toFloatWindow() {
        if (isTalking() || isRecording()) {
            commonDialog = CommonDialog.create(getContext()).setcancelButtonText(R.string.no).setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    if (which == CommonDialog.BUTTON.OK) {
                        judgeFloatWindow();
                    }
                    dialog.dismiss();
                }
            });
            if (isTalking()) {
                commonDialog.setInfoTitle(R.string.talk_break_tip);
            } else if (isRecording()) {
                commonDialog.setInfoTitle(R.string.record_break_tip);
            }
            commonDialog.show();
        } else {
            judgeFloatWindow();
        }
    }

    /**
     * Acts on a launch request stored on the application, then clears it. The request is ignored,
     * but kept for a later resume, while the device is not ONLINE, because both early returns skip
     * the clearing line.
     */
    private void initInvokeIntent() {
        String invokeIntent = VelravikApplication.get().getInvokeIntent();
        if (TextUtils.isEmpty(invokeIntent)) {
            return;
        }
        if(device.getOnlineType() != OnlineType.ONLINE){
            return;
        }
        // "add_remote_control" opens the IR panel and hides only the first bottom row.
        // "invoke_remote_control" also hides the third row and parses the extras into
        // huaweiIRBean.
        if (invokeIntent.equals("add_remote_control")) {
            irControlRl.setVisibility(View.VISIBLE);
            rlVideoBottom1.setVisibility(View.GONE);
        } else if (invokeIntent.equals("add_psp")) {
            showDirectionAnimation(pspControlRl, true);
            rlVideoBottom1.setVisibility(View.GONE);
            rlVideoBottom3.setVisibility(View.GONE);
        } else if (invokeIntent.equals("invoke_remote_control")) {
            irControlRl.setVisibility(View.VISIBLE);
            rlVideoBottom1.setVisibility(View.GONE);
            rlVideoBottom3.setVisibility(View.GONE);
            String extras = VelravikApplication.get().getExtras();
            Gson gson = new Gson();
            huaweiIRBean = gson.fromJson(extras, HuaweiIRBean.class);
            LogUtil.e("SmartHome", "intent huaweiIRBean : " + huaweiIRBean);
        }
        VelravikApplication.get().setInvokeIntent(null);
    }

    /**
     * From API 23 the overlay permission is needed first. If it is missing, the settings screen
     * opens and nothing else happens, so the user has to tap the button again after granting it.
     */
    private void judgeFloatWindow() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean canDrawOverlays = Settings.canDrawOverlays(BaseApplication.mContext);
            if (canDrawOverlays) {
                showPicSlienceDialog();
            } else {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showPicSlienceDialog();
        }
    }

    /**
     * Starts the floating window for this device and then moves the whole task to the back, so
     * only the overlay stays visible.
     */
    private void showFloatWindow() {
        LogUtil.d("devC", "开始画中画");
        floatView.show();
        floatView.startVideo(device_id);
        mActivity.moveTaskToBack(true);
    }

    /**
     * Asks whether the floating window should be silent. OK turns its audio off, and any other
     * button turns it on. Both answers stop the in-page video before the float starts its own
     * stream.
     */
    public void showPicSlienceDialog() {
        mSlienceDialog = CommonDialog.create(getContext()).setInfoTitle(R.string.is_open_pic_audio).onDialogClick(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                if (which == CommonDialog.BUTTON.OK) {
                    floatView.setOpenAudio(false);
                } else {
                    floatView.setOpenAudio(true);
                }
                videoPresenter.stopVideo();
                showFloatWindow();
                dialog.dismiss();
            }
        });
        mSlienceDialog.show();
    }

    /**
     * Offers a firmware update at most once a day for owned devices. The last "no notify" time is
     * stored in seconds under key "0" and the ignored version under "new_version", and both tests
     * must pass. For example, ignoring version X at time t keeps X silent even at t+90000, while a
     * new version Y prompts once 86400 s have passed since t.
     */
    private void initNewRom(final String deviceRomNewVer) {
        if (VelravikApplication.get().isHasNewRom() && !DeviceHelper.isShareDevice(device)) {
            long nowTime = System.currentTimeMillis() / 1000;
            long beforeTime = GlobalPrefs.getPreferences(getContext()).getLong("0", 0);
            if (nowTime - beforeTime > 24 * 3600) {
                if (!deviceRomNewVer.equals(GlobalPrefs.getPreferences(getContext()).getString("new_version", ""))) {
                    commonDialog = CommonDialog.create(getContext()).setcancelButtonText(R.string.no_notify).setokButtonText(R.string.update_now)
                            .onDialogClick(new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                                    if (which == CommonDialog.BUTTON.OK) {
                                        Intent intent = new Intent();
                                        // Launches an explicit upgrade screen in the host app by
                                        // package and class name, and only when the fragment still
                                        // has an activity.
                                        intent.setComponent(new ComponentName("com.huawei.smarthome", "com.huawei.smarthome.about.DeviceUpgradeActivity"));
                                        if (getActivity() != null) {
                                            getActivity().startActivity(intent);
                                        }
                                    } else {
                                        long time = System.currentTimeMillis() / 1000;
                                        GlobalPrefs.getPreferences(getContext()).putLong("0", time);
                                        GlobalPrefs.getPreferences(getContext()).putString("new_version", deviceRomNewVer);
                                        LogUtil.e("SmartHome", "Rom ignore : " + deviceRomNewVer);
                                    }
                                    dialog.dismiss();
                                }
                            });
                    commonDialog.setInfoTitle(R.string.has_new_version);
                    commonDialog.show();

                }
            }
        }
    }

    @OnClick(R.id.panorama_shade_rl)
    void onClcikShade() {
    }

    /**
     * Creates the panorama presenter and asks for the stored path. Its callbacks arrive in the
     * onPanorama* methods near the end of the class.
     */
    private void initPanorama() {
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoFragment  initPanorama");
        panoramaPresenter = new PanoramaPresenter(this);
        panoramaPresenter.getPanoramaPath(device_id);
        Log.e("lll", "overall");
    }

    @OnClick(R.id.add_psp_control_rl2)
    void onClickPspCover() {

    }

    @OnClick(R.id.offline_retry_rl)
    void onClickOfflineRetry() {

    }

    /**
     * Creates the PTZ presenter and binds both rockers. setCalibratingBtnEnable calls this again
     * whenever calibration starts or ends, so the listeners pick up the new value of calibrating.
     * While it is true, every direction only shows the calibrating toast and sends no command. Each
     * call replaces ptzPresenter.
     */
    private void initPtzControl(final boolean calibrating) {
        // Both rockers share the listener logic below, because they cover portrait and landscape.
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoFragment  initPtzControl");
        ptzPresenter = new PtzPresenter(splayer, this);
        // State-change mode reports a direction once when it changes, instead of repeating it, so
        // one move command is sent per direction change.
        verticalRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        verticalRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void direction(RockerView.Direction direction) {
                // SLEEP and OFFLINE show their tip and send nothing. Any other non-ONLINE state
                // falls through and is treated like ONLINE.
                if (device.getOnlineType() != OnlineType.ONLINE) {
                    if (device.getOnlineType() == OnlineType.SLEEP) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.dev_sleep_tip);
                        return;
                    } else if (device.getOnlineType() == OnlineType.OFFLINE) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.dev_offline_tip);
                        return;
                    }
                }
                // calibrating is captured when the listener is built, so only a later
                // initPtzControl call can change it.
                if (calibrating) {
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                } else {
                    rockerStartTime = System.currentTimeMillis();
                    ptzPresenter.ptz(device, direction);
                }
            }

            @Override
            public void onFinish() {
                // hold a short press long enough before stopping the movement
                if (System.currentTimeMillis() - rockerStartTime < FAST_CLICK_ROCKER_DELAY_TIME) {
                    // For example, a release 200 ms after the move posts the centre command 300 ms
                    // later, so the move lasts the full 500 ms. A release after 700 ms sends it at
                    // once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptzPresenter.ptz(device, RockerView.Direction.DIRECTION_CENTER);
                        }
                    }, FAST_CLICK_ROCKER_DELAY_TIME - (System.currentTimeMillis() - rockerStartTime));
                } else {
                    ptzPresenter.ptz(device, RockerView.Direction.DIRECTION_CENTER);
                }
            }
        });

        // Landscape rocker, shown by the land_direction button. It uses the same offline checks,
        // calibration guard and 500 ms minimum hold.
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void direction(RockerView.Direction direction) {
                if (device.getOnlineType() != OnlineType.ONLINE) {
                    if (device.getOnlineType() == OnlineType.SLEEP) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.dev_sleep_tip);
                        return;
                    } else if (device.getOnlineType() == OnlineType.OFFLINE) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.dev_offline_tip);
                        return;
                    }
                }
                if (calibrating) {
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                } else {
                    rockerStartTime = System.currentTimeMillis();
                    ptzPresenter.ptz(device, direction);
                }
            }

            @Override
            public void onFinish() {
                if (System.currentTimeMillis() - rockerStartTime < FAST_CLICK_ROCKER_DELAY_TIME) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptzPresenter.ptz(device, RockerView.Direction.DIRECTION_CENTER);
                        }
                    }, FAST_CLICK_ROCKER_DELAY_TIME - (System.currentTimeMillis() - rockerStartTime));
                } else {
                    ptzPresenter.ptz(device, RockerView.Direction.DIRECTION_CENTER);
                }

            }
        });
    }

    /**
     * Shows the PSP guide dialog, which has a single "know" button. onClcikPspHelp builds the same
     * dialog.
     */
    @OnClick(R.id.psp_tip1)
    void onClickPspTip1() {
        PspGuideDialog pspGuideDialog = PspGuideDialog.create(getContext()).hasButtonCancel(false).setImage(R.drawable.psp_guide_tip).setOkText(R.string.know).setMessage(R.string.psp_guide_detail).setTitleString(R.string.psp_guide).onDialogClick(new PspGuideDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(PspGuideDialog dialog, View btn, SetPspDialog.BUTTON which) {
                dialog.dismiss();
            }
        });
        pspGuideDialog.show();
    }

    @OnClick(R.id.img_psp_help)
    void onClcikPspHelp() {
        PspGuideDialog pspGuideDialog = PspGuideDialog.create(getContext()).hasButtonCancel(false).setImage(R.drawable.psp_guide_tip).setOkText(R.string.know).setMessage(R.string.psp_guide_detail).setTitleString(R.string.psp_guide).onDialogClick(new PspGuideDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(PspGuideDialog dialog, View btn, SetPspDialog.BUTTON which) {
                dialog.dismiss();
            }
        });
        pspGuideDialog.show();
    }

    /**
     * Shows the cruise guide dialog, built the same way as the PSP guide but with the cruise image
     * and text.
     */
    @OnClick(R.id.psp_tip2)
    void onClickPspTip2() {
        PspGuideDialog pspGuideDialog = PspGuideDialog.create(getContext()).hasButtonCancel(false).setImage(R.drawable.cruise_guide_tip).setOkText(R.string.know).setMessage(R.string.cruise_guide_detail).setTitleString(R.string.curise_guide).onDialogClick(new PspGuideDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(PspGuideDialog dialog, View btn, SetPspDialog.BUTTON which) {
                dialog.dismiss();
            }
        });
        pspGuideDialog.show();
    }

    /**
     * Opens the latest preview. For an image, the application's shared media list is replaced with
     * a one-item list, so the gallery opens at index 0. For a recording, the file is handed to any
     * viewer for video/mp4.
     */
    @OnClick(R.id.capture_thumb)
    void onClcikCaptureThumb() {
        VelravikApplication.cachedMedias = new LinkedList<Media>();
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

    @OnClick(R.id.rl_photo)
    void onClickLocalFile() {
        if (isTalking() || isRecording()) {
            commonDialog = CommonDialog.create(getContext()).setcancelButtonText(R.string.no).setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    if (which == CommonDialog.BUTTON.OK) {
                        FileExplore.startActivity(getActivity());
                    }
                    dialog.dismiss();
                }
            });
            if (isTalking()) {
                commonDialog.setInfoTitle(R.string.talk_break_tip);
            } else if (isRecording()) {
                commonDialog.setInfoTitle(R.string.record_break_tip);
            }
            commonDialog.show();
        } else {
            FileExplore.startActivity(getActivity());
        }
    }

    private void initLocalFile() {
        String localFile = "<font color=\"#007dff\">" + getString(R.string.localfile) + "</font>";
        String tip1 = getString(R.string.capture_save) + " " + localFile;
        String localFileTip = tip1 + getString(R.string.click_see);
    }

    /**
     * The user chose to play over mobile data. Playback starts, the prompt closes, and if the auto
     * box was ticked that choice is stored so initMobilePlayControlLayout and showNotifyView skip
     * the prompt for this device next time.
     */
    @OnClick(R.id.mobile_play_rl)
    void OnClickMobilePlay() {
        LogUtil.s("Mobile_play", "OnClickMobilePlay");
        startVideo();
        mobilePlayControlLayout.setVisibility(View.GONE);
        if (isAutoCheck) {
            FileUtils.setAutoPlay(device_id, isAutoCheck);
        }
        ToastUtil.showToast(VelravikApplication.mContext, R.string.mobile_play_tip);

    }

    /**
     * Only flips the box state. Nothing is saved until OnClickMobilePlay runs.
     */
    @OnClick(R.id.iv_item_auto)
    void onClickAutoPlay() {
        isAutoCheck = !isAutoCheck;
        ivAuto.setSelected(isAutoCheck);
    }

    @OnClick(R.id.layout_mobile_play_control)
    void onClcikMobileControl() {

    }

    /**
     * Shows the IR help dialog and hides the first-use IR tip, since the help replaces it.
     */
    @OnClick(R.id.img_ir_help)
    void onClickIrHelp() {
        PspGuideDialog pspGuideDialog = PspGuideDialog.create(getContext()).hasButtonCancel(false).setImage(R.drawable.ir_help).setOkText(R.string.know).setMessage(R.string.ir_introduce_detail).setTitleString(R.string.ir_introduce).onDialogClick(new PspGuideDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(PspGuideDialog dialog, View btn, SetPspDialog.BUTTON which) {
                dialog.dismiss();
            }
        });
        pspGuideDialog.show();
        tvIrGuide.setVisibility(View.GONE);
    }

    /**
     * Leaves IR add mode. The IR add layer shares its cover view with PSP add, and showIRControl
     * hides both.
     */
    @OnClick(R.id.img_add_ir_close)
    void onClickIRAddClose() {
        slideGuideRl.setVisibility(View.GONE);
        showIRControl(false);
        verticalCmdRl.setVisibility(View.VISIBLE);
    }

    /**
     * After the IR add layer closes, a dialog asks to continue. OK asks the IR presenter for the
     * current direction, and the other button reopens the add layer and hides the portrait
     * commands again.
     */
    @OnClick(R.id.img_add_ir_done)
    void onClickIRAddDone() {
        slideGuideRl.setVisibility(View.GONE);
        showIRControl(false);
        verticalCmdRl.setVisibility(View.VISIBLE);
        CommonDialog.create(getContext()).setInfoTitle(R.string.add_ir_tip).setcancelButtonText(R.string.try_again).setokButtonText(R.string.next).onDialogClick(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                if (which == CommonDialog.BUTTON.OK) {
                    irPresenter.getIRDevDirection(device);
                } else {
                    showIRControl(true);
                    verticalCmdRl.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Asks the device for a PSP snapshot under a new id. The image comes back through
     * showCaptureSuccess, which sees isSetPsp true and isCapture false, so it opens only the
     * naming dialog.
     */
    @OnClick(R.id.img_add_psp_done)
    void onClickPspAddDone() {
        slideGuideRl.setVisibility(View.GONE);
        showPspControl(false);
        isSetPsp = true;
        isCapture = false;
        pspId = (int) (System.currentTimeMillis() / 1000);
        videoPresenter.setPspImage(pspId + "");

    }

    /**
     * Both the tip line and the third PSP tip start a PTZ calibration behind a loading dialog,
     * which automaticCalibrationPresenter closes when the status leaves DOING.
     */
    @OnClick(R.id.tv_psp_most_tip)
    void onClickPspmostTip() {
        loading();
        automaticCalibrationPresenter.setAutomaticCalibrationStatus(device_id);
    }
    @OnClick(R.id.psp_tip3)
    void onClickPspTip3() {
        loading();
        automaticCalibrationPresenter.setAutomaticCalibrationStatus(device_id);
    }

    @OnClick(R.id.layout_sleep)
    void onClickSleep() {

    }

    /**
     * Opens the device settings, after the usual talk or record confirmation.
     */
    @OnClick(R.id.btn_land_more_cmd)
    void onClickSetLand() {
        if (isTalking() || isRecording()) {
            commonDialog = CommonDialog.create(getContext()).setcancelButtonText(R.string.no).setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    if (which == CommonDialog.BUTTON.OK) {
                        SettingActivity.startActivity(getActivity(), device_id);
                    }
                    dialog.dismiss();
                }
            });
            if (isTalking()) {
                commonDialog.setInfoTitle(R.string.talk_break_tip);
            } else if (isRecording()) {
                commonDialog.setInfoTitle(R.string.record_break_tip);
            }
            commonDialog.show();
        } else {
            SettingActivity.startActivity(getActivity(), device_id);
        }
    }

    /**
     * The loading dialog always shows the calibrating text, because calibration is its only caller
     * in this class. cancelLoading finds it again through LoadingDialog.getDialog().
     */
    @Override
    protected void loading() {
        LoadingDialog.createDefault(getActivity())
                .setMessage(R.string.setting_calibrating)
                .show();
    }

    @Override
    protected void cancelLoading() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Starts the first PSP capture from the empty-state panel, the same way the grid's add entry
     * does.
     */
    @OnClick(R.id.img_psp_add)
    void onClickFirstAddPsp() {
        isSetPsp = true;
        isCapture = false;
        pspId = (int) (System.currentTimeMillis() / 1000);
        videoPresenter.setPspImage(pspId + "");
        LogUtil.s("Often watch position", "onClickFirstAddPsp");
    }

    @OnClick(R.id.btn_land_back)
    void onClickBack() {
        mActivity.onBackPressed();
    }

    /**
     * Stores the title-bar view statically before creating the instance, so notOpenSetting can
     * reach it from any instance created later.
     */
    public static SpecialVideoFragment newInstance(String devId, VideoDataType type, View imgTitleMore) {
        titleMore = imgTitleMore;
        SpecialVideoFragment frag = new SpecialVideoFragment();
        frag.setDeviceId(devId);
        frag.setDeviceType(type);
        LogUtil.s("RemoteControlService", "loading-dingwei  SpecialVideoFragment  newInstance");

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife binds every @BindView field here, so all view
        // fields are valid only after this line.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_special_video, null);
        ButterKnife.bind(this, contentView);
        Log.e("devB-open-speed", "SpecialVideoFragment: onCreateView time = " + System.currentTimeMillis());
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoFragment  onCreateView");
        LogUtil.s("RemoteControlService", "loading-dingwei  SpecialVideoFragment  onCreateView");
        initShareView();
        // Controls stay disabled until showVideoPlayRunning reports a running stream.
        setBtnEnable(false);
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        qualityPresenter = new QualityPresenter(this);
        devStatusPresenter = new DevStatusPresenterImpl(this);
        firmwarePresenter = new FirmwarePresenter(this);
        irPresenter = new IRPresenterImpl(this);
        screenBright = getScreenBrightness(getActivity());
        // Sizes the player to the full width at 4:3; for example, 1080 px wide gives 810 px high.
        // The activity is then locked to portrait.
        adjustPlayerSize(getResources().getDisplayMetrics().widthPixels, 4 / 3f);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return contentView;
    }

    /**
     * Builds the rest of the screen once the caller's data is ready. initPsp and initPtzControl
     * use splayer and come after initPlayer(true). invokeResume then runs here only if onResume
     * has not already done it.
     */
    public void syncAppendData() {
        initData();
        initPlayer(true);
        initPsp();
        initPanorama();
        initPtzControl(false);
        initDecorate();
        saveCloudServiceState();
        floatView = FloatView.create(mActivity).setOnClickListener(new FloatView.OnClickListener() {
            @Override
            public void onDelete() {
                floatView.closeView();
            }

            @Override
            public void onSingleClick() {

            }

            @Override
            public void onDoubleClick() {

            }

            @Override
            public void onStopVideo() {

            }

            @Override
            public void onStartAudio() {
            }

            @Override
            public void onFull() {
                // Leaving the float for full screen closes it and starts a new
                // SpecialVideoActivity from the values cached on the application.
                floatView.closeView();
                SpecialVideoActivity.startActivity(getActivity(), device_id,
                        VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getDeviceName(),
                        VelravikApplication.get().getDeviceRoomName(), VelravikApplication.get().getRoomNameList(),
                        VelravikApplication.get().getMac(), GarvizaDeviceType.C314, "defalut", "", VelravikApplication.get().getSdkVersion(),
                        VelravikApplication.get().isHasNewRom());
            }
        });
        // The firmware check is skipped only for OFFLINE; a sleeping device is still checked.
        if (device.getOnlineType() != OnlineType.OFFLINE) {
            firmwarePresenter.checkFirmwave(device_id);
        }

        // The guide is shown once per device, for owned devices only, and setGuideView marks it as
        // seen.
        if (isFirstLunch() && !DeviceHelper.isShareDevice(device)) {
            setGuideView();
        }
        hasAppendDataSynced = true;
        if (!hasFirstInoveResume) {
            invokeResume();
        }
        // The host activity is cast to SpecialVideoActivity, so this fragment must be attached to
        // that activity when the sync runs.
        if (!DeviceHelper.isShareDevice(device) && ((SpecialVideoActivity) getActivity()).supportPushMsg()) {
            getMsgPushStatus();
        }

    }

    /**
     * Returns 0 when the system has no brightness setting, because the exception is swallowed.
     */
    public static int getScreenBrightness(Activity activity) {
        int value = 0;
        ContentResolver cr = activity.getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return value;
    }


    /**
     * Forwards the push switch to SmarthomeManager2 for the host device id. The result is only
     * logged and nothing is retried.
     */
    private void setHuaweiPushMsgStatus(boolean msgstatus) {

        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).setNotification(VelravikApplication.get().getHuaweiDeviceId(), msgstatus, new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                LogUtil.e("plugin-push", "push success");
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                LogUtil.e("plugin-push", "push failure");
            }
        });
    }

    /**
     * Reads this device's push switch and mirrors it to the host. If the user never set it, false
     * is sent; a null result sends nothing, and errors are only logged.
     */
    public void getMsgPushStatus() {

        Velravik.get().getPushStatusService().getMsgPushSwitch(1, VelravikApplication.get().getDeviceId_2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgPushSwitchResult>() {
                    @Override
                    public void call(GetMsgPushSwitchResult getMsgPushSwitchResult) {
                        if (getMsgPushSwitchResult != null) {
                            if (getMsgPushSwitchResult.isSetMsg()) {
                                status = (getMsgPushSwitchResult.isPushMsg());
                                setHuaweiPushMsgStatus(status);
                            } else {
                                setHuaweiPushMsgStatus(false);
                            }
                            LogUtil.e("velravik-push", "start status : " + status);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("velravik-push", "get status err");
                    }
                });

    }

    /**
     * Only OPENED counts as open. Any other cloud state stores false on the application.
     */
    private void setState(CloudState state) {
        boolean isOpenCloud = false;
        if (state == CloudState.OPENED) {
            isOpenCloud = true;
        }

        VelravikApplication.get().setOpenCloudService(isOpenCloud);
    }

    /**
     * Looks up the cloud service state for the current device and stores whether it is open. The
     * request runs on a new thread, and with no observeOn the result also arrives there. Only the
     * first state in the reply is read, because the request carries at most one channel.
     */
    private void saveCloudServiceState() {
        Device device = DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2());
        Velravik.get().getCloudService().getCloudState(1, createDevChannels(Arrays.asList(device)))
                .subscribeOn(Schedulers.newThread())

                .subscribe(new Action1<GetCloudStateResult>() {
                    @Override
                    public void call(GetCloudStateResult getCloudStateResult) {
                        LogUtil.e("plugin-push", "getCloudStateResult :");
                        LogUtil.e("plugin-push", "getCloudStateResult :" + getCloudStateResult.getCloudStates().get(0).getCloudState());
                        setState(getCloudStateResult.getCloudStates().get(0).getCloudState());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("plugin-push", "erro getCloudStateResult :");
                    }
                });
    }

    /**
     * Turns devices into channel 1 entries. A null list gives an empty list and null devices are
     * skipped, so the result may be shorter than the input.
     */
    private static List<DeviceChannel> createDevChannels(List<Device> devList) {
        List<DeviceChannel> list = new ArrayList<>();
        if (devList == null) {
            return list;
        }
        DeviceChannel devChanel;
        for (Device dev : devList) {
            if (dev == null) {
                continue;
            }
            devChanel = new DeviceChannel(dev.getDeviceId(), 1);
            list.add(devChanel);
        }
        return list;
    }

    /**
     * Shows the store banner while the per-device "decorate" value is 0. A tap asks
     * SmarthomeManager2 to open a product page, and a failure shows the retry toast through
     * runOnUiThread.
     */
    private void initDecorate() {
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoFragment  initDecorate");
        decorateRl.setVisibility(GlobalPrefs.getPreferences(getContext()).getInt("decorate" + device_id, 0) == 0 ? View.VISIBLE : View.GONE);
        decorateRl.setOnClickCallListener(new DragView.OnClickCallListener() {
            @Override
            public void onClickCall(View v) {
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).openVmall("https://store.example/product/10086401941487.html", new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        LogUtil.e("SmarthomeManager2", "openVmall :  s: " + msg + " s1 : " + data);
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        LogUtil.e("SmarthomeManager2", "openVmall onFailure : i : " + code + " s: " + msg + " s1 : " + data);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.please_retry);
                            }
                        });
                    }
                });
                LogUtil.e("DECORATE", "ONCLICK");
            }
        });
    }

    /**
     * Plays the slide guide when the stored date for this device differs from today, then stores
     * today. The default of a single space never equals a formatted date, so a device with no
     * stored date always gets the guide.
     */
    private void initFirstGuide() {
        Date date1 = new Date();
        LogUtil.e("SLIDE_FIRST", "currentTime: " + dateFormat.format(date1) + " put time : " + GlobalPrefs.getPreferences(getActivity()).getString("SLIDE_FIRST" + device_id, " "));
        if (!GlobalPrefs.getPreferences(getActivity()).getString("SLIDE_FIRST" + device_id, " ").equals(dateFormat.format(date1))) {
            initSlideGuide(false, true);
            GlobalPrefs.getPreferences(getActivity()).putString("SLIDE_FIRST" + device_id, dateFormat.format(date1));
        }

    }

    /**
     * Stores false under the SHA-256 of the device id in "lanuch_file". commit() writes
     * synchronously, so isFirstLunch reads false right afterwards.
     */
    public void saveFirstLanuch() {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("lanuch_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(SHA256Util.getSHA256(device_id), false);
        editor.commit();
    }

    /**
     * A device with no stored key counts as a first launch.
     */
    public boolean isFirstLunch() {
        SharedPreferences preferences = VelravikApplication.mContext.getSharedPreferences("lanuch_file", Context.MODE_PRIVATE);
        boolean isFirstLuanch = preferences.getBoolean(SHA256Util.getSHA256(device_id), true);
        return isFirstLuanch;
    }

    /**
     * Marks the launch first, so a second sync does not run the guide again. The work is posted to
     * run after layout, and a failed voice control call hides the voice layout.
     */
    private void setGuideView() {
        saveFirstLanuch();

        imgFaceGuide.post(new Runnable() {
            @Override
            public void run() {
                initFirstGuide();

                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).voiceConrol(new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {

                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        voiceRl.setVisibility(View.GONE);
                    }
                }, false);
            }
        });
    }

    /**
     * Builds the preview caption as HTML so that the local-file word is drawn in blue. isrecord
     * picks the recording wording instead of the screenshot wording.
     */
    private void initCaptureText(boolean isrecord) {
        String localFile = "<font color=\"#007dff\">" + getString(R.string.localfile) + "</font>";
        String tip1 = getString(R.string.capture_img_save) + " " + localFile;
        String tip2 = getString(R.string.record_save) + " " + localFile;
        String tip = isrecord ? tip2 + getString(R.string.click_see) : tip1 + getString(R.string.click_see);
        tvCaptureThumb.setText(Html.fromHtml(tip));
    }

    /**
     * Sets up PSP: the presenter and grid come first, the tip texts are built as HTML with blue
     * key words, and the player's touch listener is hooked up to clear PSP selection and show the
     * zoom label.
     */
    private void initPsp() {
        deviceLogReportCache.setAppStartLogCachePut("SpecialVideoFragment  initPsp");
        pspPresenter = new PspPresenterImpl(this);
        initPspGridView();
        String psp = "<font color=\"#007dff\">" + getString(R.string.psp_point) + "</font>";
        String tip1 = getString(R.string.special_add_psp_tip) + psp;

        String curise = "<font color=\"#007dff\">" + getString(R.string.timing_cruise) + "</font>";

        String ptzCalibrating = "<font color=\"#007dff\">" + getString(R.string.ptz_calibration) + "</font>" + getString(R.string.add_psp_most_tip);

        String tip = getString(R.string.special_add_psp_tip2) + curise;
        String tip2 = tip + getString(R.string.special_add_psp_tip3);
        String tip3 = getString(R.string.add_ptz_pre_1) + "<font color=\"#007dff\">" + getString(R.string.ptz_calibration) + "</font>" + getString(R.string.add_ptz_pre_2);
        tvPspMostTip.setText(Html.fromHtml(ptzCalibrating));
        tvPspTip1.setText(Html.fromHtml(tip1));
        tvPspTip2.setText(Html.fromHtml(tip2));
        tvPspTip3.setText(Html.fromHtml(tip3));

        splayer.setOnScreenTouchListener(new OnScreenTouchListener() {

            // Any manual pan or tilt on the player moves the camera away from the selected point,
            // so the selection is cleared.
            @Override
            public void onPTZCtrl(PTZ ptz) {
                if (pspLists != null && pspLists.size() > 0) {
                    calclePspSelectedAndCall();
                }
            }

            @Override
            public void onPTZCtrlError(PTZ ptz) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);

            }

            @Override
            public PointF preScale(MotionEvent event, TouchEventHandler handler) {
                return null;
            }

            @Override
            public void onDragAndScale(MotionEvent event, TouchEventHandler handler) {
                // The label is hidden at exactly 1x and shown only while the video is RUNNING. The
                // scale is rounded to one decimal, so 1.46 becomes round(14.6)=15, then 1.5 and
                // "1.5x".
                if (handler.getUpdateScale() == 1) {
                    tvScale.setVisibility(View.GONE);
                } else {
                    if (videoState != null) {
                        if (videoState == MediaState.RUNNING) {
                            tvScale.setVisibility(View.VISIBLE);
                            float scale = Math.round(handler.getUpdateScale() * 10) / 10f;
                            tvScale.setText(scale + "x");
                        }
                    }
                }
            }
        });
    }

    /**
     * The grid uses the shared pspLists. A 6-entry list whose last id is 0 means five points plus
     * the add entry, and a shorter list always ends with the add entry. Long-press opens the edit
     * popup on every real point but never on the add entry.
     */
    private void initPspGridView() {
        pspAdapter = new PspAdapter(pspLists, getActivity(), pspPresenter, device);
        pspAdapter.setVertical(true);
        pspGridview.setAdapter(pspAdapter);
        pspGridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // For example, five saved points give six entries, and position 5 is the add
                // entry, so it gets no popup. Six saved points give six real entries, and all of
                // them get one.
                if (pspLists.size() == 6) {
                    if (pspLists.get(5).getPsp_pspInfo().getPsp_id() == 0) {
                        if (position != 5) {
                            pspAdapter.showPopupWindow(view, position);
                        }
                    } else {
                        pspAdapter.showPopupWindow(view, position);
                    }
                } else {
                    if (position != pspLists.size() - 1) {
                        pspAdapter.showPopupWindow(view, position);
                    }
                }
                return false;
            }
        });
        pspGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps do nothing in delete mode. Otherwise the add entry starts a PSP capture and
                // any other entry calls that point on channel 1 and marks it selected.
                if (!pspAdapter.isDeleteMode()) {
                    if (pspLists.size() == 6) {
                        if (pspLists.get(5).getPsp_pspInfo().getPsp_id() == 0) {
                            if (position == pspLists.size() - 1) {
                                isSetPsp = true;
                                isCapture = false;
                                pspId = (int) (System.currentTimeMillis() / 1000);
                                videoPresenter.setPspImage(pspId + "");
                            } else {
                                isSetPsp = false;
                                pspPresenter.callPsp(device, 1, pspLists.get(position).getPsp_pspInfo().getPsp_id());
                                setPspSelectedAndCall(position);
                            }
                        } else {
                            isSetPsp = false;
                            pspPresenter.callPsp(device, 1, pspLists.get(position).getPsp_pspInfo().getPsp_id());
                            setPspSelectedAndCall(position);
                        }
                    } else if (pspLists.size() < 6) {
                        if (position == pspLists.size() - 1) {
                            isSetPsp = true;
                            isCapture = false;
                            pspId = (int) (System.currentTimeMillis() / 1000);
                            videoPresenter.setPspImage(pspId + "");
                        } else {
                            isSetPsp = false;
                            pspPresenter.callPsp(device, 1, pspLists.get(position).getPsp_pspInfo().getPsp_id());
                            setPspSelectedAndCall(position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Leaves exactly one entry selected, the one at position, and redraws the grid once.
     */
    private void setPspSelectedAndCall(int position) {
        for (int i = 0; i < pspLists.size(); i++) {
            if (i == position) {
                pspLists.get(i).setSelect(true);
            } else {
                pspLists.get(i).setSelect(false);
            }
        }
        pspAdapter.notifyDataSetChanged();

    }

    /**
     * Clears every selection. The grid is redrawn once for each entry that was selected.
     */
    private void calclePspSelectedAndCall() {
        for (int i = 0; i < pspLists.size(); i++) {
            if (pspLists.get(i).isSelect()) {
                pspLists.get(i).setSelect(false);
                pspAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the sleep panel with the "open" button and keeps the settings buttons enabled.
     */
    private void initSleepLayout() {
        notOpenSetting(true);
        sleepLayout.setVisibility(View.VISIBLE);
        sleepRl.setVisibility(View.VISIBLE);
        openSleepRl.setVisibility(View.GONE);
    }

    /**
     * IR mode shows the guide only the first time for this device ("IR_FIRST"), and PSP mode
     * without animation uses "PSP_FIRST" the same way. With hasAnim it always shows and fades;
     * initFirstGuide is the only caller and passes (false, true).
     */
    private void initSlideGuide(boolean isIr, boolean hasAnim) {
        if (isIr) {
            if (GlobalPrefs.getPreferences(getContext()).getInt("IR_FIRST" + device_id, 0) == 0) {
                slideGuideRl.setVisibility(View.VISIBLE);
                GlobalPrefs.getPreferences(getContext()).putInt("IR_FIRST" + device_id, 1);
            }
        } else {
            if (!hasAnim) {
                if (GlobalPrefs.getPreferences(getContext()).getInt("PSP_FIRST" + device_id, 0) == 0) {
                    slideGuideRl.setVisibility(View.VISIBLE);
                    GlobalPrefs.getPreferences(getContext()).putInt("PSP_FIRST" + device_id, 1);
                }
            }
        }

        if (hasAnim) {
            slideGuideRl.setVisibility(View.VISIBLE);
        }
        if (hasAnim) {
            playAnimator(slideGuideRl);
        }
    }

    /**
     * Fades a view from 1 to 0 over 2500 ms after a 500 ms delay and hides it at the end. The end
     * listener chains the next tip, so the three tips appear one after another.
     */
    private void playAnimator(final View textView) {
        PropertyValuesHolder pvha = PropertyValuesHolder.ofFloat("alpha", 1f, 0);
        ObjectAnimator alpha = ObjectAnimator.ofPropertyValuesHolder(textView, pvha).setDuration(2500);
        alpha.setStartDelay(500);
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                textView.setVisibility(View.GONE);
                // chain the guide tips: slide guide -> picture-in-picture tip -> talk tip
                if (textView == slideGuideRl) {
                    huazhonghua.setVisibility(View.VISIBLE);
                    playAnimator(huazhonghua);
                } else if (textView == huazhonghua) {
                    FristTalkTip.setVisibility(View.VISIBLE);
                    playAnimator(FristTalkTip);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alpha.start();
    }

    /**
     * Shown only when auto play is not stored for this device, and never over the sleep panel. In
     * portrait it covers the player at 4:3, so 1080 px wide gives 1080 / 1.333 = 810 px. In
     * landscape it fills the parent.
     */
    private void initMobilePlayControlLayout() {
        if (!FileUtils.getAutoPlay(device_id)) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams params = mobilePlayControlLayout.getLayoutParams();
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.height = (int) ((getResources().getDisplayMetrics().widthPixels) / (4 / 3f));
                mobilePlayControlLayout.setLayoutParams(params);
                if (sleepLayout.getVisibility() != View.VISIBLE) {
                    mobilePlayControlLayout.setVisibility(View.VISIBLE);
                }
            } else {
                ViewGroup.LayoutParams params = mobilePlayControlLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mobilePlayControlLayout.setLayoutParams(params);
                if (sleepLayout.getVisibility() != View.VISIBLE) {
                    mobilePlayControlLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * PSP stays disabled during calibration even when able is true. The landscape buttons only
     * change their enabled state, while the portrait ones are also dimmed to half alpha.
     */
    private void setBtnEnable(boolean able) {
        btnFullscreen.setEnabled(able);
        screenShotRl.setEnabled(able);
        talkRl.setEnabled(able);
        recordRl.setEnabled(able);
        irRl.setEnabled(able);
        tvIR.setEnabled(able);
        if (DeviceHelper.isCalibrating()) {
            pspRl.setEnabled(false);

        } else {
            pspRl.setEnabled(able);
        }
        tvPsp.setEnabled(able);
        btnVoice.setEnabled(able);
        btnVoiceLand.setEnabled(able);
        btnScreenShotLand.setEnabled(able);
        btnTalkLand.setEnabled(able);
        btnRecordLand.setEnabled(able);
        verticalRockerView.setEnabled(able);
        verticalRockerView.setAlpha(able ? 1f : 0.5f);
        btnScreenShot.setAlpha(able ? 1f : 0.5f);
        btnTalk.setAlpha(able ? 1f : 0.5f);
        btnRecord.setAlpha(able ? 1f : 0.5f);
        btnIR.setAlpha(able ? 1f : 0.5f);
        btnPsp.setAlpha(able ? 1f : 0.5f);
        tvPsp.setAlpha(able ? 1f : 0.5f);
    }

    /**
     * Measures the first item of each 3-column row and sums the heights. At density 3, two rows of
     * 100 px give 200 + 60 (20 dp) = 260 px, which is below 660 px (220 dp), so 660 px is used. A
     * taller grid uses its content height plus 90 px (30 dp). All margins are 10 dp.
     */
    private void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int col = 3;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += col) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (DensityConverter.dp2px(getContext(), 20) + totalHeight < DensityConverter.dp2px(getContext(), 220)) {
            params.height = DensityConverter.dp2px(getContext(), 220);
        } else {
            params.height = totalHeight + DensityConverter.dp2px(getContext(), 30);
        }
        int dp = DensityConverter.dp2px(getContext(), 10);
        ((ViewGroup.MarginLayoutParams) params).setMargins(dp, dp, dp, dp);

        listView.setLayoutParams(params);
    }

    /**
     * Stores the start time, so showVideoState can report how long the stream took to reach
     * RUNNING.
     */
    public void startVideo() {
        VelravikApplication.get().setPluginEventLiveActionTime(System.currentTimeMillis());
        videoPresenter.startVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("devA-deviceID", "device id : " + device_id);
        // Reloads the device id from the application on every resume, before anything below uses
        // it.
        setDeviceId(VelravikApplication.get().getDeviceId_2());
        LogUtil.e("devA-deviceID", "device id : " + device_id);
        onPauseStop = false;

        // Returning to the page closes the floating window.
        if (floatView != null && floatView.isShowing()) {
            hideFloatWindow();
        }

        // invokeResume runs while isPause is still true, which lets it restore audio the user had
        // on before the pause.
        if (hasAppendDataSynced) {
            invokeResume();
            hasFirstInoveResume = true;
        }
        isPause = false;

    }

    private void hideFloatWindow() {
        floatView.closeView();
    }

    /**
     * Handles a pending launch request first. For a device that is neither OFFLINE nor SLEEP it
     * prepares the stream, starts it or shows the mobile-data prompt, then registers receivers and
     * asks for quality, flip, PSP points and direction. Afterwards it shows the sleep panel or
     * offline banner as needed.
     */
    private void invokeResume() {
        initInvokeIntent();
        tvLandTitle.setText(VelravikApplication.get().getDeviceName());
        mobilePlayNotifyPre.subscribeNetChange();
        if (device.getOnlineType() != OnlineType.OFFLINE && device.getOnlineType() != OnlineType.SLEEP) {
            videoPresenter.setData(device_id);
            videoPresenter.prepare();
            sleepLayout.setVisibility(View.GONE);
            if (!mobilePlayNotifyPre.checkIsMobileNet()) {
                LogUtil.e("devA", "mobilePlayNotifyPre.checkIsMobileNet()");
                startVideo();
                // Audio comes back only on a resume: isPause is still true when onResume calls
                // this, but false when syncAppendData calls it after onResume has already run.
                if (!isDestroy && isPause) {

                    if (isStartAudio) {
                        onClickAudio();
                    }
                }
            } else {
                initMobilePlayControlLayout();
            }
            LogUtil.e("devA", "new UniqueId.DeviceId(device_id) " + new UniqueId.DeviceId(device_id).toString());
            // The player is pointed at this device's stream before the base class registers its
            // receivers.
            splayer.initSelectIndex(new UniqueId.DeviceId(device_id));

            splayer.integrate(new UniqueId.DeviceId(device_id));
            registerReceiver();
            setOnHuaweiAccountLogoutListener(this);
            registerAccountLogoutReceiver();
            registerReceiverCalibratingStatus();
            qualityPresenter.getVideoQuality(device);
            getFlip();
            pspPresenter.obtainPsPPoint(device, 1);
            panoramaPresenter.getDevDirection(device);
        }
        // Talk is only dimmed here. setTalkingState dims it again on every state change while the
        // device is not ONLINE.
        if (device.getOnlineType() != OnlineType.ONLINE) {
            btnTalk.setAlpha(0.5f);
        }
        if (device.getOnlineType() == OnlineType.SLEEP) {
            initSleepLayout();
        } else if (device.getOnlineType() == OnlineType.OFFLINE) {
            tvDevOffline.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stops network watching, unlocks PTZ and unregisters the receiver registered by
     * registerReceiver. The stream is released unless the floating window is showing. The other
     * two receivers stay registered until onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        onPauseStop = true;
        if (mobilePlayNotifyPre != null) {
            mobilePlayNotifyPre.unsubscribeNetChange();
        }
        if (device != null) {
            if (device.getOnlineType() != OnlineType.OFFLINE) {
                LogUtil.e("devA", "onPause");
                ptzPresenter.ptzCrl(device, PTZ.UNLOCK);
                if (!floatView.isShowing()) {
                    videoPresenter.release();
                }
                unRegisterReceiver();
                // The talk-ended toast is skipped while a recording is active.
                if (!isRecording() && isTalking()) {
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.talk_end);
                }
            }

        }
    }

    /**
     * Closes the floating window and clears the whole activity stack when the host account logs
     * out.
     */
    @Override
    public void OnHuaweiAccountLogout() {
        if (floatView.isShowing()) {
            floatView.closeView();
        }
        ActivityStack.clearAll();
    }

    /**
     * Stops traffic monitoring and removes the logout and calibrating receivers and the EventBus
     * registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (videoPresenter != null) {
            videoPresenter.stopMonitorTraffic(device_id);
        }
        unRegisterAccountLogoutReceiver();
        unRegisterReceiverCalibratingStatus();
        EventBus.getDefault().unregister(this);
    }

    private void getFlip() {
        videoPresenter.getFlip();
    }

    /**
     * Updates the views for the new orientation first, because resizePlayer reads the mOrientation
     * value that setOrientationChanged stores.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientationChanged(newConfig.orientation);

        if (window != null) {
            window.dismiss();
        }
        resizePlayer();

    }

    /**
     * Does nothing when the orientation has not changed. Landscape hides the portrait bars and
     * moves the record and talk labels to their landscape copies, and portrait does the reverse
     * and hides the rocker. The traffic label and the mobile-data prompt are then reapplied for
     * the new orientation.
     */
    private void setOrientationChanged(int orientation) {
        if (orientation != mOrientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tvVideoQuality.setVisibility(View.GONE);
                btnVoice.setVisibility(View.GONE);
                btnFullscreen.setVisibility(View.GONE);
                btnHuazhonghua.setVisibility(View.GONE);
                rlBottomControl.setVisibility(View.GONE);
                tvLive.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.GONE);
                tvTalking.setVisibility(View.GONE);
                if (isRecording()) {
                    tvLandRecordTime.setVisibility(View.VISIBLE);
                }
                if (isTalking()) {
                    tvLandTalking.setVisibility(View.VISIBLE);
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                tvVideoQuality.setVisibility(View.VISIBLE);
                btnVoice.setVisibility(View.VISIBLE);
                btnFullscreen.setVisibility(View.VISIBLE);
                btnHuazhonghua.setVisibility(View.VISIBLE);
                rlBottomControl.setVisibility(View.VISIBLE);
                tvLive.setVisibility(View.VISIBLE);
                if (isRecording()) {
                    tvRecordTime.setVisibility(View.VISIBLE);
                }
                tvLandRecordTime.setVisibility(View.GONE);
                if (isTalking()) {
                    tvTalking.setVisibility(View.VISIBLE);
                }
                tvLandTalking.setVisibility(View.GONE);
                rockerView.setVisibility(View.GONE);
            }
            // Stored before controlLandShowState and initMobilePlayControlLayout run, because both
            // read mOrientation.
            mOrientation = orientation;
            controlLandShowState();
            if (showTraffic) {

                LSTrafficTv.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE
                        : View.GONE);
                trafficTv.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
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
     * In landscape it takes the real display size with the longer side as width, so 1080x2340
     * becomes 2340x1080 with ratio 2.17. Both landscape branches set a black background and pass
     * the screen ratio. Portrait uses the size without system bars, a background that follows
     * night mode, and 4:3.
     */
    private void resizePlayer() {
        WindowManager wm = (WindowManager) BaseApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Point sizePoint;
        int screenWidth;
        int screenHight;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            sizePoint = new Point();
            wm.getDefaultDisplay().getRealSize(sizePoint);
            if (sizePoint.x > sizePoint.y) {
                screenWidth = sizePoint.x;
                screenHight = sizePoint.y;
            } else {
                screenWidth = sizePoint.y;
                screenHight = sizePoint.x;
            }
            if ((float) screenWidth / (float) screenHight > (16f / 9f)) {
                fragmentRl.setBackgroundColor(Color.BLACK);
                if (videoPresenter != null) {
                    videoPresenter.resize(screenWidth, (float) screenWidth / (float) screenHight);
                }
                LogUtil.e("updateScreenMatrix", "LiveVideoFg : (screenHight * 16f / 9f) = " + (screenHight * 16f / 9f));

            } else {
                fragmentRl.setBackgroundColor(Color.BLACK);
                if (videoPresenter != null) {
                    videoPresenter.resize(screenWidth, (float) screenWidth / (float) screenHight);
                }
            }
        } else {
            sizePoint = new Point();
            wm.getDefaultDisplay().getSize(sizePoint);
            screenWidth = sizePoint.x;
            screenHight = sizePoint.y;
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    fragmentRl.setBackgroundColor(Color.WHITE);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    fragmentRl.setBackgroundColor(Color.BLACK);
                    break;
            }
            if (videoPresenter != null) {
                videoPresenter.resize(screenWidth, 4 / 3f);
            }
        }
        LogUtil.e("updateScreenMatrix", "LiveVideoFg : screenWidth = " + screenWidth + "; screenHight = " + screenHight);
    }

    /**
     * mOrientation is compared here with an ActivityInfo constant. In portrait it stops and hides
     * both landscape bars, and in any other orientation it shows them.
     */
    private void controlLandShowState() {
        if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            rlLandTitleBar.clearAnimation();
            rlLandTitleBar.setVisibility(View.GONE);
            rlLandVideoCmd.clearAnimation();
            rlLandVideoCmd.setVisibility(View.GONE);
        } else {
            controlLandCmdShowState(true);
        }
    }

    private void controlLandCmdShowState(boolean showState) {
        isLandCmdShow = showState;
        showLandCmdLayout(showState);
    }

    protected void switchVideoMenuByAnimation(final View view, boolean menuState, int location) {
        AnimationUtil.switchVideoMenuByAnimation(getContext(), view, menuState, location);
    }

    /**
     * Slides the title bar from the top and the command bar from the bottom. The rocker follows
     * from the right only while it is open.
     */
    private void showLandCmdLayout(boolean show) {
        if (isLandAnimating) {
            return;
        }
        if (show) {
            switchVideoMenuByAnimation(rlLandTitleBar, true, SCREEN_TOP);
            switchVideoMenuByAnimation(rlLandVideoCmd, true, SCREEN_BOTTOM);
        } else {
            switchVideoMenuByAnimation(rlLandTitleBar, false, SCREEN_TOP);
            switchVideoMenuByAnimation(rlLandVideoCmd, false, SCREEN_BOTTOM);
        }
        if (isDirectionShow) {
            if (show) {
                switchVideoMenuByAnimation(rockerView, true, SCREEN_RIGHT);
            } else {
                switchVideoMenuByAnimation(rockerView, false, SCREEN_RIGHT);
            }
        }
    }

    /**
     * The stream is running: the screen is kept on, traffic is watched and the controls are
     * enabled.
     */
    @Override
    public void showVideoPlayRunning() {
        fragmentRl.setKeepScreenOn(true);
        videoPresenter.startMonitorTraffic(device_id);
        setBtnEnable(true);
        SdkManager.get().tryToUpdateConnInfo();
    }

    /**
     * STOPPED or START_FAIL for this device stops traffic and disables the controls. RUNNING
     * closes the mobile prompt and reports the time since startVideo. START_FAIL or TIME_OUT asks
     * the server whether this device is online.
     */
    @Override
    public void showVideoState(String id, MediaState state) {
        super.showVideoState(id, state);
        videoState = state;
        if ((state == MediaState.STOPPED || state == MediaState.START_FAIL) && device_id.equals(id)) {
            videoPresenter.stopMonitorTraffic(device_id);
            setBtnEnable(false);
        }
        LogUtil.e("logreport", "showVideoState");
        LogUtil.s("logreport", "showVideoState");
        if (state == MediaState.RUNNING) {
            mobilePlayControlLayout.setVisibility(View.GONE);
            long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime();
            SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_REAL_VIDEO, 0, timecost, "0");
        }
        if (state == MediaState.START_FAIL || state == MediaState.TIME_OUT) {
            // ask the server whether the device went offline
            List<String> strings = new ArrayList<>();
            strings.add(device_id);
            Velravik.get().getDeviceInfoService().checkIsAdd$Online(10086, strings, 1, 655355)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DeviceCheckIsAddResult>() {
                        @Override
                        public void call(DeviceCheckIsAddResult deviceCheckIsAddResult) {
                            // Only the first entry is read, since one id was sent. OFFLINE
                            // finishes the host activity, and any other state leaves the page as
                            // it is.
                            DeviceAddOnlineInfo deviceAddOnlineInfo = deviceCheckIsAddResult.getInfos().get(0);
                            LogUtil.e("showVideoState  deviceCheckIsAddResult", deviceCheckIsAddResult.getInfos().get(0));
                            LogUtil.s("showVideoState  deviceCheckIsAddResult", deviceAddOnlineInfo.getOnlineType().toString());
                            if (deviceCheckIsAddResult.getInfos().get(0).getOnlineType() == OnlineType.OFFLINE) {
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.first_offline_tip);
                                getActivity().finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtil.e("showVideoState  throwable", throwable.getMessage());
                            LogUtil.s("showVideoState  throwable", throwable.getMessage());
                            // A failed lookup only shows the no-network toast and keeps the page
                            // open.
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.no_net);
                        }
                    });
        }
    }

    @Override
    public void showVideoPlayFailed() {

    }

    @Override
    public void showRecordVideoPlayEnd() {

    }

    /**
     * While audioStartByRecord is set, this and the four audio callbacks below are ignored, so the
     * silent audio started for recording does not turn the voice button on.
     */
    @Override
    public void showAudioStart() {
        if (!audioStartByRecord) {
            setAudioState(MediaState.RUNNING);
        }
    }

    @Override
    public void showAudioing() {
        if (!audioStartByRecord) {
            setAudioState(MediaState.RUNNING);
        }
    }

    @Override
    public void showAudioStop() {
        if (!audioStartByRecord) {
            setAudioState(MediaState.STOPPED);
        }
    }

    @Override
    public void showAudioStartFailed(String msg) {
        if (!audioStartByRecord) {
            setAudioState(MediaState.START_FAIL);
        }
    }

    @Override
    public void showAudioStopFailed(String msg) {
        if (!audioStartByRecord) {
            setAudioState(MediaState.STOP_FAIL);
        }
    }

    /**
     * Portrait values go to the host activity's label, landscape values to the fragment's own
     * label. Values are dropped while the traffic view is off.
     */
    @Override
    public void updateTrafficData(String traffic) {
        if (!showTraffic) return;

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getActivity() instanceof SpecialVideoActivity) {
                ((SpecialVideoActivity) getActivity()).updateTraffic(traffic);
            }
        } else {
            if (LSTrafficTv != null)
                LSTrafficTv.setText(traffic);
        }
    }

    /**
     * Runs only on the first call. It shows the label for the current orientation and tells the
     * host activity whether to show its copy.
     */
    @Override
    public void showTrafficView() {
        if (showTraffic) return;
        showTraffic = true;

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (LSTrafficTv != null)
                LSTrafficTv.setVisibility(View.GONE);
            if (trafficTv != null)
                trafficTv.setVisibility(View.VISIBLE);
            if (getActivity() instanceof SpecialVideoActivity) {
                ((SpecialVideoActivity) getActivity()).showTraffic(true);
            }

        } else {
            if (LSTrafficTv != null)
                LSTrafficTv.setVisibility(View.VISIBLE);
            if (trafficTv != null)
                trafficTv.setVisibility(View.GONE);
            if (getActivity() instanceof SpecialVideoActivity) {
                ((SpecialVideoActivity) getActivity()).showTraffic(false);
            }
        }
    }

    /**
     * Hides both labels and the activity's copy. It runs only while the traffic view is on.
     */
    @Override
    public void hideTrafficView() {
        if (!showTraffic) return;
        showTraffic = false;
        if (LSTrafficTv != null)
            LSTrafficTv.setVisibility(View.GONE);
        if (trafficTv != null)
            trafficTv.setVisibility(View.GONE);
        if (getActivity() instanceof SpecialVideoActivity) {
            ((SpecialVideoActivity) getActivity()).showTraffic(false);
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

    @Override
    public void onDoubleClick() {

    }

    /**
     * A single tap toggles the landscape bars in landscape and the portrait command area in
     * portrait.
     */
    @Override
    public void onSingleClick(String id, int state) {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            autoControlLandCmdShowState();
        } else {
            autoControlVerticalCmdShowState();
        }
    }

    /**
     * Called when the phone switches to mobile data. Unless auto play is stored, the video, talk
     * and audio stop and the prompt is shown.
     */
    @Override
    public void showNotifyView() {
        if (device_id == null) {
            return;
        }

        if (!FileUtils.getAutoPlay(device_id)) {
            if (videoPresenter != null) {
                videoPresenter.stopVideo(false);
                videoPresenter.stopTalk();
                videoPresenter.stopAudio();
            }
            initMobilePlayControlLayout();
        }
    }

    /**
     * Called when the phone is back off mobile data. Video restarts unless the fragment is paused,
     * and the prompt closes either way.
     */
    @Override
    public void cancelNotifyView() {
        if (!onPauseStop) {
            startVideo();
        }
        mobilePlayControlLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles the portrait command area between VISIBLE and GONE. Any other state becomes VISIBLE.
     */
    private void autoControlVerticalCmdShowState() {
        if (verticalCmdRl.getVisibility() == View.VISIBLE) {
            verticalCmdRl.setVisibility(View.GONE);
        } else {
            verticalCmdRl.setVisibility(View.VISIBLE);
        }
    }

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
     * Opens the IR panel and locks PTZ. On the direct path the IR tip is shown only on the first
     * visit for this device, and the same "IR_FIRST" flag is then set. The dialog path stops the
     * talk and recording but shows no tip.
     */
    @OnClick(R.id.rl_ir)
    void onClickIR() {
        if (isTalking() || isRecording()) {
            commonDialog = CommonDialog.create(getContext()).setcancelButtonText(R.string.no).setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    if (which == CommonDialog.BUTTON.OK) {
                        if (isRecording()) {
                            videoPresenter.stopRecord();
                        }
                        if (isTalking()) {
                            videoPresenter.stopTalk();
                        }
                        irControlRl.setVisibility(View.VISIBLE);
                        rlVideoBottom1.setVisibility(View.GONE);
                        ptzPresenter.ptzCrl(device, PTZ.LOCk);
                    }
                    dialog.dismiss();
                }
            });
            if (isTalking()) {
                commonDialog.setInfoTitle(R.string.talk_break_tip);
            } else if (isRecording()) {
                commonDialog.setInfoTitle(R.string.record_break_tip);
            }
            commonDialog.show();
        } else {
            irControlRl.setVisibility(View.VISIBLE);
            rlVideoBottom1.setVisibility(View.GONE);
            tvIrGuide.setVisibility(GlobalPrefs.getPreferences(getContext()).getInt("IR_FIRST" + device_id, 0) == 0 ? View.VISIBLE : View.GONE);
            GlobalPrefs.getPreferences(getContext()).putInt("IR_FIRST" + device_id, 1);
            ptzPresenter.ptzCrl(device, PTZ.LOCk);
        }

        LogUtil.d("MessageService", " System.currentTimeMillis() : " + System.currentTimeMillis());
    }

    /**
     * Switches the landscape rocker and its button icon, and keeps isDirectionShow in step with
     * them for showLandCmdLayout.
     */
    @OnClick(R.id.land_direction)
    void onClickLandDirection() {
        if (rockerView.getVisibility() == View.VISIBLE) {
            btnLandDirection.setImageResource(R.drawable.icon_round);
            rockerView.setVisibility(View.GONE);
            isDirectionShow = false;
        } else {
            btnLandDirection.setImageResource(R.drawable.close);
            rockerView.setVisibility(View.VISIBLE);
            isDirectionShow = true;
        }
    }

    /**
     * Cancelling the fade first makes its end listener hide the preview, so it has to happen
     * before the view is shown again below. Landscape fills the player and sets the caption to the
     * player width minus 90 dp. Portrait uses the screen width at 16:9, so 1080 px gives 607 px.
     */
    private void showScreenShotPerview(final String filePath, boolean isRecord) {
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
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captureThumb.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            captureThumb.setLayoutParams(params);
            RelativeLayout.LayoutParams tvlayoutParams = (RelativeLayout.LayoutParams) tvCaptureThumb.getLayoutParams();
            tvlayoutParams.width = splayer.getWidth() - DensityConverter.dp2px(getContext(), 90);
            tvlayoutParams.height = DensityConverter.dp2px(getContext(), 50);
            tvlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvCaptureThumb.setLayoutParams(tvlayoutParams);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captureThumb.getLayoutParams();
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;
            params.height = params.width * 9 / 16;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            captureThumb.setLayoutParams(params);
            RelativeLayout.LayoutParams tvlayoutParams = (RelativeLayout.LayoutParams) tvCaptureThumb.getLayoutParams();
            tvlayoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
            tvlayoutParams.height = DensityConverter.dp2px(getContext(), 50);
            tvlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvCaptureThumb.setLayoutParams(tvlayoutParams);
        }

        captureThumbRl.setVisibility(View.VISIBLE);
        captureThumb.setVisibility(View.VISIBLE);
        captureThumbRl.setPadding(2, 2, 2, 2);
        captureThumbRl.setAlpha(1f);
        captureThumb.setPadding(2, 2, 2, 2);
        captureThumb.setAlpha(1f);
        // The preview cannot be tapped until firstScale enables it, right after the shrink starts.
        captureThumbRl.setEnabled(false);
        captureThumb.setEnabled(false);
        // Glide loads the file without transforms, and the default diagram stands in while it
        // loads or when loading fails.
        Glide.with(VelravikApplication.get()).load("file://" + filePath).apply(new RequestOptions().dontTransform().error(R.drawable.video_default_diagram).placeholder(R.drawable.video_default_diagram)).into(captureThumb);
        firstScale(300);
    }


    /**
     * The animator is built on the first call only, so later calls reuse the first duration. It
     * shrinks the preview from 1 to 0.8 on both axes and then starts the fade.
     */
    private void firstScale(int duration) {
        if (firstScale == null) {
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f);
            PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f);
            firstScale = ObjectAnimator.ofPropertyValuesHolder(captureThumbRl, pvhY, pvhZ).setDuration(duration);
        }
        firstScale.start();
        captureThumbRl.setEnabled(true);
        captureThumb.setEnabled(true);
        animatorAlpha();
    }

    private ObjectAnimator firstScale;

    private ObjectAnimator alpha;

    /**
     * Built once and reused. After a 1 s delay the preview fades over 2.5 s and is set to GONE at
     * the end, which also happens on cancel.
     */
    private void animatorAlpha() {
        if (alpha == null) {
            PropertyValuesHolder pvha = PropertyValuesHolder.ofFloat("alpha", 1f, 0);
            alpha = ObjectAnimator.ofPropertyValuesHolder(captureThumbRl, pvha).setDuration(2500);
            alpha.setStartDelay(1000);
            alpha.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    captureThumbRl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        alpha.start();
    }

    /**
     * Recordings are scanned as video/mp4, and the scan result URI is then broadcast. Images are
     * inserted into MediaStore under their file name, and a failed insert is only printed before
     * the broadcast still goes out.
     */
    public void saveImgToGallery(Media media) {
        if (media.getMediaType() == MediaType.RECORD) {
            MediaScannerConnection.scanFile(getActivity(), new String[]{media.getUri().getPath()}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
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
     * A plain screenshot is previewed, saved to the gallery and confirmed with a toast. A PSP
     * capture opens the naming dialog and saves the point only for a valid name; a rejected name
     * shows a toast and keeps the dialog open.
     */
    @Override
    public void showCaptureSuccess(String filepath) {
        capturePath = filepath;

        if (isCapture) {
            showScreenShotPerview(filepath, false);
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            saveImgToGallery(media);
            ToastUtil.showToast(VelravikApplication.mContext, R.string.captured_tip);
        }

        if (isSetPsp) {
            LogUtil.s("Often watch position", "Click the screenshot isSetPsp is true");
            final Psp_PspInfo psp_pspInfo = new Psp_PspInfo();
            psp_pspInfo.setPsp_id(pspId);
            psp_pspInfo.setIs_set(true);
            final SetPspDialog setPspDialog = SetPspDialog.create(getActivity()).onDialogClick(new SetPspDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(SetPspDialog dialog, View btn, SetPspDialog.BUTTON which, String name) {
                    if (which == SetPspDialog.BUTTON.OK) {

                        // Names longer than 8 characters, empty names and a lone newline are
                        // refused. For example, "Living room" has 11 characters and is rejected,
                        // while "Door" is accepted.
                        if (name.length() > 8) {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.psp_set_name_tip);
                        } else if (name.length() == 0) {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.psp_set_name_min_tip);
                        } else if (name.contentEquals("\n")) {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.set_name_error);
                        } else {
                            psp_pspInfo.setPsp_name(name);
                            pspPresenter.setPspPoint(device, 1, psp_pspInfo, false, false, false, filepath);
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            setPspDialog.show();
            // The captured image is set after show(), once the dialog has been shown.
            setPspDialog.setImage(capturePath);
        }
    }

    /**
     * Shows the elapsed time on the label for the current orientation but writes it to both, so
     * rotating mid-recording shows the current value.
     */
    @Override
    public void showRecording(String time, String filePath) {
        if (tvRecordTime.getVisibility() != View.VISIBLE && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            tvRecordTime.setVisibility(View.VISIBLE);
        }
        if (tvLandRecordTime.getVisibility() != View.VISIBLE && mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvLandRecordTime.setVisibility(View.VISIBLE);
        }
        tvRecordTime.setText(time);
        tvLandRecordTime.setText(time);
    }

    /**
     * Forwarded from the calibrating receiver registered in invokeResume.
     */
    @Override
    public void showCalibratingStatus(Boolean status) {
        setCalibratingBtnEnable(status);

    }

    /**
     * calibrating is true while calibration runs. Cruise and PSP are disabled, the state is stored in
     * DeviceHelper, and the rockers are rebound so that moves are refused.
     */
    private void setCalibratingBtnEnable(boolean calibrating) {
        cruiseRl.setEnabled(!calibrating);
        pspRl.setEnabled(!calibrating);
        pspRl.setAlpha(calibrating ? 0.5f : 1f);
        btnCruise.setAlpha(calibrating ? 0.5f : 1f);
        cruiseRl.setAlpha(calibrating ? 0.5f : 1f);
        DeviceHelper.setCalibrating(calibrating);
        initPtzControl(calibrating);

    }

    /**
     * Maps a recording to its thumbnail path under the current account. A null path gives null.
     */
    private String getRecordThumbPath(String recordFilePath) {
        String accountName = VelravikApplication.get().getUsername();
        if (recordFilePath != null) {
            return FileUtils.getRecordFileThumbPath(accountName, recordFilePath, ".mp4");
        }
        return null;
    }

    /**
     * Hides the record time and, for a stop the user tapped, saves and previews the file. Audio
     * that was started only for recording is then stopped and unmuted, and the flags and buttons
     * are reset in that order.
     */
    @Override
    public void showRecordStop(String time, String filePath) {
        recordPath = filePath;
        tvRecordTime.setVisibility(View.GONE);
        if (tvLandRecordTime.getVisibility() == View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.GONE);
        }
        if (filePath != null && isClickRecord) {
            isClickRecord = false;
            Media media = new Media(Uri.fromFile(new File(filePath)));
            media.setMediaType(MediaType.RECORD);
            saveImgToGallery(media);
            ToastUtil.showToast(VelravikApplication.mContext, R.string.recorded_tip);
            showScreenShotPerview(getRecordThumbPath(filePath), true);
        }
        if (audioStartByRecord) {
            videoPresenter.stopAudio();
            videoPresenter.setIsSilence(false);

        }
        audioStartByRecord = false;
        setRecording(false);
    }

    @OnClick(R.id.btn_video_quality)
    void onClickVideoQuality() {
        showVideoQualityWindow(tvVideoQuality);
    }

    @OnClick(R.id.land_video_quality)
    void onClickLandVideoQuality() {
        showVideoQualityWindow(tvLandVideoQuality);
    }

    /**
     * 89 falls in (75, 100], so the label becomes super definition once onSetQualitySuccess
     * reports it back. The three handlers below send 75, 50 and 25, which show as hd, hd and
     * smooth.
     */
    @OnClick(R.id.super_quality)
    void onClickSuperQuality() {
        qualityPresenter.setVideoQuality(device, 89, true);
    }

    @OnClick(R.id.hd_quality)
    void onClickHD() {
        qualityPresenter.setVideoQuality(device, 75, true);
    }

    @OnClick(R.id.standard)
    void onClcikStandard() {
        qualityPresenter.setVideoQuality(device, 50, true);
    }

    @OnClick(R.id.smooth)
    void onClcikSmooth() {
        qualityPresenter.setVideoQuality(device, 25, true);
    }

    /**
     * Menu positions 0 to 3 map to super, HD, standard and smooth. Portrait shifts the popup left
     * by 96 dp less 35 dp, so it lands 61 dp left and 8 dp below the anchor; landscape drops it
     * straight below.
     */
    private void showVideoQualityWindow(View view) {
        window = new VideoQualityPopupWindow(getContext(), 1);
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
                    default:
                        break;
                }
                window.dismiss();
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            int offsetX = -PxUtil.dp2px(96f);
            int offsetY = -(PxUtil.dp2px(192f) + PxUtil.dp2px(40f)) / 2;
            window.showAsDropDown(view);
        } else {
            int baseOffsetX = -PxUtil.dp2px(96f);
            int offsetX = PxUtil.dp2px(35f) + baseOffsetX;
            int offsetY = DensityConverter.dp2px(getContext(), 8f);
            PopupWindowCompat.showAsDropDown(window, view, offsetX, offsetY, Gravity.START);
        }
    }

    @Override
    public void onGetQuality(int quality) {
        setQualityChecked(quality);
    }

    /**
     * Shows the new quality label and closes the old quality layout.
     */
    @Override
    public void onSetQualitySuccess(int value) {
        setQualityChecked(value);
        qualityLayout.setVisibility(View.GONE);
    }

    /**
     * Maps a quality value to a label by range, so values outside 0 to 100 leave both labels
     * unchanged. For example, 25 gives smooth, 50 and 75 give hd, and 89 gives super definition.
     */
    private void setQualityChecked(int quality) {
        if (quality >= 0 && quality <= 25) {
            tvVideoQuality.setText(R.string.smooth);
            tvLandVideoQuality.setText(R.string.smooth);
        } else if (25 < quality && quality <= 50) {
            tvVideoQuality.setText(R.string.hd);
            tvLandVideoQuality.setText(R.string.hd);
        } else if (50 < quality && quality <= 75) {
            tvVideoQuality.setText(R.string.hd);
            tvLandVideoQuality.setText(R.string.hd);
        } else if (75 < quality && quality <= 100) {
            tvVideoQuality.setText(R.string.super_definition);
            tvLandVideoQuality.setText(R.string.super_definition);
        }
    }

    @Override
    public void onGetDevStatus(int status) {

    }

    /**
     * The device woke up, so this repeats invokeResume's playback steps: prepare, start or prompt
     * for mobile data, point the player at the device, register the receiver and read the quality.
     */
    @Override
    public void onSetDevStatus(int status) {
        sleepLayout.setVisibility(View.GONE);
        notOpenSetting(true);
        videoPresenter.setData(device_id);
        videoPresenter.prepare();
        boolean isMobileNet = mobilePlayNotifyPre.checkIsMobileNet();
        if (isMobileNet) {
            initMobilePlayControlLayout();
        } else {
            startVideo();
        }
        splayer.initSelectIndex(new UniqueId.DeviceId(device_id));
        splayer.integrate(new UniqueId.DeviceId(device_id));
        registerReceiver();
        qualityPresenter.getVideoQuality(device);

    }

    /**
     * Enables or disables both "more" buttons together. Disabled buttons are drawn at 0.2 alpha.
     */
    private void notOpenSetting(boolean status) {
        ivLandMoreBtn.setEnabled(status);
        titleMore.setEnabled(status);
        ivLandMoreBtn.setAlpha(status ? 1f : 0.2f);
        titleMore.setAlpha(status ? 1f : 0.2f);
    }

    /**
     * The wake request failed, so the sleep panel and its open button come back and the settings
     * buttons are enabled again.
     */
    @Override
    public void onSetDevError(String result) {
        sleepRl.setVisibility(View.VISIBLE);
        openSleepRl.setVisibility(View.GONE);
        notOpenSetting(true);
        ToastUtil.showToast(VelravikApplication.mContext, R.string.timeout);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void showloading() {

    }

    @Override
    public void cancleLoading() {

    }

    /**
     * Passes server visit points to the adapter and redraws. pspLists is not changed.
     */
    @Override
    public void onGetPspFromServer(List<VisitPoint> visitPoints) {
        pspAdapter.setVisitPoints(visitPoints);
        pspAdapter.notifyDataSetChanged();
    }

    /**
     * The first success sets the account-level "psptip3" flag. The point list is reloaded after an
     * add, or after a delete that left no points; edits never reload it.
     */
    @Override
    public void onSetPspSuccess(boolean isDelete, boolean isPspNull, boolean ismodify) {
        if (GlobalPrefs.getPreferences(VelravikApplication.get()).getInt(UserCache.getCache().getUser().getAccountName() + "psptip3", 0) == 0) {
            GlobalPrefs.getPreferences(VelravikApplication.get()).putInt(UserCache.getCache().getUser().getAccountName() + "psptip3", 1);
        }
        if (!ismodify) {
            if (!isDelete || isPspNull) {
                pspPresenter.obtainPsPPoint(device, 1);
            }
        }
    }

    @Override
    public void onCallPspCucess() {

    }

    /**
     * Leaves delete mode and swaps the done button back for the close button.
     */
    @OnClick(R.id.btn_psp_done)
    void onClickPspDone() {
        pspAdapter.setShowDelete(false, null, 0);
        imgPspCancle.setVisibility(View.VISIBLE);
        imgPspDone.setVisibility(View.GONE);
    }

    /**
     * Reports a failed PSP action to the host with the time since the PSP action time stored on
     * the application.
     */
    @Override
    public void onPspError(String error) {
        long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventPspActionTime();

        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_PRESET_POSITION, 1, timecost, "-60001");
    }

    @Override
    public void onDirection(int angle_x, int angle_y) {

    }

    @Override
    public void onPanoramaStart() {
        actiontime = System.currentTimeMillis();
        LogUtil.d("registerPanorama", "start");
        deviceLogReportCache.setDrawPanoramaCache("drawPanoramaregisterPanorama，start");
    }

    @Override
    public void onPanoramaProgress(String path, int progress) {
        LogUtil.d("registerPanorama", "onPanoramaProgress = " + progress);
        deviceLogReportCache.setDrawPanoramaCache("drawPanoramaregisterPanorama，onPanoramaProgress: " + progress);
    }

    @Override
    public void onPanoramaTransmitFinish() {
    }

    @Override
    public void onPanoramaSuccess(String des) {
    }

    @Override
    public void onPanoramaFailure(String code) {
    }

    @Override
    public void onPanoramaPath(String path) {
    }

    /**
     * On API 23 and later the microphone permission is asked for first with request code 321, and
     * onRequestPermissionsResult continues with doTalk when it is granted.
     */
    @OnClick(R.id.rl_talk)
    public void clickTalk() {
        LogUtil.s("clickTalk", "clickTalk  ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ret = ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.RECORD_AUDIO);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        321);
            } else {
                doTalk();
            }
        } else {
            doTalk();
        }
    }

    /**
     * Landscape copy of clickTalk with the same permission flow.
     */
    @OnClick(R.id.icon_land_talk)
    void onClickLandTalk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ret = ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.RECORD_AUDIO);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        321);
            } else {
                doTalk();
            }
        } else {
            doTalk();
        }
    }

    /**
     * Stopping shows STOPPING, stops the audio and toggles talk through the base onClickTalk, and
     * turns the sound icons off. Starting first checks that the microphone is free; if audio was
     * running silently for a recording, it is unmuted so both sides can be heard.
     */
    private void doTalk() {
        if (isTalking()) {
            LogUtil.s("clickTalk", "isTalking  is true  stopAudio");
            setTalkingState(MediaState.STOPPING);
            videoPresenter.stopAudio();
            onClickTalk();
            btnVoice.setImageResource(R.drawable.icon_sound_off);
            btnVoiceLand.setImageResource(R.drawable.icon_sound_off);
        } else {
            if (validateMicAvailability()) {
                LogUtil.s("clickTalk", "isTalking  is false  startAudio");
                setTalkingState(MediaState.STARTING);
                videoPresenter.startAudio();
                if (audioStartByRecord) {
                    videoPresenter.setIsSilence(false);
                    btnVoice.setImageResource(R.drawable.icon_sound_on);
                    btnVoiceLand.setImageResource(R.drawable.icon_sound_on);
                }
                onClickTalk();
            } else {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.mic_is_started);
            }
        }
    }

    // checks whether the microphone can be opened, i.e. is not held by another recorder
    private boolean validateMicAvailability() {
        // Opens a test recorder at 44100 Hz, mono, with a 44100-byte buffer. The finally block
        // releases it on every path, including the early return.
        Boolean available = true;
        AudioRecord recorder =
                new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            // A recorder that could not be initialised means the microphone is in use.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            // A recorder that already reports a state other than stopped before starting is
            // treated as busy.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;

            }
            // The recording is started and checked, then stopped, so the microphone is held only
            // for this check.
            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;

            }
            recorder.stop();
        } finally {
            recorder.release();
        }

        return available;
    }

    public boolean isTalking() {
        return mIsTalking;
    }

    private void setTalking(boolean isTalking) {
        mIsTalking = isTalking;
    }

    /**
     * Drives the voice buttons from an audio state. STARTING and STOPPING disable them at 0.6
     * alpha with a progress text, RUNNING turns them on and clears mute, and the failure states
     * restore them with a toast. Any other state mutes and re-enables them only while the video is
     * RUNNING.
     */
    private void setAudioState(MediaState audioState) {
        LogUtil.e("audioState", "audioState : " + audioState);
        if (audioState == MediaState.STARTED || audioState == MediaState.STARTING) {
            tvAudioing.setText(R.string.open_talk);
            tvLanAudio.setText(R.string.open_talk);
            btnVoice.setEnabled(false);
            btnVoice.setAlpha(0.6f);
            btnVoiceLand.setEnabled(false);
            btnVoiceLand.setAlpha(0.6f);
            btnVoice.setImageResource(R.drawable.icon_sound_on);
            btnVoiceLand.setImageResource(R.drawable.icon_sound_on);
        } else if (audioState == MediaState.START_FAIL) {
            tvAudioing.setText("");
            tvLanAudio.setText("");
            btnVoice.setAlpha(1f);
            btnVoice.setEnabled(true);
            btnVoiceLand.setAlpha(1f);
            btnVoiceLand.setEnabled(true);
            btnVoice.setImageResource(R.drawable.icon_sound_off);
            btnVoiceLand.setImageResource(R.drawable.icon_sound_off);
            if (getActivity() != null) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.open_audio_fail);
            }
        } else if (audioState == MediaState.RUNNING) {
            tvAudioing.setText("");
            tvLanAudio.setText("");
            btnVoice.setAlpha(1f);
            btnVoice.setEnabled(true);
            btnVoiceLand.setAlpha(1f);
            btnVoiceLand.setEnabled(true);
            btnVoice.setImageResource(R.drawable.icon_sound_on);
            btnVoiceLand.setImageResource(R.drawable.icon_sound_on);

            setMute(false);

        } else if (audioState == MediaState.STOPPING) {
            tvAudioing.setText(R.string.close_talk);
            tvLanAudio.setText(R.string.close_talk);
            btnVoice.setEnabled(false);
            btnVoice.setAlpha(0.6f);
            btnVoiceLand.setEnabled(false);
            btnVoiceLand.setAlpha(0.6f);
            btnVoice.setImageResource(R.drawable.icon_sound_on);
            btnVoiceLand.setImageResource(R.drawable.icon_sound_on);
        } else if (audioState == MediaState.STOP_FAIL) {
            tvAudioing.setText("");
            tvLanAudio.setText("");
            btnVoice.setAlpha(1f);
            btnVoice.setEnabled(videoState != null && videoState == MediaState.RUNNING);
            btnVoiceLand.setAlpha(1f);
            btnVoiceLand.setEnabled(videoState != null && videoState == MediaState.RUNNING);
            btnVoice.setImageResource(R.drawable.icon_sound_on);
            btnVoiceLand.setImageResource(R.drawable.icon_sound_on);
            if (getActivity() != null) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.close_audio_fail);
            }
        } else {
            setMute(true);
            tvAudioing.setText("");
            tvLanAudio.setText("");
            btnVoice.setAlpha(1f);
            btnVoice.setEnabled(videoState != null && videoState == MediaState.RUNNING);
            btnVoiceLand.setAlpha(1f);
            btnVoiceLand.setEnabled(videoState != null && videoState == MediaState.RUNNING);
            btnVoice.setImageResource(R.drawable.icon_sound_off);
            btnVoiceLand.setImageResource(R.drawable.icon_sound_off);
        }
    }

    /**
     * Drives both talk buttons from a talk state. Only RUNNING sets the talking flag and only the
     * fallback branch clears it, so STARTING, STOPPING and the failure states leave mIsTalking as
     * it was. An offline device keeps the portrait button dimmed afterwards.
     */
    private void setTalkingState(MediaState talkState) {
        LogUtil.e("TALKSTATE", "talkState : " + talkState);
        if (talkState == MediaState.STARTED || talkState == MediaState.STARTING) {
            talkRl.setEnabled(false);
            talkRl.setSelected(false);
            btnTalk.setAlpha(0.5f);
            btnTalk.setSelected(false);
            btnTalkLand.setEnabled(false);
            btnTalkLand.setAlpha(0.6f);
            tvLandTalkTip.setText(R.string.open_talk);
            tvLandTalkTip.setVisibility(View.VISIBLE);
            btnTalkLand.setSelected(false);
        } else if (talkState == MediaState.TALK_ALREADY) {
            talkRl.setEnabled(true);
            talkRl.setSelected(false);
            btnTalk.setAlpha(1f);
            btnTalk.setSelected(false);
            tvLandTalkTip.setVisibility(View.GONE);
            btnTalkLand.setEnabled(true);
            btnTalkLand.setAlpha(1f);
            btnTalkLand.setSelected(false);
            if (getActivity() != null) {
                ToastUtil.showToastMore(VelravikApplication.mContext, R.string.talking_retry);
            }
        } else if (talkState == MediaState.START_FAIL) {
            talkRl.setEnabled(true);
            talkRl.setSelected(false);
            btnTalk.setAlpha(1f);
            btnTalk.setSelected(false);
            btnTalkLand.setEnabled(true);
            btnTalkLand.setAlpha(1f);
            btnTalkLand.setSelected(false);
            tvLandTalkTip.setVisibility(View.GONE);
            if (getActivity() != null) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.open_talk_fail);
            }
        } else if (talkState == MediaState.RUNNING) {
            setTalking(true);
            talkRl.setEnabled(true);
            talkRl.setSelected(true);
            btnTalk.setAlpha(1f);
            btnTalk.setSelected(true);
            btnTalkLand.setEnabled(true);
            btnTalkLand.setAlpha(1f);
            btnTalkLand.setSelected(true);
            tvLandTalkTip.setVisibility(View.GONE);
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                tvTalking.setVisibility(View.VISIBLE);
            } else {
                tvLandTalking.setVisibility(View.VISIBLE);
            }
            tvTalking.setText(R.string.talking);
            tvLandTalking.setText(R.string.talking);
        } else if (talkState == MediaState.STOPPING) {
            talkRl.setEnabled(false);
            talkRl.setSelected(false);
            btnTalk.setAlpha(0.5f);
            btnTalk.setSelected(false);
            tvLandTalkTip.setText(R.string.close_talk);
            tvLandTalkTip.setVisibility(View.VISIBLE);
            btnTalkLand.setEnabled(false);
            btnTalkLand.setAlpha(0.6f);
            btnTalkLand.setSelected(false);
        } else if (talkState == MediaState.STOP_FAIL) {
            talkRl.setEnabled(true);
            talkRl.setSelected(true);
            btnTalk.setAlpha(1f);
            btnTalk.setSelected(true);
            tvLandTalkTip.setVisibility(View.GONE);
            btnTalkLand.setEnabled(true);
            btnTalkLand.setAlpha(1f);
            btnTalkLand.setSelected(true);
            if (getActivity() != null) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.close_talk_fail);
            }
        } else {
            setTalking(false);
            talkRl.setEnabled(true);
            talkRl.setSelected(false);
            btnTalk.setAlpha(1f);
            btnTalk.setSelected(false);
            tvLandTalkTip.setVisibility(View.GONE);
            btnTalkLand.setEnabled(true);
            btnTalkLand.setAlpha(1f);
            btnTalkLand.setSelected(false);
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                tvTalking.setVisibility(View.GONE);
            } else {
                tvLandTalking.setVisibility(View.GONE);
            }
        }
        if (device.getOnlineType() != OnlineType.ONLINE) {
            btnTalk.setAlpha(0.5f);
        }
    }

    @Override
    public void showTalkStart() {
        setTalkingState(MediaState.RUNNING);
    }

    @Override
    public void showTalking() {

    }

    @Override
    public void showTalkStop() {
        setTalkingState(MediaState.STOPPED);
    }

    /**
     * A failed stop while paused is shown as stopped, so the talk button is not left selected when
     * the user comes back.
     */
    @Override
    public void showTalkStopFailed(String msg) {
        if (isPause) {
            setTalkingState(MediaState.STOPPED);
        } else {
            setTalkingState(MediaState.STOP_FAIL);
        }
    }

    @Override
    public void showTalkStartFailed(String msg) {
        setTalkingState(MediaState.START_FAIL);
    }

    @Override
    public void showTalkAlready(String msg) {
        setTalkingState(MediaState.TALK_ALREADY);
    }

    /**
     * If audio was started by a recording, only the silence flag and icons change and the audio
     * keeps running. Otherwise audio is toggled through the base onClickAudio, and the
     * transitional state follows the mute flag, which changes only when a later audio callback
     * arrives.
     */
    @OnClick(R.id.btn_voice)
    void onClickVoice() {
        if (audioStartByRecord) {
            if (isMuting()) {
                videoPresenter.setIsSilence(false);
                setAudioState(MediaState.RUNNING);
            } else {
                videoPresenter.setIsSilence(true);
                setAudioState(MediaState.STOPPED);
            }
        } else {
            videoPresenter.setIsSilence(false);
            onClickAudio();
            if (isMuting()) {
                isStartAudio = true;
                setAudioState(MediaState.STARTING);
                ToastUtil.showToast(VelravikApplication.mContext, R.string.talk_tip);
            } else {
                isStartAudio = false;
                setAudioState(MediaState.STOPPING);
            }
        }
    }

    /**
     * Landscape copy of onClickVoice. It skips the extra clearing of silence before toggling.
     */
    @OnClick(R.id.icon_land_mute)
    void onClickLandVoice() {
        if (audioStartByRecord) {
            if (isMuting()) {
                videoPresenter.setIsSilence(false);
                setAudioState(MediaState.RUNNING);
            } else {
                videoPresenter.setIsSilence(true);
                setAudioState(MediaState.STOPPED);
            }
        } else {
            onClickAudio();
            if (isMuting()) {
                isStartAudio = true;
                setAudioState(MediaState.STARTING);
                ToastUtil.showToast(VelravikApplication.mContext, R.string.talk_tip);
            } else {
                isStartAudio = false;
                setAudioState(MediaState.STOPPING);
            }
        }
    }

    private boolean isMuting() {
        return mIsMuting;
    }

    private void setMute(boolean isMute) {
        mIsMuting = isMute;

    }


    /**
     * Lets the sensor choose either landscape direction. onConfigurationChanged then rebuilds the
     * layout.
     */
    @OnClick(R.id.btn_fullscreen)
    void onClickFullscreen() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Rejects taps less than 1000 ms after the last accepted one, and rejected taps do not move
     * the timestamp. For example, taps at 0, 600 and 1100 ms give captures at 0 and 1100 only.
     */
    @OnClick(R.id.rl_screenshot)
    void onClickScreenshot() {
        if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME) {
            ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
            return;
        }
        lastClickCatureTime = System.currentTimeMillis();
        // The result arrives in showCaptureSuccess, which takes the preview path because of these
        // flags.
        isCapture = true;
        isSetPsp = false;
        onClickSnapshot();
    }

    @OnClick(R.id.icon_land_screenshot)
    void onClickLandScreenshot() {
        if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME) {
            ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
            return;
        }
        lastClickCatureTime = System.currentTimeMillis();
        isCapture = true;
        isSetPsp = false;
        onClickSnapshot();
    }

    /**
     * The 1000 ms guard only applies to stopping. For example, a recording started at 0 ms cannot
     * be stopped at 400 ms but can at 1200 ms. The button state flips before onClickRecord is
     * called.
     */
    @OnClick(R.id.rl_record)
    void clickRecord() {
        isClickRecord = true;
        isCapture = false;
        isSetPsp = false;
        if (isRecording()) {
            if (System.currentTimeMillis() - lastClickRecordTime < FAST_CLICK_RECORD_DELAY_TIME) {
                ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
                return;
            }
            setRecording(false);
        } else {
            lastClickRecordTime = System.currentTimeMillis();
            setRecording(true);
        }

        onClickRecord();
        // audio has to run for the recording; keep it silent when the user muted it
        if (isMuting() && !audioStartByRecord) {
            videoPresenter.startAudio();
            videoPresenter.setIsSilence(true);
            audioStartByRecord = true;

        }
    }

    /**
     * Landscape copy of clickRecord without the fast-tap guard.
     */
    @OnClick(R.id.icon_land_record)
    void onClickLandRecord() {
        isClickRecord = true;
        isCapture = false;
        isSetPsp = false;
        if (isRecording()) {
            setRecording(false);
        } else {
            setRecording(true);
        }

        onClickRecord();
        if (isMuting() && !audioStartByRecord) {
            videoPresenter.startAudio();
            videoPresenter.setIsSilence(true);
            audioStartByRecord = true;

        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Stores the flag and selects or clears all three record views to match.
     */
    private void setRecording(boolean isRecording) {
        if (isRecording) {
            LogUtil.s("plugin-record", "start record");
        }
        LogUtil.s("plugin-record", "stop record");
        mIsRecording = isRecording;
        if (mIsRecording) {
            recordRl.setSelected(true);
            btnRecord.setSelected(true);
            btnRecordLand.setSelected(true);
        } else {
            recordRl.setSelected(false);
            btnRecord.setSelected(false);
            btnRecordLand.setSelected(false);
        }
    }

    /**
     * Rebuilds pspLists from the device reply and sorts it, then appends the add entry while fewer
     * than 6 points exist. For example, 3 points give 4 entries and 6 points give 6. An empty
     * reply shows the first-add panel and reports 0 to the host; otherwise the grid is shown and
     * the host gets 1 and the count.
     */
    @Override
    public void onGetPspPoint(List<Psp_PspInfo> psp_pspInfos) {
        long startTime = System.currentTimeMillis();
        pspLists.clear();
        PspPoint p;
        for (int i = 0; i < psp_pspInfos.size(); i++) {
            p = new PspPoint();
            p.setPsp_pspInfo(psp_pspInfos.get(i));
            pspLists.add(p);
        }
        Collections.sort(pspLists);
        // trailing empty entry acts as the "add" item while fewer than 6 points exist
        if (pspLists.size() > 0) {
            if (pspLists.size() < 6) {
                PspPoint pspPoint = new PspPoint();
                Psp_PspInfo psp_pspInfo = new Psp_PspInfo();
                psp_pspInfo.setPsp_name("");
                pspPoint.setPsp_pspInfo(psp_pspInfo);
                pspLists.add(pspPoint);
            }
        }
        if (pspLists.size() == 0) {
            pspFirstAdd.setVisibility(View.VISIBLE);
            pspGridview.setVisibility(View.GONE);
            tvPspMostTip.setVisibility(View.GONE);

            SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_PRESET_POSITION, 0, System.currentTimeMillis() - startTime, "0");
        } else {

            pspFirstAdd.setVisibility(View.GONE);
            pspGridview.setVisibility(View.VISIBLE);
            tvPspMostTip.setVisibility(View.VISIBLE);
            SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_PRESET_POSITION, 1, System.currentTimeMillis() - startTime, "1 " + pspLists.size());
        }

        // The grid is redrawn before it is resized, so the height measurement sees the new
        // entries.
        pspAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(pspGridview);
    }

    /**
     * Attaches the image URL to every entry with that id. The grid is not redrawn here.
     */
    @Override
    public void onGetPspImage(int pspId, String url) {
        for (int i = 0; i < pspLists.size(); i++) {
            if (pspLists.get(i).getPsp_pspInfo().getPsp_id() == pspId) {
                pspLists.get(i).setImgUrl(url);
            }
        }
    }

    /**
     * Always animates pspControlRl, whatever arguments are passed. Its height grows from 0 to 295
     * dp over 300 ms, so at 150 ms it is about 147 dp. The start is posted 50 ms later.
     */
    private void showDirectionAnimation(View view, final boolean isVisible) {
        pspControlRl.setVisibility(View.VISIBLE);
        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(0, 295);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pspControlRl.getLayoutParams();
                layoutParams.height = DensityConverter.dp2px(getContext(), value);
                pspControlRl.setLayoutParams(layoutParams);
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                valueAnimator.start();
            }
        }, 50);

    }

    /**
     * Shrinks pspControlRl from 295 dp to 0 over 300 ms and sets it GONE at the end. The arguments
     * are not used.
     */
    private void hideDirectionAnimation(View view, final boolean isVisible) {
        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(295, 0);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pspControlRl.getLayoutParams();
                layoutParams.height = DensityConverter.dp2px(VelravikApplication.mContext, value);
                pspControlRl.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pspControlRl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Slides a bottom row away (the third row 60 dp down, the first 115 dp up) and then applies
     * isVisible. Without fillAfter the row returns to its place, so the final visibility is what
     * hides it.
     */
    private void showPspAnimation(final View view, final boolean isVisible, final boolean isbottom) {
        TranslateAnimation animation = moveToViewTop(isbottom);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Slides a row from its offset back into place, then applies isVisible.
     */
    private void hidePspAnimation(final View view, final boolean isVisible, final boolean isbottom) {
        TranslateAnimation animation = moveToViewLocation(isbottom);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Moves from the view's position to 60 dp down for a bottom row or 115 dp up otherwise, over
     * 200 ms.
     */
    public TranslateAnimation moveToViewTop(boolean isBottom) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, isBottom ? DensityConverter.dp2px(getContext(), 60) : -DensityConverter.dp2px(getContext(), 115));
        mHiddenAction.setDuration(200);
        return mHiddenAction;
    }

    /**
     * Reverse of moveToViewTop: it starts at the same offset and ends at the view's position.
     */
    public TranslateAnimation moveToViewLocation(boolean isBottom) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, isBottom ? DensityConverter.dp2px(getContext(), 60) : -DensityConverter.dp2px(getContext(), 115), Animation.ABSOLUTE, 0.0f);
        mHiddenAction.setDuration(200);
        return mHiddenAction;
    }

    /**
     * Opens face decoration after the usual talk or record confirmation, by way of the permission
     * check.
     */
    @OnClick(R.id.rl_face)
    void onClickFace() {
        if (isTalking() || isRecording()) {
            commonDialog = CommonDialog.create(getContext()).setcancelButtonText(R.string.no).setokButtonText(R.string.yes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                    if (which == CommonDialog.BUTTON.OK) {
                        getTakePhotoPermissions();
                    }
                    dialog.dismiss();
                }
            });
            if (isTalking()) {
                commonDialog.setInfoTitle(R.string.talk_break_tip);
            } else if (isRecording()) {
                commonDialog.setInfoTitle(R.string.record_break_tip);
            }
            commonDialog.show();
        } else {
            getTakePhotoPermissions();
        }
    }

    /**
     * On API 23 and later, storage and camera must both be granted. If either is missing, both are
     * requested under GET_PERMISSION_REQUEST.
     */
    private void getTakePhotoPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
            } else {
                FaceDecorateActivity.startActivity(getActivity(), device_id);
            }
        } else {
            FaceDecorateActivity.startActivity(getActivity(), device_id);
        }
    }

    /**
     * The microphone request resumes talk and also turns live audio on. If the grant is refused
     * and the system will not show a rationale, the app settings page opens; otherwise a toast
     * explains the refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321 && permissions.length > 0 && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doTalk();
                onClickAudio();
                setAudioState(MediaState.RUNNING);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    MobileInfoUtils.jumpSettingPermission(getActivity());
                } else {
                    if (getActivity() != null) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.permission_deny);

                    }
                }
            }
        } else if (requestCode == GET_PERMISSION_REQUEST) {
            // Counts refused permissions, so the face screen opens only when none were refused.
            // The rationale check after a refusal looks at the camera permission alone.
            int count = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    count++;
                }
            }
            if (count == 0) {
                FaceDecorateActivity.startActivity(getActivity(), device_id);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    MobileInfoUtils.jumpSettingPermission(getActivity());
                } else {
                    if (getActivity() != null) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.permission_deny);

                    }
                }
            }
        }
    }

    /**
     * The device reports it reached the end of its range, so the "cannot turn" toast is shown.
     */
    @Override
    public void ptzBorder() {
        ToastUtil.showToast(VelravikApplication.mContext, R.string.not_turn);

    }

    /**
     * A successful manual move clears any selected PSP point, as onPTZCtrl does for player
     * gestures.
     */
    @Override
    public void ptzSuccess() {
        if (pspLists != null && pspLists.size() > 0) {
            calclePspSelectedAndCall();
        }
    }

    /**
     * API 12 to 18 only hides the navigation and status bars. API 19 and later add the sticky
     * immersive flag, so the bars hide again after a swipe.
     */
    public void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * PSP add and IR add share addPspRl2 as their cover, so closing either one hides it.
     */
    private void showPspControl(boolean show) {
        addPspRl.setVisibility(show ? View.VISIBLE : View.GONE);
        addPspRl2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showIRControl(boolean show) {
        addIRRl.setVisibility(show ? View.VISIBLE : View.GONE);
        addPspRl2.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Maps a 0 to 255 value to the window's 0 to 1 brightness, so 128 gives 0.502.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    @Override
    public void onGetInfraredSubDevicesList(List<Device> subDeviceList) {

    }

    @Override
    public void onEditIRDevName() {

    }

    @Override
    public void onAddIRDev(String subDevId, String data) {

    }

    @Override
    public void onSetIrDevCustomData() {

    }

    @Override
    public void onGetIrDevCustomData(String subDevId, String data, String subName) {

    }

    @Override
    public void onError() {

    }

    /**
     * When the last IR device is deleted, the first-add panel replaces the grid and tip.
     */
    @Override
    public void onDeleteIRdev(boolean isnull) {
        if (isnull) {
            irFirstAdd.setVisibility(View.VISIBLE);
            irGridView.setVisibility(View.GONE);
            tvIrMostTip.setVisibility(View.GONE);
        }
    }

    /**
     * Posted to the UI thread before the toast is shown.
     */
    @Override
    public void onDeleteIUdevFail(String errCode) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.delete_dev_fail);
            }
        });
    }

    /**
     * Replaces huaweiIRBeanList on the UI thread. The input must be a JSON array, because
     * getAsJsonArray throws for any other JSON element.
     */
    @Override
    public void onSyncHuaweiIRController(final String json) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonArray jarray = parser.parse(json).getAsJsonArray();
                huaweiIRBeanList.clear();
                for (JsonElement obj : jarray) {
                    HuaweiIRBean huaweiIRBean = gson.fromJson(obj, HuaweiIRBean.class);
                    huaweiIRBeanList.add(huaweiIRBean);
                }
            }
        });
    }

    /**
     * The first-add panel asks for the current direction, as the add dialog's next button does.
     */
    @OnClick(R.id.rl_add_ir)
    void onClcikFirstAddIR() {
        tvIrGuide.setVisibility(View.GONE);
        irPresenter.getIRDevDirection(device);
    }

    /**
     * Leaves IR delete mode and swaps the done button back for the close button.
     */
    @OnClick(R.id.btn_ir_done)
    void onClickDoneIR() {
        imgIRCancle.setVisibility(View.VISIBLE);
        imgIRDone.setVisibility(View.GONE);
    }

    /**
     * Stores the pan and tilt reported for the IR add flow.
     */
    @Override
    public void onIRDirection(int panning, int tilt) {
        irPositionX = panning;
        irPositionY = tilt;
        LogUtil.e("IRPSP", "irPositionX :  " + irPositionX + " sirPositionY : " + irPositionY);
    }

    /**
     * Closes the IR panel, restores the first bottom row and unlocks PTZ. The direction layout is
     * shown only when the stored "ptz_or_overall" value is "ptz".
     */
    @OnClick(R.id.btn_close_ir)
    void onClickCloseIR() {
        irControlRl.setVisibility(View.GONE);
        directionRl.setVisibility(GlobalPrefs.getPreferences(getContext()).getString("ptz_or_overall", "").equals("ptz") ? View.VISIBLE : View.GONE);
        rlVideoBottom1.setVisibility(View.VISIBLE);
        tvIrGuide.setVisibility(View.GONE);
        ptzPresenter.ptzCrl(device, PTZ.UNLOCK);

    }

    /**
     * Skips the update prompt once the activity is gone or destroyed, because the dialog needs a
     * live activity.
     */
    @Override
    public void onFirmwareNewInfo(String deviceRomNewVer) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            initNewRom(deviceRomNewVer);
        }
    }

    @Override
    public void onFirmwareCurrentInfo(String deviceRomNewVer) {

    }
}
