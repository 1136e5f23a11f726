/*
 * Dialog base that applies the shared common_dialog_style theme to every dialog built on it.
 */
package com.garviza.video.plugin.c314.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.garviza.video.plugin.R;

public class BaseDialog extends Dialog {


    public BaseDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
    }
}
