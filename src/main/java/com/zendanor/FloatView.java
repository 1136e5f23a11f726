/*
 * Shows a live camera stream in a small overlay window that floats over other apps and can be
 * dragged around the screen. create() builds the view and its presenter. show() adds it to the
 * WindowManager near the lower right corner and registers a screen-off receiver. startVideo()
 * hands a device id to the presenter, and closeView() stops playback, unregisters the receiver and
 * removes the window. The presenter reports video and audio states back through the ILivePlayView
 * callbacks, which swap icons and the failure layout, while touches either drag the window through
 * the shared LayoutParams, hit a control, or toggle the controls.
 */
package com.zendanor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.velravik.cloud.utils.DensityConverter;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.presenter.IVideoPresenter;
import com.zendanor.video.device.presenter.impl.VideoPresenter;
import com.zendanor.video.device.view.ILivePlayView;

public class FloatView extends LinearLayout implements ILivePlayView {

    /**
     * Holds the instance most recently built by create(); each create() call overwrites it.
     */
    private static FloatView mFloatView;
    Activity activity;
    ImageView deleteBtn;
    ImageView full;
    ImageView startAudio;
    ImageView stop;
    SPlayer sPlayer;
    MediaState videoState;
    LinearLayout loadFailedLayout;
    RelativeLayout playerZoneLayout;
    private WindowManager mWindowManager;
    float mTouchStartX;
    float mTouchStartY;
    /**
     * Latest raw screen coordinates of the current touch, refreshed at the start of every
     * onTouchEvent call.
     */
    float x;
    float y;
    int top;
    /**
     * Wall-clock time of the last handled ACTION_DOWN, used both for the 300 ms double-tap check
     * and the 800 ms tap window.
     */
    private long startTime;
    /**
     * Down time of the last handled ACTION_DOWN, so the same gesture's down is processed once even
     * when it reaches onTouchEvent twice.
     */
    private long lastDownTime;
    /**
     * Window layout of the overlay, created in show(); drag handling mutates its x and y in place,
     * so touches before show() have no position to update.
     */
    private WindowManager.LayoutParams param;
    private boolean isShowing;
    private boolean isOpenAudio = false;
    BroadcastReceiver screenOffReceiver = null;
    private static final int PLAYER_WIDTH_DP = 240;
    private static final int PLAYER_HEIGHT_DP = 135;
    /**
     * Set by any ACTION_MOVE and cleared on ACTION_DOWN, so an ACTION_UP after dragging is not
     * treated as a tap.
     */
    boolean move = false;
    RelativeLayout playerLayout;
    IVideoPresenter iVideoPresenter;

