/*
 * Receives decoded video frames through onFigureOutFrame and draws them onto one TextureView
 * through NormalRenderHelper objects kept in a map keyed by channel. setChannels must come first:
 * it picks a single or four-split layout, builds the helpers when the show mode is NORMAL, and
 * turns playing on, while stop turns it off and discards the helpers. The helpers are registered
 * with the TextureView's surface-texture listener so they learn of size changes. Screenshots,
 * frame timeouts and drag/scale all go through the same map, and stop, frame delivery and
 * drag/scale share the instance lock.
 */
package com.velravik.video.sdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.view.TextureView;
import android.view.View;

import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.sdk.callback.VelravikSuraceHolderCallback;
import com.velravik.video.sdk.callback.VelravikTextureViewListener;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.constant.ChannelMode;
import com.velravik.video.sdk.constant.RenderOrientation;
import com.velravik.video.sdk.helper.NormalRenderHelper;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.VelravikRenderer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放器，不同的 {@link TextureView} 对应不同的 播放器
 * 因为 SurfaceTextureListener 需要绑定给 TextureView
 * 所以传入的 TextureView 用于绑定 SurfaceTextureListener
 */
public class VelravikPlayer implements OnFigureOutFrameListener {

    private static final String TAG = VelravikPlayer.class.getSimpleName();

    /**
     * Every helper draws into this view, and the player's surface-texture listener is bound to it.
     */
    private TextureView mTextureView;

    /**
     * 球形摄像机 的GlSufaceView 和 GlRender
     */
    private VelravikGlSurfaceView mFisheyeView;
    private VelravikRenderer mFisheyeRenderer;

    private Context mContext;

    /**
     * channel --- NormalRenderHelper
     */
    private ConcurrentHashMap<Integer, NormalRenderHelper> mRenderHelperMap = null;

    /**
     * Decides how the helper map is keyed: SINGLE stores its one helper under key 0, FOUR_SPLIT
     * stores each helper under its channel number.
     */
    private ChannelMode mChannelMode = ChannelMode.SINGLE;

    /**
     * Handed to each helper only when adjustRenderHelper builds it, so a listener set later
     * reaches helpers only after the next setChannels.
     */
    private OnPlayerStateChangeListener mListener;

    private VelravikSuraceHolderCallback mSurfaceHolderCallback;

    /**
     * Given to the helpers only by startOnFrameTimeOutAndTry.
     */
    private OnFrameTimeOutListener mOnFrameTimeOutListener;

    private OnAudioDataCallback mAudioDataCallback = null;

    private String mDeviceId;

    /**
     * Order matters in split mode: index 0 to 3 map to top-left, top-right, bottom-left and
     * bottom-right.
     */
    private int[] mChannels;

    /**
     * Only NORMAL renders; with any other value frames, screenshots and frame timeouts do nothing.
     */
    private ShowMode mShowMode = ShowMode.NORMAL;

    /**
     * Gate checked for every incoming frame; frames arriving while false are dropped.
     */
    private boolean mIsPlaying = false;

    private FishMode mFishMode = FishMode.NORMAL;

    /**
     * 用来存放 转换的码流数据
     */
    private File mFile = null;

    /**
     * 需要写次文件 需要一个 writeTime 控制写文件的频率，免得多次重复写文件
     */
    private int writeTime = 0;

    private VelravikTextureViewListener mTextureViewListener;

    /**
     * Blocks construction without a view, since the listener binding needs one.
     */
    private VelravikPlayer() {
    }

    /**
     * No helpers exist yet; nothing is drawn until setChannels builds them.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public VelravikPlayer(Context context, TextureView textureView) {
        mContext = context;
        mTextureView = textureView;
        bindTextViewListener(mTextureView);
    }

    /**
     * The GL surface view is only hidden, not stored, so the fisheye fields stay null.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public VelravikPlayer(Context context, TextureView textureView, VelravikGlSurfaceView glSurfaceView) {
        mContext = context;
        mTextureView = textureView;
        bindTextViewListener(mTextureView);
        if (null != glSurfaceView){
            glSurfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定 TextViewListener 以及 确保 TextViewListener 唯一性
     *
     * @param textureView
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void bindTextViewListener(TextureView textureView) {
        // When the view already carries a VelravikTextureViewListener, that listener is reused,
        // so adjustRenderHelper can register the new helpers for size changes.
        if (textureView.getSurfaceTextureListener() == null) {
            // A view with no listener gets a new one that forwards to this player.
            mTextureViewListener = new VelravikTextureViewListener(VelravikPlayer.this);
            textureView.setSurfaceTextureListener(mTextureViewListener);
        } else {
            if (textureView.getSurfaceTextureListener() instanceof VelravikTextureViewListener) {
                mTextureViewListener = ((VelravikTextureViewListener) textureView.getSurfaceTextureListener());
            } else {
                // A listener of any other type is replaced and stops receiving surface events.
                mTextureViewListener = new VelravikTextureViewListener(VelravikPlayer.this);
                textureView.setSurfaceTextureListener(mTextureViewListener);
            }
        }
    }

    /**
     * 去掉 playView 上绑定的 VelravikTextureViewListener
     *
     * @param textureView
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void unbindTextViewListener(TextureView textureView) {
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            // With the field null, adjustRenderHelper skips all size-change registration because
            // of its null checks.
            mTextureViewListener = null;
        }
    }

    /**
     * Removes this player's earlier callback before adding a new one, so at most one of its
     * callbacks stays attached, and asks for an RGBA_8888 surface.
     */
    private void bindSurfaceHolderCallback(VelravikGlSurfaceView glSufaceView) {
        if (glSufaceView != null && glSufaceView.getHolder() != null) {
            if (mSurfaceHolderCallback != null) {
                glSufaceView.getHolder().removeCallback(mSurfaceHolderCallback);
            }
            mSurfaceHolderCallback = new VelravikSuraceHolderCallback();
            glSufaceView.getHolder().addCallback(mSurfaceHolderCallback);
            glSufaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        }
    }

