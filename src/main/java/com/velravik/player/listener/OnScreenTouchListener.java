/*
 * Callbacks for touch on the player window. Scale and drag receive the raw MotionEvent with its
 * TouchEventHandler, and PTZ moves report a direction or its failure.
 */
package com.velravik.player.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.player.window.TouchEventHandler;
import com.velravik.sdk.device.constant.PTZ;

public interface OnScreenTouchListener {
    PointF preScale(MotionEvent event,TouchEventHandler controlHandler);

    void onDragAndScale(final MotionEvent event,TouchEventHandler controlHandler);

    void onPTZCtrl(PTZ direction);
    void onPTZCtrlError(PTZ direction);
}
