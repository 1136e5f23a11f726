package com.velravik.player.listener;

import android.view.View;

/**
 * A double tap on a player screen; the view is the tapped ScreenBit.
 */
public interface OnDoubleClickListener {
    void onDoubleClick(View v);
}
