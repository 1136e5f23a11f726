package com.huawei.smarthome.phone;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the phone's text toasts: Android gives an app that targets SDK 29 or lower (the
 * plug-in targets 28) a text toast with its legacy view, which the app may restyle, and keeps the
 * text in the system only from SDK 30 on (compat change CHANGE_TEXT_TOASTS_IN_THE_SYSTEM).
 * Robolectric's ShadowToast leaves every text toast without a view; this one adds the view
 * Android makes for such an app.
 */
@Implements(Toast.class)
public class ShadowLegacyToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.Q) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        return toast;
    }
}
