/*
 * Plays video for devices, NVR channels, cloud and SD-card recordings and local files inside one
 * view made of one or more screens. bindScreen builds a WindowController with its surfaces and one
 * player per surface (or a single MediaPlayer for local records). setSource then wraps the data in
 * a DataSource, detects its DataType and hands it to a ContentController that does the actual
 * playback. Most public calls turn a UniqueId into an index through the ContentController, pick
 * the player for that index and delegate. Window events (taps, layout changes, touch gestures,
 * retry) come back through inner listeners that also forward to the app's listeners. Touch
 * gestures become PTZ commands corrected by the camera flip, which is fetched each time video
 * reaches RUNNING.
 */
package com.velravik.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.velravik.player.content.ContentController;
import com.velravik.player.content.DataSource;
import com.velravik.player.content.DataType;
import com.velravik.player.content.MediaController;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.content.VideoController;
import com.velravik.player.entity.Channel;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnFishHandle;
import com.velravik.player.listener.OnFishModeChangedListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnScreenSelectListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.Attacher;
import com.velravik.player.window.ScreenBit;
import com.velravik.player.window.ScreenType;
import com.velravik.player.window.TouchEventHandler;
import com.velravik.player.window.WindowController;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.SHA256Util;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.sdk.player.FishMode;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.GlSurfaceCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Default player
 * 默认播放器
 * 集成IPC、NVR、CloudPlayback、SdCard、LocalRecord以及MultiLayout
 */
public class SPlayer extends Attacher implements ContentController.OnPlayingNotifyCallback{

    private String TAG = "SPlayer";
    private WindowController mWindowController;
    private OnConnectListener mOnConnectListener;
    private ScreenType mScreenType;
    private ContentController mContentController;
    private DataSource mDataSource;
    private OnScreenSelectListener mOnScreenSelectListener;
    private OnMediaStateChangedListener mOnMediaStateChangedListener;
    private OnFishModeChangedListener mOnFishModeChangedListener;
    /**
     * One player per surface, in surface order; getDanaPlayer maps a data index onto this list by
     * modulo or to slot 0.
     */
    private List<VelravikPlayer> mVelravikPlayersContainer;
    /**
     * Created only when bindScreen gets ScreenType.LocalRecord; for Local data getPlayer returns
     * it whatever the index.
     */
    private MediaPlayer mMediaPlayer;
    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    /**
     * Set by exchange(UniqueId, UniqueId) and read by exchange(); both are cleared again once the
     * right-hand item has been started.
     */
    private UniqueId mExchangeLeft;
    private UniqueId mExchangeRight;
    private CloudRecordPlayback mCloudPlayer;
    /**
     * Static, so every SPlayer shares it. When false, changeChannel neither asks the
     * ContentController to switch channels nor draws the loading state after the relayout.
     */
    public static boolean needUpdateDeviceChannel = true;
    private VelravikGlSurfaceView mFGlSurfaceView;
    /**
     * Replaced by syncFlips from the device's flip response; the PTZ touch handler passes it to
     * transformPTZ_AB so gesture directions are corrected for the camera's flip.
     */
    private FlipType mCameraOrientation = FlipType.UPRIGHT;//default

    /**
     * Given to the WindowController and to the retry UI in notifySplayerTimeout, so a retry tap
     * restarts the item at that index before the app's listener hears about it.
     */
    private OnConnectListener mInnerOnConnectListener = new OnConnectListener() {
        @Override
        public void onTimeout(int index) {
            if(mOnConnectListener!=null){
                mOnConnectListener.onTimeout(index);
            }
        }

        @Override
        public void onRetry(int index) {
            // The item at the index is turned back into the matching UniqueId type for Device,
            // Cloud and Sd sources; for Channel, MultiChannel and Local sources nothing is
            // restarted and the retry is only forwarded.
            if(mDataSource.getDataType() == DataType.Device){
                Device device = (Device) mDataSource.get(index);
                UniqueId.DeviceId id = new UniqueId.DeviceId(device.getDeviceId());
                startVideo(id);
            }else if(mDataSource.getDataType() == DataType.Cloud){
                CloudRecordPlayInfo info = (CloudRecordPlayInfo) mDataSource.get(index);
                if(info != null){
                    UniqueId.CloudId id = new UniqueId.CloudId(info.getId());
                    startVideo(id);
                }
            }else if(mDataSource.getDataType() == DataType.Sd){
                SdRecord info = (SdRecord)mDataSource.get(index);
                if(info != null){
                    UniqueId.SdId id = new UniqueId.SdId(info.getId());
                    startVideo(id);
                }
            }
            if(mOnConnectListener!=null){
                mOnConnectListener.onRetry(index);
            }
        }
    };

    public FlipType getmCameraOrientation() {
        return mCameraOrientation;
    }

    public void setCameraOrientation(FlipType cameraOrientation) {
        mCameraOrientation = cameraOrientation;
    }

    /**
     * Installed on the ContentController by setSource. Each video state change is reported through
     * AnalysisSentter, then passed to the app (which may trigger a flip sync), then checked for
     * failure.
     */
    private OnMediaStateChangedListener mInnerOnMediaStateChangedListener = new OnMediaStateChangedListener() {
        @Override
        public void onVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.e(TAG,"mediaState: " + mediaState);
            LogUtil.d("showVideoState", "onVideoStateChanged mediaState = " + mediaState);
            AnalysisSentter.reportVideoState(getContext(), uniqueId, mediaState);
            LogUtil.d("showVideoState", "notifyVideoStateChanged currentTime = " + System.currentTimeMillis());
            notifyVideoStateChanged(uniqueId, mediaState);
            LogUtil.e("dwj", "handleVideoStateChanged currentTime = " + System.currentTimeMillis());
            handleVideoStateChanged(uniqueId, mediaState);
        }

