/*
 * Shows toasts whose colours follow the system night mode. showToast reuses one shared Toast so
 * that quick calls replace the text instead of queuing new toasts. The showToastMore and
 * showToastLong variants create a new plain Toast on each call.
 */
package com.zendanor.video.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;
import android.widget.Toast;

import app.VelravikApplication;

import com.garviza.video.plugin.R;

public class ToastUtil {
    /**
     * Created lazily on the first showToast call and then kept for the life of the process.
     */
    private static Toast toast;

    public static boolean getIsDarkTheme() {
        // Only the night bits of uiMode are kept. An undefined night mode falls through to false,
        // the light style.
        int currentMode = VelravikApplication.get().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
        }
        return false;
    }

    public static void showToast(Context context, String text) {

        // The theme is applied only when the toast is first created; later calls change only the
        // text, so a later theme switch does not restyle it.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            TextView toastText = toast.getView().findViewById(android.R.id.message);
            if (getIsDarkTheme()) {
                toastText.setTextColor(VelravikApplication.get().getResources().getColor(R.color.main_text_toast_color_dark));
                toast.getView().setBackground(VelravikApplication.get().getResources().getDrawable(R.drawable.toast_bg_shape_dark));
            } else {
                toastText.setTextColor(VelravikApplication.get().getResources().getColor(R.color.main_text_toast_color_light));
                toast.getView().setBackground(VelravikApplication.get().getResources().getDrawable(R.drawable.toast_bg_shape));
            }
        } else
            toast.setText(text);
        toast.show();
    }

    public static void showToast(Context context, int textId) {
        // The resource text is passed on to the shared reused toast, with the same styling rules.
        CharSequence value = context.getResources().getText(textId);
        showToast(context, (String) value);
    }

    public static void showToastMore(Context context, int textId) {
        // A new unstyled toast is made on each call, so repeated calls queue up instead of
        // replacing each other.
        Toast t = Toast.makeText(context, context.getString(textId), Toast.LENGTH_SHORT);
        t.show();
    }

    public static void showToastLong(Context context, int textId) {
        // Same as showToastMore, but the toast stays on screen for the long duration.
        Toast t = Toast.makeText(context, context.getString(textId), Toast.LENGTH_LONG);
        t.show();
    }

}
