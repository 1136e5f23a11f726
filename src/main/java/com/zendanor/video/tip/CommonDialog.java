/*
 * A bottom-anchored, full-width confirm dialog with a title, OK and cancel buttons and a divider
 * view. Setters return the dialog, so calls can be chained after create. Button clicks are
 * forwarded to one listener together with the button that was pressed. The dialog never dismisses
 * itself on a click; the listener decides.
 */
package com.zendanor.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    TextView ok,cancel,title;
    View line ;

    private OnDialogClickListener onDialogClickListener;

    public interface OnDialogClickListener {
        public void onDialogClick(CommonDialog dialog, View v, BUTTON button);
    }

    public  enum BUTTON {
        OK, CANCEL
    }

    /**
     * With no listener set, clicks do nothing and the dialog stays open.
     */
    void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public CommonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        final View view = getLayoutInflater().inflate(R.layout.common_dialog_layout, null);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        // initView must follow setContentView, because three of its lookups go through
        // Dialog.findViewById, which searches the content set here.
        initView(view);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window's attributes are edited and written back with setAttributes, so the full
        // width and bottom gravity are applied to the window.
        final WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(dialogParams);
    }

    private void initView(View view) {
        this.title = view.findViewById(R.id.tv_title_dialog);
        this.cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        this.ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        this.line = findViewById(R.id.id_line);

        this.cancel.setOnClickListener(this);
        this.ok.setOnClickListener(this);
    }

    public CommonDialog hasTitleView(boolean b){
        title.setVisibility(b?View.VISIBLE:View.GONE);
        return this;
    }

    public CommonDialog hasButtonCancel(boolean b){
        cancel.setVisibility(b?View.VISIBLE:View.GONE);
        // The divider is shown or hidden together with the cancel button.
        line.setVisibility(b?View.VISIBLE:View.GONE);
        return this;
    }

    public CommonDialog setInfoTitle(String info) {
        title.setText(info);
        return this;
    }
    /**
     * Takes a string resource id, as TextView.setText(int) does; the two button text setters below
     * work the same way.
     */
    public CommonDialog setInfoTitle(int info) {
        title.setText(info);
        return this;
    }
    public CommonDialog setcancelButtonText(int info) {
        cancel.setText(info);
        return this;
    }
    public CommonDialog setokButtonText(int info) {
        ok.setText(info);
        return this;
    }

    public CommonDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Matches by resource id; a click from any other view falls through with no action.
        if (view.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (view.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public static CommonDialog create(Context context) {
        return new CommonDialog(context);
    }
}
