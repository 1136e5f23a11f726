/*
 * Turns touch events on a video window into three gestures: pinch zoom, panning of the zoomed
 * picture, and swipes that issue PTZ commands. Each gesture runs as a sequence: preScale,
 * updateScale, stopScale; preDrag, drag, saveLastDragPoint; preStartPTZ, updatePTZ, stopPTZ. Each
 * pre call records a baseline that later move events are measured from, and zoom and pan results
 * carry over to the next gesture through lastScale and lastDragPoint. The optional
 * OnScreenTouchListener supplies the pinch centre, is told of each zoom or pan step, and receives
 * each new PTZ command. mode only stores which gesture is under way; stopPTZ, and stopScale back
 * at scale 1.0, reset it to 0.
 */
package com.velravik.player.window;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.utils.LogUtil;

/**
 * 视频窗口点击类
 */
public class TouchEventHandler {
    // 本类的常量
    public static final int MODE_SCALE = 1;
    public static final int MODE_PTZ = 2;
    /**
     * Pixels a swipe must exceed on its dominant axis before a PTZ command is chosen.
     */
    public static final int MIN_DISTANCE = 25;
    /**
     * Bounds of updateScale's clamp; they are non-final statics, so changing them affects every
     * instance.
     */
    public static float MIN_SCALE = 1.0f;
    public static float MAX_SCALE = 3.0f;

    // 本类的变量
    private int mode;

    /**
     * Start of the current PTZ swipe; 0,0 means no swipe is active, which updatePTZ tests and
     * stopPTZ restores.
     */
    private float mStartX0;
    private float mStartY0;

    /**
     * Finger spacing at pinch start, the baseline updateScale subtracts.
     */
    private float mStartDistance;
    /**
     * Scale kept from the previous pinch, which the next pinch adds to; updateScale holds the live
     * value.
     */
    private float lastScale = 1.0f;
    private float updateScale = 1.0f;
    /**
     * Converts spacing change in pixels to scale: fingers 100 px further apart add 1.0.
     */
    private float factor = 0.01f;

    private PointF mMidPoint;
    /**
     * Last PTZ command sent to the listener, or null when none is in force.
     */
    PTZ ptz = null;
    private long lastUpdateTimeMillis;

    private OnScreenTouchListener mOnScreenTouchListener;

    // 拖动视频画面，重绘
    private PointF startDragPoint;
    /**
     * startDragPoint is where the current drag began, lastDragPoint the offset kept from earlier
     * drags, and dragPoint the live offset.
     */
    private PointF lastDragPoint;
    private PointF dragPoint;

    public TouchEventHandler() {
    }

    public TouchEventHandler(OnScreenTouchListener onScreenTouchListener) {
        mOnScreenTouchListener = onScreenTouchListener;
    }

    // ---------------------------//
    // mode
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    // ---------------------------//
    // mOnScreenTouchListener
    public void setOnScreenTouchListener(OnScreenTouchListener listener) {
        mOnScreenTouchListener = listener;
    }

    // ---------------------------//
    //  scale

    // 记录本次缩放之前的尺寸
    public float getLastScale() {
        return lastScale;
    }

    // 当前的缩放比例
    public float getUpdateScale() {
        return updateScale;
    }

    public PointF getMidPoint() {
        return mMidPoint;
    }

