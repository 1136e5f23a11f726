package com.velravik.video.sdk.callback;

import android.view.SurfaceHolder;

/**
 * Holder callback of the fisheye GL view; frames are drawn to the TextureView, so the surface
 * events need no handling here.
 */
public class VelravikSuraceHolderCallback implements SurfaceHolder.Callback {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
