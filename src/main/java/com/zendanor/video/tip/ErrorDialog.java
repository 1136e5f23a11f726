/*
 * Shows a message dialog that closes itself about three seconds after each show. A purely numeric
 * message is first looked up as an error code, trying device descriptions before platform ones.
 * show starts or restarts a CountDownTimer that holds only weak references to the dialog and to
 * the Activity found behind its context. When the timer finishes, it dismisses the dialog only if
 * that Activity is not finishing and the dialog is still showing.
 */
package com.zendanor.video.tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.errorcode.ErrorCodeUtil;

import java.lang.ref.WeakReference;

public class ErrorDialog extends Dialog {

    private final TextView messageTv;
    private final String message;
    private DismissCountdown countdown;

    public ErrorDialog(Context context, @StringRes int message) {
        this(context, context.getResources().getString(message));
    }

    public ErrorDialog(Context context, String message) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.velravik_error_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        messageTv = view.findViewById(R.id.velravik_error_tv);

        // A null message leaves whatever text the layout defines.
        if (message != null) {
            messageTv.setText(message);
        }

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.message = message;
    }

    @Override
    public void show() {
        super.show();
        startCountDown();
    }

    /**
     * The timer is built once and then reused. Cancelling before start makes a second show restart
     * the full three-second window instead of keeping the earlier deadline.
     */
    private void startCountDown() {
        if(countdown == null) {
            countdown = new DismissCountdown(this, findActivityContext(getContext()));
        }
        countdown.cancel();
        countdown.start();
    }

    /**
     * Unwraps nested ContextWrappers until it reaches an Activity or a context that is not a
     * wrapper. If no Activity is found, onFinish never dismisses the dialog.
     */
    private static Context findActivityContext(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    public static ErrorDialog create(Context context, String message) {
        // a purely numeric message is treated as an error code
        if (!TextUtils.isEmpty(message) && TextUtils.isDigitsOnly(message)) {
            // For example, "404" becomes code 404. If the device lookup returns nothing, the
            // platform result is used as it is, even when that result is empty.
            int errCode = Integer.parseInt(message);
            message = ErrorCodeUtil.getDeviceErrorCodeDescription(context, errCode);
            if (TextUtils.isEmpty(message)) {
                message = ErrorCodeUtil.getPlatformErrorCodeDescription(context, errCode);
            }
        }

        return new ErrorDialog(context, message);
    }

    public static ErrorDialog create(Context context, @StringRes int message) {
        return new ErrorDialog(context, message);
    }

    private static class DismissCountdown extends CountDownTimer {
        /**
         * Weak references keep the running timer from holding the dialog or the Activity alive.
         */
        private WeakReference<ErrorDialog> mErrorDialogWeakRef;
        private WeakReference<Context> mContextWeakRef;
        public DismissCountdown(ErrorDialog dialog, Context context) {
            // Runs for 3000 ms in total, ticking every 1000 ms; the ticks do nothing.
            super(3000, 1000);
            mErrorDialogWeakRef = new WeakReference<>(dialog);
            mContextWeakRef = new WeakReference<>(context);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if ((mContextWeakRef != null) && (mContextWeakRef.get() != null) && (mContextWeakRef.get() instanceof Activity)) {
                Activity activity = (Activity) mContextWeakRef.get();
                if (!activity.isFinishing() && (mErrorDialogWeakRef.get() != null) && mErrorDialogWeakRef.get().isShowing()) {
                    mErrorDialogWeakRef.get().dismiss();
                }
            }
        }
    }
}
