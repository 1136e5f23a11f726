/*
 * Computes where a video frame sits inside a render area and keeps that rectangle consistent under
 * zoom and drag. updateSize fits the frame to the full window or one quadrant and recentres it,
 * drag moves the centre, and scale sets the zoom. Each of them ends in calculateTargetRect, which
 * clamps the rectangle, shifts it into the quadrant and hands it to the registered callback. The
 * Rect passed to the callback is one shared instance that each recalculation overwrites.
 */
package com.velravik.video.sdk.helper;

import android.graphics.PointF;
import android.graphics.Rect;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.constant.RenderOrientation;

public class TargetGestureHelper implements Gesture {
    /**
     * Zoom values outside 1 to 3 make drag and scale return without any change.
     */
    private static final float MIN_SCALE_FACTOR = 1f;
    private static final float MAX_SCALE_FACTOR = 3f;

    private float targetRectWidthNoScale = -1; //目标不缩放的宽度
    private float targetRectHeightNoScale = -1; //目标不缩放的高度
    private float mRenderWindowWidth = -1; //渲染窗口宽度
    private float mRenderWindowHeight = -1; //渲染窗口高度
    private float targetCenterX = 0;  //目标中心X
    private float targetCenterY = 0;  //目标中心Y
    /**
     * Offset of the chosen quadrant within the full window, added to the rectangle as its last
     * step.
     */
    private int renderLeftPadding = 0; //渲染窗口的左侧间距
    private int renderTopPadding = 0; //渲染窗口的顶部间距
    private float scaleFactor = 1; //目标缩放系数
    private float lastDragX = 0; // 记录最后一次移动的X
    private float lastDragY = 0; // 记录最后一次移动的Y
    /**
     * One instance reused for every result and handed to the callback, so holders see each later
     * update in place.
     */
    private volatile Rect targetRect = new Rect();  //目标Rect

    private float lastDxLeft;
    private float lastDxRight;
    private float lastDyTop;
    private float lastDyBottom;
    private float dragDx;
    private float dragDy;

    /**
     * Computes the first rectangle before any callback can be set, so that result is not posted.
     */
    public TargetGestureHelper(float mVideoWidth,
                               float mVideoHeight,
                               float mRenderWindowWidth,
                               float mRenderWindowHeight,
                               RenderOrientation mOrientation) {
        updateSize(mVideoWidth,mVideoHeight,mRenderWindowWidth,mRenderWindowHeight,mOrientation);
    }

    private GestureResultCallback gestureCallback;

    public interface GestureResultCallback {
        void dragOrScale(Rect rect);
    }

