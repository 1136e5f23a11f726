/*
 * Shows a bottom-anchored confirmation dialog with a message and cancel and OK buttons. The caller
 * sets the text with setTxtHintCont and a PspHintCallback with setPspHintCallBack. A tap on either
 * button calls the matching callback method and then dismisses the dialog.
 */
package com.garviza.video.plugin.c314.setting.cruise.widget;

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

public class PspHintDialog extends Dialog implements View.OnClickListener {
    private String txtHint;
    private TextView txtInfoMsg;
    private TextView cancel;
    private TextView ok;
    private PspHintCallback mCallback;

    public PspHintDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(
                R.layout.cruise_psp_dialog_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);

        // initView uses the dialog's own findViewById, so it must run after setContentView;
        // earlier, the lookups would return null.
        initView(view);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
    }

    /**
     * A null or empty text is stored but not shown, which leaves the layout's existing message in
     * place.
     */
    public void setTxtHintCont(String strHint) {
        txtHint = strHint;
        if(txtInfoMsg !=null && !TextUtils.isEmpty(txtHint)) {
            txtInfoMsg.setText(txtHint);
        }
    }
    public void setPspHintCallBack(PspHintCallback callBack) {
        mCallback = callBack;
    }
    private void initView(View view) {
        txtInfoMsg = findViewById(R.id.velravik_info_dialog_message);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // mCallback must be set before a button is tapped, because it is called with no null
        // check. Any other view id skips the callback but still reaches dismiss.
        switch (v.getId()) {
            case R.id.velravik_info_dialog_cancel_btn:
                mCallback.cancel();
                break;
            case R.id.velravik_info_dialog_ok_btn:
                mCallback.ensure();
                break;
        }
        dismiss();
    }

    public interface PspHintCallback {
        void cancel();
        void ensure();
    }
}
