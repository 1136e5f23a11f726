package com.velravik.video.view.opengl;

/**
 * Surface events of a VelravikGlSurfaceView.
 */
public interface GlSurfaceCallback {
    void surfaceCreated();

    void surfaceChanged(int width, int height);

    void surfaceDestroyed();
}
