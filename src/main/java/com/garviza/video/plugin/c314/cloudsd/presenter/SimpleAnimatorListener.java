package com.garviza.video.plugin.c314.cloudsd.presenter;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener with empty callbacks, so a caller overrides only the ones it needs.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