        public void handleVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
            // TIME_OUT, START_FAIL, DIS_CONNECTED and OTHER_ERROR are all treated as a timeout;
            // any other non-running state is left alone.
            if(mediaState != MediaState.RUNNING){
                if(mediaState == MediaState.TIME_OUT || mediaState == MediaState.START_FAIL || mediaState == MediaState.DIS_CONNECTED|| mediaState == MediaState.OTHER_ERROR){
                    handleOnTimeout(uniqueId);
                }
            }
        }

        public void handleOnTimeout(UniqueId uniqueId) {
            LogUtil.d("Timeout","timeout:"+uniqueId);
            // Only the Four and One layouts react. The stream is stopped without closing the
            // connection and with black drawn, then the screen and the view-level retry UI are
            // both switched to their timeout state.
            if(mScreenType == ScreenType.Four || mScreenType == ScreenType.One){
                stop(uniqueId, false, false, true);
                notifyScreenBitTimeout(uniqueId);
                notifySplayerTimeout(uniqueId);
            }
        }

        public void handleOnPlaying(UniqueId uniqueId) {
            notifyScreenBitOnPlaying(uniqueId);
            notifySplayerOnPlaying();
        }

        // Audio, capture, talk and recording state changes only go to the log and the app
        // listener; unlike video they are not reported or checked for failure.
        @Override
        public void onAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG,"mediaState: " + mediaState);
            if(mOnMediaStateChangedListener != null){
                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG,"mediaState: " + mediaState);
            if(mOnMediaStateChangedListener != null){
                mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG,"mediaState: " + mediaState);
            if(mOnMediaStateChangedListener != null){
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG,"mediaState: " + mediaState);
            if(mOnMediaStateChangedListener != null){
                mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, mediaState);
            }
        }
    };

    OnFishHandle onFishHandle;

    /**
     * In the Four layout a tap selects that screen and moves the DataSource selection; the divider
     * is shown only while the screens are split. Channel layouts do nothing here. The app listener
     * is called in every layout.
     */
    private OnSingleClickListener mInnerOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if(mScreenType == ScreenType.Four){
                notifySelectedChanged((ScreenBit) v, !isIntegrate());
            }else if(mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel){
            }

            if(mOnSingleClickListener != null){
                mOnSingleClickListener.onSingleClick(v);
            }
        }
    };

    /**
     * Run by the WindowController when switching between one large screen and the split view.
     * Going to one screen plays only the channel chosen on the divider cover; going back replays
     * the channel set held in cachedChannels, for example {1,2,3,4}. For MultiChannel the window's
     * own integrate state decides and the flag is ignored.
     */
    private OnChangeSourceListener mOnChangeSourceListener = new OnChangeSourceListener() {
        @Override
        public void onChange(boolean isIntegrate) {
            if(mScreenType == ScreenType.Channel){
                LogUtil.d("changeChannel","isIntegrate: " + isIntegrate);
                if(isIntegrate){
                    if(mWindowController.getMultiDividerCover()!=null){
                        changeChannel(new UniqueId.ChannelNumber(new int[]{mWindowController.getMultiDividerCover().getSelectedChannel()}));
                    }
                }else{
                    changeChannel(new UniqueId.ChannelNumber((int[])cachedChannels));
                }
            }else if(mScreenType == ScreenType.MultiChannel){
                if(mWindowController.isIntegrate()){
                    if(mWindowController.getMultiDividerCover()!=null){
                        changeChannel(new UniqueId.MultiChannelNumber(new int[][]{{mWindowController.getMultiDividerCover().getSelectedChannel()}}));
                    }
                }else{
                    changeChannel(new UniqueId.MultiChannelNumber((int[][])cachedChannels));
                }
            }

        }
    };

    private OnDoubleClickListener mInnerOnDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {
        }
    };
    /**
     * Default storage type, kept here and passed on to the ContentController by
     * setCloudRecordStorageType.
     */
    private CloudRecordStorageType mCloudRecordStorageType = CloudRecordStorageType.FILE_STORAGE;

    /**
     * Set by bindScreen; PTZ gestures are sent to the device only while this is true.
     */
    private boolean isIpcs=true;

    public SPlayer(Context context) {
        super(context);
    }

    public SPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Used only when bindScreen creates the WindowController; later changes go through
     * setAspectRatio.
     */
    private float mAspectRatio = 1.5F;

    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
    }

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        mOnMediaStateChangedListener = onMediaStateChangedListener;
    }

    public void setOnFishModeChangedListener(OnFishModeChangedListener onFishModeChangedListener) {
        mOnFishModeChangedListener = onFishModeChangedListener;
    }

    public OnConnectListener getOnConnectListener() {
        return mOnConnectListener;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        mOnConnectListener = onConnectListener;
    }

    public OnScreenSelectListener getOnScreenSelectListener() {
        return mOnScreenSelectListener;
    }

    public void setOnScreenSelectListener(OnScreenSelectListener onScreenSelectListener) {
        mOnScreenSelectListener = onScreenSelectListener;
    }

    public OnSingleClickListener getOnSingleClickListener() {
        return mOnSingleClickListener;
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        mOnSingleClickListener = onSingleClickListener;
    }

    public OnDoubleClickListener getOnDoubleClickListener() {
        return mOnDoubleClickListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        mOnDoubleClickListener = onDoubleClickListener;
    }

    /**
     * Requires mContentController, so it only works after setupContentController has run in
     * setSource.
     */
    private void setInnerMediaListener(){
        mContentController.setOnMediaStateChangedListener(mInnerOnMediaStateChangedListener);
    }

    /**
     * Connects every window event to this class's inner listeners; needs mWindowController, so it
     * can only run from bindScreen's player setup or later.
     */
    private void setInnerListeners(){
        mWindowController.setOnScreenTouchListener(mInnerOnScreenTouchListener);
        mWindowController.setOnSingleClickListener(mInnerOnSingleClickListener);
        mWindowController.setOnDoubleClickListener(mInnerOnDoubleClickListener);
        mWindowController.setOnWindowUpdateListener(mInnerOnWindowUpdateListener);
        mWindowController.setOnChangeSourceListener(mOnChangeSourceListener);
        mWindowController.setOnConnectListener(mInnerOnConnectListener);
    }

    /**
     * The app hears the state first; on RUNNING the device is also asked for its flip so later PTZ
     * gestures use the right orientation.
     */
    public void notifyVideoStateChanged(UniqueId uniqueId, MediaState mediaState){
        if(mOnMediaStateChangedListener != null){
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, mediaState);
        }
        if(mediaState == MediaState.RUNNING){
            syncFlips(uniqueId);
        }
    }

    public void notifyScreenBitTimeout(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        mWindowController.onTimeout(index);
    }

    public void notifyScreenBitOnPlaying(UniqueId uniqueId) {
        mWindowController.notifyScreenBitOnPlaying(findIndexById(uniqueId));
    }

    /**
     * Only acts while the Attacher retry button is visible, and passes the inner connect listener
     * so a retry tap goes back through onRetry.
     */
    public void notifySplayerTimeout(UniqueId uniqueId) {
        if(mRetryButton != null && mRetryButton.getVisibility() == View.VISIBLE) {
            onTimeout(findIndexById(uniqueId), mInnerOnConnectListener);
        }
    }

    /**
     * Switches to the playing state only while the Attacher loading view is visible, so repeated
     * playing notices do nothing more.
     */
    public void notifySplayerOnPlaying() {
        LogUtil.d("dwj", "notifySplayerOnPlaying = " + System.currentTimeMillis());
        if(mLoadingView !=null && mLoadingView.getVisibility() == View.VISIBLE){
            onPlaying();
        }
    }

    /**
     * Called by the ContentController, which gets this object through setOnPlayingCallback in
     * setupContentController.
     */
    @Override
    public void onPlayingNotify(UniqueId uniqueId) {
        notifyScreenBitOnPlaying(uniqueId);
        notifySplayerOnPlaying();
    }

    /**
     * Turns a screen position into a data index with getCurrentSelectIndex before the selection is
     * moved, and gives up with false when there is no DataSource. If v is not a ScreenBit, screen
     * 0 is used for the data index.
     */
    private boolean notifySelectedChanged(View v, boolean isShowDivider) {
        int changeIndex ;
        int currentSelectIndex;
        int index = 0;
        if(v instanceof ScreenBit){
            ScreenBit screenBit = (ScreenBit) v;
            currentSelectIndex = getCurrentSelectIndex(screenBit.getScreenBitIndex());
            if (currentSelectIndex == -1) return false;
            LogUtil.e("zzq","currentSelectIndex  :"+currentSelectIndex);
            mWindowController.setScreenSelected(screenBit,isShowDivider);
            index = screenBit.getScreenBitIndex();
        }

        changeIndex = getCurrentSelectIndex(index);
        LogUtil.e("zzq","changeIndex  :"+changeIndex);
        if (changeIndex == -1) return false;
        mDataSource.onIndexChanged(changeIndex);

        return true;
    }

    /**
     * Maps a screen position inside the current group to a data index, using -1 when no source is
     * set. Trace with 4 screens, 6 items and group 1: 8 > 6, and 6 % 4 - 1 = 1, so screen 0 gives
     * 1*4 + 0 = 4 while screen 2 gives (1-1)*4 + 2 = 2. Groups that fit fully just use group*4 +
     * screen.
     */
    public int getCurrentSelectIndex(int index){

        if(mDataSource == null) return -1;

        int groupIndex;
        int totalScreenNum;
        int index_ALL;

        totalScreenNum = mScreenType.getScreenNum();
        groupIndex = mDataSource.getCurrentGroupIndex();
        index_ALL = mDataSource.getCount();

        if((groupIndex + 1)*totalScreenNum > index_ALL){
            if((index_ALL>totalScreenNum)&&(index_ALL % totalScreenNum - 1)<index){
                return (groupIndex - 1)*totalScreenNum + index;
            }
            return groupIndex*totalScreenNum + index;
        }else{
            return groupIndex*totalScreenNum + index;
        }
    }

    /**
     * Moves both the selected index and the group index to where the item sits, so the group
     * follows the selection.
     */
    public void initSelectIndex(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        LogUtil.e("zzq","index : "+index);
        mDataSource.onIndexChanged(index);
        mDataSource.onGroupIndexChanged(calculateGroupIndex(index));
    }


    /**
     * set play device includes port、type and so on
     * @param device
     */
    public void setPlayDevice(Device device){
        // The ContentController always gets the device. For Cloud sources a CloudRecordPlayback is
        // made once and then reused on later calls. mDataSource must already exist, since its
        // content class is checked.
        mContentController.setPlayDevice(device);
        if(Utils.getContentClass(mDataSource.getSource()).isAssignableFrom(CloudRecordPlayInfo.class)){
            if(mCloudPlayer == null){
                mCloudPlayer = new CloudRecordPlayback();
                mContentController.setCloudPlay(mCloudPlayer);
            }
        }
    }

    public void setCloudRecordStorageType(CloudRecordStorageType type){
        mCloudRecordStorageType = type;
        mContentController.setCloudRecordStorageType(type);
    }

    /**
     * start video
     * @param uniqueId like deviceId/channel/cloudId etc.
     */
    public void startVideo(UniqueId uniqueId){
        startVideo(uniqueId, true);
    }

    /**
     * start video
     * @param uniqueId
     * @param loading
     */
    public void startVideo(UniqueId uniqueId, boolean loading){
        // The index is looked up once here and reused for the thumbnail and the start call.
        int index = findIndexById(uniqueId);
        String thumbPath = getThumbPath(index);
        LogUtil.d("thumbPath", thumbPath);
        LogUtil.e("attacher", "startVideo loading index = " + index);
        startVideo(uniqueId, index, thumbPath, loading);
    }

    public String getThumbPath(int index) {
        // Only Device sources give a thumbnail, the first of their thumb URLs; every other data
        // type, or a device without thumbs, gives null.
        String thumbPath = null;
        if(mDataSource.getDataType() == DataType.Device){
            Device loadDevice = (Device)mDataSource.get(index);
            if(loadDevice.getThumbUrls()!=null&&loadDevice.getThumbUrls().size()!=0){
                thumbPath = loadDevice.getThumbUrls().get(0);
            }
        }
        else if(mDataSource.getDataType()==DataType.Channel){

        }
        return thumbPath;
    }

    public void startVideo(UniqueId uniqueId, int index, String thumbPath , boolean loading){
        LogUtil.d(TAG, "startVideo");
        // Order of steps: remember the channel set, prepare the player's show mode, move the group
        // so it holds this index, show loading, choose quality, then start playback through the
        // ContentController.
        cacheIfChannels(uniqueId);
        Object player = fishHack(uniqueId, index, true);
        changeCurrentGroupIndex(calculateGroupIndex(index));
        onStartVideoUI(uniqueId, thumbPath, loading, index, player);

        VideoController.Parameter parameter = new VideoController.Parameter();
        if(uniqueId instanceof UniqueId.DeviceId){
            String deviceId = (String) uniqueId.getUniqueId();
            // Quality is the value stored for this device in the VIDEO_CONFIG preferences under
            // the SHA-256 of its id, or 75 when none is stored; in the split Four layout it is
            // fixed at 5 instead.
            if(!(mScreenType == ScreenType.Four && !isIntegrate())){
                parameter.setQuality(ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).getInt(SHA256Util.getSHA256(deviceId), 75));
            }else{
                parameter.setQuality(5);
            }
            // control quality
            SetVideoRequest request = new SetVideoRequest();
            request.setCh_no(1);
            request.setVideo_quality(parameter.getQuality());

            // The quality command is sent only for devices in DeviceCache; the chosen quality
            // still goes to the ContentController in the parameter either way.
            if(DeviceCache.getInstance().getDevice(deviceId) != null) {
                // Runs on a new thread and does not block startVideo; the response code is only
                // logged and errors are dropped.
                SdkManager.get().command().setVideo(MediaController.setupCmdDeviceInfo(DeviceCache.getInstance().getDevice(deviceId)), request)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new MediaController.DefaultSubscriber<SetVideoResponse>() {
                            @Override
                            public void onNext(SetVideoResponse response) {
                                LogUtil.e("zzq-setVideo_quality", "setVideo_quality code :" + response.code);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        }

        mContentController.startVideo(uniqueId, index, player, parameter);
    }

    /**
     * With start false this only looks up the player. For Device, Cloud and Sd sources getPlayer
     * always returns a VelravikPlayer, so the cast holds. Local sources are left untouched because
     * getPlayer gives the MediaPlayer there.
     */
    public Object fishHack(UniqueId uniqueId, int index, boolean start) {
        Object player = getPlayer(index);
        if(start){
            //设置hack逻辑，隐藏鱼眼镜像模式
            if (mDataSource.getDataType() == DataType.Device) {
                Device devicedata = (Device) mDataSource.get(index);
                handleFishPlayer(uniqueId, index, (VelravikPlayer) player, devicedata);
            } else if (mDataSource.getDataType() == DataType.Cloud || mDataSource.getDataType() == DataType.Sd) {
                Device devicedata = mContentController.getPlayDevice();
                handleFishPlayer(uniqueId, index, (VelravikPlayer) player, devicedata);
            }
        }
        return  player;
    }

    public void setOnFishHandle(OnFishHandle fishHandle){
        this.onFishHandle = fishHandle;
    }

    public void handleFishPlayer(UniqueId uniqueId, int index, VelravikPlayer danaplayer, Device device){
        // Only non-fish devices are forced to ShowMode.NORMAL; fish-eye devices keep whatever mode
        // the player has.
        if (!DeviceHelper.isFishDevice(device)) {
            danaplayer.setShowMode(ShowMode.NORMAL);
        }
    }

    public void cacheIfChannels(UniqueId uniqueId) {
        // Keeps the channel set (int[] or int[][]) so a later switch back from one screen or a
        // window relayout can restore it.
        if(mDataSource.getDataType() == DataType.Channel || mDataSource.getDataType() == DataType.MultiChannel){
            cachedChannels = uniqueId.getUniqueId();
        }
    }

    /**
     * int[] for Channel sources and int[][] for MultiChannel sources, as set by cacheIfChannels or
     * by changeChannel with more than one channel.
     */
    private Object cachedChannels;

    public void onStartVideoUI(UniqueId uniqueId, String thumPath, boolean loading, int index, Object player){
         showLoading(thumPath, loading, index, player);
    }

    //标记需要刷新的UI
    public void onStartVideoUI(UniqueId uniqueId){
        // Rebuilds the thumbnail and player from the id and always shows the loading state.
        int index = findIndexById(uniqueId);
        String thumPath = getThumbPath(index);
        VelravikPlayer player = getDanaPlayer(index);
        showLoading(thumPath, true, index, player);
    }

    public void showLoading(String thumbPath , boolean loading, int index, Object player) {
        // Only VelravikPlayer screens get a loading overlay, so the Local MediaPlayer or a null
        // player leaves the screen untouched, as does loading false.
        if(loading && player instanceof VelravikPlayer){
            mWindowController.setOnLoading(index, thumbPath, true);
        }
    }

    public void showThumb(String thumPath){
            onShowLoadThumb(thumPath);
    }

    public void showLoading(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        VelravikPlayer player = getDanaPlayer(index);
        showLoading(null, true, index, player);
    }

    public void hideLoading(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        VelravikPlayer player = getDanaPlayer(index);
        // The playing state is set only when a player is found for the index.
        if(player != null){
            mWindowController.notifyScreenBitOnPlaying(index);
        }
    }

    public void showLoading(String thumPath, UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        VelravikPlayer player = getDanaPlayer(index);
        showLoading(thumPath, true, index, player);
    }

    public void setThumbBitmap(Bitmap bitmap, boolean isUpdate){
        loadThumbBitmap(bitmap, isUpdate);
    }

    public void setThumbDrawable(Drawable drawable, boolean isUpdate){
        loadThumbDrawable(drawable, isUpdate);
    }

    public Object getPlayer(int index) {
        // Local data plays through the single MediaPlayer; every other type uses the per-surface
        // VelravikPlayer.
        Object player;
        if(mDataSource.getDataType() == DataType.Local){
            player = mMediaPlayer;
        }else{
            player = getDanaPlayer(index);
        }
        return player;
    }

    public void startAudio(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        mContentController.startAudio(uniqueId, index, getPlayer(index));
    }

    public void startGroup(int groupIndex){
        // Restarts every item of a group in the Four or One layout. With 4 screens, 6 items and
        // group 1: empty = 4 - 6 % 4 = 2, start = 4 - 2 = 2 and end = 6, so the last page shows
        // items 2 to 5 and stays full. A start that would drop to zero or below becomes 0.
        if(mScreenType==ScreenType.Four || mScreenType == ScreenType.One){
            changeCurrentGroupIndex(groupIndex);

            int size = mDataSource.getCount();
            int num = mScreenType.getScreenNum();
            int startIndex = mDataSource.getCurrentGroupIndex() * num;
            int endIndex;
            if((mDataSource.getCurrentGroupIndex()+1)*num > size){
                int empty = num - size%num;
                startIndex = startIndex - empty > 0 ? startIndex - empty : 0;
                endIndex = size;
            }else{
                endIndex = (mDataSource.getCurrentGroupIndex() + 1) * num;
            }

            if(mDataSource.getDataType() == DataType.Device){

                int selected = getCurrentSelectedIndex();

                for(int i=startIndex;i<endIndex;i++) {
                    // The item already selected is started without the loading overlay, every
                    // other item with it. Only Device sources are started here.
                    if (i == selected) {
                        startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(i)).getDeviceId()), false);
                    } else {
                        startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(i)).getDeviceId()));
                    }
                }
            }else if(mDataSource.getDataType() == DataType.Channel){
                //do nothing
            }else if(mDataSource.getDataType() == DataType.MultiChannel){
                //do nothing
            }
        }
    }

    public void startFourGroup(List<Device> device){
        // Fills the Four layout in order: entry i of the DataSource is replaced by device i, so
        // the source must already hold at least as many entries as the list. Online devices start
        // playing, offline ones show the offline marker with their alias, and screens past the
        // list show no data.
        if(mScreenType==ScreenType.Four && mDataSource.getDataType() == DataType.Device ){
            int size = device.size();
            for(int i=0; i < size;i++) {
                mDataSource.replace((Device)mDataSource.get(i),device.get(i));
                if(device.get(i).getOnlineType() == OnlineType.ONLINE){
                    startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(i)).getDeviceId()), true);
                }else{
                    notifyScreenDeviceOffine(i, ((Device) mDataSource.get(i)).getAlias());
                }
            }
            if(size < ScreenType.Four.getScreenNum()){
                for(int i=size;i<mScreenType.getScreenNum();i++){
                    notifyScreenNoData(i);
                }
            }
        }
    }

    public void replaceVideo(Device device,int index){
        // The old device at the index is fully released (audio, talk, recording, video and both
        // controllers) before the new one replaces it, then it is started or marked offline.
        if(mScreenType==ScreenType.Four && mDataSource.getDataType() == DataType.Device ){
            showLoading("",true,index,getPlayer(index));
            release(new UniqueId.DeviceId(((Device) mDataSource.get(index)).getDeviceId()),false);
            mDataSource.replace((Device)mDataSource.get(index),device);
            if(device.getOnlineType() == OnlineType.ONLINE){
                  startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(index)).getDeviceId()), true);
            }else{
                   notifyScreenDeviceOffine(index, ((Device) mDataSource.get(index)).getAlias());
            }
        }
    }

    public void stopGroup(boolean closeConn){
        // Uses the same group range arithmetic as startGroup, so exactly the items startGroup
        // started are stopped; only Device sources are stopped.
        if(mScreenType==ScreenType.Four || mScreenType == ScreenType.One){
            int size = mDataSource.getCount();
            int num = mScreenType.getScreenNum();
            int startIndex = mDataSource.getCurrentGroupIndex() * num;
            int lastIndex;
            if((mDataSource.getCurrentGroupIndex()+1)*num > size){
                int empty = num - size%num;
                startIndex = startIndex - empty > 0 ? startIndex - empty : 0;
                lastIndex = size;
            }else{
                lastIndex = (mDataSource.getCurrentGroupIndex() + 1) * num;
            }

            if(mDataSource.getDataType() == DataType.Device){
                for(int i=startIndex;i<lastIndex;i++){
                    stopVideo(new UniqueId.DeviceId(((Device)mDataSource.get(i)).getDeviceId()), closeConn);
                }
            }else if(mDataSource.getDataType() == DataType.Channel){
                //do nothing
            }else if(mDataSource.getDataType() == DataType.MultiChannel){
                //do nothing
            }
        }
    }

    public void changeCurrentGroupIndex(int currentGroupIndex){
        mDataSource.onGroupIndexChanged(currentGroupIndex);
    }

    public int getCurrentGroupIndex(){
        return mDataSource.getCurrentGroupIndex();
    }

    public int calculateGroupIndex(UniqueId id) {
        return calculateGroupIndex(findIndexById(id));
    }

    public int calculateGroupIndex(int index) {
        // Only the Four and One layouts page through groups: index 5 with 4 screens is group 1.
        // Other layouts always use group 0.
        if(mScreenType==ScreenType.Four || mScreenType == ScreenType.One){
            return index/mScreenType.getScreenNum();
        }else{
            return 0;
        }
    }

    public void start(UniqueId uniqueId){
        startVideo(uniqueId);
        startAudio(uniqueId);
    }

    /**
     * Video stops first, then audio with the same stream-only flag.
     */
    public void stop(UniqueId uniqueId, boolean closeConn, boolean closeStreamOnly, boolean needDrawBlack){
        stopVideo(uniqueId, closeConn, closeStreamOnly);
        stopAudio(uniqueId, closeStreamOnly, needDrawBlack);
    }

    public void stop(UniqueId uniqueId, boolean closeConn){
        stopVideo(uniqueId, closeConn);
        stopAudio(uniqueId, false, false);
    }

    /**
     * Each id has its audio, talk, recording and video stopped in that order; the window and
     * content controllers are released once after the loop.
     */
    public void release(List<UniqueId> ids){
        for(UniqueId id : ids){
            stopAudio(id, false, true);
            stopTalk(id, false, true);
            stopVideoRecord(id);
            stopVideo(id, false);
        }
        mWindowController.release();
        mContentController.release();
    }

    public void release(UniqueId uniqueId, boolean closeConn){
        stopAudio(uniqueId, false, true);
        stopTalk(uniqueId, false, true);
        stopVideoRecord(uniqueId);
        stopVideo(uniqueId,closeConn);
        mWindowController.release();
        mContentController.release();
    }

    public void pause(UniqueId uniqueId){
        // An unknown id (index -1) is ignored, as is a call before setSource.
        int index = findIndexById(uniqueId);
        if(index == -1){
            return;
        }
        if(mContentController != null){
            mContentController.pause(uniqueId, getPlayer(index));
        }
    }

    public void resume(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        if(index == -1){
            return;
        }
        if(mContentController != null){
            mContentController.resume(uniqueId, getPlayer(index));
        }
    }

    /**
     * No index check here, unlike pause and resume.
     */
    public void seekTo(UniqueId uniqueId , int msec) {
        int index = findIndexById(uniqueId);
        mContentController.seekTo(uniqueId, msec, getPlayer(index) );
    }

    public int getDuration(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        return mContentController.getDuration(uniqueId, getPlayer(index));
    }

    public int getCurrentPosition(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        return mContentController.getCurrentPosition(uniqueId, getPlayer(index));
    }

    public void stopVideo(UniqueId uniqueId, boolean closeConn){
        stopVideo(uniqueId, closeConn, false);
    }

    public void stopVideo(UniqueId uniqueId, boolean closeConn, boolean closeStreamOnly){
        stopVideo(uniqueId, closeConn, closeStreamOnly, true);
    }

    public void stopVideo(UniqueId uniqueId, boolean closeConn, boolean closeStreamOnly, boolean needDrawBlack){
        // The screen is reset only when a ContentController exists, so before setSource this does
        // nothing.
        int index = findIndexById(uniqueId);
        if(mContentController != null){
            mContentController.stopVideo(uniqueId, index, getPlayer(index), closeConn, closeStreamOnly, needDrawBlack);
            mWindowController.onStop(index);
        }
    }

    public void stopVideoPlaying(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        if(mContentController != null){
            mContentController.stopPlaying(uniqueId, index, getPlayer(index), false, false);
        }
    }

    public void stopAudio(UniqueId uniqueId, boolean closeStreamOnly, boolean needDrawBlack){
        // A negative index means the id is not in the source; the app is told STOP_FAIL and the
        // controller is not called.
        int index = findIndexById(uniqueId);
        if(index < 0){
            if(mOnMediaStateChangedListener!=null){
                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOP_FAIL);
            }
            return;
        }
        if(mContentController != null){
            mContentController.stopAudio(uniqueId, index, getPlayer(index), closeStreamOnly, needDrawBlack);
        }
    }

    public void talk(UniqueId uniqueId){
        LogUtil.s("clickTalk", "isTalking   clickTalk STOP_FAIL  talk");
        int index = findIndexById(uniqueId);
        // An id not in the source is reported to the app as a START_FAIL talk state.
        if(index < 0){
            if(mOnMediaStateChangedListener!=null){
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.START_FAIL);
            }
            return;
        }
        mContentController.talk(uniqueId, index, getPlayer(index));
    }

    public void stopTalk(UniqueId uniqueId, boolean closeStreamOnly, boolean needBlack){
        LogUtil.s("clickTalk", "isTalking   clickTalk STOP_FAIL  stopTalk");
        int index = findIndexById(uniqueId);
        if(index < 0){
            if(mOnMediaStateChangedListener!=null){
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOP_FAIL);
            }
            return;
        }
        if(mContentController != null) {
            mContentController.stopTalk(uniqueId, index, closeStreamOnly, needBlack);
        }
    }

    /**
     * The player is found from the id by the same modulo mapping used everywhere else.
     */
    public void capture(UniqueId uniqueId, String path, boolean needReport, boolean renderCapture){
        mContentController.capture(uniqueId, needReport, renderCapture, path, findDanaPlayerById(uniqueId));
    }

    public void videoRecord(UniqueId uniqueId, String path){
        mContentController.videoRecord(uniqueId, path, findDanaPlayerById(uniqueId));
    }

    public void stopVideoRecord(UniqueId uniqueId){
        if(mContentController != null){
            mContentController.stopVideoRecord(uniqueId, findDanaPlayerById(uniqueId));
        }
    }

    public Bitmap getScreenShotBitmap(UniqueId uniqueId){
       return mContentController.getScreenShotBitmap(findDanaPlayerById(uniqueId));
    }

    /**
     * Order matters here. The window controller takes the current aspect ratio and proportions at
     * construction, and the screen type must be bound before players are created, because
     * setupDanaPlayer sizes itself from the screens that binding creates. LocalRecord uses one
     * MediaPlayer instead of VelravikPlayers.
     */
    public void bindScreen(ScreenType screenType, boolean isIpc){
        isIpcs = isIpc;
        // A new WindowController is made on each call with the aspect ratio and proportions stored
        // so far, then added as a child of this view.
        mWindowController = new WindowController(getContext(), mAspectRatio, mWidthProportion, mHeightProportion);
        initWindow();
        this.addView(mWindowController);
        this.mScreenType = screenType;
        mWindowController.bindScreenType(mScreenType);
        if(mScreenType == ScreenType.LocalRecord){
            setupMediaPlayer();
        }else{
            setupDanaPlayer();
        }
    }

    /**
     * bind data to player
     * @param uniqueId just select a window for view and listener init
     */
    public void bindData(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        // start true applies the show-mode setup; only VelravikPlayer screens are bound, so Local
        // data is skipped.
        Object player = fishHack(uniqueId, index, true);
        if(player instanceof VelravikPlayer){
            mContentController.startIPCVideoNoCmd(uniqueId, index, (VelravikPlayer) player);
        }
    }

    /**
     * just unbind data from player, no other cmd commands
     * @param uniqueId just select a window for view and listener init
     */
    public void unbindData(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        // start false only looks up the player, without changing its show mode.
        Object player = fishHack(uniqueId, index, false);
        if(player instanceof VelravikPlayer){
            if(mContentController!=null){
                mContentController.stopIPCPlaying(uniqueId, index, (VelravikPlayer) player);
            }
        }
    }

    public ScreenType getScreenType() {
        return mScreenType;
    }

    private void initWindow() {
        // The window fills this view and is centred; the stored proportions are applied straight
        // away.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mWindowController.setLayoutParams(lp);
        mWindowController.setProportion(mWidthProportion,mHeightProportion);
    }

    /**
     * After the window reports an update the channel grid is redrawn without a loading state:
     * Channel sources from the current list, MultiChannel sources from cachedChannels.
     */
    private WindowController.OnWindowUpdateListener mInnerOnWindowUpdateListener = new WindowController.OnWindowUpdateListener() {
        @Override
        public void onWindowUpdate() {
            if(mDataSource.getDataType() == DataType.Channel){
                layoutChannel((List<Channel>)mDataSource.getSource(), false);
            }else if(mDataSource.getDataType() == DataType.MultiChannel){
                notifyMultiLayout((int[][]) cachedChannels, false);
            }
        }
    };

    public void updateWindow() {
        mWindowController.update();
    }

    /**
     * One VelravikPlayer is created per TextureView, in order, so player i always draws on surface
     * i.
     */
    private void setupDanaPlayer() {
        // The count comes from the screens list but players are built from the surface list, so
        // both lists must be the same length.
        int size = mWindowController.getScreensContainer().size();
        mVelravikPlayersContainer = new ArrayList(size);
        for(int i = 0;i<size;i++){
            VelravikPlayer player = new VelravikPlayer(getContext(), mWindowController.getSurfaceViewContainer().get(i), null);
            mVelravikPlayersContainer.add(player);
            setInnerListeners();
        }
    }

    /**
     * Must be called before bindScreen with LocalRecord, since setupMediaPlayer checks it only
     * once at that point.
     */
    public void setFishView(VelravikGlSurfaceView fGlSurfaceView) {
        mFGlSurfaceView = fGlSurfaceView;
    }

    private void setupMediaPlayer() {
        // Without a GL view the MediaPlayer draws on the first TextureView once its surface
        // exists; with one it draws on the GL view's holder when that surface is created.
        mMediaPlayer = new MediaPlayer();

        if(mFGlSurfaceView==null){
            TextureView textureView = mWindowController.getSurfaceViewContainer().get(0);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface mSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The Surface is kept in the listener so it can be released when the texture
                    // is destroyed.
                    mSurface = new Surface(surface);
                    mMediaPlayer.setSurface(mSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // The Surface is released here, and returning true lets the TextureView
                    // release the SurfaceTexture.
                    if(mSurface != null){
                        mSurface.release();
                        mSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }else{
            mFGlSurfaceView.setSurfaceCallBack(new GlSurfaceCallback() {
                @Override
                public void surfaceCreated() {
                    mMediaPlayer.setDisplay(mFGlSurfaceView.getHolder());
                }

                @Override
                public void surfaceChanged(int width, int height) {

                }

                @Override
                public void surfaceDestroyed() {

                }
            });
        }

    }

    public float getWindowWidth(){
        return mWindowController.getWindowWidth();
    }

    public float getWindowHeight(){
        return mWindowController.getWindowHeight();
    }

    public void split() {
        LogUtil.e("ZZQ"," split() :"+1);
        // After splitting the Four layout, screens beyond the item count are marked as empty: with
        // 2 items, screens 2 and 3.
        mWindowController.split();

        if(mScreenType == ScreenType.Four){
            LogUtil.e("ZZQ","this.mScreenType == ScreenType.Four :"+1);
            int count = mDataSource.getCount();
            if(count<this.mScreenType.getScreenNum()){
                LogUtil.e("ZZQ","count < this.mScreenType.getScreenNum() :"+1);
                for(int i=count;i<mScreenType.getScreenNum();i++) {
                    notifyScreenNoData(i);
                }
            }
        }
    }

    public FishMode getFishMode(){
        // Reads the mode from the player of the selected data index.
        VelravikPlayer player = getDanaPlayer(getCurrentSelectedIndex());
        return player.getFishMode();
    }

    public void notifyScreenNoData(int index){
        mWindowController.notifyScreenNoData(index);
    }


    public void notifyScreenDeviceOffine(int index ,String alias){
        mWindowController.notifyScreenDeviceOffine(index,alias);
    }



    public void integrate(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        // Only an index below the item count can be enlarged; it is first turned into a screen
        // index by the WindowController.
        if(mDataSource.getCount() > index){
            int integrateIndex = mWindowController.getScreenIndex(index);
            for(int i = 0,size = mVelravikPlayersContainer.size();i<size;i++){
            }
            mWindowController.integrate(integrateIndex);
        }
    }

    public void integrate(){
        // Same as integrate(UniqueId) but uses the DataSource's selected index.
        if(mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()){
            int integrateIndex = mWindowController.getScreenIndex(mDataSource.getCurrentSelectedIndex());
            for(int i = 0,size = mVelravikPlayersContainer.size();i<size;i++){
            }
            mWindowController.integrate(integrateIndex);
        }
    }

    public void setCardPlay(UniqueId uniqueId, boolean isCard) {
    }

    public void setCardPlay( boolean isCard) {
    }

    public void setSource(Object data){
        LogUtil.d(TAG, "setSource");
        // Order matters: the ContentController must exist before buildDataSource hands it the
        // source, the type is found next, and the media listener is installed last. The controller
        // is created only once and reused on later calls.
        setupContentController();

        if(data instanceof List){
            LogUtil.e("zzq","setSource  data"+((List) data).get(0));
            LogUtil.e("zzq","setSource  data .size"+((List) data).size());
        }
        buildDataSource(data);
        LogUtil.d(TAG, "discDataType");
        discDataType();
        LogUtil.d(TAG, "setInnerMediaListener");
        setInnerMediaListener();
    }

    private void buildDataSource(Object data) {
        // Wrapper types carry the list and the device: their list becomes the source, the device
        // becomes the play device, and channel types also trigger a grid layout. A Device that is
        // neither IPC nor fish-eye IPC leaves mDataSource as it was.
        if(data instanceof List){
            setupListSource((List)data);
        }else if(data instanceof Device){
            setupDeviceSource(data);
        }else if(data instanceof CloudRecordDevice){
            setupListSource(((CloudRecordDevice) data).getCloudRecordPlayInfos());
            setPlayDevice(((CloudRecordDevice) data).getDevice());
        }else if(data instanceof SdRecordDevice){
            setupListSource(((SdRecordDevice) data).getSdRecords());
            setPlayDevice(((SdRecordDevice) data).getDevice());
        }else if(data instanceof MultiChannelDevice){
            // Sizes 0 and 0 are used here; notifyMultiLayout rebuilds the groups with the real
            // window size once layout has run.
            List<MultiChannel> list = Utils.multiGroup(((MultiChannelDevice) data).getMatrix(), 0, 0);
            setupListSource(list);
            setPlayDevice(((MultiChannelDevice) data).getDevice());
            notifyMultiLayout(((MultiChannelDevice) data).getMatrix(), true);
        }else if(data instanceof ChannelDevice){
            List<Channel> channels = ((ChannelDevice) data).getChannels();
            setupListSource(channels);
            setPlayDevice(((ChannelDevice) data).getDevice());
            layoutChannel(channels, true);
        }else if(data instanceof LocalRecord){
            setupListSource(Arrays.asList(data));
        }
        mContentController.setSource(mDataSource, getContext().getApplicationContext());

    }

    private void layoutChannel(List<Channel> channels, boolean needDraw) {
        // Lays out to four channels in a 2x2 grid, row by row. With channels 1, 2, 3 the grid is
        // {{1,2},{3,103}}: each missing slot gets 100 plus its slot number. A single channel gets
        // no grid.
        int size = channels.size();
        if(size>1){
            final int[][] origin = new int[2][2];
            int alternativeChannel;                  //collect and replace less than 4 channels
            for(int i=0;i<2*2;i++){
                if(i >= size){
                    alternativeChannel = 100 + i;
                    origin[i/2][i%2] = alternativeChannel;
                }else{
                    origin[i/2][i%2] = channels.get(i).getChannel();
                }
            }
            notifyMultiLayout(origin, needDraw);
        }
    }

    private void notifyMultiLayout(final int[][] origin, final boolean needDraw) {
        //relayout
        mWindowController.addOnWindowLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWindowController.getWindow_2().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                notifyMultiChannelChanged(origin, needDraw);
            }
        });

        mWindowController.requestLayout();
    }

    private void notifyMultiChannelChanged(int[][] origin, boolean needDraw) {
        // Groups are built from the measured size of window 2. Only MultiChannel sources take them
        // as their new source; the drawing happens for both channel types.
        List<MultiChannel> channels = Utils.multiGroup(origin,
                mWindowController.getWindow_2().getWidth(),
                mWindowController.getWindow_2().getHeight());

        if(mDataSource.getDataType() == DataType.MultiChannel){
            mDataSource.updateSource(channels);
        }

        mWindowController.multiDraw(channels);
        mWindowController.setOnLoading(0, null , needDraw);
    }

    private void setupListSource(List data) {
        mDataSource = new DataSource<>(data);
    }

    private void setupDeviceSource(Object data){
        Device device = (Device) data;
        // Only IPC and fish-eye IPC devices become a one-item source.
        if(device.getDeviceType() == DeviceType.IPC || device.getDeviceType() == DeviceType.FISH_EYE_IPC){
            setupAsListSource(data);
        }
    }

    private void setupAsListSource(Object data) {
        mDataSource = new DataSource<>(Arrays.asList(data));
    }

    private void discDataType(){
        // Checks in a fixed order and the first class that matches wins; if none match, the data
        // type is not set.
        Class clazz = Utils.getContentClass( mDataSource.getSource());
        LogUtil.e(TAG, "discDataType : " + clazz.getSimpleName());
        if(Device.class.isAssignableFrom(clazz)){
            mDataSource.setDataType(DataType.Device);
        }else if(Channel.class.isAssignableFrom(clazz)){
            mDataSource.setDataType(DataType.Channel);
        }else if(CloudRecordPlayInfo.class.isAssignableFrom(clazz)){
            mDataSource.setDataType(DataType.Cloud);
        }else if(SdRecord.class.isAssignableFrom(clazz)){
            mDataSource.setDataType(DataType.Sd);
        }else if(MultiChannel.class.isAssignableFrom(clazz)){
            mDataSource.setDataType(DataType.MultiChannel);
        }else if(LocalRecord.class.isAssignableFrom(clazz)){
            mDataSource.setDataType(DataType.Local);
        }
        LogUtil.e(TAG, mDataSource.getDataType());
    }

    private void setupContentController() {
        // Created once; later setSource calls reuse it together with its callback.
        if(mContentController==null){
            mContentController = new ContentController();
            mContentController.setOnPlayingCallback(this);
        }
    }

    public List<?> getSource(){
        if(mDataSource == null){
            return null;
        }
        return mDataSource.getSource();
    }

    public int findIndexById(UniqueId uniqueId){
        // Returns -1 before setSource, which the guarded callers treat as an unknown id.
        if(mContentController == null){
            return -1;
        }
        return mContentController.findIndexById(uniqueId);
    }

    public Object get(int index){
        return mDataSource.get(index);
    }

    private VelravikPlayer findDanaPlayerById(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        return getDanaPlayer(index);
    }

    private VelravikPlayer getDanaPlayer(int index) {
        int realIndex;
        // One, Channel and MultiChannel layouts always use player 0; others use index modulo
        // screen count, so index 6 with 4 screens uses player 2.
        if(mScreenType == ScreenType.One || mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel){
            realIndex = 0;
        }else{
            realIndex = index%mScreenType.getScreenNum();
        }
        return mVelravikPlayersContainer.get(realIndex);
    }

    public boolean isIntegrate(){
        return mWindowController.isIntegrate();
    }

    public int getCurrentSelectedIndex(){
        return mDataSource.getCurrentSelectedIndex();
    }

    public int getSelectedScreenChannel(){
        // Returns 0 when the window has no divider cover.
        if(mWindowController.getMultiDividerCover() == null){
            return 0;
        }
        return mWindowController.getMultiDividerCover().getSelectedChannel();
    }

    public Object getCachedChannels() {
        return cachedChannels;
    }

    public void changeChannel(UniqueId uniqueId) {
        LogUtil.d("changeChannel", uniqueId.getUniqueId());
        // Order: switch the device's stream, remember the channel set only when it has more than
        // one channel so a single enlarged channel does not replace the grid set, then redraw.
        if(needUpdateDeviceChannel){
            mContentController.changeChannel(uniqueId, getDanaPlayer(findIndexById(uniqueId)));
        }
        if(mDataSource.getDataType() == DataType.MultiChannel){
            if(((int[][])uniqueId.getUniqueId()).length > 1){
                cachedChannels = uniqueId.getUniqueId();
            }
            notifyMultiChannelChanged((int[][])uniqueId.getUniqueId(), needUpdateDeviceChannel);
        }else if(mDataSource.getDataType() == DataType.Channel){
            if(((int[])uniqueId.getUniqueId()).length > 1){
                cachedChannels = uniqueId.getUniqueId();
            }
            // The current list is emptied and handed to makeChannelList with the new ids, and the
            // resulting list is laid out.
            mDataSource.getSource().clear();
            List<Channel> clctList = ChannelDevice.makeChannelList(mDataSource.getSource(), (int[])uniqueId.getUniqueId());
            layoutChannel(clctList , needUpdateDeviceChannel);
        }
    }

    public List<Object> nextGroup(){
        return nextGroup(mDataSource.getCurrentGroupIndex());
    }

    public List<Object> nextGroup(int cur){
        // Group size is the number of surfaces, so groups follow the screens built by bindScreen.
        return mDataSource.nextGroup(cur, mWindowController.getSurfaceViewContainer().size());
    }

    /**
     * need match provided size
     * @param index
     * @return
     */
    public List<Object> getGroup(int index){
        return mDataSource.getGroupByIndex(index, mWindowController.getSurfaceViewContainer().size());
    }

    public Object next(){
        return next(mDataSource.getCurrentSelectedIndex());
    }

    /**
     * Delegates to the DataSource with the given index.
     */
    public Object next(int cur){
        return  mDataSource.next(cur);
    }

    public void exchange(UniqueId left, UniqueId right) {
        mExchangeLeft = left;
        mExchangeRight = right;
        int rightIndex = findIndexById(mExchangeRight);
        int leftIndex;
        // With no left id the selected item is swapped with the right one without stopping
        // anything; otherwise the left item is shown as loading and fully released first. Either
        // way the right item is started afterwards.
        if(left == null){
            leftIndex = getCurrentSelectedIndex();
            mDataSource.exchange(leftIndex, rightIndex);
            exchange();
        }else{
            leftIndex = findIndexById(mExchangeLeft);
            showLoading("",true,leftIndex,getPlayer(leftIndex));
            release(left, false);//stop left
            mDataSource.exchange(leftIndex,rightIndex);
            exchange();
        }
    }

    /**
     * exchange and start new ,stop is required early
     */
    private void exchange() {
        startVideo(mExchangeRight);
        mExchangeLeft = null;
        mExchangeRight = null;
    }

    public boolean isInScreen(int index, boolean isInGroup){
        int total = mWindowController.getSurfaceViewContainer().size();

        // In one-screen view, unless the group is asked for, only the selected index counts as on
        // screen.
        if(mWindowController.isIntegrate() && !isInGroup){
            return mDataSource.getCurrentSelectedIndex() == index;
        }

        int size = mDataSource.getCount();
        int num = mScreenType.getScreenNum(); //4
        int startIndex = mDataSource.getCurrentGroupIndex() * num; //1 * 4
        int lastIndex;
        // With 8 items, 4 screens and group 1: 8 > 8 is false, so the range is 4 to 7.
        if((mDataSource.getCurrentGroupIndex()+1)*num > size){
            int empty = num - size%num; //4 - 5%4 = 3 , empty means invalid screen
            startIndex = startIndex - empty > 0 ? startIndex - empty : 0; // 4 - 3 = 1
            lastIndex = size; // 5
        }else{
            lastIndex = (mDataSource.getCurrentGroupIndex() + 1) * num;
        }
        return index >= startIndex && index < lastIndex;
    }

    public boolean isInScreen(UniqueId uniqueId){
        return isInScreen(findIndexById(uniqueId), false);
    }

    public boolean isInScreen(UniqueId id, boolean isInGroup){
        return isInScreen(findIndexById(id), isInGroup);
    }


    public void setAspectRatio(float ratio){
        // Kept for a later bindScreen and applied at once if the window already exists.
        mAspectRatio = ratio;
        LogUtil.s("Mobile_play"," setAspectRatio : "+ratio);
        if(mWindowController!=null){
            mWindowController.setAspectRatio(mAspectRatio);
        }
    }

    public void setSelectedBorderWidth(int borderWidth){
        if(mWindowController!=null){
            mWindowController.setSelectedBorderWidth(borderWidth);
        }
    }

    public void setSelectedBorderColor(int res){
        if(mWindowController!=null){
            mWindowController.setSelectedBorderColor(res);
        }
    }

    //start for ptz and drag_and_scale operation
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected Command getCommand() {
        return SdkManager.get().command();
    }

    @NonNull
    protected CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        // Only the id comes from the device; device type and live type are fixed and name and
        // password are set to empty strings.
        CmdDeviceInfo cmdDeviceInfo =  new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("");
        cmdDeviceInfo.setDevice_pass("");
        return cmdDeviceInfo;
    }

    protected PtzCtrlRequest setupPTZCtrlRequest(int channel, PTZ code) {
        PtzCtrlRequest ptzCtrlRequest = new PtzCtrlRequest();
        ptzCtrlRequest.setCh_no(channel);
        ptzCtrlRequest.setCode(code);
        return ptzCtrlRequest;
    }

    public void ptzCtrl(PTZ code){
        // Chooses the target per data type: a Device source sends channel 1 to the selected
        // device, Channel and MultiChannel sources send the selected entry's channel to the play
        // device. A selection past the end, or any other type, sends nothing, and no command is
        // sent while DeviceHelper.isCalibrating() is true.
        if(mDataSource == null){
            return;
        }

        Device device;
        PtzCtrlRequest request = null;
        if(mDataSource.getDataType() == DataType.Device){
            if(mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()){
                return;
            }
            device = (Device)mDataSource.get(mDataSource.getCurrentSelectedIndex());
            request = setupPTZCtrlRequest(1,code);
        }else if(mDataSource.getDataType() == DataType.Channel){
            if(mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()){
                return;
            }
            device = mContentController.getPlayDevice();
            Channel channel = (Channel) mDataSource.get(mDataSource.getCurrentSelectedIndex());
            request = setupPTZCtrlRequest(channel.getChannel(),code);
        }else if(mDataSource.getDataType() == DataType.MultiChannel){
            if(mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()){
                return;
            }
            device = mContentController.getPlayDevice();
            MultiChannel channel =  (MultiChannel) mDataSource.get(mDataSource.getCurrentSelectedIndex());
            request = setupPTZCtrlRequest(channel.getChannel(),code);
        }else{
            return;
        }
        if(!DeviceHelper.isCalibrating()){
            // Runs on a new thread; the outcome is recorded only in ErrorCode.
            getCommand().ptzCtrl(setupCmdDeviceInfo(device), request).subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {
                            ErrorCode = 0;
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e("OnTouch", e);
                            // Only errors that are BaseCmdResponse carry a code; other errors
                            // leave ErrorCode unchanged.
                            if (e instanceof BaseCmdResponse) {
                                ErrorCode = ((BaseCmdResponse) e).getCode();
                            }
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseGetIpcResponse) {
                            ErrorCode = 0;
                            LogUtil.e("OnTouch", "ptzCtrl onSuccess");
                        }
                    });
        }

    }

    /**
     * Written by the PTZ subscriber on its own thread and read in onPTZCtrl right after the
     * command is issued, so it holds the value left by whichever command last finished.
     */
    int ErrorCode =0;


    public void dragAndScale(boolean canDrag, PointF drag, PointF reference, float scale){
        // Uses the player of the enlarged screen.
        VelravikPlayer player = getDanaPlayer(mWindowController.getIntegrateIndex());
        player.setDragAndScaleBound(canDrag, drag, reference, scale);
    }

    public void syncFlips(UniqueId uniqueId){
        // Device sources use channel 1. Channel sources sync only when the id holds exactly one
        // channel, and MultiChannel only for a 1x1 grid, both on the play device.
        if(mDataSource.getDataType() == DataType.Device){
            Device device = (Device)mDataSource.get(findIndexById(uniqueId));
            syncFlips(device, 1);
        }else if(mDataSource.getDataType() == DataType.Channel){
            int[] channels = (int[]) uniqueId.getUniqueId();
            if(channels.length == 1){
                Device device = mContentController.getPlayDevice();
                syncFlips(device, channels[0]);
            }
        }else if(mDataSource.getDataType() == DataType.MultiChannel){
            int[][] channels = (int[][]) uniqueId.getUniqueId();
            int row = channels.length;
            int col = channels[0].length;
            if(row == 1 && col == 1){
                Device device = mContentController.getPlayDevice();
                syncFlips(device, channels[0][0]);
            }
        }
    }

    public void syncFlips(Device device, int channel){
        // Sent on a new thread; the result is applied on the main thread, where it replaces
        // mCameraOrientation.
        SdkManager.get().command().getFlip(
                MediaController.setupCmdDeviceInfo(device, ConnectWay.CMD),
                setupGetFlipRequest(device, channel)
        ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<GetFlipResponse>() {
                    @Override
                    public void onNext(GetFlipResponse getFlipResponse) {
                        FlipType type = getFlipResponse.getFlip_type();
                        SPlayer.this.setCameraOrientation(type);
                    }
                });
    }

    private GetFlipRequest setupGetFlipRequest(Device device, int channel) {
        GetFlipRequest req = new GetFlipRequest();
        req.setCh_no(channel);
        return req;
    }

    public void setCanScale(boolean canScale){
        isCanScale = canScale;
    }

    public void setOnLoading(UniqueId uniqueId, String thumbPath, boolean needDraw){
        int index = findIndexById(uniqueId);
        mWindowController.setOnLoading(index, thumbPath, needDraw);
    }

    public void setProportion(float widthProportion, float heightProportion) {
        // Stored for bindScreen and applied at once if the window exists.
        mWidthProportion = widthProportion;
        mHeightProportion = heightProportion;
        LogUtil.e("Mobile_play"," setProportion  width: "+ widthProportion + "height: "+ heightProportion);
        if(mWindowController!=null){
            mWindowController.setProportion(widthProportion,heightProportion);
        }
    }

    private float mWidthProportion = 1;
    private float mHeightProportion = 1;
    private boolean isCanScale = true;

    public void setSilence(boolean isSilence){
        mContentController.setSilence(isSilence);
    }

    public void setSilence(UniqueId uniqueId,boolean isSilence){
        // Only Local data is affected: volume 0 on both sides to mute, 0.5 otherwise. Other types
        // and a null id do nothing.
        if(uniqueId!=null){
            if(mDataSource.getDataType() == DataType.Local){
                if(mMediaPlayer!=null){
                    if(isSilence){
                        mMediaPlayer.setVolume(0,0);
                    }else{
                        mMediaPlayer.setVolume(0.5f,0.5f);
                    }
                }
            }
        }
    }

    public void setAudioDataCallback(RecordCallback callback) {
        mContentController.setRecordCallback(callback);
    }

    OnScreenTouchListener onScreenTouchListener;

    /**
     * Given to the WindowController, it turns gestures into device and player actions before
     * passing them on to the app's listener.
     */
    private OnScreenTouchListener mInnerOnScreenTouchListener = new OnScreenTouchListener() {
        @Override
        public void onPTZCtrl(PTZ code) {
            LogUtil.e("OnTouch", "onPTZCtrl");
            // PTZ works only in one-screen view on an IPC. The device gets the direction corrected
            // by mCameraOrientation, while the app listener gets the original code, then
            // onPTZCtrlError when ErrorCode equals 20182.
            if (mWindowController.isIntegrate()&& isIpcs) {
                ptzCtrl(TouchEventHandler.transformPTZ_AB(code,mCameraOrientation));
                if(onScreenTouchListener!=null){
                    onScreenTouchListener.onPTZCtrl(code);
                    if(ErrorCode == 20182){
                        onScreenTouchListener.onPTZCtrlError(code);
                    }
                }
            }
        }

        @Override
        public void onPTZCtrlError(PTZ code) {

        }

        @Override
        public void onDragAndScale(MotionEvent event, TouchEventHandler handler) {
            // Drag is allowed only with a single pointer; with two the player scales around their
            // midpoint by the handler's scale.
            if(mWindowController.isIntegrate()&&isCanScale){
                LogUtil.e("OnTouch", "onScale");
                PointF midPoint;
                midPoint = handler.getMidPoint();
                PointF dragPoint = handler.getDragPoint();
                boolean isCanDrag = event.getPointerCount() == 1;
                dragAndScale(isCanDrag, dragPoint, midPoint, handler.getUpdateScale());
                if(onScreenTouchListener!=null){
                    onScreenTouchListener.onDragAndScale(event,handler);
                }
            }
        }

        @Override
        public PointF preScale(MotionEvent event, TouchEventHandler handler) {
            return handler.getMidPoint(event);
        }
    };

    public void setOnScreenTouchListener(OnScreenTouchListener listener){
        this.onScreenTouchListener = listener;
    }

    /**
     * Given to the WindowController when switching between one screen and the split view;
     * SPlayer's own handler reads the flag only for Channel sources.
     */
    public interface OnChangeSourceListener{
        void onChange(boolean isIntegrate);
    }

}
