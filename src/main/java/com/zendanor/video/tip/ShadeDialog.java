package com.zendanor.video.tip;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog that shades the screen behind it.
 */
public class ShadeDialog extends Dialog {
    public ShadeDialog(Context context) {
        super(context);
    }
}
