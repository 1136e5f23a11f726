/*
 * Draws decoded video frames onto a TextureView, placing each frame either letterboxed over the
 * whole view or in one quadrant of it. setVideoSize sizes an ARGB bitmap that render fills from a
 * ByteBuffer and scales into mRenderTargetRect. Window or mode changes go through
 * adjustRenderRect, which computes that rectangle and hands the sizes to a TargetGestureHelper;
 * the helper's callback replaces the rectangle and redraws for drag and zoom. A Timer started by
 * startPlayTimeoutTask reports a timeout on the main thread unless a first frame arrives before it
 * fires, and stop ends rendering and frees the bitmap.
 */
package com.velravik.video.sdk.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.view.TextureView;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.callback.OnWindowSizeChangeListener;
import com.velravik.video.sdk.constant.RenderOrientation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Describe:渲染辅助类,用来处理窗口大小变化时,视频源数据在窗口中的绘制区域，支持以下渲染模式
 * FULL      全屏（按视频宽高比缩放居中）
 * TOP_LEFT  左上
 * TOP_RIGHT 右上
 * BOTTOM_LEFT 左下
 * BOTTOM_RIGHT 右下
 *
 * @see RenderOrientation
 */
public class NormalRenderHelper implements OnWindowSizeChangeListener {
    /**
     * 渲染默认等待超时时长 30秒
     */
    private static final long DEFAULT_PLAY_TIME_OUT_TIME = 30000;

    /**
     * 默认的渲染方式
     */
    private static final RenderOrientation DEFALUT_ORIENTATION = RenderOrientation.FULL;

    /**
     * 渲染至的窗口
     */
    private TextureView mTextureView;

    /**
     * 渲染的画笔
     */
    private Paint mPaint;

    /**
     * 去掉锯齿
     */
    private PaintFlagsDrawFilter mPaintFilter;

    /**
     * 当前视频的宽高
     */
    private int mVideoWidth = -1;
    /**
     * Both start at -1 so that a first setVideoSize with real sizes counts as a change and
     * allocates the bitmap.
     */
    private int mVideoHeight = -1;

    /**
     * 渲染窗口的宽高
     */
    private int mRenderWindowWidth = -1;
    /**
     * Overwritten from the TextureView's measured size whenever adjustRenderRect runs, so the
     * values passed to updateRenderWindowSize only decide whether a recalculation happens.
     */
    private int mRenderWindowHeight = -1;

    /**
     * 实际要渲染的窗口
     */
    private Rect mRenderTargetRect = null;
    /**
     * Reused by drawBlack as the region handed to lockCanvas, so mRenderTargetRect itself is not
     * passed in and cannot be altered by the lock.
     */
    private Rect mLocakcanvasRest = null;
    /**
     * Region locked on each render: the whole window in FULL mode, so the letterbox bars are
     * cleared too, or just the chosen quadrant otherwise; null locks the entire surface.
     */
    private Rect mDirtyRect = null;
    /**
     * 渲染的模式
     */
    private RenderOrientation mOrientation = null;
    /**
     * 渲染通道
     */
    private int mChannel = 0;
    /**
     * 播放状态的监听
     */
    private OnPlayerStateChangeListener mListener = null;

    /**
     * 视频帧超时的监听
     */
    private OnFrameTimeOutListener mFrameOutListener = null;

    /**
     * 当前渲染至画布的数据帧
     */
    private Bitmap mRenderBitmap;

    /**
     * 裁剪的区域
     */
    private volatile Rect mClipBoundRect;
    /**
     * 是否已经渲染过第一帧
     */
    private boolean mIsFirstFrameRendered = false;

    /**
     * 播放超时定时器
     */
    private java.util.Timer mPlayTimeoutTimer = null;
    /**
     * 停止播放的标识
     */
    private boolean mIsStopped = false;

    /**
     * 停止播放超时的标识
     */
    private boolean mStopTimeoutTimer = false;

    /**
     * 是否为多通道
     */
    private boolean mIsMutilChannel = false;

    /**
     * Created lazily by initTargetGesture; after creation each recalculation it makes calls back
     * into this class, replacing mRenderTargetRect and redrawing.
     */
    private TargetGestureHelper targetGestureHelper;
    private GestureHandler mGestureHandler;


    /**
     * Set only when createFileIfNotExists actually creates a new file; an existing file leaves it
     * unchanged.
     */
    private File mFile = null;
    /**
     * Counts writes made by writeDataIntoFile, which stops after the first one.
     */
    private int writeTime = 0;

