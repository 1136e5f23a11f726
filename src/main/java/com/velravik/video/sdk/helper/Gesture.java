package com.velravik.video.sdk.helper;

import android.graphics.PointF;

/**
 * Drag and pinch handling of a rendered frame.
 */
public interface Gesture {
    void drag(PointF point, float updateScale);

    void scale(PointF point, float updateScale);
}
