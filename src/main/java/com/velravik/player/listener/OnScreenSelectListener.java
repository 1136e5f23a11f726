package com.velravik.player.listener;

/**
 * Told when another screen of a split player is selected.
 */
public interface OnScreenSelectListener {
}