    public NormalRenderHelper(TextureView textureView, boolean isMutilChannel) {
        super();
        this.mTextureView = textureView;
        this.mIsMutilChannel = isMutilChannel;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Clears no paint flags and forces anti-aliasing and bitmap filtering, so frames scaled
        // into the target rectangle are smoothed rather than sampled nearest-pixel.
        mPaintFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * 设置视频的宽高
     */
    public void setVideoSize(int width, int height) {
        // Only a real change reallocates the bitmap. The bitmap is ARGB_8888, so each frame passed
        // to render must hold width*height*4 bytes, e.g. 1920x1080 needs 8,294,400 bytes.
        if (width != mVideoWidth || height != mVideoHeight) {
            this.mVideoWidth = width;
            this.mVideoHeight = height;
            // 调整渲染数据帧
            adjustRenderBitmap(mVideoWidth, mVideoHeight);
            LogUtil.e("NormalRenderHelper", "setVideoSize" );
            // The gesture helper exists only after adjustRenderRect or a gesture has run; once it
            // does, it must refit the frame to the new aspect ratio, which also resets the target
            // rectangle through its callback.
            if (targetGestureHelper != null) {
                targetGestureHelper.updateSize(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight, mOrientation);
            }
        }
    }

    /**
     * 设置渲染通道
     */
    public void setChannel(int channel) {
        this.mChannel = channel;
    }

    public int getChannel() {
        return mChannel;
    }


    public void setFirstFrameRendered(boolean isFirstFrameRendered) {
        this.mIsFirstFrameRendered = isFirstFrameRendered;
    }

    public void setOnFrameTimeOutListener(OnFrameTimeOutListener listener) {
        this.mFrameOutListener = listener;
    }

    /**
     * 是否渲染过第一帧
     */
    public boolean isFirstFrameRendered() {
        return mIsFirstFrameRendered;
    }


    public void notifyFirstFrameRendered() {
        if (mListener != null) {
            mListener.onVideoPlaying(this.mChannel);
        }
    }

    /**
     * Exactly one listener hears a timeout: the frame-timeout listener when set, otherwise the
     * player-state listener.
     */
    public void notifyPlayTimeout() {
        if (mFrameOutListener != null) {
            mFrameOutListener.onFrameTimeOut();
        } else if (mListener != null) {
            mListener.onVideoTimout();
        }
    }

    public void notifyVideoSizeChange() {
        if (mListener != null) {
            mListener.onVideoSizeChange(mChannel, mVideoWidth, mVideoHeight);
        }
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * 更新渲染窗口的宽高
     */
    public void updateRenderWindowSize(int width, int height) {
        // Skips work for repeated sizes; adjustRenderRect then re-reads the size from the view
        // itself.
        if (mRenderWindowWidth != width || mRenderWindowHeight != height) {
            mRenderWindowWidth = width;
            mRenderWindowHeight = height;
            adjustRenderRect();
        }
    }

    /**
     * 调整Bitmap的宽高
     */
    private synchronized void adjustRenderBitmap(int width, int height) {
        // Synchronized with render so the bitmap is not swapped while a frame is being copied or
        // drawn. Listeners hear onVideoSizeChange only when the bitmap's dimensions actually
        // change.
        if (mRenderBitmap == null || mRenderBitmap.getWidth() != width
                || mRenderBitmap.getHeight() != height) {
            try {
                mRenderBitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // On out-of-memory the old bitmap is recycled and a collection requested before
                // one retry; a second failure propagates to the caller.
                if (mRenderBitmap != null) {
                    mRenderBitmap.recycle();
                }
                mRenderBitmap = null;
                System.gc();
                // 重新分配一次
                mRenderBitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
            }
            // 宽高有变化，通知宽高变化
            notifyVideoSizeChange();
        }
    }

    /**
     * Runs the check on a java.util.Timer thread after timeOut milliseconds. Only when no first
     * frame has rendered by then does it post to the main looper, where the mStopTimeoutTimer flag
     * lets the timeout fire once and suppresses it if stopPlayTimeoutTask ran in the meantime.
     */
    public void startPlayTimeoutTask(long timeOut) {
        if (mPlayTimeoutTimer == null) {
            mPlayTimeoutTimer = new java.util.Timer();
        }
        // Re-arms the flag so a new start can report again after an earlier timeout or stop.
        setStoppedTimeoutTimer(false);
        mPlayTimeoutTimer.schedule(new java.util.TimerTask() {

                                       @Override
                                       public void run() {
                                           if (!isFirstFrameRendered()) {
                                               // 在主线程通知视频超时
                                               new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       if (!isStoppedTimeoutTimer()) {
                                                           notifyPlayTimeout();
                                                           setStoppedTimeoutTimer(true);
                                                       }
                                                   }
                                               });
                                           }
                                       }
                                   }
                , timeOut);
    }

    /**
     * Cancels the timer and discards it so the next startPlayTimeoutTask makes a fresh one, since
     * a cancelled Timer cannot schedule again; the flag also blocks any callback already posted to
     * the main thread.
     */
    private void stopPlayTimeoutTask() {
        if (mPlayTimeoutTimer != null) {
            mPlayTimeoutTimer.purge();
            mPlayTimeoutTimer.cancel();
            mPlayTimeoutTimer = null;
        }
        setStoppedTimeoutTimer(true);
    }

    /**
     * 调整了自适应比例或者宽高发生变化时，都需要重新调整实际要渲染的窗口
     */
    public void adjustRenderRect() {
        // The view's actual size wins over any size stored earlier; a zero width or height leaves
        // the rectangles untouched.
        if (mTextureView != null) {
            mRenderWindowWidth = mTextureView.getWidth();
            mRenderWindowHeight = mTextureView.getHeight();
        }
        // The helper is built with the current sizes and mode, so mOrientation should be set
        // before this first runs, because the helper switches on it.
        if (targetGestureHelper == null) {
            initTargetGesture();
        }
        if (mOrientation != null && mRenderWindowHeight != 0
                && mRenderWindowWidth != 0) {
            switch (mOrientation) {
                case FULL: // 若为全屏
                    // 调整全屏渲染比例
                    adjustRenderRectFull();
                    break;
                case TOP_LEFT: // 若为左上
                    // Quadrant modes use half the window, rounded down by the shift; e.g. a
                    // 1080x720 window in TOP_RIGHT gives (540,0,1080,360). The updateSize call
                    // afterwards replaces mRenderTargetRect through the gesture callback with the
                    // helper's fitted rectangle inside that quadrant.
                    mRenderTargetRect = new Rect(0, 0, mRenderWindowWidth >> 1,
                            mRenderWindowHeight >> 1);
                    mDirtyRect = new Rect(0,0,mRenderWindowWidth >> 1,
                            mRenderWindowHeight >> 1);
                    targetGestureHelper.updateSize(mVideoWidth,mVideoHeight,mRenderWindowWidth,mRenderWindowHeight,RenderOrientation.TOP_LEFT);
                    break;
                case TOP_RIGHT: // 右上
                    mRenderTargetRect = new Rect(mRenderWindowWidth >> 1, 0,
                            mRenderWindowWidth, mRenderWindowHeight >> 1);
                    mDirtyRect = new Rect(mRenderWindowWidth >> 1, 0,
                            mRenderWindowWidth, mRenderWindowHeight >> 1);
                    targetGestureHelper.updateSize(mVideoWidth,mVideoHeight,mRenderWindowWidth,mRenderWindowHeight,RenderOrientation.TOP_RIGHT);
                    break;
                case BOTTOM_LEFT: // 左下
                    mRenderTargetRect = new Rect(0, mRenderWindowHeight >> 1,
                            mRenderWindowWidth >> 1, mRenderWindowHeight);
                    mDirtyRect = new Rect(0, mRenderWindowHeight >> 1,
                            mRenderWindowWidth >> 1, mRenderWindowHeight);
                    targetGestureHelper.updateSize(mVideoWidth,mVideoHeight,mRenderWindowWidth,mRenderWindowHeight,RenderOrientation.BOTTOM_LEFT);
                    break;
                case BOTTOM_RIGHT: // 右下
                    // 重新设置实际要渲染的窗口大小
                    mRenderTargetRect = new Rect(mRenderWindowWidth >> 1,
                            mRenderWindowHeight >> 1, mRenderWindowWidth,
                            mRenderWindowHeight);
                    mDirtyRect = new Rect(mRenderWindowWidth >> 1,
                            mRenderWindowHeight >> 1, mRenderWindowWidth,
                            mRenderWindowHeight);
                    targetGestureHelper.updateSize(mVideoWidth,mVideoHeight,mRenderWindowWidth,mRenderWindowHeight,RenderOrientation.BOTTOM_RIGHT);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 调整全屏渲染比例
     */
    private void adjustRenderRectFull() {
        // 计算宽高比
        float widthFactor = (float) mRenderWindowWidth / mVideoWidth;
        float heightFactor = (float) mRenderWindowHeight / mVideoHeight;
        LogUtil.e("adjustRenderRect", "widthFactor = " + widthFactor + " heightFactor = " + heightFactor);
        // The smaller factor fits the whole frame inside the window at its own aspect ratio; e.g.
        // a 1920x1080 video in a 1080x720 window gives factors 0.5625 and 0.667, so 0.5625,
        // half-sizes 540 and 303, and the centred rectangle (0,57,1080,663).
        float initialFactor = Math.min(widthFactor, heightFactor);
        LogUtil.e("adjustRenderRect", "initialFactor = " + initialFactor);
        int targetRectWidthHalf = (int) (mVideoWidth * initialFactor / 2);
        int targetRectHeightHalf = (int) (mVideoHeight * initialFactor / 2);
        LogUtil.e("adjustRenderRect", "targetRectWidthHalf = " + targetRectWidthHalf + " targetRectHeightHalf = " + targetRectHeightHalf);
        // 重新设置实际要渲染的窗口大小
        mRenderTargetRect = new Rect(
                (mRenderWindowWidth >> 1) - targetRectWidthHalf,
                (mRenderWindowHeight >> 1) - targetRectHeightHalf,
                (mRenderWindowWidth >> 1) + targetRectWidthHalf,
                (mRenderWindowHeight >> 1) + targetRectHeightHalf);
        LogUtil.e("adjustRenderRect", "mRenderTargetRect = " + mRenderTargetRect);
        mDirtyRect = new Rect(0, 0, mRenderWindowWidth, mRenderWindowHeight);
        // The helper recomputes the same fit with its current zoom and, through its callback,
        // replaces the rectangle set above.
        targetGestureHelper.updateSize(mVideoWidth,mVideoHeight,mRenderWindowWidth,mRenderWindowHeight,RenderOrientation.FULL);
    }

    /**
     * 设置渲染模式
     */
    public void setRenderOrientation(RenderOrientation orientation) {
        // The mode is stored first because adjustRenderRect switches on it.
        mOrientation = orientation;
        adjustRenderRect();
    }

    /**
     * 渲染数据至画布
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public synchronized void render(ByteBuffer data) {
        // Once stop has run, frames are dropped so the recycled bitmap is not touched.
        if (isStopped()) {
            return;
        }
        Canvas canvas = null;

        try {
            // 将视频数据帧复制至要渲染的图片数据上
            if (data != null) {
                // Rewinding makes the copy start at the buffer's first byte even if the caller
                // already read it. A null buffer skips the copy and just redraws the current
                // bitmap, which is how gesture updates repaint.
                data.rewind();
                if (mRenderBitmap != null) {
                    mRenderBitmap.copyPixelsFromBuffer(data);
                }
            }
            // Computes the rectangle lazily if no window or mode change has produced one yet.
            if (mRenderTargetRect == null) {
                adjustRenderRect();
            }
            // lockCanvas receives a copy of mDirtyRect because the framework may overwrite the
            // passed rectangle with the area it actually locked.
            if (mRenderBitmap != null && mRenderTargetRect != null
                    && mTextureView != null) {
                //锁表面
                canvas = mTextureView.lockCanvas(mDirtyRect == null ? null : new Rect(mDirtyRect));
                //去掉残影
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.setDrawFilter(mPaintFilter);
                canvas.drawBitmap(mRenderBitmap, null, mRenderTargetRect,
                        mPaint);
            }
        } catch (Exception e) {
            // Any failure, such as a buffer too small for the bitmap, is logged and the thread
            // pauses 5 ms before continuing.
            LogUtil.e("TextureTest", "e ;  "+e.getMessage() );
            e.printStackTrace();
            SystemClock.sleep(5);

        } finally {
            // The canvas is posted only if it was locked; a failure while posting is only printed.
            if (canvas != null) {
                try {
                    mTextureView.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only a real frame counts as the first one, and this runs even if drawing above failed;
        // it reports onVideoPlaying once and cancels the timeout timer.
        if (data != null && !isFirstFrameRendered()) {

            LogUtil.e("dwj-open-speed", "NormalRender: running time = " + System.currentTimeMillis());

            setFirstFrameRendered(true);
            notifyFirstFrameRendered();
            //收到视频数据后，关闭播放超时定时器
            stopPlayTimeoutTask();
        }
    }

    /**
     * Marks the helper stopped, drops the state listener so no further callbacks reach it, cancels
     * the timeout and recycles the bitmap; getRenderBitmap returns null afterwards.
     */
    public synchronized void stop() {
        mIsStopped = true;
        mListener = null;
        stopPlayTimeoutTask();
        if (mRenderBitmap != null && !mRenderBitmap.isRecycled()) {
            mRenderBitmap.recycle();
        }
        mRenderBitmap = null;
        System.gc();

    }

    private boolean isStopped() {
        return mIsStopped;
    }

    private boolean isStoppedTimeoutTimer() {
        return mStopTimeoutTimer;
    }

    private void setStoppedTimeoutTimer(boolean stopped) {
        mStopTimeoutTimer = stopped;
    }

    /**
     * Blacks out only the current target rectangle, copied into mLocakcanvasRest so lockCanvas
     * cannot alter mRenderTargetRect; the rest of the view keeps its content.
     */
    public synchronized void drawBlack() {
        Canvas canvas = null;

        try {
            if (mRenderTargetRect == null) {
                adjustRenderRect();
            }
            if (mRenderTargetRect != null && mTextureView != null) {
                if (mLocakcanvasRest == null) {
                    mLocakcanvasRest = new Rect();
                }
                mLocakcanvasRest.set(mRenderTargetRect);
                //锁表面
                canvas = mTextureView.lockCanvas(mLocakcanvasRest);
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                }
            }

        } catch (Exception e) {
            LogUtil.e("TextureTest", "e ;  "+e.getMessage() );
            e.printStackTrace();
            SystemClock.sleep(5);

        } finally {
            if (canvas != null) {
                try {
                    mTextureView.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Locks the entire surface through a null dirty rectangle and fills it black, whatever the
     * mode.
     */
    public synchronized void drawAllBlack() {
        Canvas canvas = null;

        try {

            if (mTextureView != null) {
                //锁表面
                canvas = mTextureView.lockCanvas(null);
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                }
            }

        } catch (Exception e) {
            LogUtil.e("TextureTest", "e ;  "+e.getMessage() );
            e.printStackTrace();
            SystemClock.sleep(5);

        } finally {
            if (canvas != null) {
                try {
                    mTextureView.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onWindowSizeChange(int width, int height) {
        // Forwarded to updateRenderWindowSize, so unchanged sizes are ignored.
        updateRenderWindowSize(width, height);
    }

    /**
     * 处理拖拽或者缩放
     *
     * @param isDrag      true 为拖拽，false 为缩放
     * @param point       拖拽的位置
     * @param mid         缩放的中心点
     * @param updateScale 缩放系数
     */
    public synchronized void setDragAndScaleBound(boolean isDrag, PointF point,
                                                  PointF mid, float updateScale) {
        // Synchronized, and the helper's callback re-enters the synchronized render(null) on the
        // same thread, which Java's reentrant monitors allow; the redraw happens before this
        // method returns.
        if (targetGestureHelper == null) {
            initTargetGesture();
        }

        if (isDrag) {
            // updateScale is the current zoom; the helper ignores the call when it lies outside 1
            // to 3.
            targetGestureHelper.drag(point, updateScale);
        } else {
            targetGestureHelper.scale(mid, updateScale);
        }
    }

    private void initTargetGesture() {
        // The constructor computes a first rectangle before the callback is attached, so that
        // result is not posted. The callback receives the helper's own Rect object, which later
        // gestures change in place, so mRenderTargetRect follows those changes.
        targetGestureHelper = new TargetGestureHelper(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight, mOrientation);
        targetGestureHelper.setGestureResultCallback(new TargetGestureHelper.GestureResultCallback() {
            @Override
            public void dragOrScale(Rect rect) {
                mRenderTargetRect = rect;
                render(null);
            }
        });
    }

    public void createFileIfNotExists(int width, int height) {
        // Targets video_<width>_<height>.png at the external storage root; nothing is created or
        // recorded when the file already exists, and a creation error is only printed.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator
                + "video_" + width + "_" + height + ".png");
        if (!file.exists()) {
            try {
                file.createNewFile();
                mFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeDataIntoFile(File file, Bitmap bitmap) {
        if (file != null) {
            // Writes the bitmap as PNG only on the first call per instance; later calls return at
            // once. Errors are printed, and the stream is closed whenever it was opened.
            if (writeTime == 1) {
                return;
            } else {
                writeTime++;
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Synchronized with adjustRenderBitmap, so the caller does not see a bitmap mid-swap; it
     * returns the live field, and null after stop.
     */
    public synchronized Bitmap getRenderBitmap() {
        return mRenderBitmap;
    }
}