    /**
     * Inflates the window layout, sizes the player area, then builds the presenter with this view
     * as its callback target and sPlayer as its surface. updatePlayerSize() needs the child views
     * found first, so the order here matters.
     */
    private FloatView(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.layout_float_window, null);
        deleteBtn = layout.findViewById(R.id.delete_window);
        full = layout.findViewById(R.id.delete_window_full);
        startAudio = layout.findViewById(R.id.window_audio);
        stop = layout.findViewById(R.id.window_stop);
        sPlayer = layout.findViewById(R.id.float_player);
        playerZoneLayout = layout.findViewById(R.id.layout_float_player);
        loadFailedLayout = layout.findViewById(R.id.huazhonghua_load_failed);
        addView(layout);
        updatePlayerSize();
        iVideoPresenter = new VideoPresenter(this, VideoDataType.ONLINE_IPC, sPlayer);
    }

    /**
     * Each call builds a new view and replaces the static reference. closeView() stops and removes
     * the instance it is called on.
     */
    public static FloatView create(Activity activity) {
        mFloatView = new FloatView(activity);
        return mFloatView;
    }

    /**
     * Setting isShowing first lets closeView() remove the window later. Starting at the bottom
     * right, a 1080x1920 screen with a density of 3 gives a 720x405 window at x = 1080 - 720 - 48
     * = 312 and y = 1920 - 405 - 36 = 1479.
     */
    public void show() {
        isShowing = true;
        mWindowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        param = new WindowManager.LayoutParams();
        // From Android O the overlay window type must be TYPE_APPLICATION_OVERLAY; older releases
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            param.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            param.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        param.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to whatever window lies beneath the overlay.
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.alpha = 1.0f;
        param.gravity = Gravity.LEFT | Gravity.TOP;
        param.width = DensityConverter.dp2px(getContext(), (float) PLAYER_WIDTH_DP);
        param.height = DensityConverter.dp2px(getContext(), (float) PLAYER_HEIGHT_DP);
        param.x = ScreenUtils.getScreenWidth(getContext()) - (param.width) - 48;
        param.y = ScreenUtils.getScreenHeight(getContext()) - param.height - 36;
        // The receiver is registered before the view is added, so a screen-off during startup
        // already pauses playback.
        registerScreenOffListener();
        mWindowManager.addView(this, param);
    }

    private void registerScreenOffListener() {
        // Dropping the previous receiver first keeps a second show() from leaving two receivers
        // registered, each pausing the video.
        if (null != screenOffReceiver) {
            activity.unregisterReceiver(screenOffReceiver);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // 屏幕休眠：锁屏
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    LogUtil.d("FloatView", "FloatView onReceive ACTION_SCREEN_OFF");
                    // Turning the screen off stops both audio and video through pauseVideo().
                    pauseVideo();
                }
            }
        };
        if (null != activity) {
            activity.registerReceiver(screenOffReceiver, filter);
        } else {
            LogUtil.e("FloatView", "FloatView registerScreenOffListener failed (activity == null)");
        }
    }

    /**
     * Clears the field only after a successful unregister, so a later call with an activity can
     * still release the receiver.
     */
    private void unRegisterScreenOffListener() {
        if (screenOffReceiver != null) {
            if (activity != null) {
                activity.unregisterReceiver(screenOffReceiver);
                screenOffReceiver = null;
            } else {
                LogUtil.e("FloatView", "FloatView unRegisterScreenOffListener failed (activity == null)");
            }
        } else {
            LogUtil.e("FloatView", "FloatView unRegisterScreenOffListener failed (screenOffReceiver == null)");
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public void setOpenAudio(boolean openAudio) {
        this.isOpenAudio = openAudio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative, which keeps drag deltas stable while the window
        // itself moves under the finger.
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("zzq-floatView", "onTouchEvent: ACTION_DOWN 11");
                // onInterceptTouchEvent passes the down here, and the normal dispatch may deliver
                // the same event again; matching down times make the second delivery a no-op.
                if (event.getDownTime() == lastDownTime) {
                    break;
                }
                lastDownTime = event.getDownTime();
                mTouchStartX = x;
                mTouchStartY = y;
                // A new down within 300 ms of the previous one counts as a double tap, e.g. downs
                // at 1000 and 1250 ms; startTime is then reset so a third quick down counts again.
                if (System.currentTimeMillis() - startTime < 300) {
                    if (null != onClickListener) {
                        onClickListener.onDoubleClick();
                    }
                }
                startTime = System.currentTimeMillis();
                move = false;
                break;
            case MotionEvent.ACTION_MOVE:
                move = true;
                Log.d("zzq-floatView", "onTouchEvent: ACTION_MOVE");
                // Adds only the movement since the last event, then stores the new position as the
                // next reference.
                param.x += (int) (x - mTouchStartX);
                param.y += (int) (y - mTouchStartY);
                // Keeps the whole window on screen: with a 1080 px wide screen and a 720 px wide
                // view, x is clamped to 0..360, so param.x 500 plus a 30 px move becomes 360.
                if (param.x > ScreenUtils.getScreenWidth(getContext()) - getWidth()) {
                    param.x = ScreenUtils.getScreenWidth(getContext()) - getWidth();
                } else if (param.x < 0) {
                    param.x = 0;
                }
                if (param.y > ScreenUtils.getScreenHeight(getContext()) - getHeight()) {
                    param.y = ScreenUtils.getScreenHeight(getContext()) - getHeight();
                } else if (param.y < 0) {
                    param.y = 0;
                }
                // Moves the overlay window itself; without this call the changed param would not
                // take effect.
                mWindowManager.updateViewLayout(this, param);
                mTouchStartX = x;
                mTouchStartY = y;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                Log.d("zzq-floatView", "onTouchEvent: default");
                break;
        }
        // Click handling runs on an ACTION_UP that isn't part of a drag
        Log.d("zzq-floatView", "onTouchEvent: ACTION_UP");
        // A tap is an ACTION_UP with no move since the last ACTION_DOWN that comes within 800 ms of
        // it. Nothing below runs unless a listener is set, even the branches that only call the
        // presenter.
        if (event.getAction() == MotionEvent.ACTION_UP && !move && System.currentTimeMillis() - startTime < 800) {
            Log.d("zzq-floatView", "onTouchEvent: ACTION_UP  startTime <800");
            if (null != onClickListener) {
                Log.d("zzq-floatView", "onTouchEvent: ACTION_UP  startTime <800  onClickListener != null");
                // Controls are checked in this order, so where bounds overlap the delete button
                // wins, then full screen, audio and stop.
                if (isClickDeleteBtn(event)) {
                    Log.d("zzq-floatView", "onTouchEvent: ACTION_UP  startTime <800  onClickListener != null  isClickDeleteBtn(event)");
                    onClickListener.onDelete();
                } else if (isClickFull(event)) {
                    Log.d("zzq-floatView", "onTouchEvent: ACTION_UP  startTime <800  onClickListener != null  isClickFull(event)");
                    onClickListener.onFull();
                } else if (isClickStartAudio(event)) {
                    Log.d("zzq-floatView", "onTouchEvent: ACTION_UP  startTime <800  onClickListener != null  isClickStartAudio(event)");
                    iVideoPresenter.clickAudio();
                } else if (isClickStop(event)) {
                    Log.d("zzq-floatView", "onTouchEvent: ACTION_UP  startTime <800  onClickListener != null  isClickStop(event)");
                    // With a null videoState, i.e. before the presenter has reported a state,
                    // tapping stop does nothing.
                    if (null != videoState && iVideoPresenter != null) {
                        // Running video is stopped together with its audio; any other reported
                        // state, including failures, starts the video again.
                        if (videoState == MediaState.RUNNING) {
                            iVideoPresenter.stopAudio();
                            iVideoPresenter.stopVideo(false);
                        } else {
                            iVideoPresenter.startVideo();
                        }
                    }
                } else {
                    Log.d("zzq-floatView", "onTouchEvent: ACTION_UP  startTime <800  onClickListener != null  stop.getVisibility()==VISIBLE");
                    // A tap outside every control shows or hides all four controls together, using
                    // the stop button's visibility as the current state.
                    if (stop.getVisibility() == VISIBLE) {
                        stop.setVisibility(GONE);
                        startAudio.setVisibility(GONE);
                        full.setVisibility(GONE);
                        deleteBtn.setVisibility(GONE);
                    } else {
                        stop.setVisibility(VISIBLE);
                        startAudio.setVisibility(VISIBLE);
                        full.setVisibility(VISIBLE);
                        deleteBtn.setVisibility(VISIBLE);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Compares the event's view-relative point with the button's bounds in its parent, edges
     * included; the other three hit tests follow the same pattern.
     */
    boolean isClickDeleteBtn(MotionEvent event) {
        return event.getX() >= deleteBtn.getLeft() && event.getX() <= deleteBtn.getRight() && event.getY() >= deleteBtn.getTop() && event.getY() <= deleteBtn.getBottom();
    }

    boolean isClickFull(MotionEvent event) {
        return event.getX() >= full.getLeft() && event.getX() <= full.getRight() && event.getY() >= full.getTop() && event.getY() <= full.getBottom();
    }

    boolean isClickStop(MotionEvent event) {
        return event.getX() >= stop.getLeft() && event.getX() <= stop.getRight() && event.getY() >= stop.getTop() && event.getY() <= stop.getBottom();
    }

    boolean isClickStartAudio(MotionEvent event) {
        return event.getX() >= startAudio.getLeft() && event.getX() <= startAudio.getRight() && event.getY() >= startAudio.getTop() && event.getY() <= startAudio.getBottom();
    }

    /**
     * Sizes both the player and its container to 240x135 dp and tells the player what share of the
     * screen it covers. With 720x405 px on a 1080x1920 screen the proportions are about 0.667 and
     * 0.211.
     */
    private void updatePlayerSize() {
        // Assigns the activity's WindowManager here; show() later replaces it with the application
        // context's one used to add the window.
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams layoutParams = playerZoneLayout.getLayoutParams();
        ViewGroup.LayoutParams playerLayoutParams = sPlayer.getLayoutParams();
        float playerWidth = DensityConverter.dp2px(getContext(), (float) PLAYER_WIDTH_DP);
        float playerHeight = DensityConverter.dp2px(getContext(), (float) PLAYER_HEIGHT_DP);

        float screenWidth = Utils.screenWidth(VelravikApplication.mContext);
        float screenHeight = Utils.screenHeight(VelravikApplication.mContext);

        LogUtil.d("YDY", "player width=" + playerWidth + ";player heigth=" + playerHeight);
        LogUtil.d("YDY", "screen width=" + screenWidth + ";screen heigth=" + screenHeight);

        sPlayer.setProportion(playerWidth / screenWidth, playerHeight / screenHeight * 1.0f);
        layoutParams.width = (int) playerWidth;
        playerLayoutParams.width = (int) playerWidth;
        playerLayoutParams.height = (int) playerHeight;
        layoutParams.height = (int) playerHeight;

        sPlayer.setLayoutParams(playerLayoutParams);
        playerZoneLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN and ACTION_UP are fed to onTouchEvent here so drag start, tap timing and the
        // tap itself are handled even when a child consumes the down. Taking ACTION_MOVE routes
        // the rest of a drag to this view instead of the player or buttons.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                onTouchEvent(ev);
                return false;
            default:
                return false;
        }
    }

    /**
     * Guarded by isShowing, so repeated calls or a call before show() do nothing. Playback is
     * stopped and the receiver released before the window is removed.
     */
    public void closeView() {
        if (isShowing) {
            isShowing = false;
            stopVideo();
            unRegisterScreenOffListener();
            mWindowManager.removeView(this);
        }
    }

    /**
     * Gates all tap handling in onTouchEvent, including the audio and stop controls; it stays null
     * until setOnClickListener is called.
     */
    FloatView.OnClickListener onClickListener;

    @Override
    public void showVideoState(String deviceId, MediaState state) {
        LogUtil.d("YDY", "画中画state==" + state);
        videoState = state;
        stop.setImageResource(state == MediaState.RUNNING ? R.drawable.icon_stop_special : R.drawable.icon_start);
        switch (state) {
            case STARTING:
            case STARTED:
            case RUNNING:
                sPlayer.setVisibility(VISIBLE);
                loadFailedLayout.setVisibility(GONE);
                playerZoneLayout.setBackgroundResource(0);
                break;
            case TIME_OUT:
            case START_FAIL:
            case DIS_CONNECTED:
            case OTHER_ERROR:
                sPlayer.setVisibility(GONE);
                loadFailedLayout.setVisibility(VISIBLE);
                playerZoneLayout.setBackgroundResource(R.drawable.video_default_diagram);
                break;
        }
    }

    @Override
    public void showAudioState(MediaState state) {
        switch (state) {
            case STARTED:
            case RUNNING:
            case STOP_FAIL:
                startAudio.setImageResource(R.drawable.icon_sound_on);
                break;
            case STOPPED:
            case START_FAIL:
            case AUDIO_DIS_CONNECTED:
            case IDLE:
                startAudio.setImageResource(R.drawable.icon_sound_off);
                break;
        }
    }

    /**
     * The talk, record, capture, traffic and watcher callbacks below have empty bodies, so those
     * presenter updates leave this window unchanged.
     */
    @Override
    public void showTalkState(MediaState state) {

    }

    @Override
    public void showRecordState(MediaState state, String recordBeginTimeMillis, String filePath) {

    }

    @Override
    public void showCaptureSuccess(String filePath) {

    }

    @Override
    public void showCaptureState(MediaState state, String extra) {

    }

    @Override
    public void updateTrafficData(String data) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void showWatcherCountView(int watcherCount, String[] users) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    /**
     * Called on screen-off; stops audio before video, through the same calls as tapping stop while
     * the video runs.
     */
    public void pauseVideo() {
        if (iVideoPresenter != null) {
            iVideoPresenter.stopAudio();
            iVideoPresenter.stopVideo(false);
        } else {
            LogUtil.e("FloatView", "FloatView pauseVideo (iVideoPresenter == null)");
        }
    }

    public interface OnClickListener {
        void onDelete();

        void onFull();

        void onStartAudio();

        void onStopVideo();

        void onDoubleClick();

        void onSingleClick();
    }

    /**
     * Returns this so the call can be chained after create().
     */
    public FloatView setOnClickListener(FloatView.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * The steps run in a fixed order: player aspect and screen binding, then the device id,
     * prepare and start on the presenter. Audio follows the isOpenAudio flag, so setOpenAudio()
     * has to be called before this to take effect.
     */
    public void startVideo(String deviceId) {
        LogUtil.d("YDY", "=============画中画开始播放视频============");
        sPlayer.setAspectRatio(16 / 9.0f);
        sPlayer.bindScreen(ScreenType.One, true);
        iVideoPresenter.setData(deviceId);
        iVideoPresenter.prepare();
        iVideoPresenter.startVideo();
        if (isOpenAudio()) {
            iVideoPresenter.startAudio();
        } else {
            iVideoPresenter.stopAudio();
        }
    }

    /**
     * Used by closeView(); unlike pauseVideo() it calls the presenter's no-argument stopVideo and
     * does not stop audio separately.
     */
    public void stopVideo() {
        iVideoPresenter.stopVideo();
    }

}
