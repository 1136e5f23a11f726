/*
 * Bottom-anchored, full-width dialog with a title, a message and cancel/OK buttons, built on a
 * layout inflated in the constructor. Callers set texts through the setters and register a
 * CallBack with setCallBack before showing it. A button press calls the matching CallBack method
 * and then dismisses the dialog.
 */
package com.garviza.video.plugin.c314.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.R;

public class OpenpermissionDialog extends Dialog implements View.OnClickListener{
    private  TextView txtTitle;
    private  TextView txtHintCont;
    private TextView cancel, ok;
    private CallBack mCallback;
    public OpenpermissionDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        // Inflating with a null root drops the layout's own root params, which is why explicit
        // MATCH_PARENT/WRAP_CONTENT params are passed to setContentView.
        View inflate = getLayoutInflater().inflate(R.layout.permision_setting_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(inflate, layoutParams);
        // initView must run after setContentView, because the buttons are looked up through the
        // dialog's window content.
        initView(inflate);
        // The transparent background and the window attributes below make the content span the
        // screen width and sit against the bottom edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    public void setCallBack(CallBack callback) {
        mCallback = callback;
    }

    private void initView(View view) {
        txtTitle = view.findViewById(R.id.dialog_title);
        txtHintCont = view.findViewById(R.id.velravik_info_dialog_message);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * A null or empty string leaves the current text unchanged; setDesc and both setOkButton
     * overloads follow the same rule.
     */
    public void setDialogTitle(String txt) {
        if (!TextUtils.isEmpty(txt))
            txtTitle.setText(txt);
    }

    public void setDesc(String descTxt) {
        if (!TextUtils.isEmpty(descTxt))
            txtHintCont.setText(descTxt);
    }

    public void setOkButton(String buttonErr, int colorId) {
        if (!TextUtils.isEmpty(buttonErr))
            ok.setText(buttonErr);
        // The color is applied even when the text argument is empty.
        ok.setTextColor(colorId);
    }

    public void setOkButton(String buttonErr) {
        if (!TextUtils.isEmpty(buttonErr))
            ok.setText(buttonErr);
    }

    @Override
    public void onClick(View v) {
        // mCallback is used without a null check, so setCallBack must be called before either
        // button can be pressed.
        switch (v.getId()) {
            case R.id.velravik_info_dialog_cancel_btn:
                mCallback.cancel();
                break;
            case R.id.velravik_info_dialog_ok_btn:
                mCallback.ensure();
                break;
        }
        // Runs after either button's callback, so every click closes the dialog.
        dismiss();
    }

    public interface CallBack {
        void cancel();

        void ensure();
    }
}