    /**
     * 预备播放，
     *
     * @param channels -- 要播放的通道
     */
    public void setChannels(int... channels) {
        // Needs at least one channel: with none the mode is SINGLE and mChannels[0] throws.
        // setChannels(3) gives one full-view helper for channel 3; setChannels(1, 2, 3, 4) gives
        // four quadrants; setChannels(1, 2) throws in adjustRenderHelper before playing is turned
        // on.
        this.mChannels = channels;
        if (channels.length > 1) {
            mChannelMode = ChannelMode.FOUR_SPLIT;
        } else {
            mChannelMode = ChannelMode.SINGLE;
        }
        // In other show modes the helpers are not rebuilt, yet playing is still turned on.
        if (mShowMode == ShowMode.NORMAL) {
            adjustRenderHelper(mChannels);
        }
        setIsPlaying(true);
    }

    public void stop(boolean isFishPlay) {
        stop(isFishPlay, true);
    }

    public void stop(boolean isFishPlay, boolean needDrawBlack) {

        // Holds the same lock as onFigureOutFrame, so no frame is drawn while helpers are being
        // stopped and removed.
        synchronized (this) {
            // Cleared first so any frame that gets the lock afterwards is dropped.
            setIsPlaying(false);

            if (mShowMode == ShowMode.NORMAL && mRenderHelperMap != null) {
                // 在NORMAL状态下 才存在播放
                for (NormalRenderHelper renderHelper : mRenderHelperMap.values()) {
                    renderHelper.stop();
                    if (needDrawBlack) {
                        renderHelper.drawAllBlack();
                    }
                }
                mRenderHelperMap.clear();
                // Null makes rendering, screenshots and timeouts skip until setChannels builds a
                // new map.
                mRenderHelperMap = null;
            }
        }
    }

