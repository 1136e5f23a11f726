package com.velravik.player.listener;

/**
 * Handler for fisheye players, kept by SPlayer for its callers.
 */
public interface OnFishHandle {
}
