package com.velravik.player.listener;

import android.view.View;

/**
 * A single tap on a player screen; the view is the tapped ScreenBit.
 */
public interface OnSingleClickListener {
    void onSingleClick(View v);
}
