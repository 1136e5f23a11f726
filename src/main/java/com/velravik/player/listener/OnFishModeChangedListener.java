package com.velravik.player.listener;

/**
 * Told when a fisheye player changes its FishMode.
 */
public interface OnFishModeChangedListener {
}
