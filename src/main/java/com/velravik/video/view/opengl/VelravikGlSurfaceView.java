/*
 * Sets up a GLSurfaceView with an OpenGL ES 2.0 context that redraws only on request, and forwards
 * each surface event of its holder to an optional callback after GLSurfaceView has handled it. The
 * callback is held in one field, so setting it again replaces the earlier one, and null stops the
 * forwarding.
 */
package com.velravik.video.view.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * GL view for fisheye pictures. It draws with a VelravikRenderer and passes its surface events on
 * to the GlSurfaceCallback.
 */
public class VelravikGlSurfaceView extends GLSurfaceView {
    private GlSurfaceCallback mSurfaceCallback;

    public VelravikGlSurfaceView(Context context) {
        this(context, null);
    }

    public VelravikGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must come before setRenderer, because GLSurfaceView throws IllegalStateException
        // when the client version is set after a renderer.
        setEGLContextClientVersion(2);
        setRenderer(new VelravikRenderer());
        // The renderer draws only after requestRender or a surface change, not in a loop; this
        // call is valid only once a renderer is set.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setSurfaceCallBack(GlSurfaceCallback callback) {
        mSurfaceCallback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The super call comes first so the GL thread has the new surface before the callback
        // runs.
        super.surfaceCreated(holder);
        if (mSurfaceCallback != null) {
            mSurfaceCallback.surfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        if (mSurfaceCallback != null) {
            mSurfaceCallback.surfaceChanged(w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        if (mSurfaceCallback != null) {
            mSurfaceCallback.surfaceDestroyed();
        }
    }
}
