package com.garviza.video.plugin.c314.setting.widget;

import android.content.Context;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;

/**
 * Asks the user to let the plug-in start on its own (for calls and alarms); OK leads to the
 * phone's auto-start settings through the caller's CallBack.
 */
public class PermissionDialog extends OpenpermissionDialog {
    public PermissionDialog(Context context) {
        super(context);
        setDialogTitle(context.getString(R.string.screens_auto_start_title));
        setDesc(context.getString(R.string.screens_auto_start_desc));
        setOkButton(context.getString(R.string.go_setting));
    }
}
