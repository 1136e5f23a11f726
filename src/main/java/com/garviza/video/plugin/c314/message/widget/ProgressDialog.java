/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a transparent window
 * background and a single line of text. Callers build it through create and set the text with
 * setInfo. setInfo returns the same dialog, so calls can be chained before show.
 */
package com.garviza.video.plugin.c314.message.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.R;

public class ProgressDialog extends Dialog   {
    private TextView txtInfo;

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;       //设置宽度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // This lookup must come after setContentView, because the dialog's findViewById searches
        // the content view set above.
        txtInfo = findViewById(R.id.et_name);
    }

    /**
     * 创建dialog,方便调用
     * @param context 上下文
     */
    public static ProgressDialog create (Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        return dialog;
    }

    public ProgressDialog setInfo(String msgInfo){
        txtInfo.setText(msgInfo);
        return this;
    }
}
