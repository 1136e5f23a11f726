package com.zendanor.video.device.listener;

/**
 * Taps on the player; a single tap reports the selected device and screen.
 */
public interface OnPlayerClickListener {
    void onSingleClick(String id, int index);

    void onDoubleClick();
}
