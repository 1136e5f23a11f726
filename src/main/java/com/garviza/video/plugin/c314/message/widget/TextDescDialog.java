/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a title, a description, an
 * acknowledge button row and a progress bar that setProgress makes visible. The constructor
 * inflates the layout, sets it as the content and binds the views. The chained setters then change
 * visibility, text and alignment before the caller shows the dialog. A click on the acknowledge
 * view runs the optional MotionTrackCallBack and then closes the dialog.
 */
package com.garviza.video.plugin.c314.message.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garviza.video.plugin.R;

public class TextDescDialog extends Dialog implements View.OnClickListener {
    private TextView txtTitle;
    private TextView txtDesc;
    private TextView txtIKnow;
    private LinearLayout btnLayout;
    private ProgressBar progressBar;
    private MotionTrackCallBack mCallback;
    public TextDescDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.text_desc_dialog_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, params);
        // initView must run after setContentView, because two of its lookups go through the
        // dialog's content view rather than the inflated view.
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;       //设置宽度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    /**
     * The callback is optional; with none set, a click still dismisses the dialog.
     */
    public void setMotionTrackCallBack(MotionTrackCallBack callBack) {
        mCallback = callBack;
    }
    private void initView(View view) {
        txtTitle = view.findViewById(R.id.tv_title_dialog);
        txtDesc = view.findViewById(R.id.et_name);
        txtIKnow = view.findViewById(R.id.i_know);
        btnLayout = findViewById(R.id.btn_rl);
        progressBar = findViewById(R.id.progress_delete_msg);
        txtIKnow.setOnClickListener(this);
    }
    /**
     * 创建dialog,方便调用
     * @param context 上下文
     */
    public static TextDescDialog create (Context context) {
        TextDescDialog dialog = new TextDescDialog(context);
        return dialog;
    }

    public TextDescDialog setNoTitle(){
        txtTitle.setVisibility(View.GONE);
        return this;
    }

    public TextDescDialog setDescGravity(){
        txtDesc.setGravity(Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public TextDescDialog setTextDesc(String desc){
        txtDesc.setText(desc);
        return this;
    }

    public TextDescDialog setNoButton(){
        // INVISIBLE rather than GONE keeps the button row's space in the layout, so the dialog
        // height does not shrink.
        btnLayout.setVisibility(View.INVISIBLE);
        return this;
    }

    public TextDescDialog setProgress(){
        progressBar.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The callback fires only for the acknowledge view and only when one was registered, but
        // the dialog is dismissed in every case.
        if(v.getId() == R.id.i_know && mCallback != null){
            mCallback.ensure();
        }
        dismiss();
    }

    public interface MotionTrackCallBack{
        void ensure();
    }
}
