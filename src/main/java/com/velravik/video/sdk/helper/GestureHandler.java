package com.velravik.video.sdk.helper;

import android.graphics.PointF;
import android.graphics.Rect;

public class GestureHandler implements Gesture {
    private float mVideoWidth = -1;
    private float mVideoHeight = -1;
    private float mRenderWindowWidth = -1;
    private float mRenderWindowHeight = -1;

    private GestureResultCallback gestureResult;

    public interface GestureResultCallback {
        void dragOrScale(Rect rect);
    }

    public void setGestureResultCallback(GestureResultCallback gestureResult) {
        this.gestureResult = gestureResult;
    }

    /**
     * Created on the first zoomed gesture and set to null on reset; the callback receives this
     * same instance, which later gestures keep changing.
     */
    private volatile Rect mClipBoundRect;//对外提供的视频呈现窗口

    public GestureHandler(float videoWidth, float videoHeight, float windowWidth, float windowHeight) {
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;
        this.mRenderWindowWidth = windowWidth;
        this.mRenderWindowHeight = windowHeight;
    }

    public void updateRenderSize(float windowWidth, float windowHeight) {
        this.mRenderWindowWidth = windowWidth;
        this.mRenderWindowHeight = windowHeight;
    }

    public void updateVideoSize(float videoWidth, float videoHeight) {
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;
    }

    /**
     * Margins measured inward from each video edge; drag reads them but never updates them, so dp
     * is taken as an offset from these margins rather than added to the previous drag.
     */
    private float lastDxLeft;
    private float lastDxRight;

    private float lastDyTop;
    private float lastDyBottom;

    private float dragDx;
    private float dragDy;

    private final float MAX_SCALE_FACTOR = 3;

    @Override
    public void drag(PointF dp, float scaleVal) {

        // Drags are ignored unless zoomed in (scale above 1, up to 3), but the callback still
        // fires with the current rectangle, which may be null.
        if (scaleVal > 1 && scaleVal <= MAX_SCALE_FACTOR) {
            if (mClipBoundRect == null) {
                mClipBoundRect = new Rect();
            }
            float dxLeft = lastDxLeft - dp.x;
            float dxRight = mVideoWidth - lastDxRight - dp.x;
            float dyTop = lastDyTop - dp.y;
            float dyBottom = mVideoHeight - lastDyBottom - dp.y;

            dragDx = dp.x;
            dragDy = dp.y;

            // Clamping shifts the window back inside the frame without changing its width and
            // trims dragDx by the same amount: with width 1000, margins 100/100 and dp.x 150,
            // edges -50 and 750 become 0 and 800, and dragDx becomes 100.
            if (dxLeft < 0) {
                dxRight -= dxLeft;
                dragDx += dxLeft;
                dxLeft = 0;
            }
            if (dxRight > mVideoWidth) {
                dxLeft -= (dxRight - mVideoWidth);
                dragDx += (dxRight - mVideoWidth);
                dxRight = mVideoWidth;
            }
            if (dyTop < 0) {
                dyBottom -= dyTop;
                dragDy += dyTop;
                dyTop = 0;
            }
            if (dyBottom > mVideoHeight) {
                dyTop -= (dyBottom - mVideoHeight);
                dragDy += (dyBottom - mVideoHeight);
                dyBottom = mVideoHeight;
            }
            mClipBoundRect.left = (int) dxLeft;
            mClipBoundRect.top = (int) dyTop;
            mClipBoundRect.right = (int) dxRight;
            mClipBoundRect.bottom = (int) dyBottom;
        }
        if (gestureResult != null)
            gestureResult.dragOrScale(mClipBoundRect);
    }

    @Override
    public void scale(PointF pf, float scale) {

        if (scale > 1 && scale <= MAX_SCALE_FACTOR) {
            if (mClipBoundRect == null) {
                mClipBoundRect = new Rect();
            }
            // With width 900 and scale 2 this is 300 × 0.5 = 150 per side, leaving 600 visible; at
            // scale 3 the visible width is 5/9 of the video.
            float dxFocus = mVideoWidth / MAX_SCALE_FACTOR * (1 - 1 / scale); //缩放后单边裁剪宽度
            float dyFocus = mVideoHeight / mVideoWidth * dxFocus;

            // The pending drag is folded in first, so the zoom starts from the dragged position.
            lastDxLeft -= dragDx;
            lastDxRight += dragDx;
            lastDyTop -= dragDy;
            lastDyBottom += dragDy;

            // Places the new total margin 2·dxFocus around the focus point, given in render-window
            // coordinates and weighted by the old margins. From zero margins this reduces to
            // 2·dxFocus·pf.x/renderWidth, so dxFocus 150, width 1080 and pf.x 540 give 150 on each
            // side.
            float newDxLeft = (lastDxLeft * (mRenderWindowWidth - pf.x + lastDxRight) + (pf.x + lastDxLeft) * (dxFocus * 2 - lastDxRight)) / (mRenderWindowWidth + lastDxRight + lastDxLeft);
            float newDxRight = (dxFocus * 2) - newDxLeft;
            float newDyTop = (lastDyTop * (mRenderWindowHeight - pf.y + lastDyBottom) + (pf.y + lastDyTop) * (dyFocus * 2 - lastDyBottom)) / (mRenderWindowHeight + lastDyBottom + lastDyTop);
            float newDyBottom = (dyFocus * 2) - newDyTop;

            if (dragDx != 0) {
                dragDx = 0;
            }
            if (dragDy != 0) {
                dragDy = 0;
            }

            lastDxLeft = newDxLeft;
            lastDxRight = newDxRight;
            lastDyTop = newDyTop;
            lastDyBottom = newDyBottom;

            float dxLeft = newDxLeft;
            float dxRight = mVideoWidth - newDxRight;
            float dyTop = newDyTop;
            float dyBottom = mVideoHeight - newDyBottom;

            // Same clamping as in drag; the clamped edges are then written back as margins.
            if (dxLeft < 0) {
                dxRight -= dxLeft;
                dxLeft = 0;
            }
            if (dxRight > mVideoWidth) {
                dxLeft -= (dxRight - mVideoWidth);
                dxRight = mVideoWidth;
            }
            if (dyTop < 0) {
                dyBottom -= dyTop;
                dyTop = 0;
            }
            if (dyBottom > mVideoHeight) {
                dyTop -= (dyBottom - mVideoHeight);
                dyBottom = mVideoHeight;
            }
            lastDxLeft = dxLeft;
            lastDxRight = mVideoWidth - dxRight;
            lastDyTop = dyTop;
            lastDyBottom = mVideoHeight - dyBottom;
            mClipBoundRect.left = (int) dxLeft;
            mClipBoundRect.top = (int) dyTop;
            mClipBoundRect.right = (int) dxRight;
            mClipBoundRect.bottom = (int) dyBottom;

        } else if (scale == 1) {
            // Scale 1 means no crop: null is reported and the margins and pending drag are
            // forgotten.
            mClipBoundRect = null;

            lastDxLeft = 0;
            lastDxRight = 0;
            lastDyTop = 0;
            lastDyBottom = 0;
            dragDx = 0;
            dragDy = 0;
        }
        // A scale below 1 or above 3 changes nothing but still re-sends the current rectangle.
        if (gestureResult != null)
            gestureResult.dragOrScale(mClipBoundRect);

    }

}
