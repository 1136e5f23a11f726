/*
 * Builds a full-width, bottom-anchored confirm dialog with an optional title, a message and
 * OK/Cancel buttons, and reports taps to one optional listener. The constructor inflates and binds
 * the layout. Fluent setters that return this then configure the title, message, button labels and
 * visibility before show. Taps never dismiss the dialog; the listener receives the dialog and the
 * button and acts on them.
 */
package com.zendanor.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garviza.video.plugin.R;

public class InfoDialog extends Dialog implements View.OnClickListener {

    Button cancel, ok;

    TextView title, message;

    View titleLine;

    private OnDialogClickListener onDialogClickListener;

    public InfoDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.velravik_info_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view must already be the content view when initView runs, because the buttons are
        // looked up through the dialog. The window is then made transparent and set to full width
        // at the bottom.
        setContentView(view, layoutParams);
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initView(View view) {
        title = view.findViewById(R.id.velravik_info_dialog_title);
        titleLine = view.findViewById(R.id.title_line);
        message = view.findViewById(R.id.velravik_info_dialog_message);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok  = findViewById(R.id.velravik_info_dialog_ok_btn);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * Hides or shows the title and its divider line together, so a dialog without a title keeps no
     * stray line.
     */
    public InfoDialog hasTitleView(boolean isHas) {
        title.setVisibility(isHas ? View.VISIBLE : View.GONE);
        titleLine.setVisibility(isHas ? View.VISIBLE : View.GONE);
        return this;
    }
    
    /**
     * GONE removes the Cancel button from the layout, leaving OK on its own.
     */
    public InfoDialog hasButtonCancel(boolean isVisibility) {
    	cancel.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        return this;
    }
    
    public InfoDialog setInfoTitle(String _title) {
        title.setText(_title);
        return this;
    }

    /**
     * The int overloads take a string resource id, not a number to display.
     */
    public InfoDialog setInfoTitle(int stringId) {
        title.setText(stringId);
        return this;
    }
    
    public InfoDialog setcancelButtonText(int stringId) {
        cancel.setText(stringId);
        return this;
    }
    
    public InfoDialog setokButtonText(int stringId) {
        ok.setText(stringId);
        return this;
    }

    public InfoDialog setInfoMessage(String _message) {
        message.setText(_message);
        return this;
    }

    public InfoDialog setInfoMessage(int stringId) {
        message.setText(stringId);
        return this;
    }

    public InfoDialog setInfoMessageGravity(int gravity) {
        message.setGravity(gravity);
        return this;
    }

    /**
     * Gives direct access to the message view for styling that the setters do not cover.
     */
    public TextView getInfoMessage(){
        return message;
    }

    public static enum BUTTON{
        OK,CANCEL
    }

    /**
     * Called with the dialog, the tapped button view and which button it was.
     */
    public static interface OnDialogClickListener{
        public  void onDialogClick(InfoDialog dialog, View view, BUTTON button);
    }

    /**
     * With no listener set, taps are ignored.
     */
    void onClickOk(){
        if(onDialogClickListener != null){
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }
    void onClickCancel(){
        if(onDialogClickListener != null){
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off.
     */
    public InfoDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    /**
     * Dispatches by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.velravik_info_dialog_ok_btn)
            onClickOk();
        else if(v.getId() == R.id.velravik_info_dialog_cancel_btn)
            onClickCancel();


    }
    public static InfoDialog create(Context context) {
        return new InfoDialog(context);
    }
}