    /**
     * 根据当前的需要渲染的通道，调整 RenderHelper
     *
     * @param channels
     */
    private void adjustRenderHelper(int[] channels) {
        if (channels != null) {
            // The old helpers are removed from the map without stop being called on them.
            if (mChannelMode == ChannelMode.SINGLE) {
                if (mRenderHelperMap != null) {
                    mRenderHelperMap.clear();
                } else {
                    mRenderHelperMap = new ConcurrentHashMap<Integer, NormalRenderHelper>();
                }

                NormalRenderHelper normalRenderHelper = new NormalRenderHelper(mTextureView, false);
                normalRenderHelper.setRenderOrientation(RenderOrientation.FULL);

                normalRenderHelper.setOnPlayerStateChangeListener(mListener);
                // Reads the field, which holds the same array as the parameter when called from
                // setChannels.
                int channel = mChannels[0];
                normalRenderHelper.setChannel(channel);
                if (mTextureViewListener != null) {
                    // Drops the previous helpers so only the new one is told of size changes.
                    mTextureViewListener.removeAll();
                    mTextureViewListener.addOnWindowSizeChangeListener(normalRenderHelper);
                }
                // Stored under 0 whatever the channel; normalRender looks up key 0 and then checks
                // the channel.
                mRenderHelperMap.put(0, normalRenderHelper);

            } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
                if (mRenderHelperMap != null) {
                    mRenderHelperMap.clear();
                } else {
                    mRenderHelperMap = new ConcurrentHashMap<Integer, NormalRenderHelper>();
                }
                // The map is already cleared here, so a wrong count leaves it empty.
                if (mChannels.length != 4) {
                    throw new IllegalArgumentException("Only support four split");
                } else {
                    if (mTextureViewListener != null) {
                        mTextureViewListener.removeAll();
                    }
                    // Example: channels {7, 8, 9, 10} put 7 top-left, 8 top-right, 9 bottom-left
                    // and 10 bottom-right.
                    for (int i = 0; i < 4; i++) {
                        int channel = mChannels[i];
                        NormalRenderHelper normalRenderHelper = new NormalRenderHelper(mTextureView, true);
                        normalRenderHelper.setOnPlayerStateChangeListener(mListener);

                        switch (i) {
                            case 0:
                                normalRenderHelper.setRenderOrientation(RenderOrientation.TOP_LEFT);
                                break;
                            case 1:
                                normalRenderHelper.setRenderOrientation(RenderOrientation.TOP_RIGHT);
                                break;
                            case 2:
                                normalRenderHelper.setRenderOrientation(RenderOrientation.BOTTOM_LEFT);
                                break;
                            case 3:
                                normalRenderHelper.setRenderOrientation(RenderOrientation.BOTTOM_RIGHT);
                                break;
                            default:
                                break;
                        }

                        normalRenderHelper.setChannel(channel);
                        if (mTextureViewListener != null) {
                            mTextureViewListener.addOnWindowSizeChangeListener(normalRenderHelper);
                        }
                        // Keyed by channel, so a repeated channel overwrites the earlier helper
                        // and leaves fewer than four entries, though every helper built stays
                        // registered for size changes.
                        mRenderHelperMap.put(channel, normalRenderHelper);
                    }
                }
            }
        }
    }

    /**
     * 视频截图
     */
    public void screenShot(String filePath, boolean videoThumbnail, boolean isGalleryAddPic) {
        LogUtil.s("Often watch position", "Click the screenshot screenShot ");
        // Skipped when stopped, since stop sets the map to null.
        if (mShowMode == ShowMode.NORMAL && mTextureView != null && mRenderHelperMap != null && mRenderHelperMap.size() > 0) {
            // Reads key 0 in single mode, and the first channel's helper in split mode.
            NormalRenderHelper normalRenderHelper = mChannelMode == ChannelMode.SINGLE ? mRenderHelperMap.get(0) : mRenderHelperMap.get(mChannels[0]);
            // In split mode mChannels[0] is a map key, so this captures the first channel's
            // helper.
            ScreenShotHelper.screenShot(normalRenderHelper, filePath, videoThumbnail, isGalleryAddPic);
            LogUtil.s("Often watch position", "Click the screenshot screenShot mRenderHelperMap != null ");
        }
    }


    /**
     * 获取截图 Bitmap
     */
    public Bitmap getScreenShotBitmap() {
        // Returns null early without taking the lock; the show mode is read under the lock.
        if (!isPlaying()) {
            return null;
        }
        synchronized (this) {
            if (mShowMode == ShowMode.NORMAL) {
                // Passes the view itself rather than a helper.
                return ScreenShotHelper.getScreenShotBitmap(mTextureView);
            }
            return null;
        }
    }

    /**
     * Only channel, size and buffer are used; device id, data types and timestamp are ignored.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onFigureOutFrame(String deviceId, int channelNo, int encodeDataType, int renderDataType, ByteBuffer buffer, long timestamp, int width, int height) {
        synchronized (this) {
            if (isPlaying()) {
                // Posts to the main thread for every frame drawn, because view visibility may only
                // change there.
                controlViewShowState();
                // 渲染视频帧数据信息。
                render(channelNo, width, height, buffer);
            }
        }
    }

    /**
     * 渲染帧数据
     *
     * @param channelNo
     * @param width
     * @param height
     * @param buffer    帧数据
     */
    private void render(int channelNo, int width, int height, ByteBuffer buffer) {
        if (mShowMode == ShowMode.NORMAL) {
            normalRender(channelNo, width, height, buffer);
        }
    }

    /**
     * 普通模式下的 Render
     *
     * @param channelNo
     * @param width
     * @param height
     * @param buffer    帧数据
     */
    private void normalRender(int channelNo, int width, int height, ByteBuffer buffer) {
        // SINGLE mode uses key 0, then drops frames whose channel differs, e.g. helper channel 3
        // ignores a channel 5 frame.
        NormalRenderHelper renderHelper = null;
        if (mRenderHelperMap != null) {
            if (mChannelMode == ChannelMode.SINGLE) {
                renderHelper = mRenderHelperMap.get(0);
            } else {
                // In split mode a channel with no helper gives null and the frame is dropped.
                renderHelper = mRenderHelperMap.get(channelNo);
            }

            if (renderHelper == null) {
                return;
            }

            if (renderHelper.getChannel() != channelNo) {
                return;
            }
            // Size is set before every frame so a change in resolution is picked up on the next
            // draw.
            renderHelper.setVideoSize(width, height);
            renderHelper.render(buffer);
        }
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    private void setIsPlaying(boolean isPlaying) {
        this.mIsPlaying = isPlaying;
    }

    /**
     * 设置播放状态的 Listener
     *
     * @param onPlayerStateChangeListener
     */
    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener onPlayerStateChangeListener) {
        this.mListener = onPlayerStateChangeListener;
    }

    /**
     * 设置" 播放超时 "的 Listener
     *
     * @param onFrameTimeOutListener
     */
    public void setOnFrameTimeOutListener(OnFrameTimeOutListener onFrameTimeOutListener) {
        this.mOnFrameTimeOutListener = onFrameTimeOutListener;
    }

    /**
     * 超过一段时间没有收到帧数据时触发超时回调。
     */
    public void startOnFrameTimeOutAndTry() {
        // Same wiring as startOnPlayerTimeOut but passes 5000 and keeps the timeout listener, and
        // only in NORMAL mode.
        if (mShowMode == ShowMode.NORMAL) {
            if (mChannelMode == ChannelMode.SINGLE) {
                if (mRenderHelperMap != null) {
                    // After setChannels in SINGLE mode key 0 is always present, so the lookup is
                    // not null.
                    NormalRenderHelper renderHelper = mRenderHelperMap.get(0);
                    renderHelper.setOnFrameTimeOutListener(mOnFrameTimeOutListener);
                    renderHelper.startPlayTimeoutTask(5000);
                }
            } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
                if (mRenderHelperMap != null) {
                    for (NormalRenderHelper renderHelper : mRenderHelperMap.values()) {
                        renderHelper.setOnFrameTimeOutListener(mOnFrameTimeOutListener);
                        renderHelper.startPlayTimeoutTask(5000);
                    }
                }
            }
        }
    }

    /**
     * Passes 8000 and clears the timeout listener on every helper, and does not check the show
     * mode.
     */
    public void startOnPlayerTimeOut() {
        if (mChannelMode == ChannelMode.SINGLE) {
            if (mRenderHelperMap != null) {
                NormalRenderHelper renderHelper = mRenderHelperMap.get(0);
                renderHelper.setOnFrameTimeOutListener(null);
                renderHelper.startPlayTimeoutTask(8000);
            }
        } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
            if (mRenderHelperMap != null) {
                for (NormalRenderHelper renderHelper : mRenderHelperMap.values()) {
                    renderHelper.setOnFrameTimeOutListener(null);
                    renderHelper.startPlayTimeoutTask(8000);
                }
            }
        }
    }

    public void setShowMode(ShowMode showMode) {
        this.mShowMode = showMode;
    }

    public FishMode getFishMode() {
        return mFishMode;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void fishEyeHide() {
    }

    /**
     * A new main-thread Handler per call; the show mode is read when the task runs, not when it is
     * posted.
     */
    private void controlViewShowState() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mShowMode == ShowMode.NORMAL) {
                    normalViewShow();
                }
            }
        });
    }

    private void normalViewShow() {
        // Only touches the view when it is hidden, keeping repeated per-frame posts cheap.
        if (mTextureView != null && mTextureView.getVisibility() != View.VISIBLE) {
            mTextureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only records the device id; hardwareDecoder is not read and the result is always true.
     */
    public synchronized boolean preStart(boolean hardwareDecoder, String deviceId) {
        mDeviceId = deviceId;
        return true;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void useBuffer(boolean isTcp) {
    }

    /**
     * Holds the instance lock like frame rendering; only applied in SINGLE mode, so in split mode
     * it does nothing.
     */
    public synchronized void setDragAndScaleBound(boolean isDrag, PointF dragPoint, PointF mid, float updateScale) {
        if (mRenderHelperMap != null) {
            if (mChannelMode == ChannelMode.SINGLE) {
                NormalRenderHelper renderHelper = mRenderHelperMap.get(0);
                renderHelper.setDragAndScaleBound(isDrag, dragPoint, mid, updateScale);
            }
        }
    }

    public void createFileIfNotExists(int width, int height) {
        // Example: width 1280 and height 720 give a file named video_1280_720 at the external
        // storage root.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "video_" + width + "_" + height);
        if (!f.exists()) {
            try {
                f.createNewFile();
                // mFile is set only when the file is newly created; an existing file leaves mFile
                // unchanged.
                mFile = f;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeDataIntoFile(File f, byte[] data) {
        // writeTime is never reset, so only the first call with a non-null file writes; later
        // calls return here.
        if (f == null || writeTime == 1) {
            return;
        }
        // Counted before the write, so a failed write still blocks later attempts.
        writeTime++;
        try {
            // Opening without append truncates the file, so it holds exactly this call's data.
            FileOutputStream fos = new FileOutputStream(f);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                bos.write(data);
                bos.flush();
            } finally {
                bos.close();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
