package com.velravik.video.sdk.player;

/**
 * How a player shows its frames; NORMAL draws them on the TextureView.
 */
public enum ShowMode {
    NORMAL
}
