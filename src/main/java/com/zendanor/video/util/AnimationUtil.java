package com.zendanor.video.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the player's menus in from or out to the screen edge they sit at.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    /**
     * location: 0 top, 1 bottom, 2 right. openState true slides the view in and shows it, false
     * slides it out and hides it.
     */
    public static void switchVideoMenuByAnimation(Context context, View view, boolean openState, int location) {
        float fromX = 0, toX = 0, fromY = 0, toY = 0;
        float edge = openState ? 1f : 0f;
        float away = openState ? 0f : 1f;
        switch (location) {
            case 0:
                fromY = -edge;
                toY = -away;
                break;
            case 1:
                fromY = edge;
                toY = away;
                break;
            default:
                fromX = edge;
                toX = away;
                break;
        }
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        view.setVisibility(openState ? View.VISIBLE : View.GONE);
        view.startAnimation(animation);
    }
}