    public void setGestureResultCallback(GestureResultCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    private void postTargetRect() {
        if (gestureCallback != null) {
            gestureCallback.dragOrScale(targetRect);
        }

    }
    /**
     * 更新目标缩放图的各种参数
     *
     */
    public void updateSize(float mVideoWidth,
                           float mVideoHeight,
                           float mRenderWindowWidth,
                           float mRenderWindowHeight,
                           RenderOrientation mOrientation) {
        // mOrientation must not be null because it is switched on. Quadrant modes work in half the
        // window and record its corner, while FULL falls to the default and uses the whole window;
        // e.g. BOTTOM_RIGHT of 1080x720 gives a 540x360 area with padding (540,360).
        switch (mOrientation){
            case TOP_RIGHT:
                renderLeftPadding = (int) (mRenderWindowWidth / 2);
                renderTopPadding = 0;
                this.mRenderWindowWidth = mRenderWindowWidth/2;
                this.mRenderWindowHeight = mRenderWindowHeight/2;
                break;
            case BOTTOM_LEFT:
                renderLeftPadding = 0;
                renderTopPadding = (int) (mRenderWindowHeight/2);
                this.mRenderWindowWidth = mRenderWindowWidth/2;
                this.mRenderWindowHeight = mRenderWindowHeight/2;
                break;
            case BOTTOM_RIGHT:
                renderLeftPadding = (int) (mRenderWindowWidth / 2);
                renderTopPadding = (int) (mRenderWindowHeight/2);
                this.mRenderWindowWidth = mRenderWindowWidth/2;
                this.mRenderWindowHeight = mRenderWindowHeight/2;
                break;
            default:
                renderLeftPadding = 0;
                renderTopPadding = 0;
                this.mRenderWindowWidth = mRenderWindowWidth;
                this.mRenderWindowHeight = mRenderWindowHeight;
                break;
        }
        // The centre goes back to the area's middle on every size update, dropping any drag;
        // scaleFactor is kept.
        this.targetCenterX = this.mRenderWindowWidth/2;
        this.targetCenterY = this.mRenderWindowHeight/2;
        // 计算宽高比
        float widthFactor = (float) this.mRenderWindowWidth / mVideoWidth;
        float heightFactor = (float) this.mRenderWindowHeight / mVideoHeight;
        // The smaller factor fits the whole frame at zoom 1; e.g. 1920x1080 in a 540x360 area
        // gives 0.28125, so an unscaled 540x303.75 frame.
        float initialFactor = Math.min(widthFactor, heightFactor);
        this.targetRectWidthNoScale = mVideoWidth * initialFactor;
        this.targetRectHeightNoScale = mVideoHeight * initialFactor;
        LogUtil.e("TargetGestureHelper", "updateSize targetRectWidthNoScale = "+ targetRectWidthNoScale+" targetRectHeightNoScale = "+targetRectHeightNoScale);

        calculateTargetRect();
    }

    private void calculateTargetRect() {
        // Builds the rectangle around the centre at the current zoom, truncating each edge to int.
        targetRect.left = (int) (targetCenterX - scaleFactor * targetRectWidthNoScale / 2);
        targetRect.right = (int) (targetCenterX + scaleFactor * targetRectWidthNoScale / 2);
        targetRect.top = (int) (targetCenterY - scaleFactor * targetRectHeightNoScale / 2);
        targetRect.bottom = (int) (targetCenterY + scaleFactor * targetRectHeightNoScale / 2);
        // When the frame is larger than the area, these shifts pull any edge that moved inside the
        // area back to the border. targetCenterX/Y are moved by the same amount.
        if(targetRect.left > 0 ){
            targetCenterX -= targetRect.left;
            targetRect.offset(-targetRect.left,0);
        }
        if(targetRect.top > 0){
            targetCenterY -= targetRect.top;
            targetRect.offset(0,-targetRect.top);
        }
        if(targetRect.right < (int)mRenderWindowWidth){
            targetCenterX += (int)mRenderWindowWidth-targetRect.right;
            targetRect.offset((int)mRenderWindowWidth-targetRect.right,0);
        }
        if (targetRect.bottom < (int)mRenderWindowHeight){
            targetCenterY += (int)mRenderWindowHeight-targetRect.bottom;
            targetRect.offset(0,(int)mRenderWindowHeight-targetRect.bottom);
        }
        // A frame shorter, or below narrower, than the area cannot fill it, so the clamping above
        // is replaced by centring on that axis; e.g. 540x303.75 in 540x360 ends with top 28 and
        // bottom 331.
        if(targetRect.height() < mRenderWindowHeight){
            targetCenterY = mRenderWindowHeight/2;
            targetRect.top = (int) (targetCenterY - scaleFactor * targetRectHeightNoScale / 2);
            targetRect.bottom = (int) (targetCenterY + scaleFactor * targetRectHeightNoScale / 2);
        }
        if(targetRect.width() < mRenderWindowWidth){
            targetCenterX = mRenderWindowWidth/2;
            targetRect.left = (int) (targetCenterX - scaleFactor * targetRectWidthNoScale / 2);
            targetRect.right = (int) (targetCenterX + scaleFactor * targetRectWidthNoScale / 2);
        }
        // Converts from area coordinates to window coordinates, e.g. adding (540,0) for TOP_RIGHT.
        targetRect.offset(renderLeftPadding,renderTopPadding);
        LogUtil.e("TargetGestureHelper", "calculateTargetRect scaleFactor = "+ scaleFactor+" targetRect = "+targetRect);
        postTargetRect();
    }

    @Override
    public void drag(PointF point, float updateScale) {
        if (updateScale < MIN_SCALE_FACTOR || updateScale > MAX_SCALE_FACTOR) {
            return;
        }
        LogUtil.e("TargetGestureHelper", "drag point = "+ point);
        LogUtil.e("TargetGestureHelper", "drag lastX = "+ lastDragX +" drag lastY = "+lastDragY);
        // Moves the centre by the change since the previous drag point, which starts at (0,0);
        // calculateTargetRect then pulls a frame larger than the area back so it still covers it.
        float dX = point.x - lastDragX;
        float dY = point.y - lastDragY;
        targetCenterX += dX;
        targetCenterY += dY;
        lastDragX = point.x;
        lastDragY = point.y;
        calculateTargetRect();
    }

    @Override
    public void scale(PointF point, float updateScale) {
        if (updateScale < MIN_SCALE_FACTOR || updateScale > MAX_SCALE_FACTOR) {
            return;
        }
        LogUtil.e("TargetGestureHelper", "scale updateScale = "+ updateScale);
        // updateScale replaces the zoom rather than multiplying it, and the zoom is applied around
        // the current centre.
        scaleFactor = updateScale;
        calculateTargetRect();
    }


}