    /**
     * Must run when the second finger lands and before updateScale, since it fixes the spacing
     * baseline; the listener decides the zoom centre.
     */
    public void preScale(MotionEvent event) {
        // 第一指和第二指两点的距离
        mStartDistance = getPointersDistance(event);
        LogUtil.d("TouchEventHandler", "preScale");

        if (mOnScreenTouchListener != null) {
            // 两指中心点
            mMidPoint = mOnScreenTouchListener.preScale(event, this);
            LogUtil.d("MidPoint", "MidPoint x:" + mMidPoint.x + "\t y:" + mMidPoint.y);
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1, or 0 with fewer than two pointers; e.g. (0,0)
     * and (30,40) give 50.
     */
    public float getPointersDistance(MotionEvent event) {
        float distance = 0f;

        if (event.getPointerCount() > 1) {
            LogUtil.d("DistanceXY", "x=(" + event.getX(0) + "," + event.getX(1) + ")\ny=("
                + event.getY(0) + "," + event.getY(1) + ")");
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            distance = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        }

        return distance;
    }

    /**
     * 处理缩放手势 返回当前缩放因子
     */
    public float updateScale(MotionEvent event) {

        // Example: baseline 200 px, now 300 px, lastScale 1.0 gives (300-200)*0.01+1.0 = 2.0;
        // pinching to 100 px gives 0.0, clamped up to 1.0.
        updateScale = getPointersDistance(event) - mStartDistance;
        updateScale = updateScale * factor;// 较小缩放
        updateScale = lastScale + updateScale;

        updateScale = updateScale < MIN_SCALE ? MIN_SCALE : updateScale;
        updateScale = updateScale > MAX_SCALE ? MAX_SCALE : updateScale;
        LogUtil.d("updateScale", updateScale);

        // The listener reads the result back through this handler, e.g. getUpdateScale and
        // getMidPoint.
        if (mOnScreenTouchListener != null) {
            mOnScreenTouchListener.onDragAndScale(event, this);
        }
        return updateScale;
    }

    // 获取双指的中心点
    public PointF getMidPoint(MotionEvent event) {
        PointF midPoint = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        x = x / 2;
        y = y / 2;

        midPoint.set(x, y);
        return midPoint;
    }

    // 手指移走，保存缩放比例
    public void saveLastScale() {
        lastScale = updateScale;
    }

    // 手指离开了屏幕，停止scale动作
    public void stopScale() {
        saveLastScale();
        // Exactly 1.0 results from clamping at MIN_SCALE; the pan offset is dropped then so an
        // unzoomed picture is not left shifted, while at higher scales mode and offset stay so
        // panning can go on.
        if (updateScale == 1.0f) {
            setMode(0);
            dragPoint = null;
            lastDragPoint = null;
        }
    }


    // ---------------------------//
    // drag
    public PointF getDragPoint() {
        return dragPoint;
    }

    public void clearDrag() {
        dragPoint = null;
        lastDragPoint = null;
        startDragPoint = null;
    }

    /**
     * A fresh dragPoint each time, but an existing lastDragPoint is kept so this drag continues
     * from the saved offset.
     */
    public void preDrag(MotionEvent event) {
        LogUtil.d("TouchEventHandler", "preDrag");
        dragPoint = new PointF();
        startDragPoint = new PointF();
        if (lastDragPoint == null) {
            lastDragPoint = new PointF();
        }
        // memorize the first down point
        startDragPoint.x = event.getX();
        startDragPoint.y = event.getY();
    }

    /**
     * 处理拖动手势 返回当前拖动坐标
     */
    public PointF drag(MotionEvent event) {
       // Null before preDrag, and after clearDrag or stopScale at scale 1.0.
       if (dragPoint == null) {
           return null;
       }

        // Offset is finger movement since preDrag plus the saved offset: last (10,0), start
        // (100,100), now (130,120) gives (40,20).
        dragPoint.x = event.getX() - startDragPoint.x + lastDragPoint.x;
        dragPoint.y =  event.getY() - startDragPoint.y + lastDragPoint.y;

        LogUtil.d("dragPoint", dragPoint.x + "\t" + dragPoint.y+"\t lastDragPoint"+lastDragPoint.x+"\t"+lastDragPoint.y);
        if (mOnScreenTouchListener != null) {
            mOnScreenTouchListener.onDragAndScale(event, this);
        }
        return dragPoint;
    }

    // 手指移走，保存dragPoint，stop drag action
    public void saveLastDragPoint(MotionEvent event) {
        // Skipped when no drag was prepared; otherwise the live offset becomes the base for the
        // next drag.
        if (lastDragPoint == null) {
            return;
        }

        lastDragPoint.x = dragPoint.x;
        lastDragPoint.y = dragPoint.y;
        LogUtil.e("saveLastDragPoint", lastDragPoint.x + "\t" + lastDragPoint.y);
    }

    // ---------------------------//
    // PTZ

    // 准备调用云台控制
    public void preStartPTZ(MotionEvent event) {
        LogUtil.e("OnTouch", "preStartPTZ");
        // Origin that updatePTZ measures swipe distance from.
        mStartX0 = event.getX();
        mStartY0 = event.getY();
    }

    /**
     * 处理云台控制手势，返回当前云台控制变量
     */
    public PTZ updatePTZ(MotionEvent event) {
        PTZ ptzCmd = null;
        // Acts only after preStartPTZ recorded a nonzero start; otherwise returns null.
        if (mStartX0 != 0 && mStartY0 != 0) {

            float distanceX = event.getX() - mStartX0;
            float distanceY = event.getY() - mStartY0;
            LogUtil.e("OnTouch", "move distanceXY:" + distanceX + "\t" + distanceY);
            if (Math.abs(distanceX) > MIN_DISTANCE || Math.abs(distanceY) > MIN_DISTANCE) {
                LogUtil.e(
                        "ptzcontrol",
                        "######move distance too small (diffX =  " + Math.abs(distanceX) + "; diffY = "
                                + Math.abs(distanceY));
                ptzCmd = calculatePTZ_RT(distanceX, distanceY);
            }
            // The listener hears a command only when it differs from the one in force, so a steady
            // swipe sends it once rather than per move event.
            if (ptzCmd != null && ptzCmd != ptz) {
                ptz = ptzCmd;
                if (mOnScreenTouchListener != null) {
                    mOnScreenTouchListener.onPTZCtrl(ptz);
                }
            }

            lastUpdateTimeMillis = System.currentTimeMillis();
            // Returns the command in force even when this move chose none.
            return ptz;
        }

        return null;
    }

    // 停止上下左右调整
    public void stopPTZ() {
        // Clearing the stored command lets the next swipe resend the same direction; the start
        // point is zeroed so updatePTZ ignores moves until preStartPTZ runs again.
        ptz = null;
        if (mOnScreenTouchListener != null) {
            mOnScreenTouchListener.onPTZCtrl(PTZ.STOP);
        }

        mStartX0 = 0;
        mStartY0 = 0;
        setMode(0);
    }

    // -----------------------//
    // calc/trans ptz cmd
    public static PTZ calculatePTZ_RT(float distanceX, float distanceY) {
        PTZ horizontal = null;
        PTZ vertical = null;

        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            if (distanceX > MIN_DISTANCE) {// left
                horizontal = PTZ.MOVE_LEFT;
            } else if (distanceX < -MIN_DISTANCE) {// right
                horizontal = PTZ.MOVE_RIGHT;
            }
        } else {
            if (distanceY > MIN_DISTANCE) {// up
                vertical = PTZ.MOVE_UP;
            } else if (distanceY < -MIN_DISTANCE) {// down
                vertical = PTZ.MOVE_DOWN;
            }
        }

        if (horizontal != null && vertical == null) {
            return horizontal;
        } else if (horizontal == null && vertical != null) {
            return vertical;
        } else {
            return null;
        }
    }

    /**
     * Mirrors a command to match how the camera image is flipped: HORIZONTAL swaps left and right,
     * VERTICAL swaps up and down, TURN180 swaps both; a command a flip does not affect, such as
     * MOVE_UP under HORIZONTAL, and any other orientation, fall through unchanged.
     */
    public static PTZ transformPTZ_AB(PTZ ptz, FlipType cameraOrientation) {
        if (cameraOrientation == FlipType.UPRIGHT) {
            return ptz;
        } else if (cameraOrientation == FlipType.HORIZONTAL) {
            if (ptz == PTZ.MOVE_LEFT) {
                return PTZ.MOVE_RIGHT;
            } else if (ptz == PTZ.MOVE_RIGHT) {
                return PTZ.MOVE_LEFT;
            } else if (ptz == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_DOWNLEFT;
            } else if (ptz == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_DOWNRIGHT;
            } else if (ptz == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_UPLEFT;
            } else if (ptz == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_UPRIGHT;
            }

        } else if (cameraOrientation == FlipType.VERTICAL) {
            if (ptz == PTZ.MOVE_UP) {
                return PTZ.MOVE_DOWN;
            } else if (ptz == PTZ.MOVE_DOWN) {
                return PTZ.MOVE_UP;
            } else if (ptz == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_UPRIGHT;
            } else if (ptz == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_UPLEFT;
            } else if (ptz == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_DOWNRIGHT;
            } else if (ptz == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_DOWNLEFT;
            }

        } else if (cameraOrientation == FlipType.TURN180) {
            if (ptz == PTZ.MOVE_LEFT) {
                return PTZ.MOVE_RIGHT;
            } else if (ptz == PTZ.MOVE_RIGHT) {
                return PTZ.MOVE_LEFT;
            } else if (ptz == PTZ.MOVE_UP) {
                return PTZ.MOVE_DOWN;
            } else if (ptz == PTZ.MOVE_DOWN) {
                return PTZ.MOVE_UP;
            } else if (ptz == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_UPLEFT;
            } else if (ptz == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_UPRIGHT;
            } else if (ptz == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_DOWNLEFT;
            } else if (ptz == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_DOWNRIGHT;
            }
        }

        return ptz;
    }
}
