/*
 * Relays a TextureView's surface creation and resize events to registered window-size listeners,
 * but only when a non-null lock object was supplied. Listeners are notified while holding that
 * lock, so other code synchronizing on the same object does not run at the same time as the
 * callbacks.
 */
package com.velravik.video.sdk.callback;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.concurrent.CopyOnWriteArrayList;

public class VelravikTextureViewListener
        implements TextureView.SurfaceTextureListener {
    /**
     * Created on the first add; copy-on-write iteration lets listeners be added or removed while a
     * notification is in progress.
     */
    private CopyOnWriteArrayList<OnWindowSizeChangeListener> listenerList;

    private Object mSharedLock;

    public VelravikTextureViewListener(Object userInfo) {
        this.mSharedLock = userInfo;
    }

    public void addOnWindowSizeChangeListener(OnWindowSizeChangeListener listener) {
        if (listenerList == null) {
            listenerList = new CopyOnWriteArrayList<>();
        }
        // A listener already present is not added again, so each registered listener gets one call
        // per event.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void removeOnWindowSizeChangeListener(OnWindowSizeChangeListener listener) {
        if (listenerList != null && listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }

    public void removeAll() {
        if (listenerList != null) {
            listenerList.clear();
        }
    }

    public void notifySizeChange(int win_w, int win_h) {
        if (listenerList != null) {
            for (OnWindowSizeChangeListener listener : listenerList) {
                listener.onWindowSizeChange(win_w, win_h);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mSharedLock != null) {
            synchronized (mSharedLock) {
                this.notifySizeChange(width, height);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mSharedLock != null) {
            synchronized (mSharedLock) {
                this.notifySizeChange(width, height);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returns true either way, which tells TextureView to release the SurfaceTexture; entering
        // the lock only waits for a running notification to finish.
        if (mSharedLock != null) {
            synchronized (mSharedLock) {
                return true;
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
